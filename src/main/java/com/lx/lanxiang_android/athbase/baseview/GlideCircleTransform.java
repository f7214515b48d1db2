/*
 * Hands the crop to Glide's TransformationUtils and gives every instance the same cache identity,
 * so a cached circle crop is reused whichever instance asked for it.
 */
package com.lx.lanxiang_android.athbase.baseview;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Crops a picture to the largest centred circle (avatars). */
public class GlideCircleTransform extends BitmapTransformation {
    /**
     * The class name as bytes, fed into the disk cache key; renaming the class makes earlier
     * cached results unreachable.
     */
    private static final byte[] KEY = GlideCircleTransform.class.getName().getBytes(StandardCharsets.UTF_8);

    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(KEY);
    }

    @Override
    public boolean equals(Object o) {
        // Every instance is equal and they share one hashCode, which matches the shared cache key;
        // Glide needs equals and hashCode to agree with updateDiskCacheKey for its memory cache.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return GlideCircleTransform.class.getName().hashCode();
    }
}
