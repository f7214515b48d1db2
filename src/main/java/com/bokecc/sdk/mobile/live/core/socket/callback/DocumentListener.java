/*
 * Receives live document events, either as a parsed page or as raw JSON strings for drawings and
 * animation steps.
 */
package com.bokecc.sdk.mobile.live.core.socket.callback;

import com.bokecc.sdk.mobile.live.pojo.PageInfo;

/**
 * Told of the teacher's document events: page changes, drawing and animation steps.
 */
public interface DocumentListener {

    void onPageChange(PageInfo pageInfo);

    void onDraw(String drawJson);

    void onAnimationChange(String animationJson);
}
