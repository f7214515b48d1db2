/*
 * Stand-in for the legacy WebRTC Java API (no served build has it, and WebRTC's native code cannot
 * load on the JVM): the rectangle drawer (no GL).
 */
package org.webrtc;

/**
 * Lacks the draw and release methods of the library's drawer.
 */
public class GlRectDrawer implements RendererCommon.GlDrawer {
}
