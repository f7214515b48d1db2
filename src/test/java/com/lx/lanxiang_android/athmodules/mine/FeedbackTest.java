/*
 * Checks sending feedback from the settings screen as user 1, with a picture that goes through the
 * real picker screen and the stub cloud storage. openFeedbackWithAPicture does the shared set-up
 * in a fixed order: credentials, a file on external storage, the permission, the picker's result
 * fed back, then the thumbnail. One test sends text and checks the stub received the picture's
 * address, whose content is fetched and compared byte for byte. The other test removes the picture
 * first and checks that no address is sent.
 */
package com.lx.lanxiang_android.athmodules.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.activity.FeedBackActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.MySetActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * H5, feedback with a picture, from the start: splash, home, the "mine" tab, settings
 * (MySetActivity), its feedback row (FeedBackActivity). The picture picked goes to the cloud
 * storage and its address is sent with the text.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Opens feedback from the "mine" tab's settings, waits for the storage's credentials, picks a
     * picture and returns the screen once the picture is shown.
     */
    private FeedBackActivity openFeedbackWithAPicture() throws Exception {
        MySetActivity set = Robolectric.buildActivity(MySetActivity.class,
                MineTab.tap(MineTab.open(server, "1"), R.id.my_setting)).setup().get();
        set.findViewById(R.id.set_feedback).performClick();
        // The settings screen's own started-activity record gives the feedback intent, which
        // AppDriver.launch then starts.
        FeedBackActivity feedback = (FeedBackActivity) AppDriver.launch(shadowOf(set).getNextStartedActivity()).get();
        // The private oss field is read by reflection, and it becoming non-null is taken as the
        // storage credentials having arrived.
        Field oss = FeedBackActivity.class.getDeclaredField("oss");
        oss.setAccessible(true);
        assertTrue(AppDriver.waitUntil(() -> { // the storage's credentials came
            try {
                return oss.get(feedback) != null;
            } catch (IllegalAccessException e) {
                // A reflection failure fails the test instead of reading as not ready.
                throw new AssertionError(e);
            }
        }, 5000));

        // A real PNG file is written under external storage so the picker has a picture to return.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/desk.png");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), ProfileTest.PNG);
        // The write permission is granted before the add tap, so that tap runs with it already
        // held.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        feedback.findViewById(R.id.feed_back_add).performClick();
        // The picker is not started for real: its request is taken from the feedback screen and
        // run as its own activity.
        IntentForResult picking = shadowOf(feedback).getNextStartedActivityForResult();
        MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, picking.intent).setup().get();
        selector.pick(new ArrayList<>(List.of(photo.getPath())));
        // The picker's result code and data go back through the original request, as the system
        // would deliver them.
        shadowOf(feedback).receiveResult(picking.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        LinearLayout photos = feedback.findViewById(R.id.feed_back_photo);
        // Ten seconds, longer than the other waits, for the thumbnail to be added to the photo
        // row.
        assertTrue(AppDriver.waitUntil(() -> photos.getChildCount() == 1, 10000));
        return feedback;
    }

    @Test
    public void feedbackWithAPicture() throws Exception {
        FeedBackActivity feedback = openFeedbackWithAPicture();
        // The upload to the stub storage is confirmed by its toast before any text is sent.
        assertTrue(AppDriver.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 5000));

        EditText text = feedback.findViewById(R.id.feed_back_content);
        // Eight characters with the padding and four without, under ten either way, so the
        // rejection holds whether or not the text is trimmed.
        text.setText("  题目太少  ");
        feedback.findViewById(R.id.feed_back_submit).performClick();
        assertEquals("不能少于10个字", ShadowToast.getTextOfLatestToast());
        // Fifteen characters, enough to pass the ten-character check.
        text.setText("希望错题本可以按知识点导出打印");
        feedback.findViewById(R.id.feed_back_submit).performClick();
        // A successful submit closes the screen.
        assertTrue(AppDriver.waitUntil(feedback::isFinishing, 5000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The stub keeps each feedback it receives, and entry 0 is the only one this test sends.
        JSONObject sent = server.server().data("mine").getJSONArray("feedback").getJSONObject(0);
        assertEquals("1", sent.getString("user_id"));
        assertEquals("希望错题本可以按知识点导出打印", sent.getString("content"));
        JSONArray files = sent.getJSONArray("files");
        assertEquals(1, files.size());
        // The sent address is opened and must return exactly the PNG bytes written earlier.
        try (InputStream in = new URL(files.getString(0)).openStream()) {
            assertArrayEquals(ProfileTest.PNG, in.readAllBytes());
        }
    }

    /** A picture tapped away before sending is not sent with the text. */
    @Test
    public void aRemovedPictureIsNotSent() throws Exception {
        FeedBackActivity feedback = openFeedbackWithAPicture();
        LinearLayout photos = feedback.findViewById(R.id.feed_back_photo);
        // The count is checked without waiting, so tapping the thumbnail must remove it at once,
        // with no dialog.
        photos.getChildAt(0).performClick();
        assertEquals(0, photos.getChildCount());

        ((EditText) feedback.findViewById(R.id.feed_back_content)).setText("希望错题本可以按知识点导出打印");
        feedback.findViewById(R.id.feed_back_submit).performClick();
        assertTrue(AppDriver.waitUntil(feedback::isFinishing, 5000));
        JSONObject sent = server.server().data("mine").getJSONArray("feedback").getJSONObject(0);
        // An empty files array is expected, not a missing one.
        assertEquals(0, sent.getJSONArray("files").size());
    }
}
