/*
 * Adds no behaviour over AppCompatImageView; the two constructors cover creation from code and
 * inflation from a layout.
 */
package com.lx.lanxiang_android.athmodules.courselive.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The play/pause image of an audio knowledge point. */
public class LoadingImageView extends AppCompatImageView {

    public LoadingImageView(Context context) {
        super(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
