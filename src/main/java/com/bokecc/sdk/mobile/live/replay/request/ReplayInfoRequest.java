/*
 * Fetches the full replay metadata for a user, room and live id, optionally narrowed to one record
 * id, and builds a ReplayInfo from the meta object of the reply. onParserBody reads three optional
 * arrays. Broadcast messages become a time-sorted list, pageChange entries feed both a time-sorted
 * page list and a combined drawing timeline, and animation entries join that timeline, which is
 * then sorted by time as a whole. The constructor starts the GET with itself as listener, and the
 * success and failure callbacks pass the result or error on to the caller's callback.
 */
package com.bokecc.sdk.mobile.live.replay.request;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.config.ReplayInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawInterface;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageAnimation;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageChange;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplayInfoRequest extends LegacyRequest<ReplayInfo> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 回放全部信息请求
     *
     * @param recordId    回放ID
     */
    public ReplayInfoRequest(String userId, String roomId, String liveId, String recordId,
                             RequestCallback<ReplayInfo> callback) {
        super(callback);
        // The query keys are all lowercase, unlike the camelCase keys of the practice requests.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        params.put("liveid", liveId);
        // A null or empty recordId leaves the recordid key out of the query altogether instead of
        // sending it blank.
        if (!TextUtils.isEmpty(recordId)) { // 回放ID
            params.put("recordid", recordId);
        }
        String url = "https://view.videoservice.example/api/view/replay/v2/info";
        onGet(url, params, this);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 410, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(code, message);
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public boolean onHandleCode(int code, String desp, Object packet) {
        return false;
    }

    @Override
    public void onRequestSuccess(Object simpleData) {
        if (PatchProxy.proxy(new Object[]{simpleData}, this, changeQuickRedirect, false, 409, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess((ReplayInfo) simpleData);
    }

    @Override
    public ReplayInfo onParserBody(JSONObject body) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 408, new Class[]{JSONObject.class}, ReplayInfo.class);
        if (result.isSupported) {
            return (ReplayInfo) result.result;
        }
        // getJSONObject throws if meta is absent, so a reply without it fails the whole parse.
        // Each of the three arrays below is optional and is skipped when its key is missing.
        JSONObject meta = body.getJSONObject("meta");
        ReplayInfo replayInfo = new ReplayInfo();
        // Without broadcast, setBroadCastMsgs is never called, and likewise setPageInfos without
        // pageChange. drawDatas, by contrast, is always set.
        if (meta.has("broadcast")) {
            List<ReplayBroadCastMsg> messageVOs = new ArrayList<ReplayBroadCastMsg>();
            JSONArray array = meta.getJSONArray("broadcast");
            for (int i = 0; i < array.length(); i++) {
                JSONObject msgJson = array.getJSONObject(i);
                ReplayBroadCastMsg messageVO = new ReplayBroadCastMsg(msgJson);
                messageVOs.add(messageVO);
            }
            // Sorts ascending by time. Collections.sort is stable, so messages with equal times
            // keep their array order.
            Collections.sort(messageVOs, new Comparator<ReplayBroadCastMsg>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(ReplayBroadCastMsg o1, ReplayBroadCastMsg o2) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 411, new Class[]{ReplayBroadCastMsg.class, ReplayBroadCastMsg.class}, Integer.TYPE);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                    Integer start1 = o1.getTime();
                    Integer start2 = o2.getTime();
                    // Comparing boxed values with compareTo avoids the int overflow that
                    // subtracting one time from another could cause.
                    return start1.compareTo(start2);
                }
            });
            replayInfo.setBroadCastMsgs(messageVOs);
        }

        // 整合getPageChange和getAnimation的数据
        List<ReplayDrawInterface> drawDatas = new ArrayList<>();

        // Each pageChange element is parsed twice, once as a ReplayPageInfo for the page list and
        // once as a ReplayPageChange for the combined timeline. Both views therefore come from the
        // same source entry.
        if (meta.has("pageChange")) {
            List<ReplayPageInfo> replayPageInfos = new ArrayList<>();
            JSONArray array = meta.getJSONArray("pageChange");
            for (int i = 0; i < array.length(); i++) {
                JSONObject pageJson = array.getJSONObject(i);
                ReplayPageInfo pageInfo = new ReplayPageInfo(pageJson);
                replayPageInfos.add(pageInfo);
                drawDatas.add(new ReplayPageChange(pageJson, true));
            }
            // Only the page list is sorted here. The ReplayPageChange entries are sorted later,
            // together with the animations.
            Collections.sort(replayPageInfos, new Comparator<ReplayPageInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(ReplayPageInfo o1, ReplayPageInfo o2) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 412, new Class[]{ReplayPageInfo.class, ReplayPageInfo.class}, Integer.TYPE);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                    Integer start1 = o1.getTime();
                    Integer start2 = o2.getTime();
                    return start1.compareTo(start2);
                }
            });
            replayInfo.setPageInfos(replayPageInfos);
        }

        // Animation entries go only into the combined timeline, and they are appended after every
        // page change.
        if (meta.has("animation")) {
            JSONArray array = meta.getJSONArray("animation");
            for (int i = 0; i < array.length(); i++) {
                JSONObject aniJson = array.getJSONObject(i);
                ReplayPageAnimation replayPageAnimation = new ReplayPageAnimation(aniJson);
                drawDatas.add(replayPageAnimation);
            }
        }

        // Sorting the merged list by time interleaves both kinds, and since the sort is stable, a
        // page change stays ahead of an animation with the same time. For example, page changes at
        // 5 and 2 plus an animation at 2 start as [P5, P2, A2] and sort to [P2, A2, P5].
        Collections.sort(drawDatas, new Comparator<ReplayDrawInterface>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(ReplayDrawInterface o1, ReplayDrawInterface o2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 413, new Class[]{ReplayDrawInterface.class, ReplayDrawInterface.class}, Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                Integer start1 = o1.getTime();
                Integer start2 = o2.getTime();
                return start1.compareTo(start2);
            }
        });

        // This is set even when neither pageChange nor animation was present, in which case the
        // list is empty.
        replayInfo.setDrawDatas(drawDatas);

        return replayInfo;
    }
}
