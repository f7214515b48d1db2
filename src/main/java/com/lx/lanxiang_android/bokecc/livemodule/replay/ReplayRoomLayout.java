/*
 * Inflates a video panel and binds it to a MediaPlayer handed in from outside, without ever
 * creating, starting or releasing that player itself. setPlayer attaches the player to the
 * surface, either now or when the surface is created, and starts a half-second main-thread tick.
 * prepared() then unlocks the controls and sizes the bar to the duration, and release() stops the
 * tick and drops the player. Until prepared() is called, play clicks, drags and progress updates
 * are all ignored, so the owner must call it from its own onPrepared callback.
 */
package com.lx.lanxiang_android.bokecc.livemodule.replay;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lx.lanxiang_android.R;

import java.util.Locale;

/**
 * The video part of a replay screen: the player's surface, the title, play/pause and the progress
 * bar with the time played. It follows the player it is given; a drag on the bar seeks.
 */
public class ReplayRoomLayout extends FrameLayout {
    private final SurfaceView surface;
    private final TextView title;
    private final TextView play;
    private final SeekBar seek;
    private final TextView time;
    /**
     * Main-looper handler, so the tick always touches the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    /**
     * Set only by prepared() and cleared by setPlayer and release; every control checks it before
     * calling into the player.
     */
    private boolean prepared;

    /**
     * Reposts itself every 500 ms until it is removed; it keeps running while unprepared, but
     * showProgress returns at once then.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showProgress();
            handler.postDelayed(this, 500);
        }
    };

    public ReplayRoomLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_replay_room, this, true);
        surface = findViewById(R.id.replay_surface);
        title = findViewById(R.id.replay_title);
        play = findViewById(R.id.replay_play);
        seek = findViewById(R.id.replay_seek);
        time = findViewById(R.id.replay_time);
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // A surface created before any player is set just waits; setPlayer attaches the
                // player later if the surface is valid by then.
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null || !prepared) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                // Refreshes at once so the label flips without waiting up to 500 ms for the tick.
                showProgress();
            }
        });
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek; the tick's own setProgress calls arrive with fromUser
                // false, so they never loop back into seekTo. Because the bar's max is the
                // duration in ms, progress is already a position in ms.
                if (fromUser && player != null && prepared) {
                    player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** Follows this player; call prepared() once it is prepared. */
    public void setPlayer(MediaPlayer player) {
        this.player = player;
        // A new player starts unprepared even if the previous one was prepared, so prepared() must
        // be called again for it.
        prepared = false;
        // If the surface already exists, attach now; otherwise surfaceCreated does it when the
        // surface appears.
        if (surface.getHolder().getSurface() != null && surface.getHolder().getSurface().isValid()) {
            player.setDisplay(surface.getHolder());
        }
        // Removing before posting keeps exactly one tick loop, even when setPlayer is called
        // several times.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    /**
     * Must follow setPlayer because it reads the duration from player; e.g. a 90-second video sets
     * the bar's max to 90000, so progress and seekTo share one unit.
     */
    public void prepared() {
        prepared = true;
        seek.setMax(player.getDuration());
        showProgress();
    }

    /** Stops following the player. */
    public void release() {
        // Only the tick stops here; releasing the player stays with the caller.
        handler.removeCallbacks(tick);
        player = null;
        prepared = false;
    }

    /** Fills the screen in landscape; in portrait the video takes a 16:9 band. */
    public void onConfigurationChanged(int orientation) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Before the view has a parent there are no layout params, so nothing changes.
        if (params == null) {
            return;
        }
        // The portrait height is width×9/16 in whole pixels, e.g. 1080 wide gives 9720/16 = 607.
        params.height = orientation == Configuration.ORIENTATION_LANDSCAPE ? ViewGroup.LayoutParams.MATCH_PARENT
                : getResources().getDisplayMetrics().widthPixels * 9 / 16;
        setLayoutParams(params);
    }

    /**
     * Moves the bar to the current position, writes "played/total" and sets the button label to
     * match whether the player is playing.
     */
    private void showProgress() {
        if (player == null || !prepared) {
            return;
        }
        int position = player.getCurrentPosition();
        seek.setProgress(position);
        time.setText(clock(position) + "/" + clock(player.getDuration()));
        play.setText(player.isPlaying() ? "暂停" : "播放");
    }

    /**
     * Whole minutes and leftover seconds, truncated to the second, with no wrap into hours:
     * 3725000 ms is 3725 s, which gives "62:05".
     */
    static String clock(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
