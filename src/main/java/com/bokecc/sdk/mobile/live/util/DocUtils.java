package com.bokecc.sdk.mobile.live.util;

/**
 * Addresses of document images.
 */
public final class DocUtils {

    private DocUtils() {
    }

    /**
     * The page image imagePath_suffix.jpg under baseUrl, signed for the watermark service: the
     * watermark address, time stamp and watermark text ride along as query parameters.
     */
    public static String getLiveImageWaterUrl(int suffix, String baseUrl, String imagePath, String watermarkUrl,
                                              int timeStamp, String waterUrl) {
        return baseUrl + "/" + imagePath + "_" + suffix + ".jpg?watermark=" + watermarkUrl + "&t=" + timeStamp
                + "&water=" + waterUrl;
    }
}
