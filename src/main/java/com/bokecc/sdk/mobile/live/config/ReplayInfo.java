/*
 * Holder for a replay's parsed timed data. Each list starts empty, and its setter replaces it with
 * the list passed, which is kept without copying.
 */
package com.bokecc.sdk.mobile.live.config;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawInterface;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A replay's broadcasts, pages and document events, each in time order.
 */
public class ReplayInfo {
    /**
     * Nothing here sorts; whoever sets these lists must hand them over already in time order.
     */
    private List<ReplayBroadCastMsg> broadCastMsgs = new ArrayList<>();
    private List<ReplayPageInfo> pageInfos = new ArrayList<>();
    /**
     * Typed by the interface ReplayDrawInterface, so any of its implementations can share this one
     * list.
     */
    private List<ReplayDrawInterface> drawDatas = new ArrayList<>();

    public List<ReplayBroadCastMsg> getBroadCastMsgs() {
        return broadCastMsgs;
    }

    public void setBroadCastMsgs(List<ReplayBroadCastMsg> broadCastMsgs) {
        this.broadCastMsgs = broadCastMsgs;
    }

    public List<ReplayPageInfo> getPageInfos() {
        return pageInfos;
    }

    public void setPageInfos(List<ReplayPageInfo> pageInfos) {
        this.pageInfos = pageInfos;
    }

    public List<ReplayDrawInterface> getDrawDatas() {
        return drawDatas;
    }

    public void setDrawDatas(List<ReplayDrawInterface> drawDatas) {
        this.drawDatas = drawDatas;
    }
}
