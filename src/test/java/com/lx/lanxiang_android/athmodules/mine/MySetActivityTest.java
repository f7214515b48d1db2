package com.lx.lanxiang_android.athmodules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.activity.AboutActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.CopyrightActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.MySetActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.SettingActivity;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.other.login.AgreementActivity;
import com.lx.lanxiang_android.other.login.LoginActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;
import com.suke.widget.SwitchButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * H4, settings, from the start: splash, home, the "mine" tab (Fragment_My), its settings row.
 */
@RunWith(RobolectricTestRunner.class)
public class MySetActivityTest {
    /**
     * Each test gets a fresh stub server, whose recorded requests are read back through last(url).
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void clearCacheAboutAgreementsPushUpdateCheckShareAndLogOut() throws Exception {
        Fragment_My mine = MineTab.open(server, "1");
        Intent settings = MineTab.tap(mine, R.id.my_setting);
        assertEquals(MySetActivity.class.getName(), settings.getComponent().getClassName());
        MySetActivity set = Robolectric.buildActivity(MySetActivity.class, settings).setup().get();

        // A 4096-byte file in the app's cache directory gives clear-cache something to delete, so
        // the file's absence proves the clearing ran.
        File cached = new File(set.getCacheDir(), "lesson.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        // Clearing happens only after the confirm dialog's tui_confirm button; the latest dialog
        // is the one this click just showed.
        set.findViewById(R.id.my_set_clean).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tui_confirm).performClick();
        assertFalse(cached.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        set.findViewById(R.id.set_about).performClick();
        // The update check goes over the network, so the toast is polled for; the getPreload
        // request confirms the answer came from the server.
        assertTrue(AppDriver.waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNotNull(server.last("mapi.study-portal.example/api/user/getPreload"));

        set.findViewById(R.id.set_about_us).performClick();
        // The started intent is read at once, without polling, because the test expects these rows
        // to start their activity within the click.
        Intent about = shadowOf(set).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        aboutScreen.findViewById(R.id.about_about_copyright).performClick();
        assertEquals(CopyrightActivity.class.getName(), shadowOf(aboutScreen).getNextStartedActivity().getComponent().getClassName());

        set.findViewById(R.id.yhxy_parent).performClick();
        Intent agreement = shadowOf(set).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement screen chooses which text to show from the "type" extra.
        assertEquals("yhxy", agreement.getStringExtra("type"));

        set.findViewById(R.id.my_set_class).performClick();
        Intent push = shadowOf(set).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), push.getComponent().getClassName());
        SettingActivity pushScreen = Robolectric.buildActivity(SettingActivity.class, push).setup().get();
        SwitchButton pushSwitch = pushScreen.findViewById(R.id.push_switch);
        // Flipping the switch from whatever state it starts in, then comparing it with
        // SPUtils.getPush, checks that the setting is stored at once.
        pushSwitch.setChecked(!pushSwitch.isChecked());
        assertEquals(pushSwitch.isChecked(), new SPUtils(pushScreen).getPush());

        set.findViewById(R.id.set_share).performClick();
        // The share popup is read straight from the activity's popupWindow field.
        PopupWindow share = set.popupWindow;
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.weixinghaoyou).performClick();
        // Choosing a target must dismiss the popup.
        assertFalse(share.isShowing());

        set.findViewById(R.id.my_set_out).performClick();
        // Logging out also needs the tui_confirm dialog. Afterwards the login screen is started,
        // the login flag is false, and settings is finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tui_confirm).performClick();
        Intent login = shadowOf(set).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(new SPUtils(set).isLogin());
        assertTrue(set.isFinishing());
    }
}
