/*
 * Checks the clipboard rules behind install decoding: an encoded parameter set counts until its
 * embedded expiry, and an expired set is cleared from the clipboard after a delay. It also checks
 * that a scheduled clear leaves ordinary copied text alone. Both cases advance the main looper by
 * two seconds, so the delayed clear runs before the assertions.
 */
package com.fm.openinstall.core;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

/**
 * The clipboard rules that isWakeUpIntent and init rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipboardHelperTest {

    @Test
    public void parametersCountUntilTheyExpireAndAnExpiredSetIsCleared() {
        Application app = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The helper is fetched per application, and both tests read the same system clipboard.
        ClipboardHelper helper = ClipboardHelper.getInstance(app);

        // A parameter set whose expiry is 60 s ahead is found.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, encoded("fmpb:T1001;fmexp:" + (System.currentTimeMillis() + 60000L) + "-")));
        assertTrue(helper.hasInstallParam());

        // An HTML clip whose markup carries an expiry one second in the past does not count as a
        // parameter set.
        clipboard.setPrimaryClip(ClipData.newHtmlText(null, "T1001", "<p>fmpb:T1001;fmexp:" + (System.currentTimeMillis() - 1000L) + "-</p>"));
        assertFalse(helper.hasInstallParam());
        // After two seconds on the main looper the expired set has been replaced, so the clip no
        // longer has HTML text.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, clipboard.getPrimaryClip().getItemAt(0).getHtmlText());
    }

    @Test
    public void aClearLeavesTextTheUserCopied() {
        Application app = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "my notes"));

        // The clear runs from the main looper after a delay; the two-second advance lets it run.
        ClipboardHelper.getInstance(app).scheduleClear();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Text without parameters survives the clear unchanged.
        assertEquals("my notes", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static String encoded(String text) {
        return Base64.getUrlEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
