/*
 * Drives user 3 from a cold start into the course screens, for the tests in this package. start
 * must come first. It forgets per-process SDK state, stores the login, reruns the application's
 * start-up and checks that the splash reaches home. tapTab and openHub then reach the tab and a
 * course's hub. lessons, find and child read the hub's expandable list, and the tap helpers use
 * them to pick a row. ofUser reads back what the server recorded. Every wait goes through
 * AppDriver, so a screen that never appears shows up as a null intent or a timed-out wait.
 */
package com.lx.lanxiang_android.athmodules.mycourse;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyCourseSubActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.mycourse.activity.AllCourseActivity;
import com.lx.lanxiang_android.athmodules.mycourse.fragment.AllCourseFragment;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubserver.CourseApi;

/**
 * The way into the area's screens for its tests: user 3 starts the app (agreement accepted,
 * logged in), goes to "my courses" and opens a course's study hub.
 */
final class MyCourses {
    private MyCourses() {
    }

    /**
     * The start as a logged-in user who accepted the agreement: APP starts its SDKs, the splash
     * runs and opens home (whose tab 2, my courses, leads on).
     */
    static void start() {
        // The statics are cleared before onCreate below runs, so the SDKs and download stores it
        // sets up are made again on this test's application instead of being kept from an earlier
        // test.
        freshProcess();
        AppDriver.loggedIn("3", "token0003", "13800000003");
        ((APP) AppDriver.app()).onCreate();
        // The splash must start home within 10 seconds. A null intent or any other screen fails
        // the test here, which is why the null check comes before the component is read.
        AppDriver.launch(AppDriver.launcherIntent());
        Intent home = AppDriver.nextStartedActivity(10000);
        if (home == null || !home.getComponent().getClassName().equals(HomeActivity.class.getName())) {
            throw new AssertionError("the splash did not open home: " + home);
        }
    }

    /**
     * The "my courses" tab (hosted in a plain activity: home's own start-up cannot run here), then
     * a tap on one of its entries; returns the screen that starts.
     */
    static Intent tapTab(int entry) {
        // A bare activity hosts the tab. commitNow attaches the fragment synchronously, and the
        // idle lets its posted start-up work run before the tap.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment_MyCourse tab = new Fragment_MyCourse();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every start recorded so far, so the intent returned below is the one the tap
        // caused and not one left by the host or an earlier step.
        while (shadowOf(AppDriver.app()).getNextStartedActivity() != null) {
            // screens started before
        }
        tab.getView().findViewById(entry).performClick();
        return AppDriver.nextStartedActivity(5000);
    }

    /** "全部课程" → the course's row → its study hub (MyCourseSubActivity), its lessons loaded. */
    static MyCourseSubActivity openHub(String courseId) {
        AllCourseActivity all = Robolectric.buildActivity(AllCourseActivity.class).setup().get();
        AllCourseFragment page = null;
        // The last AllCourseFragment in the manager wins; page stays null if the activity holds
        // none.
        for (Fragment f : all.getSupportFragmentManager().getFragments()) {
            page = f instanceof AllCourseFragment ? (AllCourseFragment) f : page;
        }
        // Copied into an effectively final local so the lambda below can read it.
        AllCourseFragment list = page;
        AppDriver.waitUntil(() -> !list.list.isEmpty(), 5000);
        for (int i = 0; i < list.list.size(); i++) {
            // Every row whose course id matches is clicked, with the row index passed as both
            // position and id. If nothing matches, nothing starts and hub is null.
            if (list.list.get(i).getCourse_id().equals(courseId)) {
                ((ListView) list.getView().findViewById(R.id.my_course_list)).performItemClick(null, i, i);
            }
        }
        Intent hub = AppDriver.nextStartedActivity(1000);
        MyCourseSubActivity screen = (MyCourseSubActivity) AppDriver.launch(hub).get();
        // Waits until the lessons the hub fetches reach its list, so callers can read rows
        // straight away.
        AppDriver.waitUntil(() -> lessons(screen) > 0, 5000);
        return screen;
    }

    static ExpandableListView lessonList(MyCourseSubActivity hub) {
        return hub.findViewById(R.id.mycourse_sub_listview);
    }

    /**
     * Counts visible rows. A group adds its child count, or 1 when it has no children, since such
     * a group is itself a row. Groups with 0, 2 and 3 children give 1 + 2 + 3 = 6. With no adapter
     * or no groups the result is 0.
     */
    static int lessons(MyCourseSubActivity hub) {
        ExpandableListAdapter adapter = lessonList(hub).getExpandableListAdapter();
        int n = 0;
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            n += Math.max(1, adapter.getChildrenCount(g));
        }
        return adapter == null || adapter.getGroupCount() == 0 ? 0 : n;
    }

    /** The live tab of the hub, then a tap on its lesson of the given id. */
    static void tapLiveLesson(MyCourseSubActivity hub, String lessonId) {
        hub.findViewById(R.id.play_show).performClick();
        ExpandableListView list = lessonList(hub);
        AppDriver.waitUntil(() -> find(list, lessonId) >= 0, 5000);
        int group = find(list, lessonId);
        // The list's positions count header views first, so the group index is shifted past them;
        // the group index also serves as the id.
        list.performItemClick(new View(hub), list.getHeaderViewsCount() + group, group);
    }

    /** The replay tab of the hub (its groups open), then a tap on its lesson of the given id. */
    static void tapReplayLesson(MyCourseSubActivity hub, String lessonId) {
        hub.findViewById(R.id.play_back_show).performClick();
        ExpandableListView list = lessonList(hub);
        // A one-slot array lets the wait's lambda keep the packed position it found.
        long[] at = new long[1];
        AppDriver.waitUntil(() -> (at[0] = child(list, lessonId)) >= 0, 5000);
        // Converts the packed group/child position into the row's index in the flat list, which is
        // what performItemClick takes.
        int flat = list.getFlatListPosition(at[0]);
        list.performItemClick(new View(hub), flat, flat);
    }

    /** The packed position of the lesson's row among the groups' children, or -1. */
    static long child(ExpandableListView list, String lessonId) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Every child is cast to the lesson bean, so this helper only suits lists whose
                // children are lessons, as on the replay tab.
                if (((MyCourseSubBeans.DataBean) adapter.getChild(g, c)).getId().equals(lessonId)) {
                    return ExpandableListView.getPackedPositionForChild(g, c);
                }
            }
        }
        return -1;
    }

    /**
     * A new app process: the CC download stores and the video SDK's start are one per process,
     * made on the app of the first test that used them, so they are forgotten here.
     */
    static void freshProcess() {
        // Each pair is a class name and one of its static fields; setting the field to null drops
        // the object made on an earlier test's application. A missing class or field stops the
        // test with an IllegalStateException rather than leaving old state in place.
        for (String[] f : new String[][]{{"com.lx.lanxiang_android.bokecc.download.DownLoadManager", "instance"},
                {"com.lx.lanxiang_android.bokecc.download.TasksManagerDBOpenHelper", "dbHelper"},
                {"com.lx.lanxiang_android.bokecc.vodmodule.download.VodDownloadDBHelper", "dbHelper"},
                {"com.lx.lanxiang_android.bokecc.vodmodule.download.VodDownloadDBController", "db"},
                {"com.bokecc.sdk.mobile.play.InitializeManager", "instance"}}) {
            try {
                java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Returns the index of the group whose lesson bean has this id, or -1. Groups of any other
     * type are passed over, and unlike child it expects the list to have an adapter.
     */
    static int find(ExpandableListView list, String lessonId) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            Object o = adapter.getGroup(g);
            if (o instanceof MyCourseSubBeans.DataBean && ((MyCourseSubBeans.DataBean) o).getId().equals(lessonId)) {
                return g;
            }
        }
        return -1;
    }

    /** The field of the user's entries in courses.json's array on the server, joined with commas. */
    static String ofUser(StubServerRule server, String userId, String array, String field) {
        // Values keep the array's order. A user with no entries gives an empty string.
        List<String> values = new ArrayList<>();
        synchronized (CourseApi.class) { // the stand-in's lock on the course data
            for (Object o : server.server().data("courses").getJSONArray(array)) {
                if (userId.equals(((JSONObject) o).getString("user_id"))) {
                    values.add(((JSONObject) o).getString(field));
                }
            }
        }
        return String.join(",", values);
    }
}
