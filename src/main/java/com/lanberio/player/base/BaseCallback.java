package com.lanberio.player.base;

import com.lanberio.bean.ChatBean;

import java.util.ArrayList;

/**
 * Room events that live and playback screens share: connection, status codes, chat and slides.
 */
public interface BaseCallback {
    void connected();

    void connectFail(String message);

    void statusCode(int code, String message);

    void kickoff();

    void handleClearChat();

    void handleContent(ArrayList<ChatBean> list);

    void pptMessage(int currentPage, int totalPage);
}
