/*
 * Sets a window's status-bar colour, first letting the window draw the system bar backgrounds so
 * that the colour shows.
 */
package com.lx.lanxiang_android.bokecc.livemodule.utils;

import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

/**
 * Colours the status bar of a player screen.
 */
public class StatusBarUtil {

    public static void setStatusBarColor(FragmentActivity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
