/*
 * TextView whose setBroadcastContent simply sets its text.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The banner with the teacher's announcement.
 */
public class UIComponentBroadcast extends TextView {

    public UIComponentBroadcast(Context context) {
        super(context);
    }

    public UIComponentBroadcast(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBroadcastContent(String content) {
        // Null or empty content clears the banner text, as TextView.setText does.
        setText(content);
    }
}
