/*
 * Receives a text naming the GL operation and error code that made OpenGL video rendering fail.
 */
package com.lanberio.callback;

/**
 * The device cannot render video with OpenGL.
 */
public interface OpenglSupport {
    void unSupportUseOpenGL(String msg);
}
