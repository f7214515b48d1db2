/*
 * Player contract that offline playback drives: create a player for a URL, attach its video
 * container, then control transport, speed and volume, and finally release it.
 */
package com.lanberio.callback;

import android.content.Context;
import android.widget.FrameLayout;

import com.lanberio.widget.offplayer_base.OfflinePlayerBase;

/**
 * A media player that offline playback drives: the main audio/video track (created by type) or a
 * student clip (type 2). Times are in milliseconds.
 */
public interface MediaPlayerListener {
    void createMediaPlayerByType(Context context, String url, OfflinePlayerBase offlinePlayerBase);

    /**
     * Declared to throw, so a caller must handle a player that cannot be created.
     */
    void createMediaPlayer(Context context, String url, OfflinePlayerBase offlinePlayerBase, int type) throws Exception;

    void setVideoVideoContainer(FrameLayout frameLayout);

    long getCurrentPosition();

    boolean isPlaying();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    void seek(long time);

    void setPlaybackSpeed(float speed);

    void setVolume(float left, float right);
}
