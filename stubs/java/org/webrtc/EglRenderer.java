/*
 * Stand-in for the legacy WebRTC Java API (no served build has it, and WebRTC's native code cannot
 * load on the JVM): the EGL renderer behind a view (no GL): it keeps its settings, passes frames to nothing and runs a surface's release task at once.
 */
package org.webrtc;

import android.graphics.Bitmap;
import android.view.Surface;

public class EglRenderer {
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    private final String name;
    private boolean mirror;
    private float layoutAspectRatio;

    public EglRenderer(String name) {
        this.name = name;
    }

    public void init(EglBase.Context context, int[] configAttributes, RendererCommon.GlDrawer drawer) {
    }

    /**
     * The listener is dropped and never called; the library calls it once with the next frame,
     * then removes it.
     */
    public void addFrameListener(FrameListener listener, float scale, RendererCommon.GlDrawer drawer) {
    }

    public void addFrameListener(FrameListener listener, float scale) {
    }

    public void removeFrameListener(FrameListener listener) {
    }

    public void setFpsReduction(float fps) {
    }

    public void disableFpsReduction() {
    }

    public void pauseVideo() {
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setLayoutAspectRatio(float ratio) {
        layoutAspectRatio = ratio;
    }

    public void renderFrame(VideoRenderer.I420Frame frame) {
    }

    public void createEglSurface(Surface surface) {
    }

    public void releaseEglSurface(Runnable completionCallback) {
        completionCallback.run();
    }

    public void release() {
    }
}
