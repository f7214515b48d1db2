/*
 * Turns a check-update JSON reply into plain objects: the top level holds a success flag, an error
 * object and a data object, and each is parsed by its own constructor. A missing key leaves its
 * field null, so callers can tell an absent value from zero or empty; the same holds for every
 * field when a constructor gets a null object. UpdateManager reads the DataDTO values to decide
 * whether to switch on local use and whether to download a new package.
 */
package com.bokecc.sdk.mobile.live.dpcache;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseBean {

    private Boolean success;
    private ErrorBean error;
    private DataDTO data;

    public ResponseBean(JSONObject jsonObject) throws JSONException {
        if (null == jsonObject) {
            return;
        }
        if (jsonObject.has("success")) {
            // has() guards each read, and optBoolean turns a value it can't read as a boolean into
            // false rather than throwing.
            success = jsonObject.optBoolean("success");
        }
        if (jsonObject.has("data")) {
            // optJSONObject returns null when data is not an object, such as a string or JSON
            // null, so data also stays null in that case.
            JSONObject dataJSONObject = jsonObject.optJSONObject("data");
            if (null != dataJSONObject) {
                data = new DataDTO(dataJSONObject);
            }
        }
        if (jsonObject.has("error")) {
            JSONObject errorJSONObject = jsonObject.optJSONObject("error");
            if (null != errorJSONObject) {
                error = new ErrorBean(errorJSONObject);
            }
        }
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "ResponseBean{" +
                "success=" + success +
                ", data=" + (data != null ? data.toString() : "null") +
                ", error=" + error +
                '}';
    }

    public static class ErrorBean {

        private Integer code;
        private String message;

        public ErrorBean(JSONObject jsonObject) throws JSONException {
            if (null == jsonObject) {
                return;
            }
            if (jsonObject.has("code")) {
                // optInt yields 0 for a value it can't read as a number, so a code that is present
                // but malformed reads as 0, not null.
                code = jsonObject.optInt("code");
            }
            if (jsonObject.has("message")) {
                message = jsonObject.optString("message");
            }
        }

        public Integer getCode() {
            return code;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Carries the update decision. version is compared as an integer with the value stored in
     * version.conf. useLocal and updateForce act as flags where any nonzero value means on.
     * fileUrl points to the zip package, and md5 is the zip's expected hex digest.
     */
    public static class DataDTO {
        private String version;
        private Integer useLocal;
        private String onlineUrl;
        private String fileUrl;
        private Integer updateForce;
        private String md5;

        public DataDTO(JSONObject jsonObject) throws JSONException {
            if (null == jsonObject) {
                return;
            }
            if (jsonObject.has("version")) {
                // optString returns text for non-string values too. A numeric version such as 205
                // arrives as "205" and can be parsed later, and a JSON null arrives as the text
                // "null", which UpdateManager rejects.
                version = jsonObject.optString("version");
            }
            if (jsonObject.has("useLocal")) {
                useLocal = jsonObject.optInt("useLocal");
            }
            if (jsonObject.has("onlineUrl")) {
                onlineUrl = jsonObject.optString("onlineUrl");
            }
            if (jsonObject.has("fileUrl")) {
                fileUrl = jsonObject.optString("fileUrl");
            }
            if (jsonObject.has("updateForce")) {
                updateForce = jsonObject.optInt("updateForce");
            }
            if (jsonObject.has("md5")) {
                md5 = jsonObject.optString("md5");
            }
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public Integer getUseLocal() {
            return useLocal;
        }

        public void setUseLocal(Integer useLocal) {
            this.useLocal = useLocal;
        }

        public String getOnlineUrl() {
            return onlineUrl;
        }

        public void setOnlineUrl(String onlineUrl) {
            this.onlineUrl = onlineUrl;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public Integer getUpdateForce() {
            return updateForce;
        }

        public void setUpdateForce(Integer updateForce) {
            this.updateForce = updateForce;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        @Override
        public String toString() {
            return "DataDTO{" +
                    "version='" + version + '\'' +
                    ", useLocal=" + useLocal +
                    ", onlineUrl='" + onlineUrl + '\'' +
                    ", fileUrl='" + fileUrl + '\'' +
                    ", updateForce=" + updateForce +
                    ", md5='" + md5 + '\'' +
                    '}';
        }
    }
}
