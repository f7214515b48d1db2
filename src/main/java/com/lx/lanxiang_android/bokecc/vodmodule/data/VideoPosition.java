/*
 * Plain ObjectBox entity whose public fields are read and written directly by VideoPositionCursor
 * and by the player screen.
 */
package com.lx.lanxiang_android.bokecc.vodmodule.data;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Where the viewer left a video (milliseconds) and whether it was played to the end; one row per
 * video id, in the ObjectBox store.
 */
@Entity
public class VideoPosition {
    @Id
    public long id;
    public String videoId;
    public int position;
    public boolean isPlayCompleted;

    /**
     * No-argument constructor, so ObjectBox can create instances when reading rows.
     */
    public VideoPosition() {
    }

    public VideoPosition(String videoId, int position, boolean isPlayCompleted) {
        this.videoId = videoId;
        this.position = position;
        this.isPlayCompleted = isPlayCompleted;
    }
}
