/*
 * As user 3, launches the handout screen with a one-file file_json and expects it to report module
 * 9002 as read. It taps the download button, waits for the label to change and compares the saved
 * file's bytes with those the server holds for 9002. After draining the activities started so far,
 * a second tap on the same button must start a PDF view intent for the saved file. That intent
 * must go through the app's FileProvider with read permission granted.
 */
package com.lx.lanxiang_android.athmodules.courselive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.HandoutActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * D5, handouts. A lesson row of course 101 opens HandoutActivity with the lesson's file_json; the
 * handout downloads from the stand-in server and opens in a PDF viewer through the app's
 * FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class HandoutTest {
    /**
     * The handout's path, carried in file_json.
     */
    private static final String URL = "https://cdn.example/handouts/9002.pdf";

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aLessonHandoutDownloadsAndOpensInAPdfViewer() throws Exception {
        AppDriver.loggedIn("3", "token0003", "13800000003");
        // the device's shared storage, whose all-files access the screen checks
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        HandoutActivity screen = (HandoutActivity) AppDriver.launch(new Intent(AppDriver.app(), HandoutActivity.class)
                .putExtra("file_json", "[{\"id\": \"9002\", \"name\": \"教育学原理讲义\", \"path\": \"" + URL + "\"}]")
                .putExtra("red_dot_file_ids", "")).get();
        // Opening the screen reports module 9002 read, so the test waits for that request before
        // checking its parameter.
        assertTrue(AppDriver.waitUntil(() -> server.last("mapi.study-portal.example/api/notice/setModuleNoticeRead") != null, 5000));
        assertEquals("9002", server.last("mapi.study-portal.example/api/notice/setModuleNoticeRead").param("module_id"));

        ListView list = screen.findViewById(R.id.hand_listview);
        TextView download = list.getChildAt(0).findViewById(R.id.handout_item_download);
        download.performClick();
        // The label switching to 查看讲义 marks the download as finished; from then on the same button
        // opens the file.
        assertTrue(AppDriver.waitUntil(() -> "查看讲义".equals(download.getText().toString()), 5000));
        // The saved name is the handout's name followed by its id and .pdf, in bDownloader on
        // shared storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "bDownloader/教育学原理讲义9002.pdf");
        // The server's string is compared as UTF-8 bytes, so the download must match byte for
        // byte.
        byte[] served = server.server().data("courses").getJSONObject("handout_files").getString("9002").getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));

        // Empties the queue of started activities, so the next one read is the viewer.
        while (shadowOf(AppDriver.app()).getNextStartedActivity() != null) {
            // the storage-permission settings page the screen asked for
        }
        download.performClick();
        Intent view = AppDriver.nextStartedActivity(1000);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // getUriForFile with the app's provider authority builds the content URI the intent must
        // carry.
        assertEquals(FileProvider.getUriForFile(AppDriver.app(), "com.lx.lanxiang_android.fileprovider", saved), view.getData());
        // This flag lets the viewer read the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
