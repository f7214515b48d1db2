/*
 * Builds a LivePlayer on a Robolectric activity and checks the int codes sendMessage returns for
 * each chat rule. The order of sends matters: the first accepted message starts the one-second
 * window that the identical next send falls into. The player is released at the end.
 */
package com.lanberio.player;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lanberio.widget.LivePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules a live class's chat keeps: an empty or over-long message is refused, and so is one
 * sent within a second of the last.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerTest {

    @Test
    public void chatRefusesEmptyLongAndTooQuickMessages() throws Exception {
        Activity screen = Robolectric.setupActivity(Activity.class);
        LivePlayer player = new LivePlayer(screen, new LivePlayerView(screen, null));
        // The 257-character message is the over-long case. It is sent before any message has been
        // accepted, so -5 comes from the length rule and not from the time window.
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 257; i++) {
            tooLong.append('字');
        }

        // The one-second window is kept for the whole process: let any earlier test's chat age out.
        Thread.sleep(1100);

        assertEquals(-1, player.sendMessage(""));
        assertEquals(-5, player.sendMessage(tooLong.toString()));
        assertEquals(0, player.sendMessage("老师好"));
        assertEquals(-4, player.sendMessage("老师好"));
        player.release();
    }
}
