/*
 * Shows the current slide image. Every slide callback records the path and reloads it through
 * ImageLoader from local storage, while loadFromInternet uses the loader's network load instead.
 * onMeasure follows the image's aspect ratio when the image is at least as tall as 4:3, and uses
 * default measuring otherwise. The public width and height keep the last measured size.
 */
package com.lanberio.widget.PPTDraw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lanberio.callback.ValsafenNativeViewCallback;
import com.lanberio.util.ImageLoader;

@SuppressLint("AppCompatCustomView")
public class PPTPageView extends ImageView implements ValsafenNativeViewCallback.PPTPageCallback {
    private String pptPath;

    public PPTPageView(Context context) {
        this(context, null);
    }

    public PPTPageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPTPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void loadImage(String path) {
        pptPath = path;
        ImageLoader.getinstance()
                .setImageAndUrl(this, pptPath)
                .loadLocalImage();
    }

    public void loadFromInternet(String path) {
        pptPath = path;
        ImageLoader.getinstance()
                .setImageAndUrl(this, pptPath)
                .load();
    }
    /**
     * Last measured size, refreshed on every onMeasure pass whichever branch runs.
     */
    public int width;
    public int height;
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (getDrawable() == null) {// 没有图片时采用默认宽高测量
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            width=getMeasuredWidth();
            height=getMeasuredHeight();
            return;
        }

        int drawHeight = getDrawable().getIntrinsicHeight();
        int drawWidth = getDrawable().getIntrinsicWidth();

        // Example: for an 800x600 image, 600 is not below 600, so it is scaled below; for
        // 1600x900, 1200 > 900, so default measuring is used.
        if (((drawWidth * 3 / 4) > drawHeight )) {// 图片高度小于宽度3/4， 采用默认宽高测量
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            width=getMeasuredWidth();
            height=getMeasuredHeight();
            return;
        }

        width = View.MeasureSpec.getSize(widthMeasureSpec);

        // Guards the division below; an intrinsic width of 0 falls back to default measuring.
        if (drawWidth != 0) {
            // Example: width 1080 and an 800x600 image give height 1080*600/800 = 810.
            height = (width * drawHeight) / drawWidth;
            setMeasuredDimension(width, height);
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            width=getMeasuredWidth();
            height=getMeasuredHeight();
        }
    }


    /**
     * This view supplies no draw view.
     */
    @Override
    public PPTDrawView getmPPTDrawView() {
        return null;
    }

    @Override
    public PPTPageView getPPTView() {
        return this;
    }


    public String getPptPath() {
        return pptPath;
    }

    @Override
    public void slideChange(int pageNum, String path) {
        pptPath = path;
        loadImage(pptPath);
    }

    @Override
    public void pptChanged(int index, String pptUrl) {
        pptPath = pptUrl;
        loadImage(pptPath);
    }

    @Override
    public void playFinish(String path) {
        pptPath = path;
        loadImage(pptPath);
    }

    @Override
    public void setInitImageURI(String path) {
        pptPath = path;
        loadImage(pptPath);
    }

    @Override
    public void initPlayer(String appId, String userId, String pptId, String pptUrl) {
        pptPath = pptUrl;
        loadImage(pptPath);
    }
}
