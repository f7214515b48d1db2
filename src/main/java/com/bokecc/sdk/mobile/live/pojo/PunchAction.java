/*
 * Mutable bean for a check-in event; every field is filled through setters and starts null or 0.
 */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * A check-in the teacher starts or stops, with its id, expiry and the seconds left.
 */
public class PunchAction {

    /**
     * type stays null until setType runs, so code that switches on it must handle null as well as
     * these two values.
     */
    public enum Action {
        START_PUNCH, STOP_PUNCH
    }

    private String id;
    private String expireTime;
    /**
     * remainDuration is a count of seconds, while expireTime is kept as the string it was given.
     */
    private int remainDuration;
    private String tips;
    private Action type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getRemainDuration() {
        return remainDuration;
    }

    public void setRemainDuration(int remainDuration) {
        this.remainDuration = remainDuration;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public Action getType() {
        return type;
    }

    public void setType(Action type) {
        this.type = type;
    }
}
