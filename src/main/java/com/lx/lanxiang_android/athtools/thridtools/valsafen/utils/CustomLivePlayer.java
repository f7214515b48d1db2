/*
 * Subclasses the SDK's LivePlayer without adding behaviour of its own. The constructor passes the
 * context and view on and rethrows whatever the SDK constructor throws.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.utils;

import android.content.Context;

import com.lanberio.player.LivePlayer;
import com.lanberio.widget.LivePlayerView;

import java.io.Serializable;

/**
 * The SDK's live player as the live screens use it; serializable so that a screen can hand it to
 * its chat tab in a bundle.
 */
public class CustomLivePlayer extends LivePlayer implements Serializable {

    public CustomLivePlayer(Context context, LivePlayerView playerView) throws Exception {
        super(context, playerView);
    }
}
