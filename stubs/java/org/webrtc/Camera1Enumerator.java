/*
 * Stand-in for the legacy WebRTC Java API (no served build has it, and WebRTC's native code cannot
 * load on the JVM): the camera list; every camera offers 640x480 and 1280x720.
 */
package org.webrtc;

import java.util.Arrays;
import java.util.List;

public class Camera1Enumerator {
    public List<CameraEnumerationAndroid.CaptureFormat> getSupportedFormats(String deviceName) {
        // Same fixed pair for any name; the library asks the camera.
        return Arrays.asList(new CameraEnumerationAndroid.CaptureFormat(640, 480),
                new CameraEnumerationAndroid.CaptureFormat(1280, 720));
    }
}
