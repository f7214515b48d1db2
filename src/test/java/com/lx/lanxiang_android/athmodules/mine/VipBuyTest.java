/*
 * Drives a VIP purchase end to end against the stub server. User 1's mine tab is opened, then the
 * VIP centre is built straight from the intent its row would send, and the first course page's pay
 * pop-up is used twice. The first attempt runs while the Alipay stub answers unpaid, and the
 * server's vips list must stay empty. The second runs after PayTask.answerPaid(true): it must open
 * the success screen and create a new order, and after the payment notification a fresh centre
 * must show an expiry line. The paid flag is static, so an @After hook resets it.
 */
package com.lx.lanxiang_android.athmodules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.activity.OpenMenberActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.PaySuccessActivity;
import com.lx.lanxiang_android.athmodules.mine.fragment.OpenMemberFragment;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.CourseApi;

/**
 * G4, buying VIP, from the start: the "mine" tab (Fragment_My), the VIP centre (OpenMenberActivity)
 * its row opens, the first VIP course's page: a plan, the coupon taken off, Alipay. Alipay's
 * answer is unpaid until the test says otherwise; the VIP is held once the payment service's
 * notification comes.
 */
@RunWith(RobolectricTestRunner.class)
public class VipBuyTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void unpaid() {
        // Sets the static Alipay answer back to unpaid, so a test that switched it to paid does
        // not pass that answer on to the next test run in the same process.
        PayTask.answerPaid(false);
    }

    private static String text(View root, int id) {
        // Throws a ClassCastException if the id is not a TextView, and a NullPointerException if
        // the root has no view with that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first course's page (the pager makes its current page first). */
    private static View firstPage(OpenMenberActivity centre) {
        // Returns the view of the first OpenMemberFragment the manager holds, or null while none
        // is attached yet; the callers' waits treat null as not ready.
        for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
            if (f instanceof OpenMemberFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** Opens the pay pop-up, picks the first plan and Alipay, and confirms. */
    private static void payFirstPlan(View page) {
        page.findViewById(R.id.open_member_open_now).performClick();
        // A one-slot array lets the lambda below hand the found pop-up back out, since a local
        // variable captured by a lambda must be effectively final.
        PopupWindow[] pay = new PopupWindow[1];
        // The pop-up counts as ready only once it is showing and its plan list has an adapter,
        // because row 0 cannot be clicked before then.
        assertTrue(AppDriver.waitUntil(() -> (pay[0] = shadowOf(AppDriver.app()).getLatestPopupWindow()) != null && pay[0].isShowing()
                && ((RecyclerView) pay[0].getContentView().findViewById(R.id.member_popu_time_recy)).getAdapter() != null, 5000));
        View popup = pay[0].getContentView();
        MineTab.row(popup.findViewById(R.id.member_popu_time_recy), 0).performClick();
        // The first plan costs 179 yuan with the coupon taken off; the server later records this
        // as amount 17900 (179 × 100).
        assertEquals("确认支付179元", text(popup, R.id.member_popu_pau));
        popup.findViewById(R.id.member_popu_pay_alipay).performClick();
        // The order is submitted by clicking the confirm area after Alipay has been picked.
        popup.findViewById(R.id.member_popu_rela).performClick();
    }

    @Test
    public void unpaidAnswerHoldsNothingPaidOrderHoldsTheVip() {
        Fragment_My mine = MineTab.open(server, "1");
        MineTab.drain();
        // the tab's VIP row is shown only when a kept show_vip says so, which nothing keeps: the
        // centre is opened with the intent that row sends
        OpenMenberActivity centre = Robolectric.buildActivity(OpenMenberActivity.class,
                new Intent(mine.getContext(), OpenMenberActivity.class)).setup().get();
        View[] page = new View[1];
        // "未开通" (not activated) confirms that user 1 starts without a VIP, so the later expiry
        // text can only come from the paid order.
        assertTrue(AppDriver.waitUntil(() -> (page[0] = firstPage(centre)) != null
                && text(page[0], R.id.open_member_nonactivated).equals("未开通"), 8000));

        payFirstPlan(page[0]);
        // The unpaid Alipay answer shows up as the "用户取消" (user cancelled) toast; the order it
        // created is kept to compare with the paid one.
        assertTrue(AppDriver.waitUntil(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()), 5000));
        String unpaid = CourseApi.lastOrder(server.server(), "1");
        assertTrue(server.server().data("mine").getJSONObject("state").getJSONObject("1").getJSONArray("vips").isEmpty());

        PayTask.answerPaid(true);
        // Same page, second pass; each confirm places a fresh order.
        payFirstPlan(page[0]);
        Intent success = AppDriver.nextStartedActivity(5000);
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        String order = CourseApi.lastOrder(server.server(), "1");
        // A different order number proves the paid attempt did not reuse the unpaid order.
        assertTrue(!order.equals(unpaid));
        // This is the payment service's notification; the VIP should be held only after it
        // arrives.
        assertTrue(CourseApi.notifyPaid(server.server(), order));
        JSONObject placed = null;
        // Keeps the last order whose number matches; if the paid order never reached the server,
        // placed stays null and the next line throws.
        for (Object o : server.server().data("courses").getJSONArray("orders")) {
            placed = order.equals(((JSONObject) o).getString("order_no")) ? (JSONObject) o : placed;
        }
        assertEquals(17900, placed.getIntValue("amount"));
        // "301" is the coupon the page takes off the price.
        assertEquals("301", placed.getString("discount_id"));

        // A new centre instance loads the member state again, whereas the reused page would still
        // show what it loaded before payment.
        OpenMenberActivity again = Robolectric.buildActivity(OpenMenberActivity.class,
                new Intent(mine.getContext(), OpenMenberActivity.class)).setup().get();
        assertTrue(AppDriver.waitUntil(() -> (page[0] = firstPage(again)) != null
                && text(page[0], R.id.open_member_nonactivated).endsWith("会员到期"), 8000));
    }
}
