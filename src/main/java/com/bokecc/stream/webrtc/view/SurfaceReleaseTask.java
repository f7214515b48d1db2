/*
 * Completion callback given to the EGL renderer when its surface is released. Counting down the
 * latch unblocks the main thread waiting in surfaceDestroyed.
 */
package com.bokecc.stream.webrtc.view;

import java.util.concurrent.CountDownLatch;

class SurfaceReleaseTask implements Runnable {
  public final TextureViewRenderer renderer;
  public final CountDownLatch latch;

  public SurfaceReleaseTask(TextureViewRenderer renderer, CountDownLatch latch) {
    this.renderer = renderer;
    this.latch = latch;
  }

  public void run() {
    this.latch.countDown();
  }
}
