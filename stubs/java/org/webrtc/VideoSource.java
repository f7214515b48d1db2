/*
 * Stand-in for the legacy WebRTC Java API (no served build has it, and WebRTC's native code cannot
 * load on the JVM): a video source (no camera).
 */
package org.webrtc;

/**
 * Wraps no native source, unlike the library's.
 */
public class VideoSource extends MediaSource {
}
