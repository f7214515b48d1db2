/*
 * Receives a thumb-up value together with a double position during offline playback.
 */
package com.lanberio.callback;

public interface OfflinePlaybackRtcCallback {

    public void setPlaybackThumbup(int thumbup, double dataPosition);
}
