/*
 * Shared steps for the course-catalogue tests. open logs user 2 in, reruns the application's
 * start-up and home's start-up, waits until home has loaded four exam types and a share style,
 * then hosts a new Fragment_Live in a bare activity. The controller for that activity is kept in
 * the static host until close tears it down. examTab, shows, tap and row then drive the tab's
 * ViewPager and lists. Each of them polls through AppDriver.waitUntil, because the data arrives
 * asynchronously from the rule's server. layOut gives a RecyclerView a fixed large size so its
 * rows are bound without a window.
 */
package com.lx.lanxiang_android.athmodules.courselive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athmodules.home.HomeTesting;
import com.lx.lanxiang_android.testing.AppDriver;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The course area's way in: 李同学 (user 2), who accepted the agreement and logged in, starts the
 * app (APP sets up its SDKs: downloads, WeChat); home runs its start-up (the exam
 * types of the settings dictionary, the share style) and then closes itself (this build lacks the
 * release signature), so its course tab (Fragment_Live) is hosted in a plain activity.
 */
final class Catalogue {
    private Catalogue() {
    }

    /** The courses of the first exam type (教师资格证), in the catalogue's order. */
    static final String[] CERTIFICATE = {"教师资格证笔试精讲班", "教师招聘面试协议班", "免费公开课：教资备考指南",
            "教育综合知识系列课", "三人拼团：综合素质冲刺班"};

    private static ActivityController<AppCompatActivity> host;

    /** Closes the tab's host (its exam-type tabs then stop listening for exam changes). */
    static void close() {
        if (host != null) {
            // Runs the lifecycle down in Android's order: pause, then stop, then destroy.
            host.pause().stop().destroy();
            host = null;
        }
    }

    static Fragment_Live open() {
        // Comes before onCreate, so the application's start-up runs with a logged-in user.
        AppDriver.loggedIn("2", "token0002", "13800000002");
        AppDriver.app().onCreate();
        HomeTesting.startHome();
        // Waits for home's asynchronous start-up; the four exam types are what the course tab's
        // pager later shows. The boolean result is not asserted here, so a timeout surfaces in a
        // later assertion.
        AppDriver.waitUntil(() -> HomeActivity.typeMap.size() == 4 && APP.group_share != null, 5000);
        // Drops what home started, so a later nextStartedActivity sees only what the tab starts.
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Fragment_Live tab = new Fragment_Live();
        // commitNow attaches the fragment synchronously, so the tab's view exists when open
        // returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    /** The exam-type tab at index i of the catalogue, once shown. */
    static Fragment examTab(Fragment_Live tab, int i) {
        ViewPager pager = tab.getView().findViewById(R.id.live_viewpage);
        pager.setCurrentItem(i);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        // Selecting the page makes the pager attach it; this polls up to 3 s for that fragment's
        // view.
        AppDriver.waitUntil(() -> page.getView() != null, 3000);
        return page;
    }

    /** Asserts the course names a list shows, once it shows them (waiting up to 5 s). */
    static void shows(RecyclerView list, String... expected) {
        List<String> titles = new ArrayList<>();
        AppDriver.waitUntil(() -> {
            // Cleared on every poll, so titles holds only the latest pass and is not appended to
            // repeatedly.
            titles.clear();
            layOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.certificate_title);
                // Rows without a certificate_title view are skipped rather than failing.
                if (title != null) {
                    titles.add(title.getText().toString());
                }
            }
            // List.equals compares position by position, so the right names in the wrong order
            // keep the wait going.
            return titles.equals(List.of(expected));
        }, 5000);
        // Repeats the comparison after the wait, so a timeout fails with both lists shown.
        assertEquals(List.of(expected), titles);
    }

    /** Taps row i (adapter position) of a list and returns the screen it starts. */
    static Intent tap(RecyclerView list, int i) {
        View row = row(list, i);
        // Cleared first, so the intent returned is the one this click caused.
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        row.performClick();
        Intent next = AppDriver.nextStartedActivity(3000);
        assertNotNull("row " + i + " started nothing", next);
        return next;
    }

    /** Row i (adapter position) of a list, once laid out. */
    static View row(RecyclerView list, int i) {
        AppDriver.waitUntil(() -> {
            layOut(list);
            // findViewHolderForAdapterPosition stays null until layout has bound that position,
            // which is why layOut runs before each check.
            return list.findViewHolderForAdapterPosition(i) != null;
        }, 3000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Lays a list out on a screen big enough for all its rows (or columns) to exist. */
    static void layOut(RecyclerView list) {
        // Uses EXACTLY 4000 by 8000 pixels, so the list takes that size whatever its contents, and
        // rows of ordinary height all get bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 8000);
    }
}
