/*
 * Delivers the room ids to download; containsVideo tells whether roomIds also holds a video id.
 */
package com.lanberio.callback;

/**
 * The room ids to download for a lesson: the audio one, and the video one when it exists.
 */
public interface IOfflineSource {
    void getVideoOrAudioRoomId(String[] roomIds, boolean containsVideo);
}
