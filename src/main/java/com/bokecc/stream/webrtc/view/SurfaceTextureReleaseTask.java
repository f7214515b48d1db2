/*
 * Completion callback given to the EGL renderer when it releases its surface. Counting down the
 * latch unblocks onSurfaceTextureDestroyed on the main thread.
 */
package com.bokecc.stream.webrtc.view;

import java.util.concurrent.CountDownLatch;

class SurfaceTextureReleaseTask implements Runnable {
  public final TextureViewRenderer renderer;
  public final CountDownLatch latch;

  public SurfaceTextureReleaseTask(TextureViewRenderer renderer, CountDownLatch latch) {
    this.renderer = renderer;
    this.latch = latch;
  }

  public void run() {
    this.latch.countDown();
  }
}
