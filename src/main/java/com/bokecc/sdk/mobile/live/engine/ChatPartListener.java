/*
 * Callback for replay chat that arrives in pieces; each call carries one part as a TreeSet,
 * ordered by ReplayChatMsg's own comparison.
 */
package com.bokecc.sdk.mobile.live.engine;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;

import java.util.TreeSet;

/**
 * Gets each part of a replay's chat as it is downloaded, in time order.
 */
public interface ChatPartListener {
    void onChatPart(TreeSet<ReplayChatMsg> chatMsgs);
}
