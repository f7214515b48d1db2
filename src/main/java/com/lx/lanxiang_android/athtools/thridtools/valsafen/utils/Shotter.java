/*
 * Captures one frame of the screen through MediaProjection. The static grant and the result code
 * make a projection, and a virtual display mirrors the screen into an ImageReader. The first image
 * to arrive is cropped, halved if asked, and written as a PNG. The listener gets the path on the
 * main thread. Nothing is reported when the grant is missing, the projection cannot be made or the
 * save fails. setType and setSize must come before startScreenShot, because they are read while
 * the shot is sized and converted.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.utils;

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
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Takes a screenshot of the player screen with the screen-capture grant the user gave
 * (setResultData), and saves it as a PNG in the pictures folder. "landscape" shoots the screen
 * turned; "small" saves it at half size.
 */
public class Shotter {
    /**
     * Static, so one grant serves every Shotter; it stays set after a shot.
     */
    private static Intent resultData;
    private final Activity activity;
    private final int resultCode;
    /**
     * Empty strings mean portrait at full size.
     */
    private String type = "";
    private String size = "";

    public interface OnShotListener {
        void onFinish(String path);
    }

    public Shotter(Activity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    public static void setResultData(Intent data) {
        resultData = data;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void startScreenShot(final OnShotListener listener) {
        // With no grant yet, it returns without calling the listener.
        if (resultData == null) {
            return;
        }
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        final MediaProjection projection = manager.getMediaProjection(resultCode, resultData);
        if (projection == null) {
            return;
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        boolean landscape = "landscape".equals(type);
        // Takes the longer side as width in landscape and the shorter side otherwise, however the
        // metrics report them; e.g. 1080x2340 becomes 2340x1080 for landscape.
        final int width = landscape ? Math.max(dm.widthPixels, dm.heightPixels) : Math.min(dm.widthPixels, dm.heightPixels);
        final int height = landscape ? Math.min(dm.widthPixels, dm.heightPixels) : Math.max(dm.widthPixels, dm.heightPixels);
        // Holds one image at a time; RGBA_8888 is four bytes a pixel, which is the layout toBitmap
        // copies from.
        final ImageReader reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
        final VirtualDisplay display = projection.createVirtualDisplay("shotter", width, height, dm.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, null);
        reader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader r) {
                // acquireLatestImage may give null when no new frame is queued; the listener then
                // waits for the next call.
                Image image = r.acquireLatestImage();
                if (image == null) {
                    return;
                }
                Bitmap bitmap = toBitmap(image, width, height);
                image.close();
                // Once a frame is converted, the listener, the display and the projection are
                // released, so no later frame is handled.
                r.setOnImageAvailableListener(null, null);
                display.release();
                projection.stop();
                String path = save(bitmap);
                // A failed save returns null, and the listener is then not called.
                if (path != null && listener != null) {
                    listener.onFinish(path);
                }
            }
        }, new Handler(Looper.getMainLooper()));
    }

    private Bitmap toBitmap(Image image, int width, int height) {
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        // Rows may be wider than width pixels; e.g. width 1080 at 4 bytes per pixel with a row
        // stride of 4352 leaves 32 padding bytes, which is 8 extra pixels.
        int rowPadding = plane.getRowStride() - plane.getPixelStride() * width;
        // The bitmap is as wide as a whole padded row so copyPixelsFromBuffer can read the buffer
        // in one pass; the crop below then drops the padding columns.
        Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / plane.getPixelStride(), height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
        if ("small".equals(size)) {
            // Halves with integer division; e.g. 1080x2340 becomes 540x1170.
            bitmap = Bitmap.createScaledBitmap(bitmap, width / 2, height / 2, true);
        }
        return bitmap;
    }

    private String save(Bitmap bitmap) {
        // Saves into a "lanxiang" folder in the public pictures directory; returns null when the
        // folder cannot be made.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "lanxiang");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "shot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
