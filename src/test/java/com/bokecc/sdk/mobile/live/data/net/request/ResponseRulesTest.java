/*
 * Tests the parsing rules of the SDK's two request base classes without a network. An anonymous
 * request subclass gets an Outcome listener, parserTask reads a raw body, and finishTask passes
 * the result to the listener, which records it as one string. A last test goes through the stub
 * server to see what an HTTP error status produces.
 */
package com.bokecc.sdk.mobile.live.data.net.request;

import static com.bokecc.CcCloudSupport.await;
import static org.junit.Assert.assertEquals;


import com.bokecc.CcCloudSupport;
import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.dpcache.ResponseBean;
import com.bokecc.sdk.mobile.live.dpupdate.service.CheckUpdateRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How the SDK's two answer formats are read, and what an HTTP error gives.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseRulesTest {

    /** Records what the request's rules hand on. */
    private static class Outcome implements RequestListener {
        /**
         * The last outcome as text, either "ok value" or "failed code message", so each case is a
         * single string comparison.
         */
        String result;

        @Override
        public Object onParserBody(JSONObject body) {
            // Returns the value field of the object the rules pass in, or "whole" when it has
            // none, which shows which object that was.
            return body.optString("value", "whole");
        }

        @Override
        public boolean onHandleCode(int code, String message, Object result) {
            // Always returns false, so the listener claims no code.
            return false;
        }

        @Override
        public void onRequestSuccess(Object value) {
            result = "ok " + value;
        }

        @Override
        public void onRequestFailed(int code, String message) {
            result = "failed " + code + " " + message;
        }

        @Override
        public void onRequestCancel() {
        }
    }

    private static String legacy(String body) throws Exception {
        final Outcome outcome = new Outcome();
        LegacyRequest<Object> request = new LegacyRequest<Object>() {
            {
                // An instance initialiser sets the inherited listener field, since the request is
                // built without constructor arguments.
                requestListener = outcome;
            }
        };
        // parserTask then finishTask run in that order on the test thread, so the outcome is set
        // by the time the method returns.
        request.finishTask(request.parserTask(body));
        return outcome.result;
    }

    private static String data(String body) throws Exception {
        final Outcome outcome = new Outcome();
        DataRequest<Object> request = new DataRequest<Object>() {
            {
                requestListener = outcome;
            }
        };
        request.finishTask(request.parserTask(body));
        return outcome.result;
    }

    @Test
    public void legacyAnswersSucceedOnSuccessOrOkAndFailWithTheErrorsCode() throws Exception {
        assertEquals("ok 1", legacy("{\"success\":true,\"datas\":{\"value\":\"1\"}}"));
        assertEquals("ok 2", legacy("{\"success\":true,\"data\":{\"value\":\"2\"}}"));
        // When datas is an array, the listener gets an object with no value field, hence "whole".
        assertEquals("ok whole", legacy("{\"success\":true,\"datas\":[1,2]}"));
        // result "OK" is accepted in place of success true.
        assertEquals("ok 3", legacy("{\"result\":\"OK\",\"datas\":{\"value\":\"3\"}}"));
        // A failure takes its code and msg from the error object.
        assertEquals("failed 1003 观看密码错误", legacy("{\"success\":false,\"error\":{\"code\":1003,\"msg\":\"观看密码错误\"}}"));
        // A zero code falls back to errorCode, which gives 7.
        assertEquals("failed 7 bad", legacy("{\"success\":false,\"error\":{\"code\":0,\"errorCode\":7,\"msg\":\"bad\"}}"));
        // An error that is not an object gives code -1 together with the top-level msg.
        assertEquals("failed -1 gone", legacy("{\"error\":\"x\",\"msg\":\"gone\"}"));
    }

    @Test
    public void dataAnswersSucceedWithTheirDataAndFailWithTheErrorsMessage() throws Exception {
        assertEquals("ok 4", data("{\"success\":true,\"data\":{\"value\":\"4\"}}"));
        // A success without a data field hands on null.
        assertEquals("ok null", data("{\"success\":true}"));
        // This format reads the error's message field, not msg.
        assertEquals("failed 401 未登录", data("{\"success\":false,\"error\":{\"code\":401,\"message\":\"未登录\"}}"));
        // A body with neither success nor error fails with -1 and default_error.
        assertEquals("failed -1 default_error", data("{\"status\":\"?\"}"));
    }

    @Test
    public void anHttpErrorFailsWithItsStatus() {
        // Only this test needs the server, so it starts one here, and the finally block stops it
        // even when an assertion fails.
        CcCloudSupport cc = new CcCloudSupport();
        try {
            final String[] result = new String[1];
            new CheckUpdateRequest("https://dp-update.videocloud.example/api/none", new RequestCallback<ResponseBean.DataDTO>() {
                @Override
                public void onSuccess(ResponseBean.DataDTO dto) {
                    result[0] = "ok";
                }

                @Override
                public void onFailure(int code, String msg) {
                    result[0] = code + " " + msg;
                }
            });
            await("answer", () -> result[0] != null);
            // The failure code is the HTTP status, and the message contains it too.
            assertEquals("404 http code 404", result[0]);
            // The stub also records the request, which confirms that it was sent as a GET.
            assertEquals("GET", cc.server.last("dp-update.videocloud.example/api/none").method);
        } finally {
            cc.stop();
        }
    }
}
