/*
 * Adds nothing to the mycourse MyViewpager it extends, so all its behaviour comes from that
 * superclass. The two constructors forward context and attributes. Both classes share one simple
 * name, which is why the superclass is written with its full package name.
 */
package com.lx.lanxiang_android.athmodules.courselive.view;

import android.content.Context;
import android.util.AttributeSet;

/** The pager whose pages change only through setCurrentItem (the one of the my-course views). */
public class MyViewpager extends com.lx.lanxiang_android.athmodules.mycourse.view.MyViewpager {

    public MyViewpager(Context context) {
        super(context);
    }

    /**
     * This constructor is the one layout inflation calls, so removing it would break use of this
     * view from XML.
     */
    public MyViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
