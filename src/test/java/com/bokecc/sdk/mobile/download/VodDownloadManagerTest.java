package com.bokecc.sdk.mobile.download;

import static com.bokecc.CcCloudSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.bokecc.CcCloudSupport;
import com.bokecc.download.HdDownloader;
import com.bokecc.sdk.mobile.play.InitializeManager;
import com.bokecc.sdk.mobile.util.DWSdkStorage;
import com.bokecc.sdk.mobile.util.DWStorageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VodDownloadManagerTest {
    private static final String VIDEO = "6C941CCD4DCABE1F63835A29B2A11961";
    private CcCloudSupport cc;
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
                return stored.containsKey(key) ? stored.get(key) : "";
            }
        });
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
        configs.add(new DownloadConfig(VIDEO, "", "小林的课程_cg_1", 0, 0, "", 0, ""));
        manager.insertBatchDownload(configs);
        assertTrue(manager.isExistDownloadInfo("小林的课程_cg_1"));

        final DownloadOperator operator = manager.getDownloadOperators().get(0);
        // the downloader reports FINISH before the last chunk's progress
        await("download", () -> operator.getStatus() == HdDownloader.FINISH && operator.getDownloadProgressBarValue() == 100);
        File file = new File(operator.getVodDownloadBean().getFilePath());
        assertEquals(65536, file.length());
        assertTrue(manager.getDownloadDataTool().getAllVodDownloadInfoList().isEmpty());

        manager.init(RuntimeEnvironment.getApplication());
        assertEquals(HdDownloader.FINISH, manager.getDownloadOperators().get(0).getStatus());
        assertFalse(stored.get("vod_download_list").isEmpty());
    }
}
