/*
 * EditText subclass whose only addition is a one-call length limit.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The chat input field.
 */
public class RichEditText extends EditText {

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Limits the text to maxLength characters.
     */
    public void setFilter(int maxLength) {
        // Replaces every filter already set, including any from XML, with a single length filter.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
