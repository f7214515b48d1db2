/*
 * Plays one video offline, from title plus format in the download folder, or online through the
 * SDK player, which is given the video id and the app's DRM server port. onCreate builds a
 * ReplayRoomLayout for the controls, then either asks through IsUseMobileNetworkDialog (online on
 * mobile data) or goes straight to continuePlay, the only place the player is created. Once the
 * player is prepared, playback resumes from the position saved in the ObjectBox store. onPause
 * saves the position, and completion marks the video as played through. onDestroy uploads course
 * play time and releases the player.
 */
package com.lx.lanxiang_android.bokecc.vodmodule.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athmodules.courselive.util.CourseProgressManager;
import com.lx.lanxiang_android.bokecc.activity.BaseActivity;
import com.lx.lanxiang_android.bokecc.download.FileUtil;
import com.lx.lanxiang_android.bokecc.livemodule.replay.ReplayRoomLayout;
import com.lx.lanxiang_android.bokecc.vodmodule.data.ObjectBox;
import com.lx.lanxiang_android.bokecc.vodmodule.data.VideoPosition;
import com.lx.lanxiang_android.bokecc.vodmodule.data.VideoPosition_;
import com.lx.lanxiang_android.bokecc.vodmodule.inter.IsUseMobieNetwork;
import com.lx.lanxiang_android.bokecc.vodmodule.view.IsUseMobileNetworkDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import io.objectbox.Box;

/**
 * A CC cloud video: online through the local DRM server (the video is looked up on the video
 * cloud, after the viewer agrees to use mobile data), or a downloaded file offline. The speed can
 * be changed; where the viewer stopped is kept in the ObjectBox store and taken up next time, and
 * a lesson played online reports its progress (CourseProgressManager).
 */
public class SpeedPlayActivity extends BaseActivity implements IsUseMobieNetwork {
    /**
     * Rates cycled by the speed button; speed indexes this array.
     */
    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f};
    private DWIjkMediaPlayer player;
    private ReplayRoomLayout room;
    private TextView rate;
    private String videoId;
    private String courseId;
    private String title;
    private String format;
    private boolean localPlay;
    /**
     * Index into SPEEDS, starting at 0, which is 1.0x; each tap steps it forward and wraps 3 back
     * to 0.
     */
    private int speed;
    /**
     * Set on completion so onPause does not overwrite the completed row with a mid-video position.
     */
    private boolean completed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        setContentView(R.layout.activity_speed_play);
        videoId = getIntent().getStringExtra("videoId");
        courseId = getIntent().getStringExtra("courseId");
        title = getIntent().getStringExtra("videoTitle");
        format = getIntent().getStringExtra("format");
        localPlay = getIntent().getBooleanExtra("isLocalPlay", false);
        room = new ReplayRoomLayout(this);
        // Titles built as title_cg_… show only the part before the first "_cg_"; the full title is
        // still used for the local file name.
        room.setTitle(title != null && title.contains("_cg_") ? title.substring(0, title.indexOf("_cg_")) : title);
        ((FrameLayout) findViewById(R.id.speed_room_container)).addView(room, 0,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((TextView) findViewById(R.id.speed_marquee)).setText(marquee(getIntent().getStringExtra("marqueeData")));
        rate = findViewById(R.id.speed_rate);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speed = (speed + 1) % SPEEDS.length;
                applySpeed();
            }
        });
        applySpeed();
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        // Only online play on mobile data asks first; local play, or no active network info,
        // starts at once. The dialog calls back continuePlay or exit on this activity.
        if (!localPlay && network != null && network.getType() == ConnectivityManager.TYPE_MOBILE) {
            new IsUseMobileNetworkDialog(this, this).show();
        } else {
            continuePlay();
        }
    }

    /**
     * The "text" field of the marquee JSON; empty or malformed data gives an empty string.
     */
    private static String marquee(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            return new JSONObject(data).optString("text");
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public void continuePlay() {
        player = new DWIjkMediaPlayer();
        // Handed to the room before preparation so the surface can bind; room.prepared() follows
        // in onPrepared.
        room.setPlayer(player);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                room.prepared();
                VideoPosition saved = saved();
                // Resumes only if the last run did not finish and the position lies inside the
                // video. E.g. 30000 ms saved in a 600000 ms video seeks to 0:30, while a finished
                // video starts over.
                if (saved != null && !saved.isPlayCompleted && saved.position < mp.getDuration()) {
                    mp.seekTo(saved.position);
                }
                mp.start();
                // Applied after start because applySpeed sets the rate only while the player is
                // playing.
                applySpeed();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                completed = true;
                // Saves position 0 with the completed flag, so the next run starts from the
                // beginning.
                savePosition(0, true);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                toastOnUiThread("视频无法播放");
                // Returning true marks the error as handled, so the completion listener is not
                // called for it.
                return true;
            }
        });
        if (localPlay) {
            try {
                // The downloaded file is named by the stored title plus its format, e.g. title +
                // ".mp4" in the download folder.
                player.setDataSource(new File(FileUtil.getCCDownLoadPath(this), title + format).getAbsolutePath());
                player.prepareAsync();
            } catch (IOException | RuntimeException e) {
                // A missing or unreadable file ends here; the player never prepares, so the room's
                // controls stay inactive.
                toastOnUiThread("请重新下载视频");
            }
            // Local play never sets the DRM port or course progress.
            return;
        }
        player.setDRMServerPort(APP.drmServerPort);
        // Online, no data source or prepare call is made here; the source is the video id given to
        // the SDK player.
        player.setVideoPlayInfo(videoId);
        if (!TextUtils.isEmpty(courseId)) {
            // Set up only for online play with a course id, the same condition onDestroy checks
            // before uploading.
            CourseProgressManager.getInstance().init(this, courseId, title, player, "2");
        }
    }

    @Override
    public void exit() {
        finish();
    }

    private void applySpeed() {
        // The label updates even before a player exists; the rate itself is set only while
        // playing, and onPrepared applies it again once playback starts.
        rate.setText("倍速 " + SPEEDS[speed] + "X");
        if (player != null && player.isPlaying()) {
            try {
                player.setPlaybackParams(new PlaybackParams().setSpeed(SPEEDS[speed]));
            } catch (RuntimeException e) {
                toastOnUiThread("当前视频不支持倍速");
            }
        }
    }

    /** The saved positions, or null when the store could not be opened. */
    private Box<VideoPosition> positions() {
        return ObjectBox.get() == null ? null : ObjectBox.get().boxFor(VideoPosition.class);
    }

    private VideoPosition saved() {
        Box<VideoPosition> box = positions();
        // The first row with this video id; savePosition updates that row rather than adding one.
        return box == null ? null : box.query().equal(VideoPosition_.videoId, videoId).build().findFirst();
    }

    private void savePosition(int position, boolean playCompleted) {
        Box<VideoPosition> box = positions();
        if (box == null) {
            return;
        }
        VideoPosition saved = saved();
        if (saved == null) {
            saved = new VideoPosition(videoId, position, playCompleted);
        } else {
            saved.position = position;
            saved.isPlayCompleted = playCompleted;
        }
        // Inserts when the row is new (id 0), otherwise overwrites the existing row by its id.
        box.put(saved);
    }

    @Override
    protected void onPause() {
        // A position of 0 is not saved, so opening and leaving at once keeps an earlier saved
        // position.
        if (player != null && !completed && player.getCurrentPosition() > 0) {
            savePosition(player.getCurrentPosition(), false);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            // The same condition under which continuePlay set up CourseProgressManager.
            if (!localPlay && !TextUtils.isEmpty(courseId)) {
                CourseProgressManager.getInstance().uploadPlayTime();
                CourseProgressManager.getInstance().removeTask();
            }
            // The room stops its tick before the player is released, so the tick never reads a
            // released player.
            room.release();
            player.release();
        }
        super.onDestroy();
    }
}
