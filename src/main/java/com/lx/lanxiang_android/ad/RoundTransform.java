/*
 * Applies a Glide bitmap transformation that center-crops an image to the requested size and then
 * draws it with rounded corners. The corner radius is computed in the constructor from a dp value
 * and the system display density. roundCrop paints the cropped bitmap through a clamped
 * BitmapShader onto an ARGB_8888 bitmap. That bitmap is taken from Glide's pool, or created when
 * the pool has none of that size.
 */
package com.lx.lanxiang_android.ad;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class RoundTransform extends BitmapTransformation {

    private static float radius = 0f;

    public RoundTransform(Context context) {
        // Defaults to 4 dp; at a density of 3.0 this gives a 12-pixel radius.
        this(context, 4);
    }

    public RoundTransform(Context context, int dp) {
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Center-crop runs first so the rounded rectangle covers exactly outWidth by outHeight.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    private static Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        // A null source yields null instead of a blank bitmap.
        if (source == null) return null;

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    /**
     * Builds an identifier from the class name plus the rounded radius, for example the class name
     * followed by "12" for a 12-pixel radius.
     */
    public String getId() {
        return getClass().getName() + Math.round(radius);
    }
}
