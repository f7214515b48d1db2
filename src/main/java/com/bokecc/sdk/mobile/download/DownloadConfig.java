/*
 * Carries one download request unchanged from the app to VodDownloadManager. Every field is final
 * and package-visible, and is read directly when a VodDownloadBean is built. fileName is the key
 * that keeps a video from being added twice, and with .mp4 added it is also the saved file's name.
 */
package com.bokecc.sdk.mobile.download;

/**
 * What to download of a video: its id, the name to save it under, the wanted mode and quality,
 * the logo and subtitle settings and the marquee to show when it plays.
 */
public class DownloadConfig {
    final String videoId;
    final String verificationCode;
    final String fileName;
    final int downloadMode;
    final int definition;
    final String logoPath;
    final int subtitleModel;
    final String marqueeData;

    public DownloadConfig(String videoId, String verificationCode, String fileName, int downloadMode, int definition,
                          String logoPath, int subtitleModel, String marqueeData) {
        this.videoId = videoId;
        this.verificationCode = verificationCode;
        this.fileName = fileName;
        this.downloadMode = downloadMode;
        this.definition = definition;
        this.logoPath = logoPath;
        this.subtitleModel = subtitleModel;
        this.marqueeData = marqueeData;
    }
}
