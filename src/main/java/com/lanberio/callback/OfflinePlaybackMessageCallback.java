package com.lanberio.callback;

import com.lanberio.bean.ChatBean;

import java.util.List;

/**
 * Events for offline playback: progress, chat lists, loading state, end, exit and errors.
 */
public interface OfflinePlaybackMessageCallback {
    /**
     *  状态码
     * @param statusCode
     */
    void statusCode(int statusCode);
    /**
     *  当前进度
     * @param ts
     * @param progress
     */
    void currentTime(String ts , int progress);

    /**
     *  消息列表
     * @param messageList
     * @param hasMore 后续消息
     */
    void handleContentList(List<ChatBean> messageList, boolean hasMore);

    /**
     *  消息
     */
    @Deprecated
    void handleContent(ChatBean chatBean);

    /**
     *  进度条加载状态 开始
     */
    void loadStart();
    /**
     *  进度条加载状态 结束
     */
    void loadFinish();
    /**
     *  播放结束
     */
    void playFinish();
    /**
     *  退出视频回放房间
     */
    void exit();

    /**
     * 异常
     * @param exception
     */
    void handleErrorMessage(Exception exception);

    /**
     * Gives the document id together with the URLs used to load its pages and properties.
     */
    void initPPT(String documentId, String browserUrl, String propertyUrl);
}
