/*
 * Receives the outcome of startLogin: onLogin on success with the template and marquee, otherwise
 * onException with LOGIN_FAILED.
 */
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Marquee;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;

/**
 * Told how a replay log-in ended; both are called on the main thread.
 */
public interface DWLiveReplayLoginListener {

    void onLogin(TemplateInfo templateInfo, Marquee marquee);

    void onException(DWLiveException exception);
}
