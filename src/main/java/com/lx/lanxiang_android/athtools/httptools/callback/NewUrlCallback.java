/*
 * A pair of methods an implementer fills in to receive the result of one request.
 */
package com.lx.lanxiang_android.athtools.httptools.callback;

/**
 * The answer of one request made through Ihttp: success gets the response body as text, error a
 * code and the failure's message.
 */
public interface NewUrlCallback {
    void success(String response);

    void error(int code, String msg);
}
