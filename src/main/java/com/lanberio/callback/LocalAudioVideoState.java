package com.lanberio.callback;

/**
 * Integer codes for the local mic and camera states and errors. The audio and video sets share the
 * same numbers: 0 means OK, 1 failure, 2 no permission, 3 busy, 4 encode failure.
 */
public interface LocalAudioVideoState {

    /**
     * mic state open
     */
    public static final int LOCAL_AUDIO_STATE_OPEN = 1;

    /**
     * mic capture no error
     */
    public static final int LOCAL_AUDIO_STREAM_ERROR_OK = 0;
    /**
     * Audio Failure error.
     */
    public static final int LOCAL_AUDIO_STREAM_ERROR_FAILURE = 1;
    /**
     * No permission for audio device.
     */
    public static final int LOCAL_AUDIO_STREAM_ERROR_DEVICE_NO_PERMISSION = 2;

    /**
     * Audio device is occupied by other application.
     */
    public static final int LOCAL_AUDIO_STREAM_ERROR_DEVICE_BUSY = 3;
    /**
     * Audio encode failed.
     */
    public static final int LOCAL_AUDIO_STREAM_ERROR_ENCODE_FAILURE = 4;
    /**
     * Audio failed.
     */
    public static final int LOCAL_AUDIO_STREAM_STATE_FAILED = 3;
    /**
     * camera state open
     */
    public static final int LOCAL_VIDEO_STATE_OPEN = 1;
    /**
     * Video capture device is occupied by other application.
     */
    public static final int LOCAL_VIDEO_STREAM_ERROR_DEVICE_BUSY = 3;

    /**
     * No permission for camera device.
     */
    public static final int LOCAL_VIDEO_STREAM_ERROR_DEVICE_NO_PERMISSION = 2;

    /**
     * Camera failure.
     */
    public static final int LOCAL_VIDEO_STREAM_ERROR_FAILURE = 1;

    /**
     * Camera capture no error.
     */
    public static final int LOCAL_VIDEO_STREAM_ERROR_OK = 0;

    /**
     * Video encode failed.
     */
    public static final int LOCAL_VIDEO_STREAM_ERROR_ENCODE_FAILURE = 4;

    /**
     * Video failed.
     */
    public static final int LOCAL_VIDEO_STREAM_STATE_FAILED = 3;
}
