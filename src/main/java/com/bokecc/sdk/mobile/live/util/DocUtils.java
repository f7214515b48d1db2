package com.bokecc.sdk.mobile.live.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Addresses of document images.
 */
public final class DocUtils {

    private DocUtils() {
    }

    /**
     * The page image imagePath_suffix.jpg under baseUrl, signed for the watermark service: the
     * watermark address, time stamp and watermark text ride along as query parameters, URL-encoded
     * (UTF-8).
     */
    public static String getLiveImageWaterUrl(int suffix, String baseUrl, String imagePath, String watermarkUrl,
                                              int timeStamp, String waterUrl) {
        try {
            return baseUrl + "/" + imagePath + "_" + suffix + ".jpg?watermark="
                    + URLEncoder.encode(String.valueOf(watermarkUrl), "UTF-8") + "&t=" + timeStamp
                    + "&water=" + URLEncoder.encode(String.valueOf(waterUrl), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e); // UTF-8 is always there
        }
    }
}
