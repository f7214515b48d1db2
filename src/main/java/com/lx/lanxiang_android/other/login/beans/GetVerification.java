/*
 * Generic parsed reply for requests whose result is simple. It keeps the status, the message and a
 * single text data value.
 */
package com.lx.lanxiang_android.other.login.beans;

/**
 * Envelope of the server's plain answers (a code sent, a password changed, a favourite added):
 * status, message and data as text.
 */
public class GetVerification {

    /**
     * Data stays raw text, so any structured payload inside it must be parsed again by the caller.
     */
    private String data;
    private String message;
    private int status;

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
