/*
 * Checked exception that carries an ErrorCode beside its message.
 */
package com.bokecc.sdk.mobile.live.Exception;

/**
 * A failure of the SDK with its error code.
 */
public class DWLiveException extends Exception {
    /**
     * Set once by the constructor; it is null if the caller passes null.
     */
    private final ErrorCode errorCode;

    public DWLiveException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
