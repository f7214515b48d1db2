/*
 * Shows a fixed layout as a modal wait dialog while a form is sent.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.lx.lanxiang_android.R;

/** The dialog shown while a form is being sent. */
public class SubmitDialog extends Dialog {
    public SubmitDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Only outside taps are blocked; the dialog stays cancelable, so the back key can still
        // close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_submit);
    }
}
