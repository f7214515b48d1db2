/*
 * Immutable record of one watched span on the lesson timeline, from 'from' to 'to', tagged with
 * how playback reached it.
 */
package com.lanberio.analysis.bean;

/**
 * A watched range of a lesson, "seek" or "continue".
 */
public class TimeRange {
    private final long from;
    private final long to;
    private final String type;

    public TimeRange(long from, long to, String type) {
        this.from = from;
        this.to = to;
        this.type = type;
    }

    public long getFrom() {
        return from;
    }

    public long getTo() {
        return to;
    }

    public String getType() {
        return type;
    }
}
