/*
 * Wraps one PeerConnection for one remote connection id and relays its events to a single
 * PeerConnectionListener. The constructor creates the connection. createOffer or createAnswer
 * starts negotiation, and onCreateSuccess applies the result as the local description and forwards
 * the SDP. Remote ICE candidates are held in queuedRemoteCandidates until setRemoteDescription
 * runs, and then flushed. Every outbound call checks peerConnection, so after dispose these calls
 * do nothing.
 */
package com.bokecc.stream.webrtc;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoTrack;

public class PeerConnectionSession
  implements SdpObserver, PeerConnection.Observer {
  private final String TAG = PeerConnectionSession.class.getSimpleName();
  /**
   * Used for both offers and answers. Audio reception is always requested, and video only when
   * receiveVideo is true.
   */
  private MediaConstraints sdpMediaConstraints = new MediaConstraints();
  private MediaConstraints pcConstraints = new MediaConstraints();
  private final PeerConnectionFactory factory;
  private final List<PeerConnection.IceServer> iceServers;
  private final String connectionId;
  /**
   * Set as soon as setRemoteDescription is issued, without waiting for onSetSuccess. From then on
   * candidates go straight to the connection.
   */
  private boolean remoteDescriptionSet = false;
  private PeerConnection peerConnection;
  public PeerConnectionSession.PeerConnectionListener listener;
  /**
   * Remote candidates received before the remote description, kept in arrival order.
   */
  private List<IceCandidate> queuedRemoteCandidates;
  public VideoTrack remoteVideoTrack;

  public PeerConnectionSession(PeerConnectionFactory factory, List<PeerConnection.IceServer> iceServers, String connectionId, boolean receiveVideo) {
    this.factory = factory;
    this.iceServers = iceServers;
    this.connectionId = connectionId;
    this.sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
    if (receiveVideo) {
      this.sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
    }

    this.pcConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
    // The session is the observer, so connection and ICE events arrive on the onXxx callbacks
    // below. If this field is null, the guarded methods do nothing.
    this.peerConnection = this.factory.createPeerConnection(iceServers, this.pcConstraints, this);
    this.queuedRemoteCandidates = new ArrayList<>();
  }

  public void addLocalStream(MediaStream stream) {
    if (this.peerConnection != null) {
      (new StringBuilder()).append("addLocalStream").append(this.connectionId);
      this.peerConnection.addStream(stream);
    }
  }

  /**
   * The answer is delivered to onCreateSuccess, which sets it locally and forwards it. A remote
   * offer should be set first.
   */
  public void createAnswer() {
    if (this.peerConnection != null) {
      this.peerConnection.createAnswer(this, this.sdpMediaConstraints);
    }
  }

  public void createOffer() {
    if (this.peerConnection != null) {
      this.peerConnection.createOffer(this, this.sdpMediaConstraints);
    }
  }

  /**
   * Nulling the field turns later calls into no-ops, and candidates that arrive afterwards are
   * dropped.
   */
  public void dispose() {
    if (this.peerConnection != null) {
      this.peerConnection.dispose();
      this.peerConnection = null;
    }
  }

  public void setLocalDescription(SessionDescription description) {
    if (this.peerConnection != null) {
      this.peerConnection.setLocalDescription(this, description);
    }
  }

  /**
   * After issuing the remote description, the queued candidates are added in the order they
   * arrived. The queue is then cleared so a later call does not add them twice.
   */
  public void setRemoteDescription(SessionDescription description) {
    if (this.peerConnection != null) {
      this.peerConnection.setRemoteDescription(this, description);
      this.remoteDescriptionSet = true;
      if (this.queuedRemoteCandidates.size() > 0) {
        (new StringBuilder()).append("queuedRemoteCandidates:").append(this.queuedRemoteCandidates.size());

        for (int index = 0; index < this.queuedRemoteCandidates.size(); ++index) {
          this.peerConnection.addIceCandidate(this.queuedRemoteCandidates.get(index));
        }
        this.queuedRemoteCandidates.clear();
      }

    }
  }

  /**
   * Only the first audio track is enabled and only the first video track is kept. A stream without
   * video notifies no listener.
   */
  public void onAddStream(MediaStream stream) {
    LinkedList<AudioTrack> audioTracks = stream.audioTracks;
    if (audioTracks.size() > 0) {
      audioTracks.get(0).setEnabled(true);
    }

    if (stream.videoTracks.size() > 0) {
      this.remoteVideoTrack = stream.videoTracks.get(0);
      if (this.listener != null) {
        this.listener.onAddStream(this.connectionId, this.remoteVideoTrack);
      }
    }

  }

  public void onSetFailure(String error) {
    (new StringBuilder()).append("SdpObserver onSetFailure:").append(error);
  }

  public void onCreateFailure(String error) {
    (new StringBuilder()).append(" SdpObserver onCreateFailure:").append(error);
  }

  public void onSetSuccess() {
  }

  public void onSignalingChange(PeerConnection.SignalingState state) {
    (new StringBuilder()).append("onSignalingChange：").append(state.toString());
  }

  public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
  }

  public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
    (new StringBuilder()).append("onIceConnectionChange").append(state);
    // CONNECTED has no break, so the listener gets onIceConnected followed by onIceCompleted.
    // COMPLETED alone gives only onIceCompleted, FAILED gives onIceConnectFailed, and other states
    // are ignored.
    switch (state) {
      case CONNECTED:
        if (this.listener != null) {
          this.listener.onIceConnected();
        }
      case COMPLETED:
        if (this.listener != null) {
          this.listener.onIceCompleted();
        }
        break;
      case FAILED:
        if (this.listener != null) {
          this.listener.onIceConnectFailed();
        }
      default:
    }

  }

  public void onIceConnectionReceivingChange(boolean receiving) {
  }

  public void onRenegotiationNeeded() {
  }

  /**
   * Synchronized so concurrent callers see a consistent queue.
   */
  public synchronized void addRemoteIceCandidate(IceCandidate candidate) {
    if (this.peerConnection != null) {
      // Candidates arriving before the remote description are queued until it is set.
      if (this.remoteDescriptionSet) {
        this.peerConnection.addIceCandidate(candidate);
      } else {
        this.queuedRemoteCandidates.add(candidate);
      }
    }

  }

  public void onDataChannel(DataChannel channel) {
  }

  /**
   * Local candidates are forwarded with connectionId so the listener can signal them to the
   * matching peer.
   */
  public void onIceCandidate(IceCandidate candidate) {
    if (this.listener != null) {
      this.listener.onPeerIceCandidate(this.connectionId, candidate);
    }

  }

  public void onIceCandidatesRemoved(IceCandidate[] candidates) {
  }

  public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
  }

  /**
   * The stored remote video track is detached from the stream before the listener is told.
   */
  public void onRemoveStream(MediaStream stream) {
    if (this.remoteVideoTrack != null) {
      stream.removeTrack(this.remoteVideoTrack);
    }

    if (this.listener != null) {
      this.listener.onRemoveStream(this.connectionId);
    }

  }

  /**
   * The same object observes both create and set operations. So onSetSuccess and onSetFailure fire
   * for local as well as remote descriptions.
   */
  public void onCreateSuccess(SessionDescription description) {
    this.setLocalDescription(description);
    if (this.listener != null) {
      this.listener.onPeerSdp(this.connectionId, description);
    }

  }

  public void setPeerListener(PeerConnectionSession.PeerConnectionListener listener) {
    this.listener = listener;
  }

  /**
   * SDP, candidate and stream callbacks carry the connection id. The three ICE state callbacks
   * carry none.
   */
  public interface PeerConnectionListener {
    void onPeerSdp(String connectionId, SessionDescription description);

    void onPeerIceCandidate(String connectionId, IceCandidate candidate);

    void onAddStream(String connectionId, VideoTrack track);

    void onRemoveStream(String connectionId);

    void onIceConnected();

    void onIceConnectFailed();

    void onIceCompleted();
  }
}
