/*
 * Describes the VideoPosition entity to the ObjectBox database: its table name, entity id, the
 * four stored properties and which one is the key. ObjectBox reads these through the EntityInfo
 * getters, which just return the static constants. It uses the cursor factory and id getter to
 * write and read objects. The Property constants also serve in type-safe queries on VideoPosition.
 */
package com.lx.lanxiang_android.bokecc.vodmodule.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * VideoPosition 的元模型，可用于类型安全的查询。
 */
public final class VideoPosition_ implements EntityInfo<VideoPosition> {

    public static final Class<VideoPosition> __ENTITY_CLASS = VideoPosition.class;//实体类

    public static final String __DB_NAME = "VideoPosition";//表名

    public static final int __ENTITY_ID = 3;//Entity ID

    public static final String __ENTITY_NAME = "VideoPosition";//Entity Name

    public static final CursorFactory<VideoPosition> __CURSOR_FACTORY = new VideoPositionCursor.Factory();
    @Internal
    static final VideoPositionIdGetter __ID_GETTER = new VideoPositionIdGetter();

    /**
     * Static fields initialize in textual order, so this instance must be created before the
     * Property fields below that pass it in; placed lower, they would receive null.
     */
    public final static VideoPosition_ __INSTANCE = new VideoPosition_();

    /**
     * Arguments are the owning entity, the ordinal (index in __ALL_PROPERTIES), the property id,
     * the Java type and the name; true marks this as the ID property, stored under the column name
     * "id".
     */
    public final static Property<VideoPosition> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<VideoPosition> videoId = new Property<>(__INSTANCE, 1, 2, String.class, "videoId");

    public final static Property<VideoPosition> position = new Property<>(__INSTANCE, 2, 3, int.class, "position");

    public final static Property<VideoPosition> isPlayCompleted = new Property<>(__INSTANCE, 3, 4, boolean.class, "isPlayCompleted");

    public final static Property<VideoPosition>[] __ALL_PROPERTIES = new Property[]{
            id,
            videoId,
            position,
            isPlayCompleted
    };

    public final static Property<VideoPosition> __ID_PROPERTY = id;

    @Override
    public Property<VideoPosition>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<VideoPosition> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<VideoPosition> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<VideoPosition> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<VideoPosition> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Internal
    public static final class VideoPositionIdGetter implements IdGetter<VideoPosition> {

        @Override
        public long getId(VideoPosition object) {
            return object.id;
        }
    }
}
