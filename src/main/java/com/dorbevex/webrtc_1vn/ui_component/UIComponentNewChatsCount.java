/*
 * TextView subclass with only the two standard constructors; all of its behaviour is TextView's.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The count of chat messages that came while the list was not at its end.
 */
public class UIComponentNewChatsCount extends TextView {

    public UIComponentNewChatsCount(Context context) {
        super(context);
    }

    public UIComponentNewChatsCount(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
