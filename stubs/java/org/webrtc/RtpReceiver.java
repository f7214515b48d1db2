/*
 * Stand-in for the legacy WebRTC Java API (no served build has it, and WebRTC's native code cannot
 * load on the JVM): an RTP receiver (nothing is received).
 */
package org.webrtc;

/**
 * Has no track or id, unlike the library's receiver.
 */
public class RtpReceiver {
}
