/*
 * Shows GL-rendered video in a TextureView that is its own SurfaceTexture listener. When the
 * surface appears, it starts a GLRenderThread on that texture. Size changes go to the thread's
 * renderer, and stop() and release() end the thread. The live flag reaches a thread only when the
 * thread is created, so setLive must be called before the surface becomes available. getRenderer
 * yields null until the first thread exists.
 */
package com.lanberio.opengles.video_textureview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.Scroller;

import com.lanberio.util.view_help.ViewHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public class HTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private GLRenderThread mRendererThread;
    private boolean orientation_portarait = true;
    private Scroller mScroller;
    private int mLastX;
    private int mLastY;
    private boolean canMove;
    private Context context;
    private int mPPTWidth;
    private int mPPTHeight;

    protected boolean isLive = true;
    public String streamId;

    public HTextureView(Context context) {
        this(context, null);
    }

    public HTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mScroller = new Scroller(context);
        init();
    }

    private void init() {
        this.setSurfaceTextureListener(this);
    }

    public GLRendererImpl getRenderer() {
        return mRendererThread == null ? null : mRendererThread.getRenderer();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A fresh render thread is created each time the surface becomes available; any previous
        // thread held in mRendererThread is released first.
        release();
        mRendererThread = new GLRenderThread(getSurfaceTexture(), new AtomicBoolean(true),
                isLive);
        // The viewport is handed to the renderer before start(), so the size is already set when
        // the thread begins running.
        mRendererThread.getRenderer().setViewport(width, height);
        mRendererThread.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Size changes that arrive before any thread exists, or while it has no renderer, are
        // dropped.
        if (mRendererThread != null && mRendererThread.getRenderer() != null)
            mRendererThread.getRenderer().resize(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void stop() {
        if (mRendererThread != null)
            mRendererThread.stopRender();
    }

    public void release() {
        // Rendering is stopped before the thread is released. Both calls are skipped when no
        // thread was ever created.
        stop();
        if (mRendererThread != null)
            mRendererThread.release();
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setOrientation(boolean orientation) {
        orientation_portarait = orientation;
    }

    public void setPPTHeight(int pptHeight) {
        mPPTHeight = pptHeight;
    }

    public void setPPTWidth(int pptWidth) {
        mPPTWidth = pptWidth;
    }

    public void resetTranslation() {
        // Zeroing both offsets puts the view back at its laid-out position.
        ViewHelper.setTranslationX(this, 0f);
        ViewHelper.setTranslationY(this, 0f);
    }
}
