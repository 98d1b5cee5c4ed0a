/*
 * Holds the location answer as parsed: status and the still-encrypted data text, plus the decoded
 * coordinates once a caller stores them with setDataEntity. toString prints status and coordinates
 * but not the raw data.
 */
package com.ralsadex.launcherpro.weatherWidget.weatherData;

/**
 * The IP location answer: {"status":0,"data":"..."}, data being the encrypted coordinates, which
 * are kept in dataEntity once read.
 */
public class ServerCoordinateEntity {
    private int status;
    private String data;
    /**
     * Null until setDataEntity; with no getter, it appears only through toString.
     */
    private DataEntity dataEntity;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataEntity(DataEntity dataEntity) {
        this.dataEntity = dataEntity;
    }

    public static class DataEntity {
        public double latitude;
        public double longitude;

        @Override
        public String toString() {
            // For example, 31.2 and 121.5 print as "31.2,121.5", the same form as WeatherApi's
            // coordinate query.
            return latitude + "," + longitude;
        }
    }

    @Override
    public String toString() {
        return "ServerCoordinateEntity{status=" + status + ", dataEntity=" + dataEntity + "}";
    }
}
