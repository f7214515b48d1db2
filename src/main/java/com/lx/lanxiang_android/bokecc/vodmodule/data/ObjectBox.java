/*
 * Builds the store's model by hand for the single VideoPosition entity, then opens the store once
 * and keeps it in a static field for get(). Each entity and property pairs a small id with a fixed
 * uid. These must stay as they are for rows already stored to be read back, and they must agree
 * with the ids in VideoPosition_.
 */
package com.lx.lanxiang_android.bokecc.vodmodule.data;

import android.content.Context;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * The app's ObjectBox store, opened once at start by APP; it holds the saved play positions
 * (VideoPosition). Opening it loads ObjectBox's native library; where that can't load (a JVM on
 * Arm Linux, or on x86 without io.objectbox:objectbox-linux) init throws IllegalStateException,
 * which APP logs before going on, and get() stays null.
 */
public class ObjectBox {
    private static BoxStore boxStore;

    public static void init(Context context) {
        ModelBuilder model = new ModelBuilder();
        // Records the highest entity id and the highest property id (4) in use, so new ids won't
        // collide with them.
        model.lastEntityId(VideoPosition_.__ENTITY_ID, 4263537346722417283L);
        ModelBuilder.EntityBuilder entity = model.entity(VideoPosition_.__ENTITY_NAME);
        entity.id(VideoPosition_.__ENTITY_ID, 4263537346722417283L).lastPropertyId(4, 6620284377426457451L);
        // The ID flag marks the key property; the primitive position and isPlayCompleted fields
        // are marked NOT_NULL.
        entity.property("id", PropertyType.Long).id(1, 2749206452961158112L).flags(PropertyFlags.ID);
        entity.property("videoId", PropertyType.String).id(2, 8511412707403936544L);
        entity.property("position", PropertyType.Int).id(3, 1934962426563715405L).flags(PropertyFlags.NOT_NULL);
        entity.property("isPlayCompleted", PropertyType.Bool).id(4, 6620284377426457451L).flags(PropertyFlags.NOT_NULL);
        entity.entityDone();
        try {
            BoxStoreBuilder builder = new BoxStoreBuilder(model.build());
            builder.entity(VideoPosition_.__INSTANCE);
            boxStore = builder.androidContext(context.getApplicationContext()).build();
        } catch (LinkageError e) {
            throw new IllegalStateException("ObjectBox native library not available: " + e.getMessage(), e);
        }
    }

    /** The store, or null when it could not be opened. */
    public static BoxStore get() {
        return boxStore;
    }
}
