/*
 * Called when a stream's first frame arrives, naming the stream by role and handle.
 */
package com.lanberio.callback;

/**
 * The first frame of a video stream arrived (role 1 teacher, 2 student).
 */
public interface FirstVideoFrameCallback {
    void receiveVideoFirstFrame(int role, int handle);
}
