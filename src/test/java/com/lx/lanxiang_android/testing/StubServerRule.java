package com.lx.lanxiang_android.testing;

import com.lx.lanxiang_android.athtools.httptools.ServerSetting;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

import stubserver.StubServer;

/**
 * Runs the stand-in server for one test: starts it on a free port, points the app's one setting
 * (system property lanxiang.server) at it, and forgets the app's request queue of an earlier
 * test. Use as {@code @Rule public StubServerRule server = new StubServerRule();}.
 */
public class StubServerRule extends ExternalResource {
    private StubServer server;

    @Override
    protected void before() {
        server = StubServer.start();
        System.setProperty(ServerSetting.PROPERTY, server.base());
        resetStatic("com.lx.lanxiang_android.athtools.httptools.VolleyUtils", "instance");
    }

    @Override
    protected void after() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    public StubServer server() {
        return server;
    }

    /** The last request the server got for host + path, e.g. "mapi.study-portal.example/api/user/loginByMobile". */
    public StubServer.Request last(String hostAndPath) {
        return server.last(hostAndPath);
    }

    static void resetStatic(String className, String field) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ClassNotFoundException e) {
            // not in the build yet
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
