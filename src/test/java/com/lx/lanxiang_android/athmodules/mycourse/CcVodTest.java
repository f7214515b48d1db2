/*
 * Opens the CC cloud video lesson 1103 from course 110's replay tab and checks the app's own
 * player. It checks the video id in the intent, the mobile data prompt, playback, the title, the
 * duration and the speed button. It also checks that closing the player reports the study. The
 * fake media is registered only under the local server address built from APP.drmServerPort. That
 * source wraps the real video address as a URL-encoded url parameter, so playback starts only if
 * the player goes through that local server.
 */
package com.lx.lanxiang_android.athmodules.mycourse;

import static com.lx.lanxiang_android.athtools.thridtools.valsafen.LiveClassroomDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyCourseSubActivity;
import com.lx.lanxiang_android.bokecc.vodmodule.play.SpeedPlayActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.URLEncoder;

/**
 * E2, a CC cloud video (room type 11), which the app opens on its own player rather than the live
 * or replay room. Path: the start → my courses → course 110's hub → replay tab → lesson 1103 →
 * the CC log-in info → the video player (on mobile data, after the viewer agrees).
 */
@RunWith(RobolectricTestRunner.class)
public class CcVodTest {
    /**
     * The video id expected both in the intent's videoId extra and inside the encoded source
     * address.
     */
    private static final String VIDEO = "6C941CCD4DCABE1F63835A29B2A11961";

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void videoLessonPlaysThroughTheLocalServerAndReportsTheStudy() throws Exception {
        MyCourses.start();
        // Built after MyCourses.start(), and APP.drmServerPort is read at this point. URLEncoder
        // with UTF-8 escapes the inner address so it survives as one query value.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:" + APP.drmServerPort + "/?url="
                + URLEncoder.encode("https://vod-media.videocloud.example/" + VIDEO + ".mp4", "UTF-8")), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MyCourseSubActivity hub = MyCourses.openHub("110");
        MyCourses.tapReplayLesson(hub, "1103");
        Intent next = AppDriver.nextStartedActivity(10000);
        assertEquals(SpeedPlayActivity.class.getName(), next.getComponent().getClassName());
        // The hub must hand the player the exact video id, not the lesson id 1103.
        assertEquals(VIDEO, next.getStringExtra("videoId"));
        ActivityController<SpeedPlayActivity> controller = AppDriver.launch(next);
        SpeedPlayActivity player = controller.get();

        // The latest dialog is taken to be the mobile data prompt; the test taps continue before
        // it waits for playback.
        Dialog mobileData = ShadowDialog.getLatestDialog();
        mobileData.findViewById(R.id.btn_continue).performClick();
        assertTrue(waitUntil(() -> "暂停".contentEquals(((TextView) player.findViewById(R.id.replay_play)).getText()), 10000));
        assertEquals("资料分析（点播）", ((TextView) player.findViewById(R.id.replay_title)).getText().toString());
        // The media lasts 60000 ms, shown as 01:00 after the slash.
        assertTrue(((TextView) player.findViewById(R.id.replay_time)).getText().toString().endsWith("/01:00"));
        // A single tap on the rate button must show 1.25X.
        player.findViewById(R.id.speed_rate).performClick();
        assertEquals("倍速 1.25X", ((TextView) player.findViewById(R.id.speed_rate)).getText().toString());

        controller.pause().stop().destroy();
        // The study report is sent after destroy, so it is polled for; its course_id must be the
        // lesson 1103.
        assertTrue(AppDriver.waitUntil(() -> server.last("mapi.study-portal.example/api/data_course_learn/uploadPlayTime") != null, 5000));
        assertEquals("1103", server.last("mapi.study-portal.example/api/data_course_learn/uploadPlayTime").param("course_id"));
    }
}
