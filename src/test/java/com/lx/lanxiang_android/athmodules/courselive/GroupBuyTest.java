/*
 * Two group-buying paths, using BuyCourseTest's launch, started and text helpers. User 3 opens a
 * group of course 107 from its detail screen, then joins group 701 from the detail's group list.
 * That user confirms the dialog, pays ¥179 through Alipay and, after CourseApi.notifyPaid, sees
 * two members. User 2 opens a B-mode group of course 105 by paying ¥79 first. Sticky EventBus
 * events are cleared at each start and PayTask.answerPaid is reset after each test, because both
 * are static and outlive a test.
 */
package com.lx.lanxiang_android.athmodules.courselive;

import static com.lx.lanxiang_android.athmodules.courselive.BuyCourseTest.launch;
import static com.lx.lanxiang_android.athmodules.courselive.BuyCourseTest.started;
import static com.lx.lanxiang_android.athmodules.courselive.BuyCourseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseDetalisActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.GroupBuyActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.GroupPayActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyGroupPayBActivity;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.CourseApi;

/**
 * C6, group buying, from the course screen of course 107 (three to a group, ¥199 each instead of
 * ¥299) as user 3: opens a group of their own, then joins the open group of another user from the
 * course's group list, pays by Alipay and, once the payment is notified, is shown in that group;
 * and a course whose groups are opened by paying first (MyGroupPayBActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void unpaid() {
        // Undoes answerPaid(true), so later tests don't get a paid answer by default.
        PayTask.answerPaid(false);
    }

    @Test
    public void openAGroupThenJoinAnotherAndPay() {
        // Sticky events left by earlier tests would otherwise be delivered to the screens started
        // here.
        EventBus.getDefault().removeAllStickyEvents();
        AppDriver.loggedIn("3", "token0003", "13800000003");
        // what the log-in keeps of the user's profile (users.json: no picture)
        new SPUtils(AppDriver.app()).setNickName("王同学");
        new SPUtils(AppDriver.app()).setUserAvatar("");
        CourseDetalisActivity detail = BuyCourseTest.detail("107");
        // Waits for the detail to load its group offer before clicking the open-group button.
        assertTrue(AppDriver.waitUntil(() -> text(detail, R.id.course_details_alone).equals("立即开团"), 5000));
        // The newline puts the price and the label on two lines of one view.
        assertEquals("￥299\n单独购买", text(detail, R.id.course_details_diately));

        detail.findViewById(R.id.course_details_alone).performClick();
        GroupBuyActivity mine = launch(started(GroupBuyActivity.class));
        assertTrue(AppDriver.waitUntil(() -> text(mine, R.id.group_buy_diatey).equals("邀请好友来听课参团"), 5000));
        // Only the sponsor has joined the new group so far.
        assertEquals("1人参团/", text(mine, R.id.group_buy_join_count));
        // The server's record of the new group is the second entry of its groups array: sponsor 3,
        // course 107.
        JSONObject opened = server.server().data("courses").getJSONArray("groups").getJSONObject(1);
        assertEquals("3", opened.getString("sponsor_id"));
        assertEquals("107", opened.getString("course_id"));

        ListView groups = detail.findViewById(R.id.course_details_listview);
        assertEquals(1, groups.getAdapter().getCount());
        // getView binds row 0 directly, without the list laying it out, and the click goes to that
        // row's sealing_rela view.
        groups.getAdapter().getView(0, null, groups).findViewById(R.id.sealing_rela).performClick();
        Intent join = started(GroupBuyActivity.class);
        assertEquals("701", join.getStringExtra("group_id"));
        GroupBuyActivity theirs = launch(join);
        // the layout's button already reads 立即参团: wait for the group's places to arrive too,
        // and for the course's own answer (a request of its own; paying reads it), which shows its picture
        assertTrue(AppDriver.waitUntil(() -> !text(theirs, R.id.group_buy_num).isEmpty()
                && text(theirs, R.id.group_buy_diatey).equals("立即参团")
                && theirs.findViewById(R.id.group_bug_img).getTag(R.id.tag_glide) != null, 5000));
        theirs.findViewById(R.id.group_buy_diatey).performClick();
        // already in a group of the course (the own one): the app asks before joining this one
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming is what lets the flow go on to the payment screen.
        confirm.findViewById(R.id.tui_confirm).performClick();

        GroupPayActivity pay = launch(started(GroupPayActivity.class));
        // The ¥20 coupon is applied: ¥199 minus 20 gives the ¥179 total checked next.
        assertTrue(AppDriver.waitUntil(() -> text(pay, R.id.pay_ment_coupon).equals("新人立减20元￥20"), 5000));
        assertEquals("¥179", text(pay, R.id.pay_ment_price_total));
        // Set before the buy tap, so the payment task answers as paid.
        PayTask.answerPaid(true);
        pay.findViewById(R.id.pay_ment_button).performClick();
        pay.findViewById(R.id.pay_ment_buy).performClick();
        Intent shown = started(GroupBuyActivity.class);
        // The amount is in hundredths of a yuan, so 17900 is ¥179.
        JSONObject order = BuyCourseTest.order(server, "3");
        assertEquals("701", order.getString("group_id"));
        assertEquals(17900, order.getIntValue("amount"));

        // The join counts only once the server is told of the payment, so the group screen is
        // launched after this.
        assertTrue(CourseApi.notifyPaid(server.server(), order.getString("order_no")));
        GroupBuyActivity joined = launch(shown);
        // Two members: the group's sponsor plus user 3.
        assertTrue(AppDriver.waitUntil(() -> text(joined, R.id.group_buy_join_count).equals("2人参团/"), 5000));
        assertEquals("邀请好友来听课参团", text(joined, R.id.group_buy_diatey));
    }

    /** Course 105 sells groups of two in the B mode: user 2 pays ¥99 first and so opens a group. */
    @Test
    public void openABModeGroupByPayingFirst() {
        EventBus.getDefault().removeAllStickyEvents();
        AppDriver.loggedIn("2", "token0002", "13800000002");
        CourseDetalisActivity detail = BuyCourseTest.detail("105");
        // In B mode the price sits on the open-group button itself.
        assertTrue(AppDriver.waitUntil(() -> text(detail, R.id.course_details_alone).equals("￥99\n立即开团"), 5000));
        detail.findViewById(R.id.course_details_alone).performClick();
        MyGroupPayBActivity pay = launch(started(MyGroupPayBActivity.class));
        assertTrue(AppDriver.waitUntil(() -> text(pay, R.id.pay_ment_coupon).equals("新人立减20元￥20"), 5000));
        // ¥99 minus the ¥20 coupon gives ¥79, which is 7900 in the order below.
        assertEquals("¥79", text(pay, R.id.pay_ment_price_total));
        PayTask.answerPaid(true);
        pay.findViewById(R.id.pay_ment_button).performClick();
        pay.findViewById(R.id.pay_ment_buy).performClick();
        Intent shown = started(GroupBuyActivity.class);
        JSONObject order = BuyCourseTest.order(server, "2");
        assertEquals(7900, order.getIntValue("amount"));

        assertTrue(CourseApi.notifyPaid(server.server(), order.getString("order_no")));
        GroupBuyActivity mine = launch(shown);
        assertTrue(AppDriver.waitUntil(() -> text(mine, R.id.group_buy_join_count).equals("1人参团/"), 5000));
        // This course's groups are complete at two.
        assertEquals("2人成团", text(mine, R.id.group_buy_reach_count));
        assertEquals("邀请好友来听课参团", text(mine, R.id.group_buy_diatey));
    }
}
