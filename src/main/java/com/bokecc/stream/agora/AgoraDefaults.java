/*
 * Shared static defaults for the stream layer: two string keys, a resolution, a frame rate and a
 * bitrate, and one prebuilt encoder configuration.
 */
package com.bokecc.stream.agora;

import io.agora.rtc.video.VideoEncoderConfiguration;

public class AgoraDefaults {
    public static final String accountNameKey = "ACCOUNT_NAME";
    public static final String userClientRoleKey = "USER_CLIENT_ROLE";
    public static final int presetFive = 5;
    public static final int defaultWidth = 1280;
    public static final int defaultHeight = 720;
    public static final int defaultFrameRate = 15;
    public static final int defaultBitrate = 1200;

    /**
     * Uses 640x480 at 15 fps in fixed portrait, independent of defaultWidth and defaultHeight.
     */
    public static final VideoEncoderConfiguration defaultEncoderConfig =
            new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x480,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
}
