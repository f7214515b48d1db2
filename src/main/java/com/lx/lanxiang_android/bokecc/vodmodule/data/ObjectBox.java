package com.lx.lanxiang_android.bokecc.vodmodule.data;

import android.content.Context;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * The app's ObjectBox store, opened once at start by APP. Opening it loads ObjectBox's native
 * library; where that can't load (a JVM on Arm Linux, or on x86 without
 * io.objectbox:objectbox-linux) init throws IllegalStateException, which APP logs before going on.
 */
public class ObjectBox {
    private static BoxStore boxStore;

    public static void init(Context context) {
        try {
            boxStore = new BoxStoreBuilder(new ModelBuilder().build())
                    .androidContext(context.getApplicationContext())
                    .build();
        } catch (LinkageError e) {
            throw new IllegalStateException("ObjectBox native library not available: " + e.getMessage(), e);
        }
    }
}
