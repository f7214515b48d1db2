/*
 * Tests the SDK's download manager end to end against the stub server. setUp starts the server,
 * replaces the SDK storage with an in-memory map and initialises the player SDK. Each test then
 * inserts one download config and waits until its operator reports FINISH at full progress before
 * it checks the file on disk. The map lets the tests see what the manager stored.
 */
package com.bokecc.sdk.mobile.download;

import static com.bokecc.CcCloudSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.bokecc.CcCloudSupport;
import com.bokecc.download.HdDownloader;
import com.bokecc.sdk.mobile.play.InitializeManager;
import com.bokecc.sdk.mobile.util.DWSdkStorage;
import com.bokecc.sdk.mobile.util.DWStorageUtil;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VodDownloadManagerTest {
    private static final String VIDEO = "6C941CCD4DCABE1F63835A29B2A11961";
    private CcCloudSupport cc;
    /**
     * Backs the SDK storage; JUnit makes a new instance for each test, so every test starts with
     * an empty map.
     */
    private final Map<String, String> stored = new HashMap<>();

    @Before
    public void setUp() {
        cc = new CcCloudSupport();
        DWStorageUtil.setDWSdkStorage(new DWSdkStorage() {
            @Override
            public void put(String key, String value) {
                stored.put(key, value);
            }

            @Override
            public String get(String key) {
                // An absent key returns empty text rather than null, so readers of this storage
                // never get null back.
                return stored.containsKey(key) ? stored.get(key) : "";
            }
        });
        // Runs after the storage is installed, so any storage use during initialisation goes to
        // the map.
        InitializeManager.getInstance(RuntimeEnvironment.getApplication()).initialize();
    }

    @After
    public void tearDown() {
        cc.stop();
    }

    @Test
    public void anInsertedVideoIsDownloadedToItsFileAndTheListIsStored() {
        VodDownloadManager manager = VodDownloadManager.getInstance();
        ArrayList<DownloadConfig> configs = new ArrayList<>();
        // Only the video id and the title are set; the second test shows that the title becomes
        // the file name, followed by .mp4, in the cc_vod folder.
        configs.add(new DownloadConfig(VIDEO, "", "小林的课程_cg_1", 0, 0, "", 0, ""));
        manager.insertBatchDownload(configs);
        // The inserted download is looked up by its title, not by its video id.
        assertTrue(manager.isExistDownloadInfo("小林的课程_cg_1"));

        final DownloadOperator operator = manager.getDownloadOperators().get(0);
        // the downloader reports FINISH before the last chunk's progress
        await("download", () -> operator.getStatus() == HdDownloader.FINISH && operator.getDownloadProgressBarValue() == 100);
        File file = new File(operator.getVodDownloadBean().getFilePath());
        // The finished file must be the full 65536 bytes.
        assertEquals(65536, file.length());
        // A finished download no longer appears in the data tool's list of download infos.
        assertTrue(manager.getDownloadDataTool().getAllVodDownloadInfoList().isEmpty());

        // Calling init again rebuilds the operators, and the finished status must survive the
        // rebuild.
        manager.init(RuntimeEnvironment.getApplication());
        assertEquals(HdDownloader.FINISH, manager.getDownloadOperators().get(0).getStatus());
        // The download list was stored in the map under this key.
        assertFalse(stored.get("vod_download_list").isEmpty());
    }

    @Test
    public void aPartFileLeftAtThePathIsReplacedWhenTheHostSendsTheWholeVideo() throws IOException {
        byte[] served;
        // Fetches the exact bytes the stub serves for this video, through the same address rewrite
        // the app uses, so they can be used to build the leftover part and to compare the final
        // file.
        try (InputStream in = new URL(ServerSetting.url("https://vod-media.videocloud.example/" + VIDEO + ".mp4")).openStream()) {
            served = in.readAllBytes();
        }
        // the download folder of this test's app (the SDK's start keeps the first app it was given)
        VodDownloadManager manager = VodDownloadManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        // an earlier, interrupted download of the same lesson left its first part; the host ignores the range
        File file = new File(new File(RuntimeEnvironment.getApplication().getFilesDir(), "cc_vod"), "小林的课程_cg_2.mp4");
        file.getParentFile().mkdirs();
        // Writes the first 20000 of the served bytes, so a result that appended the whole video
        // after them would be 20000 bytes too long.
        Files.write(file.toPath(), Arrays.copyOf(served, 20000));

        ArrayList<DownloadConfig> configs = new ArrayList<>();
        configs.add(new DownloadConfig(VIDEO, "", "小林的课程_cg_2", 0, 0, "", 0, ""));
        manager.insertBatchDownload(configs);

        final DownloadOperator operator = manager.getDownloadOperators().get(0);
        await("download", () -> operator.getStatus() == HdDownloader.FINISH && operator.getDownloadProgressBarValue() == 100);
        // The download must reuse the existing path and end up holding exactly the served bytes,
        // with nothing from the old part left in front or behind.
        assertEquals(file.getAbsolutePath(), operator.getVodDownloadBean().getFilePath());
        assertEquals(served.length, file.length());
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
    }
}
