package com.lanberio.opengles.video_textureview;

import android.opengl.GLES20;

import com.lanberio.opengles.GLProgram;

import java.nio.ByteBuffer;

/**
 * Draws the newest YUV frame of a texture view; frames are handed over from any thread and drawn
 * on the view's render thread.
 */
public class GLRendererImpl {
    private final GLProgram program = new GLProgram(0);
    private int viewWidth;
    private int viewHeight;
    private int videoWidth;
    private int videoHeight;
    private ByteBuffer y;
    private ByteBuffer u;
    private ByteBuffer v;
    private boolean viewportChanged = true;

    public synchronized void setViewport(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        viewportChanged = true;
    }

    public void resize(int width, int height) {
        setViewport(width, height);
    }

    public synchronized void updateWidth_Height(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    /**
     * Keeps a copy of the frame's planes; the alpha plane is not drawn.
     */
    public synchronized void addVideoByte(ByteBuffer y, ByteBuffer u, ByteBuffer v, ByteBuffer alpha) {
        if (y == null || u == null || v == null) {
            return;
        }
        this.y = copy(y);
        this.u = copy(u);
        this.v = copy(v);
        notifyAll();
    }

    void onSurfaceCreated() {
        program.buildProgram();
    }

    /**
     * Draws the pending frame, if any; waits a little for one otherwise. Returns whether it drew.
     */
    synchronized boolean drawPending() throws InterruptedException {
        if (y == null) {
            wait(40);
        }
        if (y == null || !program.initScuuesss()) {
            return false;
        }
        if (viewportChanged) {
            GLES20.glViewport(0, 0, viewWidth, viewHeight);
            program.setVideoShowingWidthHeight(viewWidth, viewHeight);
            viewportChanged = false;
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        program.buildTextures(y, u, v, videoWidth, videoHeight);
        y = null;
        return true;
    }

    void release() {
        program.release();
    }

    private static ByteBuffer copy(ByteBuffer src) {
        ByteBuffer dst = ByteBuffer.allocate(src.remaining());
        dst.put(src.duplicate()).flip();
        return dst;
    }
}
