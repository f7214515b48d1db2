/*
 * Replay singleton that tells the base manager when custom emojis are enabled and how to fetch
 * their list. Emojis are enabled when DWLiveReplay exists and its template info has chat; unlike
 * live, no switch value is checked. setConfig stores the values passed to the replay
 * CustomEmojiRequest. Its callback passes a non-empty list to downloadEmojis, marks an empty list
 * COMPLETE, and sets IDLE on failure so a later readiness check retries. reset cancels the pending
 * request before the base reset.
 */
package com.bokecc.sdk.mobile.live.manager.chat;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.replay.request.CustomEmojiRequest;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.CustomEmoji;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;

import java.util.ArrayList;

public class ReplayCustomEmojiManager extends BaseCustomEmojiManger {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String liveId;
    private String appKey;
    private String userToken;
    /**
     * Kept so that a newer fetch or a reset can cancel the request in flight.
     */
    private CustomEmojiRequest request;

    public static class ReplayChatHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when the holder class is first loaded, so getInstance always returns this one
         * object.
         */
        private static final ReplayCustomEmojiManager INSTANCE = new ReplayCustomEmojiManager();

        private ReplayChatHolder() {}

        public static ReplayCustomEmojiManager getInstance() {
            return INSTANCE;
        }
    }

    public static ReplayCustomEmojiManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1011, new Class[0], ReplayCustomEmojiManager.class);
        if (proxyResult.isSupported) {
            return (ReplayCustomEmojiManager)proxyResult.result;
        }

        return ReplayChatHolder.getInstance();
    }

    private ReplayCustomEmojiManager() {}

    /**
     * Does not reset state; values take effect at the next fetchEmojiList.
     */
    public void setConfig(String liveId, String appKey, String userToken) {
        this.liveId = liveId;
        this.appKey = appKey;
        this.userToken = userToken;
    }

    @Override
    public boolean isEmojiEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1012, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean)proxyResult.result;
        }

        DWLiveReplay manager = DWLiveReplay.getInstance();

        // Checks for null before calling hasChat.
        return manager != null && manager.getTemplateInfo() != null && manager.getTemplateInfo().hasChat();
    }

    @Override
    public void fetchEmojiList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1013, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // Cancels any earlier request before making the new one.
        if (request != null) {
            request.cancleRequest();
            request = null;
        }
        request = new CustomEmojiRequest(liveId, appKey, userToken, new com.bokecc.sdk.mobile.live.data.net.request.RequestCallback<ArrayList<CustomEmoji>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(ArrayList<CustomEmoji> result) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1015, new Class[]{ArrayList.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }

                if (result != null && !result.isEmpty()) {
                    ELog.i(TAG, "回放自定义表情数量：" + result.size());
                    downloadEmojis(result);
                } else {
                    ELog.i(TAG, "回放自定义表情列表为空");
                    // A null or empty list ends as COMPLETE with no emojis, so getEmojis returns
                    // an empty list.
                    status = CustomEmojiStatus.COMPLETE;
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorCode, message}, this, changeQuickRedirect, false, 1016, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }

                ELog.e(TAG, "回放自定义表情列表onFailure " + errorCode);
                // Back to IDLE, so the next isEmojiReady call starts the fetch again; this failure
                // is logged at error level.
                status = CustomEmojiStatus.IDLE;
            }
        });
    }

    @Override
    public void reset() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1014, new Class[0], Void.TYPE);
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
