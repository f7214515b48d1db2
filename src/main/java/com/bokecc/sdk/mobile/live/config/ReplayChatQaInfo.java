/*
 * Holder for a replay's parsed chat and questions; its setters replace each collection whole.
 */
package com.bokecc.sdk.mobile.live.config;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * A replay's chat in time order and its questions by id.
 */
public class ReplayChatQaInfo {
    /**
     * The comparator is a ReplayChatMsg instance; the TreeSet keeps only the first of two messages
     * that it ranks as equal.
     */
    private TreeSet<ReplayChatMsg> chatMessages = new TreeSet<>(new ReplayChatMsg());
    private Map<String, ReplayQAMsg> qaMessages = new HashMap<>();

    public TreeSet<ReplayChatMsg> getChatMessages() {
        return chatMessages;
    }

    public void setChatMessages(TreeSet<ReplayChatMsg> chatMessages) {
        this.chatMessages = chatMessages;
    }

    public Map<String, ReplayQAMsg> getQaMessages() {
        return qaMessages;
    }

    /**
     * Keeps the map as passed; a later put with an existing id replaces that question.
     */
    public void setQaMessages(Map<String, ReplayQAMsg> qaMessages) {
        this.qaMessages = qaMessages;
    }
}
