/*
 * Test helper that walks the invite-code screen the way a user does and returns the intent for the
 * screen that the tap starts. It can also call the classroom SDK's engine callbacks by reflection,
 * so tests can stage what the teacher and other students do. The enter helper must run first,
 * because it initialises the SDK singleton that teacher invokes.
 */
package com.dorbevex.webrtc_1vn;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dorbevex.webrtc_1vn.activity.login.WebrtcInputInviteCodeActivity;
import com.lanberio.common.DBYHelper;
import com.lanberio.live.DBYSDK;
import com.lx.lanxiang_android.testing.AppDriver;

import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.time.Duration;

/**
 * Test helper: enters a class the way a user does, from the invite-code screen (after the host
 * app has set up the classroom SDK, as APP does), and gives the screen that it starts.
 */
public final class WebrtcRoom {
    private WebrtcRoom() {
    }

    public static Intent enter(String code, String nickname) {
        // Initialises the classroom SDK singleton before the screen is built, as the host app does
        // at start-up.
        DBYHelper.getInstance().initDBY(AppDriver.app(), false, false);
        WebrtcInputInviteCodeActivity screen = Robolectric.buildActivity(WebrtcInputInviteCodeActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_invite_code)).setText(code);
        ((EditText) screen.findViewById(R.id.et_nickname)).setText(nickname);
        // Advances the main looper by two seconds so the tap lands outside the screen's 1.5 s tap
        // guard, counted from boot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.tv_enter).performClick();
        // Waits up to 5000 ms for the activity the tap starts and returns its intent without
        // launching it; the caller launches it.
        return AppDriver.nextStartedActivity(5000);
    }

    /**
     * Plays the classroom (the teacher, other students) as the engine reports it to the SDK: calls
     * the callback of com.lanberio.live.DBYSDK that the native engine calls.
     */
    public static void teacher(String callback, Class<?>[] types, Object... args) {
        try {
            // The callback is found by its exact declared parameter types, so types must match the
            // signature, not just the arguments; setAccessible makes non-public callbacks
            // callable.
            Method m = DBYSDK.class.getDeclaredMethod(callback, types);
            m.setAccessible(true);
            m.invoke(DBYSDK.getInstance(), args);
        } catch (ReflectiveOperationException e) {
            // Any failure to find or call the method, including an exception thrown inside the
            // callback and wrapped as InvocationTargetException, fails the test as an
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
