/*
 * Keeps the custom chat emojis for one session, and caches each image file in the app cache
 * directory using the IO thread pool. A subclass decides whether emojis are enabled and fetches
 * the list; its callback passes the list to downloadEmojis. The status moves from IDLE to
 * DOWNLOADING in startDownload, and to COMPLETE when the current download task publishes. reset
 * returns it to IDLE. Readers see data only in COMPLETE. Publishing and resetting both lock the
 * emojis list, and downloadTask identity decides which task may publish.
 */
package com.bokecc.sdk.mobile.live.manager.chat;

import android.text.TextUtils;

import com.bokecc.common.utils.FileUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.ReplayHttpClient;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.CustomEmoji;
import com.bokecc.sdk.mobile.live.pojo.DownLoadResponseBean;
import com.bokecc.sdk.mobile.live.util.IOThreadPoolManager;

import java.io.File;
import java.util.ArrayList;

public abstract class BaseCustomEmojiManger {
    /**
     * Passed to each PatchProxy.proxy call below; when the result reports isSupported, the method
     * returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected final String TAG = "CustomEmojiManager";

    /**
     * Volatile because request callbacks and pool threads change it while callers read it on other
     * threads.
     */
    protected volatile CustomEmojiStatus status = CustomEmojiStatus.IDLE;
    /**
     * Holds resolved entries, each a name plus a local file path, or "" when the image was missing
     * or failed; publishing and reset lock on this list.
     */
    protected final ArrayList<CustomEmoji> emojis = new ArrayList<>();
    /**
     * The download whose result may fill the list. A reset or a newer download replaces it, and a
     * replaced task that is still running publishes nothing.
     */
    protected volatile Runnable downloadTask;

    public abstract boolean isEmojiEnabled();
    public abstract void fetchEmojiList();

    public String getEmojiImage(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 998, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }

        // Linear scan where the first matching name wins; "" comes back when emojis are disabled,
        // not COMPLETE, the name is empty, or nothing matches.
        if (isEmojiEnabled() && status == CustomEmojiStatus.COMPLETE && !TextUtils.isEmpty(name)) {
            for (CustomEmoji value : emojis) {
                if (name.equals(value.getName())) {
                    return value.getImg();
                }
            }
        }
        return "";
    }

    public ArrayList<CustomEmoji> getEmojis() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 999, new Class[0], ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList)proxyResult.result;
        }

        if (isEmojiEnabled() && status == CustomEmojiStatus.COMPLETE) {
            // Returns a copy so callers cannot alter the list, and returns null rather than an
            // empty list when disabled or not COMPLETE.
            return new ArrayList<>(emojis);
        }
        return null;
    }

    public boolean isEmojiReady() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 997, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean)proxyResult.result;
        }

        if (!isEmojiEnabled()) {
            return false;
        }

        // An idle manager starts fetching the list, but is not ready yet
        switch (status) {
            case COMPLETE:
                return true;
            // No break: after starting the fetch, control falls through to return false.
            case IDLE:
                startDownload();
            case DOWNLOADING:
            default:
                return false;
        }
    }

    public void startDownload() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1000, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // Runs only from IDLE, so repeated calls while DOWNLOADING or COMPLETE do nothing.
        if (!isEmojiEnabled() || this.status != CustomEmojiStatus.IDLE) {
            return;
        }
        ELog.i(TAG, "开始获取自定义表情列表");
        // Must be set before fetchEmojiList, because downloadEmojis drops the list if it still
        // sees IDLE.
        status = CustomEmojiStatus.DOWNLOADING;
        emojis.clear();
        fetchEmojiList();
    }

    public void reset() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 996, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        if (downloadTask != null) {
            // Even if the task keeps running, clearing downloadTask below makes its identity check
            // fail, so it publishes nothing.
            IOThreadPoolManager.getInstance().cancel(downloadTask);
        }
        ELog.i(TAG, "初始化自定义表情状态");
        // Takes the same lock the task uses to check and publish, so a reset cannot interleave
        // with publishing.
        synchronized (emojis) {
            downloadTask = null;
            status = CustomEmojiStatus.IDLE;
            emojis.clear();
        }
    }

    public void downloadEmojis(ArrayList<CustomEmoji> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1001, new Class[] { ArrayList.class }, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // A reset between starting the fetch and receiving the list leaves IDLE here, so the list
        // is dropped.
        if (status == CustomEmojiStatus.IDLE) {
            ELog.i(TAG, "下载表情被打断");
            return;
        }

        // Replacing the field makes any earlier task stale.
        downloadTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1002, new Class[0], Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }

                try {
                    ELog.i(TAG, "开始下载自定义表情");
                    String cacheDir = DWLiveEngine.getInstance().getContext().getCacheDir().getAbsolutePath() + File.separator + "CustomEmoji" + File.separator;
                    ArrayList<CustomEmoji> loaded = new ArrayList<>();
                    for (CustomEmoji emoji : list) {
                        if (!TextUtils.isEmpty(emoji.getImg())) {
                            // Keeps the URL's last dot and what follows it, for example
                            // "img/smile.png" gives ".png"; a URL with no dot gives "".
                            String suffix = emoji.getImg().lastIndexOf(".") != -1 ? emoji.getImg().substring(emoji.getImg().lastIndexOf(".")) : "";
                            String filename = Tools.getMD5Str(emoji.getImg()) + suffix;
                            String filePath = cacheDir + filename;
                            // The file name is the MD5 of the full URL, so the same URL always
                            // reuses the same cached file without downloading again.
                            if (FileUtil.isFileExit(cacheDir, filename)) {
                                ELog.i(TAG, "此表情本地已存在，不需要重新下载:" + emoji.getName());
                                loaded.add(new CustomEmoji(emoji.getName(), filePath));
                            } else {
                                DownLoadResponseBean downLoadReponseBean = ReplayHttpClient.downLoad(emoji.getImg(), filePath, new byte[0]);
                                if (downLoadReponseBean != null && downLoadReponseBean.isSuccess()) {
                                    ELog.i(TAG, "单个表情下载成功:" + emoji.getName());
                                    loaded.add(new CustomEmoji(emoji.getName(), filePath));
                                } else {
                                    ELog.i(TAG, "单个表情下载失败:" + emoji.getName());
                                    // A failed download keeps the emoji under its name with an
                                    // empty image, so it is still listed.
                                    loaded.add(new CustomEmoji(emoji.getName(), ""));
                                }
                            }
                        } else {
                            ELog.i(TAG, "此表情地址为空:" + emoji.getName());
                            loaded.add(new CustomEmoji(emoji.getName(), ""));
                        }
                    }
                    ELog.i(TAG, "所有表情下载完成");
                    synchronized (emojis) {
                        if (downloadTask == this) {
                            emojis.addAll(loaded);
                            status = CustomEmojiStatus.COMPLETE;
                        }
                    }
                } catch (Exception e) {
                    ELog.i(TAG, "下载表情出错：" + e);
                    // Any exception drops partial results and returns to IDLE, so a later
                    // readiness check retries. A replaced task leaves the current state alone.
                    synchronized (emojis) {
                        if (downloadTask == this) {
                            reset();
                        }
                    }
                }
            }
        };
        IOThreadPoolManager.getInstance().execute(downloadTask);
    }

    public enum CustomEmojiStatus {
        DOWNLOADING, COMPLETE, IDLE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
