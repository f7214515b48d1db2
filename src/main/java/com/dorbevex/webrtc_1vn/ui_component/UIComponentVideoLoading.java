/*
 * Loading cover inflated from one layout. Its change-route link forwards taps to the public
 * callback, and showLoading toggles the whole view.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorbevex.webrtc_1vn.R;

/**
 * Shown while the video loads; its "change route" link asks the screen for another route.
 */
public class UIComponentVideoLoading extends RelativeLayout {
    /**
     * Assigned directly by the owner; while it is null, taps on the link are ignored.
     */
    public Callback callback;

    public UIComponentVideoLoading(Context context) {
        this(context, null);
    }

    public UIComponentVideoLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ui_component_video_loading, this);
        findViewById(R.id.tv_loading_change_route).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.click2ShowChangeRoute();
                }
            }
        });
    }

    public void showLoading(boolean show) {
        // Uses GONE rather than INVISIBLE, so the hidden cover takes no layout space.
        setVisibility(show ? VISIBLE : GONE);
    }

    public interface Callback {
        void click2ShowChangeRoute();
    }
}
