/*
 * Provides a BaseLiveManager built on WebRTC. init() fills the ICE server list and the audio
 * constraints. joinChannel() sets up the PeerConnectionFactory and builds a local "ARDAMS" stream
 * with an audio track, plus a front-camera video track rendered into localRenderer when video is
 * enabled. A PeerConnectionSession and other helpers reach the manager's state through static
 * accessors. Offer creation, remote descriptions, ICE candidates and release run as tasks on one
 * single-thread executor, so they happen in the order they were posted. PeerConnectionListener
 * callbacks pass SDP, ICE candidates and ICE state on to the CCStreamCallback, and many
 * BaseLiveManager methods are empty or return null, false or 0 here.
 */
package com.bokecc.stream.webrtc;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;

import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.stream.CCStreamPlayerCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStream;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerationAndroid;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturerAndroid;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public class CCWebRtcLiveManager extends BaseLiveManager implements PeerConnectionSession.PeerConnectionListener {
    private final String TAG = "sdk_stream_rtc";
    private EglBase eglBase;
    /**
     * Runs every posted task one at a time, in order, on a single thread.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private PeerConnectionSession workerThread;
    private MediaStream localStream;
    /**
     * Filled by configureIce during init().
     */
    private final LinkedList<PeerConnection.IceServer> iceServers;
    private boolean videoEnabled;
    private VideoCapturerAndroid videoCapturer;
    private VideoTrack videoTrack;
    private VideoSource videoSource;
    private AudioSource audioSource;
    private PeerConnectionFactory peerConnectionFactory;
    /**
     * mediaConstraints holds the audio processing settings given to createAudioSource;
     * optionalConstraints holds the DTLS-SRTP key agreement flag.
     */
    private final MediaConstraints mediaConstraints;
    private final MediaConstraints optionalConstraints;
    private Context context;
    private static final String KEY_ECHO_CANCELLATION = "googEchoCancellation";
    private static final String KEY_AUTO_GAIN_CONTROL = "googAutoGainControl";
    private static final String KEY_HIGHPASS_FILTER = "googHighpassFilter";
    private static final String KEY_NOISE_SUPPRESSION = "googNoiseSuppression";
    private static final String KEY_LEVEL_CONTROL = "levelControl";
    public String streamId;
    public SurfaceViewRenderer localRenderer;
    public SurfaceViewRenderer remoteRenderer;

    /**
     * Kept so that stopPreview can detach the same renderer from videoTrack.
     */
    private VideoRenderer videoRenderer;

    public CCWebRtcLiveManager(Context context, CCStreamCallback listener, boolean videoEnabled) {
        iceServers = new LinkedList<>();
        mediaConstraints = new MediaConstraints();
        optionalConstraints = new MediaConstraints();
        this.liveManagerListener = listener;
        this.context = context;
        eglBase = EglBase.create();
        this.videoEnabled = videoEnabled;
    }

    /**
     * Returns the session it was given, so the call can be used in an expression.
     */
    public static PeerConnectionSession setWorkerThread(CCWebRtcLiveManager manager, PeerConnectionSession workerThread) {
        manager.workerThread = workerThread;
        return workerThread;
    }

    public static void releaseResourcesOf(CCWebRtcLiveManager manager) {
        manager.releaseResources();
    }

    public static PeerConnectionSession getWorkerThread(CCWebRtcLiveManager manager) {
        return manager.workerThread;
    }

    public static PeerConnectionFactory getPeerConnectionFactory(CCWebRtcLiveManager manager) {
        return manager.peerConnectionFactory;
    }

    public static LinkedList<PeerConnection.IceServer> getIceServers(CCWebRtcLiveManager manager) {
        return manager.iceServers;
    }

    public static boolean isVideoEnabled(CCWebRtcLiveManager manager) {
        return manager.videoEnabled;
    }

    public static MediaStream getLocalStream(CCWebRtcLiveManager manager) {
        return manager.localStream;
    }

    public static CCStreamCallback getListener(CCWebRtcLiveManager manager) {
        return manager.liveManagerListener;
    }

    /**
     * Returns the same field as getListener.
     */
    public static CCStreamCallback getStreamListener(CCWebRtcLiveManager manager) {
        return manager.liveManagerListener;
    }


    @Override
    public void init() {
        configureIce();
    }

    @Override
    public void stopPreview() {
        // Only detaches the local renderer from the track and leaves capture running; it does
        // nothing if setupCamera never got as far as creating the renderer.
        VideoRenderer capturerView = videoRenderer;
        if (capturerView != null && videoTrack != null) {
            videoTrack.removeRenderer(capturerView);
        }
    }

    @Override
    public void destroy() {
        // Release runs on the executor after any tasks already queued, not on the caller's thread.
        executor.execute(new ReleaseTask(this));
    }

    private void setupCamera() {
        // The facing constant is used as the camera id; for example, with a sensor orientation of
        // 270 the name becomes "Camera 1, Facing front, Orientation 270".
        String deviceName = describeCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        videoCapturer = VideoCapturerAndroid.create(deviceName, new CameraEventsAdapter(CCWebRtcLiveManager.this));
        // Returning here means no video track is added, but joinChannel still adds the audio
        // track.
        if (videoCapturer == null) {
            Tools.log(TAG, "videoCapturerAndroid is null");
            return;
        }
        videoSource = peerConnectionFactory.createVideoSource(videoCapturer);
        if (videoSource == null) {
            Tools.log(TAG, "localVideoSource = null");
        }

        Camera1Enumerator cameraEnumerator = new Camera1Enumerator();
        List<CameraEnumerationAndroid.CaptureFormat> listFormats = cameraEnumerator.getSupportedFormats(deviceName);
        // Uses the first supported format with width and height swapped into these names, then
        // swapped back for startCapture. For example, a 640x480 format gives dWidth 480 and
        // dHeight 640, capture starts at 640x480 and 30 fps, and onCameraOpen(640, 480) is
        // reported. An empty format list throws.
        int dWidth = listFormats.get(0).height;
        int dHeight = listFormats.get(0).width;
        videoCapturer.startCapture(dHeight, dWidth, 30);

        videoTrack = peerConnectionFactory.createVideoTrack("ARDAMSv0", videoSource);
        videoTrack.setEnabled(true);
        // localStream must already exist; joinChannel creates it before calling this method.
        localStream.addTrack(videoTrack);

        localRenderer = new SurfaceViewRenderer(context);
        localRenderer.init(eglBase.getEglBaseContext(), null);
        // Mirrored to match the front camera and drawn above other surfaces; it shares the EGL
        // context with the remote renderer.
        localRenderer.setMirror(true);
        localRenderer.setZOrderMediaOverlay(true);
        localRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);

        videoRenderer = new VideoRenderer(localRenderer);
        videoTrack.addRenderer(videoRenderer);
        if (liveManagerListener != null) {
            liveManagerListener.onCameraOpen(dHeight, dWidth);
        }
    }

    /**
     * Disposes the session first, then the renderers and EGL, then the audio source, capturer and
     * video source, and nulls each source so a second call skips it. An InterruptedException from
     * stopCapture is rethrown as RuntimeException on the executor thread.
     */
    private void releaseResources() {
        if (workerThread != null) {
            workerThread.dispose();
        }
        if (localRenderer != null) {
            localRenderer.release();
        }
        if (remoteRenderer != null) {
            remoteRenderer.release();
        }
        if (eglBase != null) {
            eglBase.releaseSurface();
            eglBase.release();
        }

        Tools.log(TAG, "Closing audio source.");
        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }
        Tools.log(TAG, "Stopping capture.");
        if (videoCapturer != null) {
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            videoCapturer.dispose();
            videoCapturer = null;
        }
        Tools.log(TAG, "Closing video source.");
        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }

        Tools.log(TAG, "Closing peerConnection connection factory.");
    }

    @Override
    public void resumePlay() {

    }

    @Override
    public void pausePlay() {

    }

    @Override
    public String getStreamId() {
        return null;
    }

    @Override
    public void joinChannel() {
        // The three flags turn on audio, video and hardware acceleration; on failure -1 is
        // reported to the listener.
        if (!PeerConnectionFactory.initializeAndroidGlobals(context, true, true, true)) {
            if (liveManagerListener != null) {
                liveManagerListener.onInitFailure(-1);
                return;
            }
        }

        PeerConnectionFactory.Options peerConnectionFactoryOptions = new PeerConnectionFactory.Options();
        peerConnectionFactory = new PeerConnectionFactory(peerConnectionFactoryOptions);

        String mediaStreamLabel = "ARDAMS";
        // The stream label here matches the track ids "ARDAMSv0" and "ARDAMSa0" used below.
        localStream = peerConnectionFactory.createLocalMediaStream(mediaStreamLabel);
        if (videoEnabled) {
            setupCamera();
        }
        // Uses the constraints filled by configureIce, so init() must run before this for them to
        // take effect.
        audioSource = peerConnectionFactory.createAudioSource(mediaConstraints);
        AudioTrack audioTrack = peerConnectionFactory.createAudioTrack("ARDAMSa0", audioSource);
        localStream.addTrack(audioTrack);
        audioTrack.setEnabled(true);
        if (liveManagerListener != null) {
            // Success is reported once the local tracks are in place; no peer connection exists
            // yet at this point.
            liveManagerListener.onJoinChannelSuccess();
        }
    }


    private void configureIce() {
        iceServers.add(new PeerConnection.IceServer("turn:turn.rtc-relay.example:3478", "TURN_USERNAME", "TURN_PASSWORD"));
        iceServers.add(new PeerConnection.IceServer("stun:turn.rtc-relay.example:3478", "TURN_USERNAME", "TURN_PASSWORD"));
        // DTLS-SRTP goes into optionalConstraints; the audio settings below are mandatory.
        optionalConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
        //音频参数
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair(KEY_ECHO_CANCELLATION, "true"));
        // Automatic gain control is off, while echo cancellation, the high-pass filter, noise
        // suppression and level control are on.
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair(KEY_AUTO_GAIN_CONTROL, "false"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair(KEY_HIGHPASS_FILTER, "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair(KEY_NOISE_SUPPRESSION, "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair(KEY_LEVEL_CONTROL, "true"));
    }


    @Override
    public void onIceConnected() {
        if (liveManagerListener != null) {
            // A connected ICE state counts as remote stream success, reported with an empty stream
            // id.
            liveManagerListener.onRemoteStreamSuccess("");
        }
    }

    @Override
    public void onIceCompleted() {

    }

    @Override
    public void onIceConnectFailed() {
        if (liveManagerListener != null) {
            liveManagerListener.onRemoteStreamFailure("onIceConnectFailed", -1, "onIceConnectFailed");
        }
    }

    @Override
    public SurfaceView createRendererView(Context context) {
        return null;
    }

    @Override
    public void enableLocalVideo(boolean enabled) {

    }

    @Override
    public void enableLocalAudio(boolean enabled) {

    }


    @Override
    public void muteRemoteVideoStream(CCStream userStream, boolean muted) {

    }

    @Override
    public void stopRemoteVideo(CCStream userStream) {

    }


    @Override
    public void leaveChannel() {

    }

    @Override
    public SurfaceView setupRemoteVideo(Context context, CCStream userStream, int renderMode) {
        // Both overloads ignore the stream and render mode and replace remoteRenderer, and
        // onAddStream draws into whichever renderer was set last.
        remoteRenderer = new SurfaceViewRenderer(context);
        remoteRenderer.init(eglBase.getEglBaseContext(), null);
        return remoteRenderer;
    }

    @Override
    public SurfaceView setupRemoteVideo(Context context, CCStream stream, int renderMode, boolean zOrderMediaOverlay) {
        remoteRenderer = new SurfaceViewRenderer(context);
        remoteRenderer.init(eglBase.getEglBaseContext(), null);
        return remoteRenderer;
    }

    @Override
    public View setupRemoteVideo2(Context context, CCStream userStream, int renderMode, boolean isWindowType) {
        return null;
    }

    @Override
    public boolean setViewCorner(View view, int rotation) {
        return false;
    }

    @Override
    public boolean rotateView(View rotateView, int rotation, int hintWindowHeight, int hintWindowWidth) {
        return false;
    }

    @Override
    public void startPublish() {

    }

    @Override
    public void stopPublish() {

    }

    @Override
    public SurfaceView startPreview(Context context, int videoProfile) {
        // Returns the renderer made by setupCamera, which is null before joinChannel or when video
        // is disabled.
        return localRenderer;
    }

    @Override
    public View startPreview2(Context context, int videoProfile) {
        return null;
    }


    @Override
    public boolean setCameraType(boolean isFront) {
        return false;
    }

    @Override
    public boolean switchCamera() {
        // Returns true once the switch is requested; the result arrives later at
        // CameraSwitchListener.
        if (videoCapturer == null)
            return false;
        videoCapturer.switchCamera(new CameraSwitchListener(CCWebRtcLiveManager.this));
        return true;
    }

    @Override
    public void setResolution(int videoProfile) {

    }

    @Override
    public void setResolution(int videoProfile, boolean isRatio) {

    }

    @Override
    public void setVideoMirrorMode(int type) {

    }

    @Override
    public void setLocalVideoMirrorMode(boolean isMirror) {

    }

    @Override
    public void setRemoteVideoMirrorMode(CCStream stream, boolean isMirror) {

    }

    @Override
    public void setAppOrientation(int type) {

    }

    @Override
    public void setVolume(int volume) {

    }

    @Override
    public void muteRemoteAudioStream(CCStream stream, boolean isMuteAllAudio) {

    }

    @Override
    public boolean startPlay(View playView, String stream, boolean isHls, CCStreamPlayerCallback hlsPlayerListener) {
        return false;
    }

    @Override
    public void stopPlay() {

    }

    private String describeCamera(int camId) {
        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(camId, camInfo);
        String facing = (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) ? "front" : "back";
        int degreesFromNatural = camInfo.orientation;
        return "Camera " + camId + ", Facing " + facing
                + ", Orientation " + degreesFromNatural;
    }


    @Override
    public void closePlayer() {

    }

    @Override
    public void seekToPlayer(long pos) {

    }

    @Override
    public long mediaPlayerDuration() {
        return 0;
    }

    @Override
    public long mediaPlayerCurrentPosition() {
        return 0;
    }

    @Override
    public void onPeerSdp(String connectionId, SessionDescription sessionDescription) {
        if (liveManagerListener != null) {
            // canonicalForm turns the type into its SDP word, such as "offer" or "answer".
            liveManagerListener.onWebrtcSendSdp(connectionId, sessionDescription.type.canonicalForm(), sessionDescription.description);
        }
    }

    @Override
    public void onPeerIceCandidate(String connectionId, IceCandidate iceCandidate) {
        if (liveManagerListener != null) {
            liveManagerListener.onWebrtcSendIceCandidate(connectionId, iceCandidate.sdpMid, iceCandidate.sdpMLineIndex, iceCandidate.sdp);
        }
    }


    @Override
    public void onSpeakOffer(String peerId, String offerSdp) {

    }

    @Override
    public void onAddStream(String connectionId, VideoTrack videoTrack) {
        // setupRemoteVideo must have run first, so that remoteRenderer exists when a remote track
        // arrives.
        videoTrack.addRenderer(new VideoRenderer(remoteRenderer));
    }

    @Override
    public void onRemoveStream(String connectionId) {

    }

    @Override
    public void onSpeakAnswer(String peerId, String answerSdp) {

    }

    @Override
    public void onSpeakIceCandidate(String peerId, int label, String candidate) {

    }

    @Override
    public void receiveSpeakPeerList(List<String> peers) {
        new StringBuilder().append("receiveSpeakPeerList:").append(peers.size());
        // Offer creation for the given peers runs on the executor, ahead of any answers or
        // candidates queued after it.
        executor.execute(new CreateOfferTask(this, peers));
    }

    public void onSpeakAnswer(SessionDescription sdp) {
        // Queued so the remote description is set after the offer tasks posted earlier.
        executor.execute(new SetRemoteDescriptionTask(this, sdp));
    }

    public void onSpeakIceCandidate(IceCandidate iceCandidate) {
        // Queued behind the earlier offer and answer tasks, so candidates are added in the order
        // they arrived.
        executor.execute(new AddIceCandidateTask(this, iceCandidate));
    }

    public void onSpeakOffer(SessionDescription sdp) {
    }


    /**
     * Callbacks for peer signalling and camera events.
     */
    public interface PeerListener {


        void sendSdp(String peerId, SessionDescription sessionDescription);

        void sendIceCandidate(String peerId, IceCandidate candidate);

        void reportError(Exception error);

        void onCameraOpen(int videoWidth, int videoHeight);
    }
}
