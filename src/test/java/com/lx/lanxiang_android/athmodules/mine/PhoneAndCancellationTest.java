/*
 * Covers two account flows that start from the profile screen, against the stub server: changing
 * the phone number after a password check, and cancelling an account. Text is set directly on
 * EditTexts. Verification codes are read back from the stub server's login data, where the server
 * stores each code it issues. Each next screen is built from the intent the previous one started.
 * The second half reopens the mine tab with a different argument, and the test ends by checking
 * the server's user list: one entry removed, another kept.
 */
package com.lx.lanxiang_android.athmodules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.activity.AgreementTipsActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.CancellationActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.CancellationUserActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.ModifyPhoneActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.RePhoneActivity;
import com.lx.lanxiang_android.other.login.LoginActivity;
import com.lx.lanxiang_android.other.login.UserInfoActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * H2, changing the phone number and cancelling the account, from the start: splash, home, the
 * "mine" tab (Fragment_My), the profile (UserInfoActivity), its phone row or its cancellation row.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneAndCancellationTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Sets the whole text in one step rather than typing key by key.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Waits up to 5000 ms for the activity to start another one, and fails the test otherwise.
     * Each call consumes the intent it returns.
     */
    private Intent next(Activity a) {
        Intent[] next = new Intent[1];
        assertTrue(AppDriver.waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, 5000));
        return next[0];
    }

    /**
     * Polls the stub server's login data for the code stored under key, which is a purpose prefix
     * joined to the number, for example "update_mobile:" plus the new number. The code appears
     * only after the app's code request reaches the server; the helper fails after 5000 ms.
     */
    private String code(String key) {
        String[] code = new String[1];
        assertTrue(AppDriver.waitUntil(() -> (code[0] = server.server().data("login").getJSONObject("codes").getString(key)) != null, 5000));
        return code[0];
    }

    @Test
    public void changePhoneAfterPasswordCheckThenCancelAnotherAccount() {
        Fragment_My mine = MineTab.open(server, "1");
        Intent profile = MineTab.tap(mine, R.id.my_rela);
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, profile).setup().get();
        MineTab.drain();
        info.findViewById(R.id.user_info_phone).performClick();
        // The phone row asks for confirmation first; confirming leads to the password check
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tui_confirm).performClick();
        Intent rePhone = next(info);
        assertEquals(RePhoneActivity.class.getName(), rePhone.getComponent().getClassName());
        RePhoneActivity check = Robolectric.buildActivity(RePhoneActivity.class, rePhone).setup().get();
        // The password must match the stub's data for this account, or the step does not continue
        // to the modify screen.
        type(check, R.id.re_phone_password, "123456");
        check.findViewById(R.id.re_phone_step).performClick();
        Intent modify = next(check);
        assertEquals(ModifyPhoneActivity.class.getName(), modify.getComponent().getClassName());

        ModifyPhoneActivity change = Robolectric.buildActivity(ModifyPhoneActivity.class, modify).setup().get();
        type(change, R.id.change_phone_number, "13900000009");
        // Requesting a code makes the server store it under "update_mobile:" plus the typed
        // number, which code() then reads back.
        change.findViewById(R.id.change_getverification).performClick();
        type(change, R.id.change_verification_code, code("update_mobile:13900000009"));
        change.findViewById(R.id.change_determine).performClick();
        // A successful change sends the user back to login, and the server's first user record now
        // holds the new number.
        assertEquals(LoginActivity.class.getName(), next(change).getComponent().getClassName());
        assertEquals("13900000009", server.server().data("users").getJSONArray("users").getJSONObject(0).getString("mobile"));

        // Reopens the mine tab with "2", a different session from the one whose phone was just
        // changed.
        mine = MineTab.open(server, "2");
        info = Robolectric.buildActivity(UserInfoActivity.class, MineTab.tap(mine, R.id.my_rela)).setup().get();
        MineTab.drain();
        info.findViewById(R.id.cancellation).performClick();
        Intent cancelling = next(info);
        assertEquals(CancellationActivity.class.getName(), cancelling.getComponent().getClassName());
        CancellationActivity cancel = Robolectric.buildActivity(CancellationActivity.class, cancelling).setup().get();
        // Cancellation needs the password, the phone number, and the code issued to it under the
        // "cancel:" key.
        type(cancel, R.id.pwd, "654321");
        type(cancel, R.id.cancellation_phone_number, "13800000002");
        cancel.findViewById(R.id.getverification).performClick();
        type(cancel, R.id.cancellation_verification_code, code("cancel:13800000002"));
        cancel.findViewById(R.id.cancellation_next).performClick();
        Intent confirm = next(cancel);
        assertEquals(CancellationUserActivity.class.getName(), confirm.getComponent().getClassName());

        CancellationUserActivity last = Robolectric.buildActivity(CancellationUserActivity.class, confirm).setup().get();
        // The tips row opens its screen, and the test then carries on with the same activity.
        last.findViewById(R.id.important_tips).performClick();
        assertEquals(AgreementTipsActivity.class.getName(), next(last).getComponent().getClassName());
        last.findViewById(R.id.cancellation_bt).performClick();
        // Agreeing in the final dialog sends the cancellation; the server's user list is then
        // expected to shrink to two entries.
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        assertTrue(AppDriver.waitUntil(() -> server.server().data("users").getJSONArray("users").size() == 2, 5000));
        // The cancelled number is gone while the other account's record remains.
        assertNull(findUser("13800000002"));
        assertNotNull(findUser("13800000003"));
    }

    /**
     * Scans the server's user list for the first record whose mobile equals the argument. It
     * returns null when none matches; calling equals on the argument means a record without a
     * mobile does not throw.
     */
    private Object findUser(String mobile) {
        for (Object o : server.server().data("users").getJSONArray("users")) {
            if (mobile.equals(((com.alibaba.fastjson.JSONObject) o).getString("mobile"))) {
                return o;
            }
        }
        return null;
    }
}
