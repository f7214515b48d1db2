/*
 * Shows a full-screen loading dialog built from the dialog_loading layout, with a text view for a
 * percentage. The view is looked up in onCreate, so setProgress first makes sure the dialog has
 * been created before it writes the text.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lx.lanxiang_android.R;

/** The loading dialog: a spinner, and the percentage once setProgress is called. */
public class DialogUtils extends Dialog {
    private TextView progressText;

    /**
     * Uses R.style.CustomDialog as the theme when no theme is given.
     */
    public DialogUtils(Context context) {
        this(context, R.style.CustomDialog);
    }

    public DialogUtils(Context context, int themeResId) {
        super(context, themeResId);
        // Only touches outside the dialog are ignored; the Back key can still close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        progressText = findViewById(R.id.loading_progress);
    }

    /**
     * create() runs onCreate if it has not run yet, so progressText is never null here even before
     * show(); for example, 42 is shown as "42%".
     */
    public void setProgress(int progress) {
        create();
        progressText.setText(progress + "%");
    }
}
