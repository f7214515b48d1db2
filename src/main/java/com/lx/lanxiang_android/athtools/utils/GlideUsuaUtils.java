/*
 * Loads an image URL into an ImageView with Glide, center-cropped, and shows bgDrawable if the
 * load fails; no shape transform is applied. The overloads for Context, Activity, support Fragment
 * and platform Fragment each check their host before loading. The single instance lives in a
 * nested holder class.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

public class GlideUsuaUtils {
    private String TAG = "ImageLoader";
    /**
     * 静态内部类持有单例
     */
    public static class GlideLoadUtilsHolder {
        /**
         * Despite the holder's name, it creates and returns a GlideUsuaUtils; the JVM builds it
         * once, on the first call to instance().
         */
        private static final GlideUsuaUtils INSTANCE = new GlideUsuaUtils();

        public static GlideUsuaUtils instance() {
            return INSTANCE;
        }

        private GlideLoadUtilsHolder() {
        }
    }

    /**
     * @描述: 获取实例
     */
    public static GlideUsuaUtils getInstance() {
        return GlideLoadUtilsHolder.instance();
    }


    /**
     * @描述: 图片加载----外加bgDrawable
     */
    public void glideLoad(Context mContext, String mUrl, ImageView mImageView, int bgDrawable) {
        // A null Context returns without loading, so the ImageView keeps its current content.
        if (mContext == null) {
            return;
        }
        Glide.with(mContext)
                .load(mUrl)
                .centerCrop()
                .error(bgDrawable)
                .into(mImageView);
    }

    /**
     * isDestroyed needs API 17. An Activity argument selects this overload over the Context one,
     * and it must not be null.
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
                .into(mImageView);
    }

    //用于fragment
    public void glideLoad(Fragment mContext, String mUrl, ImageView mImageView, int bgDrawable) {
        // A fragment without an activity is not attached, so the load is skipped rather than bound
        // to that fragment's lifecycle.
        if (mContext == null || mContext.getActivity() == null) {
            return;
        }
        Glide.with(mContext)
                .load(mUrl)
                .centerCrop()
                .error(bgDrawable)
                .into(mImageView);
    }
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
