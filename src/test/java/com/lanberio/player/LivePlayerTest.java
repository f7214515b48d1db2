/*
 * Drives LivePlayer under Robolectric with a bare Activity and a view built from it. The first
 * test checks the result codes sendMessage returns for empty, too-long, accepted and repeated
 * messages. The second feeds messages in the engine's field format and checks the last batch
 * passed to the chat refresh callback.
 */
package com.lanberio.player;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lanberio.bean.ChatBean;
import com.lanberio.widget.LivePlayerView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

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
        StringBuilder tooLong = new StringBuilder();
        // The message is 257 characters long, one more than the length this test expects to be
        // accepted, so sendMessage returns -5.
        for (int i = 0; i < 257; i++) {
            tooLong.append('字');
        }

        // The one-second window is kept for the whole process: let any earlier test's chat age out.
        Thread.sleep(1100);

        // The order matters: only "老师好" on the next line is accepted and starts the one-second
        // window, so repeating it at once gets -4.
        assertEquals(-1, player.sendMessage(""));
        assertEquals(-5, player.sendMessage(tooLong.toString()));
        assertEquals(0, player.sendMessage("老师好"));
        assertEquals(-4, player.sendMessage("老师好"));
        player.release();
    }

    @Test
    public void theLastChatMessageOfABurstIsShown() throws Exception {
        Activity screen = Robolectric.setupActivity(Activity.class);
        LivePlayer player = new LivePlayer(screen, new LivePlayerView(screen, null));
        ArrayList<ArrayList<ChatBean>> shown = new ArrayList<>();
        player.setChatMsgRefreshCallback(shown::add);
        // Chat batches are refreshed every 1000 ms. The first two seconds of idling let any
        // refresh already due run before messages arrive.
        player.setChatMsgFreshTime(1000);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        player.showMessage(message("老师好"), false);
        // Runs whatever the first message posted, so the second arrives as a separate step of the
        // same burst.
        shadowOf(getMainLooper()).idle();
        player.showMessage(message("听得见"), false);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The last callback batch holds both messages in arrival order, so "听得见" is the second.
        ArrayList<ChatBean> last = shown.get(shown.size() - 1);
        assertEquals(2, last.size());
        assertEquals("听得见", last.get(1).getMessage());
        player.release();
    }

    /** One chat message as the classroom engine hands it over. */
    private static ArrayList<HashMap<String, byte[]>> message(String text) throws Exception {
        // Every field is a byte array, as the engine delivers it. The text is URL-encoded before
        // conversion, so the player is expected to decode it.
        HashMap<String, byte[]> fields = new HashMap<>();
        fields.put("username", "学员".getBytes(StandardCharsets.UTF_8));
        fields.put("role", "2".getBytes(StandardCharsets.UTF_8));
        fields.put("msg", java.net.URLEncoder.encode(text, "UTF-8").getBytes(StandardCharsets.UTF_8));
        fields.put("timestamp", "1700000000".getBytes(StandardCharsets.UTF_8));
        fields.put("uid", "u1".getBytes(StandardCharsets.UTF_8));
        ArrayList<HashMap<String, byte[]>> list = new ArrayList<>();
        list.add(fields);
        return list;
    }
}
