/*
 * Plays one video from the "url" Intent extra full-time on screen open, with the "img_url" image
 * loaded by Picasso as the player's thumbnail. The back handlers let the player consume a back
 * press first, and leaving the screen releases every player, so returning does not resume
 * playback.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoActivity extends BaseActivity {

    private JCVideoPlayerStandard video_play;
    private String url;
    private RelativeLayout library_sub_item_back;

    @Override
    public int getViewId() {
        return R.layout.activity_video;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        String img_url = intent.getStringExtra("img_url");
        // Normal (not fullscreen) layout with an empty title; playback starts right after the
        // thumbnail is requested.
        video_play.setUp(url,JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL,"");
        Picasso.with(this).load(img_url).into(video_play.thumbImageView);
        video_play.startVideo();
    }

    @Override
    public void initListener() {
        library_sub_item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        video_play = (JCVideoPlayerStandard) findViewById(R.id.video_play);
        library_sub_item_back = (RelativeLayout) findViewById(R.id.library_sub_item_back);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the press itself, such as leaving
        // fullscreen, so the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and frees every player when the screen is paused.
        JCVideoPlayer.releaseAllVideos();

    }


}
