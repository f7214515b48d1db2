/*
 * Stand-in for the legacy WebRTC Java API (no served build has it, and WebRTC's native code cannot
 * load on the JVM): a video track; it keeps its renderers and sends them no frames.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack extends MediaStreamTrack {
    private final List<VideoRenderer> renderers = new ArrayList<>();

    public void addRenderer(VideoRenderer renderer) {
        renderers.add(renderer);
    }

    public void removeRenderer(VideoRenderer renderer) {
        // Only unlists it; the library also disposes the removed renderer.
        renderers.remove(renderer);
    }
}
