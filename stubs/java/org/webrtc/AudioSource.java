/*
 * Stand-in for the legacy WebRTC Java API (no served build has it, and WebRTC's native code cannot
 * load on the JVM): an audio source (no microphone).
 */
package org.webrtc;

/**
 * Wraps no native source, unlike the library's.
 */
public class AudioSource extends MediaSource {
}
