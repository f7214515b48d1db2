// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview), which no registry serves:
// the code uses it only as an ImageView (no zooming here).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
