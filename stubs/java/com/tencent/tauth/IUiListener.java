// Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves: how a share ends.
package com.tencent.tauth;

public interface IUiListener {
    /** QQ shared; response is its answer (a JSONObject). */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
