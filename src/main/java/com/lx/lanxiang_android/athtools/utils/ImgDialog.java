/*
 * A dialog showing the dialog_img layout in the theme the caller passes.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.lx.lanxiang_android.R;

/** The dialog shown while a picture is being made. */
public class ImgDialog extends Dialog {
    public ImgDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_img);
    }
}
