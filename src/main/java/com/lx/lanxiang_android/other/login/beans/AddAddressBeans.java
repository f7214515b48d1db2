/*
 * Parsed reply to adding a shipping address. Only the numeric status and the message are kept, and
 * no data payload is read.
 */
package com.lx.lanxiang_android.other.login.beans;

/**
 * Envelope of the answer to adding a shipping address.
 */
public class AddAddressBeans {

    private String message;
    private int status;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
