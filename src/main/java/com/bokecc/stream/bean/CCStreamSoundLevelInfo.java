/*
 * Pairs a user id with a sound level; the setter stores any float, so whoever fills it must keep
 * the 0 to 100 range.
 */
package com.bokecc.stream.bean;

/**
 * How loud one user (or, with an empty id, the local microphone) is, from 0 to 100.
 */
public class CCStreamSoundLevelInfo {
    private String userId;
    private float soundLevel;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public float getSoundLevel() {
        return soundLevel;
    }

    public void setSoundLevel(float soundLevel) {
        this.soundLevel = soundLevel;
    }
}
