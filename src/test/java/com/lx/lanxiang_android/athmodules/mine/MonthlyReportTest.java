/*
 * Drives the monthly report flow end to end under Robolectric against the stub server. It marks
 * the user as having agreed and reruns app start, opens the mine tab, and builds each screen from
 * the intent the previous screen started, because Robolectric only records started activities and
 * does not launch them. The report list row marks the report read on the server, and the share
 * button fetches the report info. The popup's options then send an intent to WeChat, whose extras
 * the test checks. The class-wide LaidOutPage shadow applies to every WebView, so the report page
 * has a one-screen size when sharing measures it.
 */
package com.lx.lanxiang_android.athmodules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.activity.DataCenterActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.HistoryReportActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.StudentReportActivity;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;


/**
 * G3, the monthly study report, from the start: the "mine" tab (Fragment_My), the data centre,
 * its report row: the list of reports, one report (marked read), and sharing its picture to a
 * WeChat chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MonthlyReportTest.LaidOutPage.class)
public class MonthlyReportTest {
    /**
     * The host has no web engine to lay a page out: the report's web view reports a page of one
     * screen, as a shown report does (sharing measures the page).
     */
    @Implements(WebView.class)
    public static class LaidOutPage extends ShadowWebView {
        /**
         * The real WebView behind this shadow, injected by Robolectric, used only to reach its
         * resources' display metrics.
         */
        @RealObject
        private WebView view;

        /**
         * Gives the scroll width as the display width, for example 320 on a 320-pixel-wide screen,
         * so code that measures the page to draw it gets a nonzero width.
         */
        @Implementation
        protected int computeHorizontalScrollRange() {
            return view.getResources().getDisplayMetrics().widthPixels;
        }

        /**
         * Gives the scroll height as one display height, for the same reason as the width.
         */
        @Implementation
        protected int computeVerticalScrollRange() {
            return view.getResources().getDisplayMetrics().heightPixels;
        }

        /**
         * Gives the content width as one screen width, matching the scroll range above.
         */
        @Implementation
        public int getContentWidth() {
            return view.getResources().getDisplayMetrics().widthPixels;
        }

        /**
         * Gives the content height as one screen height, so a page drawn from it is exactly one
         * screen tall.
         */
        @Implementation
        public int getContentHeight() {
            return view.getResources().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * Each test gets its own stub server from this rule, and the assertions read back the requests
     * it recorded through last(url).
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Polls for up to 5000 ms until the activity has started another one, and fails the test on
     * timeout. The one-element array lets the lambda hand out the intent it captured.
     * getNextStartedActivity consumes what it returns, so each call yields the following start.
     */
    private static Intent next(Activity a) {
        Intent[] next = new Intent[1];
        assertTrue(AppDriver.waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, 5000));
        return next[0];
    }

    @Test
    public void openAReportAndShareItsPictureToWeChat() throws Exception {
        // WeChat must be installed before app start runs, so that registration at start finds it.
        AppDriver.installWeChat();
        // a user who has agreed starts the app: it registers with WeChat
        new SPUtils(AppDriver.app()).setAgree_first(true);
        // Start is run again after the flag is set, so that it takes the registration path that
        // the flag enables.
        AppDriver.app().onCreate();
        Fragment_My mine = MineTab.open(server, "1");
        // The data centre is built from the intent that tapping the mine tab's row started.
        DataCenterActivity centre = Robolectric.buildActivity(DataCenterActivity.class,
                MineTab.tap(mine, R.id.my_offline_datacenter)).setup().get();
        centre.findViewById(R.id.data_center_student).performClick();
        Intent reports = next(centre);
        assertEquals(StudentReportActivity.class.getName(), reports.getComponent().getClassName());
        StudentReportActivity list = Robolectric.buildActivity(StudentReportActivity.class, reports).setup().get();
        ListView rows = list.findViewById(R.id.history_report_listview);
        // The list loads asynchronously, and exactly one row is expected from the stub data.
        assertTrue(AppDriver.waitUntil(() -> rows.getAdapter().getCount() == 1, 5000));

        // The row click both starts the report screen and sends the read request, so both are
        // checked before the report screen is built.
        rows.performItemClick(null, 0, 0);
        Intent report = next(list);
        assertEquals(HistoryReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("2026年11月学情报告", report.getStringExtra("title"));
        // The read request is asynchronous, so it is waited for before its module_id parameter is
        // read.
        assertTrue(AppDriver.waitUntil(() -> server.last("mapi.study-portal.example/api/notice/setModuleNoticeRead") != null, 5000));
        assertEquals("71", server.last("mapi.study-portal.example/api/notice/setModuleNoticeRead").param("module_id"));

        HistoryReportActivity page = Robolectric.buildActivity(HistoryReportActivity.class, report).setup().get();
        MineTab.drain();
        page.findViewById(R.id.student_report_share).performClick();
        // Share first asks the server for the month report info, and the popup appears only after
        // that reply.
        assertTrue(AppDriver.waitUntil(() -> server.last("mapi.study-portal.example/api/data_course_learn/getMonthReportInfo") != null, 5000));
        // The condition never holds, so this is a plain 500 ms pause; its result is ignored.
        AppDriver.waitUntil(() -> false, 500);
        // The popup is looked up again for each click, so the second click goes to whichever popup
        // is latest at that moment.
        shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.camera).performClick();
        shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.weixinghaoyou).performClick();

        // Waits up to 8000 ms for the app to start any activity.
        Intent toWeChat = AppDriver.nextStartedActivity(8000);
        assertNotNull("nothing reached WeChat", toWeChat);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("2026年11月学情报告", toWeChat.getStringExtra("_wxobject_title"));
        assertEquals("https://static.study-portal.example/report/71.png", toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
        // Expects scene 0; the default of -1 makes a missing extra fail the check.
        assertEquals(0, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertNotNull(toWeChat.getByteArrayExtra("_wxobject_thumbdata"));
    }

}
