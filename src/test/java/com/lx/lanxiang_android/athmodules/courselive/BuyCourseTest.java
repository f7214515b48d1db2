/*
 * Drives purchases end to end through the course screen, the payment screen and its coupon and
 * invitation screens. Totals are read off the UI and orders off the server's courses data. The
 * helpers keep each route short: detail opens a loaded course screen, started checks the next
 * activity, launch builds it, text reads a TextView, and order finds a user's newest order.
 * PayTask's answer is static, so it is reset both before and after each test.
 */
package com.lx.lanxiang_android.athmodules.courselive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseDetalisActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.InvitationActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.ProtocolActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.PayMentActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.PaySuccessActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.UnusedActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;
import com.lx.lanxiang_android.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.CourseApi;

/**
 * C5, buying a course, from the course screen's buy button (CourseDetalisActivity as the
 * catalogue opens it) against the stand-in server, as user 3. The payment apps answer unpaid
 * unless the test says otherwise; the server counts an order paid only on the payment service's
 * notification, which the test plays (CourseApi.notifyPaid).
 */
@RunWith(RobolectricTestRunner.class)
public class BuyCourseTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void loggedIn() {
        // Sticky events stay in the default bus from test to test, so they are removed first.
        EventBus.getDefault().removeAllStickyEvents();
        PayTask.answerPaid(false);
        // Every test starts as user 3; tests that need user 2 log in again over this.
        AppDriver.loggedIn("3", "token0003", "13800000003");
    }

    @After
    public void unpaid() {
        PayTask.answerPaid(false);
    }

    /** Course 108 (¥499): the picked coupon (¥50) and code LX2024 (¥30) leave ¥419, paid by Alipay. */
    @Test
    public void payByAlipayWithACouponAndAnInvitationCode() {
        CourseDetalisActivity detail = detail("108");
        detail.findViewById(R.id.course_details_buy).performClick();
        PayMentActivity pay = launch(started(PayMentActivity.class));
        TextView total = pay.findViewById(R.id.pay_ment_price_total);
        // The payment screen applies a coupon by itself: ¥499 less the ¥20 one gives ¥479 before
        // the user changes anything.
        assertTrue(AppDriver.waitUntil(() -> text(pay, R.id.pay_ment_coupon).equals("新人立减20元￥20"), 5000));
        assertEquals("¥479", total.getText().toString());

        pay.findViewById(R.id.pay_ment_fee).performClick();
        Intent pick = started(UnusedActivity.class);
        UnusedActivity coupons = launch(pick);
        ListView list = coupons.findViewById(R.id.unused_listview);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == 2, 5000));
        // Picks the second of the two coupons, at position 1.
        list.performItemClick(null, 1, 1);
        // The two screens were launched separately, so the coupon screen's result code and intent
        // are handed to pay by hand, as onActivityResult would get them.
        shadowOf(pay).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("通关班专享50元￥50", text(pay, R.id.pay_ment_coupon));
        // The ¥50 coupon replaces the ¥20 one: ¥499 − 50 = ¥449.
        assertEquals("¥449", total.getText().toString());

        pay.findViewById(R.id.pay_ment_invitation_rela).performClick();
        InvitationActivity invitation = launch(started(InvitationActivity.class));
        ((EditText) invitation.findViewById(R.id.invitation_code)).setText("LX2025");
        invitation.findViewById(R.id.invitation_confirm).performClick();
        // A wrong code is refused with a toast and leaves the invitation screen open for another
        // try.
        assertTrue(AppDriver.waitUntil(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()), 5000));
        ((EditText) invitation.findViewById(R.id.invitation_code)).setText("LX2024");
        invitation.findViewById(R.id.invitation_confirm).performClick();
        assertTrue(AppDriver.waitUntil(invitation::isFinishing, 5000));
        assertEquals("-¥30", text(pay, R.id.pay_ment_invitation_price));
        // ¥449 less the code's ¥30 gives ¥419.
        assertEquals("¥419", total.getText().toString());

        // Alipay: the user leaves the payment unfinished; the order stays unpaid.
        pay.findViewById(R.id.pay_ment_button).performClick();
        // PayTask is still set to unpaid, so the buy ends in the cancellation toast but leaves an
        // order behind.
        pay.findViewById(R.id.pay_ment_buy).performClick();
        assertTrue(AppDriver.waitUntil(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()), 5000));
        JSONObject order = order();
        // The server stores fen: ¥419 × 100 = 41900. The order string given to PayTask carries
        // yuan, as total_amount=419.0 after the order number.
        assertEquals(41900, order.getIntValue("amount"));
        assertEquals("unpaid", order.getString("status"));
        assertTrue(PayTask.lastOrder().startsWith("out_trade_no=" + order.getString("order_no") + "&total_amount=419.0"));

        // Paid: Alipay answers so, the app shows success; the notification makes the course bought.
        PayTask.answerPaid(true);
        pay.findViewById(R.id.pay_ment_buy).performClick();
        started(PaySuccessActivity.class);
        assertTrue(CourseApi.notifyPaid(server.server(), order().getString("order_no")));
        // A fresh course screen for 108 must now show the bought-course label on its buy button.
        assertEquals("查看课程", ((TextView) detail("108").findViewById(R.id.course_details_buy)).getText().toString());
    }

    /** Course 108 (¥499) with no coupon left to user 3: code LX2024 (¥30) gives ¥469, and taking it off gives ¥499 again. */
    @Test
    public void takingOffTheInvitationCodeWithoutACouponRestoresTheFullPrice() {
        // Marking coupons 301 and 304 used under "user:coupon" keys leaves user 3 no coupon, so
        // the total starts at the full ¥499.
        com.alibaba.fastjson.JSONArray used = server.server().data("courses").getJSONArray("user_coupons");
        used.add(com.alibaba.fastjson.JSON.parseObject("{\"key\": \"3:301\", \"is_used\": \"1\"}"));
        used.add(com.alibaba.fastjson.JSON.parseObject("{\"key\": \"3:304\", \"is_used\": \"1\"}"));
        detail("108").findViewById(R.id.course_details_buy).performClick();
        PayMentActivity pay = launch(started(PayMentActivity.class));
        TextView total = pay.findViewById(R.id.pay_ment_price_total);
        assertTrue(AppDriver.waitUntil(() -> text(pay, R.id.pay_ment_coupon).equals("暂无优惠券可用"), 5000));

        pay.findViewById(R.id.pay_ment_invitation_rela).performClick();
        InvitationActivity invitation = launch(started(InvitationActivity.class));
        ((EditText) invitation.findViewById(R.id.invitation_code)).setText("LX2024");
        invitation.findViewById(R.id.invitation_confirm).performClick();
        assertTrue(AppDriver.waitUntil(invitation::isFinishing, 5000));
        // With no coupon, ¥499 less the ¥30 code gives ¥469.
        assertEquals("¥469", total.getText().toString());

        pay.findViewById(R.id.pay_ment_invitation_rela).performClick();
        InvitationActivity none = launch(started(InvitationActivity.class));
        // invitation_none removes the code, and the total goes back to ¥499 with no wait.
        none.findViewById(R.id.invitation_none).performClick();
        assertEquals("¥499", total.getText().toString());
    }

    /**
     * Course 102 asks for the sign-up protocol: agreeing opens the sign-up form, its submission
     * the checkout; paid by WeChat Pay, whose answer the test plays as the WeChat app.
     */
    @Test
    public void signUpByTheProtocolThenPayByWeChat() throws Exception {
        // Makes the WeChat app present so the buy below has something to start.
        AppDriver.installWeChat();
        CourseDetalisActivity detail = detail("102");
        detail.findViewById(R.id.course_details_buy).performClick();
        ProtocolActivity protocol = launch(started(ProtocolActivity.class));
        assertTrue(AppDriver.waitUntil(() -> text(protocol, R.id.protocol_content).startsWith("报名须知"), 5000));
        protocol.findViewById(R.id.protocol_agree).performClick();

        // Agreeing shows the sign-up form as a dialog on the protocol screen, not as a new screen.
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        ((EditText) form.findViewById(R.id.details_dialog_name)).setText("王小明");
        ((EditText) form.findViewById(R.id.details_dialog_phone)).setText("13800000003");
        ((EditText) form.findViewById(R.id.details_dialog_card)).setText("370102199901011234");
        form.findViewById(R.id.details_dialog_submit).performClick();
        PayMentActivity pay = launch(started(PayMentActivity.class));
        // The submission is stored on the server under the "user:course" key, here "3:102".
        JSONObject signedUp = server.server().data("courses").getJSONArray("protocols").getJSONObject(0);
        assertEquals("3:102", signedUp.getString("key"));
        assertEquals("王小明", signedUp.getString("student_name"));

        assertTrue(AppDriver.waitUntil(() -> text(pay, R.id.pay_ment_coupon).equals("新人立减20元￥20"), 5000));
        pay.findViewById(R.id.pay_ment_radio).performClick();
        pay.findViewById(R.id.pay_ment_buy).performClick();
        // The next activity belongs to the WeChat package, so started matches it by package rather
        // than class.
        Intent request = started(AppDriver.WECHAT);
        PayReq req = new PayReq();
        req.fromBundle(request.getExtras());
        JSONObject order = order();
        // The app sends the order number as prepayId, which ties WeChat's answer back to the
        // server order; 97900 fen is ¥979.
        assertEquals(order.getString("order_no"), req.prepayId);
        assertEquals(97900, order.getIntValue("amount"));

        PayResp resp = new PayResp();
        resp.errCode = 0;
        resp.prepayId = req.prepayId;
        // answerAsWeChat builds the reply intent addressed to the app's wxapi.WXPayEntryActivity;
        // it must resolve to that class.
        Intent answer = AppDriver.answerAsWeChat(resp, req.appId, AppDriver.app().getPackageName() + ".wxapi.WXPayEntryActivity");
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        launch(answer);
        started(PaySuccessActivity.class);
        // Reaching the success screen does not change the server order; it stays unpaid until
        // notifyPaid.
        assertEquals("unpaid", order().getString("status"));
        assertTrue(CourseApi.notifyPaid(server.server(), req.prepayId));
        assertEquals("查看课程", ((TextView) detail("102").findViewById(R.id.course_details_buy)).getText().toString());
    }

    /** Course 101 ships a textbook: no order without an address; the checkout takes the default one. */
    @Test
    public void aTextbookCourseIsOrderedToTheDefaultAddress() {
        AppDriver.loggedIn("2", "token0002", "13800000002");
        detail("101").findViewById(R.id.course_details_buy).performClick();
        PayMentActivity pay = launch(started(PayMentActivity.class));
        assertTrue(AppDriver.waitUntil(() -> server.last("mapi.study-portal.example/api/user/getUserAddresses") != null
                && text(pay, R.id.pay_ment_coupon).equals("新人立减20元￥20"), 5000));
        pay.findViewById(R.id.pay_ment_button).performClick();
        pay.findViewById(R.id.pay_ment_buy).performClick();
        // Without an address the buy stops at a toast before any order is made, so user 2 has no
        // last order.
        assertEquals("请输入收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(null, CourseApi.lastOrder(server.server(), "2"));

        // the user's saved default address (as the address screens keep it)
        server.server().data("users").put("addresses", com.alibaba.fastjson.JSON.parseArray("[{\"id\": \"1\", \"user_id\": \"2\", "
                + "\"contact_name\": \"李同学\", \"contact_number\": \"13800000002\", \"area_id\": \"320102\", \"postprovince\": \"江苏\", "
                + "\"postcity\": \"南京市\", \"postdist\": \"玄武区\", \"postaddress\": \"玄武大道1号\", \"status\": \"2\"}]"));
        // The course is opened again so a new payment screen loads the address just written into
        // the server's users data.
        detail("101").findViewById(R.id.course_details_buy).performClick();
        PayMentActivity again = launch(started(PayMentActivity.class));
        assertTrue(AppDriver.waitUntil(() -> text(again, R.id.receiving_phone_address).equals("收货地址：江苏南京市玄武区玄武大道1号")
                && text(again, R.id.pay_ment_coupon).equals("新人立减20元￥20"), 5000));
        again.findViewById(R.id.pay_ment_button).performClick();
        again.findViewById(R.id.pay_ment_buy).performClick();
        assertTrue(AppDriver.waitUntil(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The order records address id 1; 17900 fen is the ¥179 total after the ¥20 coupon.
        assertEquals("1", order("2").getString("address_id"));
        assertEquals(17900, order("2").getIntValue("amount"));
    }

    /** Course 103 is free and ships nothing: one tap enrols user 2, with no payment. */
    @Test
    public void aFreeCourseIsEnrolledAtOnce() {
        AppDriver.loggedIn("2", "token0002", "13800000002");
        CourseDetalisActivity detail = detail("103");
        // The free course's button label is checked first. Then one tap must create a paid order
        // of amount 0, with no payment screen in between.
        assertEquals("免费获取", text(detail, R.id.course_details_buy));
        detail.findViewById(R.id.course_details_buy).performClick();
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertEquals("paid", order("2").getString("status"));
        assertEquals(0, order("2").getIntValue("amount"));
    }

    /** The course screen as the catalogue opens it, once the course has loaded. */
    static CourseDetalisActivity detail(String courseId) {
        // Opens the screen with the id, type and group extras the catalogue passes, then waits for
        // the course name so callers get a loaded screen.
        Intent intent = new Intent(AppDriver.app(), CourseDetalisActivity.class)
                .putExtra("id", courseId).putExtra("type", "2").putExtra("group", "1");
        CourseDetalisActivity detail = launch(intent);
        assertTrue(AppDriver.waitUntil(() -> !text(detail, R.id.course_details_name).isEmpty(), 5000));
        return detail;
    }

    /**
     * Shorthand for user 3, the user every test starts as.
     */
    JSONObject order() {
        return order("3");
    }

    JSONObject order(String userId) {
        return order(server, userId);
    }

    /** The user's newest order on the stand-in server. */
    static JSONObject order(StubServerRule server, String userId) {
        String no = CourseApi.lastOrder(server.server(), userId);
        assertNotNull(no);
        for (Object o : server.server().data("courses").getJSONArray("orders")) {
            if (no.equals(((JSONObject) o).getString("order_no"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(no);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T launch(Intent intent) {
        return (T) AppDriver.launch(intent).get();
    }

    /** The next screen the app started, which must be of the given class. */
    static Intent started(Class<?> screen) {
        return started(screen.getName());
    }

    static Intent started(String classOrPackage) {
        // Waits up to 5 s. The name matches either the component's class, for app screens, or its
        // package, for other apps such as WeChat.
        Intent next = AppDriver.nextStartedActivity(5000);
        assertNotNull("nothing started, expected " + classOrPackage, next);
        String name = next.getComponent().getClassName();
        assertTrue(name + " started, expected " + classOrPackage,
                name.equals(classOrPackage) || next.getComponent().getPackageName().equals(classOrPackage));
        return next;
    }
}
