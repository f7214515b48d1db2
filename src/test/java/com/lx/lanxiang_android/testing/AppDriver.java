/*
 * Static helpers the tests share over Robolectric. launch builds an activity from the intent's
 * component class and runs it through its start. Before that, it puts the first AppCompatActivity
 * into APP.activity when that field is empty. waitUntil is the one wait loop: nextStartedActivity
 * and Screens.started also run the main looper through it. The other helpers either prepare state,
 * such as a stored log-in or an installed WeChat package, or read it back, such as visible texts
 * or the intent WeChat's answer starts.
 */
package com.lx.lanxiang_android.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric the way a user's device would: launch from the manifest's
 * launcher, wait on the main looper while requests to the stand-in server and real timers run,
 * read which screen was started.
 */
public final class AppDriver {
    private AppDriver() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher intent of the manifest (what tapping the app's icon sends). */
    public static Intent launcherIntent() {
        // The package manager looks up the manifest's main launcher entry; null means there is
        // none.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest has no launcher activity");
        }
        return intent;
    }

    /** The intent with the activity the manifest's intent filters pick for it (as the system resolves a link). */
    public static Intent resolve(Intent intent) {
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new IllegalStateException("no activity of the manifest takes " + intent);
        }
        // Copies the intent with its action, data and extras and sets only the chosen component,
        // so launch can load the class by name.
        return new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(Intent intent) {
        try {
            // The intent must name a component. One with only an action returns null from
            // getComponent and fails here, so pass it through resolve first.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            // The splash keeps itself in APP.activity, where the request funnel posts its answers;
            // a test that begins behind the splash lets its first screen stand in for it.
            if (APP.activity == null && controller.get() instanceof AppCompatActivity) {
                APP.activity = (AppCompatActivity) controller.get();
            }
            // setup runs the activity through create, start, post-create, resume and visible.
            return controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; false after timeoutMillis. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMillis) {
        // The deadline is wall time, not looper time, so background threads and real timers get
        // real time to finish.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            // Idling first runs tasks posted by background work before each check. A condition
            // that is already true returns true even with a timeout of 0.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // Checked after the condition, so the condition gets one last look past the deadline.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // The short sleep gives other threads time to post to the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and reports the wait as failed.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** The next activity the app started, waiting up to timeoutMillis; null when none was. */
    public static Intent nextStartedActivity(long timeoutMillis) {
        Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the intent it found. Only the first queued start
        // is taken, whichever screen it is.
        waitUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null, timeoutMillis);
        return next[0];
    }

    /** The texts the view and its children show, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown also checks the ancestors, so a hidden subtree is skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped; the others are added trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Puts the app in the state of a user who accepted the agreement and logged in. */
    public static void loggedIn(String userId, String token, String mobile) {
        // Call before launching, so the splash reads these stored values on its start.
        SPUtils sp = new SPUtils(app());
        sp.setAgree_first(true);
        sp.setIsLogin(true);
        sp.setUserID(userId);
        sp.setUserToken(token);
        sp.setUserName(mobile);
    }

    /** The WeChat app's package name. */
    public static final String WECHAT = "com.tencent.mm";

    /** The WeChat app, signed as the WeChat SDK expects it to be, naming its pay entry (read for WeChat Pay). */
    public static void installWeChat() throws Exception {
        // The signature the SDK checks is read by reflection from its own class, so the installed
        // package matches it.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WECHAT;
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = WECHAT;
        weChat.applicationInfo.metaData = new Bundle();
        // Meta-data the SDK reads from the installed WeChat package for WeChat Pay.
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        // Installs into Robolectric's package manager, so the app's queries find WeChat installed.
        shadowOf(app().getPackageManager()).installPackage(weChat);
    }

    /**
     * Sends, as the WeChat app, its answer to the app's entry activity (targetClass, or the SDK's
     * default .wxapi.WXEntryActivity when null); returns the intent WeChat starts with it.
     */
    public static Intent answerAsWeChat(BaseResp resp, String appId, String targetClass) {
        Bundle answer = new Bundle();
        // The response writes its fields into the bundle that travels with the intent.
        resp.toBundle(answer);
        Intent[] sent = new Intent[1];
        // A context that reports WeChat's package name and keeps the intent instead of starting
        // it. The SDK's send then builds the intent as if WeChat sent it.
        Context weChat = new ContextWrapper(app()) {
            @Override
            public String getPackageName() {
                return WECHAT;
            }

            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        };
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = targetClass;
        args.bundle = answer;
        args.content = "weixin://sendresp?appid=" + appId;
        args.launchMode = 1;
        // send returns false when it starts nothing; the assert fails here instead of on a null
        // intent below.
        assertTrue(MMessageActV2.send(weChat, args));
        // Added to the kept intent after send; the intent is returned unstarted so the caller
        // launches it.
        sent[0].putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return sent[0];
    }
}
