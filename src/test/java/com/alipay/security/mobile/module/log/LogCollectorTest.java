/*
 * Robolectric test of LogCollector against a stub upload server. It sets up a folder of dated .log
 * files and starts the collector. It then polls until an expected file disappears, and only after
 * that checks what the server received and which files are left.
 */
package com.alipay.security.mobile.module.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.alibaba.fastjson.JSONArray;
import com.alipay.security.mobile.module.http.v2.LogUploader;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LogCollectorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public StubServerRule server = new StubServerRule();
    private File dir;

    @Before
    public void logs() throws Exception {
        dir = folder.newFolder("logs");
        write("20240101.log", "old");
        write("20240102.log", "crash at 10:02");
        // This name uses the current date in the same yyyyMMdd form, unlike the two fixed older
        // names.
        write(new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log", "today");
    }

    @Test
    public void uploadsTheLastFinishedLogAndDeletesTheFinishedOnes() throws Exception {
        // startUpload returns before the work is done, which is why the test waits for a file to
        // disappear instead of asserting at once.
        new LogCollector(dir.getPath(), new LogUploader("https://seclog.example/upload")).startUpload();

        awaitGone("20240102.log");
        JSONArray logs = server.server().data("securitylog").getJSONArray("logs");
        // A single entry arrives, and it carries the text of the newer of the two old logs, not
        // the oldest one or today's.
        assertEquals(1, logs.size());
        assertEquals("id", logs.getJSONObject(0).getString("type"));
        assertEquals("crash at 10:02", logs.getJSONObject(0).getString("error"));
        // Three files went in and one is left, so the collector deleted another log besides the
        // one it uploaded.
        assertEquals(1, dir.list().length);
    }

    @Test
    public void aRefusedUploadKeepsItsLog() throws Exception {
        // The upload goes to a path the stub server does not accept.
        new LogCollector(dir.getPath(), new LogUploader("https://seclog.example/nowhere")).startUpload();

        // The oldest log disappearing shows that the collector has run; the log whose upload
        // failed must still be there.
        awaitGone("20240101.log");
        assertTrue(new File(dir, "20240102.log").exists());
    }

    private void write(String name, String text) throws Exception {
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private void awaitGone(String name) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about five seconds, before the assertion below fails.
        for (int i = 0; i < 250 && new File(dir, name).exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(name + " still there", new File(dir, name).exists());
    }
}
