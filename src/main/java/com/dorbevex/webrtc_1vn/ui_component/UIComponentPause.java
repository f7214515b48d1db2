/*
 * Cover inflated from ui_component_pause that exposes its two play labels as public fields and
 * sets no listeners of its own.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;

/**
 * The paused cover over the video, with a "play" label for each orientation; taps reach it through
 * the controls above it (UIComponentUIBtnsControl), which test the labels' positions.
 */
public class UIComponentPause extends RelativeLayout {
    /**
     * Assigned once in the constructor; public so that other views can read these labels directly.
     */
    public TextView tv_2play_p;
    public TextView tv_2play_hor;

    public UIComponentPause(Context context) {
        this(context, null);
    }

    public UIComponentPause(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ui_component_pause, this);
        tv_2play_p = (TextView) findViewById(R.id.tv_2play_p);
        tv_2play_hor = (TextView) findViewById(R.id.tv_2play_hor);
    }
}
