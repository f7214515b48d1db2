/*
 * Stand-in for the legacy WebRTC Java API (no served build has it, and WebRTC's native code cannot
 * load on the JVM): camera formats.
 */
package org.webrtc;

public class CameraEnumerationAndroid {
    /**
     * Size only; the library's format also carries a framerate range.
     */
    public static class CaptureFormat {
        public final int width;
        public final int height;

        public CaptureFormat(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
