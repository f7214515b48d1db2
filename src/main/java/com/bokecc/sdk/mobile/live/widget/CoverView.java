package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;

/**
 * The cover image shown over the document before it loads.
 */
public class CoverView extends ImageView {
    private boolean docFitWidth = true;

    public CoverView(Context context) {
        super(context);
    }

    /** 1 fits inside, 2 stretches, 3 crops to fill. */
    public void setScaleType(int type) {
        setScaleType(type == 2 ? ScaleType.FIT_XY : type == 3 ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
    }

    public void setDocFitWidth(boolean docFitWidth) {
        this.docFitWidth = docFitWidth;
        setAdjustViewBounds(docFitWidth);
    }

    /** Loads the image at the address into the view, at most width x height pixels. */
    public void loadCover(String url, int width, int height) {
        Glide.with(this).load(ServerSetting.url(url)).override(width, height).into(this);
    }

    public void showCover(String url, int width, int height) {
        setVisibility(VISIBLE);
        loadCover(url, width, height);
    }
}
