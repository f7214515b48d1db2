/*
 * Receives co-hosting state: the allow flag with its thirdPartyType, then the speak events, each
 * handed over as a raw data string.
 */
package com.bokecc.sdk.mobile.live.core.socket.callback;

/**
 * Told of speaking with the teacher (co-hosting): whether it is allowed, and the speak events.
 */
public interface RoomSettingCallback {

    void onSpeakSetting(boolean allowSpeak, int thirdPartyType);

    void onAcceptSpeak(String data);

    void onSpeakPeerList(String data);

    void onSpeakMessage(String data);

    void onSpeakDisconnect(String data);

    void onSpeakDisconnectThirdParty(String data);
}
