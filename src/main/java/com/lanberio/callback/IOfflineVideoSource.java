/*
 * Answers asynchronously whether a lesson has a video package to download.
 */
package com.lanberio.callback;

/**
 * Whether a lesson has a video package to download.
 */
public interface IOfflineVideoSource {
    void containsVideo(boolean contains);
}
