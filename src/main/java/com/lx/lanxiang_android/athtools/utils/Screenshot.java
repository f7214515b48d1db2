/*
 * Renders a ScrollView's whole content, including the part scrolled off screen, into a bitmap on a
 * white background.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

public class Screenshot {
    /**
     * 截取scrollview的屏幕
     **/
    public static Bitmap getScrollScreenShot(ScrollView scrollView) {
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // This also turns the live child views white, not only the captured image.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // The ScrollView must already be laid out with a child of nonzero height, or createBitmap
        // rejects the zero size.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xffffffff);
        scrollView.getChildAt(0).draw(canvas);

        return bitmap;
    }
}
