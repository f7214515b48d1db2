/*
 * Receives broadcast-level events, one method per kind. Most carry no data, while announcements,
 * nickname changes, check-ins and ban state bring their value along.
 */
package com.bokecc.sdk.mobile.live.core.socket.callback;

import com.bokecc.sdk.mobile.live.pojo.PunchAction;

/**
 * Told of the broadcast's own events: start and end of the stream, bans, kick-out, announcements,
 * nickname changes and check-ins.
 */
public interface PublishCallback {

    void onAuthorized();

    void onPublishStream();

    void onEndStream(boolean endNormal);

    void onChangeToSender();

    void onChangeToReceiver();

    void onAnnouncement(boolean removed, String announcement);

    void onNickNameChange(String nickName);

    void onStartPunch(PunchAction punchAction);

    void onStopPunch(PunchAction punchAction);

    void onBanStateChanged(boolean banned);

    void onKickedOut();
}
