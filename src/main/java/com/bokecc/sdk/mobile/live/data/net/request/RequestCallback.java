/*
 * Generic outcome callback: onSuccess receives the parsed value, onFailure a code and message.
 */
package com.bokecc.sdk.mobile.live.data.net.request;

public interface RequestCallback<T> {

  void onSuccess(T t);

  void onFailure(int code, String msg);

}
