/*
 * Sends the same request through one HttpClient twice, first while the rule's server answers and
 * then after it has been stopped. It checks which ResultCode each outcome maps to. Only the
 * server's state differs between the two calls.
 */
package com.fm.openinstall.net;

import static org.junit.Assert.assertEquals;


import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Init retries only a FAIL, so a server's refusal must come back as ERROR and no answer as FAIL.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private static final String REGISTER = "https://openinstall.io/api/v2/android/lx8k2q/stats/register";

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aRefusalIsAnErrorAndNoAnswerIsAFail() {
        HttpClient client = new HttpClient();

        ApiResponse refused = client.request(REGISTER, Collections.singletonMap("installId", "nobody"), Collections.emptyMap());
        assertEquals(ResultCode.ERROR, refused.getResultCode());
        assertEquals("unknown install", refused.getMessage());

        // Stopping the rule's server leaves nothing listening, so the identical second request
        // gets no answer at all rather than a refusal.
        server.server().stop();
        ApiResponse unanswered = client.request(REGISTER, Collections.singletonMap("installId", "nobody"), Collections.emptyMap());
        assertEquals(ResultCode.FAIL, unanswered.getResultCode());
    }
}
