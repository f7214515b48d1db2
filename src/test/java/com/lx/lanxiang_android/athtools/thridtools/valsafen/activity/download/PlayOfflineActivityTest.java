/*
 * Plays a downloaded lesson offline in three tests that prepare it the same way: downloaded()
 * fetches and unpacks jzreplay7002's package and records a done task, the list of downloaded
 * lessons is laid out and its first row tapped, and the PlayOfflineActivity start that tap asks
 * for is launched through AppDriver. The checks then cover playback to the end with its chat, the
 * study seconds uploaded after the screen is destroyed, and the orientation the screen requests
 * when the device turns.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lanberio.bean.ChatBean;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.LiveClassroomDriver;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Job E4, playing a downloaded lesson offline: the lesson tapped in the list of downloaded lessons
 * (the offline cache of "mine") plays from its package, its playback data decrypted, to its end
 * with the chat recorded in it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayOfflineActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aDownloadedLessonPlaysOfflineWithItsChat() throws Exception {
        LiveClassroomDriver.startLoggedIn();
        // Done before the list screen opens, so that its single row is this lesson.
        LiveClassroomDriver.downloaded(server.server(), "jzreplay7002", "申论归纳概括回放.7002/1700000000000");
        DownLoadActivity downloaded = AppDriver.<DownLoadActivity>launch(
                new Intent(AppDriver.app(), DownLoadActivity.class)).get();
        RecyclerView list = downloaded.findViewById(R.id.rc_download_list);
        // Layout first so row 0 has a view holder to tap.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap only asks for the start; the intent is taken from the queue here and launched by
        // hand below.
        Intent started = LiveClassroomDriver.started(PlayOfflineActivity.class, 5000);

        ActivityController<PlayOfflineActivity> screenController = AppDriver.launch(started);
        PlayOfflineActivity offline = screenController.get();
        TextView total = offline.findViewById(R.id.portrait_total_time);
        // The five-second length shows only once the package's playback data has been read.
        assertTrue(LiveClassroomDriver.waitUntil(() -> "00:00:05".equals(total.getText().toString()), 10000));
        assertTrue(LiveClassroomDriver.waitUntil(() -> "播放完毕".equals(ShadowToast.getTextOfLatestToast()), 15000));
        ListView chat = offline.findViewById(R.id.chatLists);
        // Two chat lines are expected, the first with the same message as in the online replay
        // test.
        assertEquals(2, chat.getAdapter().getCount());
        assertEquals("同学们好", ((ChatBean) chat.getAdapter().getItem(0)).getMessage());
        screenController.pause().stop().destroy();
    }

    @Test
    public void onlyTheSecondsPlayedAreUploadedAsStudyTime() throws Exception {
        LiveClassroomDriver.startLoggedIn();
        LiveClassroomDriver.downloaded(server.server(), "jzreplay7002", "申论归纳概括回放.7002/1700000000000");
        DownLoadActivity downloaded = AppDriver.<DownLoadActivity>launch(
                new Intent(AppDriver.app(), DownLoadActivity.class)).get();
        RecyclerView list = downloaded.findViewById(R.id.rc_download_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityController<PlayOfflineActivity> screenController = AppDriver.launch(LiveClassroomDriver.started(PlayOfflineActivity.class, 5000));
        PlayOfflineActivity offline = screenController.get();
        assertTrue(LiveClassroomDriver.waitUntil(() -> "播放完毕".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // the finished lesson stays open a while before the user leaves
        LiveClassroomDriver.waitUntil(() -> false, 6000);
        // Read after six idle seconds past the end, so equality with the upload shows those
        // seconds are not counted.
        int played = offline.studySeconds;
        assertTrue(played > 0);

        screenController.pause().stop().destroy();
        // Keyed by user 1 and lesson 7002, and looked for only after the screen is destroyed.
        JSONObject study = server.server().data("live").getJSONObject("study_seconds");
        assertTrue(LiveClassroomDriver.waitUntil(() -> study.containsKey("1:7002"), 5000));
        assertEquals(played, study.getIntValue("1:7002"));
    }

    @Test
    public void theScreenTurnsWithTheDevice() throws Exception {
        LiveClassroomDriver.startLoggedIn();
        // Added before the player launches, since the screen looks for the sensor when it starts,
        // and turnOnItsSide takes the default accelerometer from it too.
        LiveClassroomDriver.accelerometer();
        LiveClassroomDriver.downloaded(server.server(), "jzreplay7002", "申论归纳概括回放.7002/1700000000000");
        DownLoadActivity downloaded = AppDriver.<DownLoadActivity>launch(
                new Intent(AppDriver.app(), DownLoadActivity.class)).get();
        RecyclerView list = downloaded.findViewById(R.id.rc_download_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityController<PlayOfflineActivity> screenController = AppDriver.launch(LiveClassroomDriver.started(PlayOfflineActivity.class, 5000));

        // turnOnItsSide delivers the reading and idles the looper, so the orientation request has
        // already been made when it is checked.
        LiveClassroomDriver.turnOnItsSide();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screenController.get().getRequestedOrientation());
        screenController.pause().stop().destroy();
    }
}
