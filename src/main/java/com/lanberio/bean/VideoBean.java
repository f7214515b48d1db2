/*
 * Immutable description of one student clip, set once through the constructor.
 */
package com.lanberio.bean;

/**
 * A student clip of a recorded lesson: file, start and end on the lesson's timeline, and its
 * absolute start time.
 */
public class VideoBean {
    private final String videoUrl;
    /**
     * startTime and endTime are positions on the lesson timeline, while startAbsoluteTime is the
     * clip's start outside it.
     */
    private final long startTime;
    private final long endTime;
    private final long startAbsoluteTime;

    public VideoBean(String videoUrl, long startTime, long endTime, long startAbsoluteTime) {
        this.videoUrl = videoUrl;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startAbsoluteTime = startAbsoluteTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getStartAbsoluteTime() {
        return startAbsoluteTime;
    }
}
