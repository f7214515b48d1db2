/*
 * Holds one download's request fields, fixed at creation, together with its progress and status,
 * which DownloadOperator updates in place. toJson and fromJson turn it into, and back from, the
 * entries of the list that VodDownloadManager stores.
 */
package com.bokecc.sdk.mobile.download;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One video download: what was asked for, where it is saved, how far it got and its state (the
 * downloader's WAIT, DOWNLOAD, PAUSE or FINISH).
 */
public class VodDownloadBean {
    private final String videoId;
    private final String fileName;
    private final String filePath;
    private final int definition;
    private final String logoPath;
    private final String marqueeData;
    /**
     * Bytes saved so far and the full size, both set by the operator's listener; total stays 0
     * until the downloader reports it.
     */
    long downloaded;
    long total;
    /**
     * Holds one of the downloader's state constants; VodDownloadManager turns a stored DOWNLOAD
     * into WAIT when it reads the list back.
     */
    int status;

    VodDownloadBean(DownloadConfig config, String filePath, int status) {
        this(config.videoId, config.fileName, filePath, config.definition, config.logoPath, config.marqueeData);
        this.status = status;
    }

    private VodDownloadBean(String videoId, String fileName, String filePath, int definition, String logoPath,
                            String marqueeData) {
        this.videoId = videoId;
        this.fileName = fileName;
        this.filePath = filePath;
        this.definition = definition;
        this.logoPath = logoPath;
        this.marqueeData = marqueeData;
    }

    /**
     * In org.json, putting a null value removes the key, so a null field is left out of the
     * object.
     */
    JSONObject toJson() throws JSONException {
        return new JSONObject().put("videoId", videoId).put("fileName", fileName).put("filePath", filePath)
                .put("definition", definition).put("logoPath", logoPath).put("marqueeData", marqueeData)
                .put("downloaded", downloaded).put("total", total).put("status", status);
    }

    /**
     * Missing keys read back as an empty string or 0. So a field that was null when saved returns
     * as an empty string, and an entry with no status reads as status 0.
     */
    static VodDownloadBean fromJson(JSONObject json) {
        VodDownloadBean bean = new VodDownloadBean(json.optString("videoId"), json.optString("fileName"),
                json.optString("filePath"), json.optInt("definition"), json.optString("logoPath"),
                json.optString("marqueeData"));
        bean.downloaded = json.optLong("downloaded");
        bean.total = json.optLong("total");
        bean.status = json.optInt("status");
        return bean;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getDefinition() {
        return definition;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getMarqueeData() {
        return marqueeData;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public long getTotal() {
        return total;
    }

    public int getStatus() {
        return status;
    }
}
