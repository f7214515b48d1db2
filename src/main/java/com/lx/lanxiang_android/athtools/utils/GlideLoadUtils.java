/*
 * Loads an image URL into an ImageView with Glide, center-cropped and drawn as a circle, and shows
 * bgDrawable if the load fails. The four overloads take the host as a Context, an Activity, a
 * support Fragment or a platform Fragment. Each checks its host first and skips the load when that
 * host is unusable. The platform-Fragment overload applies no circle transform. A nested holder
 * class keeps the single instance.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;

public class GlideLoadUtils {
    private String TAG = "ImageLoader";
    /**
     * 静态内部类持有单例
     */
    public static class GlideLoadUtilsHolder {
        private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();

        public static GlideLoadUtils instance() {
            return INSTANCE;
        }

        private GlideLoadUtilsHolder() {
        }
    }

    /**
     * @描述: 获取实例
     */
    public static GlideLoadUtils getInstance() {
        return GlideLoadUtilsHolder.instance();
    }


    /**
     * @描述: 图片加载（圆形）----外加bgDrawable
     */
    public void glideLoad(Context mContext, String mUrl, ImageView mImageView, int bgDrawable) {
        // A null Context returns without loading anything, so the ImageView keeps what it already
        // shows.
        if (mContext == null) {
            return;
        }
        Glide.with(mContext)
                .load(mUrl)
                .centerCrop()
                .error(bgDrawable)
                .transform(new GlideCircleTransform(mContext))
                .into(mImageView);
    }

    /**
     * isDestroyed needs API 17. Passing an Activity selects this overload rather than the Context
     * one, and mContext must not be null.
     */
    @TargetApi(17)
    public void glideLoad(Activity mContext, String mUrl, ImageView mImageView, int bgDrawable) {
        if (mContext.isDestroyed()) {
            return;
        }
        Glide.with(mContext)
                .load(mUrl)
                .centerCrop()
                .error(bgDrawable)
                .transform(new GlideCircleTransform(mContext))
                .into(mImageView);
    }

    //用于fragment
    public void glideLoad(Fragment mContext, String mUrl, ImageView mImageView, int bgDrawable) {
        // getActivity returns null while the fragment is not attached; the load is skipped then,
        // because Glide ties the request to the fragment's lifecycle.
        if (mContext == null || mContext.getActivity() == null) {
            return;
        }
        Glide.with(mContext)
                .load(mUrl)
                .centerCrop()
                .error(bgDrawable)
                .transform(new GlideCircleTransform(mContext.getContext()))
                .into(mImageView);
    }

    /**
     * This overload has no transform, so the image is a square center-crop instead of a circle.
     */
    public void glideLoad(android.app.Fragment mContext, String mUrl, ImageView mImageView, int bgDrawable) {
        if (mContext == null || mContext.getActivity() == null) {
            return;
        }
        Glide.with(mContext)
                .load(mUrl)
                .centerCrop()
                .error(bgDrawable)
                .into(mImageView);
    }

}
