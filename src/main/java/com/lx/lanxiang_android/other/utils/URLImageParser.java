/*
 * Supplies images for Html.fromHtml text in a TextView, loading each URL asynchronously with
 * Glide. getDrawable returns an empty URLDrawable at once. When the bitmap arrives, it is doubled
 * in size and narrowed to fit the screen width minus 200 pixels. It is then stored in the drawable
 * with matching bounds, and the TextView's text is set again so the layout picks up the new size.
 * drawBitmapBg and zoomImg are standalone bitmap helpers, and zoomImg is also the last step of the
 * resizing.
 */
package com.lx.lanxiang_android.other.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class URLImageParser implements Html.ImageGetter {
    private List<Target> targets = new ArrayList<>();
    public TextView textView;
    public Context context;
    private final SPUtils spUtils;
    public URLImageParser(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
        spUtils = new SPUtils(context);
    }
    public static Bitmap resizeBitmap(URLImageParser urlImageParser, Bitmap bitmap){
        return urlImageParser.changeBitmapSize(bitmap);
    }
    private Bitmap changeBitmapSize(Bitmap originBitmap) {

        int originWidth = originBitmap.getWidth();
        int originHeight = originBitmap.getHeight();

        // 对缩放的比例进行矩阵设置
        Matrix m = new Matrix();
        // Both factors reduce to 2 for any nonzero size, so the image is first doubled. With a
        // 1080-pixel-wide screen, 300x200 becomes 600x400, which is under the 880 limit and is
        // kept. 500x300 becomes 1000x600 and is shrunk by zoomImg to 880x528, the height computed
        // with integer division to keep the aspect ratio.
        float sx = (float) 2 * originWidth / originWidth;
        float sy = (float) 2 * originHeight / originHeight;

        try {
            m.postScale(sx, sy); // 长和宽同时缩放
        } catch (Exception e) {
            m.postScale(sx, sy); // 长和宽同时缩放
            e.printStackTrace();
        }

        /*从指定位置对源文件进行缩放*/
        Bitmap newBM = Bitmap.createBitmap(originBitmap, 0, 0, originWidth, originHeight, m, true);
        int ScreenWith = APP.context.getResources().getDisplayMetrics().widthPixels;
        if (newBM.getWidth() > ScreenWith-200){
            newBM = zoomImg(newBM,ScreenWith-200,newBM.getHeight() * (ScreenWith-200) / newBM.getWidth());
        }

        return newBM;
    }
    public static Bitmap drawBitmapBg(int bgColor, Bitmap bitmap) {
        //创建画笔
        Paint paint = new Paint();
        paint.setColor(bgColor);
        // The same paint draws the background and the image, so the alpha of bgColor also applies
        // to the image; transparent pixels of the image show the background colour.
        Bitmap originBitmap = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(),bitmap.getConfig());
        //将背景与图片合为一张
        Canvas canvas = new Canvas(originBitmap);
        //填充画布背景色
        canvas.drawRect(0,0,bitmap.getWidth(),bitmap.getHeight(), paint);

        //绘制图片
        canvas.drawBitmap(bitmap, 0, 0, paint);


        return originBitmap;
    }
    @Override
    public Drawable getDrawable(String imgUrl) {
        final URLDrawable urlDrawable = new URLDrawable();
        // use Glide lib to load the drawable
        Glide.with(APP.context)
                .asBitmap()
                .load(imgUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull @NotNull Bitmap resource, @Nullable @org.jetbrains.annotations.Nullable Transition<? super Bitmap> transition) {
                        urlDrawable.bitmap = resizeBitmap(URLImageParser.this,resource);
                        // The bounds come from fresh rescales of the same resource, which have the
                        // stored bitmap's dimensions. Until this runs, the drawable has empty
                        // bounds and draws nothing.
                        urlDrawable.setBounds(0, 0, resizeBitmap(URLImageParser.this,resource).getWidth(),
                                resizeBitmap(URLImageParser.this,resource).getHeight());
                        textView.invalidate();
                        textView.setText(textView.getText());// this line is needed to force a refresh of the text
                    }
                });


        return urlDrawable;
    }

    // 对图片进行处理
    public Bitmap zoomBitMap(Bitmap bitmap){
        // 取得TextView的宽
        float withTV =textView.getWidth();
        // 图片的宽
        float withBM=bitmap.getWidth();
        // 得到缩放的倍数
        float zoomNumb = withTV/withBM;
        Matrix matrix = new Matrix();
        matrix.postScale(zoomNumb,zoomNumb);
        Bitmap newImageBitMap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth()/10,bitmap.getHeight()/10,matrix,true);
        return  newImageBitMap;
    }
    /**
     * Scales each axis separately to reach exactly newWidth by newHeight, so a change of aspect
     * ratio distorts the image; for example, 1000x600 to 880x528 uses 0.88 on both axes.
     */
    public Bitmap zoomImg(Bitmap bm, int newWidth ,int newHeight){
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }
}
