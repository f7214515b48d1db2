/*
 * Checks the "my courses" screen and its followed and deleted lists against orders and course
 * states written straight into the stub server's data for user 2. Each test adds paid orders
 * through buy and state rows to mycourse.states, opens the screen through the mine tab, and reads
 * the rows a laid-out list shows through names. The tests cover which courses each list shows,
 * deleting a course from a long-press menu, and unfollowing from the followed list. They also
 * cover teacher views on a recycled row for a course whose teachers_intro is empty, and loading a
 * second page of deleted courses by a drag that pull feeds to the SmartRefreshLayout.
 */
package com.lx.lanxiang_android.athmodules.mycourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.AttentCourseActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyCourseActivity;
import com.lx.lanxiang_android.athmodules.mine.MineTab;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * D1, the "my courses" screen (MyCourseActivity) with its followed (AttentCourseActivity) and
 * deleted (DeletCourseActivity) lists. Path: the start (splash) → mine tab → 我的课程 → 关注 / 删除.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCourseScreenTest {
    /**
     * Course titles that several tests expect to see in the lists.
     */
    private static final String GUIDE = "免费公开课：教资备考指南";
    private static final String SERIES = "教育综合知识系列课";
    private static final String INTERVIEW = "教师招聘面试协议班";

    /**
     * JUnit applies this rule around each test; the tests read and change its data through
     * server().
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void listsTheBoughtCoursesAndTheFollowedOnes() {
        // 李同学 bought the written-exam class, the free open class and the series; he follows the
        // open class, the series and its first part.
        buy("101", 1700000000L);
        buy("103", 1700100000L);
        buy("104", 1700200000L);
        // A state row with follow_weight 1 and delete_status 0 marks a course as followed; course
        // 105 is followed but not bought.
        for (String course : new String[]{"103", "104", "105"}) {
            JSONObject followed = new JSONObject();
            followed.fluentPut("user_id", "2").fluentPut("course_id", course).fluentPut("top_weight", "0")
                    .fluentPut("follow_weight", "1").fluentPut("delete_status", "0").fluentPut("deleted", false);
            server.server().data("mycourse").getJSONArray("states").add(followed);
        }

        // Opens the mine tab for user 2 and launches the screen that its my_course entry starts.
        Activity screen = AppDriver.launch(MineTab.tap(MineTab.open(server, "2"), R.id.my_course)).get();
        // Exactly three rows: only bought courses are listed, so the followed but unbought 105
        // does not appear.
        assertEquals(Arrays.asList(SERIES, GUIDE, "教师资格证笔试精讲班"), names(screen, R.id.my_courses_listview, 3));
        assertEquals(View.GONE, screen.findViewById(R.id.my_course_null).getVisibility());
        // The loading dialog, reached through the static getDialogUtils, must be closed once the
        // list is shown.
        assertFalse(MyCourseActivity.getDialogUtils().isShowing());

        screen.findViewById(R.id.my_course_attent).performClick();
        Activity follows = AppDriver.launch(AppDriver.nextStartedActivity(1000)).get();
        // The written-exam class is bought but not followed, so it is left out; 105 is not shown
        // at the top level but under the series.
        assertEquals(Arrays.asList(SERIES, GUIDE), names(follows, R.id.attent_course_listview, 2));
        assertEquals(View.GONE, follows.findViewById(R.id.delet_course_null).getVisibility());
        // the series opens its own followed parts
        ListView rows = follows.findViewById(R.id.attent_course_listview);
        // Clicking the series row opens a second followed list, this one for its parts.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity parts = AppDriver.launch(AppDriver.nextStartedActivity(1000)).get();
        // The series' part, course 105 from the state rows, is listed here.
        assertEquals(Arrays.asList("教育综合知识·上"), names(parts, R.id.attent_course_listview, 1));
    }

    @Test
    public void theEmptyViewShowsOnceTheUserHasNoneAndTheDeletedListHoldsIt() {
        // 李同学 bought the interview class (a course without notices).
        buy("102", 1700100000L);
        Activity screen = AppDriver.launch(MineTab.tap(MineTab.open(server, "2"), R.id.my_course)).get();
        assertEquals(Arrays.asList(INTERVIEW), names(screen, R.id.my_courses_listview, 1));
        View empty = screen.findViewById(R.id.my_course_null);
        assertEquals(View.GONE, empty.getVisibility());

        // Long-press the row and delete it: the user has no course left to list.
        ListView list = screen.findViewById(R.id.my_courses_listview);
        // The long-click listener is called directly for position 0, and the menu it opens is
        // taken from Robolectric's latest dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.course_item_delet).performClick();
        // The empty view appears only after the delete has gone through, so it is awaited.
        assertTrue(AppDriver.waitUntil(() -> empty.getVisibility() == View.VISIBLE, 5000));
        // MyCourseActivity.list is static, so it is checked on the class.
        assertTrue(MyCourseActivity.list.isEmpty());

        screen.findViewById(R.id.my_course_det).performClick();
        Activity deleted = AppDriver.launch(AppDriver.nextStartedActivity(1000)).get();
        // The deleted list must now show the course that was just removed from the main list.
        assertEquals(Arrays.asList(INTERVIEW), names(deleted, R.id.my_courses_listview, 1));
        assertEquals(View.GONE, deleted.findViewById(R.id.delet_course_null).getVisibility());
    }

    @Test
    public void unfollowingAFollowedCourseReloadsTheListWithoutIt() {
        // 李同学 bought the written-exam class and the open class and follows both.
        buy("101", 1700000000L);
        buy("103", 1700100000L);
        for (String course : new String[]{"101", "103"}) {
            JSONObject followed = new JSONObject();
            followed.fluentPut("user_id", "2").fluentPut("course_id", course).fluentPut("top_weight", "0")
                    .fluentPut("follow_weight", "1").fluentPut("delete_status", "0").fluentPut("deleted", false);
            server.server().data("mycourse").getJSONArray("states").add(followed);
        }
        Activity screen = AppDriver.launch(MineTab.tap(MineTab.open(server, "2"), R.id.my_course)).get();
        screen.findViewById(R.id.my_course_attent).performClick();
        Activity follows = AppDriver.launch(AppDriver.nextStartedActivity(1000)).get();
        assertEquals(Arrays.asList(GUIDE, "教师资格证笔试精讲班"), names(follows, R.id.attent_course_listview, 2));

        // Long-press the open class and unfollow it.
        ListView rows = follows.findViewById(R.id.attent_course_listview);
        // The long-press menu's course_attent entry turns the follow off.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.course_attent).performClick();
        // AttentCourseActivity.list is static, and it shrinks to one once the list reloads.
        assertTrue(AppDriver.waitUntil(() -> AttentCourseActivity.list.size() == 1, 5000));
        assertEquals(Arrays.asList("教师资格证笔试精讲班"), names(follows, R.id.attent_course_listview, 1));
        // the server no longer has it followed
        for (Object state : server.server().data("mycourse").getJSONArray("states")) {
            JSONObject mark = (JSONObject) state;
            if (mark.getString("user_id").equals("2") && mark.getString("course_id").equals("103")) {
                assertEquals("0", mark.getString("follow_weight"));
            }
        }
    }

    @Test
    public void aDeletedRowShownAgainForACourseWithoutTeachersShowsNone() {
        // 李同学 deleted the interview class and the written-exam class, whose teachers are not given.
        buy("101", 1700000000L);
        buy("102", 1700100000L);
        // delete_status 1 with follow_weight 0 sends both bought courses to the deleted list.
        for (String course : new String[]{"101", "102"}) {
            JSONObject deleted = new JSONObject();
            deleted.fluentPut("user_id", "2").fluentPut("course_id", course).fluentPut("top_weight", "0")
                    .fluentPut("follow_weight", "0").fluentPut("delete_status", "1").fluentPut("deleted", false);
            server.server().data("mycourse").getJSONArray("states").add(deleted);
        }
        // Course 101's teachers_intro is emptied in the stub course data, so its row has no
        // teachers to show.
        for (Object c : server.server().data("courses").getJSONArray("courses")) {
            if ("101".equals(((JSONObject) c).getString("id"))) {
                ((JSONObject) c).put("teachers_intro", "");
            }
        }
        Activity screen = AppDriver.launch(MineTab.tap(MineTab.open(server, "2"), R.id.my_course)).get();
        screen.findViewById(R.id.my_course_det).performClick();
        Activity deleted = AppDriver.launch(AppDriver.nextStartedActivity(1000)).get();
        assertEquals(Arrays.asList(INTERVIEW, "教师资格证笔试精讲班"), names(deleted, R.id.my_courses_listview, 2));
        ListView rows = deleted.findViewById(R.id.my_courses_listview);
        // Row 0 is built by hand with no view to reuse, so it gets its own teacher views.
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(((LinearLayout) row.findViewById(R.id.course_item_teach)).getChildCount() > 0);
        // Row 0's view is handed back as the reused view for position 1; its teacher container
        // must be emptied rather than keep row 0's teachers.
        row = rows.getAdapter().getView(1, row, rows);
        assertEquals(0, ((LinearLayout) row.findViewById(R.id.course_item_teach)).getChildCount());
    }

    @Test
    public void pullingUpLoadsTheNextPageOfDeletedCourses() {
        // eleven deleted courses: ten on the first page, one on the second
        for (int i = 0; i < 11; i++) {
            // Eleven copies of course entry 1, with ids 710 to 720, each bought one second apart
            // and marked deleted.
            String id = String.valueOf(710 + i);
            JSONObject course = server.server().data("courses").getJSONArray("courses").getJSONObject(1).clone();
            course.fluentPut("id", id).fluentPut("course_id", id);
            server.server().data("courses").getJSONArray("courses").add(course);
            buy(id, 1700000000L + i);
            JSONObject deleted = new JSONObject();
            deleted.fluentPut("user_id", "2").fluentPut("course_id", id).fluentPut("top_weight", "0")
                    .fluentPut("follow_weight", "0").fluentPut("delete_status", "1").fluentPut("deleted", false);
            server.server().data("mycourse").getJSONArray("states").add(deleted);
        }
        Activity screen = AppDriver.launch(MineTab.tap(MineTab.open(server, "2"), R.id.my_course)).get();
        screen.findViewById(R.id.my_course_det).performClick();
        Activity deleted = AppDriver.launch(AppDriver.nextStartedActivity(1000)).get();
        ListView rows = deleted.findViewById(R.id.my_courses_listview);
        // The first page holds ten rows.
        assertTrue(AppDriver.waitUntil(() -> rows.getAdapter().getCount() == 10, 5000));
        // A drag of -1000 px moves the finger upward, which the refresh layout takes as a request
        // to load more.
        pull(rows, -1000);
        assertTrue(AppDriver.waitUntil(() -> rows.getAdapter().getCount() == 11, 5000));
    }

    /** Pulls the list's refresh layout by dy (up to load more), as a finger would. */
    private static void pull(View list, int dy) {
        View layout = list;
        // Walks up the parents to the nearest SmartRefreshLayout; the list must sit inside one.
        while (!(layout instanceof SmartRefreshLayout)) {
            layout = (View) layout.getParent();
        }
        // Down at y 1010 and up at 1010 + dy, with no move events in between; for dy -1000 the
        // finger ends at y 10.
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 1010, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 1010 + dy, 0));
    }

    /** A paid order of 李同学 (user 2) for the course. */
    private void buy(String courseId, long time) {
        JSONObject order = new JSONObject();
        // Order numbers are T2- followed by the course id, for example T2-101.
        order.fluentPut("order_no", "T2-" + courseId).fluentPut("user_id", "2").fluentPut("course_id", courseId)
                .fluentPut("status", "paid").fluentPut("create_time", time);
        server.server().data("courses").getJSONArray("orders").add(order);
    }

    /** The course names the list's rows show, once it shows the expected number (a phone-sized screen). */
    private static List<String> names(Activity screen, int listId, int expected) {
        ListView list = screen.findViewById(listId);
        List<String> names = new ArrayList<>();
        // The wait's result is ignored; on timeout the rows from the last try are returned, and
        // the caller's assertEquals shows what was there.
        AppDriver.waitUntil(() -> {
            // The list is cleared on each try, so a retry never keeps rows from an earlier one.
            names.clear();
            // ListView creates child views only during layout, so it is measured and laid out at
            // 1080×1920 on every try; only rows that fit that height become children, so expected
            // must stay within one screen.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                names.add(((TextView) list.getChildAt(i).findViewById(R.id.my_course_listview_title)).getText().toString());
            }
            return names.size() == expected;
        }, 5000);
        return names;
    }
}
