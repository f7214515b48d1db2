/*
 * Follows sharing from the settings screen to the intent that reaches WeChat. A WeChat install is
 * faked and a logged-in user is stored. The application's onCreate is run again, then the share
 * button and the WeChat-friend entry in the popup are tapped. The started intent is checked for
 * its target package and for the title, link, description, scene and thumbnail it carries.
 */
package com.lx.lanxiang_android.athtools.thridtools.wxtotal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.activity.MySetActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Share the app to WeChat from the settings screen: the request reaches the WeChat SDK, and through it the WeChat app. */
@RunWith(RobolectricTestRunner.class)
public class WXShareTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void sharingTheAppHandsWeChatThePageTitleTextAndThumbnail() throws Exception {
        AppDriver.installWeChat();
        // a user who agreed and logged in starts the app again: APP registers with WeChat
        AppDriver.loggedIn("1", "token0001", "13800000001");
        // onCreate is called by hand after the login is stored, so the app starts again with that
        // login already in place.
        AppDriver.app().onCreate();
        Activity settings = AppDriver.launch(new Intent(AppDriver.app(), MySetActivity.class)).get();

        settings.findViewById(R.id.set_share).performClick();
        // The share choices appear in a PopupWindow, taken from the application shadow's latest
        // popup.
        PopupWindow share = shadowOf(AppDriver.app()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.weixinghaoyou).performClick();

        // Waits up to 8 seconds for an activity start; null means none came.
        Intent toWeChat = AppDriver.nextStartedActivity(8000);
        assertNotNull("nothing reached WeChat", toWeChat);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("示例学堂", toWeChat.getStringExtra("_wxobject_title"));
        assertEquals("https://www.app.example/share/downweb", toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("教师招聘、事业单位课程一应俱全，考试必备app！", toWeChat.getStringExtra("_wxobject_description"));
        // The default of -1 makes a missing scene extra fail against 0 instead of passing.
        assertEquals(0, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // Only the presence of the thumbnail bytes is checked, not their content.
        assertNotNull(toWeChat.getByteArrayExtra("_wxobject_thumbdata"));
    }

}
