/*
 * Works in two steps, a centre-crop to the target size and then rounding the corners of the
 * result, so the radius applies to the final size and not the source. The radius is stored in
 * pixels and takes part in the cache key, equals and hashCode, so different radii are cached
 * apart.
 */
package com.lx.lanxiang_android.athbase.baseview;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Centre-crops a picture and rounds its corners by radius dp. */
public class GlideTransform extends BitmapTransformation {
    private final int radius;

    public GlideTransform(Context context, int radiusDp) {
        // Converts dp to px, rounded to the nearest pixel: 5dp at density 1.5 gives 7.5 + 0.5, so
        // 8px.
        radius = (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The crop comes first so the corners are rounded on the bitmap at its output size.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Keyed on the pixel radius, so one dp value on screens of different densities is cached
        // as separate entries.
        messageDigest.update((GlideTransform.class.getName() + radius).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideTransform && ((GlideTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return GlideTransform.class.getName().hashCode() * 31 + radius;
    }
}
