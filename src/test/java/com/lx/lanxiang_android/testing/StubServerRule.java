/*
 * A JUnit rule around each test. Before the test it gives the app's package a signature, starts
 * the server and points ServerSetting's system property at its base address. It also clears
 * statics that would carry an earlier test's state. After the test it clears the property, stops
 * the server and resets Glide's tag flag. Tests reach the server, its stored data and its recorded
 * requests through server() and last().
 */
package com.lx.lanxiang_android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import androidx.core.content.FileProvider;

import com.bumptech.glide.request.target.ViewTarget;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubserver.StubServer;

/**
 * Runs the stand-in server for one test: starts it on a free port, points the app's one setting
 * (system property lanxiang.server) at it, and forgets the app's request queue of an earlier
 * test. Afterwards it lets the next test's APP.onCreate set Glide's view tag again, which Glide
 * refuses once an image has loaded, so every test that shows an image must use this rule. Use as
 * {@code @Rule public StubServerRule server = new StubServerRule();}.
 */
public class StubServerRule extends ExternalResource {
    private StubServer server;

    @Override
    protected void before() {
        // An installed app is always signed; this build carries a debug key, not the release key
        // that HomeActivity's signature check (APP.pwd) asks for, so that check closes Home.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[]{new Signature("30820d0b")};
        server = StubServer.start();
        // Set before any screen launches, so the app's requests from this test go to this server.
        System.setProperty(ServerSetting.PROPERTY, server.base());
        // Reset by class name through reflection, so a request queue built for an earlier test's
        // server is not reused.
        resetStatic("com.lx.lanxiang_android.athtools.httptools.VolleyUtils", "instance");
        // Lets AppDriver.launch give the field to this test's first screen.
        APP.activity = null;
        // FileProvider keeps the storage roots it first read for the whole process; each test has
        // its own storage directories.
        setStatic(FileProvider.class, "sCache", new java.util.HashMap<>());
    }

    @Override
    protected void after() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
        // Glide stays for the whole process: a window of this test may still draw in the next
        // one (a late answer changes it) and load its images through it.
        setStatic(ViewTarget.class, "isTagUsedAtLeastOnce", false);
    }

    public StubServer server() {
        return server;
    }

    /** The last request the server got for host + path, e.g. "mapi.study-portal.example/api/user/loginByMobile". */
    public StubServer.Request last(String hostAndPath) {
        return server.last(hostAndPath);
    }

    /**
     * A class not on the classpath is skipped silently; a missing field still fails through
     * setStatic.
     */
    static void resetStatic(String className, String field) {
        try {
            setStatic(Class.forName(className), field, null);
        } catch (ClassNotFoundException e) {
            // not in the build yet
        }
    }

    /**
     * Only for static fields, since set is given a null receiver. Reflection errors become
     * IllegalStateException, so a renamed field fails the test at once.
     */
    static void setStatic(Class<?> type, String field, Object value) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
