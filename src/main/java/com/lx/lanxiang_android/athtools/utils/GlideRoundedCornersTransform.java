/*
 * A Glide transformation that draws the picture through a rounded path, with a separate radius for
 * each corner. The output keeps the source bitmap's size; outWidth and outHeight are not used. The
 * radii also make up the disk cache key and the equality test, so Glide caches two instances with
 * the same radii as one transformation.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Rounds each corner of the picture by its own radius (top left, top right, bottom right, bottom left). */
public class GlideRoundedCornersTransform extends BitmapTransformation {
    /**
     * Eight values, an x and a y radius per corner, in the order Path.addRoundRect expects: top
     * left, top right, bottom right, bottom left.
     */
    private final float[] radii;

    public GlideRoundedCornersTransform(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // Each corner's radius is written twice so its rounding is circular; for example (8, 8, 0,
        // 0) gives {8,8,8,8,0,0,0,0}, which rounds only the top corners.
        radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The result bitmap comes from Glide's pool so it can be reused. Only the rounded path is
        // painted on it; whatever lies outside the path depends on the pooled bitmap Glide hands
        // back.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP stretches the edge pixels, but the path never goes past the bitmap's bounds, so
        // only the picture itself is drawn.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), radii, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the class name followed by every radius, for example the name then
        // ",8.0,8.0,8.0,8.0,0.0,0.0,0.0,0.0". A change to the radii therefore never reuses a
        // cached result.
        StringBuilder key = new StringBuilder(getClass().getName());
        for (float r : radii) {
            key.append(',').append(r);
        }
        messageDigest.update(key.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // Glide's memory cache compares transformations with equals and hashCode, so both must
        // depend on the radii alone, just as the disk key does.
        return o instanceof GlideRoundedCornersTransform && java.util.Arrays.equals(radii, ((GlideRoundedCornersTransform) o).radii);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(radii);
    }
}
