/*
 * Drives the online playback screen from invite code to end: it waits for the replay's length and
 * first chat message, then pauses and checks that the clock holds still. After resuming, it checks
 * that the replay runs to its five-second end and brings the second message. Fixed-length waits
 * sample the clock, so the order pause, settle, sample, wait, compare matters.
 */
package com.dorbevex.webrtc_1vn.activity;

import static com.lx.lanxiang_android.athtools.thridtools.valsafen.LiveClassroomDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.WebrtcRoom;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An online playback, entered by the invite code of a finished class: the replay plays with its
 * time and chat under the room's watermark, and pauses and goes on from the play button.
 */
@RunWith(RobolectricTestRunner.class)
public class CusOnlinePlaybackActivityTest {
    /**
     * The rule serves the classroom responses, including the room behind RTC7002.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void theReplayPlaysWithItsChatAndPausesAndGoesOn() {
        // The enter tap opens whichever screen the server's answer for the code selects; the cast
        // fails the test if that is not the playback screen.
        CusOnlinePlaybackActivity room = (CusOnlinePlaybackActivity) AppDriver.launch(WebrtcRoom.enter("RTC7002", "小明")).get();
        TextView total = room.findViewById(R.id.tv_total_time);
        TextView current = room.findViewById(R.id.tv_current_time);
        // Waits up to 10 s for both the replay's total length of 00:00:05 and its first chat
        // message.
        assertTrue(waitUntil(() -> "00:00:05".contentEquals(total.getText()) && !room.chatMessages.isEmpty(), 10000));
        assertEquals("同学们好", room.chatMessages.get(0).getMessage());
        assertEquals("蓝象教育 回放", ((TextView) room.findViewById(R.id.tv_text)).getText().toString());

        View pause = room.findViewById(R.id.ui_pause);
        // The first tap pauses playback, and the pause overlay shows at once.
        room.findViewById(R.id.btn_play).performClick();
        assertEquals(View.VISIBLE, pause.getVisibility());
        // A condition that never holds turns waitUntil into a plain timed wait: 500 ms lets the
        // clock settle, the reading is taken, and one more second must leave it unchanged.
        waitUntil(() -> false, 500);
        String pausedAt = current.getText().toString();
        waitUntil(() -> false, 1000);
        assertEquals(pausedAt, current.getText().toString());

        // The second tap resumes playback and hides the overlay.
        room.findViewById(R.id.btn_play).performClick();
        assertEquals(View.GONE, pause.getVisibility());
        // Playing on to the end of the replay brings the second message, and a current time of
        // 00:00:05 shows it ran to its end.
        assertTrue(waitUntil(() -> room.chatMessages.size() == 2 && "00:00:05".contentEquals(current.getText()), 10000));
        assertEquals("老师好", room.chatMessages.get(1).getMessage());
    }
}
