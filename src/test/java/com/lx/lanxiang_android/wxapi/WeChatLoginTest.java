/*
 * WeChat log-in tested end to end, with the test acting as the WeChat app. Before each test, the
 * sticky EventBus events are removed and a WeChat package is installed. answerAuthorization
 * reaches the log-in screen with the agreement accepted and taps the WeChat button. answerAs takes
 * the intent the app sent to WeChat and reads the request's scope, state and app id. It gets a
 * code from the server for the given unionid and launches WeChat's answer into the app. The tests
 * then check which screen starts next and which user is stored.
 */
package com.lx.lanxiang_android.wxapi;

import static com.lx.lanxiang_android.other.login.Screens.launch;
import static com.lx.lanxiang_android.other.login.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.other.login.ExamTypeActivity;
import com.lx.lanxiang_android.other.login.LoginActivity;
import com.lx.lanxiang_android.other.login.RegisteredActivity;
import com.lx.lanxiang_android.other.login.Screens;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.WeChatApi;

/**
 * A5: log-in with WeChat from the log-in screen (splash first). The test plays the WeChat app:
 * it is installed, takes the app's authorization request, lets the account authorize the app
 * at WeChat's (stand-in) server and sends the answer with the code to the app's WXEntryActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** WeChat is installed, signed with its certificate (the one the WeChat SDK checks it by). */
    @Before
    public void weChatInstalled() throws Exception {
        installWeChat();
    }

    public static void installWeChat() throws Exception {
        // Sticky events stay on the process-wide default bus between tests; removing them keeps an
        // earlier test's event from reaching this test's screens.
        EventBus.getDefault().removeAllStickyEvents();
        AppDriver.installWeChat();
    }

    /** An account already bound to a user logs that user in. */
    @Test
    public void logInWithABoundWeChatAccount() {
        // The test expects the server data to bind this unionid to user "1", as the stored user id
        // checked below shows.
        answerAuthorization("uWxBound0001");
        started(HomeActivity.class);
        assertEquals("1", new SPUtils(AppDriver.app()).getUserID());
    }

    /** A new account is bound to the number that registers with it. */
    @Test
    public void bindANewWeChatAccountByRegistering() {
        answerAuthorization("uWxNew0002");
        // An unbound account leads to registration, and the intent carries the account's unionid.
        Intent next = started(RegisteredActivity.class);
        assertEquals("uWxNew0002", next.getStringExtra("wx_unionid"));
        RegisteredActivity registered = launch(next);
        assertEquals(View.VISIBLE, registered.findViewById(R.id.registered_content).getVisibility());
        ((EditText) registered.findViewById(R.id.phone_number)).setText("13900000010");
        registered.findViewById(R.id.getverification).performClick();
        // Waiting for the success toast ensures the code exists in the server data before it is
        // read.
        assertTrue(AppDriver.waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The code is read straight from the server's data, keyed by "register:" followed by the
        // number.
        String code = server.server().data("login").getJSONObject("codes").getString("register:13900000010");
        ((EditText) registered.findViewById(R.id.verification_code)).setText(code);
        ((EditText) registered.findViewById(R.id.password)).setText("wechat01");
        ((CheckBox) registered.findViewById(R.id.login_item_checkbox)).setChecked(true);
        registered.findViewById(R.id.registered).performClick();

        // A finished registration opens the exam-type screen.
        started(ExamTypeActivity.class);
        JSONObject user = null;
        // Scans every stored user: the last one with this mobile wins, and no match leaves user
        // null for the assert below.
        for (Object o : server.server().data("users").getJSONArray("users")) {
            if ("13900000010".equals(((JSONObject) o).getString("mobile"))) {
                user = (JSONObject) o;
            }
        }
        assertNotNull(user);
        assertEquals("uWxNew0002", user.getString("wx_unionid"));
    }

    /**
     * From the log-in screen, taps WeChat log-in; as WeChat, the account with this unionid
     * authorizes the app, and WeChat's answer reaches the app's WXEntryActivity.
     */
    void answerAuthorization(String unionid) {
        LoginActivity login = Screens.startAtLogin(true);
        login.findViewById(R.id.wxlogin).performClick();
        answerAs(server, unionid);
    }

    /** As WeChat: takes the app's authorization request, authorizes it as the account with this unionid and answers. */
    public static void answerAs(StubServerRule server, String unionid) {
        // Given a package name, started matches the intent the SDK sent to the WeChat package.
        Intent request = started(AppDriver.WECHAT);
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        String content = request.getStringExtra("_mmessage_content");
        // The app id is everything after "appid=" in the request's content.
        String appId = content.substring(content.indexOf("appid=") + 6);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        // The answer carries the request's state back unchanged, with errCode 0 for success.
        resp.state = req.state;
        // The code comes from the server for this app id and account, so on the server it refers
        // to that unionid.
        resp.code = WeChatApi.authorize(server.server(), appId, unionid);
        // A null target means the SDK's default .wxapi.WXEntryActivity receives the answer;
        // launching the intent hands it to the app.
        launch(AppDriver.answerAsWeChat(resp, appId, null));
    }
}
