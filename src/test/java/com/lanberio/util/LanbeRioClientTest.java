/*
 * Fetches a lesson archive through ServerSetting.url, unpacks it under a temporary folder and
 * points LanbeRioClient's static savePath and NORMAL_DIR there. getPlayInfo then reads the lesson
 * back by its id and an app key. Both fields are static, so the @Before must set them before every
 * test, or values left by another test would send the lookup elsewhere.
 */
package com.lanberio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;


import com.lanberio.bean.PlayInfoBean;

import com.lx.lanxiang_android.athtools.httptools.ServerSetting;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * The lesson package a user downloads is read back for offline play: its playback data is
 * decrypted with the app's key, and a wrong key is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class LanbeRioClientTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void downloadAndUnpackTheLesson() throws Exception {
        File zip = folder.newFile("lesson.zip");
        // TemporaryFolder.newFile has already created an empty lesson.zip, so the copy needs
        // REPLACE_EXISTING; without it Files.copy throws FileAlreadyExistsException.
        try (InputStream in = new URL(ServerSetting.url("http://resource-android-a.example/jzreplay7002.zip")).openStream()) {
            Files.copy(in, zip.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        // The trailing separator is needed because the unzip target below is built by plain
        // concatenation with NORMAL_DIR.
        LanbeRioClient.savePath = folder.getRoot().getPath() + File.separator;
        LanbeRioClient.NORMAL_DIR = "normal"; // the SDK's layout: an earlier test's APP sets ""
        Unzip.unzip(zip, new File(LanbeRioClient.savePath + LanbeRioClient.NORMAL_DIR));
    }

    @Test
    public void playInfoIsDecodedWithTheAppKey() throws Exception {
        PlayInfoBean info = LanbeRioClient.getPlayInfo("jzreplay7002", "YOUR_VALSAFEN_APP_KEY");

        assertEquals(5000, info.getDuration());
        assertEquals("doc7002", info.getPPTBean().getUuid());
        assertEquals(2, info.getPPTBean().getTotalPage());
        assertEquals(4, info.getEventList().size());
        // The audio path must sit under the unpacked normal directory. The assertion message
        // prints the actual URL when it does not.
        assertTrue(info.getAudioUrl(), info.getAudioUrl().endsWith("normal/jzreplay7002/audio_0_1700000000000_0_1700000005000.amr"));
    }

    @Test
    public void aWrongKeyCannotDecodeIt() {
        try {
            LanbeRioClient.getPlayInfo("jzreplay7002", "ANOTHER_APP_KEY");
            fail();
        } catch (Exception e) {
            // Any exception is caught, but its message must equal the text getPlayInfo gives on
            // failed decryption, so an unrelated error such as a missing file still fails the
            // test.
            assertEquals("解密失败", e.getMessage());
        }
    }
}
