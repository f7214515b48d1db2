/*
 * Stand-in for the legacy WebRTC Java API (no served build has it, and WebRTC's native code cannot
 * load on the JVM): a peer connection. Nothing goes over the network: creating an offer or answer hands back a description, setting one succeeds, and a remote description makes the connection report itself connected and the remote stream added (a stream with one silent, blank track each).
 */
package org.webrtc;

import java.util.List;

public class PeerConnection {
    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
    }

    public enum IceGatheringState {
        NEW, GATHERING, COMPLETE
    }

    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    public interface Observer {
        void onSignalingChange(SignalingState state);

        void onIceConnectionChange(IceConnectionState state);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState state);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel channel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] streams);
    }

    private final Observer observer;

    PeerConnection(List<IceServer> iceServers, MediaConstraints constraints, Observer observer) {
        this.observer = observer;
    }

    public boolean addStream(MediaStream stream) {
        return true;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        // Calls back at once on the caller's thread with a fixed description; the library answers
        // later from its signaling thread.
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, "v=0"));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, "v=0"));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        sdpObserver.onSetSuccess();
    }

    /**
     * Any remote description brings CONNECTED and a fresh remote stream at once; no signaling,
     * gathering or candidate callbacks ever come.
     */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        sdpObserver.onSetSuccess();
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        MediaStream remote = new MediaStream();
        remote.addTrack(new AudioTrack());
        remote.addTrack(new VideoTrack());
        observer.onAddStream(remote);
    }

    /**
     * Ignores the candidate and reports it accepted.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        return true;
    }

    public void dispose() {
    }
}
