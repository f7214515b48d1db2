/*
 * A Runnable that CCWebRtcLiveManager.destroy posts to its executor, so releaseResources runs on
 * that thread after the tasks queued before it.
 */
package com.bokecc.stream.webrtc;

class ReleaseTask implements Runnable {
    
    public final CCWebRtcLiveManager manager;

    public ReleaseTask(CCWebRtcLiveManager manager) {
        this.manager = manager;
    }

    @Override
        public void run() {
            CCWebRtcLiveManager.releaseResourcesOf(manager);
        }
    }
