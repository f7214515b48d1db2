/*
 * Stand-in for the legacy WebRTC Java API (no served build has it, and WebRTC's native code cannot
 * load on the JVM): the EGL context renderers share (no GL).
 */
package org.webrtc;

/**
 * Creates no EGL context, and release and releaseSurface do nothing, unlike the library's.
 */
public class EglBase {
    public interface Context {
    }

    public static final int[] CONFIG_PLAIN = new int[0];

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void releaseSurface() {
    }

    public void release() {
    }
}
