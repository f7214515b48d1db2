/*
 * Keeps the last toast in a static field and cancels it before showing a new one, so messages
 * replace each other instead of queueing.
 */
package com.lx.lanxiang_android.bokecc.livemodule.view;

import android.app.Activity;
import android.widget.Toast;

/**
 * The players' toast: one at a time, the newer replacing the one shown.
 */
public class CustomToast {
    private static Toast toast;

    public static void showToast(Activity activity, String msg, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        // Made from the application context, so the toast kept in the static field refers to that
        // context rather than the activity.
        toast = Toast.makeText(activity.getApplicationContext(), msg, duration);
        toast.show();
    }
}
