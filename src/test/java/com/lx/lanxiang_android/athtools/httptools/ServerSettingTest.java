/*
 * Tests ServerSetting.url. While its system property is unset, addresses are left alone; once it
 * is set, an http or https host is moved into the path under the base. clear removes the property
 * after each test so a value set here does not reach other tests in the same JVM.
 */
package com.lx.lanxiang_android.athtools.httptools;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/** The one setting that sends the coded hosts to the stand-in server. */
public class ServerSettingTest {

    @After
    public void clear() {
        System.clearProperty(ServerSetting.PROPERTY);
    }

    @Test
    public void unsetLeavesUrlsAsCoded() {
        assertEquals("https://mapi.study-portal.example/api/user/loginByMobile",
                ServerSetting.url("https://mapi.study-portal.example/api/user/loginByMobile"));
    }

    @Test
    public void setSendsEveryCodedHostToTheBaseKeepingPathAndQuery() {
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:4321");
        assertEquals("http://127.0.0.1:4321/mapi.study-portal.example/api/outline/getAppBanner?adv_flag=1",
                ServerSetting.url("https://mapi.study-portal.example/api/outline/getAppBanner?adv_flag=1"));
        // A bare host gains a trailing slash once it is moved into the path.
        assertEquals("http://127.0.0.1:4321/cdn-a.example/", ServerSetting.url("http://cdn-a.example"));
        // already pointed at the base, or not a web address: unchanged
        assertEquals("http://127.0.0.1:4321/x.example/a", ServerSetting.url("http://127.0.0.1:4321/x.example/a"));
        // Addresses with other schemes, such as file, are not rewritten.
        assertEquals("file:///sdcard/a.pdf", ServerSetting.url("file:///sdcard/a.pdf"));
    }
}
