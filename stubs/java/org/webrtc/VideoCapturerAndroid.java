/*
 * Stand-in for the legacy WebRTC Java API (no served build has it, and WebRTC's native code cannot
 * load on the JVM): the Android camera capturer. No camera opens: starting reports the camera opening and its first frame, stopping reports it closed, switching reports done.
 */
package org.webrtc;

public class VideoCapturerAndroid implements CameraVideoCapturer {
    private final String deviceName;
    private final CameraEventsHandler events;
    private boolean front = true;

    private VideoCapturerAndroid(String deviceName, CameraEventsHandler events) {
        this.deviceName = deviceName;
        this.events = events;
    }

    public static VideoCapturerAndroid create(String deviceName, CameraEventsHandler events) {
        return new VideoCapturerAndroid(deviceName, events);
    }

    public void startCapture(int width, int height, int framerate) {
        if (events != null) {
            events.onCameraOpening(deviceName);
            events.onFirstFrameAvailable();
        }
    }

    public void stopCapture() throws InterruptedException {
        if (events != null) {
            events.onCameraClosed();
        }
    }

    /**
     * Always succeeds and flips front, even with one camera, where the library reports
     * onCameraSwitchError.
     */
    public void switchCamera(CameraSwitchHandler handler) {
        front = !front;
        if (handler != null) {
            handler.onCameraSwitchDone(front);
        }
    }

    @Override
    public void dispose() {
    }
}
