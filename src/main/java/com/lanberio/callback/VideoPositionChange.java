/*
 * Passes the new position of the student camera view.
 */
package com.lanberio.callback;

/**
 * The teacher moves the student camera view.
 */
public interface VideoPositionChange {
    void videoPositionChange(int position);
}
