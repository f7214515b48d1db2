/*
 * Playback view that binds up to two SeekBars to a PlaybackPlayer, both on a 0–500 scale. When
 * playback finishes it clears the annotation layer and resets both bars. setPlayer must run before
 * the SeekBar setters, because they attach the player as listener only if it is already set.
 */
package com.lanberio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.valsafen.dbysdk.R;
import com.lanberio.player.PlaybackPlayer;
import com.lanberio.player.base.BasePlayer;
import com.lanberio.player.base.BasePlayerView;

public class PlaybackPlayerView extends BasePlayerView {
    private SeekBar mSeekBar;
    PlaybackPlayer mPlaybackPlayer;
    private SeekBar mLanSeekBar;
    public boolean speed = false;

    public PlaybackPlayerView(Context context) {
        this(context, null);
    }

    public PlaybackPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPlayer(BasePlayer player) {
        // Any player that is not a PlaybackPlayer makes this cast throw.
        this.mPlaybackPlayer = (PlaybackPlayer) player;
    }
    public void playFinish(){
        if (drawViewCallback != null) {
            drawViewCallback.drawclean();
        }
        if (mSeekBar != null) {
            mSeekBar.setProgress(0);
        }

        if (mLanSeekBar!=null){
            mLanSeekBar.setProgress(0);
        }
    }

    /**
     *  设置播放界面seekbar
     * @param seekBar 播放界面的seekbar
     */
    public void setLanSeekBar(SeekBar seekBar){
        mLanSeekBar=seekBar;
        // Progress values passed to setSeekProgress are read on this 0–500 scale.
        mLanSeekBar.setMax(500);
        if(mPlaybackPlayer==null){
            return;
        }
        mLanSeekBar.setOnSeekBarChangeListener(mPlaybackPlayer);
    }

    public void setNoPPt(){
        if (pptPageCallback!=null){
            // Clears the slide bitmap so the player background shows through.
            pptPageCallback.getPPTView().setImageBitmap(null);

        }

        // A placeholderRid of 0 means none was set, so the built-in blackboard drawable is used.
        setPlayerBackground(placeholderRid == 0 ? R.drawable.blackboard  : placeholderRid);

    }

    /**
     *  设置播放界面seekbar
     * @param seekBar 播放界面的seekbar
     */
    public void setOutSeekbar(SeekBar seekBar){
        mSeekBar=seekBar;
        mSeekBar.setMax(500);
        if(mPlaybackPlayer==null){
            return;
        }
        mSeekBar.setOnSeekBarChangeListener(mPlaybackPlayer);
    }

    /**
     * 同步更新两个seekbar的进度
     * */
    public void setSeekProgress(int progress){

        // Both bars get the same value so they stay in step; either one may be absent.
        if (mSeekBar!=null){
            mSeekBar.setProgress(progress);
        }

        if (mLanSeekBar!=null){
            mLanSeekBar.setProgress(progress);
        }

    }


}
