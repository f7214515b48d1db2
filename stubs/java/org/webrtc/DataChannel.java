/*
 * Stand-in for the legacy WebRTC Java API (no served build has it, and WebRTC's native code cannot
 * load on the JVM): a data channel (none is opened).
 */
package org.webrtc;

/**
 * No native channel, state or send methods, unlike the library's.
 */
public class DataChannel {
}
