/*
 * Hand-raising outcomes, including a ban on raising and the teacher's request to open the camera.
 */
package com.lanberio.callback;

/**
 * Hand raising: the result of a raise, the hand going down, and the teacher asking for the camera.
 */
public interface RaiseHandCallback {
    void handSuccess();

    void handFail();

    void banHand();

    void downHand();

    void requestCamera();
}
