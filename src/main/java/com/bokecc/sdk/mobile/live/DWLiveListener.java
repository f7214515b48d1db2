/*
 * Every method has an empty default body, so an implementation overrides only the events it needs.
 * Each overload, such as the two onBroadcastMsg forms, has to be overridden on its own. DWLive
 * itself calls onLivePlayUrl, onStreamEnd and onException, and also hands the listener to the room
 * session in startPlay. After DWLive.stop the stored listener is cleared, so address answers that
 * arrive later reach no listener.
 */
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.BanChatBroadcast;
import com.bokecc.sdk.mobile.live.pojo.BroadCastAction;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.LivePlayUrlInfo;
import com.bokecc.sdk.mobile.live.pojo.LotteryAction;
import com.bokecc.sdk.mobile.live.pojo.PracticeInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeRankInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeSubmitResultInfo;
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.SettingInfo;
import com.bokecc.sdk.mobile.live.pojo.TeacherInfo;
import com.bokecc.sdk.mobile.live.pojo.UserRedminAction;

import java.util.List;

import org.json.JSONObject;

/**
 * Told of everything that happens in the live room after {@link DWLive#startPlay}. Every method
 * is called on the main thread and does nothing unless overridden.
 */
public interface DWLiveListener {

    /** The addresses to play the live stream from, as the room starts broadcasting. */
    default void onLivePlayUrl(LivePlayUrlInfo info) {
    }

    /** The broadcast ended; endNormal is false when the teacher's stream broke off. */
    default void onStreamEnd(boolean endNormal) {
    }

    /** Play or the room's connection failed. */
    default void onException(DWLiveException exception) {
    }

    default void onInformation(String message) {
    }

    default void onNotification(String message) {
    }

    default void onUserCountMessage(int count) {
    }

    default void onOnlineTeachers(List<TeacherInfo> teachers) {
    }

    default void onPublicChatMessage(ChatMessage message) {
    }

    default void onSilenceUserChatMessage(ChatMessage message) {
    }

    default void onChatMessageStatus(String status) {
    }

    default void onPrivateChat(PrivateChatInfo info) {
    }

    default void onPrivateChatSelf(PrivateChatInfo info) {
    }

    default void onCustomMessage(String message) {
    }

    default void onBanChat(int mode) {
    }

    default void onUnBanChat(int mode) {
    }

    default void onBanDeleteChat(String viewerId) {
    }

    default void HDBanChatBroadcastWithData(BanChatBroadcast broadcast) {
    }

    default void onQuestion(Question question) {
    }

    default void onPublishQuestion(String questionId) {
    }

    default void onAnswer(Answer answer) {
    }

    default void onBroadcastMsg(String message) {
    }

    default void onBroadcastMsg(BroadCastMsg message) {
    }

    default void onBroadcastMsgAction(BroadCastAction action) {
    }

    default void onBanStream(String reason) {
    }

    default void onUnbanStream() {
    }

    default void onKickOut(int type) {
    }

    default void onSwitchSource(String source) {
    }

    default void onSwitchVideoDoc(boolean videoMain) {
    }

    default void onRoomSettingInfo(SettingInfo settingInfo) {
    }

    default void HDUserRemindWithAction(UserRedminAction action) {
    }

    default void onRollCall(int duration) {
    }

    default void onVoteStart(int voteCount, int voteType) {
    }

    default void onVoteStop() {
    }

    default void onVoteResult(JSONObject result) {
    }

    /**
     * The viewer's own lottery result is not delivered here; it is asked for separately through
     * DWLive.getLotteryOwn, with its own BaseCallback.
     */
    default void onStartLottery(String lotteryId) {
    }

    default void onStopLottery(String lotteryId) {
    }

    default void onLotteryResult(boolean win, String lotteryCode, String lotteryId, String winnerName) {
    }

    default void onPrizeSend(int type, String viewerId, String viewerName) {
    }

    default void onLottery(LotteryAction action) {
    }

    default void onQuestionnairePublish(QuestionnaireInfo info) {
    }

    default void onQuestionnaireStop(String questionnaireId) {
    }

    default void onQuestionnaireStatis(QuestionnaireStatisInfo info) {
    }

    default void onExeternalQuestionnairePublish(String title, String externalUrl) {
    }

    default void onPracticePublish(PracticeInfo info) {
    }

    default void onPracticeStop(String practiceId) {
    }

    default void onPracticeClose(String practiceId) {
    }

    /**
     * DWLive.sendPracticeAnswer takes no callback of its own, so its result can be read only
     * through this listener method.
     */
    default void onPracticeSubmitResult(PracticeSubmitResultInfo result) {
    }

    default void onPracticStatis(PracticeStatisInfo info) {
    }

    default void onPracticRanking(PracticeRankInfo info) {
    }
}
