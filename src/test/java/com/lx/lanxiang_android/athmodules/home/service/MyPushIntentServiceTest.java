/*
 * Delivers push messages through PushAgent after home is up and PushHelper.init has registered the
 * app, then checks how the app handles each one. A mock-exam push posts a notification whose
 * pending intent opens ModelDetailActivity for that exam. A login-request push starts ScanActivity
 * directly, with type "2". Its confirm button approves the session once, and a second confirm with
 * the same token is refused.
 */
package com.lx.lanxiang_android.athmodules.home.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.home.HomeTesting;
import com.lx.lanxiang_android.athmodules.home.activity.ModelDetailActivity;
import com.lx.lanxiang_android.athmodules.home.activity.ScanActivity;
import com.lx.lanxiang_android.athtools.push.PushHelper;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * I1 and A9: pushes while the app runs. Path: launcher → home; the app registers for pushes once
 * the user has agreed (PushHelper.init, as APP and LoginActivity run it); the push service then
 * hands a message to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPushIntentServiceTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Runs before each test: home first, then registration, following the path in the class
     * comment.
     */
    @Before
    public void homeAndRegistered() {
        HomeTesting.startHome();
        PushHelper.init(AppDriver.app());
    }

    @Test
    public void aMockExamPushShowsANotificationThatOpensTheExam() {
        // deliverMessage must return true for a handled message. In extra, module_type and
        // module_id choose the target screen and its id.
        assertTrue(PushAgent.getInstance(AppDriver.app()).deliverMessage("{\"body\":{\"title\":\"模考提醒\",\"text\":\"全国模考明天开考\","
                + "\"ticker\":\"模考提醒\"},\"extra\":{\"module_type\":\"2\",\"module_id\":\"101\"}}"));
        NotificationManager manager = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 100, the id the app posts it with.
        Notification shown = shadowOf(manager).getNotification(100);
        assertEquals("模考提醒", shadowOf(shown).getContentTitle().toString());
        // The saved intent inside the pending intent is inspected rather than fired.
        Intent target = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ModelDetailActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("101", target.getStringExtra("id"));
    }

    @Test
    public void aLogInRequestPushAsksToConfirmAndTheCodeWorksOnce() {
        ScanActivity scan = pushLogIn();
        assertEquals("网页版确认登录", ((TextView) scan.findViewById(R.id.scan_window)).getText().toString());
        scan.findViewById(R.id.scan_deter).performClick();
        assertTrue(AppDriver.waitUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Confirming shows the success toast, finishes the screen and marks the first QR session
        // confirmed on the server.
        assertTrue(scan.isFinishing());
        assertEquals("confirmed", server.server().data("home").getJSONArray("qr_sessions").getJSONObject(0).getString("status"));

        // The same token is pushed again. That session is already confirmed, so the second confirm
        // only gets the expired-code toast.
        ScanActivity again = pushLogIn();
        again.findViewById(R.id.scan_deter).performClick();
        assertTrue(AppDriver.waitUntil(() -> "二维码已失效，请刷新后重新扫描".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /**
     * Every call pushes the same token, so a second call in one test reuses a session the first
     * call may already have used.
     */
    private static ScanActivity pushLogIn() {
        assertTrue(PushAgent.getInstance(AppDriver.app()).deliverMessage("{\"body\":{\"title\":\"登录确认\",\"text\":\"网页版请求登录\"},"
                + "\"extra\":{\"qr_token\":\"qr8a61f0\",\"login_client\":\"网页版\"}}"));
        Intent scan = AppDriver.nextStartedActivity(2000);
        assertEquals("2", scan.getStringExtra("type"));
        return HomeTesting.open(scan);
    }
}
