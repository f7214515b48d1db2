/*
 * Holds one full-size SurfaceView and attaches whichever SimpleExoPlayer is set to it, detaching
 * the previous player from the surface first, so the old player stops drawing there.
 */
package com.lanberio.widget.offplayer_base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.valsafen.android.exoplayer2.SimpleExoPlayer;

/**
 * Shows the video of an offline lesson's player on a surface it holds.
 */
public class PlayerView extends FrameLayout {
    private final SurfaceView surfaceView;
    private SimpleExoPlayer player;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(SimpleExoPlayer player) {
        // Setting the same player again returns early, so it is not detached and reattached.
        if (this.player == player) {
            return;
        }
        // Passing null detaches the current player and leaves no player attached.
        if (this.player != null) {
            this.player.clearVideoSurfaceView(surfaceView);
        }
        this.player = player;
        if (player != null) {
            player.setVideoSurfaceView(surfaceView);
        }
    }
}
