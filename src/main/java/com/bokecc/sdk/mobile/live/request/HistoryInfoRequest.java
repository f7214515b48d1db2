/*
 * Gathers a live room's history for one viewer: announcements, questions, answers, chat, the
 * current page, animation and drawing data. The constructor issues the GET at once using the
 * viewer's key, and keeps the viewer so that onParserBody can decide which private answers this
 * viewer may see. onParserBody reads every section from the "meta" object, sorts the message lists
 * into ascending time order and fills one HistoryInfo. It returns null when the room is not
 * publishing. onRequestSuccess and onRequestFailed pass the result or the error straight to the
 * callback.
 */
package com.bokecc.sdk.mobile.live.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.data.net.request.LegacyRequest;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.config.HistoryInfo;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.PageInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryInfoRequest extends LegacyRequest<HistoryInfo> implements RequestListener {
    private final String logTag = HistoryInfoRequest.class.getSimpleName();
    /**
     * The viewer is kept after construction because question and answer parsing compare against
     * its id.
     */
    private final Viewer viewer;

    public HistoryInfoRequest(String userId, String roomId, Viewer viewer, RequestCallback<HistoryInfo> callback) {
        super(callback);
        this.viewer = viewer;
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        // viewer must be non-null, since its key is read here as a request parameter.
        params.put("key", viewer.getKey());
        onGet("https://api.liveroom.example/api/view/info", params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        HistoryInfo historyInfo = new HistoryInfo();
        // getJSONObject and getString throw when "meta" or "isPublishing" is missing, so such a
        // body fails the whole parse instead of returning null.
        JSONObject meta = body.getJSONObject("meta");
        String isPublishing = meta.getString("isPublishing");
        // 当前直播未推流
        if (!"1".equals(isPublishing)) {
            // Any value other than the string "1" skips every section below, and null is returned
            // rather than a partly filled HistoryInfo.
            ELog.d(logTag, "parseHistoryInfoJsonObject isPublishing:" + isPublishing);
            return null;
        }

        // 公告历史信息
        JSONArray broadcasts = meta.optJSONArray("broadcast");
        if (broadcasts != null && broadcasts.length() > 0) {
            ArrayList<BroadCastMsg> broadCastMsgList = new ArrayList<>();
            // A bad entry stops the loop but keeps the announcements parsed before it. In the
            // question, answer and chat loops, by contrast, a JSON error leaves the method.
            try {
                for (int i = 0; i < broadcasts.length(); i++) {
                    BroadCastMsg broadCastMsg = new BroadCastMsg(broadcasts.getJSONObject(i));
                    broadCastMsgList.add(broadCastMsg);
                }
            } catch (JSONException e) {
                ELog.e(logTag, "parseHistoryBroadcast error");
            }

            if (broadCastMsgList.size() > 1) {
                // 根据时间排序（顺序）
                Collections.sort(broadCastMsgList, new Comparator<BroadCastMsg>() {
                    @Override
                    public int compare(BroadCastMsg o1, BroadCastMsg o2) {
                        return Integer.valueOf(o1.getTime()).compareTo(Integer.valueOf(o2.getTime()));
                    }
                });
            }
            historyInfo.b(broadCastMsgList);
        }

        // 问题单历史信息
        List<String> publicQuestionIds = new ArrayList<>();
        JSONArray questions = meta.optJSONArray("question");
        if (questions != null && questions.length() > 0) {
            List<Question> questionList = new ArrayList<Question>();
            for (int i = 0; i < questions.length(); i++) {
                Question question = new Question();
                question.setHistoryQuestion(questions.getJSONObject(i));
                questionList.add(question);

                // 记录当前用户自己提出的问题
                if (viewer.getId().equals(question.getQuestionUserId())) {
                    publicQuestionIds.add(question.getId());
                }
            }

            // 根据时间排序（顺序）
            if (questionList.size() > 1) {
                Collections.sort(questionList, new Comparator<Question>() {
                    @Override
                    public int compare(Question o1, Question o2) {
                        // If a time cannot be turned into an Integer, the pair is logged and
                        // treated as equal, and sorting goes on instead of failing.
                        try {
                            return Integer.valueOf(o1.getTime()).compareTo(Integer.valueOf(o2.getTime()));
                        } catch (Exception e) {
                            ELog.e(logTag, "sort questions error o1 = " + o1.toString() + "  o2 = " + o2.toString());
                            return 0;
                        }
                    }
                });
            }

            historyInfo.b(questionList);
        }

        // 回答单历史信息
        JSONArray answers = meta.optJSONArray("answer");
        // Unlike the other lists, an empty "answer" array still yields an empty list, and that
        // list is passed to historyInfo.a.
        if (answers != null) {
            List<Answer> answerList = new ArrayList<Answer>();
            for (int i = 0; i < answers.length(); i++) {
                // 过滤掉不属于当前用户提问的私密回答
                int isPrivate = answers.getJSONObject(i).getInt("isPrivate");
                // encryptId is read before the isPrivate check, so a missing field throws even for
                // a public answer.
                String encryptId = answers.getJSONObject(i).getString("encryptId");
                if (isPrivate == 1 && !publicQuestionIds.contains(encryptId)) {
                    continue;
                }
                Answer answer = new Answer();
                answer.setHistoryAnswer((JSONObject) answers.get(i));
                answerList.add(answer);
            }

            // 根据时间排序（顺序）
            Collections.sort(answerList, new Comparator<Answer>() {
                @Override
                public int compare(Answer o1, Answer o2) {
                    try {
                        return Integer.valueOf(o1.getReceiveTime()).compareTo(Integer.valueOf(o2.getReceiveTime()));
                    } catch (Exception e) {
                        ELog.e(logTag, "sort Answer error o1 = " + o1.toString() + "  o2 = " + o2.toString());
                        return 0;
                    }
                }
            });
            historyInfo.a(answerList);
        }

        // 聊天历史信息
        JSONArray chatLogs = meta.optJSONArray("chatLog");
        if (chatLogs != null && chatLogs.length() > 0) {
            ArrayList<ChatMessage> chatMessages = new ArrayList<>();
            for (int i = 0; i < chatLogs.length(); i++) {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setHistoryChat(chatLogs.getJSONObject(i));
                chatMessages.add(chatMessage);
            }

            // 根据时间排序（顺序）
            Collections.sort(chatMessages, new Comparator<ChatMessage>() {
                @Override
                public int compare(ChatMessage o1, ChatMessage o2) {
                    try {
                        return Integer.valueOf(o1.getTime()).compareTo(Integer.valueOf(o2.getTime()));
                    } catch (Exception e) {
                        ELog.e(logTag, "sort ChatMessage error o1 = " + o1.toString() + "  o2 = " + o2.toString());
                        return 0;
                    }
                }
            });
            historyInfo.a(chatMessages);
        }

        // 翻页历史信息
        JSONArray pageChanges = meta.optJSONArray("pageChange");
        if (pageChanges != null) {
            try {
                if (pageChanges.length() > 0) {
                    // Only the last element is used, and any earlier page changes are ignored. Its
                    // raw JSON text is stored as well as the parsed fields.
                    JSONObject jsonObject = pageChanges.getJSONObject(pageChanges.length() - 1);
                    PageInfo pageInfo = new PageInfo();
                    pageInfo.setHistoryPageInfo(jsonObject, true);
                    pageInfo.setJsonString(jsonObject.toString());
                    historyInfo.a(pageInfo);
                }
            } catch (JSONException e) {
                ELog.e(logTag, String.format("historyPageChange:%s", e.toString()));
            }
        }

        // 动画信息
        JSONArray animation = meta.optJSONArray("animation");
        if (animation != null) {
            try {
                if (animation.length() > 0) {
                    // As with page changes, only the last animation entry is read.
                    JSONObject jsonObject = animation.getJSONObject(animation.length() - 1);
                    historyInfo.a(new ReplayStaticPageAnimation(jsonObject));
                }
            } catch (JSONException e) {
                ELog.e(logTag, String.format("historyAnimation:%s", e.toString()));
            }
        }

        // 画笔信息
        JSONArray draw = meta.optJSONArray("draw");
        if (draw != null) {
            // The drawing array is passed on unparsed, as its JSON text, even when it is empty.
            historyInfo.a(draw.toString());
        }

        return historyInfo;
    }

    @Override
    public void onRequestFailed(int error, String desc) {
        callback.onFailure(error, desc);
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess((HistoryInfo) data);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int resultCode, String formatJSON, Object object) {
        return false;
    }
}
