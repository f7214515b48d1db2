/*
 * Runnable that hands one remote ICE candidate to the manager's current peer session, which
 * applies or queues it. It does nothing while the manager has no session.
 */
package com.bokecc.stream.webrtc;

import org.webrtc.IceCandidate;

class AddIceCandidateTask implements Runnable {
  public final CCWebRtcLiveManager manager;
  public final IceCandidate candidate;

  public AddIceCandidateTask(CCWebRtcLiveManager manager, IceCandidate candidate) {
    this.manager = manager;
    this.candidate = candidate;
  }

  public void run() {
    if (CCWebRtcLiveManager.getWorkerThread(manager) != null) {
      CCWebRtcLiveManager.getWorkerThread(
        manager
      ).addRemoteIceCandidate(candidate);
    }
  }
}
