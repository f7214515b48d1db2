/*
 * Builds RGB_565 bitmaps from raw pixel buffers and shrinks images by JPEG re-encoding and
 * subsampling at decode time. createTeacherBitmap copies a buffer into a static bitmap and passes
 * it to compressImageFromBitmap, which sizes the decode with computeSampleSize; it then recycles
 * the intermediate. The two static fields keep the most recently built bitmaps referenced until
 * cleanBitmap drops them.
 */
package com.lanberio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class BitmapUtils {
    private static Bitmap headerBitmap;//定义一个存放位图的变量
    private static Bitmap headerBitmap1;//定义一个存放位图的变量

    /**
     * Only drops the static references without recycling, so pixel memory goes once no other
     * holder keeps the bitmaps.
     */
    public static void cleanBitmap() {
        if (headerBitmap != null) {
            headerBitmap = null;
        }
        if (headerBitmap1 != null) {
            headerBitmap1 = null;
        }
    }

    /**
     * 压缩图片（质量压缩）,并保持比例的缩放
     *
     * @param bitmap
     */
    public static Bitmap compressImageFromBitmap(Bitmap bitmap, int dstWdith, int dstHeight) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, outputStream);  //将压缩的数据保存到outputStream
        // Re-encodes at quality 70 only when the quality-100 JPEG is over 512 KB; integer division
        // means 524,800 bytes counts as 512 and is kept.
        if (outputStream.toByteArray().length / 1024 > 512) { //如果大于512KB，
            outputStream.reset(); //重置outputStream即清空outputStream
            options = 70;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, outputStream); //这里压缩options，把压缩后的数据存放到outputStream中
        }

        ByteArrayInputStream inputStream = new ByteArrayInputStream(
                outputStream.toByteArray());

        // 第一次解析只获取图片大小
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This pass fills only outWidth and outHeight for computeSampleSize; the real decode below
        // opens a fresh stream because this one has been read.
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565; //设置解析的bitmap为565的
        BitmapFactory.decodeStream(inputStream, null, opts);
        opts.inJustDecodeBounds = false;
        // The shorter target side is the side limit and width times height is the pixel cap, e.g.
        // a 640x480 target gives 480 and 307200.
        opts.inSampleSize = computeSampleSize(opts, dstWdith > dstHeight ? dstHeight : dstWdith, dstWdith * dstHeight);
        return BitmapFactory.decodeStream(new ByteArrayInputStream(outputStream.toByteArray()), null, opts);
    }


    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        // -1 disables either bound. For a 1280x960 image with limits 480 and 307200, the lower
        // bound is ceil(sqrt(4)) = 2 and the upper is min(2, 2) = 2.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        // Results up to 8 round up to a power of two (3 gives 4, 5 gives 8); larger ones round up
        // to a multiple of 8 (9 gives 16, 17 gives 24).
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * The buffer must hold at least width*height*2 bytes for RGB_565, or copyPixelsFromBuffer
     * throws; the result stays referenced by headerBitmap.
     */
    public static Bitmap createMyBitmap(ByteBuffer buffer, int width, int height) {
        headerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565); //生成位图
        if (headerBitmap != null) {
            headerBitmap.copyPixelsFromBuffer(buffer); //将数据拷贝到Bitmap相应数据地址
        }
        return headerBitmap;
    }

    public static Bitmap createTeacherBitmap(ByteBuffer buffer, int width, int height) {
        headerBitmap1 = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);//生成位图
        if (headerBitmap1 != null) {
            headerBitmap1.copyPixelsFromBuffer(buffer); //将数据拷贝到Bitmap相应数据地址
        }
        Bitmap bitmap = null;
        bitmap = compressImageFromBitmap(headerBitmap1, width, height);
        // The returned bitmap is a separate decode of the JPEG bytes, so the intermediate can be
        // recycled; headerBitmap1 still points at it until cleanBitmap.
        headerBitmap1.recycle();
        return bitmap;
    }

}
