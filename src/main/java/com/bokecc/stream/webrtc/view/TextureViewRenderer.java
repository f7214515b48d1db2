/*
 * TextureView that shows WebRTC video by drawing frames through an EglRenderer. init must
 * configure the renderer before frames arrive. renderFrame may be called off the main thread: it
 * records the rotated frame size under layoutLock, reports first-frame and resolution events, and
 * on a size change posts a LayoutRefreshTask. Measuring, layout and surface sizing all run on the
 * main thread. onMeasure fits the frame size into the view through VideoLayoutMeasure, and
 * onLayout passes the aspect ratio to the renderer. The SurfaceTexture callbacks create and
 * release the EGL surface, blocking on a latch until the render thread has let go of it.
 */
package com.bokecc.stream.webrtc.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import java.util.concurrent.CountDownLatch;

import org.webrtc.EglBase;
import org.webrtc.EglRenderer;
import org.webrtc.GlRectDrawer;
import org.webrtc.RendererCommon;
import org.webrtc.ThreadUtils;
import org.webrtc.VideoRenderer;

public class TextureViewRenderer extends TextureView implements VideoRenderer.Callbacks, TextureView.SurfaceTextureListener {
  private static final String TAG = "SurfaceViewRenderer";
  private RendererCommon.RendererEvents rendererEvents;
  /**
   * Guards the frame size, rotation and surface size, which the frame thread writes and the main
   * thread reads.
   */
  private final Object layoutLock;
  /**
   * Set by the first frame and never cleared, so onFirstFrameRendered fires only once per view.
   */
  private boolean isFirstFrameRendered;
  /**
   * Rotated frame size. Zero means no frame has been seen yet, and updateSurfaceSize then picks
   * 0x0.
   */
  private int rotatedFrameWidth;
  private int rotatedFrameHeight;
  private int frameRotation;
  /**
   * Surface size chosen by updateSurfaceSize. It is 0x0 when the scaler is off or a size is
   * unknown.
   */
  private int surfaceHeight;
  private int surfaceWidth;
  /**
   * Set by setEnableHardwareScaler. updateSurfaceSize computes a nonzero size only when this is
   * true.
   */
  private boolean enableFixedSize;
  private final RendererCommon.VideoLayoutMeasure videoLayoutMeasure;
  private final String resourceName;
  private final EglRenderer eglRenderer;
  /**
   * Wraps the current SurfaceTexture, kept so it can be released once the EGL surface is gone.
   */
  private Surface surface;


  public TextureViewRenderer(Context context) {
    super(context);
    this.resourceName = getResourceName();
    this.layoutLock = new Object();
    this.videoLayoutMeasure = new RendererCommon.VideoLayoutMeasure();
    this.eglRenderer = new EglRenderer(this.resourceName);
    // Registering itself as the listener routes the texture lifecycle into the onSurfaceTexture
    // methods. The other constructor does the same setup.
    this.setSurfaceTextureListener(this);
  }
  public TextureViewRenderer(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.resourceName = getResourceName();
    this.layoutLock = new Object();
    this.videoLayoutMeasure = new RendererCommon.VideoLayoutMeasure();
    this.eglRenderer = new EglRenderer(this.resourceName);
    this.setSurfaceTextureListener(this);
  }

  public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
    // Uses the plain EGL config and a rectangle drawer.
    this.init(sharedContext, rendererEvents, EglBase.CONFIG_PLAIN, new GlRectDrawer());
  }

  public void init(EglBase.Context ctx, RendererCommon.RendererEvents rendererEvents, int[] configAttributes, RendererCommon.GlDrawer drawer) {
    // Zeroing the frame size makes the next frame differ from it. That frame is then reported as a
    // resolution change and triggers a layout refresh.
    ThreadUtils.checkIsOnMainThread();
    this.rendererEvents = rendererEvents;
    synchronized (this.layoutLock) {
      this.rotatedFrameWidth = 0;
      this.rotatedFrameHeight = 0;
      this.frameRotation = 0;
    }

    this.eglRenderer.init(ctx, configAttributes, drawer);
  }

  public void addFrameListener(EglRenderer.FrameListener frameListener, float scale, RendererCommon.GlDrawer drawerParam) {
    this.eglRenderer.addFrameListener(frameListener, scale, drawerParam);
  }

  public void addFrameListener(EglRenderer.FrameListener frameListener, float scale) {
    this.eglRenderer.addFrameListener(frameListener, scale);
  }

  public void setFpsReduction(float fps) {
    this.eglRenderer.setFpsReduction(fps);
  }

  public void disableFpsReduction() {
    this.eglRenderer.disableFpsReduction();
  }

  public void pauseVideo() {
    this.eglRenderer.pauseVideo();
  }

  public void removeFrameListener(EglRenderer.FrameListener frameListener) {
    this.eglRenderer.removeFrameListener(frameListener);
  }

  public void setMirror(boolean mirror) {
    this.eglRenderer.setMirror(mirror);
  }

  public void setScalingType(RendererCommon.ScalingType scaleType) {
    ThreadUtils.checkIsOnMainThread();
    this.videoLayoutMeasure.setScalingType(scaleType);
  }

  public void setScalingType(RendererCommon.ScalingType scaleTypeMirrored, RendererCommon.ScalingType scaleTypeNormal) {
    ThreadUtils.checkIsOnMainThread();
    this.videoLayoutMeasure.setScalingType(scaleTypeMirrored, scaleTypeNormal);
  }

  public void setEnableHardwareScaler(boolean enabled) {
    ThreadUtils.checkIsOnMainThread();
    this.enableFixedSize = enabled;
    // Recomputes at once so the change applies without waiting for the next layout.
    this.updateSurfaceSize();
  }

  /**
   * The log prefix comes from the view's id resource name. A view whose id cannot be resolved gets
   * an empty prefix.
   */
  private String getResourceName() {
    try {
      return this.getResources().getResourceEntryName(this.getId()) + ": ";
    } catch (Resources.NotFoundException e) {
      return "";
    }
  }

  public void release() {
    this.eglRenderer.release();
  }

  public void renderFrame(VideoRenderer.I420Frame frame) {
    // Dimensions are recorded and reported before the frame is queued for drawing.
    this.updateFrameDimensionsAndReportEvents(frame);
    this.eglRenderer.renderFrame(frame);
  }

  public void onMeasure(int widthSpec, int heightSpec) {
    ThreadUtils.checkIsOnMainThread();
    Point size;
    synchronized (this.layoutLock) {
      // Read under the lock because the frame thread may be updating the size.
      size = this.videoLayoutMeasure.measure(widthSpec, heightSpec, this.rotatedFrameWidth, this.rotatedFrameHeight);
    }

    this.setMeasuredDimension(size.x, size.y);
    this.logD("onMeasure(). New size: " + size.x + "x" + size.y);
  }

  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    ThreadUtils.checkIsOnMainThread();
    // For example, 1080 wide by 1920 tall gives 0.5625, letting the EglRenderer scale frames to
    // the view's shape.
    this.eglRenderer.setLayoutAspectRatio((float)(right - left) / (float)(bottom - top));
    this.updateSurfaceSize();
  }

  private void updateSurfaceSize() {
    ThreadUtils.checkIsOnMainThread();
    synchronized (this.layoutLock) {
      int newSurfaceWidth;
      int newSurfaceHeight;
      // All four sizes must be nonzero, which keeps the ratios below from dividing by zero.
      // Otherwise the size is 0x0.
      if (this.enableFixedSize && this.rotatedFrameWidth != 0 && this.rotatedFrameHeight != 0 && this.getWidth() != 0 && this.getHeight() != 0) {
        float layoutAspectRatio = (float)this.getWidth() / (float)this.getHeight();
        float frameAspectRatio = (float)this.rotatedFrameWidth / (float)this.rotatedFrameHeight;
        // Example: a 640x480 frame (ratio 1.333) in a 1920x1080 view (ratio 1.778) takes the else
        // branch. That gives width 640 and height 640 / 1.778 = 360.
        if (frameAspectRatio > layoutAspectRatio) {
          newSurfaceWidth = (int)((float)this.rotatedFrameHeight * layoutAspectRatio);
          newSurfaceHeight = this.rotatedFrameHeight;
        } else {
          newSurfaceWidth = this.rotatedFrameWidth;
          newSurfaceHeight = (int)((float)this.rotatedFrameWidth / layoutAspectRatio);
        }

        // The result is clamped so the surface never exceeds the view. The 640x360 example stays
        // as it is.
        newSurfaceWidth = Math.min(this.getWidth(), newSurfaceWidth);
        newSurfaceHeight = Math.min(this.getHeight(), newSurfaceHeight);
        this.logD("updateSurfaceSize. Layout size: " + this.getWidth() + "x" + this.getHeight() + ", frame size: " + this.rotatedFrameWidth + "x" + this.rotatedFrameHeight + ", requested surface size: " + newSurfaceWidth + "x" + newSurfaceHeight + ", old surface size: " + this.surfaceWidth + "x" + this.surfaceHeight);
      } else {
        newSurfaceWidth = 0;
        newSurfaceHeight = 0;
      }

      if (newSurfaceWidth != this.surfaceWidth || newSurfaceHeight != this.surfaceHeight) {
        this.surfaceWidth = newSurfaceWidth;
        this.surfaceHeight = newSurfaceHeight;
      }

    }
  }

  private void logD(String string) {
  }

  /**
   * Runs on the frame thread, so all checks and writes happen under layoutLock.
   */
  private void updateFrameDimensionsAndReportEvents(VideoRenderer.I420Frame frame) {
    synchronized (this.layoutLock) {
      if (!this.isFirstFrameRendered) {
        this.isFirstFrameRendered = true;
        this.logD("Reporting first rendered frame.");
        if (this.rendererEvents != null) {
          this.rendererEvents.onFirstFrameRendered();
        }
      }

      // The event reports the unrotated size plus the rotation. For a 640x480 frame at 90 degrees,
      // the event carries 640x480 and 90, while the stored rotated size becomes 480x640.
      if (this.rotatedFrameWidth != frame.rotatedWidth() || this.rotatedFrameHeight != frame.rotatedHeight() || this.frameRotation != frame.rotationDegree) {
        this.logD("Reporting frame resolution changed to " + frame.width + "x" + frame.height + " with rotation " + frame.rotationDegree);
        if (this.rendererEvents != null) {
          this.rendererEvents.onFrameResolutionChanged(frame.width, frame.height, frame.rotationDegree);
        }

        this.rotatedFrameWidth = frame.rotatedWidth();
        this.rotatedFrameHeight = frame.rotatedHeight();
        this.frameRotation = frame.rotationDegree;
        // updateSurfaceSize requires the main thread, so the refresh is posted rather than called
        // here.
        this.post(new LayoutRefreshTask(this));
      }

    }
  }

  public void surfaceCreated(SurfaceHolder surfaceHolder) {
    ThreadUtils.checkIsOnMainThread();
    this.eglRenderer.createEglSurface(surfaceHolder.getSurface());
    // Resetting the stored size forces the next update to record a freshly computed size.
    this.surfaceWidth = this.surfaceHeight = 0;
    this.updateSurfaceSize();
  }

  public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    ThreadUtils.checkIsOnMainThread();
    CountDownLatch completionLatch = new CountDownLatch(1);
    // The task runs after the EGL surface is released. Waiting keeps the holder's surface alive
    // until the render thread is done with it.
    this.eglRenderer.releaseEglSurface(new SurfaceReleaseTask(this, completionLatch));
    ThreadUtils.awaitUninterruptibly(completionLatch);
  }

  public void surfaceChanged(SurfaceHolder surfaceHolder, int formatParam, int width, int height) {
    ThreadUtils.checkIsOnMainThread();
    this.logD("surfaceChanged: format: " + formatParam + " size: " + width + "x" + height);
  }

  public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int w, int h) {
    // The width and height passed in are ignored, because the surface size comes from layout and
    // frame dimensions.
    this.surface = new Surface(surfaceTexture);
    this.eglRenderer.createEglSurface(this.surface);
    this.surfaceWidth = this.surfaceHeight = 0;
    this.updateSurfaceSize();
  }

  public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
    ThreadUtils.checkIsOnMainThread();
    CountDownLatch completionLatch = new CountDownLatch(1);
    // The Surface is released only after this wait, so the render thread never draws to a released
    // Surface.
    this.eglRenderer.releaseEglSurface(new SurfaceTextureReleaseTask(this, completionLatch));
    ThreadUtils.awaitUninterruptibly(completionLatch);
    if (this.surface != null) {
      this.surface.release();
      this.surface = null;
    }
    // Returning true tells TextureView to release the SurfaceTexture itself.
    return true;
  }

  public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int w, int h) {
  }

  public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    ThreadUtils.checkIsOnMainThread();
  }
  /**
   * Static hook that lets LayoutRefreshTask reach the private updateSurfaceSize.
   */
  public static void refreshSurfaceSize(TextureViewRenderer renderer) {
    renderer.updateSurfaceSize();
  }
}
