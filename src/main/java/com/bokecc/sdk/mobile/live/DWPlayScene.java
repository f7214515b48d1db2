/*
 * Three fixed scenes, each bound to a fixed number.
 */
package com.bokecc.sdk.mobile.live;

/**
 * Where a document is shown: in a live room, an online replay or a downloaded replay.
 */
public enum DWPlayScene {
    LIVE(0), REPLAY(1), LOCAL_REPLAY(2);

    /**
     * Equals the ordinal for each constant, yet is set explicitly.
     */
    public final int value;

    DWPlayScene(int value) {
        this.value = value;
    }
}
