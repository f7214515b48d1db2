/*
 * Static engine settings: beauty levels combined into one shared BeautyOptions, a table of video
 * dimension presets, and the SDK version read once when the class loads.
 */
package com.bokecc.stream.agora;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class AgoraSdkConstants {

    public static final float lighteningLevel = 0.7f;
    public static final float smoothnessLevel = 0.5f;
    public static final float rednessLevel = 0.1f;
    public static final float unitScaleOne = 1f;
    public static final float unitScaleTwo = 1f;
    public static final float unitScaleThree = 1f;
    public static final String uidKey = "pOCXx_uid";
    public static final String sdkVersion;

    public static final int lighteningContrastLevel = 1;

    public static boolean enabled = true;

    /**
     * Arguments follow the BeautyOptions constructor order: contrast level, lightening,
     * smoothness, redness.
     */
    public static final BeautyOptions beautyOptions = new BeautyOptions(lighteningContrastLevel,
            lighteningLevel,
            smoothnessLevel,
            rednessLevel);

    /**
     * Indexes 0 to 3 give 1280x720, 640x480, 320x240 and 1920x1080; the last is built directly.
     */
    public static VideoEncoderConfiguration.VideoDimensions[] videoDimensionPresets =
            new VideoEncoderConfiguration.VideoDimensions[]{
                    VideoEncoderConfiguration.VD_1280x720,
                    VideoEncoderConfiguration.VD_640x480,
                    VideoEncoderConfiguration.VD_320x240,
                    new VideoEncoderConfiguration.VideoDimensions(1920, 1080)
            };

    static {
        String version = "undefined";
        // Catching Throwable means any error or exception from RtcEngine.getSdkVersion leaves the
        // version "undefined" rather than failing class initialization.
        try {
            version = RtcEngine.getSdkVersion();
        } catch (Throwable ignored) {
        }
        sdkVersion = version;
    }
}
