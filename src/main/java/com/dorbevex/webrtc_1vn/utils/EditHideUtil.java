/*
 * Static helpers that hide or show the soft keyboard for one EditText through the system
 * InputMethodManager. Both do nothing when the service or the field is null.
 */
package com.dorbevex.webrtc_1vn.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows or hides the soft keyboard of an input field.
 */
public class EditHideUtil {

    public static void hideInputMethod(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            // Hides by the field's window token, so the field must be attached to a window; flag 0
            // asks for no special hide conditions.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void visibleInputMethod(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            // Focus comes first because the input method shows input only for the focused view;
            // SHOW_IMPLICIT marks the request as not explicitly made by the user.
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
