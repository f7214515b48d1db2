/*
 * Static soft-keyboard helpers built on InputMethodManager: open it for a field, close it for a
 * field, and test whether a focused input exists. Each call fetches the service from the given
 * context, so no state is kept between calls.
 */
package com.lx.lanxiang_android.other.login;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeybordS {
    /**
     * 打开软键盘显示
     *
     * @param mEditText 输入框
     * @param mContext  上下文
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requests the keyboard for the given field and then also calls toggleSoftInput with the
        // same forced flag.
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                0);
    }

    /**
     * 关闭软键盘隐藏
     *
     * @param mEditText 输入框
     * @param mContext  上下文
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the field's window token, which is null if the field is not
        // attached to a window.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS,
                0);
    }

    /**
     * Hides the keyboard for the decor view's window first. It then returns true only when the
     * manager reports active and the window has a focused view. It returns false when no decor
     * view exists yet.
     */
    public static boolean isSoftInputShow(Activity activity) {
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            if (inputmanger.isActive()) {
                if (null != activity.getWindow().getCurrentFocus()) {
                    return true;
                }
            }
        }
        return false;
    }


}
