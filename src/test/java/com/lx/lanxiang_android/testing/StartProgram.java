/*
 * A single test used to start the app by hand, with no assertions. It prints the server's base
 * address and the launcher class, then launches the splash. It waits up to 10 s for the screen the
 * splash starts, launches that screen and gives it a second to load. Finally it prints the visible
 * texts of each window, including a dialog that is showing.
 */
package com.lx.lanxiang_android.testing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/**
 * The start command (README, "Start the program"): with the stand-in server running and the
 * setting pointed at it, launches the manifest's launcher activity through the real APP, lets the
 * splash count down, opens the screen it starts and prints that screen's name and visible texts
 * (and those of a dialog it shows). Run with
 * {@code mvn -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void start() {
        Intent launcher = AppDriver.launcherIntent();
        System.out.println("stand-in server: " + server.server().base());
        System.out.println("launcher: " + launcher.getComponent().getClassName());
        Activity splash = AppDriver.launch(launcher).get();
        print("splash", splash.getWindow().getDecorView());

        // Taken from Robolectric's queue of started activities; null after 10 s means the splash
        // started nothing.
        Intent next = AppDriver.nextStartedActivity(10000);
        if (next == null) {
            System.out.println("the splash started no screen");
            return;
        }
        Activity screen = AppDriver.launch(next).get();
        // A condition that is never true turns waitUntil into a plain one-second run of the main
        // looper, so server answers reach the screen before it is printed.
        AppDriver.waitUntil(() -> false, 1000);
        print("next screen " + next.getComponent().getClassName(), screen.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog that was already dismissed; isShowing leaves those
        // out.
        if (dialog != null && dialog.isShowing()) {
            print("its dialog", dialog.getWindow().getDecorView());
        }
    }

    private static void print(String what, View root) {
        System.out.println(what + ": " + AppDriver.visibleTexts(root));
    }
}
