/*
 * ObjectBox cursor for VideoPosition: the factory creates one per transaction, and put writes all
 * three fields in one native call, then stores the returned id back in the entity.
 */
package com.lx.lanxiang_android.bokecc.vodmodule.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Writes VideoPosition rows to the store (ObjectBox's cursor for the entity).
 */
public final class VideoPositionCursor extends Cursor<VideoPosition> {

    @Internal
    static final class Factory implements CursorFactory<VideoPosition> {
        @Override
        public Cursor<VideoPosition> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new VideoPositionCursor(tx, cursorHandle, boxStore);
        }
    }

    /**
     * Property ids are taken once from VideoPosition_ and passed with every put.
     */
    private static final int ID_VIDEO_ID = VideoPosition_.videoId.id;
    private static final int ID_POSITION = VideoPosition_.position.id;
    private static final int ID_IS_PLAY_COMPLETED = VideoPosition_.isPlayCompleted.id;

    VideoPositionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VideoPosition_.__INSTANCE, boxStore);
    }

    @Override
    protected long getId(VideoPosition entity) {
        return VideoPosition_.__ID_GETTER.getId(entity);
    }

    @Override
    public long put(VideoPosition entity) {
        String videoId = entity.videoId;
        // A null videoId is sent with property id 0, so no string is written for it; the boolean
        // is sent as 1 or 0, and unused slots are zeros and nulls.
        long id = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                videoId != null ? ID_VIDEO_ID : 0, videoId, 0, null, 0, null, 0, null,
                ID_POSITION, entity.position, ID_IS_PLAY_COMPLETED, entity.isPlayCompleted ? 1 : 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // An entity put with id 0 gets its new id here, so a second put of the same object updates
        // that row instead of adding another.
        entity.id = id;
        return id;
    }
}
