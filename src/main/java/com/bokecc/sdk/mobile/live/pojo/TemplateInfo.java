/*
 * Reads the layout template from JSON and then answers, from the stored switch strings, whether
 * chat and documents are shown. The JSON keys differ from the field names: "desc" fills
 * description, and "chat", "qa" and "pdf" fill the three view switches. A missing key keeps the
 * field's default, so a bare object yields type "1", status "1" and every view off.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * The room's layout template: its type and whether chat, questions and documents are shown
 * ("0" is off).
 */
public class TemplateInfo {
    private String type = "1";
    private String name = "";
    private String description = "";
    private String status = "1";
    private String chatView = "0";
    private String qaView = "0";
    private String pdfView = "0";

    public TemplateInfo() {
    }

    public TemplateInfo(JSONObject json) {
        type = json.optString("type", type);
        name = json.optString("name", name);
        description = json.optString("desc", description);
        status = json.optString("status", status);
        chatView = json.optString("chat", chatView);
        qaView = json.optString("qa", qaView);
        pdfView = json.optString("pdf", pdfView);
    }

    /**
     * Anything but "0" counts as shown: "1", "", and a null set through setChatView all give true.
     */
    public boolean hasChat() {
        return !"0".equals(chatView);
    }

    /**
     * Uses the same rule for the document switch.
     */
    public boolean hasDoc() {
        return !"0".equals(pdfView);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getChatView() {
        return chatView;
    }

    public void setChatView(String chatView) {
        this.chatView = chatView;
    }

    public String getQaView() {
        return qaView;
    }

    public void setQaView(String qaView) {
        this.qaView = qaView;
    }

    public String getPdfView() {
        return pdfView;
    }

    public void setPdfView(String pdfView) {
        this.pdfView = pdfView;
    }
}
