/*
 * Runs the attribution client through its whole API against one server rule. The test first
 * prepares the install as the host would: an APK with a channel in its signing block, a package
 * signature, and encoded link parameters on the clipboard. It then checks install decoding and its
 * caching, wake-up from a link and from a URI, register and effect-point reports, and the
 * update-APK path. The steps share one client and the server's recorded data, so register depends
 * on the install that ran first.
 */
package com.fm.openinstall;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fm.openinstall.channel.ApkChannelReader;
import com.fm.openinstall.core.ClipboardHelper;
import com.fm.openinstall.model.AppData;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The SDK's entry calls against the stand-in attribution server. The SDK keeps process-wide
 * singletons (one init per process), so this is the one test that makes a client.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenInstallClientTest {
    private static final String KEY = "lx8k2q";
    /**
     * Every request path the test inspects starts with this per-key prefix.
     */
    private static final String API = "openinstall.io/api/v2/android/" + KEY + "/";

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void installWakeUpStatsAndUpdateApkReachTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is the server's live data: the test edits its config and later reads the installs,
        // wake-ups, registers and events the client reported.
        JSONObject data = server.server().data("openinstall");
        // sessions report at once, so the effect point below goes out without waiting
        data.getJSONObject("apps").getJSONObject(KEY).getJSONObject("config").put("sessionTimeout", 0);
        // the host's part: the installed APK, with a channel in its signing block, and its signature
        File apk = writeApk(new File(app.getCacheDir(), "base.apk"), "campus".getBytes(StandardCharsets.UTF_8));
        // Pointing sourceDir at the written file makes it the installed APK, so the channel is
        // read from its signing block.
        app.getApplicationInfo().sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("30820101")};
        // a web page left the link T1001 on the clipboard, valid for an hour
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds link code T1001 and an expiry in epoch milliseconds one hour ahead,
        // followed by -, all base64-url encoded.
        String clip = "fmpb:T1001;fmexp:" + (System.currentTimeMillis() + 3600000L) + "-";
        clipboard.setPrimaryClip(ClipData.newPlainText(null, base64(clip.getBytes(StandardCharsets.UTF_8))));

        OpenInstallClient client = new OpenInstallClient(app, KEY);

        AtomicReference<AppData> install = new AtomicReference<>();
        // 8000 is the call's timeout in ms; the callback may arrive later, so await polls the
        // reference.
        client.getInstall((appData, error) -> install.set(appData), 8000);
        await(() -> install.get() != null);
        assertEquals("wechat", install.get().getChannel());
        assertEquals("{\"course_id\":\"12\"}", install.get().getData());
        StubServer.Request init = server.last(API + "init");
        assertEquals(app.getPackageName(), init.param("pkg"));
        // apkInfo is the channel bytes from the signing block, encoded in the same base64-url
        // form.
        assertEquals(base64("campus".getBytes(StandardCharsets.UTF_8)), init.param("apkInfo"));
        // init read the clipboard; 2 s later the parameters are gone from it
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ClipboardHelper.getInstance(app).hasInstallParam());
        // asked again, the install is answered from the cached init result
        AtomicReference<AppData> cached = new AtomicReference<>();
        client.getInstall((appData, error) -> cached.set(appData), 8000);
        await(() -> cached.get() != null);
        assertEquals("wechat", cached.get().getChannel());
        // Still one recorded install shows that the second call did not reach the server.
        assertEquals(1, count(data.getJSONArray("installs")));

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://lx.openlink.cc/h/T2002"));
        // The link's host marks the intent as the client's own wake-up link.
        assertTrue(client.hasOpenInstallHost(intent));
        AtomicReference<AppData> wakeUp = new AtomicReference<>();
        client.decodeWakeUp(intent, (appData, error) -> wakeUp.set(appData));
        await(() -> wakeUp.get() != null);
        assertEquals("qq", wakeUp.get().getChannel());
        assertEquals("{\"group_id\":\"7\"}", wakeUp.get().getData());
        // The wake-up is also reported, and the server stores the link verbatim.
        await(() -> recorded(data, "wakeups", "https://lx.openlink.cc/h/T2002"));

        // A custom-scheme URI is reported as a wake-up too, with no callback.
        client.decodeWakeUpByUri(Uri.parse("lanxiang://course?id=5"));
        await(() -> recorded(data, "wakeups", "lanxiang://course?id=5"));

        client.reportRegister();
        await(() -> count(data.getJSONArray("registers")) == 1);
        // The register is tied to the install through the same installId the server issued at
        // init.
        assertEquals(data.getJSONArray("installs").getJSONObject(0).getString("installId"),
                data.getJSONArray("registers").getJSONObject(0).getString("installId"));

        client.saveEffectPoint("buy_course", 3);
        // An event is stored as name,number,value; and the pattern accepts any number in the
        // middle.
        await(() -> data.getJSONArray("events").toJSONString().matches(".*buy_course,\\d+,3;.*"));

        AtomicReference<String> apkPath = new AtomicReference<>();
        client.getUpdateApk(apkPath::set);
        await(() -> apkPath.get() != null);
        // Equal bytes prove that the returned path holds the installed APK's content.
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(new File(apkPath.get()).toPath()));
    }

    private static int count(JSONArray list) {
        // The size is read while the test holds the list's monitor.
        synchronized (list) {
            return list.size();
        }
    }

    private static boolean recorded(JSONObject data, String list, String value) {
        // Quoting the value as JSON means it matches a whole string element of the list's JSON
        // text, not part of a longer string.
        return data.getJSONArray(list).toJSONString().contains(JSONObject.toJSONString(value));
    }

    private static void await(BooleanSupplier condition) {
        // Every wait is capped at 10 s and fails with "timed out".
        assertTrue("timed out", AppDriver.waitUntil(condition, 10000));
    }

    static String base64(byte[] bytes) {
        // URL-safe alphabet with padding, the form the clipboard parameters and apkInfo use.
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    /** A ZIP with no entries whose APK Signing Block holds the channel entry. */
    static File writeApk(File file, byte[] channel) throws Exception {
        // One ID-value pair is an 8-byte length, a 4-byte ID and the value; for "campus" (6 bytes)
        // that makes 18 bytes.
        int pairs = 12 + channel.length;
        // The layout is an 8-byte leading size, the pairs, an 8-byte trailing size plus the
        // 16-byte magic, then the 22-byte end record: 72 bytes for "campus".
        ByteBuffer b = ByteBuffer.allocate(8 + pairs + 24 + 22).order(ByteOrder.LITTLE_ENDIAN);
        // The block size excludes its own leading field, giving pairs + 24 (42 for "campus"). The
        // pair length covers the ID and the value (10).
        b.putLong(pairs + 24).putLong(4 + channel.length).putInt(ApkChannelReader.CHANNEL_BLOCK_ID).put(channel);
        b.putLong(pairs + 24).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // The central directory offset points just past the signing block (50 for "campus"), which
        // is how readers find the block that precedes the directory.
        int centralDir = b.position();
        // End-of-central-directory record: signature, two zeroed ints covering the disk numbers
        // and entry counts, a zero directory size, the offset and a zero comment length.
        b.putInt(0x06054b50).putInt(0).putInt(0).putInt(0).putInt(centralDir).putShort((short) 0);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }
}
