/*
 * Checks the CC replay of lesson 1102. The first test plays the recording and waits for its chat
 * and question rows. It then checks that closing the screen reports both study time and play ratio
 * for the lesson. The second test makes the saved position lookup fail and expects playback to
 * start anyway. Both register the recording as fake media under the address ServerSetting.url
 * gives. Both open course 110's hub through MyCourses and launch the intercepted
 * ReplayPlayActivity intent by hand. All waits poll, because the stub server answers
 * asynchronously.
 */
package com.lx.lanxiang_android.athmodules.mycourse;

import static com.lx.lanxiang_android.athtools.thridtools.valsafen.LiveClassroomDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyCourseSubActivity;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;
import com.lx.lanxiang_android.bokecc.activity.ReplayPlayActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/**
 * E2, a CC replay (room type 10, recording ready). Path: the start → my courses → course 110's
 * hub → replay tab → lesson 1102 → the CC replay log-in → the replay screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CcReplayTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void replayLessonPlaysTheRecordingWithItsChatAndAnswersAndReportsTheStudy() {
        // The source goes through ServerSetting.url so that it matches the address the app
        // requests; 600000 ms makes a ten minute recording.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                ServerSetting.url("https://vod-media.videocloud.example/5A1E0B2C9D7F4E3A9C33DC5901307461.mp4")),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
        MyCourses.start();
        MyCourseSubActivity hub = MyCourses.openHub("110");
        MyCourses.tapReplayLesson(hub, "1102");
        Intent next = AppDriver.nextStartedActivity(10000);
        assertEquals(ReplayPlayActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ReplayPlayActivity> controller = AppDriver.launch(next);
        ReplayPlayActivity replay = controller.get();

        // The play button showing 暂停 is the sign that playback is running, and the later checks
        // rely on it.
        assertTrue(waitUntil(() -> "暂停".contentEquals(((TextView) replay.findViewById(R.id.replay_play)).getText()), 10000));
        assertEquals("申论写作（回放）", ((TextView) replay.findViewById(R.id.replay_title)).getText().toString());
        // Both lists must reach two rows before their contents are compared, because chat and
        // questions fill in separately.
        assertTrue(waitUntil(() -> CcLiveTest.lines(replay, R.id.replay_chat_list).size() == 2
                && CcLiveTest.lines(replay, R.id.replay_qa_list).size() == 2, 10000));
        // Chat rows carry a [mm:ss] offset into the recording, e.g. [01:35] for a message 95
        // seconds in.
        assertEquals("[[00:05] 王老师: 同学们好, [01:35] 小李: 老师讲得清楚]", CcLiveTest.lines(replay, R.id.replay_chat_list).toString());
        assertEquals("[问 小张: 材料怎么读, 答 王老师: 先看题目再读材料]", CcLiveTest.lines(replay, R.id.replay_qa_list).toString());

        controller.pause().stop().destroy();
        // Both reports are sent only after the screen is destroyed, so the test polls until both
        // recorded requests exist before it reads their parameters.
        assertTrue(AppDriver.waitUntil(() -> server.last("mapi.study-portal.example/api/data_course_learn/uploadPlayTime") != null
                && server.last("mapi.study-portal.example/api/course/updateUserPlayRatio") != null, 5000));
        // course_id carries the lesson id 1102, not the course id 110.
        assertEquals("1102", server.last("mapi.study-portal.example/api/data_course_learn/uploadPlayTime").param("course_id"));
        assertEquals("1102", server.last("mapi.study-portal.example/api/course/updateUserPlayRatio").param("course_id"));
    }

    @Test
    public void replayStartsFromTheBeginningWhenTheLastPositionIsRefused() {
        // Same fake recording as the first test. Below it, the play position route is overridden
        // to answer code 29 with an expired-login message for every call.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                ServerSetting.url("https://vod-media.videocloud.example/5A1E0B2C9D7F4E3A9C33DC5901307461.mp4")),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
        // the stand-in's answer for a session it no longer knows
        server.server().route("mapi.study-portal.example/api/course/getCoursePlayPosition",
                r -> StubServer.envelope("29", "登录已过期，请重新登录", ""));
        // The course walk starts only after the route is in place, so the very first position
        // lookup already fails.
        MyCourses.start();
        MyCourseSubActivity hub = MyCourses.openHub("110");
        MyCourses.tapReplayLesson(hub, "1102");
        ActivityController<ReplayPlayActivity> controller = AppDriver.launch(AppDriver.nextStartedActivity(10000));
        ReplayPlayActivity replay = controller.get();

        // Confirms the refused lookup was really made before playback is judged, so a pass cannot
        // come from skipping the request.
        assertTrue(waitUntil(() -> server.last("mapi.study-portal.example/api/course/getCoursePlayPosition") != null, 10000));
        // Despite the refusal the button must still reach 暂停 within the timeout.
        assertTrue(waitUntil(() -> "暂停".contentEquals(((TextView) replay.findViewById(R.id.replay_play)).getText()), 10000));
        controller.pause().stop().destroy();
    }
}
