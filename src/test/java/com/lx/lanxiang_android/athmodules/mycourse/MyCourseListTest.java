/*
 * Checks the 全部课程 screen's tabs for user 3, opened straight as AllCourseActivity after
 * MyCourses.start(). Each test drives a page's row menu through choose and reads the page's public
 * list through ids, which waits until the list has the expected length. The first test covers
 * pinning, unfollowing, hiding, restoring, refused and allowed deletion, and opening a series. The
 * second deletes the only hidden course, and the third unfollows and refollows a free course. Each
 * row index refers to the order shown by the assertion just before it.
 */
package com.lx.lanxiang_android.athmodules.mycourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyCourseGroupActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseItemBeans;
import com.lx.lanxiang_android.athmodules.mycourse.activity.AllCourseActivity;
import com.lx.lanxiang_android.athmodules.mycourse.fragment.AllCourseFragment;
import com.lx.lanxiang_android.athmodules.mycourse.fragment.CourseFragment;
import com.lx.lanxiang_android.athmodules.mycourse.fragment.HideCourseFragment;
import com.lx.lanxiang_android.athmodules.mycourse.fragment.PayCourseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * D1, my course list. Path: the start (splash) → home tab "my courses" (Fragment_MyCourse) →
 * "全部课程" (AllCourseActivity: all, paid, free and hidden courses). User 3 owns courses
 * 110, 103 (free, followed), 101, 111 (expired) and 104 (a series), newest purchase first.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCourseListTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void listsPinHideRestoreDeleteAndOpenASeries() throws Exception {
        MyCourses.start();
        AllCourseActivity screen = Robolectric.buildActivity(AllCourseActivity.class).setup().get();
        // All three tabs share the five courses: paid leaves out the free 103, and free holds only
        // 103.
        AllCourseFragment all = fragment(screen, AllCourseFragment.class);
        assertEquals("110,103,101,111,104", ids(all, 5));
        assertEquals("110,101,111,104", ids(fragment(screen, PayCourseFragment.class), 4));
        assertEquals("103", ids(fragment(screen, CourseFragment.class), 1));

        // Row 2 is 101; pinning moves it to the top, giving 101,110,103.
        choose(all, 2, R.id.course_item_top);
        assertEquals("101,110,103,111,104", ids(all, 5));

        // After the pin, row 2 is 103, the followed free course, with follow_weight 1.
        assertEquals("1", all.list.get(2).getFollow_weight());
        choose(all, 2, R.id.course_item_canner_attent);
        // ids is called only to wait for the reload; its result is dropped.
        ids(all, 5);
        assertEquals("0", all.list.get(2).getFollow_weight());

        // Row 1 is now 110; hiding it drops it from the all list.
        choose(all, 1, R.id.course_item_hide);
        assertEquals("101,103,111,104", ids(all, 4));
        HideCourseFragment hidden = fragment(screen, HideCourseFragment.class);
        // The hidden page's refresh callback is called by hand so that it reloads and lists the
        // course just hidden.
        hidden.onRefresh((SmartRefreshLayout) hidden.getView().findViewById(R.id.refreshLayout_story));
        assertEquals("110", ids(hidden, 1));
        // Restoring row 0 moves 110 back and leaves the hidden page empty.
        choose(hidden, 0, R.id.recover);
        assertEquals("", ids(hidden, 0));

        // Row 0 is 101, which is not expired, so deletion is refused with a toast.
        choose(all, 0, R.id.course_item_delet);
        assertTrue(AppDriver.waitUntil(() -> "课程未过期，不能删除".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The list loses 111, so row 2 here must be the expired 111, which may be deleted.
        choose(all, 2, R.id.course_item_delet);
        assertEquals("101,110,103,104", ids(all, 4));

        ListView list = all.getView().findViewById(R.id.my_course_list);
        // Row 3 is 104, the series, which must start MyCourseGroupActivity.
        list.performItemClick(null, 3, 3);
        assertEquals(MyCourseGroupActivity.class.getName(), AppDriver.nextStartedActivity(1000).getComponent().getClassName());
    }

    @Test
    public void deletingTheLastHiddenCourseEmptiesTheHiddenList() throws Exception {
        MyCourses.start();
        AllCourseActivity screen = Robolectric.buildActivity(AllCourseActivity.class).setup().get();
        AllCourseFragment all = fragment(screen, AllCourseFragment.class);
        assertEquals("110,103,101,111,104", ids(all, 5));
        // Row 3 is 111, the expired course, which is hidden.
        choose(all, 3, R.id.course_item_hide);
        assertEquals("110,103,101,104", ids(all, 4));
        HideCourseFragment hidden = fragment(screen, HideCourseFragment.class);
        hidden.onRefresh((SmartRefreshLayout) hidden.getView().findViewById(R.id.refreshLayout_story));
        assertEquals("111", ids(hidden, 1));

        // Deleting the only hidden course must empty both the page's list and the ListView and
        // show my_course_null.
        choose(hidden, 0, R.id.course_item_delet);
        assertEquals("", ids(hidden, 0));
        ListView rows = hidden.getView().findViewById(R.id.my_course_list);
        assertEquals(0, rows.getCount());
        assertEquals(View.VISIBLE, hidden.getView().findViewById(R.id.my_course_null).getVisibility());
    }

    @Test
    public void aFreeCourseUnfollowedFromItsMenuCanBeFollowedAgain() throws Exception {
        MyCourses.start();
        AllCourseActivity screen = Robolectric.buildActivity(AllCourseActivity.class).setup().get();
        CourseFragment free = fragment(screen, CourseFragment.class);
        assertEquals("103", ids(free, 1));
        // Unfollowing from the menu reloads the list with 103's follow_weight at 0.
        choose(free, 0, R.id.course_item_canner_attent);
        ids(free, 1);
        assertEquals("0", free.list.get(0).getFollow_weight());

        ListView list = free.getView().findViewById(R.id.my_course_list);
        // The menu opened again must offer follow and hide unfollow, matching the new weight.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.course_item_attent).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.course_item_canner_attent).getVisibility());
        menu.findViewById(R.id.course_item_attent).performClick();
        // Waits for the menu to close; ids then waits for the reload before the weight is read.
        AppDriver.waitUntil(() -> !menu.isShowing(), 3000);
        ids(free, 1);
        assertEquals("1", free.list.get(0).getFollow_weight());
    }

    /**
     * Returns the first fragment of the given type held by the activity's support fragment
     * manager, and fails the test if there is none.
     */
    private static <T extends Fragment> T fragment(AllCourseActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Long-presses the row and taps the action of the menu it opens. */
    private static void choose(Fragment page, int row, int action) throws Exception {
        ListView list = page.getView().findViewById(R.id.my_course_list);
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(action).performClick();
        AppDriver.waitUntil(() -> !menu.isShowing(), 3000);
    }

    /** The course ids the page lists, once it lists the expected number. */
    @SuppressWarnings("unchecked")
    private static String ids(Fragment page, int expected) throws Exception {
        // getField finds only public fields, so every page passed here must expose a public list
        // field.
        Field field = page.getClass().getField("list");
        // The wait's result is ignored: on timeout, whatever is listed is returned and the
        // caller's assertEquals shows it.
        AppDriver.waitUntil(() -> {
            try {
                return ((List<MyCourseItemBeans>) field.get(page)).size() == expected;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }, 5000);
        // A condition that is never true makes this a plain 300 ms pause after the count matches.
        // That lets an update of the same size settle before the ids are read.
        AppDriver.waitUntil(() -> false, 300);
        List<String> ids = new ArrayList<>();
        for (MyCourseItemBeans item : (List<MyCourseItemBeans>) field.get(page)) {
            ids.add(item.getCourse_id());
        }
        return String.join(",", ids);
    }
}
