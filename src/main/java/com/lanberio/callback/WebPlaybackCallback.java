/*
 * Playback events for a web courseware host: a slide URL per user, the seek time and the initial
 * status set, all as strings.
 */
package com.lanberio.callback;

/**
 * Playback events for a host that shows the courseware in a web page.
 */
public interface WebPlaybackCallback {
    void loadSildUrl(String userId, String slideUrl);

    void coursewareSeek(String time);

    void initClientStatusSet(String statusSet);
}
