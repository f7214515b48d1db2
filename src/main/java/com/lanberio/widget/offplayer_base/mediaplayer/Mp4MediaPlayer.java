/*
 * Wraps a SimpleExoPlayer behind the MediaPlayerListener interface to play MP4 video or audio into
 * a PlayerView taken from an OfflinePlayerBase. Either create method first stores the context, the
 * host and the view. createMp4MediaPlayer then builds the track selector, the player and an
 * extractor source, attaches a listener and prepares playback. The type field (INVALUE by default,
 * 1 or 2) picks the container, whether playback starts on its own, and which host callbacks the
 * listener fires. The playback methods act only while a player exists, and release sets it back to
 * null.
 */
package com.lanberio.widget.offplayer_base.mediaplayer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.exoplayer2.C;
import com.valsafen.android.exoplayer2.ExoPlaybackException;
import com.valsafen.android.exoplayer2.ExoPlayerFactory;
import com.valsafen.android.exoplayer2.PlaybackParameters;
import com.valsafen.android.exoplayer2.Player;
import com.valsafen.android.exoplayer2.SimpleExoPlayer;
import com.valsafen.android.exoplayer2.Timeline;
import com.valsafen.android.exoplayer2.source.BehindLiveWindowException;
import com.valsafen.android.exoplayer2.source.ExtractorMediaSource;
import com.valsafen.android.exoplayer2.source.MediaSource;
import com.valsafen.android.exoplayer2.source.TrackGroupArray;
import com.valsafen.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.valsafen.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.valsafen.android.exoplayer2.trackselection.MappingTrackSelector;
import com.valsafen.android.exoplayer2.trackselection.TrackSelectionArray;
import com.valsafen.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.valsafen.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.valsafen.android.exoplayer2.util.Util;
import com.lanberio.callback.MediaPlayerListener;
import com.lanberio.util.log.LogUtils;
import com.lanberio.widget.offplayer_base.OfflinePlayerBase;
import com.lanberio.widget.offplayer_base.PlayerView;

/**
 * 播放mp4, 音频
 *
 */

public class Mp4MediaPlayer implements MediaPlayerListener {

    /**
     * Null until a create call builds a player, and null again after release; the playback methods
     * check it before every call.
     */
    private SimpleExoPlayer mp4MediaPlayer = null;
    private Context context;
    /**
     * INVALUE when the player comes from createMediaPlayerByType. createMediaPlayer stores 1 for
     * the main video container or 2 for the student container. createMediaPlayerByType never
     * resets it, so a value stored earlier carries over.
     */
    private int type = INVALUE;
    private PlayerView playerView;

    private OfflinePlayerBase offlinePlayerBase;

    private MediaSource mediaSource;

    /**
     * Resume state: clearStartPosition resets these fields and updateStartPosition copies them
     * from the live player. startWindow and startPosition decide the seek before prepare.
     */
    private boolean startAutoPlay;
    private int startWindow;
    private long startPosition;
    /**
     * True when the URL was rewritten from amr; the prepared handler then leaves the view's
     * visibility unchanged.
     */
    private boolean isAudio;

    private static final int INVALUE = -1;


    /**
     * Builds an extractor-based source for the URI whose data factory uses context, so context
     * must be stored before this runs.
     */
    private MediaSource buildMediaSource(Uri uri) {

        // The random number makes the user agent differ per source, for example "valsafen:4821.37…".
        DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory((context),
                Util.getUserAgent(context, "valsafen:" + (Math.random() * (10000))));

        return new ExtractorMediaSource.Factory(mediaDataSourceFactory)
                .createMediaSource(uri);
    }

    @Override
    public void createMediaPlayerByType(Context context,@NonNull String url, OfflinePlayerBase offlinePlayerBase) {
        this.context = context;
        this.offlinePlayerBase = offlinePlayerBase;
        this.playerView = (PlayerView) offlinePlayerBase.getVideoContainer();
        // The match is a substring test anywhere in the URL, and replace swaps every occurrence:
        // for example, a URL ending voice.amr becomes voice.m4a and is treated as audio.
        if(url.contains("amr")) {
            url = url.replace("amr","m4a");
            isAudio = true;
        }else {
            isAudio = false;
        }
        // type is left as it was, so with the default INVALUE the player is prepared paused and
        // the host's default callbacks are used.
        createMp4MediaPlayer(url);
    }

    @Override
    public void createMediaPlayer(Context context, String url, OfflinePlayerBase offlinePlayerBase, int type) throws Exception {
        this.context = context;
        this.offlinePlayerBase = offlinePlayerBase;

        this.type = type;
        // Any type other than 1 or 2 throws after context, host and type are already stored, and
        // no player is built.
        if(type == 1){
            this.playerView = (PlayerView) offlinePlayerBase.getVideoContainer();
        }else if(type == 2) {
            this.playerView = (PlayerView)offlinePlayerBase.getStudentVideoContainer();
        }else {
            throw new Exception("createMediaPlayer not support other type ");
        }


        // Only URLs containing .mp4 get a player; an empty or other URL returns without touching
        // mp4MediaPlayer.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(".mp4")) {
                createMp4MediaPlayer(url);
            }
        }
    }

    private void clearStartPosition() {
        startAutoPlay = true;
        startWindow = INVALUE;
        startPosition = C.TIME_UNSET;
    }

    private void updateStartPosition() {
        if (mp4MediaPlayer != null) {
            startAutoPlay = mp4MediaPlayer.getPlayWhenReady();
            startWindow = mp4MediaPlayer.getCurrentWindowIndex();
            // A negative content position is clamped to 0.
            startPosition = Math.max(0, mp4MediaPlayer.getContentPosition());
        }
    }

    private void createMp4MediaPlayer(final String url) {
        DefaultTrackSelector.Parameters mTrackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        // Runs on every build, including the rebuild from onPlayerError, so the seek check below
        // always reads the cleared values.
        clearStartPosition();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        trackSelector.setParameters(mTrackSelectorParameters);
        mp4MediaPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        // Only the default type starts paused; types 1 and 2 begin playing as soon as they are
        // ready.
        if (type == INVALUE) {
            mp4MediaPlayer.setPlayWhenReady(false);
        } else {
            mp4MediaPlayer.setPlayWhenReady(true);
        }


        // A local class, so its handlers capture url and trackSelector from this call:
        // onPlayerError can rebuild with the same URL and onTracksChanged reads this build's
        // selector.
        class PlayerEventListener extends Player.DefaultEventListener {

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Falling behind the live window clears the resume state and builds a new player
                // for the same URL; any other error only records the current position.
                if (isBehindLiveWindow(error)) {
                    clearStartPosition();
                    createMp4MediaPlayer(url);
                } else {
                    updateStartPosition();
                }
                // Only the default type reports playback errors to the host.
                if (offlinePlayerBase != null && type == INVALUE) {
                    offlinePlayerBase.handleEvent(error, 276);
                }
                LogUtils.d("TYPE_LOCAL_MP4 : ", "onPlayerError: onPositionDiscontinuity ExoPlaybackException:" + error);

            }

            /**
             * Only source errors qualify, and the cause chain is walked so a
             * BehindLiveWindowException wrapped at any depth still counts.
             */
            private boolean isBehindLiveWindow(ExoPlaybackException e) {
                if (e.type != ExoPlaybackException.TYPE_SOURCE) {
                    return false;
                }
                Throwable cause = e.getSourceException();
                while (cause != null) {
                    if (cause instanceof BehindLiveWindowException) {
                        return true;
                    }
                    cause = cause.getCause();
                }
                return false;
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_ENDED) {
                    // Completion goes to the no-argument host callback for the default type and to
                    // the typed one for type 2; type 1 finishes without telling the host.
                    if(type == INVALUE) {
                        offlinePlayerBase.setPlayComplete();
                    }else  if(type == 2) {
                        offlinePlayerBase.setPlayComplete(type);
                    }
                    LogUtils.d("TYPE_LOCAL_MP4 : ", "onPlayerStateChanged: playWhenReady " + playWhenReady +
                            ",playbackState:" + playbackState);

                }

            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                if (mp4MediaPlayer.getPlaybackError() != null) {
                    // Seeked while in the error state: remember the new position.
                    updateStartPosition();
                }
                LogUtils.d("TYPE_LOCAL_MP4 : ", "onPositionDiscontinuity reason:" + reason);
            }

            @Override
            public void onSeekProcessed() {
                super.onSeekProcessed();
                // Seek completion is queued to the host only for the default type.
                if (type == INVALUE) {
                    offlinePlayerBase.sendEvent2Quece(308);
                }
                LogUtils.d("TYPE_LOCAL_MP4 : ", "onSeekProcessed: seek");
            }

            @Override
            public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
                super.onTimelineChanged(timeline, manifest, reason);
                // Only TIMELINE_CHANGE_REASON_PREPARED triggers the prepared callbacks and shows the
                // view. Later timeline updates are only logged.
                if(reason == Player.TIMELINE_CHANGE_REASON_PREPARED){
                    // Type 1 gets no prepared callback, but its view is still made visible when it
                    // is not audio.
                    if(type == INVALUE){
                        offlinePlayerBase.onPreareState();
                    }else if(type == 2) {
                        offlinePlayerBase.onStudentPreareState(type);
                    }
                    if(playerView!=null){
                        if(!isAudio) {
                            playerView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                LogUtils.d("TYPE_LOCAL_MP4 : ", "onTimelineChanged:reason : " + reason);
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                // When no mapped track info is available, both support checks are skipped.
                if (mappedTrackInfo != null) {
                    // Video and audio are checked separately, so a file where both are unsupported
                    // sends two events to the host.
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS && offlinePlayerBase != null) {
                        offlinePlayerBase.handleEvent(new Exception("不支持视频"), 276);
                    }
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS && offlinePlayerBase != null) {
                        offlinePlayerBase.handleEvent(new Exception("不支持音频"), 276);
                    }
                }
                LogUtils.d("TYPE_LOCAL_MP4 : ", "onTracksChanged:");

            }

        }
        mp4MediaPlayer.addListener(new PlayerEventListener());
        mediaSource = buildMediaSource(Uri.parse(url));
        // The seek runs only when startWindow differs from C.INDEX_UNSET. In that case prepare is
        // told not to reset the position, so the seek target is kept.
        boolean haveStartPosition = startWindow != C.INDEX_UNSET;
        if (haveStartPosition) {
            mp4MediaPlayer.seekTo(startWindow, startPosition);
        }

        // The last flag resets player state on prepare for types 1 and 2, but not for the default
        // type.
        if(type == INVALUE){
            mp4MediaPlayer.prepare(mediaSource, !haveStartPosition, false);
        }else {
            mp4MediaPlayer.prepare(mediaSource, !haveStartPosition, true);
        }
        // The view is attached last, so playerView must be non-null here; both create methods set
        // it from the host's container before this call.
        playerView.setPlayer(mp4MediaPlayer);

    }

    @Override
    public void setVideoVideoContainer(FrameLayout frameLayout) {
        // The cast throws ClassCastException unless the layout is a PlayerView. The new view is
        // used by later builds and by the prepared handler, but the current player is not attached
        // to it here.
        this.playerView = (PlayerView) frameLayout;
    }


    @Override
    public long getCurrentPosition() {
        if (mp4MediaPlayer != null) {
            return mp4MediaPlayer.getCurrentPosition();
        }
        return 0L;
    }

    @Override
    public boolean isPlaying() {
        if (mp4MediaPlayer != null) {
            return mp4MediaPlayer.isPlaying();
        }

        return false;
    }

    @Override
    public void pause() {
        if (mp4MediaPlayer != null) {
            mp4MediaPlayer.setPlayWhenReady(false);
        }
    }


    @Override
    public void release() {
        if (mp4MediaPlayer != null) {
            // Records the position before stop(true) discards it. Nulling the fields makes later
            // calls return defaults or do nothing.
            updateStartPosition();
            mp4MediaPlayer.stop(true);
            mp4MediaPlayer.release();
            mp4MediaPlayer = null;
            mediaSource = null;
        }
    }

    @Override
    public void reset() {
        if (mp4MediaPlayer != null) {
            // Unlike release, the instance is kept, so position and playing queries still reach it
            // after the stop.
            mp4MediaPlayer.stop(true);
        }
    }

    //单位: 毫秒
    @Override
    public void seek(long time) {
        if (mp4MediaPlayer != null) {
            // seekTo without a window index seeks within the current window.
            mp4MediaPlayer.seekTo(time);
        }
    }


    @Override
    public void setPlaybackSpeed(float speed) {
        if (mp4MediaPlayer != null) {
            // The second argument keeps pitch at 1, so a speed of 2 plays twice as fast without
            // raising the pitch.
            mp4MediaPlayer.setPlaybackParameters(new PlaybackParameters(speed, 1f));
        }
    }


    @Override
    public void setVolume(float left, float right) {
        if (mp4MediaPlayer != null) {
            // The player takes a single volume for all channels, so left is passed and right is
            // not used.
            mp4MediaPlayer.setVolume(left);
        }
    }


    @Override
    public void start() {
        if (mp4MediaPlayer != null) {
            // start and pause only toggle playWhenReady, so playback resumes or halts without
            // preparing again.
            mp4MediaPlayer.setPlayWhenReady(true);
        }
    }


    @Override
    public void stop() {
        if (mp4MediaPlayer != null) {
            // Like pause, this keeps the prepared source, unlike reset and release, which stop the
            // player.
            mp4MediaPlayer.setPlayWhenReady(false);
        }

    }
}
