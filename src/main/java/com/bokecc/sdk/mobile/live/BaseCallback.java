/*
 * DWLive's lottery calls pass each request's result or failure message through it.
 */
package com.bokecc.sdk.mobile.live;

/**
 * Gets one result, or the reason there is none.
 */
public interface BaseCallback<T> {

    void onSuccess(T result);

    void onError(String message);
}
