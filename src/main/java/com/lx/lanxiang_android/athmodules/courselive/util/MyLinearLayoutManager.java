/*
 * Adds no behaviour of its own; the one constructor passes the context to LinearLayoutManager,
 * whose one-argument form lays items out vertically and not reversed.
 */
package com.lx.lanxiang_android.athmodules.courselive.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The vertical layout manager of the app's short lists (hot searches, downloads). */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
