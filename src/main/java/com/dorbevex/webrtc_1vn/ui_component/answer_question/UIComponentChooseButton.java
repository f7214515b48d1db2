/*
 * Frame inflated from one layout that holds an option icon and a separate mark view. The icon is
 * set by resource id, and the mark is handed out as a View for callers to change.
 */
package com.dorbevex.webrtc_1vn.ui_component.answer_question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorbevex.webrtc_1vn.R;

/**
 * The option's letter icon, with the mark that it is the user's choice.
 */
public class UIComponentChooseButton extends FrameLayout {
    private final ImageView chooseIcon;
    private final View yourChoose;

    public UIComponentChooseButton(Context context) {
        this(context, null);
    }

    public UIComponentChooseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ui_component_choose_button, this);
        chooseIcon = (ImageView) findViewById(R.id.iv_choose_icon);
        yourChoose = findViewById(R.id.iv_your_choose);
    }

    /**
     * Returns the mark view itself, so any change to it shows at once.
     */
    public View getYourChooseButton() {
        return yourChoose;
    }

    public void setChooseIcon(int drawableId) {
        chooseIcon.setImageResource(drawableId);
    }
}
