/*
 * Fixed list of SDK outcomes, each bound to a stable number.
 */
package com.bokecc.sdk.mobile.live.Exception;

/**
 * What went wrong in the SDK, with a number for each case.
 */
public enum ErrorCode {
    SUCCESS(0),
    NOT_LOGIN(1001),
    LOGIN_FAILED(1002),
    CONNECT_SERVICE_FAILED(1003),
    GET_PLAY_URL_FAILED(1004),
    GET_META_DATA_FAILED(1005),
    GET_CHAT_FAILED(1006),
    GET_QUESTIONNAIRE_FAILED(1007);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    /**
     * Returns the bound number; for example, NOT_LOGIN gives 1001 and SUCCESS gives 0.
     */
    public int getCode() {
        return code;
    }
}
