/*
 * Sizes a bottom panel that takes the soft keyboard's place, and shows or hides the keyboard
 * itself. The first child added is pinned to the parent's bottom and the second is stacked above
 * it. showAutoView and hideAutoView resize the view given to setAutoHeightLayoutView to
 * keyboardHeight or to zero. Subclasses supply the panel's visibility switch and a hide-all
 * action, which a touch-down on the layout triggers. keyboardHeight is recomputed when the
 * orientation changes.
 */
package com.dorbevex.webrtc_1vn.ui_component.keyboard;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorbevex.webrtc_1vn.R;
import com.lanberio.util.ScreentUtils;

public abstract class SoftHandleLayout extends SoftListenLayout {

    public int keyboardHeight;
    public static final int STATE_NONE = 100;
    public static final int STATE_EMOJI = 101;
    public static final int STATE_KEYBOARD = 102;
    /**
     * One of the STATE_ constants; every touch-down resets it to STATE_EMOJI.
     */
    public int currentState = STATE_EMOJI;
    private boolean onTouchDownCloseKeyboard;

    public View autoHeightLayoutView;
    private boolean isAutoViewNeedHide = true;

    public int keyboardLayoutId;

    public SoftHandleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the inherited portrait flag; the multiply runs before the integer divide, so a
        // 1400-pixel height gives 1400*3/7 = 600.
        keyboardHeight = ScreentUtils.getScreenHeight(context, portrait) * 3 / 7;
    }

    /**
     * Zero hides the panel with GONE and any other value sizes it. autoHeightLayoutView must
     * already be set and must sit in a LinearLayout, or the cast fails.
     */
    private void setAutoViewHeight(int height) {
        if (height == 0) {
            autoHeightLayoutView.setVisibility(GONE);
        } else {
            autoHeightLayoutView.setVisibility(VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) autoHeightLayoutView.getLayoutParams();
            layoutParams.height = height;
            autoHeightLayoutView.setLayoutParams(layoutParams);
        }
        setAutoViewVisible(height != 0);
    }

    /**
     * 设置view的显示隐藏
     */
    public abstract void setAutoViewVisible(boolean show);

    /**
     * 按下时隐藏所有面板
     */
    public abstract void hideAllPanels();

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children are placed by arrival order: the first is pinned to the bottom, the second is
        // laid out above it, and later ones get no rule.
        int childCount = getChildCount();
        if (childCount == 0) {
            super.addView(child, index, params);
            keyboardLayoutId = child.getId();
            // A child without an id reports View.NO_ID (-1), so it gets a fixed resource id that
            // the second child's ABOVE rule can point at.
            if (keyboardLayoutId < 0) {
                keyboardLayoutId = R.id.keyboard_layout_id;
                child.setId(keyboardLayoutId);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            child.setLayoutParams(layoutParams);
        } else if (childCount == 1) {
            super.addView(child, index, params);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
            layoutParams.addRule(ABOVE, keyboardLayoutId);
            child.setLayoutParams(layoutParams);
        } else {
            super.addView(child, index, params);
        }
    }


    /**
     * 隐藏软件盘
     */
    public void hideKeyboard(EditText editText) {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The cast needs the context to be an Activity; nothing is hidden when no view in the
        // window holds focus.
        if (imm != null && ((Activity) context).getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        isAutoViewNeedHide = false;
    }

    public void hideAutoView() {
        // Posting defers the resize to this view's message queue instead of running it during the
        // caller.
        post(new Runnable() {
            @Override
            public void run() {
                setAutoViewHeight(0);
            }
        });
    }

    @Override
    public void changeByOrientation(boolean p) {
        super.changeByOrientation(p);
        if (p) {
            // Portrait keeps 3/7 of the screen height and landscape takes 5/7, so a 700-pixel
            // landscape height gives 500.
            keyboardHeight = ScreentUtils.getScreenHeight(context, p) * 3 / 7;
        } else {
            keyboardHeight = ScreentUtils.getScreenHeight(context, p) * 5 / 7;
        }
    }

    /**
     * 显示软件键盘
     */
    public void showKeyboard(EditText editText) {
        // The panel is hidden first so that it and the keyboard are not shown together.
        setAutoViewVisible(false);
        // The field is made focusable first, because requestFocus has no effect on a view that
        // cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager m = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        m.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 显示下部的菜单栏
     */
    public void showAutoView() {
        // The panel grows 150 ms after the call rather than at once.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setAutoViewHeight(keyboardHeight);
            }
        }, 150);
        isAutoViewNeedHide = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch-down on the layout itself closes the panels and resets the state, and the
            // event still goes on to the default handling.
            hideAllPanels();
            currentState = STATE_EMOJI;
            onTouchDownCloseKeyboard = true;
        }
        return super.onTouchEvent(event);
    }

    public void setAutoHeightLayoutView(View v) {
        autoHeightLayoutView = v;
    }
}
