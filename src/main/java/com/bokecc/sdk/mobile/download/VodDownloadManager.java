/*
 * Keeps one process-wide list of DownloadOperator objects, guarded by the manager's lock, and
 * mirrors it as a JSON array under one storage key. init rebuilds the list from storage without
 * starting anything, and insertBatchDownload adds and starts new downloads. Each operator calls
 * save on every status change, and deleteDownload cancels, removes and saves. fetchPlayUrl is the
 * static lookup the operators run on their pool thread before downloading.
 */
package com.bokecc.sdk.mobile.download;

import android.content.Context;

import com.bokecc.download.HdDownloader;
import com.bokecc.sdk.mobile.live.ReplayHttpClient;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.util.DWSdkStorage;
import com.bokecc.sdk.mobile.util.DWStorageUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The video downloads: each asked video is looked up on the video cloud and saved by a
 * downloader. The list is kept in the app's storage for the SDK, so it survives a restart.
 */
public class VodDownloadManager {
    private static final String TAG = "VodDownloadManager";
    private static final String PLAY_INFO_URL = "https://vod.videocloud.example/api/video/playinfo";
    private static final String STORAGE_KEY = "vod_download_list";
    private static final VodDownloadManager INSTANCE = new VodDownloadManager();

    /**
     * Guarded by this manager's lock; code outside the manager gets copies from
     * getDownloadOperators.
     */
    private final List<DownloadOperator> operators = new ArrayList<>();
    private final DownloadDataTool dataTool = new DownloadDataTool();
    /**
     * Null until init; a path built before then has no folder, so the file name alone becomes a
     * relative path.
     */
    private File downloadDir;

    /** Reads the download list. */
    public class DownloadDataTool {
        /** The downloads not finished yet. */
        public ArrayList<VodDownloadBean> getAllVodDownloadInfoList() {
            ArrayList<VodDownloadBean> list = new ArrayList<>();
            // Loops over a copy, so the list may change while this runs.
            for (DownloadOperator operator : getDownloadOperators()) {
                if (operator.getStatus() != HdDownloader.FINISH) {
                    list.add(operator.getVodDownloadBean());
                }
            }
            return list;
        }
    }

    private VodDownloadManager() {
    }

    public static VodDownloadManager getInstance() {
        return INSTANCE;
    }

    /** Sets the download folder and takes up the stored list; a download that was running waits. */
    public synchronized void init(Context context) {
        downloadDir = new File(context.getFilesDir(), "cc_vod");
        // Clearing first lets init run again without doubling the list; operators already running
        // are dropped from it but not cancelled.
        operators.clear();
        DWSdkStorage storage = DWStorageUtil.getDWSdkStorage();
        // Missing storage is treated like an empty stored list.
        String saved = storage == null ? "" : storage.get(STORAGE_KEY);
        if (saved == null || saved.isEmpty()) {
            return;
        }
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                VodDownloadBean bean = VodDownloadBean.fromJson(array.getJSONObject(i));
                // Nothing is running after a restart, so a stored DOWNLOAD becomes WAIT. None of
                // these operators is started here; resume starts one because it has no downloader
                // yet.
                if (bean.status == HdDownloader.DOWNLOAD) {
                    bean.status = HdDownloader.WAIT;
                }
                operators.add(new DownloadOperator(bean, this));
            }
        } catch (JSONException e) {
            // Entries read before a bad one stay in the list and the rest are lost from memory;
            // the next save overwrites the stored text.
            ELog.e(TAG, "stored list " + e);
        }
    }

    /** Adds and starts a download for each config whose file name is not in the list yet. */
    public synchronized void insertBatchDownload(ArrayList<DownloadConfig> configs) {
        for (DownloadConfig config : configs) {
            // The check sees operators added earlier in this loop, so a name repeated within one
            // batch is added only once.
            if (isExistDownloadInfo(config.fileName)) {
                continue;
            }
            // Example: the name lesson1 gives the file lesson1.mp4 in the download folder.
            File file = new File(downloadDir, config.fileName + ".mp4");
            DownloadOperator operator = new DownloadOperator(new VodDownloadBean(config, file.getAbsolutePath(),
                    HdDownloader.WAIT), this);
            operators.add(operator);
            operator.start();
        }
        // One save covers the whole batch; an operator whose lookup later fails saves again when
        // it pauses.
        save();
    }

    public synchronized boolean isExistDownloadInfo(String fileName) {
        for (DownloadOperator operator : operators) {
            if (operator.getVodDownloadBean().getFileName().equals(fileName)) {
                return true;
            }
        }
        return false;
    }

    public synchronized List<DownloadOperator> getDownloadOperators() {
        return new ArrayList<>(operators);
    }

    /** Stops a download and removes it with its file. */
    public synchronized void deleteDownload(DownloadOperator operator) {
        // Cancelling first marks the operator, so a lookup still running will not start a
        // downloader for the removed entry.
        operator.cancel();
        operators.remove(operator);
        // The result of delete is not checked, so a file that was never written causes no error.
        new File(operator.getVodDownloadBean().getFilePath()).delete();
        save();
    }

    public DownloadDataTool getDownloadDataTool() {
        return dataTool;
    }

    /** Writes the list to the app's storage for the SDK. */
    synchronized void save() {
        DWSdkStorage storage = DWStorageUtil.getDWSdkStorage();
        // Without storage nothing is written and the list lives only in memory.
        if (storage == null) {
            return;
        }
        JSONArray array = new JSONArray();
        try {
            // A JSON error writes nothing, so the stored list keeps its last written text.
            for (DownloadOperator operator : operators) {
                array.put(operator.getVodDownloadBean().toJson());
            }
        } catch (JSONException e) {
            ELog.e(TAG, "save " + e);
            return;
        }
        storage.put(STORAGE_KEY, array.toString());
    }

    /**
     * The video's best address on the video cloud, or null when the cloud does not know the video.
     * It blocks: call it off the main thread.
     */
    public static String fetchPlayUrl(String videoId) {
        String text;
        try {
            // The id is URL-encoded; UTF-8 is always supported in Java, so the catch is there only
            // for the checked exception.
            text = ReplayHttpClient.fetchText(PLAY_INFO_URL + "?videoid=" + URLEncoder.encode(videoId, "UTF-8"), 8000);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        if (text == null) {
            return null;
        }
        try {
            // The answer must be a JSON object with a urls array. Its first entry is taken, an
            // empty array gives null, and any other shape is logged and gives null.
            JSONArray urls = new JSONObject(text).getJSONArray("urls");
            return urls.length() == 0 ? null : urls.getString(0);
        } catch (JSONException e) {
            ELog.e(TAG, "play info " + e);
            return null;
        }
    }
}
