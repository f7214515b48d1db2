/*
 * Receives the whole current chat list at once instead of single messages.
 */
package com.lanberio.callback;

import com.lanberio.bean.ChatBean;

import java.util.ArrayList;

/**
 * Refresh mode for chat: the player keeps the whole list and hands it over, throttled.
 */
public interface ChatMsgRefreshCallback {
    void refreshChatMsg(ArrayList<ChatBean> chatList);
}
