/*
 * Declares the steps a request's listener supplies, from parsing a JSON body to the final outcome;
 * BaseRequest invokes onRequestFailed and onRequestCancel on the main thread.
 */
package com.bokecc.common.http.listener;

import org.json.JSONObject;

/**
 * What a request does with its answer: parse the body, then either handle the result code itself
 * or be told of success, failure or cancel.
 */
public interface RequestListener {

    Object onParserBody(JSONObject body) throws Exception;

    boolean onHandleCode(int code, String message, Object result);

    void onRequestSuccess(Object result);

    void onRequestFailed(int code, String message);

    void onRequestCancel();
}
