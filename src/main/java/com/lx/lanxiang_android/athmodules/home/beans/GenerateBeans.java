/*
 * Holds the reply to generating a practice set: status, message and data with the question file
 * address. The questions are not in this reply; a caller downloads them from json_file_url.
 */
package com.lx.lanxiang_android.athmodules.home.beans;

/**
 * Envelope of a generated practice set; data holds the address of its question file.
 */
public class GenerateBeans {

    private DataBean data;
    /**
     * Server text sent with the status, for example a reason to show when generation fails.
     */
    private String message;
    private int status;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {

        /**
         * Address of the JSON file that holds the generated questions.
         */
        private String json_file_url;

        public String getJson_file_url() {
            return json_file_url;
        }

        public void setJson_file_url(String json_file_url) {
            this.json_file_url = json_file_url;
        }
    }
}
