/*
 * Seeds the server's release record with a version and a minimum version, gets the update
 * AlertDialog home shows, and checks its title, whether it can be cancelled and what its positive
 * button starts. updateDialog holds the preload answer on a latch until the test has undone home's
 * self-finishing. That way the update check reaches a screen that is still running.
 */
package com.lx.lanxiang_android.athmodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;
import com.lx.lanxiang_android.athmodules.home.HomeTesting;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import stubserver.HomeApi;

/**
 * I4: the update check at start-up. Path: launcher → home. The home screen closes on this build's
 * signing certificate (the check stays in force); these tests begin behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeUpdateTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aNewerReleaseIsOfferedAndItsPackageDownloadedFromThisMachine() {
        // A minimum of 1.0.0 leaves the update optional, unlike the later tests, where the minimum
        // equals the offered version.
        release("1.0.2", "1.0.0");
        AlertDialog offer = updateDialog();
        assertEquals("发现新版本 1.0.2", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DownloadManager downloads = (DownloadManager) AppDriver.app().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(downloads);
        assertTrue(AppDriver.waitUntil(() -> shadow.getRequestCount() == 1, 2000));
        // The expected URL is the server base followed by the package's host and path, so the
        // download goes to the local server. The request is looked up by Version.downloadId, which
        // must hold this enqueue's id.
        assertEquals(server.server().base() + "/static.study-portal.example/apk/lanxiang.apk",
                shadowOf(shadow.getRequest(com.lx.lanxiang_android.athtools.utils.Version.downloadId)).getUri().toString());
    }

    @Test
    public void aReleaseBelowTheOldestSupportedMustBeTaken() {
        // Raising min_version to the offered version forces the update, so the dialog must not be
        // cancelable.
        release("1.0.2", "1.0.2");
        AlertDialog force = updateDialog();
        assertFalse(shadowOf(force).isCancelable());
    }

    @Test
    public void theForcedUpdateStaysOpenOnceItsDownloadStarts() {
        release("1.0.2", "1.0.2");
        AlertDialog force = updateDialog();
        force.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) AppDriver.app().getSystemService(Context.DOWNLOAD_SERVICE));
        assertTrue(AppDriver.waitUntil(() -> downloads.getRequestCount() == 1, 2000));
        // Once the download has started, the forced dialog must still be showing.
        assertTrue(force.isShowing());
    }

    private void release(String version, String oldestSupported) {
        // Edits the release object in place inside the server's home data, so the next start-up
        // answer carries it.
        JSONObject release = server.server().data("home").getJSONObject("release");
        release.put("version", version);
        release.put("min_version", oldestSupported);
    }

    /**
     * The home screen with the start-up answer held back until the screen is up, so the update
     * check answers a screen that got past the signature check.
     */
    private AlertDialog updateDialog() {
        CountDownLatch up = new CountDownLatch(1);
        // Replaces the preload route with one that blocks on the latch for up to 5 s and then
        // answers as HomeApi.preload does.
        server.server().route("mapi.study-portal.example/api/user/getPreload", r -> {
            up.await(5, TimeUnit.SECONDS);
            return HomeApi.preload(server.server(), r);
        });
        HomeActivity home = HomeTesting.startHome();
        // Clears the finish the signature check asked for, so the screen counts as running when
        // the held answer arrives.
        shadowOf(home).resetIsFinishing();
        // Releasing the latch only here fixes the order: home is up and its finish reset before
        // the preload answer comes.
        up.countDown();
        assertTrue(AppDriver.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
