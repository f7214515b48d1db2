/*
 * Offline player view that sets what the slide area shows before playback, and sets the background
 * of the root layout.
 */
package com.lanberio.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lanberio.player.base.BasePlayerView;

public class OfflinePlayerView extends BasePlayerView {


    public OfflinePlayerView(Context context) {
        this(context, null);
    }

    public OfflinePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBeforePpt(String url, int resId) {
        // A non-empty url is loaded from the network into the slide page view. Otherwise the
        // resource id becomes that view's background.
        if (!TextUtils.isEmpty(url)) {

            mValsafenNativeViewNew.getPPTView().loadFromInternet(url);
        } else {
            mValsafenNativeViewNew.getPPTView().setBackgroundResource(resId);
        }
    }

    @Override
    public void setPlayerBackground(int resId) {
        // Does nothing while the inherited root layout is null.
        if (mRootlayout != null) {
            this.mRootlayout.setBackgroundResource(resId);
        }
    }
}
