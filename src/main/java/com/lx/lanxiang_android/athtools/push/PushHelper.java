/*
 * Keeps one static application context that all the methods share. preInit or init sets it, and
 * addTag and deleteTag reach the push agent through it, so one of the first two must run before
 * any tag call. init also sends the app's messages to its own service before registering the
 * device.
 */
package com.lx.lanxiang_android.athtools.push;

import android.content.Context;
import android.util.Log;

import com.lx.lanxiang_android.athmodules.home.service.MyPushIntentService;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;

/**
 * Umeng push set-up. preInit runs on every start and only keeps the application context (it
 * touches no device identifier); init (after the user agreed) registers the device for pushes.
 * Tags go to the push agent of that context.
 */
public class PushHelper {
    private static final String TAG = "PushHelper";

    /**
     * Only ever set to an application context, so holding it statically keeps no activity alive.
     */
    private static Context context;

    public static void preInit(Context app) {
        context = app.getApplicationContext();
    }

    public static void init(Context ctx) {
        // Set again here, so init works even if preInit never ran.
        context = ctx.getApplicationContext();
        // The app's messages go to its own service, which shows them or opens their screen.
        PushAgent.getInstance(context).setPushIntentServiceClass(MyPushIntentService.class);
        // The outcome is only logged; the device token is not stored, and a failure is not
        // retried.
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.d(TAG, "device token " + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.e(TAG, "register failed " + errCode + " " + errDesc);
            }
        });
    }

    /** The application context kept by preInit or init. */
    public static Context getContext() {
        return context;
    }

    public static void addTag(String tag) {
        // Both tag calls share one callback that only logs whether the call worked; a failed tag
        // is not retried.
        PushAgent.getInstance(context).getTagManager().addTags(LOG_RESULT, tag);
    }

    public static void deleteTag(String tag) {
        PushAgent.getInstance(context).getTagManager().deleteTags(LOG_RESULT, tag);
    }

    /**
     * Declared after the methods but set when the class loads, since it is a static field, so it
     * is ready before any tag call.
     */
    private static final TagManager.TCallBack LOG_RESULT = (isSuccess, result) -> Log.d(TAG, "tag " + isSuccess);
}
