/*
 * Stand-in for the legacy WebRTC Java API (no served build has it, and WebRTC's native code cannot
 * load on the JVM): a track; enabling only records the flag.
 */
package org.webrtc;

public class MediaStreamTrack {
    private boolean enabled = true;

    /**
     * Always reports success, and nothing reads the flag back.
     */
    public boolean setEnabled(boolean enabled) {
        this.enabled = enabled;
        return true;
    }
}
