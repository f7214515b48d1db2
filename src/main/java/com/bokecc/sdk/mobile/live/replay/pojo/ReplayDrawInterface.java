/*
 * Lets page turns and animation steps be handled alike by their second.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * A document event of a replay, at a second of the recording.
 */
public interface ReplayDrawInterface {
    int getTime();
}
