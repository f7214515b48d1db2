/*
 * Icon and level bar inflated from one layout; the two views are public so callers can set the
 * icon and the level directly.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dorbevex.webrtc_1vn.R;

/**
 * An icon with a level bar (volume, brightness).
 */
public class UIComponentProgressbar extends RelativeLayout {
    /**
     * Both fields are set once at construction and never replaced.
     */
    public ImageView iconView;
    public ProgressBar progressBar;

    public UIComponentProgressbar(Context context) {
        this(context, null);
    }

    public UIComponentProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ui_component_progressbar, this);
        iconView = (ImageView) findViewById(R.id.iv_progress_icon);
        progressBar = (ProgressBar) findViewById(R.id.pb_level);
    }
}
