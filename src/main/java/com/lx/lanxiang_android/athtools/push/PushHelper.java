package com.lx.lanxiang_android.athtools.push;

import android.content.Context;
import android.util.Log;

import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;

/**
 * Umeng push set-up. preInit runs on every start and touches no device identifier; init
 * (after the user agreed) registers the device for pushes. Tags go to the push agent of the
 * context kept by preInit.
 */
public class PushHelper {
    private static final String TAG = "PushHelper";
    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";

    private static Context context;

    public static void preInit(Context app) {
        context = app.getApplicationContext();
        UMConfigure.preInit(context, APP_KEY, PhoneInfo.getChannelName(context));
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        UMConfigure.init(context, APP_KEY, PhoneInfo.getChannelName(context), UMConfigure.DEVICE_TYPE_PHONE, "");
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
        PushAgent.getInstance(context).getTagManager().addTags(LOG_RESULT, tag);
    }

    public static void deleteTag(String tag) {
        PushAgent.getInstance(context).getTagManager().deleteTags(LOG_RESULT, tag);
    }

    private static final TagManager.TCallBack LOG_RESULT = (isSuccess, result) -> Log.d(TAG, "tag " + isSuccess);
}
