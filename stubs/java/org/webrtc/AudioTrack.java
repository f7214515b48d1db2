/*
 * Stand-in for the legacy WebRTC Java API (no served build has it, and WebRTC's native code cannot
 * load on the JVM): an audio track (no sound).
 */
package org.webrtc;

/**
 * Holds no native track, unlike the library's.
 */
public class AudioTrack extends MediaStreamTrack {
}
