/*
 * Provides the shared start of the home-area tests. startHome logs user 2 in, fills that user's
 * profile settings, gives the app package a signing certificate, launches the launcher intent and
 * skips the splash, returning the home activity. open starts any activity from an intent the way
 * the system would and returns it typed.
 */
package com.lx.lanxiang_android.athmodules.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.testing.AppDriver;

import org.robolectric.android.controller.ActivityController;

/**
 * The home area's way into the app: a logged-in user (李同学 of users.json: teacher certificate
 * exam, Jiangsu) starts the app from its icon, skips the splash and lands on the home screen.
 */
public final class HomeTesting {
    /**
     * Only static helpers; no instances.
     */
    private HomeTesting() {
    }

    /** Logs user 2 in, launches the app and skips the splash: the home screen, tab 0 showing. */
    public static HomeActivity startHome() {
        AppDriver.loggedIn("2", "token0002", "13800000002");
        SPUtils sp = new SPUtils(AppDriver.app());
        // The profile saved here is what the home tests rely on: exam type, level, subject,
        // province 320000 (the province_id the past-paper tests see), nickname and an empty
        // avatar.
        sp.setExamType("1");
        sp.setExamLevel("3");
        sp.setSubject("2");
        sp.setProvince("320000");
        sp.setNickName("李同学");
        sp.setUserAvatar("");
        // The installer's part: the package carries a signing certificate (not the release one).
        PackageInfo info = shadowOf(AppDriver.app().getPackageManager()).getInternalMutablePackageInfo(AppDriver.app().getPackageName());
        info.signatures = new Signature[]{new Signature("3082010a0282010100c0ffee")};
        Activity splash = AppDriver.launch(AppDriver.launcherIntent()).get();
        splash.findViewById(R.id.parent_skip).performClick();
        // Skipping the splash starts the home screen; up to 5000 ms are allowed for that intent.
        Intent home = AppDriver.nextStartedActivity(5000);
        assertNotNull(home);
        return (HomeActivity) AppDriver.launch(home).get();
    }

    /** Starts the screen that intent names, as the system would, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        // A null intent means nothing was started, which fails here with a clear message instead
        // of inside launch.
        assertNotNull("no screen was started", intent);
        ActivityController<T> c = AppDriver.launch(intent);
        return c.get();
    }
}
