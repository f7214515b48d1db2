package com.lanberio.callback;

import com.lanberio.bean.InteractionResultBean;
import com.lanberio.bean.WebrtcInteractionBean;

public interface WebrtcInteractionCallback {

    /**
     * 实时动态交互 (语音 音频 连麦) 状态改变
     *
     * @param state 状态码
     */
    void hasJoinedInteraction(int state);

    /**
     * 处理调用finishInteraction返回结果
     *
     * @param code 返回的提示码
     * @param info 返回提示信息APPLY_INTERACTIONAL：申请交互，ACCEPT_APPLY：接受申请，REJECT_APPLY：拒绝申请，FORCED_EVICTION：强制踢出，LEAVE_INTERACTIONAL：离开交互
     */
    void dealInteractionResult(int code, InteractionResultBean info);

    /**
     * 开始推送本地音频 回调
     */
    void startPushLocalAudio();

    /**
     * 停止推送本地音频 回调
     */
    void stopPushLocalAudio();


    /**
     * 接收到互动邀请
     *
     * @param inviteType 邀请类型： 0 视频有效    3 语音有效
     * @param fromUserId 邀请者的用户id
     * @param fromUserName 邀请者的用户名
     */
    void receiveInteractionInvite(int inviteType, String fromUserId, String fromUserName);

    /**
     * Delivers the same bean type as parseCarmeListCallback, with joined and queued users.
     */
    void onVideoSateChange(WebrtcInteractionBean interactionBean);
}
