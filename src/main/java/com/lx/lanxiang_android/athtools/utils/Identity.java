/*
 * Ends a session the server has rejected. It clears the saved log-in flag, shows a toast and
 * starts the log-in screen as the only screen of a new task.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.content.Context;
import android.content.Intent;

/**
 * What a screen does when the server answers status "29" (the log-in has expired): the user is
 * logged out and the log-in screen opens on a fresh task.
 */
public class Identity {
    /** The log-in screen (other.login.LoginActivity). */
    public static final String LOGIN_ACTIVITY = "com.lx.lanxiang_android.other.login.LoginActivity";

    private final Context context;

    public Identity(Context context) {
        this.context = context;
    }

    public void getIdentity() {
        // The flag is cleared before anything else, so the user counts as logged out even if
        // starting the screen throws.
        new SPUtils(context).setIsLogin(false);
        ToastUtils.showfToast(context, "登录已过期，请重新登录");
        Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY);
        // CLEAR_TASK works only together with NEW_TASK. It drops every activity in the task, so
        // Back cannot return to a screen that needed the log-in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
