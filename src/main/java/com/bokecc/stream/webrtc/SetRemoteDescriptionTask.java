/*
 * Runnable that applies a remote session description to the manager's current peer session, which
 * then flushes any queued ICE candidates. Without a session it does nothing.
 */
package com.bokecc.stream.webrtc;

import org.webrtc.SessionDescription;

class SetRemoteDescriptionTask implements Runnable {
  public final CCWebRtcLiveManager manager;
  public final SessionDescription description;

  public SetRemoteDescriptionTask(CCWebRtcLiveManager manager, SessionDescription description) {
    this.manager = manager;
    this.description = description;
  }

  public void run() {
    if (CCWebRtcLiveManager.getWorkerThread(manager) != null) {
      CCWebRtcLiveManager.getWorkerThread(manager).setRemoteDescription(description);
    }
  }
}
