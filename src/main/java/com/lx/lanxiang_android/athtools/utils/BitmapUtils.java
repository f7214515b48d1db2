/*
 * Loads an image file scaled down to roughly a target size in two decodes. The first reads only
 * the width and height. The second decodes with a sample size equal to the larger of the two
 * rounded-up ratios of image size to target size.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    // 图片通过压缩后返回Bitmap格式的图
    public static Bitmap compressBySize(String pathName, int targetWidth,
                                        int targetHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;// 不去真的解析图片，只是获取图片的头部信息，包含宽高等；
        // In bounds-only mode decodeFile returns null and only fills outWidth and outHeight. An
        // unreadable file leaves them negative, so the sample size stays 1 and the second decode
        // also returns null.
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, opts);
        // 得到图片的宽，高
        float imgWidth = opts.outWidth;
        float imgHeight = opts.outHeight;
        // 分别计算图片宽，高与目标宽，高的比例；取大于等于该比例的最小整数；
        int widthRatio = (int) Math.ceil(imgWidth / (float) targetWidth);
        int heightRatio = (int) Math.ceil(imgHeight / (float) targetHeight);
        opts.inSampleSize = 1;
        // When both ratios are 1 or less, the sample size stays 1, so small images are never
        // scaled up.
        if (widthRatio > 1 || heightRatio > 1) {
            if (widthRatio > heightRatio) {
                opts.inSampleSize = widthRatio;
            } else {
                opts.inSampleSize = heightRatio;
            }
        }
        // 设置好缩放比例后，加载图片进内容；
        opts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(pathName, opts);
        return bitmap;
    }
}
