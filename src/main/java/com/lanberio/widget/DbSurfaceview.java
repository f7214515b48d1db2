/*
 * Plain SurfaceView subclass with no added behaviour. Its three constructors let it be created
 * from code or inflated from layout XML with attributes and a default style.
 */
package com.lanberio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class DbSurfaceview extends SurfaceView {
    public DbSurfaceview(Context context) {
        super(context);
    }

    public DbSurfaceview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DbSurfaceview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
