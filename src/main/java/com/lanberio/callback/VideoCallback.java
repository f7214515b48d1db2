/*
 * Shows or hides the teacher or the student video view, chosen by role.
 */
package com.lanberio.callback;

/**
 * Show or hide a video view (1 teacher, 2 student).
 */
public interface VideoCallback {
    void showvideo(int role);

    void hidenVideo(int role);
}
