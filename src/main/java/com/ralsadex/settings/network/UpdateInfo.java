/*
 * Plain data holder for an upgrade reply. Its fields are public so they can be filled directly,
 * and toString prints every field, including the nested DataBody, for logging.
 */
package com.ralsadex.settings.network;

public class UpdateInfo {
    public String status;
    public String msg;
    public String data;
    /**
     * A typed field kept apart from data, which is a plain string. Nothing in this class fills
     * dataBody from data.
     */
    public DataBody dataBody;
    public int compress;

    @Override
    public String toString() {
        return "UpdateInfo{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", data='" + data + '\'' +
                ", dataBody=" + dataBody +
                ", compress=" + compress +
                '}';
    }

    /**
     * Details of one released package. md5 is stored as text, and forceUpdate is an int flag
     * rather than a boolean.
     */
    public static class DataBody {
        public String apkName;
        public double size;
        public int forceUpdate;
        public int versionCode;
        public String versionName;
        public String downloadUrl;
        public long publishTime;
        public String description;
        public String md5;

        @Override
        public String toString() {
            return "DataBody{" +
                    "apkName='" + apkName + '\'' +
                    ", size=" + size +
                    ", forceUpdate=" + forceUpdate +
                    ", versionCode=" + versionCode +
                    ", versionName='" + versionName + '\'' +
                    ", downloadUrl='" + downloadUrl + '\'' +
                    ", publishTime=" + publishTime +
                    ", description='" + description + '\'' +
                    ", md5='" + md5 + '\'' +
                    '}';
        }
    }

}
