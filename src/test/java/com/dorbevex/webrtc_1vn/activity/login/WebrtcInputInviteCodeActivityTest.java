/*
 * Drives the invite-code screen against the classroom server: a wrong code, the code of a live
 * class and the code of a class not yet begun. One screen instance is reused across entries, so
 * the error shown for one code and the launch for the next come from the same screen. The
 * two-second looper advance before each tap clears the screen's tap guard.
 */
package com.dorbevex.webrtc_1vn.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.activity.LiveActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Entering a class by invite code: the code and nickname go to the classroom cloud; a wrong code
 * shows the error under the input, a code of a live class opens the live room with its auth info.
 */
@RunWith(RobolectricTestRunner.class)
public class WebrtcInputInviteCodeActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Built on the first entry and kept, so later entries type into the same screen.
     */
    private WebrtcInputInviteCodeActivity screen;

    private void enter(String code, String nickname) {
        if (screen == null) {
            screen = Robolectric.buildActivity(WebrtcInputInviteCodeActivity.class).setup().get();
        }
        ((EditText) screen.findViewById(R.id.et_invite_code)).setText(code);
        ((EditText) screen.findViewById(R.id.et_nickname)).setText(nickname);
        // taps closer than 1.5 s to the previous one (or to boot) are ignored
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The tap sends the code and nickname, and the result arrives asynchronously.
        screen.findViewById(R.id.tv_enter).performClick();
    }

    @Test
    public void aWrongCodeShowsTheErrorAndARightOneOpensTheLiveRoom() {
        enter("NOPE", "小明");
        TextView error = screen.findViewById(R.id.tv_error_msg);
        // A wrong code shows the error text in the screen's error view, which the test polls for
        // up to 5 s.
        assertTrue(AppDriver.waitUntil(() -> "邀请码错误".contentEquals(error.getText()), 5000));
        // server.last gives the latest recorded request to the auth-info path; its code parameter
        // shows that the typed text was sent.
        assertEquals("NOPE", server.last("api.classroom.example/api/room/authinfo").param("code"));

        enter("RTC7001", "小明");
        // After the right code, the started intent is captured instead of launched.
        Intent started = AppDriver.nextStartedActivity(5000);
        assertNotNull(started);
        assertEquals(LiveActivity.class.getName(), started.getComponent().getClassName());
        // The auth-info extra is the server's JSON text passed through; only its room id is
        // checked.
        assertTrue(started.getStringExtra("authinfo").contains("\"roomId\":\"jzlive7001\""));
        assertEquals("小明", started.getStringExtra("nickname"));
    }

    @Test
    public void aClassNotBegunShowsTheTimeToItsStart() {
        // RTC7003 names a class whose start is less than an hour away.
        enter("RTC7003", "小明");
        TextView state = screen.findViewById(R.id.tv_state_info);
        assertTrue(AppDriver.waitUntil(() -> screen.getString(R.string.error_room_not_start).contentEquals(state.getText()), 5000));
        // The countdown container appears only in the not-started state.
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.ll_cout_down_container).getVisibility());
        String countDown = ((TextView) screen.findViewById(R.id.tv_time_count_down)).getText().toString();
        // The pattern accepts 00:50:00 to 00:59:59, leaving room for the seconds that pass before
        // the read.
        assertTrue(countDown, countDown.matches("00:5\\d:\\d\\d"));
        // No activity is started for a class that has not begun.
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
    }
}
