/*
 * Checks two address builders by exact string comparison: the live-room socket address built from
 * a JSON host table and a viewer, and the query string that HttpUtils appends to a request
 * address. Both assertions pin the encoding, the separators and what happens when an input is
 * missing.
 */
package com.bokecc.sdk.mobile.live.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.bokecc.common.http.util.HttpUtils;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The addresses the live room's socket and the SDK's requests are built with.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketIOHelperTest {

    @Test
    public void theRoomSocketAddressCarriesTheViewersSessionOrIsNullWithoutAHost() throws Exception {
        Viewer viewer = new Viewer(new JSONObject("{\"id\":\"v1\",\"name\":\"n\",\"key\":\"session 1\"}"));
        JSONObject params = new JSONObject("{\"primary\":\"chat.example:8443\"}");
        // With the flag true the scheme is https, and the host comes from the params entry named
        // by the fourth argument. The viewer's key "session 1" is form-encoded as
        // sessionid=session+1, between the fixed platform and terminal parameters.
        assertEquals("https://chat.example:8443/chat?platform=2&sessionid=session+1&terminal=1",
                SocketIOHelper.buildLiveUrl(params, viewer, true, "primary", "chat"));
        // A null viewer still yields a sessionid parameter, just empty, and a false flag switches
        // the scheme to http.
        assertEquals("http://chat.example:8443/chat?platform=2&sessionid=&terminal=1",
                SocketIOHelper.buildLiveUrl(params, null, false, "primary", "chat"));
        // A host name that is absent from params gives null rather than an address with no host.
        assertNull(SocketIOHelper.buildLiveUrl(params, viewer, true, "secondary", "chat"));
    }

    @Test
    public void queryParametersJoinWithTheRightSeparatorAndAreEncoded() {
        // LinkedHashMap keeps insertion order, so the parameters come out in the order put and the
        // expected strings are stable.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("name", "小 王");
        params.put("n", null);
        // The space in the value is form-encoded as + and the CJK characters as UTF-8 percent
        // escapes; a null value is written as the text null instead of being dropped.
        assertEquals("https://a.example/p?name=%E5%B0%8F+%E7%8E%8B&n=null",
                HttpUtils.appendQueryParams("https://a.example/p", params));
        // An address that already has a query gets & before the new pairs, not a second ?.
        assertEquals("https://a.example/p?x=1&name=%E5%B0%8F+%E7%8E%8B&n=null",
                HttpUtils.appendQueryParams("https://a.example/p?x=1", params));
        // An empty map returns the address unchanged, with no trailing ?.
        assertEquals("https://a.example/p", HttpUtils.appendQueryParams("https://a.example/p", new LinkedHashMap<>()));
    }
}
