/*
 * Runnable that starts an outgoing call for the first id in remoteIds. It builds a new
 * PeerConnectionSession from the manager's factory, ICE servers and video flag, stores it as the
 * manager's worker, and then creates the offer.
 */
package com.bokecc.stream.webrtc;

import java.util.List;

class CreateOfferTask implements Runnable {
  public final CCWebRtcLiveManager manager;
  public final List remoteIds;

  public CreateOfferTask(CCWebRtcLiveManager manager, List remoteIds) {
    this.manager = manager;
    this.remoteIds = remoteIds;
  }

  public void run() {
    // An empty list does nothing and leaves the current worker session in place. Any ids after the
    // first are ignored.
    if (this.remoteIds.size() > 0) {
      manager.streamId = (String) this.remoteIds.get(0);
      (new StringBuilder()).append("_remoteId:").append(this.manager.streamId);
      CCWebRtcLiveManager webRtcLiveManager = this.manager;
      CCWebRtcLiveManager.setWorkerThread(webRtcLiveManager, new PeerConnectionSession (
              CCWebRtcLiveManager.getPeerConnectionFactory(webRtcLiveManager),
              CCWebRtcLiveManager.getIceServers(manager),
              manager.streamId,
              CCWebRtcLiveManager.isVideoEnabled(manager)
      ));
      // The local stream is added before createOffer so the offer describes the local media. The
      // manager is set as listener first so onPeerSdp and the ICE callbacks reach it.
      CCWebRtcLiveManager.getWorkerThread(manager).addLocalStream(CCWebRtcLiveManager.getLocalStream(manager));
      CCWebRtcLiveManager.getWorkerThread(manager).setPeerListener(manager);
      CCWebRtcLiveManager.getWorkerThread(manager).createOffer();
    }

  }
}
