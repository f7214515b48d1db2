/*
 * A plain frame; TagFlowLayout puts one tag in it and sets the tag's click listeners on it.
 */
package com.lx.lanxiang_android.athmodules.courselive.view.flowlayout;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame around one tag of a TagFlowLayout. */
public class TagView extends FrameLayout {

    public TagView(Context context) {
        super(context);
    }
}
