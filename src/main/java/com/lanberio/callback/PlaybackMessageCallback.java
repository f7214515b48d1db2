/*
 * Online playback events: loading, network loss, clock and total time, end of play, pause state,
 * and the chat replayed with the lesson.
 */
package com.lanberio.callback;

import com.lanberio.bean.ChatBean;
import com.lanberio.player.base.BaseCallback;

/**
 * Online playback events for the host screen. Times are formatted strings (hh:mm:ss).
 */
public interface PlaybackMessageCallback extends BaseCallback {
    void loadStart();

    void networkNotConnected();

    void currentTime(String time);

    void getTotalTime(String totalTime);

    void playFinish();

    void playPuase(boolean playing);

    void handleContent(ChatBean chatBean);
}
