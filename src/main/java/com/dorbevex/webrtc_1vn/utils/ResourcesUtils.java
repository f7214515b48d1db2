/*
 * One static pass-through that looks up a drawable's resource id by its name, using the singleton
 * ResourceUtils for the given context.
 */
package com.dorbevex.webrtc_1vn.utils;

import android.content.Context;

import com.lx.lanxiang_android.other.utils.ResourceUtils;

/**
 * Resource ids by name, through the app's ResourceUtils.
 */
public class ResourcesUtils {

    public static int getDrawableId(Context context, String name) {
        return ResourceUtils.getInstance(context).getDrawableId(name);
    }
}
