/*
 * Parses a lottery event's id, name and status. The win info is attached later through its setter.
 * Status and haveLottery can be changed, so one object can follow the lottery as it moves on.
 * equals(LotteryAction) compares events by id and status only.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * One lottery of the room and where it stands: 0 started, 1 cancelled, 2 drawn (then with the
 * winners in its win info).
 */
public class LotteryAction {
    private String lotteryId;
    private String lotteryName;
    private int lotteryStatus;
    private boolean haveLottery;
    private LotteryWinInfo lotteryWinInfo;

    public LotteryAction(JSONObject json) {
        lotteryId = json.optString("lotteryId");
        lotteryName = json.optString("lotteryName");
        lotteryStatus = json.optInt("lotteryStatus");
        // When haveLottery is absent, it is true exactly when the JSON has a lotteryId key;
        // {"lotteryId":"x"} gives true and {} gives false.
        haveLottery = json.optBoolean("haveLottery", json.has("lotteryId"));
    }

    /** The same lottery in the same state. */
    public boolean equals(LotteryAction other) {
        // Takes a LotteryAction, not an Object, so it is an overload: hash-based collections and
        // equals(Object) still compare identity. Name, haveLottery and win info play no part, and
        // a null lotteryId matches only another null.
        return other != null && lotteryStatus == other.lotteryStatus
                && (lotteryId == null ? other.lotteryId == null : lotteryId.equals(other.lotteryId));
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public int getLotteryStatus() {
        return lotteryStatus;
    }

    public void setLotteryStatus(int lotteryStatus) {
        this.lotteryStatus = lotteryStatus;
    }

    public boolean isHaveLottery() {
        return haveLottery;
    }

    public void setHaveLottery(boolean haveLottery) {
        this.haveLottery = haveLottery;
    }

    public LotteryWinInfo getLotteryWinInfo() {
        return lotteryWinInfo;
    }

    public void setLotteryWinInfo(LotteryWinInfo lotteryWinInfo) {
        this.lotteryWinInfo = lotteryWinInfo;
    }
}
