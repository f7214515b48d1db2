/*
 * Checks the watched-lessons screen for user 1, with the stub server's play_history array as the
 * stored history. The first test plays a replay online until its finish toast, then lists the
 * lesson on the watch screen and deletes it through edit, check, delete and the confirm dialog.
 * The other tests start from openTwoWatched, which writes two history rows and opens the screen
 * directly. They cover a delete the server refuses, refreshes that fail with HTTP 500 or a
 * non-zero status, and a check-all turned on and off before one row is picked.
 */
package com.lx.lanxiang_android.athmodules.mycourse;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.util.EnterTheDBY;
import com.lx.lanxiang_android.athmodules.mine.activity.WatchSActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.LiveClassroomDriver;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.NewPlayOnlineActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The lessons watched. Path: a replay played online (E2, lesson 7002); then the "my courses" tab
 * → "看过课程" (WatchSActivity) → edit, pick the row, delete, confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchHistoryTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aPlayedReplayIsListedAndDeleted() throws Exception {
        Activity screen = LiveClassroomDriver.startLoggedIn();
        EnterTheDBY.getEnterTheDBY().init(screen).sendPlayer(LiveClassroomDriver.lesson("7002", "jzreplay7002", "5", "申论归纳概括回放"));
        ActivityController<NewPlayOnlineActivity> replay = AppDriver.launch(LiveClassroomDriver.started(NewPlayOnlineActivity.class, 10000));
        // The finish toast is the sign that the replay played to its end; up to 10000 ms are
        // allowed.
        assertTrue(LiveClassroomDriver.waitUntil(() -> "播放完毕".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The replay is torn down before the server's play_history is checked for 7002.
        replay.pause().stop().destroy();
        assertTrue(AppDriver.waitUntil(() -> MyCourses.ofUser(server, "1", "play_history", "course_id").equals("7002"), 5000));

        WatchSActivity watched = AppDriver.<WatchSActivity>launch(MyCourses.tapTab(R.id.my_course_watched)).get();
        ListView rows = watched.findViewById(R.id.watchs_listview);
        View empty = watched.findViewById(R.id.my_course_null);
        // Both the single row and the hidden empty view are awaited together, so the list must be
        // filled and the empty view gone at the same moment.
        assertTrue(AppDriver.waitUntil(() -> rows.getAdapter().getCount() == 1 && empty.getVisibility() == View.GONE, 5000));
        assertEquals("7002", ((MyCourseSubBeans.DataBean) rows.getAdapter().getItem(0)).getId());

        // clear_play switches the list into edit mode, so rows show their check boxes.
        watched.findViewById(R.id.clear_play).performClick();
        // getView builds a row for position 0 by hand, and clicking its check box marks that item.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.check).performClick();
        watched.findViewById(R.id.delete_play_list).performClick();
        // tui_confirm is the confirm button of the dialog that delete opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tui_confirm).performClick();
        assertTrue(AppDriver.waitUntil(() -> empty.getVisibility() == View.VISIBLE, 5000));
        assertEquals(0, rows.getAdapter().getCount());
        // ofUser gives an empty string once user 1 has no play_history left.
        assertEquals("", MyCourses.ofUser(server, "1", "play_history", "course_id"));
    }

    /** User 1's watch screen, its history holding lessons 7002 (row 0, the latest) and 7001. */
    private WatchSActivity openTwoWatched() {
        for (String lesson : new String[]{"7001", "7002"}) {
            JSONObject played = new JSONObject();
            played.put("user_id", "1");
            played.put("course_id", lesson);
            // The time is in seconds: current milliseconds divided by 1000.
            played.put("time", System.currentTimeMillis() / 1000);
            server.server().data("courses").getJSONArray("play_history").add(played);
        }
        // Logs user 1 in before the screen opens, so its first request is made as that user.
        AppDriver.loggedIn("1", "token0001", "13800000001");
        WatchSActivity watched = AppDriver.<WatchSActivity>launch(new Intent(AppDriver.app(), WatchSActivity.class)).get();
        ListView rows = watched.findViewById(R.id.watchs_listview);
        assertTrue(AppDriver.waitUntil(() -> rows.getAdapter().getCount() == 2, 5000));
        return watched;
    }

    @Test
    public void aDeleteTheServerRefusesKeepsTheRow() {
        // The delete route now answers status 1 with an error message instead of success.
        server.server().route("mapi.study-portal.example/api/course/delUserPlayHistory", r -> StubServer.envelope("1", "删除失败", ""));
        WatchSActivity watched = openTwoWatched();
        ListView rows = watched.findViewById(R.id.watchs_listview);
        watched.findViewById(R.id.clear_play).performClick();
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.check).performClick();
        watched.findViewById(R.id.delete_play_list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tui_confirm).performClick();
        assertTrue(AppDriver.waitUntil(() -> server.last("mapi.study-portal.example/api/course/delUserPlayHistory") != null, 5000));
        // assertFalse means the adapter must not drop to one row at any point within 2000 ms.
        assertFalse(AppDriver.waitUntil(() -> rows.getAdapter().getCount() == 1, 2000));
        // The edit button still reads the cancel label, so the screen stays in edit mode after the
        // refusal.
        assertEquals("取消", ((TextView) watched.findViewById(R.id.clear_play)).getText().toString());
    }

    @Test
    public void aFailedRefreshLetsTheListBePulledAgain() {
        WatchSActivity watched = openTwoWatched();
        // Set after the first load has succeeded, so every later history request gets HTTP 500
        // with an empty body.
        server.server().route("mapi.study-portal.example/api/course/getUserPlayHistory", r -> new StubServer.Reply(500, "text/plain", new byte[0]));
        View layout = watched.findViewById(R.id.refreshLayout_story);
        // pull is the total number of history requests expected: one from opening plus one per
        // pull, so 2 and then 3.
        for (int pull = 2; pull <= 3; pull++) {
            // Advances Robolectric's main looper clock by 3 s before each pull, so delayed work
            // already posted runs first.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            // A 1000 px downward drag from y 10 to y 1010 starts a refresh.
            layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 1010, 0));
            // asked copies pull into an effectively final local, which the lambda needs.
            int asked = pull;
            assertTrue(AppDriver.waitUntil(() -> server.server().received().stream()
                    .filter(r -> r.path.equals("/api/course/getUserPlayHistory")).count() == asked, 5000));
        }
    }

    /** A refresh answered with a non-zero status (the token expired): a later pull asks again. */
    @Test
    public void aRefreshTheServerRefusesLetsTheListBePulledAgain() {
        WatchSActivity watched = openTwoWatched();
        server.server().route("mapi.study-portal.example/api/course/getUserPlayHistory",
                r -> StubServer.envelope("29", "登录已过期，请重新登录", ""));
        View layout = watched.findViewById(R.id.refreshLayout_story);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The drag is repeated on each try of the wait until the server has received at least
        // three history requests, counting the one from opening.
        assertTrue(AppDriver.waitUntil(() -> {
            layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 1010, 0));
            return server.server().received().stream()
                    .filter(r -> r.path.equals("/api/course/getUserPlayHistory")).count() >= 3;
        }, 5000));
    }

    @Test
    public void selectAllAndBackDeletesOnlyTheRowPickedAfter() {
        WatchSActivity watched = openTwoWatched();
        ListView rows = watched.findViewById(R.id.watchs_listview);
        watched.findViewById(R.id.clear_play).performClick();
        // row 0 (7002) picked, then all picked and all dropped; then row 1 (7001) picked and deleted
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.check).performClick();
        // Two taps on check_all select everything and then clear everything, and the second tap
        // must also clear the earlier pick of row 0.
        watched.findViewById(R.id.check_all).performClick();
        watched.findViewById(R.id.check_all).performClick();
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.check).performClick();
        watched.findViewById(R.id.delete_play_list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tui_confirm).performClick();
        assertTrue(AppDriver.waitUntil(() -> rows.getAdapter().getCount() == 1, 5000));
        // 7002 is still on the server, so only row 1 (7001) was sent for deletion.
        assertEquals("7002", MyCourses.ofUser(server, "1", "play_history", "course_id"));
    }
}
