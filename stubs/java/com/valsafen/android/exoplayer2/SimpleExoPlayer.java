/*
 * Stand-in for ExoPlayer 2 (relocated under com.valsafen.android.exoplayer2 in the live-classroom
 * SDK); only the members the SDK calls. The served ExoPlayer releases lack this API (deps.md).
 */
package com.valsafen.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.valsafen.android.exoplayer2.source.ExtractorMediaSource;
import com.valsafen.android.exoplayer2.source.MediaSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * A player that decodes and renders nothing: it keeps a position on the clock while playing and
 * reports to its listeners, on the thread that made it, what a real player reports: the prepared
 * timeline and READY state, processed seeks, and a source error when a local file is missing.
 */
public class SimpleExoPlayer {
    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final List<Player.DefaultEventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int state = Player.STATE_IDLE;
    private long basePosition;
    private long resumedAt;
    private float speed = 1f;
    private float volume = 1f;
    private ExoPlaybackException error;
    private SurfaceView surfaceView;

    public void addListener(Player.DefaultEventListener listener) {
        listeners.add(listener);
    }

    /**
     * resetState is ignored, and BUFFERING is set without an event here, whereas ExoPlayer reports
     * it to listeners.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (resetPosition) {
            basePosition = 0;
        }
        error = null;
        state = Player.STATE_BUFFERING;
        String path = mediaSource instanceof ExtractorMediaSource ? ((ExtractorMediaSource) mediaSource).getUri().getPath() : null;
        if (path != null && !new File(path).exists()) {
            ExoPlaybackException e = ExoPlaybackException.createForSource(new FileNotFoundException(path));
            handler.post(() -> {
                error = e;
                state = Player.STATE_IDLE;
                for (Player.DefaultEventListener l : new ArrayList<>(listeners)) {
                    l.onPlayerError(e);
                }
            });
            return;
        }
        handler.post(() -> {
            state = Player.STATE_READY;
            resumedAt = SystemClock.elapsedRealtime();
            for (Player.DefaultEventListener l : new ArrayList<>(listeners)) {
                l.onTimelineChanged(new Timeline(), null, Player.TIMELINE_CHANGE_REASON_PREPARED);
                l.onPlayerStateChanged(playWhenReady, state);
            }
        });
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * Listeners are not told of the change here, whereas ExoPlayer reports onPlayerStateChanged
     * with the new flag.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        basePosition = getCurrentPosition();
        resumedAt = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
    }

    public boolean isPlaying() {
        return playWhenReady && state == Player.STATE_READY;
    }

    /**
     * The position grows without end and STATE_ENDED is never reached here, whereas ExoPlayer
     * stops at the media's end and reports it.
     */
    public long getCurrentPosition() {
        if (!isPlaying()) {
            return basePosition;
        }
        return basePosition + (long) ((SystemClock.elapsedRealtime() - resumedAt) * speed);
    }

    public long getContentPosition() {
        return getCurrentPosition();
    }

    public int getCurrentWindowIndex() {
        return 0;
    }

    public void seekTo(long positionMs) {
        seekTo(0, positionMs);
    }

    /**
     * The window index is ignored, whereas ExoPlayer seeks within the given window.
     */
    public void seekTo(int windowIndex, long positionMs) {
        basePosition = Math.max(0, positionMs);
        resumedAt = SystemClock.elapsedRealtime();
        handler.post(() -> {
            for (Player.DefaultEventListener l : new ArrayList<>(listeners)) {
                l.onPositionDiscontinuity(Player.DISCONTINUITY_REASON_SEEK);
                l.onSeekProcessed();
            }
        });
    }

    public ExoPlaybackException getPlaybackError() {
        return error;
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        basePosition = getCurrentPosition();
        resumedAt = SystemClock.elapsedRealtime();
        speed = parameters.speed;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void clearVideoSurfaceView(SurfaceView surfaceView) {
        if (this.surfaceView == surfaceView) {
            this.surfaceView = null;
        }
    }

    /**
     * No state change is reported here, whereas ExoPlayer tells listeners of STATE_IDLE.
     */
    public void stop(boolean reset) {
        basePosition = reset ? 0 : getCurrentPosition();
        state = Player.STATE_IDLE;
    }

    public void release() {
        state = Player.STATE_IDLE;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
