/*
 * Plays a downloaded lesson offline. The test fetches the lesson package from the server, unpacks
 * it where the classroom client keeps downloads, and opens the playback screen with only the room
 * id and app key. It then checks the lesson's length, its chat and pause-and-resume through the
 * play button's selected state. The download and unpacking must finish before the screen is
 * launched, because the screen reads from the store that savePath points to.
 */
package com.dorbevex.webrtc_1vn.activity;

import static com.lx.lanxiang_android.athtools.thridtools.valsafen.LiveClassroomDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;
import com.lanberio.common.DBYHelper;
import com.lanberio.util.LanbeRioClient;
import com.lanberio.util.Unzip;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * An offline playback of a downloaded lesson: the host app downloads and unpacks the lesson
 * package as its downloads do, then opens the screen with the room and the app's key; the lesson
 * plays with its time and chat, and pauses and goes on from the play button.
 */
@RunWith(RobolectricTestRunner.class)
public class WebrtcOfflinePlaybackActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aDownloadedLessonPlaysWithItsChatAndPausesAndGoesOn() throws Exception {
        // The SDK must be initialised before the playback screen is built, just as for an online
        // entry.
        DBYHelper.getInstance().initDBY(AppDriver.app(), false, false);
        File zip = folder.newFile("lesson.zip");
        // Downloads the package for room jzreplay7002 from the client's download address, passed
        // through ServerSetting.url, into a zip file in the temporary folder.
        try (InputStream in = new URL(ServerSetting.url(LanbeRioClient.getDownloadUrl("jzreplay7002"))).openStream()) {
            Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // savePath is a static field, so this points the client's lesson store at the temporary
        // folder for this process. The package is then unpacked into its NORMAL_DIR subfolder.
        LanbeRioClient.savePath = folder.getRoot().getPath() + File.separator;
        Unzip.unzip(zip, new File(LanbeRioClient.savePath + File.separator + LanbeRioClient.NORMAL_DIR));

        Intent intent = new Intent(AppDriver.app(), WebrtcOfflinePlaybackActivity.class)
                .putExtra("roomId", "jzreplay7002").putExtra("appsecret", "YOUR_VALSAFEN_APP_KEY");
        WebrtcOfflinePlaybackActivity room = (WebrtcOfflinePlaybackActivity) AppDriver.launch(intent).get();
        TextView total = room.findViewById(R.id.tv_total_time);
        TextView current = room.findViewById(R.id.tv_current_time);
        // Waits up to 10 s for the lesson's length and first chat message to load.
        assertTrue(waitUntil(() -> "00:00:05".contentEquals(total.getText()) && !room.chatMessages.isEmpty(), 10000));
        assertEquals("同学们好", room.chatMessages.get(0).getMessage());
        // A selected play button means the lesson is playing; playback starts without a tap.
        assertTrue(room.findViewById(R.id.btn_play).isSelected());

        room.findViewById(R.id.btn_play).performClick();
        assertFalse(room.findViewById(R.id.btn_play).isSelected());
        // A condition that never holds makes this a plain 500 ms wait; then the clock is sampled
        // and must not move during a further 1.5 s.
        waitUntil(() -> false, 500);
        String pausedAt = current.getText().toString();
        waitUntil(() -> false, 1500);
        assertEquals(pausedAt, current.getText().toString());

        // Resuming selects the button again, and playing on brings the lesson's second chat
        // message.
        room.findViewById(R.id.btn_play).performClick();
        assertTrue(room.findViewById(R.id.btn_play).isSelected());
        assertTrue(waitUntil(() -> room.chatMessages.size() == 2, 10000));
        assertEquals("老师好", room.chatMessages.get(1).getMessage());
    }
}
