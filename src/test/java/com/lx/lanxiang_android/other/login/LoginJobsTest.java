/*
 * Walks the log-in jobs through the real screens against the stub server. The Screens helpers
 * start at the log-in screen, type into fields, read texts, and catch and launch the activities a
 * tap starts. Outcomes are checked in three places: toasts, what SPUtils stored, and the stub
 * server's own data, read back through user() and sentCode(). Sticky EventBus events are cleared
 * before each test so none carries over. A screen reached by a tap is used only after it is
 * launched from its caught intent.
 */
package com.lx.lanxiang_android.other.login;

import static com.lx.lanxiang_android.other.login.Screens.launch;
import static com.lx.lanxiang_android.other.login.Screens.started;
import static com.lx.lanxiang_android.other.login.Screens.startAtLogin;
import static com.lx.lanxiang_android.other.login.Screens.text;
import static com.lx.lanxiang_android.other.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athtools.utils.Md5Utils;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.other.ExamGetActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The log-in jobs, each from the start: the splash moves on to the log-in screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void clearEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** A2: the first start asks for the agreement; its two pages can be read, then it is accepted. */
    @Test
    public void acceptTheAgreementAfterReadingItsPages() {
        // false means the agreement is not yet accepted, so the screen opens with the agreement
        // dialog, taken as the latest dialog.
        LoginActivity login = startAtLogin(false);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // privacy_agree opens the privacy page; its title and the URL its WebView loaded under the
        // stub server's base are checked.
        dialog.findViewById(R.id.privacy_agree).performClick();
        AgreementActivity privacy = launch(started(AgreementActivity.class));
        assertEquals("隐私政策", text(privacy, R.id.xy_title));
        assertEquals(server.server().base() + "/edu-platform.example/static/yinsixieyi.html",
                shadowOf((WebView) privacy.findViewById(R.id.service)).getLastLoadedUrl());
        assertEquals(View.GONE, dialog.findViewById(R.id.yszc_read).getVisibility());

        dialog.findViewById(R.id.privacy_serive).performClick();
        AgreementActivity terms = launch(started(AgreementActivity.class));
        assertEquals("用户协议", text(terms, R.id.xy_title));
        assertEquals(server.server().base() + "/edu-platform.example/static/yonghuxieyi.html",
                shadowOf((WebView) terms.findViewById(R.id.service)).getLastLoadedUrl());

        // Reading the pages leaves the flag false. Only agree_dialog_with sets it to true and
        // closes the dialog.
        assertFalse(new SPUtils(login).isTAgree_first());
        dialog.findViewById(R.id.agree_dialog_with).performClick();
        assertTrue(new SPUtils(login).isTAgree_first());
        assertFalse(dialog.isShowing());
    }

    /** A3: a wrong password shows the server's message; the right one opens home as that user. */
    @Test
    public void logInWithMobileAndPassword() {
        // true means the agreement counts as accepted, so no dialog stands in the way.
        LoginActivity login = startAtLogin(true);
        type(login, R.id.login_phone_number, "13800000003");
        type(login, R.id.login_password, "abc99999");
        login.findViewById(R.id.login).performClick();
        // The wrong password is answered with the server's message 密码错误, shown as a toast.
        assertTrue(AppDriver.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));

        type(login, R.id.login_password, "abc12345");
        login.findViewById(R.id.login).performClick();
        // started waits for HomeActivity to be started, and the log-in screen must be finishing.
        started(HomeActivity.class);
        assertTrue(login.isFinishing());
        SPUtils sp = new SPUtils(login);
        assertTrue(sp.isLogin());
        assertEquals("3", sp.getUserID());
        // The stored token must equal the one the stub server holds for this user.
        assertEquals(user("mobile", "13800000003").getString("token"), sp.getUserToken());
        assertEquals("1", sp.getShowVip());
    }

    /** A3: when the log-in request fails at the server, its progress dialog goes and the screen can be used again. */
    @Test
    public void aFailedLogInLetsGoOfTheScreen() {
        // Routed before the screen starts, so the loginByMobile request gets HTTP 500 with a
        // plain-text body.
        server.server().route("mapi.study-portal.example/api/user/loginByMobile",
                r -> new StubServer.Reply(500, "text/plain", "error".getBytes()));
        LoginActivity login = startAtLogin(true);
        type(login, R.id.login_phone_number, "13800000003");
        type(login, R.id.login_password, "abc12345");
        login.findViewById(R.id.login).performClick();
        // Right after the tap, the latest dialog is the progress dialog. It must close within 5
        // seconds, and the toast must be 登录失败.
        Dialog sending = ShadowDialog.getLatestDialog();
        assertTrue(sending.isShowing());
        assertTrue(AppDriver.waitUntil(() -> !sending.isShowing(), 5000));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
    }

    /** A4: an SMS code is sent to the number; a wrong code is refused, the sent one logs in. */
    @Test
    public void logInWithAnSmsCode() {
        LoginActivity login = startAtLogin(true);
        login.findViewById(R.id.login_verification_login).performClick();
        VerificationActivity verification = launch(started(VerificationActivity.class));
        type(verification, R.id.verification_phone_number, "13800000002");
        verification.findViewById(R.id.verification_getcode).performClick();
        assertTrue(AppDriver.waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The code is read from the stub server, where it is stored under login:13800000002.
        String code = sentCode("login", "13800000002");

        // The wrong code is any code unlike the sent one: 222222 if the sent code happens to be
        // 111111, else 111111.
        type(verification, R.id.verification_code_input, code.equals("111111") ? "222222" : "111111");
        verification.findViewById(R.id.verification_login).performClick();
        assertTrue(AppDriver.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));

        type(verification, R.id.verification_code_input, code);
        verification.findViewById(R.id.verification_login).performClick();
        started(HomeActivity.class);
        assertTrue(verification.isFinishing());
        assertEquals("2", new SPUtils(login).getUserID());
    }

    /**
     * A6: a registered number gets no code; a new one registers with its SMS code and a password,
     * then goes on to the exam choice.
     */
    @Test
    public void register() {
        LoginActivity login = startAtLogin(true);
        login.findViewById(R.id.quick_registration).performClick();
        RegisteredActivity registered = launch(started(RegisteredActivity.class));
        // The registration form starts hidden.
        assertEquals(View.GONE, registered.findViewById(R.id.registered_content).getVisibility());
        type(registered, R.id.phone_number, "13800000001");
        registered.findViewById(R.id.getverification).performClick();
        // 13800000001 already has an account, so no code is sent and 该手机号已注册 is shown.
        assertTrue(AppDriver.waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()), 5000));

        type(registered, R.id.phone_number, "13900000009");
        registered.findViewById(R.id.getverification).performClick();
        assertTrue(AppDriver.waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        type(registered, R.id.verification_code, sentCode("register", "13900000009"));
        type(registered, R.id.password, "newuser1");
        ((CheckBox) registered.findViewById(R.id.login_item_checkbox)).setChecked(true);
        registered.findViewById(R.id.registered).performClick();

        // Registration leads to ExamTypeActivity with type 1, while chooseTheExam launches it with
        // type 2.
        assertEquals(1, started(ExamTypeActivity.class).getIntExtra("type", 0));
        JSONObject user = user("mobile", "13900000009");
        assertNotNull(user);
        // For newuser1 the stored md5pass is the MD5 of newuser1nanyuan, the password with nanyuan
        // appended.
        assertEquals(Md5Utils.string2MD5("newuser1nanyuan"), user.getString("md5pass"));
        assertEquals(user.getString("id"), new SPUtils(login).getUserID());
        assertEquals(user.getString("token"), new SPUtils(login).getUserToken());
    }

    /**
     * A7: the exam category, level, subject and province are picked from the server's lists and
     * saved. Path: splash, home, mine, profile (UserInfoActivity), 题库选择 (ExamTypeActivity type 2).
     */
    @Test
    public void chooseTheExam() {
        Screens.startLoggedIn("2", "token0002", "13800000002");
        // Launched directly with type 2. Each pick opens ExamGetActivity and returns with the
        // chosen entry.
        ExamTypeActivity examType = launch(new Intent(AppDriver.app(), ExamTypeActivity.class).putExtra("type", 2));
        pick(examType, R.id.exam_type_relatwo, "教师招聘");
        pick(examType, R.id.exam_type_relathree, "小学");
        pick(examType, R.id.exam_type_relafour, "语文");
        pick(examType, R.id.exam_type_relafive, "山东");
        assertEquals("教师招聘", text(examType, R.id.exam_type_exam));
        assertEquals("小学", text(examType, R.id.exam_type_exam_section));
        assertEquals("山东", text(examType, R.id.exam_type_exam_area));

        examType.findViewById(R.id.exam_type_carry).performClick();
        started(HomeActivity.class);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The saved choice is read from the stub server's user record. There 教师招聘 is exam_type 2,
        // 小学 is level 2, 语文 is subject 3 and 山东 is province 370000.
        JSONObject setting = user("id", "2").getJSONObject("user_setting");
        assertEquals("2", setting.getString("exam_type"));
        assertEquals("2", setting.getString("exam_level"));
        assertEquals("3", setting.getString("subject"));
        assertEquals("370000", setting.getString("province"));
        // The province is also kept locally in SPUtils.
        assertEquals("370000", new SPUtils(examType).getProvince());
    }

    /** A8: a registered number gets a code, sets a new password with it and logs in with that. */
    @Test
    public void resetThePasswordBySmsCode() {
        LoginActivity login = startAtLogin(true);
        login.findViewById(R.id.forget_password).performClick();
        ForgetChangeActivity change = launch(started(ForgetChangeActivity.class));
        type(change, R.id.change_phone_number, "13800000001");
        change.findViewById(R.id.change_getverification).performClick();
        assertTrue(AppDriver.waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Reset codes are stored under the purpose findpass, unlike login and register.
        type(change, R.id.change_verification_code, sentCode("findpass", "13800000001"));
        change.findViewById(R.id.change_determine).performClick();

        ForgetPswActivity psw = launch(started(ForgetPswActivity.class));
        type(psw, R.id.psw_psw, "newpass88");
        type(psw, R.id.psw_password, "newpass88");
        psw.findViewById(R.id.psw_determine).performClick();
        // The password screen must finish within 5 seconds of the change.
        assertTrue(AppDriver.waitUntil(psw::isFinishing, 5000));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The log-in screen holds 13800000001 on return, so only the password is typed for the
        // final log-in.
        assertEquals("13800000001", text(login, R.id.login_phone_number));

        type(login, R.id.login_password, "newpass88");
        login.findViewById(R.id.login).performClick();
        started(HomeActivity.class);
        assertEquals("1", new SPUtils(login).getUserID());
    }

    /** Taps the row, then the entry named name in the list the server gives the picker. */
    static void pick(ExamTypeActivity examType, int row, String name) {
        examType.findViewById(row).performClick();
        // Each row tap starts ExamGetActivity, which is launched from its caught intent.
        ExamGetActivity picker = launch(started(ExamGetActivity.class));
        ListView list = picker.findViewById(R.id.exam_get_listview);
        // The list fills from the server after launch, so the helper waits for at least one entry.
        assertTrue(AppDriver.waitUntil(() -> list.getCount() > 0, 5000));
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built from the adapter with getView rather than taken from the
            // ListView's children. Its exam_get_listview_text is compared with name.
            View rowView = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) rowView.findViewById(R.id.exam_get_listview_text)).getText().toString())) {
                // Position and id are both i. The picker must finish after the click.
                list.performItemClick(rowView, i, i);
                assertTrue(picker.isFinishing());
                return;
            }
        }
        // Reached only when no row's text equals name.
        throw new AssertionError(name + " is not in the list");
    }

    /** The code the server sent by SMS, as the phone shows it. */
    String sentCode(String purpose, String mobile) {
        // Codes sit in the server's login data under codes, keyed purpose:mobile, for example
        // register:13900000009.
        return server.server().data("login").getJSONObject("codes").getString(purpose + ":" + mobile);
    }

    JSONObject user(String field, String value) {
        // Scans the users array and returns the first user whose field equals value, or null when
        // none does.
        for (Object o : server.server().data("users").getJSONArray("users")) {
            if (value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
