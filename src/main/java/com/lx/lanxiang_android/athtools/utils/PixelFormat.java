/*
 * Converts whole dips to pixels through DimenUtil.dp2px.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.content.Context;

public class PixelFormat {
    public static int formatDipToPx(Context context, int dip) {
        return DimenUtil.dp2px(context, dip);
    }
}
