/*
 * Holds the raw value bytes of the channel entry found by ApkChannelReader; the array is stored
 * and returned without copying.
 */
package com.fm.openinstall.channel;

/**
 * The channel entry found in an APK's signing block.
 */
public class ApkChannelBlock {
    private final byte[] payload;

    public ApkChannelBlock(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
