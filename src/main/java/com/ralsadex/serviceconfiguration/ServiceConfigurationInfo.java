/*
 * A plain bean filled by its setters from the server's JSON. data keeps the raw text and dataBody
 * the decoded DataEntity, whose list carries the key and value pairs. ConfigurationAnalysis turns
 * each pair into a typed value for a registered key.
 */
package com.ralsadex.serviceconfiguration;

import java.util.List;

/**
 * The configuration server's answer: status "0" on success and data, the encrypted Base64 form of
 * DataEntity, which the request decodes into dataBody.
 */
public class ServiceConfigurationInfo {
    private String status;
    private String msg;
    private String data;
    /**
     * Stays null until setDataBody is called with the decoded form of data.
     */
    private DataEntity dataBody;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public DataEntity getDataBody() {
        return dataBody;
    }

    public void setDataBody(DataEntity dataBody) {
        this.dataBody = dataBody;
    }

    public static class DataEntity {
        /**
         * One entry per configuration key; the list is null when the JSON had none.
         */
        private List<ConfigurationEntity> configuration;

        public List<ConfigurationEntity> getConfiguration() {
            return configuration;
        }

        public void setConfiguration(List<ConfigurationEntity> configuration) {
            this.configuration = configuration;
        }

        public static class ConfigurationEntity {
            private String key;
            /**
             * May be null; ConfigurationAnalysis keeps a null value as an empty string.
             */
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
