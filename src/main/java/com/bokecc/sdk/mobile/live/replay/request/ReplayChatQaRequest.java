/*
 * Fetches a replay's chat log, questions and answers in one GET and merges them into a
 * ReplayChatQaInfo. onParserBody reads the "meta" object and sorts each of its "chatLog",
 * "question" and "answer" arrays on "time" through SortUtils. It builds chat messages first, then
 * questions before answers, because answers are attached to questions by id. A parse error in any
 * section is rethrown as DWLiveException with a chat or Q&A error code. The parsed object reaches
 * the callback unchanged through onRequestSuccess, and failures pass straight to onFailure.
 */
package com.bokecc.sdk.mobile.live.replay.request;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.config.ReplayChatQaInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.util.SortUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplayChatQaRequest extends LegacyRequest implements RequestListener {
    private final String logTag = ReplayChatQaRequest.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;

    public ReplayChatQaRequest(String userId, String roomId, String liveId, String recordId,
                        RequestCallback<ReplayChatQaInfo> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        params.put("liveid", liveId);
        // recordid is sent only when non-empty, while the other three ids are always put.
        if (!TextUtils.isEmpty(recordId)) {
            params.put("recordid", recordId);
        }
        onGet("https://view.streamhost.example/api/view/replay/v2/chatqa/info", params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 388, new Class[]{JSONObject.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // getJSONObject throws a JSONException when "meta" is missing, so a body without it fails
        // the whole parse.
        JSONObject meta = body.getJSONObject("meta");
        ReplayChatQaInfo replayChatQaInfo = new ReplayChatQaInfo();
        if (meta.has("chatLog")) {
            JSONArray ordered = new JSONArray(SortUtils.jsonArraySort(meta.optJSONArray("chatLog"), "time", false));
            // The TreeSet uses a ReplayChatMsg instance as its comparator. The set's final order,
            // and which entries count as duplicates and are dropped by add, come from that compare
            // method rather than from the sort above.
            TreeSet<ReplayChatMsg> chatArray = new TreeSet<>(new ReplayChatMsg());
            try {
                for (int i = 0; i < ordered.length(); i++) {
                    JSONObject chatLog = ordered.getJSONObject(i);
                    chatArray.add(new ReplayChatMsg(chatLog));
                }
            } catch (Exception e) {
                throw new DWLiveException(ErrorCode.GET_CHAT_FAILED, "获取聊天数据失败");
            }
            chatArray.size();
            // Chat messages are set only when "chatLog" is present. Otherwise the info keeps
            // whatever it held after construction.
            replayChatQaInfo.setChatMessages(chatArray);
        }
        // Questions are keyed by question id, so two questions with the same id leave only the
        // later one in the map.
        Map<String, ReplayQAMsg> questionArray = new HashMap<>();
        if (meta.has("question")) {
            JSONArray ordered = new JSONArray(SortUtils.jsonArraySort(meta.optJSONArray("question"), "time", false));
            try {
                int length = ordered.length();
                for (int i = 0; i < length; i++) {
                    ReplayQAMsg replayQAMsg = new ReplayQAMsg();
                    JSONObject question = ordered.getJSONObject(i);
                    replayQAMsg.setQuestionMsg(question);
                    questionArray.put(replayQAMsg.getReplayQuestionMsg().getQuestionId(), replayQAMsg);
                }
            } catch (Exception e) {
                throw new DWLiveException(ErrorCode.GET_QUESTIONNAIRE_FAILED, "获取问答数据失败");
            }
        }
        if (meta.has("answer")) {
            JSONArray ordered = new JSONArray(SortUtils.jsonArraySort(meta.optJSONArray("answer"), "time", false));
            try {
                int length = ordered.length();
                for (int i = 0; i < length; i++) {
                    // Answers whose isPrivate equals 1 are skipped. A missing isPrivate or
                    // encryptId makes getInt or getString throw, which fails the whole Q&A parse.
                    if (ordered.getJSONObject(i).getInt("isPrivate") != 1) {
                        String encryptId = ordered.getJSONObject(i).getString("encryptId");//问题id
                        // encryptId is looked up among the question ids used as keys above, and an
                        // answer whose question is not in the map is dropped.
                        ReplayQAMsg qaMsg = questionArray.get(encryptId);
                        if (questionArray.get(encryptId) != null && qaMsg != null) {
                            qaMsg.setAnswerMsg(ordered.getJSONObject(i));
                        }
                    }
                }
            } catch (Exception e) {
                throw new DWLiveException(ErrorCode.GET_QUESTIONNAIRE_FAILED, "获取问答数据失败");
            }
        }
        // The Q&A map is always set; it is empty when there is no "question" array or that array
        // has no entries.
        replayChatQaInfo.setQaMessages(questionArray);
        return replayChatQaInfo;
    }

    @Override
    public void onRequestSuccess(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 389, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(result);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 390, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(code, msg);
    }

    /**
     * Cancellation is not forwarded to the callback.
     */
    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String message, Object body) {
        return false;
    }
}
