/*
 * A chat input bar built on SoftHandleLayout. It shows or hides the inherited auto-height panel
 * view on request, and hiding all panels means calling the inherited hideAutoView. The host screen
 * receives send, icon-click, keyboard-height and touch-down events through the nested listener
 * interface.
 */
package com.dorbevex.webrtc_1vn.ui_component.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The chat keyboard bar: its panel follows the soft keyboard's height. The screen that hosts it
 * listens through OnChatKeyBoardListener.
 */
public class ChatKeyboardLayout extends SoftHandleLayout {

    public ChatKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAutoViewVisible(boolean show) {
        if (autoHeightLayoutView != null) {
            // GONE rather than INVISIBLE, so a hidden panel takes no layout space. With no panel
            // view, nothing happens.
            autoHeightLayoutView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public void hideAllPanels() {
        hideAutoView();
    }

    public interface OnChatKeyBoardListener {
        void onSendButtonClicked(String message);

        boolean onLeftIconClicked(View leftView);

        boolean onRightIconClicked(View rightView);

        void onKeyboardHeightChanged(int height, int orientation);

        void onTrigTochDown();
    }
}
