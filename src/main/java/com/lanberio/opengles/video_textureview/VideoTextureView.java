/*
 * Wraps a 100 by 75 pixel TextureView in a RelativeLayout and lets the user drag it with
 * ViewDragHelper while keeping it inside the parent's padding. The layout asks the helper whether
 * to intercept touches and feeds it every touch event, so a press on the child starts a drag.
 * Rendering works like a single TextureView: when the child's surface becomes available, a new
 * GLRenderThread starts on its texture. Size changes go to the renderer, and stop/release end the
 * thread. The live flag only affects threads created after it is set.
 */
package com.lanberio.opengles.video_textureview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public class VideoTextureView extends RelativeLayout implements TextureView.SurfaceTextureListener {

    private GLRenderThread mRendererThread;
    private boolean orientation_portarait = true;
    private boolean canMove;
    private Context context;


    protected boolean isLive = true;
    private ViewDragHelper mDragger;
    private TextureView videoView;


    public VideoTextureView(Context context) {
        this(context, null);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        videoView = new TextureView(context);
        // Sizes are in pixels and fixed here. The parent's own size sets how far the child can be
        // dragged.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(100,75);
        addView(videoView,layoutParams);
        videoView.setSurfaceTextureListener(this);
        // A sensitivity of 1.0 keeps the helper's default touch slop.
        mDragger = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Any child under the pointer can be captured; here that is the video view.
                return true;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                final int leftBound = getPaddingLeft();
                final int rightBound = getWidth() - child.getWidth() - getPaddingRight();
                // Holds left between leftBound and rightBound. With parent width 500, child width
                // 100 and no padding, rightBound is 400, so left 450 becomes 400 and -20 becomes
                // 0.
                final int newLeft = Math.min(Math.max(left, leftBound), rightBound);
                return newLeft;
            }

            /**
             * 垂直滑动
             */
            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                final int topBound = getPaddingTop();
                final int bottomBound = getHeight() - child.getHeight() - getPaddingBottom();
                // With parent height 300, child height 75 and 10 padding on top and bottom, top is
                // held within 10..215.
                final int newTop = Math.min(Math.max(top, topBound), bottomBound);
                return newTop;
            }
        });
    }

    public TextureView getVideoView() {
        return videoView;
    }
    public GLRendererImpl getRenderer() {
        return mRendererThread == null ? null : mRendererThread.getRenderer();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragger.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragger.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view after ACTION_DOWN,
        // which the helper needs to track the drag.
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Any earlier thread is stopped and released before the new one replaces it in
        // mRendererThread.
        release();
        mRendererThread = new GLRenderThread(videoView.getSurfaceTexture(), new AtomicBoolean(true),
                isLive);
        mRendererThread.getRenderer().setViewport(width, height);
        mRendererThread.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (mRendererThread != null && mRendererThread.getRenderer() != null)
            mRendererThread.getRenderer().resize(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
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
    public void setCanMove(boolean able) {
        this.canMove = able;
    }

}
