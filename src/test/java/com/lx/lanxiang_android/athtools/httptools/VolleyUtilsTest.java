/*
 * Sends requests through HttpFactroy's Volley client to the stub server, checking what reaches the
 * server and what comes back through the callback. Each test launches the app first, then waits on
 * the main looper until the callback fills answer. Failures must arrive as error code 404 with no
 * success, and a failing post must also show a toast.
 */
package com.lx.lanxiang_android.athtools.httptools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeMap;

import stubserver.StubServer;

/** The request funnel every screen uses (Obtain → HttpFactroy → VolleyUtils). */
@RunWith(RobolectricTestRunner.class)
public class VolleyUtilsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Slot 0 holds the success body and slot 1 the error code as text. Each test gets a new
     * instance, so both start null.
     */
    private final String[] answer = new String[2];

    private final NewUrlCallback callback = new NewUrlCallback() {
        @Override
        public void success(String response) {
            answer[0] = response;
        }

        @Override
        public void error(int code, String msg) {
            answer[1] = String.valueOf(code);
        }
    };

    @Test
    public void aGetGoesToTheSettingsServerWithTheClientFieldsAndAnswersOnTheMainThread() {
        AppDriver.launch(AppDriver.launcherIntent());
        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_id", "1");
        params.put("token", "token0001");
        HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGet("https://mapi.study-portal.example/api/user/checkToken", params, callback);

        assertTrue(AppDriver.waitUntil(() -> answer[0] != null, 5000));
        assertTrue(answer[0].contains("\"status\":\"0\""));
        // The server keeps the last request for each path, and the fields the client adds (client,
        // key and version) are read from it.
        StubServer.Request got = server.last("mapi.study-portal.example/api/user/checkToken");
        assertEquals("android", got.param("client"));
        assertEquals("YOUR_CLIENT_KEY", got.param("key"));
        assertEquals("1.0.1", got.param("version"));
    }

    @Test
    public void aFailedGetIsReportedAs404() {
        AppDriver.launch(AppDriver.launcherIntent());
        HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGet("https://mapi.study-portal.example/api/nothing/here", new TreeMap<>(), callback);

        assertTrue(AppDriver.waitUntil(() -> answer[1] != null, 5000));
        assertEquals("404", answer[1]);
        // The success slot stays null, showing that only the error path ran.
        assertNull(answer[0]);
    }

    @Test
    public void aPostTheServerFailsShowsAToastAndIsReportedAs404() {
        AppDriver.launch(AppDriver.launcherIntent());
        HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doPost("https://mapi.study-portal.example/api/nothing/here", new TreeMap<>(), callback);

        // The toast is awaited before the callback, and each wait has its own 5 seconds.
        assertTrue(AppDriver.waitUntil(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(AppDriver.waitUntil(() -> answer[1] != null, 5000));
        assertEquals("404", answer[1]);
        assertNull(answer[0]);
    }
}
