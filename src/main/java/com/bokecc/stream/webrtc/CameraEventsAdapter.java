/*
 * Adapts camera capturer events for the manager. A camera error is reported as an init failure
 * with code -1 to the manager's stream listener, guarded by a check on the manager's listener.
 * Every other event is ignored.
 */
package com.bokecc.stream.webrtc;

import org.webrtc.CameraVideoCapturer;

class CameraEventsAdapter implements CameraVideoCapturer.CameraEventsHandler {
  public final CCWebRtcLiveManager manager;

  public CameraEventsAdapter(CCWebRtcLiveManager manager) {
    this.manager = manager;
  }

  public void onCameraError(String errorDescription) {
    if (CCWebRtcLiveManager.getListener(manager) != null) {
      CCWebRtcLiveManager.getStreamListener(manager).onInitFailure(-1);
    }

  }

  public void onCameraDisconnected() {
  }

  public void onCameraFreezed(String errorDescription) {
    (new StringBuilder()).append("onCameraFreezed").append(errorDescription);
  }

  public void onCameraOpening(String cameraName) {
    (new StringBuilder()).append("onCameraOpening").append(cameraName);
  }

  public void onFirstFrameAvailable() {
  }

  public void onCameraClosed() {
  }
}
