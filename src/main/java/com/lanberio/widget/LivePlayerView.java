/*
 * Player view that links a LivePlayer to the inherited native slide view and tells the player when
 * the orientation changes.
 */
package com.lanberio.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.lanberio.player.LivePlayer;
import com.lanberio.player.base.BasePlayer;
import com.lanberio.player.base.BasePlayerView;

public class LivePlayerView extends BasePlayerView{

    private LivePlayer mLivePlayer;
    public LivePlayerView(Context context) {
        this(context,null);

    }

    public LivePlayerView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public void setPlayer(BasePlayer player) {
        // The cast throws ClassCastException for any BasePlayer that is not a LivePlayer. The
        // client callback is wired only when the native view already exists.
        mLivePlayer = (LivePlayer) player;
        if(null!=mValsafenNativeViewNew){
            mValsafenNativeViewNew.setClientCallback(mLivePlayer);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientation changes that arrive before setPlayer are ignored.
        if(null==mLivePlayer){
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLivePlayer.isLand(true);
        } else {
            // Portrait and any other non-landscape orientation both report false.
            mLivePlayer.isLand(false);
        }

    }
}
