/*
 * Checked exception carrying an error code, a detail string and a message built by joining the
 * varargs parts, each followed by a space; getMessage returns that joined text, which is null when
 * no parts are given.
 */
package com.bokecc.download;

public class HdHuodeException extends Exception {
    private HdErrorCode errorCode;
    private String message;
    private String detailMessage;
    public HdHuodeException(HdErrorCode errorCode, String detailMessage, String ...msgs) {
        super();
        this.errorCode = errorCode;
        if(detailMessage != null) {
            this.detailMessage = detailMessage;
        }
        if(msgs != null && msgs.length > 0) {
            StringBuffer buffer = new StringBuffer();
            for(String msg : msgs) {
                buffer.append(msg);
                buffer.append(" ");
            }
            message = buffer.toString();
        }
    }
    public String getDetailMessage() {
        return detailMessage;
    }
    public HdErrorCode getErrorCode() {
        return errorCode;
    }
    /**
     * Numeric form of the code, or -1 when none was given.
     */
    public int getIntErrorCode() {
        if(errorCode != null) {
            return errorCode.Value();
        }
        return -1;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
