/*
 * Lets the host create one render surface per stream and decide when it is visible.
 */
package com.lanberio.callback;

import com.lanberio.opengles.GLFrameSurface;

/**
 * Dynamic video binding: the host creates a surface per stream and shows or hides it.
 */
public interface VideoRenderViewBind {
    /**
     * The host returns the surface that will render this stream.
     */
    GLFrameSurface bindVideoView(String uid, int handle, int roleType);

    void showBindVideo(GLFrameSurface surface);

    void hideBindVideo(GLFrameSurface surface);
}
