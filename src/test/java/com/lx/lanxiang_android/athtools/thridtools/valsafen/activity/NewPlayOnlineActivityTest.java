/*
 * Drives the online replay screen in three tests that start alike: log in as user 1, hand lesson
 * 7002 of room jzreplay7002, room type 5, to EnterTheDBY, take the NewPlayOnlineActivity start it
 * asks for and launch that intent through AppDriver. started() only takes the intent off
 * Robolectric's queue, so the screen exists only once the test launches it. Assertions then wait
 * on views, toasts and the server's recorded data while waitUntil runs the main looper. Every test
 * ends by pausing, stopping and destroying the screen, and the study-time test reads the server
 * only after that.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanberio.bean.ChatBean;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.util.EnterTheDBY;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.LiveClassroomDriver;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.CourseApi;

/**
 * Job E2, watching a replay online: a course's ended lesson goes through EnterTheDBY (as the
 * lesson list hands it on) to the replay screen, which fetches the room's replay from the
 * classroom server and plays it to its end with the chat recorded in it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPlayOnlineActivityTest {
    /**
     * The server the screen fetches from; its data(...) maps are what the favourite and study-time
     * checks read back.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aStudentWatchesAReplayWithItsChatToTheEnd() throws Exception {
        Activity screen = LiveClassroomDriver.startLoggedIn();
        EnterTheDBY.getEnterTheDBY().init(screen)
                .sendPlayer(LiveClassroomDriver.lesson("7002", "jzreplay7002", "5", "申论归纳概括回放"));
        Intent started = LiveClassroomDriver.started(NewPlayOnlineActivity.class, 10000);

        ActivityController<NewPlayOnlineActivity> screenController = AppDriver.launch(started);
        NewPlayOnlineActivity replay = screenController.get();
        TextView total = replay.findViewById(R.id.portrait_total_time);
        // The total time shows only after the room's replay has been fetched; the test expects
        // five seconds for jzreplay7002.
        assertTrue(LiveClassroomDriver.waitUntil(() -> "00:00:05".equals(total.getText().toString()), 10000));
        ListView chat = replay.findViewById(R.id.chatLists);
        assertTrue(LiveClassroomDriver.waitUntil(() -> "播放完毕".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // By the time the end toast shows, both chat lines recorded in the replay have reached the
        // list, and the first of them in recorded order is checked.
        assertEquals(2, chat.getAdapter().getCount());
        assertEquals("同学们好", ((ChatBean) chat.getAdapter().getItem(0)).getMessage());
        screenController.pause().stop().destroy();
    }

    @Test
    public void theStarAddsTheLessonAndASecondTapRemovesIt() throws Exception {
        Activity screen = LiveClassroomDriver.startLoggedIn();
        EnterTheDBY.getEnterTheDBY().init(screen)
                .sendPlayer(LiveClassroomDriver.lesson("7002", "jzreplay7002", "5", "申论归纳概括回放"));
        ActivityController<NewPlayOnlineActivity> screenController = AppDriver.launch(LiveClassroomDriver.started(NewPlayOnlineActivity.class, 10000));
        NewPlayOnlineActivity replay = screenController.get();
        View star = replay.findViewById(R.id.fav_course);
        // Waiting for the unfilled star first means the click acts on a settled background; before
        // the screen sets one, drawn returns 0 and matches neither star.
        assertTrue(LiveClassroomDriver.waitUntil(() -> drawn(star) == R.mipmap.icon_appraise_star, 10000));

        star.performClick();
        assertTrue(LiveClassroomDriver.waitUntil(() -> drawn(star) == R.mipmap.icon_appraise_star_orange, 5000));
        // The orange star alone is not enough: exactly one favourite for user 1 and lesson 7002
        // must be on the server, so that a second tap removes it rather than leaving a duplicate.
        assertEquals(1, favourites("7002"));
        star.performClick();
        assertTrue(LiveClassroomDriver.waitUntil(() -> drawn(star) == R.mipmap.icon_appraise_star, 5000));
        assertEquals(0, favourites("7002"));
        screenController.pause().stop().destroy();
    }

    @Test
    public void onlyTheSecondsPlayedAreUploadedAsStudyTime() throws Exception {
        Activity screen = LiveClassroomDriver.startLoggedIn();
        EnterTheDBY.getEnterTheDBY().init(screen)
                .sendPlayer(LiveClassroomDriver.lesson("7002", "jzreplay7002", "5", "申论归纳概括回放"));
        ActivityController<NewPlayOnlineActivity> screenController = AppDriver.launch(LiveClassroomDriver.started(NewPlayOnlineActivity.class, 10000));
        NewPlayOnlineActivity replay = screenController.get();
        assertTrue(LiveClassroomDriver.waitUntil(() -> "播放完毕".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // the finished replay stays open a while before the user leaves
        LiveClassroomDriver.waitUntil(() -> false, 6000);
        // studySeconds is read after the six idle seconds past the end, so the equality below
        // shows that time spent open after the end is not added.
        int played = replay.studySeconds;
        assertTrue(played > 0);

        screenController.pause().stop().destroy();
        // Study time is keyed by user id and lesson id, so user 1 from startLoggedIn and lesson
        // 7002 give 1:7002; it is looked for after destroy and may arrive later, hence the wait.
        JSONObject study = server.server().data("live").getJSONObject("study_seconds");
        assertTrue(LiveClassroomDriver.waitUntil(() -> study.containsKey("1:7002"), 5000));
        assertEquals(played, study.getIntValue("1:7002"));
    }

    /** User 1's favourites of the lesson on the server. */
    private int favourites(String lessonId) {
        // Counts the matches instead of testing for one, so a duplicate record would give 2 and
        // fail the assertion.
        int count = 0;
        synchronized (CourseApi.class) { // the stand-in's lock on the course data
            for (Object o : server.server().data("courses").getJSONArray("favs")) {
                JSONObject fav = (JSONObject) o;
                count += "1".equals(fav.getString("user_id")) && lessonId.equals(fav.getString("source_id")) ? 1 : 0;
            }
        }
        return count;
    }

    /** The resource the star's background was made from (0 before the screen sets one). */
    private static int drawn(View star) {
        // Robolectric records the resource id a drawable was created from, so the star's state is
        // compared by id and not by drawable object.
        return star.getBackground() == null ? 0 : shadowOf(star.getBackground()).getCreatedFromResId();
    }
}
