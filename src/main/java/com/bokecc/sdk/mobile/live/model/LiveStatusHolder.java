/*
 * Mutable holder for an integer status and an optional message, set either through a constructor
 * or through the setters; the class itself never reads LIMIT, a public constant of 100.
 */
package com.bokecc.sdk.mobile.live.model;

public class LiveStatusHolder {
    public static final int LIMIT = 100;

    private int status;
    private String message;

    public LiveStatusHolder() {}

    public void setStatus(int requestType) {
        this.status = requestType;
    }

    public int getStatus() {
        return status;
    }

    public LiveStatusHolder(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public LiveStatusHolder(int status, String message) {
        this.status = status;
        this.message = message;
    }
}
