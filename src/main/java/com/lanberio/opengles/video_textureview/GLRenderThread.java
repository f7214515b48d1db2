package com.lanberio.opengles.video_textureview;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The render thread of a texture view: an EGL context on the view's SurfaceTexture, drawing the
 * renderer's frames while running.
 */
public class GLRenderThread extends Thread {
    private final SurfaceTexture surfaceTexture;
    private final AtomicBoolean running;
    private final GLRendererImpl renderer = new GLRendererImpl();

    public GLRenderThread(SurfaceTexture surfaceTexture, AtomicBoolean running, boolean isLive) {
        super(isLive ? "GLRenderThread-live" : "GLRenderThread-playback");
        this.surfaceTexture = surfaceTexture;
        this.running = running;
    }

    public GLRendererImpl getRenderer() {
        return renderer;
    }

    public void stopRender() {
        running.set(false);
    }

    public void release() {
        stopRender();
        interrupt();
    }

    @Override
    public void run() {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0);
        EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        EGLSurface surface = EGL14.eglCreateWindowSurface(display, configs[0], surfaceTexture,
                new int[]{EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(display, surface, surface, context);
        renderer.onSurfaceCreated();
        try {
            while (running.get()) {
                if (renderer.drawPending()) {
                    EGL14.eglSwapBuffers(display, surface);
                }
            }
        } catch (InterruptedException ignored) {
        } finally {
            renderer.release();
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, context);
        }
    }
}
