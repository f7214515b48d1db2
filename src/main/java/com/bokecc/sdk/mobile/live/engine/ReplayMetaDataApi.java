/*
 * Loads the metadata that goes with a replay (a rule file, then page, chat, broadcast, Q&A,
 * practice, animation and draw data) either from remote hosts or from a folder already on disk,
 * and serves the parsed results to callers. The rule is loaded first and sets dataRule; the other
 * acquire methods return early without it. Each acquire method raises pendingLoadCount and hands
 * its work to a thread pool, and each finished task lowers it, so
 * RequestCallBack.onMetaLoadSuccess fires when the count drains, while onResult reports each
 * category. Draw shards are listed from pagesList, so pages must finish loading before draws are
 * queued. Shards are tracked per document page in countdown and failure maps, so each page can be
 * checked, retried and reported on its own, and chat segment downloads follow seekTo to the
 * segment that holds the new playback time.
 */
package com.bokecc.sdk.mobile.live.engine;

import android.content.Context;
import android.text.TextUtils;

import com.bokecc.common.utils.FileUtil;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.ReplayHttpClient;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.config.ReplayHostConfig;
import com.bokecc.sdk.mobile.live.config.ReplayMetaRule;
import com.bokecc.sdk.mobile.live.pojo.DownLoadResponseBean;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayCacheDrawData;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageAnimation;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPracticeMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticQAMsg;
import com.bokecc.sdk.mobile.live.util.IOThreadPoolManager;
import com.bokecc.sdk.mobile.live.util.JsonStream;
import com.bokecc.sdk.mobile.live.util.ThreadPoolManager;
import com.bokecc.sdk.mobile.live.util.json.JsonTextReader;
import com.bokecc.sdk.mobile.live.util.report.DocReport;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

/**
 * ReplayMetaDataApi
 */

public class ReplayMetaDataApi {

    private static final String TAG = "ReplayMetaDataApi";
    /**
     * Tried in order for the rule file only; each entry is used as the complete URL, with nothing
     * appended to it.
     */
    private final List<String> primaryHosts;
    /**
     * Tried in order for every other file. The URL is host + uniquePrefix + jsonName, joined with
     * no separator added, and failure records name the last entry in the list.
     */
    private final List<String> backupHosts;
    /**
     * Root folder for this replay. Network downloads land directly in it, while local mode reads
     * the original files from its meta subfolder and copies them into its metacache subfolder.
     */
    private final String storagePath;
    /**
     * Path fragment taken from the rule. Only the network rule loader assigns it; the local rule
     * loader leaves it as it was.
     */
    private String uniquePrefix;
    /**
     * Must be set before any load finishes, because notifyOneLoadDone and notifyDrawFileStepDone
     * call onMetaLoadSuccess on it without checking for null, unlike the onResult calls.
     */
    public RequestCallBack callBack;

    /**
     * Null until a rule load succeeds. While it is null, isLoadBlocked turns the acquire methods
     * into no-ops (the page variants still answer their callback with a failure), and the static
     * getters return fresh empty lists.
     */
    private ReplayMetaRule dataRule; // 元数据规则
    /**
     * Holds the last path segment of uniquePrefix. It is appended after an underscore to
     * downloaded draw file names, and clearExtraUnusedDrawFiles keeps only the draw files whose
     * names contain it.
     */
    private String uniqueId; // draw 文件唯一标识
    /**
     * Holds seconds, or -1 when unset. saveChatsToStorage reads it once, when its worker starts,
     * to choose the first segment, and only a positive value has any effect.
     */
    private long lastPosition = -1L; // 最后一次 seek position（秒）
    /**
     * seekTo writes a segment index here, and the chat download loop reads it and resets it to 0.
     * Both 0 and the starting -1 mean no pending jump, so a seek into the first segment never
     * redirects the loop.
     */
    private AtomicInteger seekIndex = new AtomicInteger(-1); // seek 索引

    /* 元数据数据缓存 */
    private ArrayList<ReplayStaticBroadCastMsg> broadCastMsgs;
    /**
     * Filled lazily by the matching getStatic...Msgs getter from each rule item's filePath, or
     * replaced with a fresh list by the ...ToMemory loaders. Once it is non-null, the getter
     * returns it without reading any file again.
     */
    private ArrayList<ReplayStaticChatMsg> chatMsgs;
    private ArrayList<ReplayStaticQAMsg> qaMsgs;
    private ArrayList<ReplayStaticPracticeMsg> practiceMsgs;
    /**
     * Assigned an empty list on the calling thread before the page task starts, then filled and
     * sorted in the background. acquireReplayDraw only checks it for null, so shards should be
     * queued after the page result arrives.
     */
    private ArrayList<ReplayStaticPageInfo> pagesList;
    /**
     * Replaced with an empty list at each animation load and filled by the worker;
     * getAnimationList hands out this same list.
     */
    private ArrayList<ReplayStaticPageAnimation> animationList;
    /**
     * Maps docId, then page number, to parsed draw records, and is written by
     * loadDrawFileToMemory. While it is null, getDrawDatas parses the shard files listed in
     * cacheDrawMap instead.
     */
    private ConcurrentHashMap<String, ConcurrentHashMap<Integer, ArrayList<ReplayDrawData>>> drawDataMap;
    /**
     * Scratch slot that loadDrawFileToMemory uses to build one page's list; it is set back to null
     * after each merge.
     */
    private ArrayList<ReplayDrawData> drawList = null;

    /* 缓存 draw 与 global */
    private ArrayList<ReplayDrawData> globalDrawList;
    /**
     * Maps docId, then page number, to the paths of shard files on disk. Each draw queueing run
     * recreates it empty, and the save, copy and record paths write to it while holding the
     * instance lock.
     */
    private ConcurrentHashMap<String, ConcurrentHashMap<Integer, ReplayCacheDrawData>> cacheDrawMap;

    /* 元数据请求相关 */
    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Number of load tasks still running. Acquire methods add one per task, and draw queueing adds
     * one per shard. Every completion subtracts one, and reaching zero or below triggers
     * onMetaLoadSuccess.
     */
    private final AtomicInteger pendingLoadCount = new AtomicInteger(0);
    private final byte[] emptyBytes = {};

    /**
     * When true, a draw shard already on disk is not downloaded again. When false, the network
     * rule load deletes storagePath and every shard is fetched fresh.
     */
    private boolean keepCache = true;

    /* 重放元数据上报相关 */
    private long drawStartTime = 0; // 下载开始时间
    /**
     * A new list is created at each network draw queueing and cleared after the aggregate report.
     * Entries are added from pool threads as shards fail.
     */
    private ArrayList<DocReport.ReplayErrorRecord> drawErrors = new ArrayList<>(); // 错误集合，上报点播使用
    /**
     * handleSaveDrawToStorage counts this down by one per shard, and the call that takes it to
     * zero or below sends the aggregate draw report.
     */
    private final AtomicInteger drawShardsLeft = new AtomicInteger(0); // 总剩余分片数量
    /**
     * Shards saved or found on disk since the last aggregate report; it is set back to 0 after
     * that report.
     */
    private final AtomicInteger drawSuccessCount = new AtomicInteger(0); // 总成功数量
    /**
     * Sum of the shard counts queued since the last aggregate report; it is set back to 0 after
     * that report.
     */
    private int drawShardTotal = 0; // 总分片数量

    /* 页笔下载完成 监听 */
    private HashMap<String, ConcurrentHashMap<Integer, AtomicInteger>> pageCountDownMap = new HashMap<>();
    /* 页笔失败重试 */
    private HashMap<String, ConcurrentHashMap<Integer, ArrayList<String>>> drawFailedMap = new HashMap<>();

    /**
     * Absolute paths of draw shards known to be on disk in this instance. Queueing and retry both
     * skip any shard already in this list. It is a synchronized list because pool threads add to
     * it at the same time.
     */
    private final List<String> downloadedDrawPaths = Collections.synchronizedList(new ArrayList<String>());//缓存的画笔文件地址

    /**
     * 构造函数
     *
     * @param replayLoginInfo
     * @param context
     * @param hostConfig
     */
    public ReplayMetaDataApi(ReplayLoginInfo replayLoginInfo, Context context, ReplayHostConfig hostConfig, boolean keepCache) {
        // Network mode. Files go under the app's internal files folder in
        // metadata2/<userId>/<recordId>, so each user and recording gets a folder of its own.
        this.keepCache = keepCache;
        this.primaryHosts = hostConfig.getPrimaryHosts();
        this.backupHosts = hostConfig.getBackupHosts();
        this.storagePath = getDownloadDirectory(context).getAbsolutePath() + "/metadata2/" + replayLoginInfo.getUserId() + "/" + replayLoginInfo.getRecordId();
    }

    /**
     * 构造函数
     * @param metaDataDir 存放元数据的路径
     */
    public ReplayMetaDataApi(String metaDataDir) {
        // Local mode. The host lists stay null, so only the acquireLocal... methods and the
        // getters have what they need, and every file is read relative to metaDataDir.
        primaryHosts = null;
        backupHosts  = null;
        this.storagePath = metaDataDir;
    }

    /**
     * set Request CallBack
     * @param callback RequestCallBack
     */
    public void setRequestCallBack(RequestCallBack callback) {
        this.callBack = callback;
    }

    /**
     * set last position
     * @param position seek position
     */
    public void setLastPosition(long position) {
        // Converts milliseconds to whole seconds by integer division, for example 65500 becomes
        // 65, which is the unit seekTo compares against segment times.
        this.lastPosition = position / 1000;
        ELog.i("###", "setLastPosition:" + this.lastPosition);
    }

    /**
     * Once a rule exists, this converts the millisecond position to seconds and stores the index
     * of the matching chat segment for the running download loop to pick up. Before a rule exists
     * there are no segments yet, so the position is kept instead as the starting point for
     * saveChatsToStorage.
     */
    public void seekTo(long position) {
        if (dataRule != null) {
            List<ReplayMetaRule.ReplayRuleItem> chatItems = dataRule.getChatItems();
            long currentTime = position / 1000;
            int seekToIndex = findSegmentIndex(chatItems, currentTime);
            seekIndex.set(seekToIndex);
        } else {
            setLastPosition(position);
        }

        ELog.i("###", "seekTo:" + position + "  seekIndex:" + seekIndex);
    }

    /**
     * cancel request
     */
    public void cancelRequest() {
        // Nothing in this class sets the flag back to false. After a cancel, every acquire call
        // returns early, and running workers stop at their next check, mostly without calling back
        // or lowering pendingLoadCount.
        cancelled.set(true);
        // Clearing the countdowns makes getPageDrawIsDownComplete return false for every page, and
        // clearing the failure map leaves nothing for checkDocPageDrawFileDownload to retry.
        if (pageCountDownMap != null) {
            pageCountDownMap.clear();
        }
        if (drawFailedMap != null) {
            drawFailedMap.clear();
        }
    }

    /**
     * get meta data rule
     *
     * @return ReplayMetaRule
     */
    public ReplayMetaRule getDataRule() {
        return dataRule;
    }

    /**
     * 获取后台配置的规则
     *
     * @param callback Callback
     */
    public void acquireReplayMetaRule(final DataEngine.Callback<DataEngine.Response> callback) {
        ELog.d(TAG, "acquireReplayMetaRule");
        // This must finish before any other acquire call, since those return early while dataRule
        // is still null.
        loadRuleFromNetwork(callback);
    }

    /**
     * 读取本地保存的规则
     *
     * @param callback Callback
     */
    public void acquireLocalReplayMetaRule(final DataEngine.Callback<DataEngine.Response> callback) {
        ELog.d(TAG, "acquireLocalReplayMetaRule");
        // Reads meta/rule.json under storagePath. Unlike the network path it sets neither
        // uniquePrefix nor uniqueId, so those keep whatever values they held before.
        loadRuleFromStorage(callback);
    }

    /**
     * acquire replay animation in local storage.
     */
    public void acquireLocalReplayAnimation() {
        // The counter is raised before the read is scheduled, so onMetaLoadSuccess cannot fire
        // until the read finishes. When the rule lists no animation files, nothing is scheduled
        // and nothing is counted.
        if (isLoadBlocked()) {
            return;
        }
        List<ReplayMetaRule.ReplayRuleItem> animationItems = dataRule.getAnimationItems();
        if (animationItems != null && animationItems.size() > 0) {
            ELog.d(TAG, "acquireReplayAnimation");
            pendingLoadCount.incrementAndGet();
            readAnimationsFromStorage(animationItems);
        }
    }

    /**
     * acquire replay animations.
     */
    public void acquireReplayAnimation() {
        // Counts the same way as the local variant, but the worker fetches each file as text from
        // the backup hosts and parses it in memory, writing nothing to disk.
        if (isLoadBlocked()) {
            return;
        }
        List<ReplayMetaRule.ReplayRuleItem> animationItems = dataRule.getAnimationItems();
        if (animationItems != null && animationItems.size() > 0) {
            ELog.d(TAG, "acquireReplayAnimation");
            pendingLoadCount.incrementAndGet();
            loadAnimationsAsync(animationItems);
        }
    }

    /**
     * acquire replay static broadcasts.
     */
    public void acquireReplayBroadCasts() {
        // Broadcast files are downloaded to disk and only their paths are stored on the rule
        // items; getStaticBroadCastMsgs parses them later.
        if (isLoadBlocked()) {
            return;
        }
        List<ReplayMetaRule.ReplayRuleItem> broadCastItems = dataRule.getBroadCastItems();
        // An empty list returns before anything is counted, so it cannot hold up
        // onMetaLoadSuccess.
        if (broadCastItems.size() == 0) {
            return;
        }
        ELog.d(TAG, "acquireReplayBroadCasts");
        pendingLoadCount.incrementAndGet();
        loadBroadCastsAsync(broadCastItems);
    }

    /**
     * acquire replay static broadcasts.
     */
    public void acquireLocalReplayBroadCasts() {
        // Copies each broadcast file from meta into metacache instead of downloading it.
        if (isLoadBlocked()) {
            return;
        }
        List<ReplayMetaRule.ReplayRuleItem> broadCastItems = dataRule.getBroadCastItems();
        if (broadCastItems.size() == 0) {
            return;
        }
        ELog.d(TAG, "acquireReplayBroadCasts");
        pendingLoadCount.incrementAndGet();
        saveBroadCastToStorage(broadCastItems);
    }

    /**
     * acquire replay static chat lists.
     */
    public void acquireReplayChats(final ReplayHttpClient.ChatContentListener chatCallback) {
        if (isLoadBlocked()) {
            return;
        }
        List<ReplayMetaRule.ReplayRuleItem> chatItems = dataRule.getChatItems();
        if (chatItems.size() == 0) {
            return;
        }
        ELog.d(TAG, "acquireReplayChats");
        pendingLoadCount.incrementAndGet();
        // Stored before the worker starts, because saveChatsToStorage and downloadChatFile both
        // pass it along. A later call replaces the listener for downloads that are already
        // running.
        this.chatCallback = chatCallback;
        saveChatsToStorage(chatItems);
    }

    /**
     * acquire replay chats in local storage.
     */
    public void acquireLocalReplayChats() {
        // The local copy takes no listener; its content is read later through getStaticChatMsgs.
        if (isLoadBlocked()) {
            return;
        }
        List<ReplayMetaRule.ReplayRuleItem> chatItems = dataRule.getChatItems();
        if (chatItems.size() == 0) {
            return;
        }
        ELog.d(TAG, "acquireReplayChats");
        pendingLoadCount.incrementAndGet();
        copyChatsToStorage(chatItems);
    }

    /**
     * acquire replay static qa msg lists.
     */
    public void acquireReplayQas() {
        // The Q&A loop itself checks neither cancel nor seek. Only downloadDrawFile stops trying
        // hosts once cancelled, and that file then counts as failed.
        if (isLoadBlocked()) {
            return;
        }
        List<ReplayMetaRule.ReplayRuleItem> qaItems = dataRule.getQaItems();
        if (qaItems.size() == 0) {
            return;
        }
        ELog.d(TAG, "acquireReplayQAs");
        pendingLoadCount.incrementAndGet();
        downloadQaFilesReported(qaItems);
    }

    /**
     * acquire replay static qa msg lists.
     */
    public void acquireLocalReplayQas() {
        // Copies the Q&A files from meta into metacache, with the same counting as the network
        // variant.
        if (isLoadBlocked()) {
            return;
        }
        List<ReplayMetaRule.ReplayRuleItem> qaItems = dataRule.getQaItems();
        if (qaItems.size() == 0) {
            return;
        }
        ELog.d(TAG, "acquireReplayQAs");
        pendingLoadCount.incrementAndGet();
        copyQasToStorage(qaItems);
    }

    /**
     * acquire replay practices.
     */
    public void acquireReplayPractices() {
        // Same shape as the Q&A path; the practice worker also has no cancel check of its own.
        if (isLoadBlocked()) {
            return;
        }
        List<ReplayMetaRule.ReplayRuleItem> practiceItems = dataRule.getPracticeItems();
        if (practiceItems.size() == 0) {
            return;
        }
        ELog.d(TAG, "acquireReplayPractices");
        pendingLoadCount.incrementAndGet();
        downloadPracticeFilesReported(practiceItems);
    }

    /**
     * acquire replay practices from local.
     */
    public void acquireLocalReplayPractices() {
        if (isLoadBlocked()) {
            return;
        }
        List<ReplayMetaRule.ReplayRuleItem> practiceItems = dataRule.getPracticeItems();
        if (practiceItems.size() == 0) {
            return;
        }
        ELog.d(TAG, "acquireReplayPractices");
        pendingLoadCount.incrementAndGet();
        copyPracticesToStorage(practiceItems);
    }

    /**
     * acquire replay static page lists.
     */
    public void acquireReplayPages(final DataEngine.Callback<DataEngine.Response> callback) {
        // Unlike the other acquire methods, a blocked page request still answers its callback with
        // a failure, so a caller waiting on pages gets a reply.
        if (isLoadBlocked()) {
            ELog.e(TAG, "acquireReplayPages error:cannotFetchMeta");
            if (callback != null) {
                DataEngine.Response response = new DataEngine.Response(
                        65,
                        false);
                response.msg = "metaData fetch Failed!";
                callback.onResult(response);
            }
            return;
        }
        List<ReplayMetaRule.ReplayRuleItem> pagesItems = dataRule.getPageItems();
        // When the rule lists no page files, nothing is counted and the callback is not called at
        // all.
        if (pagesItems != null && pagesItems.size() > 0) {
            ELog.d(TAG, "acquireReplayPages");
            pendingLoadCount.incrementAndGet();
            loadPagesFromNetwork(callback, pagesItems);
        }
    }

    /**
     * acquire local replay static page lists.
     */
    public void acquireLocalReplayPages(final DataEngine.Callback<DataEngine.Response> callback) {
        // Local counterpart of acquireReplayPages, with the same blocked reply and the same
        // silence when there are no page items.
        if (isLoadBlocked()) {
            ELog.e(TAG, "acquireReplayPages error:cannotFetchMeta");
            if (callback != null) {
                DataEngine.Response response = new DataEngine.Response(
                        65,
                        false);
                response.msg = "metaData fetch Failed!";
                callback.onResult(response);
            }
            return;
        }
        List<ReplayMetaRule.ReplayRuleItem> pagesItems = dataRule.getPageItems();
        if (pagesItems != null && pagesItems.size() > 0) {
            ELog.d(TAG, "acquireReplayPages");
            pendingLoadCount.incrementAndGet();
            loadPagesFromStorage(callback, pagesItems);
        }
    }

    /**
     * acquire replay static draws.
     */
    public void acquireReplayDraw() {
        // Shard counts and names come from pagesList, so this needs a finished page load. A list
        // that is still being filled yields only the pages parsed so far.
        if (isLoadBlocked()) {
            return;
        }

        if (pagesList == null) {
            ELog.e(TAG, "acquireReplayDraw error,acquireReplayPages not call");
            return;
        }

        ELog.d(TAG, "acquireReplayDraw");
        ReplayMetaRule.ReplayDrawRule drawRule = dataRule.getDrawRule();

        // The global draw file is optional. downloadDrawGlobal counts its own task, so it runs
        // alongside the per-page shards.
        if (!TextUtils.isEmpty(drawRule.globalName)) {
            downloadDrawGlobal(drawRule);
        }

        queueRealDrawDownloads(drawRule);
    }

    /**
     * queue copying local draw files into the cache directory
     * @param drawRule ReplayDrawRule
     */
    private void queueDrawDownloads(ReplayMetaRule.ReplayDrawRule drawRule) {
        // Local counterpart of queueRealDrawDownloads. It copies each shard from meta/<name> to
        // metacache/<docId><name><pageNum>, with no page countdowns, no failure records and no
        // removal of duplicate pages.
        ELog.d(TAG, "acquireReplyDrawReal");

        if (pagesList == null) {
            ELog.e(TAG, "acquireReplyDrawReal error,not call acquireReplayPages");
            return;
        }

        // A fresh map on each call drops the shard paths recorded by earlier runs.
        cacheDrawMap = new ConcurrentHashMap<>();
        int pageSize = pagesList.size();
        ELog.e(TAG, "acquireReplyDrawReal,pagesList size = " + pageSize);

        for (int position = 0; position < pageSize; position++) {
            ReplayStaticPageInfo pageInfo = pagesList.get(position);
            int drawShard = pageInfo.getDrawShardCount();
            if (drawShard == 0) {
                continue;
            }
            // Counted per shard before any copy starts, so onMetaLoadSuccess waits for every copy,
            // including shards settled immediately from downloadedDrawPaths.
            pendingLoadCount.addAndGet(drawShard);

            String docId = pageInfo.getDocId();
            int pageNum = pageInfo.getPageNum();
            for (int i = 0; i < drawShard; i++) {
                String resultName = buildDrawFileName(pageInfo, drawRule.shardNameRule, i);
                String cachePath = docId + resultName + pageNum;
                String filePath = new File(storagePath + File.separator + "metacache", cachePath).getAbsolutePath();

                // check is the file in cache memory
                if (downloadedDrawPaths.contains(filePath)) {
                    notifyOneLoadDone("acquireReplyDrawReal");
                } else {
                    String jsonNamePath = storagePath + File.separator + "meta" + File.separator + resultName;
                    saveDrawToStorage(docId, pageNum, resultName, jsonNamePath, filePath);
                }
            }
        }
    }


    /**
     * queue download draw files
     *
     * @param drawRule ReplayDrawRule
     */
    private void queueRealDrawDownloads(ReplayMetaRule.ReplayDrawRule drawRule) {
        ELog.d(TAG, "acquireReplyDrawReal");

        if (pagesList == null) {
            ELog.e(TAG, "acquireReplyDrawReal error,not call acquireReplayPages");
            return;
        }

        cacheDrawMap = new ConcurrentHashMap<>();
        int pageSize = pagesList.size();
        ELog.e(TAG, "acquireReplyDrawReal,pagesList size = " + pageSize);
        // Resets the per-run report state and the page tracking maps, so results from an earlier
        // draw load are not merged into this one.
        drawStartTime = System.currentTimeMillis();
        drawErrors = new ArrayList<>();
        if (pageCountDownMap != null) {
            pageCountDownMap.clear();
        }
        if (drawFailedMap != null) {
            drawFailedMap.clear();
        }

        // Keeps the first entry for each docId-pageNum key. For example, two entries for doc d1
        // page 3 collapse into one, so that page's shards are queued and counted once even if
        // pagesList lists it twice.
        List<ReplayStaticPageInfo> pageInfoList = new ArrayList<>();
        List<String> docIdNumList = new ArrayList<>();
        for (int position = 0; position < pageSize; position++) {
            ReplayStaticPageInfo pageInfo = pagesList.get(position);
            if (pageInfo == null) {
                continue;
            }
            StringBuilder stringBuilder = new StringBuilder();
            String docIdNum = stringBuilder.append(pageInfo.getDocId()).append("-").append(pageInfo.getPageNum()).toString();
            if (docIdNumList.contains(docIdNum)) {
                continue;
            }
            pageInfoList.add(pageInfo);
            docIdNumList.add(docIdNum);
        }

        for (int position = 0; position < pageInfoList.size(); position++) {
            ReplayStaticPageInfo pageInfo = pageInfoList.get(position);
            int drawShard = pageInfo.getDrawShardCount();
            if (drawShard == 0) {
                continue;
            }
            // Each shard adds one to the global pending counter, to the report countdown and to
            // the total, and setPageCountDown gives the page a counter of its own with the same
            // size.
            pendingLoadCount.addAndGet(drawShard);
            drawShardsLeft.addAndGet(drawShard);
            drawShardTotal += drawShard;

            String docId = pageInfo.getDocId();
            int pageNum = pageInfo.getPageNum();
            setPageCountDown(docId, pageNum, drawShard);
            for (int i = 0; i < drawShard; i++) {
                String resultName = buildDrawFileName(pageInfo, drawRule.shardNameRule, i);
                // Network shard files sit directly in storagePath and carry the uniqueId. For
                // example, docId d1, name draw_d1_3_0.json, page 3 and uniqueId u9 give
                // d1draw_d1_3_0.json3_u9, so a new uniqueId never reuses an older file.
                StringBuilder fileName = new StringBuilder().append(docId).append(resultName).
                        append(pageNum).append("_").append(this.uniqueId != null ? this.uniqueId : "");
                String filePath = new File(storagePath, fileName.toString()).getAbsolutePath();

                // check is the file in cache memory
                if (downloadedDrawPaths.contains(filePath)) {
                    recordDrawToRules(docId, pageNum, resultName, filePath);
                    notifyOneLoadDone("acquireReplyDrawReal");
                    checkPageCountDown(docId, pageNum);
                    continue;
                }
                // Each remaining shard becomes a separate IO-pool task, so shards can finish in
                // any order.
                downloadDrawFileAsync(docId, pageNum, resultName, filePath);
            }
        }
    }

    /**
     * translate uniqueId by acquire_reply_prefix
     *
     * @param uniquePrefix String
     * @return String
     */
    private String extractUniqueId(String uniquePrefix) {
        // Returns the last '/'-separated segment, or an empty string when the prefix is empty or
        // contains no slash. String.split drops trailing empty parts, so 'a/b/c' gives 'c', 'a/b/'
        // gives 'b', and '/' splits to nothing and gives ''.
        ELog.i(TAG, "getUniqueIdFromPrefix?prefix=" + uniquePrefix);
        String uniqueId = "";
        if (!TextUtils.isEmpty(uniquePrefix) && uniquePrefix.contains("/")) {
            String[] preList = uniquePrefix.split("/");
            if (preList.length > 0) {
                String temp = preList[preList.length - 1];
                uniqueId = temp != null ? temp : uniqueId;
            }
        }
        return uniqueId;
    }

    /**
     * build file name
     * @param pageInfo ReplayStaticPageInfo
     * @param drawRule file name rule
     * @param index pos
     * @return String
     */
    private String buildDrawFileName(ReplayStaticPageInfo pageInfo, String drawRule, int index) {
        // Plain text substitution of the three placeholders. For example, the rule
        // draw_${docId}_${pageNum}_${index}.json with doc d1, page 3 and index 0 gives
        // draw_d1_3_0.json. A placeholder that the rule leaves out is simply not applied.
        return drawRule.replace("${docId}", pageInfo.getDocId())
                .replace("${pageNum}", Integer.toString(pageInfo.getPageNum()))
                .replace("${index}", Integer.toString(index));
    }

    /**
     * acquire replay static draws.
     */
    public void acquireLocalReplayDraw() {
        // Local counterpart of acquireReplayDraw. It reads the global file from meta and copies
        // the shards instead of downloading them.
        if (isLoadBlocked()) {
            return;
        }

        if (pagesList == null) {
            ELog.e(TAG, "acquireReplayDraw error,acquireReplayPages not call");
            return;
        }

        ELog.d(TAG, "acquireReplayDraw");
        ReplayMetaRule.ReplayDrawRule drawRule = dataRule.getDrawRule();

        if (!TextUtils.isEmpty(drawRule.globalName)) {
            readDrawGlobal(drawRule);
        }

        queueDrawDownloads(drawRule);
    }

    /**
     * get replay chat contents.
     *
     * @return ArrayList<ReplayStaticChatMsg>
     */
    public ArrayList<ReplayStaticChatMsg> getStaticChatMsgs() {
        // Parses the chat files on the first call, after downloads have set each item's filePath,
        // and skips items that have no path. The result is kept, so a call made before downloads
        // finish returns a list that later calls do not extend.
        if (dataRule == null) {
            return new ArrayList<>();
        }

        if (chatMsgs == null) {
            chatMsgs = new ArrayList<>();
            List<ReplayMetaRule.ReplayRuleItem> chatItems = dataRule.getChatItems();
            // One try wraps the whole loop, so an exception on one file stops the remaining files
            // and leaves the partial list in place.
            try {
                for (ReplayMetaRule.ReplayRuleItem item : chatItems) {
                    final String path = item.filePath;
                    if (!TextUtils.isEmpty(path)) {
                        JsonStream.analysisArray(
                                JsonStream.getFileReader(path),
                                ReplayStaticChatMsg.class,
                                new JsonStream.CallBack<ReplayStaticChatMsg>() {
                                    @Override
                                    public void onNext(ReplayStaticChatMsg chatItem) {
                                        chatMsgs.add(chatItem);
                                    }
                                });
                    }
                }
            } catch (Exception e) {
                ELog.e("###", "getStaticChatMsgs:" + e.toString());
            }
        }

        return chatMsgs;
    }

    /**
     * get replay broadcast contents.
     *
     * @return ArrayList<ReplayStaticBroadCastMsg>
     */
    public ArrayList<ReplayStaticBroadCastMsg> getStaticBroadCastMsgs() {
        if (dataRule == null) {
            return new ArrayList<>();
        }

        // Unlike the chat getter, this passes every item's filePath on without checking that it is
        // set. Any exception ends the loop, and the list parsed so far is kept.
        if (broadCastMsgs == null) {
            broadCastMsgs = new ArrayList<>();
            List<ReplayMetaRule.ReplayRuleItem> broadCastItems = dataRule.getBroadCastItems();
            try {
                for (ReplayMetaRule.ReplayRuleItem item : broadCastItems) {
                    JsonStream.analysisArray(
                            JsonStream.getFileReader(item.filePath),
                            ReplayStaticBroadCastMsg.class,
                            new JsonStream.CallBack<ReplayStaticBroadCastMsg>() {
                                @Override
                                public void onNext(ReplayStaticBroadCastMsg broadcastItem) {
                                    broadCastMsgs.add(broadcastItem);
                                }
                            });
                }
            } catch (Exception e) {
                ELog.e(TAG, "getStaticBroadCastMsgs:" + e.toString());
            }
        }

        return broadCastMsgs;
    }

    /**
     * get replay qa contents.
     *
     * @return ArrayList<ReplayStaticQAMsg>
     */
    public ArrayList<ReplayStaticQAMsg> getStaticQaMsgs() {
        if (dataRule == null) {
            return new ArrayList<>();
        }

        // Same lazy parse over the Q&A items, kept after the first call.
        if (qaMsgs == null) {
            qaMsgs = new ArrayList<>();
            List<ReplayMetaRule.ReplayRuleItem> qaItems = dataRule.getQaItems();
            try {
                for (ReplayMetaRule.ReplayRuleItem item : qaItems) {
                    JsonStream.analysisArray(
                            JsonStream.getFileReader(item.filePath),
                            ReplayStaticQAMsg.class,
                            new JsonStream.CallBack<ReplayStaticQAMsg>() {
                                @Override
                                public void onNext(ReplayStaticQAMsg qaItem) {
                                    qaMsgs.add(qaItem);
                                }
                            });
                }
            } catch (Exception e) {
                ELog.e(TAG, "getStaticQaMsgs:" + e.toString());
            }
        }

        return qaMsgs;
    }

    /**
     * get replay practice contents.
     *
     * @return ArrayList<ReplayStaticPracticeMsg>
     */
    public ArrayList<ReplayStaticPracticeMsg> getStaticPracticeMsgs() {
        if (dataRule == null) {
            return new ArrayList<>();
        }

        // Same lazy parse over the practice items, kept after the first call.
        if (practiceMsgs == null) {
            practiceMsgs = new ArrayList<>();
            List<ReplayMetaRule.ReplayRuleItem> qaItems = dataRule.getPracticeItems();
            try {
                for (ReplayMetaRule.ReplayRuleItem item : qaItems) {
                    JsonStream.analysisArray(
                            JsonStream.getFileReader(item.filePath),
                            ReplayStaticPracticeMsg.class,
                            new JsonStream.CallBack<ReplayStaticPracticeMsg>() {
                                @Override
                                public void onNext(ReplayStaticPracticeMsg qaItem) {
                                    practiceMsgs.add(qaItem);
                                }
                            });
                }
            } catch (Exception e) {
                ELog.e(TAG, "getStaticQaMsgs:" + e.toString());
            }
        }

        return practiceMsgs;
    }

    /**
     * get page info list contents.
     *
     * @return ArrayList<ReplayStaticPageInfo>
     */
    public ArrayList<ReplayStaticPageInfo> getPagesList() {
        // Returns the list the page task fills rather than a copy, so a caller can see pages still
        // being added in the background.
        if (pagesList == null) {
            return new ArrayList<>();
        }
        return pagesList;
    }

    /**
     * get global draw contents.
     * @return ArrayList<DrawData>
     */
    public ArrayList<ReplayDrawData> getGlobalList() {
        // The global draw worker fills this same list in a single addAll after sorting.
        if (globalDrawList == null) {
            return new ArrayList<>();
        }
        return globalDrawList;
    }

    /**
     * get all draws.
     * @param docId aid:docId
     * @param pageNum aid:page_number
     * @return List<DrawData>
     */
    public List<ReplayDrawData> getDrawDatas(String docId, int pageNum) {
        // Before any draw queueing run, cacheDrawMap is null and every page reads as having no
        // draws.
        if (cacheDrawMap == null) {
            return new ArrayList<>();
        }

        // With drawDataMap unset, the page's shard files are parsed on every call and merged into
        // one list sorted by time, so repeated calls read the files again. A file that fails to
        // parse is logged and skipped.
        if (drawDataMap == null) {
            ConcurrentHashMap<Integer, ReplayCacheDrawData> pageMap = cacheDrawMap.get(docId);
            if (pageMap == null) {
                return new ArrayList<>();
            }
            ReplayCacheDrawData cacheDrawData = pageMap.get(pageNum);
            if (cacheDrawData == null) {
                return new ArrayList<>();
            }
            final ArrayList<ReplayDrawData> list = new ArrayList<>();
            List<String> filePaths = cacheDrawData.filePaths;
            for (int i = 0; i < filePaths.size(); i++) {
                String path = filePaths.get(i);
                try {
                    JsonStream.analysisArray(
                            JsonStream.getFileReader(path),
                            ReplayDrawData.class,
                            new JsonStream.CallBack<ReplayDrawData>() {
                                @Override
                                public void onNext(ReplayDrawData replayDrawData) {
                                    list.add(replayDrawData);
                                }
                            });
                } catch (Exception e) {
                    ELog.e(TAG, "getDrawDatas:" + e.toString());
                }
            }

            // Sorting by getTime ascending interleaves strokes from different shards into one
            // timeline; a null entry compares as equal to anything.
            Collections.sort(list, new Comparator<ReplayDrawData>() {
                @Override
                public int compare(ReplayDrawData a1, ReplayDrawData a2) {
                    if (a1 != null && a2 != null) {
                        return a1.getTime() - a2.getTime();
                    }
                    return 0;
                }
            });
            return list;
        } else {
            // The in-memory branch returns the stored list itself, unsorted.
            ConcurrentHashMap<Integer, ArrayList<ReplayDrawData>> pageMap = drawDataMap.get(docId);
            if (pageMap == null) {
                return new ArrayList<>();
            }
            ArrayList<ReplayDrawData> drawList = pageMap.get(pageNum);
            if (drawList == null) {
                return new ArrayList<>();
            }
            return drawList;
        }
    }

    /**
     * get animation info list contents.
     *
     * @return ArrayList<ReplayStaticPageAnimation>
     */
    public ArrayList<ReplayStaticPageAnimation> getAnimationList() {
        if (animationList == null) {
            return new ArrayList<>();
        }
        return animationList;
    }

    /**
     * 确认页笔文件下载状态
     * @param docId aid:docId
     * @param pageNum aid:page_number
     */
    public void checkDocPageDrawFileDownload(String docId, int pageNum) {
        // Retries only the shards recorded as failed for this page. Each retry is an independent
        // pool task that, on success, removes its failure record and registers the file, but it
        // touches neither pendingLoadCount nor the page countdown.
        ELog.i(TAG, "checkDocPageDrawFileDownload?docId=" + docId + "&pageNum=" + pageNum);
        if (drawFailedMap != null && drawFailedMap.containsKey(docId)) {
            ConcurrentHashMap<Integer, ArrayList<String>> pageList = drawFailedMap.get(docId);
            if (pageList != null && pageList.containsKey(pageNum)) {
                ArrayList<String> failedList = pageList.get(pageNum);
                if (failedList != null && failedList.size() > 0) {
                    retryDownloadDrawFiles(docId, pageNum ,failedList);
                }
            }
        }
    }

    /**
     * 确认页笔文件下载状态
     * @param docId aid:docId
     * @param pageNum aid:page_number
     */
    public void checkDocPageDrawFileReport(String docId, int pageNum) {
        // Reports failure when the page still has at least one failure record and success
        // otherwise, including pages that were never queued or whose records cancelRequest
        // cleared.
        ELog.i(TAG, "checkDocPageDrawFileReport?docId=" + docId + "&pageNum=" + pageNum);
        if (drawFailedMap != null && drawFailedMap.containsKey(docId)) {
            ConcurrentHashMap<Integer, ArrayList<String>> pageList = drawFailedMap.get(docId);
            if (pageList != null && pageList.containsKey(pageNum)) {
                ArrayList<String> failedList = pageList.get(pageNum);
                if (failedList != null && failedList.size() > 0) {
                    reportPageDraw(docId, pageNum, false);
                    return;
                }
            }
        }
        reportPageDraw(docId, pageNum, true);
    }

    /**
     * page draw is download complete.
     * @param docId aid:docId
     * @param pageNum aid:page_number
     * @return boolean
     */
    public boolean getPageDrawIsDownComplete(String docId, int pageNum) {
        // True only once the page has a countdown that has reached exactly 0. Pages with no shards
        // never get a counter and read false, and failed shards still count down, so true means
        // every shard was attempted, not that every shard succeeded.
        AtomicInteger countDown = getPageCounter(docId, pageNum);
        if (countDown != null && countDown.get() == 0) {
            return true;
        }
        return false;
    }

    /**
     * handle with save draw to storage
     * @param docId aid:docId
     * @param pageNum aid:page_number
     * @param jsonName json file name
     * @param filePath local file path
     */
    private void handleSaveDrawToStorage(final String docId,
                                         final int pageNum,
                                         final String jsonName,
                                         final String filePath) {
        // Runs on an IO-pool thread for one shard and does all of that shard's bookkeeping,
        // whether it succeeds or fails.
        ELog.i(TAG, "handleSaveDrawToStorage?docId=" + docId + "&pageNum=" + pageNum + "&jsonName=" + jsonName
                + "&filePath=" + filePath);
        boolean isResult = true;
        boolean isNeedDown = false;
        // With keepCache, a shard file already on disk counts as done and no request is made. For
        // example, after a restart with the same uniqueId, the earlier file at the same path is
        // reused.
        if (keepCache) {
            //check is the file is down,if file is not down load file,otherwise not load
            isNeedDown = checkDrawFileIsNeedDown(jsonName, filePath);
        } else {
            isNeedDown = true;
        }

        ELog.i(TAG, "handleSaveDrawToStorage?isNeedDown=" + isNeedDown);

        if (isNeedDown) {
            // downloadDrawFile returns null when no host was tried, for example when the load was
            // already cancelled, and that is handled the same way as a failed response.
            DownLoadResponseBean responseBean = downloadDrawFile(jsonName, filePath);
            if (responseBean == null || !responseBean.isSuccess()) {
                ELog.e(TAG, "saveDrawToStorage error:" + jsonName);

                // The record names the last backup host, and without a response it falls back to
                // code 402 and the text 'down failed'. The try keeps a problem while building the
                // record, such as an empty host list, from skipping the bookkeeping below.
                try {
                    String url = backupHosts.get(backupHosts.size() - 1) + "/" + uniquePrefix + jsonName;
                    String desc = "down failed";
                    int code = 402;
                    if (responseBean != null) {
                        code = responseBean.getCode();
                        desc = responseBean.getMsg();
                    }
                    drawErrors.add(new DocReport.ReplayErrorRecord(url, desc, code));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isResult = false;
            }
        }

        // The path goes into downloadedDrawPaths first, so a concurrent queueing or retry sees the
        // shard as present. The map update holds the instance lock, the same monitor the
        // synchronized record and failure methods use, because looking up or creating the inner
        // map and entry takes several steps.
        if (isResult) {
            downloadedDrawPaths.add(filePath);
            synchronized (this) {
                ConcurrentHashMap<Integer, ReplayCacheDrawData> pageMap = cacheDrawMap.get(docId);
                ReplayCacheDrawData cacheDrawData;
                if (pageMap == null) {
                    pageMap = new ConcurrentHashMap<>();
                    cacheDrawData = null;
                } else {
                    cacheDrawData = pageMap.get(pageNum);
                }

                if (cacheDrawData == null) {
                    cacheDrawData = new ReplayCacheDrawData();
                    cacheDrawData.filePaths.add(filePath);
                } else {
                    if (!cacheDrawData.filePaths.contains(filePath)) {
                        cacheDrawData.filePaths.add(filePath);
                    }
                }

                cacheDrawData.docId = docId;
                cacheDrawData.pageNum = pageNum;

                pageMap.put(pageNum, cacheDrawData);
                cacheDrawMap.put(docId, pageMap);
            }

            drawSuccessCount.incrementAndGet();
        } else {
            // add to draw file download failed
            markDrawFileFailed(docId, pageNum, jsonName);
        }

        try {
            // The shard that takes the remaining count to zero or below sends one aggregate
            // report, with the time elapsed since queueing, the totals and the collected errors,
            // and then resets the total, errors and success count for the next run.
            if (drawShardsLeft.decrementAndGet() <= 0) {
                DocReport.reportDraw(200, "success", System.currentTimeMillis() - drawStartTime, drawShardTotal, drawSuccessCount.get(), drawErrors);
                drawShardTotal = 0;
                drawErrors.clear();
                drawSuccessCount.set(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both counters are lowered after the cache map update, so by the time a page reads as
        // complete or onMetaLoadSuccess fires, that shard's path is already visible to
        // getDrawDatas.
        notifyOneLoadDone("acquireReplyDrawReal");
        checkPageCountDown(docId, pageNum);
    }

    /**
     * 页笔下载任务完成监听 执行
     * @param docId aid:docId
     * @param pageNum aid:page_number
     */
    private void checkPageCountDown(String docId, int pageNum) {
        // Lowers the page's shard counter by one and ignores pages that have no counter. Elsewhere
        // only a value of exactly 0 counts as complete, so each queued shard must be counted down
        // exactly once.
        ELog.i(TAG, "checkPageCountDown?docId=" + docId + "&pageNum=" + pageNum);
        AtomicInteger countDown = getPageCounter(docId, pageNum);
        if (countDown != null) {
            int count = countDown.decrementAndGet();
            ELog.i(TAG, "checkPageCountDown?docId=" + docId + "&pageNum=" + pageNum + "&count=" + count);
            if (count == 0) {
                ELog.i(TAG, "checkPageCountDown?msg=第" + pageNum + "页笔数据下载完成&docId=" + docId + "&pageNum=" + pageNum);
            }
        }
    }

    /**
     * 设置页笔下载任务监听
     * @param docId aid:docId
     * @param pageNum aid:page_number
     * @param count 页笔文件个数
     */
    private void setPageCountDown(String docId , int pageNum, int count) {
        // Adds to an existing counter rather than replacing it; for example, calls of 2 and then 3
        // for the same page leave 5. queueRealDrawDownloads clears the map and removes duplicate
        // pages first for that reason. An empty docId or a count of zero or less leaves no
        // counter.
        if (TextUtils.isEmpty(docId) || count <= 0) {
            return;
        }
        ELog.i(TAG, "setPageCountDown?docId=" + docId + "&pageNum=" + pageNum + "&drawShardCount=" + count);
        if (pageCountDownMap != null) {
            ConcurrentHashMap<Integer, AtomicInteger> pageCountDown = pageCountDownMap.get(docId);
            if (pageCountDown == null) {
                pageCountDown = new ConcurrentHashMap<>();
                pageCountDownMap.put(docId, pageCountDown);
            }

            AtomicInteger countDown = pageCountDown.get(pageNum);
            if (countDown == null) {
                countDown = new AtomicInteger();
            }

            countDown.addAndGet(count);
            pageCountDown.put(pageNum, countDown);
        }
    }

    /**
     * 获取页笔下载计数器
     * @param docId aid:docId
     * @param pageNum aid:page_number
     * @return
     */
    private AtomicInteger getPageCounter(String docId, int pageNum) {
        // Looking up an unknown docId inserts an empty page map for it as a side effect, but still
        // returns null for the page.
        if (TextUtils.isEmpty(docId)) {
            return null;
        }
        if (pageCountDownMap != null) {
            ConcurrentHashMap<Integer, AtomicInteger> pageCountDown = pageCountDownMap.get(docId);
            if (pageCountDown == null) {
                pageCountDown = new ConcurrentHashMap<>();
                pageCountDownMap.put(docId, pageCountDown);
            }
            return pageCountDown.get(pageNum);
        }
        return null;
    }

    /**
     * 页笔分片下载失败记录
     * @param docId aid:docId
     * @param pageNum aid:page_number
     * @param shardName 文件名
     */
    private synchronized void markDrawFileFailed(String docId, int pageNum, String shardName) {
        // Holds the instance lock while creating the doc and page entries as needed and appending
        // the shard name, so concurrent failures on the same page do not race on one list.
        ELog.e(TAG, "savePageDrawFileDownloadFailed?docId=" + docId + "&pageNum=" + pageNum + "&jsonName=" + shardName);
        if (drawFailedMap != null) {
            ConcurrentHashMap<Integer, ArrayList<String>> pageList = drawFailedMap.get(docId);
            if (pageList == null) {
                pageList = new ConcurrentHashMap<>();
                drawFailedMap.put(docId, pageList);
            }
            ArrayList<String> drawNames = pageList.get(pageNum);
            if (drawNames == null) {
                drawNames = new ArrayList<>();
                pageList.put(pageNum, drawNames);
            }
            drawNames.add(shardName);
        }
    }

    /**
     * 点播页笔文件下载上报
     * @param docId aid:docId
     * @param pageNum aid:page_number
     * @param isSuccess 是否成功
     */
    private void reportPageDraw(String docId , int pageNum, boolean isSuccess) {
        ELog.i(TAG, "reportPageDraw?docId=" + docId + "&pageNum=" + pageNum + "&success=" + isSuccess);
        DocReport.reportPageDraw(docId, pageNum, isSuccess);
    }

    /**
     * 页笔分片下载失败 重试
     * @param docId aid:docId
     * @param pageNum aid:page_number
     * @param jsonNames pageList
     */
    private void retryDownloadDrawFiles(final String docId , final int pageNum, ArrayList<String> jsonNames) {
        // Copies the non-empty names first, because the list passed in is the live one that
        // removeDrawFailedRecord edits as retries finish.
        ELog.i(TAG, "retryDownloadDrawFile?docId=" + docId + "&pageNum=" + pageNum + "&pageList");
        if (TextUtils.isEmpty(docId) || jsonNames == null) {
            return;
        }

        List<String> list = new ArrayList<>();
        for (String jsonName : jsonNames) {
            if (!TextUtils.isEmpty(jsonName)) {
                list.add(jsonName);
            }
        }

        for (final String jsonName : list) {
            // Uses the same path formula as queueRealDrawDownloads, so a retry writes to the exact
            // file the first attempt targeted. Shards already on disk in this instance are
            // skipped.
            StringBuilder fileName = new StringBuilder().append(docId).append(jsonName).
                    append(pageNum).append("_").append(this.uniqueId != null ? this.uniqueId : "");
            final String filePath = new File(storagePath, fileName.toString()).getAbsolutePath();
            if (downloadedDrawPaths.contains(filePath)) {
                continue;
            }
            IOThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    retryDrawDownloadNow(docId, pageNum, jsonName, filePath);
                }
            });
        }
    }

    /**
     * 确认页笔文件下载失败记录
     * @param docId aid:docId
     * @param pageNum aid:pageNum
     * @param jsonName jsonName
     */
    private synchronized void removeDrawFailedRecord(String docId , int pageNum, String jsonName) {
        // Removes every occurrence of the name through the iterator, which permits removal during
        // the walk. Empty lists and maps stay in place, and checkDocPageDrawFileReport treats them
        // as having no failures.
        ELog.i(TAG, "removeDrawFileDownloadFailedRecord?docId=" + docId + "&pageNum=" + pageNum + "&jsonName=" + jsonName);
        if (TextUtils.isEmpty(docId) || TextUtils.isEmpty(jsonName)) {
            return;
        }

        if (drawFailedMap != null) {
            ConcurrentHashMap<Integer, ArrayList<String>> pageMap = drawFailedMap.get(docId);
            if (pageMap != null) {
                ArrayList<String> jsonList = pageMap.get(pageNum);
                if (jsonList != null && jsonList.size() > 0) {
                    Iterator<String> iterator = jsonList.iterator();
                    while(iterator.hasNext()) {
                        if(iterator.next().equals(jsonName)) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * 保存页笔数据到被缓存信息表
     * @param docId aid:docId
     * @param pageNum aid:pageNum
     * @param jsonName jsonName
     * @param filePath filePath
     */
    private synchronized void recordDrawToRules(String docId , int pageNum, String jsonName, String filePath) {
        // Registers an on-disk shard in downloadedDrawPaths and cacheDrawMap. If no draw queueing
        // has created cacheDrawMap yet, it returns without recording anything, not even the path.
        ELog.i(TAG, "saveRecordToDrawRules?docId" + "&pageNum=" + pageNum + "&jsonName=" + jsonName + "&filePath=" + filePath);
        if (TextUtils.isEmpty(docId) || TextUtils.isEmpty(jsonName) || TextUtils.isEmpty(filePath)) {
            return;
        }

        if (cacheDrawMap == null) {
            return;
        }
        downloadedDrawPaths.add(filePath);
        ConcurrentHashMap<Integer, ReplayCacheDrawData> pageList = cacheDrawMap.get(docId);
        ReplayCacheDrawData drawPageInfo = null;
        if (pageList == null) {
            pageList = new ConcurrentHashMap<>();
        } else {
            drawPageInfo = pageList.get(pageNum);
        }
        if (drawPageInfo == null) {
            drawPageInfo = new ReplayCacheDrawData();
            drawPageInfo.filePaths.add(filePath);
        } else {
            if (!drawPageInfo.filePaths.contains(filePath)) {
                drawPageInfo.filePaths.add(filePath);
            }
        }

        drawPageInfo.docId = docId;
        drawPageInfo.pageNum = pageNum;

        pageList.put(pageNum, drawPageInfo);
        cacheDrawMap.put(docId, pageList);
    }

    //---------------------------------------------- private method ----------------------------------------------

    /**
     * 元数据请求是否停止
     * @return boolean
     */
    private boolean isLoadBlocked() {
        // Each acquire method checks this first: a cancel and a missing rule both stop new work.
        if (cancelled.get()) {
            return true;
        }
        if (dataRule == null) {
            return true;
        }
        return false;
    }

    /**
     * 是否存在未下载完成的 聊天文件 检测
     * @return true or false
     */
    private boolean hasUndownloadedChatsCheck() {
        // True while any chat item still has loaded set to false. Items are marked loaded before
        // their download is tried, so a failed segment still lets the loop end instead of being
        // tried again.
        boolean check = false;
        if (dataRule == null) {
            return false;
        }
        List<ReplayMetaRule.ReplayRuleItem> list = dataRule.getChatItems();
        if (list != null && list.size() > 0) {
            for (ReplayMetaRule.ReplayRuleItem item : list) {
                if (!item.loaded) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    /**
     * find seek index
     * @param chatItems ReplayRuleItem list
     * @param currentTime seek position
     * @return seek index
     */
    private int findSegmentIndex (List<ReplayMetaRule.ReplayRuleItem> chatItems, long currentTime) {
        // Maps a time in seconds to a chat segment index, assuming items are in time order. Times
        // at or below 0 or before the first start give 0, times past the last end give the last
        // index, and a time in a gap gives the segment before it. With [0,60], [60,120],
        // [130,180], 125 gives 1, 140 gives 2 and 200 gives 2.
        if (chatItems == null || chatItems.size() <= 0) {
            return 0;
        }
        if (currentTime <= 0) {
            return 0;
        }
        long firstTime = chatItems.get(0).startTime;
        if (currentTime < firstTime) {
            return 0;
        }

        long lastTime = chatItems.get(chatItems.size() - 1).endTime;
        if (currentTime > lastTime) {
            return chatItems.size() - 1;
        }

        for (int i = 0; i < chatItems.size(); i++) {
            ReplayMetaRule.ReplayRuleItem item = chatItems.get(i);
            long startTime = item.startTime;
            long endTime = item.endTime;
            if (startTime <= currentTime && endTime >= currentTime) {
                return i;
            }
            if (currentTime < startTime) {
                int index = i - 1;
                return index >= 0 ? index : 0;
            }
        }
        return 0;
    }

    /**
     * 复盘文件所在的本地目录
     * @param context Context
     * @return DownloadDirectory
     */
    public File getDownloadDirectory(Context context) {
        // Public, and called from the constructor, so the network-mode root sits in the app's
        // internal files folder.
        return context.getFilesDir();
    }

    /**
     * download rule file
     * @param callback Callback
     */
    private void loadRuleFromNetwork(final DataEngine.Callback<DataEngine.Response> callback) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Tries each primary host in turn; null means every host failed, the list was
                // empty, or a cancel was seen.
                String json = fetchFromPrimaryHosts();
                // Without keepCache, the whole storage folder is deleted whether or not the fetch
                // succeeded, so no earlier shard file remains to be reused.
                if (!keepCache) {
                    FileUtil.deleteFile(storagePath);
                }
                DataEngine.Response response;
                if (json != null) {
                    try {
                        // uniquePrefix and uniqueId are set only after a successful parse. A parse
                        // error leaves dataRule and both fields as they were, and the callback
                        // receives a failed response.
                        dataRule = new ReplayMetaRule(json);
                        uniquePrefix = dataRule.getUniquePrefix();
                        uniqueId = extractUniqueId(uniquePrefix);
                        ELog.i(TAG, "saveRuleToMemory/run?uniqueId=" + uniqueId);
                        response = new DataEngine.Response(5, true);
                    } catch (JSONException e) {
                        ELog.e(TAG, "acquireReplayMetaRule:" + e.toString());
                        response = new DataEngine.Response(5, false,
                                ErrorCode.GET_META_DATA_FAILED.getCode(), e.toString());
                    }
                } else {
                    ELog.e(TAG, "acquireReplayMetaRule: retrieve == null");
                    response = new DataEngine.Response(5, false,
                            ErrorCode.GET_META_DATA_FAILED.getCode(), "retrieve metadata rule failed");
                }

                // notify meta data load completed
                if (callback != null) {
                    callback.onResult(response);
                }
            }
        });
    }

    /**
     * read rule file from local storage
     * @param callback Callback
     */
    private void loadRuleFromStorage(final DataEngine.Callback<DataEngine.Response> callback) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DataEngine.Response response;
                try {
                    // A missing or empty file gives null here, and that null is passed to the
                    // ReplayMetaRule constructor; any exception becomes a failed response.
                    String json = readStoredDrawText("meta" + File.separator + "rule.json");
                    dataRule = new ReplayMetaRule(json);
                    response = new DataEngine.Response(5, true);
                } catch (Exception e) {
                    ELog.e(TAG, "acquireReplayMetaRule:" + e.toString());
                    response = new DataEngine.Response(5, false,
                            ErrorCode.GET_META_DATA_FAILED.getCode(), e.toString());
                }
                if (callback != null) {
                    callback.onResult(response);
                }
            }
        });
    }

    /**
     * download rule file
     */
    private void downloadRuleFile() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Downloads the rule straight to rule.json1 in storagePath, trying primary hosts
                // until one succeeds or a cancel is seen. It calls no callback and leaves
                // pendingLoadCount alone.
                String rulePath = new File(storagePath, "rule.json1").getAbsolutePath();
                boolean isSuccess = false;
                for (int i = 0; i < primaryHosts.size() && !isSuccess && !cancelled.get(); i++) {
                    isSuccess = ReplayHttpClient.downloadFile(primaryHosts.get(i), rulePath, null).isSuccess();
                }
            }
        });
    }

    /**
     * 从网络获取点播页信息
     * @param callback callback
     * @param rules List<ReplayRuleItem>
     */
    private void loadPagesFromNetwork(
            final DataEngine.Callback<DataEngine.Response> callback,
            final List<ReplayMetaRule.ReplayRuleItem> rules) {
        // Assigned on the calling thread, so pagesList is already non-null when acquireReplayPages
        // returns.
        pagesList = new ArrayList<>();
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                boolean isSuccess = true;
                int successRuleNumber = 0;
                ArrayList<DocReport.ReplayErrorRecord> errorRecords = new ArrayList<>();
                for (int i = 0; i < rules.size(); i++) {
                    // A cancel ends the task without answering either callback and without
                    // lowering the pending counter.
                    if (cancelled.get()) {
                        // return directly
                        return;
                    }
                    ReplayMetaRule.ReplayRuleItem item = rules.get(i);
                    String jsonName = item.jsonName;
                    String retrieve = fetchFromBackupHosts(jsonName);
                    // A null fetch stops the loop and skips the remaining page files, while a
                    // parse error marks failure and moves on to the next file.
                    if (retrieve != null) {
                        try {
                            List<ReplayStaticPageInfo> listColumns = ReplayStaticPageInfo.toList(retrieve);
                            pagesList.addAll(listColumns);
                            successRuleNumber++;
                        } catch (JSONException e) {
                            ELog.e(TAG, "acquireReplayPages error:" + e.toString());
                            try {
                                String url = backupHosts.get(backupHosts.size() - 1) + "/" + uniquePrefix + jsonName;
                                errorRecords.add(new DocReport.ReplayErrorRecord(url, "JSONException:" + e.getMessage(), 401));
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                            isSuccess = false;
                        }
                    } else {
                        ELog.e(TAG, "acquireReplayPages retrieve is null");
                        try {
                            String url = backupHosts.get(backupHosts.size() - 1) + "/" + uniquePrefix + jsonName;
                            errorRecords.add(new DocReport.ReplayErrorRecord(url, "acquireReplayPages retrieve is null", 402));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isSuccess = false;
                        break;
                    }
                }
                // Orders pages by time and, when times are equal, by server time, so draw queueing
                // and page lookups see pages in time order.
                Collections.sort(pagesList, new Comparator<ReplayStaticPageInfo>() {
                        @Override
                        public int compare(ReplayStaticPageInfo a1, ReplayStaticPageInfo a2) {
                            if (a1.getTime() - a2.getTime() == 0) {
                                return (int) (a1.getServerTime() - a2.getServerTime());
                            }
                            return a1.getTime() - a2.getTime();
                        }
                    }
                );

                // The page callback counts as success if any page was parsed, while onResult(65,
                // …) uses isSuccess, which is false after any failed file. One bad file out of
                // three can therefore look successful to the first and failed to the second.
                if (callback != null) {
                    DataEngine.Response response = new DataEngine.Response(
                            65,
                            pagesList.size() > 0);
                    callback.onResult(response);
                }
                if (callBack != null) {
                    callBack.onResult(65, isSuccess);
                }
                // Reports 200 or 401 with the elapsed time, the number of files and the number
                // that parsed. In the error records, this code uses 401 for parse errors and 402
                // for failed fetches.
                DocReport.reportPages(isSuccess ? 200 : 401, isSuccess ? "success" : "failed", System.currentTimeMillis() - startTime, rules.size(), successRuleNumber, errorRecords);
                notifyOneLoadDone("acquireReplayPages");
            }
        });
    }


    /**
     * read page info from application storage.
     *
     * @param callback callback
     * @param rules    List<ReplayRuleItem>
     */
    private void loadPagesFromStorage(
            final DataEngine.Callback<DataEngine.Response> callback,
            final List<ReplayMetaRule.ReplayRuleItem> rules) {
        // Reads meta/<jsonName> files instead of fetching them, with the same sort, callbacks and
        // stop rules as the network version but no report.
        pagesList = new ArrayList<>();
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = true;
                for (int i = 0; i < rules.size(); i++) {
                    if (cancelled.get()) {
                        // return directly
                        return;
                    }
                    ReplayMetaRule.ReplayRuleItem item = rules.get(i);
                    String jsonName = item.jsonName;
                    String relativePath = "meta" + File.separator + jsonName;
                    String retrieve = readStoredDrawText(relativePath);
                    if (retrieve != null) {
                        try {
                            List<ReplayStaticPageInfo> listColumns = ReplayStaticPageInfo.toList(retrieve);
                            pagesList.addAll(listColumns);
                        } catch (JSONException e) {
                            ELog.e(TAG, "acquireReplayPages error:" + e.toString());
                            isSuccess = false;
                        }
                    } else {
                        ELog.e(TAG, "acquireReplayPages retrieve is null");
                        isSuccess = false;
                        break;
                    }
                }
                Collections.sort(pagesList, new Comparator<ReplayStaticPageInfo>() {
                        @Override
                        public int compare(ReplayStaticPageInfo a1, ReplayStaticPageInfo a2) {
                            if (a1.getTime() - a2.getTime() == 0) {
                                return (int) (a1.getServerTime() - a2.getServerTime());
                            }
                            return a1.getTime() - a2.getTime();
                        }
                    }
                );

                if (callback != null) {
                    DataEngine.Response response = new DataEngine.Response(
                            65,
                            pagesList.size() > 0);
                    callback.onResult(response);
                }
                if (callBack != null) {
                    callBack.onResult(65, isSuccess);
                }
                // Uses notifyDrawFileStepDone, which, unlike notifyOneLoadDone, deletes no draw
                // files when the counter drains.
                notifyDrawFileStepDone("acquireReplayPages");
            }
        });
    }

    /**
     * save draw to file memory.
     * @param docId aid:docId
     * @param pageNum aid:page_number
     * @param jsonName json file name
     */
    private void loadDrawFileToMemory(
            final String docId,
            final int pageNum,
            final String jsonName) {
        // Fetches one shard as text and merges its parsed records into drawDataMap under the docId
        // and page, reusing an existing page list, with the drawList field as the temporary. It
        // only lowers pendingLoadCount, so the count must have been raised when the task was
        // scheduled.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String retrieve = fetchFromBackupHosts(jsonName);
                if (retrieve != null) {
                    try {
                        List<ReplayDrawData> list = ReplayDrawData.toDrawList(retrieve);
                        ConcurrentHashMap<Integer, ArrayList<ReplayDrawData>> drawCacheMap = drawDataMap.get(docId);
                        if (drawCacheMap == null) {
                            drawCacheMap = new ConcurrentHashMap<>();
                            drawList = new ArrayList<>();
                        } else {
                            drawList = drawCacheMap.get(pageNum);
                            if (drawList == null) {
                                drawList = new ArrayList<>();
                            }
                        }
                        drawList.addAll(list);
                        drawCacheMap.put(pageNum, drawList);
                        drawDataMap.put(docId, drawCacheMap);
                        drawList = null;
                    } catch (JSONException e) {
                        ELog.e(TAG, "acquireReplayDraw error:" + e.toString());
                    }
                } else {
                    ELog.e(TAG, "acquireReplayDraw retrieve is null");
                }
                notifyOneLoadDone("acquireReplyDrawReal");
            }
        });
    }

    /**
     * acquire static animation contents and store files.
     *
     * @param rules List<ReplayRuleItem>
     */
    private void downloadAnimationFiles(final List<ReplayMetaRule.ReplayRuleItem> rules) {
        // Downloads each animation file to storagePath/<jsonName><index> and stores the path on
        // the animation item with the same index. It reports nothing and leaves the pending
        // counter alone.
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < rules.size(); i++) {
                    if (cancelled.get()) {
                        return;
                    }
                    ReplayMetaRule.ReplayRuleItem item = rules.get(i);
                    String jsonName = item.jsonName;
                    String cachePath = jsonName + i;
                    String filePath = new File(storagePath, cachePath).getAbsolutePath();
                    DownLoadResponseBean responseBean = downloadDrawFile(jsonName, filePath);
                    boolean isSuccess = responseBean != null && responseBean.isSuccess();
                    if (isSuccess) {
                        ReplayMetaRule rule = dataRule;
                        rule.getAnimationItems().get(i).filePath = filePath;
                        ELog.d(TAG, "saveAnimationToStorage success");
                    }
                }
            }
        });
    }

    /**
     * download page files and store them.
     *
     * @param rules List<ReplayRuleItem>
     */
    private void savePagesToStorage(final List<ReplayMetaRule.ReplayRuleItem> rules) {
        // Downloads each listed file to storagePath/<jsonName><index>. On success it writes the
        // path into dataRule.getPracticeItems() at that index. It reports nothing and leaves the
        // pending counter alone.
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < rules.size(); i++) {
                    if (cancelled.get()) {
                        return;
                    }
                    ReplayMetaRule.ReplayRuleItem item = rules.get(i);
                    String jsonName = item.jsonName;
                    String cachePath = jsonName + i;
                    String filePath = new File(storagePath, cachePath).getAbsolutePath();
                    DownLoadResponseBean responseBean = downloadDrawFile(jsonName, filePath);
                    if (responseBean != null && responseBean.isSuccess()) {
                        ReplayMetaRule rule = dataRule;
                        rule.getPracticeItems().get(i).filePath = filePath;
                        ELog.d(TAG, "savePagesToStorage success");
                    }
                }
            }
        });
    }

    /**
     * check is the file is down,if the file is down,skip load ,otherwise download file
     * @param jsonName name of the json
     * @param filePath file absolute path
     */
    private boolean checkDrawFileIsNeedDown(String jsonName, final String filePath) {
        ELog.i(TAG, "checkDrawFileIsNeedDown?jsonName=" + jsonName + "&filePath=" + filePath);
        // Only existence is checked, not size or content, so any file at the path counts as done.
        return !new File(filePath).exists();
    }

    /**
     * Moves one shard's download and bookkeeping onto the IO pool, so queueing does not block its
     * caller.
     */
    private void downloadDrawFileAsync(final String docId ,
                                       final int pageNum,
                                       final String jsonName,
                                       final String filePath) {
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                handleSaveDrawToStorage(docId, pageNum, jsonName, filePath);
            }
        });
    }

    /**
     * acquire replay broadcast contents to memory.
     *
     * @param rules List<ReplayRuleItem>
     */
    private void loadBroadCastsToMemory(final List<ReplayMetaRule.ReplayRuleItem> rules) {
        // Fetches every broadcast file as text and parses it into a fresh broadCastMsgs list,
        // which also means the getter no longer reads files. A null fetch stops the loop, while a
        // parse error only marks failure.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                broadCastMsgs = new ArrayList<>();
                boolean isSuccess = true;
                for (int i = 0; i < rules.size(); i++) {
                    if (cancelled.get()) {
                        return;
                    }
                    ReplayMetaRule.ReplayRuleItem item = rules.get(i);
                    String jsonName = item.jsonName;
                    String retrieve = fetchFromBackupHosts(jsonName);
                    if (retrieve == null) {
                        ELog.e(TAG, "acquireReplayBroadCasts retrieve is null");
                        isSuccess = false;
                        break;
                    }
                    try {
                        ArrayList<ReplayStaticBroadCastMsg> msgList = ReplayStaticBroadCastMsg.toReplayBroadCastMsg(retrieve);
                        broadCastMsgs.addAll(msgList);
                    } catch (JSONException e) {
                        ELog.e(TAG, "acquireReplayBroadCasts error:" + e.toString());
                        isSuccess = false;
                    }
                }
                if (callBack != null) {
                    callBack.onResult(61, isSuccess);
                }
                notifyOneLoadDone("acquireReplayBroadCasts");
            }
        });
    }

    /**
     * get json file from first host
     * @return
     */
    private String fetchFromPrimaryHosts() {
        // Returns the first non-null text, or null when every host fails, the list is empty, or a
        // cancel is seen before the next attempt.
        String json = null;
        for (int j = 0; j < primaryHosts.size() && json == null && !cancelled.get(); j++) {
            json = ReplayHttpClient.fetchText(primaryHosts.get(j), 8000);
        }
        return json;
    }

    /**
     * save chat lists and store files.
     *
     * @param rules List<ReplayRuleItem>
     */
    private void saveChatsToStorage(final List<ReplayMetaRule.ReplayRuleItem> rules) {
        ELog.i("###", "saveChatToStorage:" + rules.size());
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The whole segment loop runs on one IO-pool thread, while seekTo changes its
                // course from other threads through seekIndex.
                long start = System.currentTimeMillis();
                String error = "";
                int startIndex = 0;
                // A positive lastPosition, stored by seekTo before a rule existed, makes the first
                // pass start at the matching segment. For example, 125 s with segments [0,60],
                // [60,120], [130,180] starts at index 1.
                if (lastPosition > 0) {
                    startIndex = findSegmentIndex(rules, lastPosition);
                }
                boolean isSuccess = true;
                // 下载直到所有分段都处理过，期间的 seek 会改变起始下标
                while (hasUndownloadedChatsCheck()) {
                    // Each pass walks from startIndex to the end. Segments before startIndex are
                    // left for a later pass, which starts again at 0.
                    for (int i = startIndex; i < rules.size(); i++) {
                        if (cancelled.get()) {
                            return;
                        }

                        // A pending seek whose index differs from this pass's startIndex abandons
                        // the pass and restarts from that index; for example, starting at 2, a
                        // seek into segment 4 makes the next pass begin at 4. A seek equal to
                        // startIndex is cleared and the pass goes on.
                        if (seekIndex.get() > 0) {
                            if (startIndex != seekIndex.get()) {
                                startIndex = seekIndex.get();
                                seekIndex.set(0);
                                break;
                            }
                            seekIndex.set(0);
                        }
                        ReplayMetaRule.ReplayRuleItem item = rules.get(i);
                        String jsonName = item.jsonName;
                        String cachePath = jsonName + i;
                        final String filePath = new File(storagePath, cachePath).getAbsolutePath();
                        // Marked loaded before any I/O, so a later pass never tries this item
                        // again, even if this attempt fails.
                        if (!item.loaded) {
                            item.loaded = true;
                            // A file left by an earlier session is parsed here and handed to the
                            // listener directly, since no download will run for it.
                            if (fileIsExists(filePath)) {
                                // 文件存在，直接读取文件
                                ELog.i("###", "文件已存在：jsonName=" + jsonName);
                                final ArrayList<ReplayStaticChatMsg> list = new ArrayList<>();
                                try {
                                    JsonStream.analysisArray(
                                            JsonStream.getFileReader(filePath),
                                            ReplayStaticChatMsg.class,
                                            new JsonStream.CallBack<ReplayStaticChatMsg>() {
                                                @Override
                                                public void onNext(ReplayStaticChatMsg msg) {
                                                    list.add(msg);
                                                }
                                            });
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                ReplayMetaRule rule = dataRule;
                                rule.getChatItems().get(i).filePath = filePath;
                                if (chatCallback != null) {
                                    chatCallback.onContent(list);
                                }
                            } else {
                                // chatCallback is passed into the download, and the path is stored
                                // on the rule item only when a host succeeds.
                                DownLoadResponseBean responseBean = downloadChatFile(jsonName, filePath);
                                boolean result = responseBean != null && responseBean.isSuccess();
                                if (result) {
                                    ELog.e("###", "saveChatToStorage success:" + filePath);
                                    ReplayMetaRule rule = dataRule;
                                    rule.getChatItems().get(i).filePath = filePath;
                                } else {
                                    ELog.e("###", "saveChatToStorage error:" + jsonName);
                                    // Only the most recent failed name is kept, and it ends up in
                                    // the report message.
                                    error = jsonName;
                                    isSuccess = false;
                                }
                            }
                        }
                    }
                    // After a full pass, a seek to a new segment sets the next start; otherwise
                    // the next pass starts at 0 to pick up segments skipped earlier. The while
                    // check ends the work once every item is marked loaded.
                    if (seekIndex.get() > 0) { //在循环下载的时候执行了seek
                        if (startIndex != seekIndex.get()) {
                            startIndex = seekIndex.get();
                            seekIndex.set(0);
                        } else {
                            seekIndex.set(0);
                            startIndex = 0;
                        }
                    } else {
                        seekIndex.set(0);
                        startIndex = 0;
                    }
                }

                // Overall success and the chat report are sent only after every segment is marked
                // loaded; a cancel returns earlier and skips both.
                if (callBack != null) {
                    callBack.onResult(62, isSuccess);
                }
                long duration = System.currentTimeMillis() - start;
                DocReport.reportChats(isSuccess ? 200 : 402, isSuccess ? "success " : "failed " + error, duration, rules.size());
                notifyOneLoadDone("acquireReplayChats");
            }
        });
    }

    /**
     * acquire replay chat contents to memory.
     *
     * @param rules List<ReplayRuleItem>
     */
    private void loadChatsToMemory(final List<ReplayMetaRule.ReplayRuleItem> rules) {
        // Fetches the chat files as text from the backup hosts and parses them into a fresh
        // chatMsgs list through toReplayChatMsgTreeSet. A null fetch stops the loop, while a parse
        // error only marks failure.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                chatMsgs = new ArrayList<>();
                boolean isSuccess = true;
                for (int i = 0; i < rules.size(); i++) {
                    if (cancelled.get()) {
                        return;
                    }
                    ReplayMetaRule.ReplayRuleItem item = rules.get(i);
                    String jsonName = item.jsonName;
                    String retrieve = fetchFromBackupHosts(jsonName);
                    if (retrieve != null) {
                        try {
                            List<ReplayStaticChatMsg> chatMsgList = ReplayStaticChatMsg.
                                    toReplayChatMsgTreeSet(retrieve);
                            chatMsgs.addAll(chatMsgList);
                        } catch (JSONException e) {
                            ELog.e(TAG, "acquireReplayChats error:" + e.toString());
                            isSuccess = false;
                        }
                    } else {
                        ELog.e(TAG, "acquireReplayChats retrieve is null");
                        isSuccess = false;
                        break;
                    }
                }
                if (callBack != null) {
                    callBack.onResult(62, isSuccess);
                }
                notifyOneLoadDone("acquireReplayQAs");
            }
        });
    }

    /**
     * copy chat files into the cache directory.
     *
     * @param rules List<ReplayRuleItem>
     */
    private void copyChatsToStorage(final List<ReplayMetaRule.ReplayRuleItem> rules) {
        // Copies meta/<jsonName> to metacache/<jsonName><index> and points the chat item at the
        // copy. Success is judged by whether the target exists afterwards, so a target left by an
        // earlier copy also counts.
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = true;
                for (int i = 0; i < rules.size(); i++) {
                    if (cancelled.get()) {
                        return;
                    }
                    ReplayMetaRule.ReplayRuleItem item = rules.get(i);
                    String jsonName = item.jsonName;
                    String cacheName = jsonName + i;
                    String toFilePath = new File(storagePath + File.separator + "metacache", cacheName).getAbsolutePath();
                    String fromFilePath = storagePath + File.separator + "meta" + File.separator + jsonName;
                    File fromFile = new File(fromFilePath);
                    File file = new File(toFilePath);
                    // Creates metacache on first use, so the copy has a folder to write into.
                    if (file.getParentFile() != null && !file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    FileUtil.copyFile(fromFile, file);
                    boolean fileExists = file.exists();
                    if (fileExists) {
                        List<ReplayMetaRule.ReplayRuleItem> values = dataRule.getChatItems();
                        ReplayMetaRule.ReplayRuleItem needUpdate = values.get(i);
                        needUpdate.filePath = file.getAbsolutePath();
                    } else {
                        isSuccess = false;
                        ELog.e(TAG, "saveChatToStorage error:" + jsonName);
                    }
                }
                if (callBack != null) {
                    callBack.onResult(62, isSuccess);
                }
                notifyDrawFileStepDone("acquireReplayChats");
            }
        });
    }

    /**
     * copy qa files into the cache directory.
     *
     * @param rules List<ReplayRuleItem>
     */
    private void copyQasToStorage(final List<ReplayMetaRule.ReplayRuleItem> rules) {
        // Same copy as for chats but over the Q&A items, and with no cancel check, so it runs to
        // the end even after cancelRequest.
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = true;
                for (int i = 0; i < rules.size(); i++) {
                    ReplayMetaRule.ReplayRuleItem item = rules.get(i);
                    String jsonName = item.jsonName;
                    String cacheName = jsonName + i;
                    String toFilePath = new File(storagePath + File.separator + "metacache", cacheName).getAbsolutePath();
                    String fromFilePath = storagePath + File.separator + "meta" + File.separator + jsonName;
                    File fromFile = new File(fromFilePath);
                    File file = new File(toFilePath);
                    if (file.getParentFile() != null && !file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    FileUtil.copyFile(fromFile, file);
                    boolean fileExists = file.exists();
                    if (fileExists) {
                        List<ReplayMetaRule.ReplayRuleItem> values = dataRule.getQaItems();
                        ReplayMetaRule.ReplayRuleItem needUpdate = values.get(i);
                        needUpdate.filePath = file.getAbsolutePath();
                    } else {
                        isSuccess = false;
                        ELog.e(TAG, "saveQAToStorage error:" + jsonName);
                    }
                }
                if (callBack != null) {
                    callBack.onResult(63, isSuccess);
                }
                notifyDrawFileStepDone("acquireReplayQAs");
            }
        });
    }

    /**
     * download qa files and report the result.
     *
     * @param rules List<ReplayRuleItem>
     */
    private void downloadQaFilesReported(final List<ReplayMetaRule.ReplayRuleItem> rules) {
        // Downloads each Q&A file to storagePath/<jsonName><index> and stores the path on the
        // matching rule item. No existence check is made, so every file is fetched on each call.
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                boolean isSuccess = true;
                String error = "";
                for (int i = 0; i < rules.size(); i++) {
                    ReplayMetaRule.ReplayRuleItem item = rules.get(i);
                    String jsonName = item.jsonName;
                    String cacheName = jsonName + i;
                    String filePath = new File(storagePath, cacheName).getAbsolutePath();
                    DownLoadResponseBean responseBean = downloadDrawFile(jsonName, filePath);
                    boolean result = responseBean != null && responseBean.isSuccess();
                    if (result) {
                        ReplayMetaRule rule = dataRule;
                        rule.getQaItems().get(i).filePath = filePath;
                    } else {
                        ELog.e(TAG, "saveQAToStorage error:" + jsonName);
                        error = jsonName;
                        isSuccess = false;
                    }
                }
                if (callBack != null) {
                    callBack.onResult(63, isSuccess);
                }
                long duration = System.currentTimeMillis() - start;
                DocReport.reportQas(isSuccess ? 200 : 402, isSuccess ? "success " : "failed " + error, duration, rules.size());
                notifyOneLoadDone("acquireReplayQAs");
            }
        });
    }

    /**
     * acquire replay qa contents to memory.
     *
     * @param rules List<ReplayRuleItem>
     */
    private void loadQasToMemory(final List<ReplayMetaRule.ReplayRuleItem> rules) {
        // In-memory Q&A loader: fetches the text, parses it into a fresh qaMsgs list, and stops at
        // the first null fetch.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                qaMsgs = new ArrayList<>();
                boolean isSuccess = true;
                for (int i = 0; i < rules.size(); i++) {
                    ReplayMetaRule.ReplayRuleItem item = rules.get(i);
                    String jsonName = item.jsonName;
                    String retrieve = fetchFromBackupHosts(jsonName);
                    if (retrieve == null) {
                        ELog.e(TAG, "requestQa retrieve is null");
                        isSuccess = false;
                        break;
                    }
                    try {
                        List<ReplayStaticQAMsg> msgList = ReplayStaticQAMsg.toReplayQAMsg(retrieve);
                        qaMsgs.addAll(msgList);
                    } catch (JSONException e) {
                        ELog.e(TAG, "requestQa error:" + e.toString());
                        isSuccess = false;
                    }
                }
                if (callBack != null) {
                    callBack.onResult(63, isSuccess);
                }
                notifyOneLoadDone("acquireReplayPractices");
            }
        });
    }

    /**
     * copy practice files into the cache directory.
     *
     * @param rules List<ReplayRuleItem>
     */
    private void copyPracticesToStorage(final List<ReplayMetaRule.ReplayRuleItem> rules) {
        // Same copy as for chats but over the practice items, with no cancel check.
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = true;
                for (int i = 0; i < rules.size(); i++) {
                    ReplayMetaRule.ReplayRuleItem item = rules.get(i);
                    String jsonName = item.jsonName;
                    String cacheName = jsonName + i;
                    String toFilePath = new File(storagePath + File.separator + "metacache", cacheName).getAbsolutePath();
                    String fromFilePath = storagePath + File.separator + "meta" + File.separator + jsonName;
                    File fromFile = new File(fromFilePath);
                    File file = new File(toFilePath);
                    if (file.getParentFile() != null && !file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    FileUtil.copyFile(fromFile, file);
                    boolean fileExists = file.exists();
                    if (fileExists) {
                        List<ReplayMetaRule.ReplayRuleItem> values = dataRule.getPracticeItems();
                        ReplayMetaRule.ReplayRuleItem needUpdate = values.get(i);
                        needUpdate.filePath = file.getAbsolutePath();
                    } else {
                        isSuccess = false;
                        ELog.e(TAG, "saveQAToStorage error:" + jsonName);
                    }
                }
                if (callBack != null) {
                    callBack.onResult(64, isSuccess);
                }
                notifyDrawFileStepDone("acquireReplayPractices");
            }
        });
    }

    /**
     * download practice files and report the result.
     *
     * @param rules List<ReplayRuleItem>
     */
    private void downloadPracticeFilesReported(final List<ReplayMetaRule.ReplayRuleItem> rules) {
        // Practice counterpart of the Q&A download; its report message does not name the failed
        // file.
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                boolean isSuccess = true;
                for (int i = 0; i < rules.size(); i++) {
                    ReplayMetaRule.ReplayRuleItem item = rules.get(i);
                    String jsonName = item.jsonName;
                    String cacheName = jsonName + i;
                    String filePath = new File(storagePath, cacheName).getAbsolutePath();
                    DownLoadResponseBean responseBean = downloadDrawFile(jsonName, filePath);
                    boolean result = responseBean != null && responseBean.isSuccess();
                    if (result) {
                        ReplayMetaRule rule = dataRule;
                        rule.getPracticeItems().get(i).filePath = filePath;
                    } else {
                        ELog.e(TAG, "saveQAToStorage error:" + jsonName);
                        isSuccess = false;
                    }
                }
                if (callBack != null) {
                    callBack.onResult(64, isSuccess);
                }
                long duration = System.currentTimeMillis() - start;
                DocReport.reportPractices(isSuccess ? 200 : 402, isSuccess ? "success " : "failed ", duration, rules.size());
                notifyOneLoadDone("acquireReplayPractices");
            }
        });
    }

    /**
     * acquire replay practice contents to memory.
     *
     * @param rules List<ReplayRuleItem>
     */
    private void loadPracticesToMemory(final List<ReplayMetaRule.ReplayRuleItem> rules) {
        // In-memory practice loader: fetches the text, parses it into a fresh practiceMsgs list,
        // and stops at the first null fetch.
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                practiceMsgs = new ArrayList<>();
                boolean isSuccess = true;
                for (int i = 0; i < rules.size(); i++) {
                    ReplayMetaRule.ReplayRuleItem item = rules.get(i);
                    String jsonName = item.jsonName;
                    String retrieve = fetchFromBackupHosts(jsonName);
                    if (retrieve == null) {
                        ELog.e(TAG, "acquireReplayPractices retrieve is null");
                        isSuccess = false;
                        break;
                    }
                    try {
                        ArrayList<ReplayStaticPracticeMsg> msgList = ReplayStaticPracticeMsg.toReplayPracticeList(retrieve);
                        practiceMsgs.addAll(msgList);
                    } catch (JSONException e) {
                        ELog.e(TAG, "requestQa error:" + e.toString());
                        isSuccess = false;
                    }
                }
                if (callBack != null) {
                    callBack.onResult(64, isSuccess);
                }
                notifyOneLoadDone("acquireReplayPractices");
            }
        });
    }

    /**
     * acquire static animation contents from network.
     *
     * @param rules List<ReplayRuleItem>
     */
    private void loadAnimationsAsync(final List<ReplayMetaRule.ReplayRuleItem> rules) {
        // Replaced on the calling thread, so getAnimationList returns the new list at once while
        // the worker is still filling it.
        animationList = new ArrayList<>();
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                boolean isSuccess = true;
                for (int i = 0; i < rules.size(); i++) {
                    if (cancelled.get()) {
                        return;
                    }
                    ReplayMetaRule.ReplayRuleItem item = rules.get(i);
                    String jsonName = item.jsonName;
                    String retrieve = fetchFromBackupHosts(jsonName);
                    if (retrieve != null) {
                        try {
                            List<ReplayStaticPageAnimation> dataList = ReplayStaticPageAnimation.
                                    toList(retrieve);
                            animationList.addAll(dataList);
                        } catch (Exception e) {
                            isSuccess = false;
                            ELog.e(TAG, "saveAnimationToMemory error:" + e.toString());
                        }
                    } else {
                        isSuccess = false;
                        ELog.e(TAG, "saveAnimationToMemory retrieve is null");
                        break;
                    }
                }
                if (callBack != null) {
                    callBack.onResult(66, isSuccess);
                }
                long duration = System.currentTimeMillis() - start;
                // Reports 200 or 402 with the elapsed time and file count, whether a file failed
                // to fetch or failed to parse.
                DocReport.reportAnimation(isSuccess ? 200 : 402, isSuccess ? "success " : "failed ", duration, rules.size());
                notifyOneLoadDone("acquireReplayAnimation");
            }
        });
    }

    /**
     * acquire replay broadcast contents.
     *
     * @param rules List<ReplayRuleItem>
     */
    private void loadBroadCastsAsync(final List<ReplayMetaRule.ReplayRuleItem> rules) {
        // Unlike the animation loader, this keeps going after a failed download, so one missing
        // file does not stop the rest.
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                boolean isSuccess = true;
                String error = "";
                for (int i = 0; i < rules.size(); i++) {
                    if (cancelled.get()) {
                        return;
                    }
                    ReplayMetaRule.ReplayRuleItem item = rules.get(i);
                    String jsonName = item.jsonName;
                    String cachePath = jsonName + i;
                    String filePath = new File(storagePath, cachePath).getAbsolutePath();
                    DownLoadResponseBean responseBean = downloadDrawFile(jsonName, filePath);
                    boolean result = responseBean != null && responseBean.isSuccess();
                    if (result) {
                        ReplayMetaRule rule = dataRule;
                        rule.getBroadCastItems().get(i).filePath = filePath;
                    } else {
                        ELog.e(TAG, "saveBroadCastToStorage error:" + jsonName);
                        error = jsonName;
                        isSuccess = false;
                    }
                }
                if (callBack != null) {
                    callBack.onResult(61, isSuccess);
                }
                long duration = System.currentTimeMillis() - start;
                DocReport.reportBroadCasts(isSuccess ? 200 : 402, isSuccess ? "success " : "failed " + error, duration, rules.size());
                notifyOneLoadDone("acquireReplayBroadCasts");
            }
        });
    }

    /**
     * acquire replay animation from storage.
     *
     * @param rules List<ReplayRuleItem>
     */
    private void readAnimationsFromStorage(final List<ReplayMetaRule.ReplayRuleItem> rules) {
        // Local counterpart of loadAnimationsAsync: reads meta/<jsonName> files into a fresh
        // animationList and sends no report.
        animationList = new ArrayList<>();
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = true;
                for (int i = 0; i < rules.size(); i++) {
                    if (cancelled.get()) {
                        return;
                    }
                    ReplayMetaRule.ReplayRuleItem item = rules.get(i);
                    String jsonName = item.jsonName;
                    String relativePath = "meta" + File.separator + jsonName;
                    String retrieve = readStoredDrawText(relativePath);
                    if (retrieve != null) {
                        try {
                            List<ReplayStaticPageAnimation> dataList = ReplayStaticPageAnimation.
                                    toList(retrieve);
                            animationList.addAll(dataList);
                        } catch (Exception e) {
                            isSuccess = false;
                            ELog.e(TAG, "saveAnimationToMemory error:" + e.toString());
                        }
                    } else {
                        isSuccess = false;
                        ELog.e(TAG, "saveAnimationToMemory retrieve is null");
                        break;
                    }
                }
                if (callBack != null) {
                    callBack.onResult(66, isSuccess);
                }
                notifyDrawFileStepDone("acquireReplayAnimation");
            }
        });
    }

    /**
     * copy broadcast files into the cache directory.
     *
     * @param rules List<ReplayRuleItem>
     */
    private void saveBroadCastToStorage(final List<ReplayMetaRule.ReplayRuleItem> rules) {
        // Copies each broadcast file from meta into metacache and points the broadcast item at the
        // copy, stopping on cancel.
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = true;
                for (int i = 0; i < rules.size(); i++) {
                    if (cancelled.get()) {
                        return;
                    }
                    ReplayMetaRule.ReplayRuleItem item = rules.get(i);
                    String jsonName = item.jsonName;
                    String cacheName = jsonName + i;
                    String toFilePath = new File(storagePath + File.separator + "metacache", cacheName).getAbsolutePath();
                    String fromFilePath = storagePath + File.separator + "meta" + File.separator + jsonName;
                    File fromFile = new File(fromFilePath);
                    File file = new File(toFilePath);
                    if (file.getParentFile() != null && !file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    FileUtil.copyFile(fromFile, file);
                    boolean fileExists = file.exists();
                    if (fileExists) {
                        List<ReplayMetaRule.ReplayRuleItem> values = dataRule.getBroadCastItems();
                        ReplayMetaRule.ReplayRuleItem needUpdate = values.get(i);
                        needUpdate.filePath = file.getAbsolutePath();
                    } else {
                        isSuccess = false;
                        ELog.e(TAG, "saveBroadCastToStorage error:" + jsonName);
                    }
                }
                if (callBack != null) {
                    callBack.onResult(61, isSuccess);
                }
                notifyDrawFileStepDone("acquireReplayBroadCasts");
            }
        });
    }

    /**
     * download global draw contents.
     *
     * @param rule ReplayDrawRule
     */
    private void downloadDrawGlobal(final ReplayMetaRule.ReplayDrawRule rule) {
        // Counts itself in pendingLoadCount before scheduling and starts from a new list, so
        // getGlobalList returns an empty list until the worker appends the sorted records in a
        // single addAll.
        ELog.d(TAG, "acquireReplayDrawGlobal");
        globalDrawList = new ArrayList<>();
        pendingLoadCount.incrementAndGet();
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                String drawUrl = rule.globalName;

                String retrieve = fetchFromBackupHosts(drawUrl);
                if (retrieve != null) {
                    try {
                        List<ReplayDrawData> list = ReplayDrawData.toGlobalList(retrieve);
                        Collections.sort(list, new Comparator<ReplayDrawData>() {
                            @Override
                            public int compare(ReplayDrawData d1, ReplayDrawData d2) {
                                return d1.getTime() - d2.getTime();
                            }
                        });
                        globalDrawList.addAll(list);
                        // The report always names one file, with 200 on success, 401 on a parse
                        // error and 402 on a failed fetch.
                        DocReport.reportDrawGlobal(200, "success", System.currentTimeMillis() - start, 1);
                    } catch (JSONException e) {
                        ELog.e(TAG, "acquireReplayDraw global error:" + e.toString());
                        DocReport.reportDrawGlobal(401, "json error:" + e.getMessage(), System.currentTimeMillis() - start, 1);
                    }
                } else {
                    ELog.e(TAG, "acquireReplayDraw global retrieve is null");
                    DocReport.reportDrawGlobal(402, "down file failed", System.currentTimeMillis() - start, 1);
                }
                notifyOneLoadDone("acquireReplayDrawGlobal");
            }
        });
    }

    /**
     * read global draw contents.
     *
     * @param rule ReplayDrawRule
     */
    private void readDrawGlobal(final ReplayMetaRule.ReplayDrawRule rule) {
        // Local counterpart of downloadDrawGlobal: reads meta/<globalName>, sorts the records by
        // time, and sends no report.
        ELog.d(TAG, "acquireReplayDrawGlobal");
        globalDrawList = new ArrayList<>();
        pendingLoadCount.incrementAndGet();
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String drawUrl = rule.globalName;

                String retrieve = readStoredDrawText("meta" + File.separator + drawUrl);
                if (retrieve != null) {
                    try {
                        List<ReplayDrawData> list = ReplayDrawData.toGlobalList(retrieve);
                        Collections.sort(list, new Comparator<ReplayDrawData>() {
                            @Override
                            public int compare(ReplayDrawData d1, ReplayDrawData d2) {
                                return d1.getTime() - d2.getTime();
                            }
                        });
                        globalDrawList.addAll(list);
                    } catch (JSONException e) {
                        ELog.e(TAG, "acquireReplayDraw global error:" + e.toString());
                    }
                } else {
                    ELog.e(TAG, "acquireReplayDraw global retrieve is null");
                }
                notifyDrawFileStepDone("acquireReplayDrawGlobal");
            }
        });
    }

    /**
     * check is the file exist
     * @param filePath
     * @return
     */
    public boolean fileIsExists(String filePath) {
        return new File(filePath).exists();
    }

    /**
     * save draw to storage
     * @param docId
     * @param pageNum
     * @param jsonName
     * @param oldFilePath
     * @param newFilePath
     */
    private void saveDrawToStorage(final String docId, final int pageNum, final String jsonName, final String oldFilePath, final String newFilePath) {
        // Local shard copy. A missing source is logged and still counted as done, so pages with
        // missing shards do not hold up onMetaLoadSuccess. A present source is copied and recorded
        // under the instance lock, the same way a downloaded shard is.
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File fromFile = new File(oldFilePath);
                boolean isOk = fromFile.exists();
                if (!isOk) {
                    ELog.e(TAG, "saveDrawToStorage error:" + jsonName);
                } else {
                    File file = new File(newFilePath);
                    if (file.getParentFile() != null && !file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    FileUtil.copyFile(fromFile, file);
                    downloadedDrawPaths.add(newFilePath);
                    synchronized (ReplayMetaDataApi.this) {
                        ConcurrentHashMap<Integer, ReplayCacheDrawData> pageList = cacheDrawMap.get(docId);
                        ReplayCacheDrawData drawPageInfo = null;
                        if (pageList == null) {
                            pageList = new ConcurrentHashMap<>();
                        } else {
                            drawPageInfo = pageList.get(pageNum);
                        }
                        if (drawPageInfo == null) {
                            drawPageInfo = new ReplayCacheDrawData();
                            drawPageInfo.filePaths.add(newFilePath);
                        } else {
                            if (!drawPageInfo.filePaths.contains(newFilePath)) {
                                drawPageInfo.filePaths.add(newFilePath);
                            }
                        }
                        drawPageInfo.docId = docId;
                        drawPageInfo.pageNum = pageNum;
                        pageList.put(pageNum, drawPageInfo);
                        cacheDrawMap.put(docId, pageList);
                    }
                }
                notifyDrawFileStepDone("acquireReplyDrawReal");
            }
        });
    }

    /**
     * 从备用地址下载文件
     * @param jsonName
     * @return
     */
    private DownLoadResponseBean downloadDrawFile(String jsonName, String saveFilePath) {
        // Tries backup hosts in order until one succeeds or a cancel is seen, and returns the last
        // response. With two hosts where the first fails, the second host's response comes back;
        // with no hosts, or a cancel before the first try, the result is null.
        ELog.i(TAG, "" + jsonName);
        DownLoadResponseBean responseBean = null;
        boolean isSuccess = false;
        for (int i = 0; i < backupHosts.size() && !isSuccess && !cancelled.get(); i++) {
            responseBean = ReplayHttpClient.downloadFile(backupHosts.get(i) + uniquePrefix + jsonName, saveFilePath, emptyBytes);
            isSuccess = responseBean.isSuccess();
        }
        return responseBean;
    }

    // 通知有一个读取完成（对外回调）
    private void notifyOneLoadDone(String action) {
        // The counter can drain between loads started at different times, for example after pages
        // finish but before draws are queued. Each time it does, onMetaLoadSuccess runs again and
        // outdated draw files are cleared.
        if (pendingLoadCount.decrementAndGet() <= 0) {
            callBack.onMetaLoadSuccess();
            clearExtraUnusedDrawFiles();
        }
    }

    // 通知有一个读取完成
    private void notifyDrawFileStepDone(final String action) {
        // Local-mode completion: same counter and callback as notifyOneLoadDone, but no file
        // cleanup.
        if (pendingLoadCount.decrementAndGet() <= 0) {
            callBack.onMetaLoadSuccess();
        }
    }

    /**
     * 清除多余文件
     */
    private void clearExtraUnusedDrawFiles() {
        // Deletes files directly in storagePath whose names contain draw_ and .json but not the
        // current uniqueId. With uniqueId u9, d1draw_d1_3_0.json3_u8 is removed and
        // d1draw_d1_3_0.json3_u9 is kept. An empty uniqueId deletes nothing, so a prefix with no
        // slash turns the cleanup off.
        ELog.i(TAG, "clearExtraUnusedDrawFile?");
        File file = new File(storagePath);
        if (!file.isDirectory()) {
            return;
        }
        String fileNameList[] = file.list();
        if (fileNameList == null || fileNameList.length <= 0) {
            return;
        }
        for (String fileName : fileNameList) {
            if (TextUtils.isEmpty(fileName) ||
                    !fileName.contains("draw_") ||
                    !fileName.contains(".json")) {
                continue;
            }
            if (TextUtils.isEmpty(uniqueId)) {
                continue;
            }
            if (fileName.contains(uniqueId)) {
                continue;
            }
            File drawFile = new File(storagePath, fileName);
            if (!drawFile.exists() || !drawFile.isFile()) {
                continue;
            }
            if (drawFile.delete()) {
                ELog.i(TAG, "clearExtraUnusedDrawFile?delete file success:" + fileName);
            } else {
                ELog.e(TAG, "clearExtraUnusedDrawFile?delete file failed:" + fileName);
            }
        }
    }

    /**
     * 重新下载指定页笔文件
     * @param docId aid:docId
     * @param pageNum aid:pageNum
     * @param jsonName jsonName
     * @param filePath filePath
     */
    private void retryDrawDownloadNow(String docId , int pageNum, String jsonName, String filePath) {
        // Runs on a pool thread. On success the failure record is dropped and the shard is
        // registered for getDrawDatas; on failure nothing changes, so the record stays for the
        // next retry.
        if (TextUtils.isEmpty(docId) ||
                TextUtils.isEmpty(jsonName) ||
                TextUtils.isEmpty(filePath)) {
            return;
        }
        DownLoadResponseBean responseBean = downloadDrawFile(jsonName, filePath);
        if (responseBean != null && responseBean.isSuccess()) {
            removeDrawFailedRecord(docId, pageNum, jsonName);
            recordDrawToRules(docId, pageNum, jsonName, filePath);
        }
    }

    /**
     * Same host fallback as downloadDrawFile, but the chat listener is passed to
     * ReplayHttpClient.downloadChatFile, and a null response just moves on to the next host.
     */
    private DownLoadResponseBean downloadChatFile(String jsonName, String saveFilePath) {
        ELog.i("###", "downLoadCycleChat：jsonName=" + jsonName);
        DownLoadResponseBean responseBean = null;
        boolean isSuccess = false;
        for (int i = 0; i < backupHosts.size() && !isSuccess && !cancelled.get(); i++) {
            responseBean = ReplayHttpClient.downloadChatFile(backupHosts.get(i) + uniquePrefix + jsonName, saveFilePath, emptyBytes, chatCallback);
            if (responseBean != null) {
                isSuccess = responseBean.isSuccess();
            }
        }
        return responseBean;
    }

    /**
     * Set by acquireReplayChats and read by the chat worker. While it is null, existing chat files
     * are still parsed, but no listener receives their content.
     */
    private ReplayHttpClient.ChatContentListener chatCallback;

    /**
     * get json file from backup hosts
     * @param jsonName
     * @return
     */
    private String fetchFromBackupHosts(String jsonName) {
        // Text counterpart of downloadDrawFile: same host order and URL building, returning the
        // first non-null body or null.
        String json = null;
        for (int j = 0; j < backupHosts.size() && json == null && !cancelled.get(); j++) {
            json = ReplayHttpClient.fetchText(backupHosts.get(j) + uniquePrefix + jsonName, 8000);
        }
        return json;
    }

    /**
     * read text file under the storage path
     * @param jsonName
     * @return
     */
    private String readStoredDrawText(String jsonName) {
        // Resolves the relative name under storagePath and returns null when the file is missing,
        // unreadable or empty, so callers handle all three cases the same way.
        try {
            Reader reader = JsonStream.getFileReader(storagePath + File.separator + jsonName);
            String json = new JsonTextReader(reader).readAll();
            if (!TextUtils.isEmpty(json)) {
                return json;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * onResult is called once per category load with that category's action code and overall
     * success; onMetaLoadSuccess is called whenever the pending load counter drops to zero or
     * below.
     */
    public interface RequestCallBack {
        void onMetaLoadSuccess();
        void onResult(int action, boolean isSuccess);
    }

}
