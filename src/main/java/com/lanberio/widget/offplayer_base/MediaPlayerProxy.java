/*
 * Forwards every MediaPlayerListener call to one inner player that it owns, which either create
 * method builds as an Mp4MediaPlayer and release drops. The video container is kept in its own
 * field, so a container set before any player exists, or before a rebuild, is handed to each new
 * player that createMediaPlayerByType makes. While there is no inner player, getCurrentPosition
 * answers 0 and isPlaying answers false.
 */
package com.lanberio.widget.offplayer_base;

import android.content.Context;
import android.widget.FrameLayout;

import com.lanberio.callback.MediaPlayerListener;
import com.lanberio.widget.offplayer_base.mediaplayer.Mp4MediaPlayer;

/**
 * The main player of an offline lesson. It exists before the lesson's track is known; the real
 * player is made when the track is (createMediaPlayerByType), and until then every call is a
 * no-op.
 */
public class MediaPlayerProxy implements MediaPlayerListener {
    /**
     * Null before the first create call and again after release; every forwarding method checks it
     * before use.
     */
    private MediaPlayerListener player;
    /**
     * Outlives the inner player, so a replacement built by createMediaPlayerByType gets the same
     * container.
     */
    private FrameLayout videoContainer;

    @Override
    public void createMediaPlayerByType(Context context, String url, OfflinePlayerBase offlinePlayerBase) {
        // Releases the previous player first, so calling this again (for a new track) leaves only
        // one live player.
        if (player != null) {
            player.release();
        }
        player = new Mp4MediaPlayer();
        // The container goes in before the inner create call, so the new player already has it
        // while it is being created.
        if (videoContainer != null) {
            player.setVideoVideoContainer(videoContainer);
        }
        player.createMediaPlayerByType(context, url, offlinePlayerBase);
    }

    @Override
    public void createMediaPlayer(Context context, String url, OfflinePlayerBase offlinePlayerBase, int type) throws Exception {
        // Replaces player directly, without the release and container hand-off that
        // createMediaPlayerByType does; any exception from the inner create reaches the caller.
        player = new Mp4MediaPlayer();
        player.createMediaPlayer(context, url, offlinePlayerBase, type);
    }

    @Override
    public void setVideoVideoContainer(FrameLayout frameLayout) {
        // Stored even when no player exists yet, so the next createMediaPlayerByType can pass it
        // on.
        videoContainer = frameLayout;
        if (player != null) {
            player.setVideoVideoContainer(frameLayout);
        }
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0L : player.getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void reset() {
        if (player != null) {
            player.reset();
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            // Clearing the field turns later calls into no-ops, and a second release does nothing.
            player = null;
        }
    }

    @Override
    public void seek(long time) {
        if (player != null) {
            player.seek(time);
        }
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        if (player != null) {
            player.setPlaybackSpeed(speed);
        }
    }

    @Override
    public void setVolume(float left, float right) {
        if (player != null) {
            player.setVolume(left, right);
        }
    }
}
