package com.bokecc.sdk.mobile.live.replay.pojo;

import com.bokecc.sdk.mobile.live.replay.page.ReplayPageType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page turn of a replay's data file: the page, the second it was shown at, the server time
 * (to order turns in the same second) and how many drawing files the page has.
 */
public class ReplayStaticPageInfo {
    private final String docId;
    private final String docName;
    private final int pageNum;
    private final String url;
    private final int time;
    private final long serverTime;
    private final int drawShardCount;

    public ReplayStaticPageInfo(JSONObject json) {
        docId = json.optString("docId");
        docName = json.optString("docName");
        pageNum = json.optInt("pageNum");
        url = json.optString("url");
        time = json.optInt("time");
        serverTime = json.optLong("serverTime");
        drawShardCount = json.optInt("drawShardCount");
    }

    public static List<ReplayStaticPageInfo> toList(String text) throws JSONException {
        JSONArray array = new JSONArray(text);
        List<ReplayStaticPageInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new ReplayStaticPageInfo(array.getJSONObject(i)));
        }
        return list;
    }

    /** The pages for the viewer: all turns, or with DISTINCT each document page once, first turn kept. */
    public static ArrayList<ReplayPageInfo> toReplayPageInfoList(ArrayList<ReplayStaticPageInfo> list, ReplayPageType type) {
        ArrayList<ReplayPageInfo> result = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (ReplayStaticPageInfo page : list) {
            if (type == ReplayPageType.DISTINCT && !seen.add(page.docId + "-" + page.pageNum)) {
                continue;
            }
            result.add(new ReplayPageInfo(page.docId, page.docName, page.pageNum, page.url, page.time));
        }
        return result;
    }

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getUrl() {
        return url;
    }

    public int getTime() {
        return time;
    }

    public long getServerTime() {
        return serverTime;
    }

    public int getDrawShardCount() {
        return drawShardCount;
    }
}
