/*
 * Test helper shared by the SDK tests. The constructor starts a stub server, points the app's
 * server setting at it through a system property, and initialises the live engine. stop clears the
 * property and shuts the server down, so each user must call it, or later tests in the same JVM
 * still see the redirected address. await keeps the main looper running while a test waits for an
 * asynchronous answer.
 */
package com.bokecc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.CcCloudApi;
import stubserver.StubServer;

/**
 * Starts the stand-in server with the app's setting pointed at it and the CC SDK initialised,
 * and waits for the SDK's answers, running the main thread's tasks meanwhile.
 */
public final class CcCloudSupport {
    public final StubServer server;
    public final CcCloudApi cloud;

    public CcCloudSupport() {
        server = StubServer.start();
        cloud = CcCloudApi.of(server);
        System.setProperty(ServerSetting.PROPERTY, server.base());
        DWLiveEngine.init(RuntimeEnvironment.getApplication(), false);
    }

    public void stop() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    /** Runs the main thread until the condition holds, failing after ten seconds. */
    public static void await(String what, BooleanSupplier condition) {
        // The deadline is measured in wall-clock time from entry, ten seconds ahead.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Tests block the main thread while they wait, so callbacks posted to it run only when
            // the looper is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // After an interrupt the flag is restored and the method returns without checking
                // the condition again, so the caller's own assertions decide the outcome.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
