/*
 * As user 3, launches the notice list for course 101 and checks that the second notice is unread.
 * It taps that notice and waits for the notice page to load its URL under the server's base. It
 * then cycles the list through stop and restart so the list shows that notice read while the first
 * stays unread. platformWebView finds the plain WebView inside the notice page's web view.
 */
package com.lx.lanxiang_android.athmodules.courselive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.NoticeActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.NoticeInfoActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.NoticeListBeans;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * D4, course notices. The study hub of course 101 (bought by user 3) opens NoticeActivity with the
 * course's id; a tap opens the notice's page and marks it read.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseNoticeTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aTappedNoticeShowsItsPageAndIsReadWhenTheListComesBack() {
        AppDriver.loggedIn("3", "token0003", "13800000003");
        ActivityController<NoticeActivity> c = AppDriver.launch(
                new Intent(AppDriver.app(), NoticeActivity.class).putExtra("course_id", "101"));
        ListView list = c.get().findViewById(R.id.notice_listview);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == 2, 5000));
        // Read status is a string: "0" before opening, "1" after, as the later wait shows.
        assertEquals("0", row(list, 1).getRead_status());
        assertEquals("讲义已上传", row(list, 1).getTitle());

        // Position 1 and id 1 hand the second row to the list's item listener.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The started intent is only recorded, so it is launched here to get the notice page.
        NoticeInfoActivity page = (NoticeInfoActivity) AppDriver.launch(AppDriver.nextStartedActivity(1000)).get();
        // Built from the rule's server base, which the page's loaded URL must equal.
        String expected = server.server().base() + "/m.edu-app.example/notice/402.html";
        WebView web = platformWebView(page.findViewById(R.id.notice_info_web));
        assertTrue(AppDriver.waitUntil(() -> expected.equals(shadowOf(web).getLastLoadedUrl()), 5000));

        // Stopping and restarting the list screen lets it fetch the notices again, so the read
        // flag set by opening one becomes visible.
        c.pause().stop().restart().start().resume();
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == 2 && "1".equals(row(list, 1).getRead_status()), 5000));
        // Only the opened notice changes; the first one is still "0".
        assertEquals("0", row(list, 0).getRead_status());
    }

    private static NoticeListBeans.DataBean row(ListView list, int i) {
        return (NoticeListBeans.DataBean) list.getAdapter().getItem(i);
    }

    /** The platform web view the X5 view shows its pages in. */
    static WebView platformWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = platformWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
