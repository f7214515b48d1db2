/*
 * Live room events for the host screen, from loading and connectivity through chat and
 * announcements to question cards.
 */
package com.lanberio.callback;

import com.lanberio.bean.ChatBean;
import com.lanberio.player.base.BaseCallback;

import org.json.JSONObject;

/**
 * Live room events for the host screen.
 */
public interface LiveMessageCallback extends BaseCallback {
    void loading();

    void networkNotConnected();

    void teacherOnline();

    /**
     * Number of users currently in the room.
     */
    void onlineUserCount(int count);

    void handleAnnounceMessage(String announce);

    void handleContent(ChatBean chatBean);

    /**
     * A question card starts; the type is one of {@link com.lanberio.type.QuestionType}.
     */
    void voteStart(int type);

    /**
     * Details of the running question card, as raw JSON.
     */
    void voteInfo(JSONObject info);

    void voteEnd();

    void voteClose();
}
