/*
 * Keeps a bounded, thread-safe chat list for refresh mode: batches are appended, the oldest
 * messages are dropped past the limit, and readers get a copy. The refresh interval is only stored
 * here for the caller to throttle with.
 */
package com.lanberio.module;

import com.lanberio.bean.ChatBean;

import java.util.ArrayList;

/**
 * The chat list of a room in refresh mode: the newest messages up to a limit, and how often the
 * screen may be refreshed with them.
 */
public class ChatModule {
    private final ArrayList<ChatBean> allChatMsg = new ArrayList<>();
    private int chatMsgCountLimit = 200;
    private long chatMsgFreshTime = 1000;

    public synchronized void upateAllMsg(ArrayList<ChatBean> list) {
        if (list == null) {
            return;
        }
        allChatMsg.addAll(list);
        // E.g. 190 held plus 30 new makes 220, so the 20 oldest are removed and the newest 200
        // stay.
        int over = allChatMsg.size() - chatMsgCountLimit;
        if (over > 0) {
            allChatMsg.subList(0, over).clear();
        }
    }

    /**
     * A copy, so the screen can keep it while the room adds messages.
     */
    public synchronized ArrayList<ChatBean> getAllChatMsg() {
        return new ArrayList<>(allChatMsg);
    }

    public synchronized void clear() {
        allChatMsg.clear();
    }

    /**
     * A new limit applies at the next update; it does not trim the list now.
     */
    public void setChatMsgCountLimit(int chatMsgCountLimit) {
        this.chatMsgCountLimit = chatMsgCountLimit;
    }

    public long getChatMsgFreshTime() {
        return chatMsgFreshTime;
    }

    public void setChatMsgFreshTime(long chatMsgFreshTime) {
        this.chatMsgFreshTime = chatMsgFreshTime;
    }
}
