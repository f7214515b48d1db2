/*
 * Runs one long scenario on the home screen. It seeds an order, starts home, then checks in turn
 * the mock badge, the interstitial banner, the live-lesson pop-up and the bottom tabs. All steps
 * share one HomeActivity and the main looper, so their order is fixed. shown judges a tab by
 * asking the fragment manager whether its fragment is added and not hidden.
 */
package com.lx.lanxiang_android.athmodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.Fragment_Live;
import com.lx.lanxiang_android.athmodules.home.Fragment_home;
import com.lx.lanxiang_android.athmodules.home.HomeTesting;
import com.lx.lanxiang_android.athmodules.home.activity.ModelDetailActivity;
import com.lx.lanxiang_android.athmodules.mine.Fragment_My;
import com.lx.lanxiang_android.athmodules.mycourse.Fragment_MyCourse;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** B1: the home shell. Path: launcher → splash (skipped) → home. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void startUpPopUpsAndBadgesShowWhatTheServerSendsAndTheTabsSwitch() {
        // 李同学 has enrolled in the free open class, whose first lesson is live now.
        JSONObject order = new JSONObject();
        order.put("order_no", "T2-103");
        order.put("user_id", "2");
        order.put("course_id", "103");
        order.put("status", "paid");
        // The paid order for course 103 and user 2 is added before home starts, so the
        // today-course request made at start-up already includes it.
        server.server().data("courses").getJSONArray("orders").add(order);

        HomeActivity home = HomeTesting.startHome();
        // This build is not signed with the release certificate: the home screen closes itself.
        assertTrue(home.isFinishing());

        // One current mock exam of the user's exam type is unread: the mock badge shows.
        assertTrue(AppDriver.waitUntil(() -> home.findViewById(R.id.home_mock_notice).getVisibility() == View.VISIBLE, 5000));
        // The interstitial banner comes up; tapping it opens the mock exam it points at.
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog banner = ShadowDialog.getLatestDialog();
        banner.findViewById(R.id.announcement_img).performClick();
        // The started screen is read at once, without AppDriver's wait, so the banner tap must
        // start it synchronously.
        Intent mock = shadowOf(home).getNextStartedActivity();
        assertEquals(ModelDetailActivity.class.getName(), mock.getComponent().getClassName());
        assertEquals("101", mock.getStringExtra("id"));
        assertFalse(banner.isShowing());
        // The live lesson pops up above the tabs with its name, a moment after the lessons came.
        assertTrue(AppDriver.waitUntil(() -> server.last("mapi.study-portal.example/api/course/getMyTodayCourseList") != null, 5000));
        // The pop-up comes some time after the lessons arrive. The never-true wait gives
        // background work 300 ms, then idling the main looper by 2 s runs any delayed posts.
        AppDriver.waitUntil(() -> false, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The live lesson shows as a PopupWindow, not a Dialog, so it is found through the
        // application's shadow instead of ShadowDialog.
        PopupWindow live = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertTrue(live.isShowing());
        TextView name = live.getContentView().findViewById(R.id.course_name);
        assertEquals("第一讲：考试大纲解读", name.getText().toString());

        assertTrue(shown(home, Fragment_home.class));
        // tabs and fragments are parallel arrays: clicking tabs[i] must show fragments[i] and hide
        // the other three. Home comes last, so the loop ends on the tab it started from.
        int[] tabs = {R.id.radio_live, R.id.radio_mycourse, R.id.radio_my, R.id.radio_home};
        Class<?>[] fragments = {Fragment_Live.class, Fragment_MyCourse.class, Fragment_My.class, Fragment_home.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            AppDriver.waitUntil(() -> false, 100);
            for (Class<?> f : fragments) {
                // The fragment's simple name is the assertion message, so a failure names the tab
                // that is in the wrong state.
                assertEquals(f.getSimpleName(), f == fragments[i], shown(home, f));
            }
        }
    }

    /**
     * Judges the first fragment of that type the manager holds. A type never added gives false,
     * the same as a hidden one.
     */
    static boolean shown(HomeActivity home, Class<?> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.isAdded() && !f.isHidden();
            }
        }
        return false;
    }
}
