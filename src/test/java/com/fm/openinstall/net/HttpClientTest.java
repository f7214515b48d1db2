package com.fm.openinstall.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lx.lanxiang_android.athtools.httptools.ServerSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import stubserver.StubServer;

/**
 * Init retries only a FAIL, so a server's refusal must come back as ERROR and no answer as FAIL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // until appmain.APP compiles (the start issue)
public class HttpClientTest {
    private static final String REGISTER = "https://openinstall.io/api/v2/android/lx8k2q/stats/register";

    @After
    public void clearSetting() {
        System.clearProperty(ServerSetting.PROPERTY);
    }

    @Test
    public void aRefusalIsAnErrorAndNoAnswerIsAFail() {
        StubServer server = StubServer.start();
        System.setProperty(ServerSetting.PROPERTY, server.base());
        HttpClient client = new HttpClient();

        ApiResponse refused = client.request(REGISTER, Collections.singletonMap("installId", "nobody"), Collections.emptyMap());
        assertEquals(ResultCode.ERROR, refused.getResultCode());
        assertEquals("unknown install", refused.getMessage());

        server.stop();
        ApiResponse unanswered = client.request(REGISTER, Collections.singletonMap("installId", "nobody"), Collections.emptyMap());
        assertEquals(ResultCode.FAIL, unanswered.getResultCode());
    }
}
