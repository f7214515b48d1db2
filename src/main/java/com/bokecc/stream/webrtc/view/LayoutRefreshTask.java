/*
 * Runnable posted to the renderer's UI thread after a frame size change. It recomputes the surface
 * size and then requests a new layout.
 */
package com.bokecc.stream.webrtc.view;

class LayoutRefreshTask implements Runnable {
  public final TextureViewRenderer renderer;

  public LayoutRefreshTask(TextureViewRenderer renderer) {
    this.renderer = renderer;
  }

  public void run() {
    TextureViewRenderer.refreshSurfaceSize(this.renderer);
    this.renderer.requestLayout();
  }
}
