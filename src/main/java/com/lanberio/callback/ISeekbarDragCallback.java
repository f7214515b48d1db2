/*
 * Brackets a seek bar drag with one start call and one end call.
 */
package com.lanberio.callback;

/**
 * The user starts or stops dragging the playback seek bar.
 */
public interface ISeekbarDragCallback {
    void startDrag();

    void endDrag();
}
