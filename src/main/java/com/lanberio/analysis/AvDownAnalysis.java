/*
 * Singleton that times each media stream from set-up to first data and forwards load times, load
 * failures and stutters to the collector the room sets. Every method is synchronized on the
 * instance, so engine threads may call them concurrently. After release(), pending timings are
 * gone and reports are dropped until a new collector is set.
 */
package com.lanberio.analysis;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Media statistics of a room: how long each stream took from its set-up to its first data, load
 * failures and stutters, reported through the room's AnalysisCollectUtils.
 */
public class AvDownAnalysis {
    private static final AvDownAnalysis INSTANCE = new AvDownAnalysis();
    /**
     * Start times keyed by stream kind and handle; an entry lives only until the first data for
     * that stream.
     */
    private final Map<String, Long> loadStart = new HashMap<>();
    private AnalysisCollectUtils analysisCollectUtils;

    public static AvDownAnalysis getInstance() {
        return INSTANCE;
    }

    public synchronized void setAnalysisCollectUtils(AnalysisCollectUtils analysisCollectUtils) {
        this.analysisCollectUtils = analysisCollectUtils;
    }

    /**
     * A stream is being set up; its load time counts from now.
     */
    public synchronized void setmediaLoadTimeTemp(boolean isAudio, String uid, int handle) {
        // uid is not part of the key, so audio and video of one handle are timed apart; a second
        // set-up of the same stream restarts its clock.
        loadStart.put(key(isAudio, handle), System.currentTimeMillis());
    }

    /**
     * Data of a stream arrived: the first time after its set-up, its load time is reported.
     */
    public synchronized void sendMediaTime(boolean isAudio, String url, int handle) {
        // remove makes the report one-shot, so later data for the stream finds no start and
        // reports nothing. E.g. set-up at 1000 ms and data at 1350 ms report 350.
        Long start = loadStart.remove(key(isAudio, handle));
        if (start != null && analysisCollectUtils != null) {
            // The elapsed milliseconds are cast to int.
            analysisCollectUtils.sendMediaLoadEvent(0, (int) (System.currentTimeMillis() - start),
                    json("url", url, "type", isAudio ? "audio" : "video"));
        }
    }

    public synchronized void sendMediaLoadFailed(String url, int count) {
        if (analysisCollectUtils != null) {
            analysisCollectUtils.sendMediaLoadEvent(1, count, json("url", url, "type", "dat"));
        }
    }

    public synchronized void sendStutterEvent(String url, String type, double duration) {
        if (analysisCollectUtils != null) {
            // Fractional durations are truncated: 12.9 becomes 12.
            analysisCollectUtils.sendStutterEvent(0, (int) duration, json("url", url, "type", type));
        }
    }

    public synchronized void release() {
        loadStart.clear();
        analysisCollectUtils = null;
    }

    private static String key(boolean isAudio, int handle) {
        // key(true, 7) gives "a7"; key(false, 7) gives "v7".
        return (isAudio ? "a" : "v") + handle;
    }

    private static JSONObject json(String k1, String v1, String k2, String v2) {
        JSONObject json = new JSONObject();
        try {
            json.put(k1, v1);
            json.put(k2, v2);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
