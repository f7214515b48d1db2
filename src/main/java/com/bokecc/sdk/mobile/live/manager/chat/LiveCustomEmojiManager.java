/*
 * Live-room singleton that tells the base manager when custom emojis are enabled and how to fetch
 * their list. Emojis are enabled only when DWLive exists, has template and digest info, the
 * template has chat, and the digest's custom emoji switch equals 1. setConfig stores the values
 * that fetchEmojiList passes to a new CustomEmojiRequest. The request callback hands a non-empty
 * list to downloadEmojis, marks an empty one COMPLETE, and returns to IDLE on failure. reset also
 * cancels the pending request.
 */
package com.bokecc.sdk.mobile.live.manager.chat;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.request.CustomEmojiRequest;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.CustomEmoji;

import java.util.ArrayList;

public class LiveCustomEmojiManager extends BaseCustomEmojiManger {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These three values are read when fetchEmojiList builds the request, so setConfig should come
     * before the download starts.
     */
    private String liveId;
    private String appKey;
    private String userToken;
    /**
     * Kept so that a newer fetch or a reset can cancel the request in flight.
     */
    private CustomEmojiRequest request;

    public static class LiveChatHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when the holder class is first loaded, so every getInstance call returns this
         * one object.
         */
        private static final LiveCustomEmojiManager INSTANCE = new LiveCustomEmojiManager();

        private LiveChatHolder() {}

        public static LiveCustomEmojiManager getInstance() {
            return INSTANCE;
        }
    }

    public static LiveCustomEmojiManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1005, new Class[0], LiveCustomEmojiManager.class);
        if (proxyResult.isSupported) {
            return (LiveCustomEmojiManager)proxyResult.result;
        }

        return LiveChatHolder.getInstance();
    }

    private LiveCustomEmojiManager() {}

    /**
     * Does not reset state; emojis already loaded for earlier values stay until reset is called.
     */
    public void setConfig(String liveId, String appKey, String userToken) {
        this.liveId = liveId;
        this.appKey = appKey;
        this.userToken = userToken;
    }

    @Override
    public boolean isEmojiEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1006, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean)proxyResult.result;
        }

        DWLive manager = DWLive.getInstance();

        // The null checks come before the calls that use those objects; any other switch value
        // than 1 disables emojis.
        return manager != null && manager.getTemplateInfo() != null && manager.getLiveDigestInfo() != null
                && manager.getTemplateInfo().hasChat() && manager.getLiveDigestInfo().getCustomEmojiSwitch() == 1;
    }

    @Override
    public void fetchEmojiList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1007, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // Cancels any earlier request before making the new one.
        if (request != null) {
            request.cancleRequest();
            request = null;
        }
        request = new CustomEmojiRequest(liveId, appKey, userToken, new RequestCallback<ArrayList<CustomEmoji>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(ArrayList<CustomEmoji> result) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1009, new Class[]{ArrayList.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }

                if (result != null && !result.isEmpty()) {
                    ELog.i(TAG, "直播自定义表情数量：" + result.size());
                    downloadEmojis(result);
                } else {
                    ELog.i(TAG, "直播自定义表情列表为空");
                    // A null or empty list ends as COMPLETE with no emojis, so getEmojis returns
                    // an empty list, not null.
                    status = CustomEmojiStatus.COMPLETE;
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorCode, message}, this, changeQuickRedirect, false, 1010, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }

                ELog.i(TAG, "直播自定义表情列表onFailure " + errorCode);
                // Back to IDLE, so the next isEmojiReady call starts the fetch again.
                status = CustomEmojiStatus.IDLE;
            }
        });
    }

    @Override
    public void reset() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1008, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // Cancels the request first; super.reset then clears the task, the status and the list.
        if (request != null) {
            request.cancleRequest();
            request = null;
        }
        super.reset();
    }
}
