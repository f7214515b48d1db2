/*
 * Mutable pair of flags for a check-in result; both start false until they are set.
 */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * The answer to a check-in: recorded, and whether it had been recorded before.
 */
public class PunchCommitRespone {
    private boolean success;
    private boolean repeat;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }
}
