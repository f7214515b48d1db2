/*
 * Parses a drawn lottery's result in one pass. The single values are read with optBoolean or
 * optString, and two string arrays are copied into lists in their JSON order.
 */
package com.bokecc.sdk.mobile.live.pojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The viewer's part in a drawn lottery: whether they won, their prize code, the prize, the
 * winners' names and the fields a winner is asked to fill in.
 */
public class LotteryWinInfo {
    private final boolean win;
    private final String lotteryCode;
    private final String prizeName;
    private final List<String> winners = new ArrayList<>();
    private final List<String> collectFields = new ArrayList<>();

    public LotteryWinInfo(JSONObject json) {
        // A missing win key reads as false, so a result without it counts as not won.
        win = json.optBoolean("win");
        lotteryCode = json.optString("lotteryCode");
        prizeName = json.optString("prizeName");
        JSONArray names = json.optJSONArray("winners");
        // A missing winners array leaves the list empty; each entry goes through optString, so
        // none is null.
        if (names != null) {
            for (int i = 0; i < names.length(); i++) {
                winners.add(names.optString(i));
            }
        }
        JSONArray fields = json.optJSONArray("collectFields");
        // collectFields is handled the same way: a missing array gives an empty list, and the
        // entries stay in their sent order.
        if (fields != null) {
            for (int i = 0; i < fields.length(); i++) {
                collectFields.add(fields.optString(i));
            }
        }
    }

    public boolean isWin() {
        return win;
    }

    public String getLotteryCode() {
        return lotteryCode;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public List<String> getWinners() {
        // This getter and getCollectFields hand out the internal lists, not copies.
        return winners;
    }

    public List<String> getCollectFields() {
        return collectFields;
    }
}
