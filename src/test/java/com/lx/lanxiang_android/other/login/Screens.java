/*
 * Shared steps for the log-in and question tests, built on AppDriver. startAtLogin and
 * startLoggedIn first write the stored flags through SPUtils. They then launch the launcher screen
 * and tap its skip button. Finally they use started to find the intent the app sent, and launch to
 * bring that screen up. started drains Robolectric's queue of started activities, so every intent
 * it passes over is consumed for good. Callers must therefore wait for screens in the order the
 * app starts them.
 */
package com.lx.lanxiang_android.other.login;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.testing.AppDriver;

/** Steps the log-in and question tests share: the start, the screens started, typing, texts. */
public final class Screens {
    private Screens() {
    }

    /**
     * From the launcher: the splash is skipped to the log-in screen. agreed means the user
     * accepted the agreement on an earlier start; then the agreement box is ticked, as users do.
     */
    public static LoginActivity startAtLogin(boolean agreed) {
        // Written before the splash is launched, so the screens that follow read the chosen
        // agreement state when they are created.
        new SPUtils(AppDriver.app()).setAgree_first(agreed);
        skipSplash();
        // started only finds the log-in intent; launch then creates, starts and resumes the
        // screen. The LoginActivity type comes from launch's unchecked generic return.
        LoginActivity login = launch(started(LoginActivity.class));
        if (agreed) {
            ((CheckBox) login.findViewById(R.id.select_protocol)).setChecked(true);
        }
        return login;
    }

    /** From the launcher as a logged-in user: the splash is skipped to home. */
    public static void startLoggedIn(String userId, String token, String mobile) {
        AppDriver.loggedIn(userId, token, mobile);
        skipSplash();
        // The home intent is only taken off the queue, not launched, so a later started call does
        // not see it again.
        started(HomeActivity.class);
    }

    private static void skipSplash() {
        Activity splash = AppDriver.launch(AppDriver.launcherIntent()).get();
        splash.findViewById(R.id.parent_skip).performClick();
    }

    /**
     * The next start of the given screen, waiting up to 5 s. Other starts are passed over: the
     * splash's countdown opens its screen once more after the skip button did.
     */
    public static Intent started(Class<? extends Activity> screen) {
        return started(screen.getName());
    }

    /** As started(Class), for a screen named by its class name, or by a package's name. */
    public static Intent started(String name) {
        // A one-element array lets the lambda record the match, since a captured local cannot be
        // assigned inside it.
        Intent[] found = new Intent[1];
        AppDriver.waitUntil(() -> {
            Intent next;
            // Takes intents one at a time and stops at the first match. Non-matching intents are
            // dropped, so a later call cannot find them. Each waitUntil pass idles the looper
            // first, so starts posted meanwhile show up in the queue.
            while (found[0] == null && (next = shadowOf(AppDriver.app()).getNextStartedActivity()) != null) {
                // Matching the package name lets a caller wait for another app, as answerAs does
                // with started(AppDriver.WECHAT) for the request sent to WeChat.
                if (name.equals(next.getComponent().getClassName()) || name.equals(next.getComponent().getPackageName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        }, 5000);
        // After 5 s with no match the test fails here, and the message carries the name it waited
        // for.
        assertNotNull(name + " was not started", found[0]);
        return found[0];
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        // The type is whatever the caller assigns the result to; a wrong target type throws
        // ClassCastException at the caller's assignment, not here.
        return (T) AppDriver.launch(intent).get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
