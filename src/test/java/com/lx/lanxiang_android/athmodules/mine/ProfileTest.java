/*
 * Exercises the profile screen against the stub server, with the test standing in for the camera,
 * the crop screen and WeChat. It waits for the profile data and the storage credentials. It then
 * answers the camera and crop requests by writing PNG bytes where each request points, and checks
 * that the server, the saved preferences and the uploaded URL agree on the new avatar. Next it
 * changes the nickname, checks the extra the identity row sends, and binds WeChat. Each result is
 * checked on the server's user record at index 1.
 */
package com.lx.lanxiang_android.athmodules.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.other.login.ExamTypeActivity;
import com.lx.lanxiang_android.other.login.Screens;
import com.lx.lanxiang_android.other.login.UserInfoActivity;
import com.lx.lanxiang_android.other.login.setting.SetNameActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;
import com.lx.lanxiang_android.wxapi.WeChatLoginTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

/**
 * H1, the profile, from the start: splash, home, the "mine" tab, its profile row
 * (UserInfoActivity). A new avatar from the camera, cropped, goes to the cloud storage with the
 * server's temporary credentials and becomes the user's; then the nickname, the exam identity row
 * and binding WeChat. The test plays the camera, the crop screen and WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * A fixed PNG image, written as both the camera and the crop output, then compared byte for
     * byte with what the avatar URL serves.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void newAvatarNicknameIdentityAndWeChat() throws Exception {
        // WeChat is installed before the profile opens, so the bind row later finds it.
        WeChatLoginTest.installWeChat();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                MineTab.tap(MineTab.open(server, "2"), R.id.my_rela)).setup().get();
        TextView identity = info.findViewById(R.id.user_info_identname);
        // The identity text appearing shows that the profile reply has been applied.
        assertTrue(AppDriver.waitUntil(() -> "江苏-教师资格证".equals(identity.getText().toString()), 5000));
        // An effectively final copy for the lambda below, because info is reassigned later.
        UserInfoActivity shown = info;
        // The upload needs these credentials, so the photo flow waits for them before it starts.
        assertTrue(AppDriver.waitUntil(() -> UserInfoActivity.getOss(shown) != null, 5000)); // the storage's credentials came

        // the device's shared storage, whose all-files access the app holds; the camera granted
        ShadowEnvironment.addExternalDir("shared");
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        info.findViewById(R.id.user_info_avatar).performClick();
        PopupWindow options = shadowOf(AppDriver.app()).getLatestPopupWindow();
        options.getContentView().findViewById(R.id.camera).performClick();

        // The capture is a request for a result that nothing in the test answers. The test writes
        // the photo to temp.png under info.sdCardPath and then delivers RESULT_OK itself.
        IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Files.write(new File(info.sdCardPath, "temp.png").toPath(), PNG);
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The app then asks for a crop with an "output" URI; the test writes the cropped image to
        // that path before returning RESULT_OK.
        IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Files.write(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()).toPath(), PNG);
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);

        // The upload and the profile update both run off the main thread, so this allows up to
        // 10000 ms.
        assertTrue(AppDriver.waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The server's headimgurl must equal the saved avatar, and fetching it must return exactly
        // the PNG bytes.
        String avatar = user().getString("headimgurl");
        assertEquals(avatar, new SPUtils(info).getUserAvatar());
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(PNG, in.readAllBytes());
        }

        MineTab.drain();
        info.findViewById(R.id.user_info_nickname).performClick();
        // The name screen is built from the intent the nickname row started, through Screens.
        SetNameActivity name = Screens.launch(Screens.started(SetNameActivity.class));
        ((EditText) name.findViewById(R.id.set_name_user)).setText("李小同");
        name.findViewById(R.id.carry_out).performClick();
        // Saving starts the profile again, and it is rebuilt so the shown nickname can be checked.
        info = Screens.launch(Screens.started(UserInfoActivity.class));
        assertEquals("李小同", user().getString("nickname"));
        assertEquals("李小同", ((TextView) info.findViewById(R.id.user_info_username)).getText().toString());

        info.findViewById(R.id.user_info_identity).performClick();
        // The identity row sends type 2 to the exam type screen.
        assertEquals(2, Screens.started(ExamTypeActivity.class).getIntExtra("type", 0));

        assertEquals("未绑定", ((TextView) info.findViewById(R.id.user_info_wxbind)).getText().toString());
        info.findViewById(R.id.user_info_wx).performClick();
        // WeChatLoginTest.answerAs plays WeChat's reply with the given id, which the server must
        // then store as this user's wx_unionid.
        WeChatLoginTest.answerAs(server, "uWxNew0002");
        assertTrue(AppDriver.waitUntil(() -> "uWxNew0002".equals(user().getString("wx_unionid")), 5000));
    }

    /**
     * Index 1 of the server's user list is the record this test expects the session opened with
     * "2" to change.
     */
    private JSONObject user() {
        return server.server().data("users").getJSONArray("users").getJSONObject(1);
    }
}
