/*
 * Stand-in for the legacy WebRTC Java API (no served build has it, and WebRTC's native code cannot
 * load on the JVM): a video source that captures (no camera).
 */
package org.webrtc;

/**
 * Only dispose; the library's interface also declares starting and stopping capture.
 */
public interface VideoCapturer {
    void dispose();
}
