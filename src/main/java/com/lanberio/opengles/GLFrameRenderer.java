/*
 * Renders decoded video frames on a GLSurfaceView, as either three YUV planes or one packed RGB
 * buffer; the mode is chosen at construction. Producers call update(w, h) to set the frame size
 * and update(y, u, v, rgb) to copy each frame into new arrays, queue it and request a render. On
 * the GL thread, onDrawFrame drains that queue and passes the buffers to the GLProgramBase program
 * (GLProgram for YUV, GLprogramRGB for RGB). The last drawn frame is kept, so a redraw with an
 * empty queue shows it again. onSurfaceCreated drops pending frames and rebuilds the program, and
 * releaseFinal also releases it.
 */
package com.lanberio.opengles;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.View;

import com.lanberio.callback.OpenglSupport;
import com.lanberio.util.log.LogUtils;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLFrameRenderer implements GLSurfaceView.Renderer {

    private byte[] yBytes;
    private byte[] uBytes;
    private byte[] vBytes;
    private byte[] rgbBytes;

    /**
     * Sizes of the last allocated arrays, compared with each incoming buffer's limit to decide
     * whether a new array is needed.
     */
    private int olddatalength = 0;
    private int olddatalengthY = 0;
    private int olddatalengthU = 0;
    private int olddatalengthV = 0;
    private int mVideoWidth, mVideoHeight;
    private int mScreenWidth, mScreenHeight;

    /**
     * update clears the whole queue when it holds more than 20 frames before adding the new one,
     * so the queue never holds more than 21 frames.
     */
    private final int MAX_STORE_FRAMES = 20;

    private GLProgramBase prog;

    private boolean useRGB;

    private GLSurfaceView mTargetSurface;

    /**
     * Hand-off between update, which any thread can call, and onDrawFrame on the GL thread; a
     * concurrent queue lets both sides poll and offer without a shared lock.
     */
    private ConcurrentLinkedQueue<VideoBean> byteBuffersQueue;

    /**
     * Most recent frame taken from the queue; it is redrawn when no new frame has arrived, and
     * release or releaseFinal set it back to null.
     */
    private VideoBean lastVideoFrame;

    public GLFrameRenderer(GLSurfaceView surface, DisplayMetrics dm) {
        this(surface, dm, false);
    }

    /**
     * useRGB fixes the pipeline for the renderer's lifetime: false selects the three-plane YUV
     * program and true the single-buffer RGB program.
     */
    public GLFrameRenderer(GLSurfaceView surface, DisplayMetrics dm, boolean useRGB) {
        this.mTargetSurface = surface;
        this.mScreenWidth = dm.widthPixels;
        this.mScreenHeight = dm.heightPixels;
        this.useRGB = useRGB;
        byteBuffersQueue = new ConcurrentLinkedQueue<>();
        if (!useRGB) {
            prog = new GLProgram(0);
        } else {
            prog = new GLprogramRGB(0);
        }
    }

    /**
     * Clears to opaque black first, so a null frame or a frame without a Y plane leaves the view
     * black.
     */
    private void drawFrame(VideoBean frame) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        if (frame != null && frame.yBuffer != null && prog != null) {
            prog.buildTextures(frame.yBuffer, frame.uBuffer, frame.vBuffer, frame.width, frame.height);
            prog.drawFrame();
        }
    }

    /**
     * The surface is resumed and redrawn only once a frame has been shown; the viewport always
     * follows the new surface size.
     */
    private void renderLastFrame(int w, int h) {
        if (lastVideoFrame != null) {
            if (mTargetSurface != null) {
                mTargetSurface.onResume();
            }
            if (mTargetSurface != null) {
                mTargetSurface.requestRender();
            }
        }
        GLES20.glViewport(0, 0, w, h);
    }

    /**
     * update drops incoming frames for as long as this is false.
     */
    public boolean isInitSuccess() {
        return prog.initScuuesss();
    }


    /*
     * (non-Javadoc)
     * @see android.opengl.GLSurfaceView.Renderer#onDrawFrame(javax.microedition.khronos.opengles.GL10)
     */
    @Override
    synchronized public void onDrawFrame(GL10 arg0) {
        // In RGB mode the queue is drained on each call and only the newest frame is drawn.
        if (useRGB) {
            VideoBean poll = byteBuffersQueue.poll();
            VideoBean next;
            while ((next = byteBuffersQueue.poll()) != null) {
                poll = next;
            }
            VideoBean frame;
            // When nothing new arrived, the previous frame is drawn again, so an extra render
            // request repeats the picture instead of blanking it.
            if (poll != null) {
                lastVideoFrame = poll;
                frame = poll;
            } else {
                frame = lastVideoFrame;
            }
            if (frame != null && frame.rgbBuffer != null) {
                // Rewinding means the upload starts at the first byte even when the same retained
                // frame is drawn more than once.
                frame.rgbBuffer.position(0);

                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                prog.buildTextures(frame.rgbBuffer, frame.width, frame.height);
                prog.drawFrame();
            }
            return;
        }

        // In YUV mode every frame queued when the call began is drawn in order; each draw clears
        // first, so the last one drawn is what appears after the call.
        if (byteBuffersQueue != null && byteBuffersQueue.size() > 0) {
            // The size is read once, so frames added during the loop wait for the next call; if a
            // poll returns null because the queue emptied meanwhile, lastVideoFrame is drawn and
            // the loop ends.
            int size = byteBuffersQueue.size();
            for (int i = 0; i < size; i++) {
                if (byteBuffersQueue == null) {
                    return;
                }
                boolean lastFrame = false;
                VideoBean poll = byteBuffersQueue.poll();
                VideoBean frame;
                if (poll != null) {
                    lastVideoFrame = poll;
                    frame = poll;
                } else {
                    frame = lastVideoFrame;
                    lastFrame = true;
                }
                drawFrame(frame);
                if (lastFrame) {
                    return;
                }
            }
        } else {
            // An empty queue redraws the retained frame, or black when there is none.
            drawFrame(lastVideoFrame);
        }

    }


    /*
     * (non-Javadoc)
     * @see android.opengl.GLSurfaceView.Renderer#onSurfaceChanged(javax.microedition.khronos.opengles.GL10, int, int)
     */
    @Override
    public void onSurfaceChanged(GL10 arg0, int w, int h) {
        LogUtils.d("TYPE_REMOTE_VIDEO : ", "GLFrameRenderer :: onSurfaceChanged: width: " + w + ",height : " + h);
        renderLastFrame(w, h);
    }

    /*
     * (non-Javadoc)
     * @see android.opengl.GLSurfaceView.Renderer#onSurfaceCreated(javax.microedition.khronos.opengles.GL10, javax.microedition.khronos.egl.EGLConfig)
     */
    @Override
    public void onSurfaceCreated(GL10 arg0, EGLConfig arg1) {
        LogUtils.d("TYPE_REMOTE_VIDEO : ", "GLFrameRenderer :: onSurfaceCreated");
        // A newly created surface needs the program rebuilt in its GL context, so pending frames
        // are dropped and the program is released and rebuilt before any draw.
        release();
        prog.release();
        prog.buildProgram();
        LogUtils.d("TYPE_REMOTE_VIDEO : ", "GLFrameRenderer :: buildProgram done");
    }

    /**
     * Drops the queued frames and the last drawn frame
     */
    public void release() {
        if (byteBuffersQueue != null) {
            byteBuffersQueue.clear();
        }
        if (lastVideoFrame != null) {
            lastVideoFrame = null;
        }
    }

    /**
     * Full teardown: besides what release does, it drops the RGB scratch array and releases the GL
     * program.
     */
    public void releaseFinal() {
        if (byteBuffersQueue != null) {
            byteBuffersQueue.clear();
        }
        if (rgbBytes != null) {
            rgbBytes = null;
        }
        if (lastVideoFrame != null) {
            lastVideoFrame = null;
        }
        if (prog != null) {
            prog.release();
        }

    }

    /**
     * 替换OpenGl加载纹理的类
     *
     * @param openglSupport
     */
    public void setOpenglSupport(OpenglSupport openglSupport) {
        prog.setOpenglSupport(openglSupport);
    }

    /**
     * Set the size of GL Viewport
     */
    public void setWidth_Height(int w, int h) {
        // The GLES20 call needs the GL context current on the calling thread; the program gets the
        // surface's measured size, not w and h.
        GLES20.glViewport(0, 0, w, h);
        if (prog != null) {
            prog.setVideoShowingWidthHeight(mTargetSurface.getMeasuredWidth(), mTargetSurface.getMeasuredHeight());
        }
    }

    /**
     * Updates the video size; queued frames are dropped when it changes.
     */
    public void update(int w, int h) {
        // Non-positive sizes are ignored. Example: after 640x480, a call with 1280x720 recreates
        // the buffers (only once the screen size is known) and clears queued frames of the old
        // size; repeating 1280x720 then does nothing.
        if (w > 0 && h > 0) {
            if (mVideoWidth != w || mVideoHeight != h) {
                if (mScreenWidth > 0 && mScreenHeight > 0) {
                    prog.createBuffers();
                }
                this.mVideoWidth = w;
                this.mVideoHeight = h;
                byteBuffersQueue.clear();
            }
        }
    }

    public void update(ByteBuffer y, ByteBuffer u, ByteBuffer v, ByteBuffer rgb) {
        // Frames are dropped until the program reports a successful init, and also while the
        // surface is not visible.
        if (!prog.initScuuesss()) {
            return;
        }
        if (mTargetSurface.getVisibility() != View.VISIBLE) {
            return;
        }

        if (byteBuffersQueue.size() > MAX_STORE_FRAMES) {
            byteBuffersQueue.clear();
        }

        if (!useRGB) {

            // Each queued frame wraps its own arrays. The fields are cleared once wrapped, so the
            // next update allocates new arrays instead of overwriting frames not yet drawn.
            if (yBytes == null || olddatalengthY != y.limit()) {
                olddatalengthY = y.limit();
                yBytes = new byte[y.limit()];
            }
            if (uBytes == null || olddatalengthU != u.limit()) {
                olddatalengthU = u.limit();
                uBytes = new byte[u.limit()];
            }
            if (vBytes == null || olddatalengthV != v.limit()) {
                olddatalengthV = v.limit();
                vBytes = new byte[v.limit()];
            }
            // Each source needs at least limit() bytes remaining (in practice position 0),
            // otherwise get throws BufferUnderflowException; the copy advances the source
            // positions.
            y.get(yBytes);
            u.get(uBytes);
            v.get(vBytes);

            VideoBean videoBean = new VideoBean();
            videoBean.yBuffer = ByteBuffer.wrap(yBytes);
            videoBean.uBuffer = ByteBuffer.wrap(uBytes);
            videoBean.vBuffer = ByteBuffer.wrap(vBytes);
            yBytes = null;
            uBytes = null;
            vBytes = null;
            // The size comes from the last update(w, h), not from the buffers, so that call must
            // come before frames of a new size.
            videoBean.height = mVideoHeight;
            videoBean.width = mVideoWidth;
            if (!byteBuffersQueue.offer(videoBean)) {
                LogUtils.d("opengl_video", "offer queue fail: " + byteBuffersQueue.size());
                return;
            }
            mTargetSurface.requestRender();

        } else {

            // Same copy-then-detach scheme as the YUV branch, applied to a single packed buffer.
            if (rgbBytes == null || olddatalength != rgb.limit()) {
                olddatalength = rgb.limit();
                rgbBytes = new byte[rgb.limit()];
            }

            rgb.get(rgbBytes);

            ByteBuffer buf = ByteBuffer.wrap(rgbBytes);
            rgbBytes = null;
            VideoBean videoBean = new VideoBean();
            videoBean.rgbBuffer = buf;
            videoBean.height = mVideoHeight;
            videoBean.width = mVideoWidth;
            if (!byteBuffersQueue.offer(videoBean)) {
                return;
            }
            mTargetSurface.requestRender();

        }

    }

    /**
     * One queued frame: YUV mode fills the three plane buffers and RGB mode only rgbBuffer; width
     * and height are the video size at the time the frame was queued.
     */
    public static class VideoBean {
        public ByteBuffer yBuffer;
        public ByteBuffer uBuffer;
        public ByteBuffer vBuffer;
        public ByteBuffer rgbBuffer;
        public int width;
        public int height;
    }


}
