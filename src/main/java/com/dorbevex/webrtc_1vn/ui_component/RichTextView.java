/*
 * TextView subclass that adds nothing to TextView; both standard constructors let code or layouts
 * create it.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text of a chat message.
 */
public class RichTextView extends TextView {

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
