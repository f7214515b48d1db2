/*
 * Captures one frame of the screen through a MediaProjection rebuilt from the constructor's result
 * code and the static grant intent set through setResultData. A virtual display mirrors the screen
 * into a one-image reader. The first image that arrives is copied into a bitmap, and every capture
 * object is released. The bitmap is cropped to its top rows when the type is portrait and a height
 * is set, and the saved file's path goes to the listener on the main thread.
 */
package com.lx.lanxiang_android.bokecc.livemodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.lx.lanxiang_android.athtools.utils.FileUtils;

import java.nio.ByteBuffer;

/**
 * Takes one screenshot of a player screen through the media projection the user granted (the
 * grant is kept for later shots) and saves it as a picture. In portrait only the top part of the
 * given height (the video) is kept.
 */
public class CCShotter {
    /**
     * Static, so one grant set through setResultData serves every instance created afterwards.
     */
    private static Intent resultData;
    private final Activity activity;
    private final int resultCode;
    /**
     * Rows to keep in portrait; 0, the default, keeps the whole screen.
     */
    private int height;
    private String type = "portrait";

    public CCShotter(Activity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    public static void setResultData(Intent data) {
        resultData = data;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** "portrait" or "land". */
    public void setType(String type) {
        this.type = type;
    }

    public void startScreenShot(final OnShotListener listener) {
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        final MediaProjection projection = manager.getMediaProjection(resultCode, resultData);
        // Without a projection nothing is captured and the listener is never called.
        if (projection == null) {
            return;
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        final int width = dm.widthPixels;
        final int screenHeight = dm.heightPixels;
        // maxImages is 1 because only one frame is wanted; the reader is closed after the first
        // one.
        final ImageReader reader = ImageReader.newInstance(width, screenHeight, PixelFormat.RGBA_8888, 1);
        final VirtualDisplay display = projection.createVirtualDisplay("cc_shot", width, screenHeight, dm.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, null);
        reader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader r) {
                Image image = r.acquireLatestImage();
                if (image == null) {
                    return;
                }
                Image.Plane plane = image.getPlanes()[0];
                ByteBuffer buffer = plane.getBuffer();
                // Rows may be padded, so the row stride in bytes divided by bytes per pixel gives
                // the padded width. E.g. a 4352-byte stride at 4 bytes per pixel gives 1088 pixels
                // on a 1080-wide screen, and the bitmap is made that wide so copyPixelsFromBuffer
                // fills it exactly.
                int rowWidth = plane.getRowStride() / plane.getPixelStride();
                Bitmap full = Bitmap.createBitmap(rowWidth, screenHeight, Bitmap.Config.ARGB_8888);
                full.copyPixelsFromBuffer(buffer);
                // The copy comes before these releases because the buffer belongs to the image.
                // The projection is stopped afterwards, so every shot builds a new projection from
                // the kept grant.
                image.close();
                display.release();
                reader.close();
                projection.stop();
                // E.g. portrait with height 600 on a 2340-row screen keeps 600 rows; a larger
                // height is clipped to the screen, and landscape keeps every row.
                int keep = "portrait".equals(type) && height > 0 ? Math.min(height, screenHeight) : screenHeight;
                // Cropping to the real width also drops the padding columns added by the row
                // stride.
                String path = FileUtils.saveBitmap(Bitmap.createBitmap(full, 0, 0, width, keep));
                if (listener != null) {
                    listener.onFinish(path);
                }
            }
        }, new Handler(Looper.getMainLooper()));
    }

    public interface OnShotListener {
        void onFinish(String path);
    }
}
