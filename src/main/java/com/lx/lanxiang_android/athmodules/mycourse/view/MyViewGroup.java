/*
 * Adds nothing to FlowLayout; both constructors hand straight to the parent.
 */
package com.lx.lanxiang_android.athmodules.mycourse.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lx.lanxiang_android.athmodules.courselive.view.flowlayout.FlowLayout;

/** The tags of a course row, laid out in rows (a flow layout). */
public class MyViewGroup extends FlowLayout {

    public MyViewGroup(Context context) {
        super(context);
    }

    /**
     * Layout inflation from XML calls this constructor.
     */
    public MyViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
