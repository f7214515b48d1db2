/*
 * Supplies the play address lists for live and replay viewing; each getter rebuilds its list to
 * hold one fixed address, logs the list size, and returns the same list instance every time.
 */
package com.bokecc.sdk.mobile.live.pojo;

import com.bokecc.sdk.mobile.live.logging.ELog;

import java.util.ArrayList;

public class CCUrlConstants {

    private static final String TAG = "CCUrlConstants";

    private ArrayList<String> livePlayUrlHostList = new ArrayList<String>();

    private ArrayList<String> replayPlayUrlHostList = new ArrayList<String>();

    public ArrayList<String> getLivePlayUrlHostList() {

        // Clearing first stops repeated calls from piling up duplicates, so a caller holding the
        // returned list sees it reset to that single entry on the next call.
        this.livePlayUrlHostList.clear();

        this.livePlayUrlHostList.add("https://view.live-service.example/api/live/play");

        ELog.i(TAG,"getLivePlayUrlHostList?livePlayUrlHostList="+this.livePlayUrlHostList.size());


        return livePlayUrlHostList;
    }

    public ArrayList<String> getReplayPlayUrlHostList() {

        this.replayPlayUrlHostList.clear();

        this.replayPlayUrlHostList.add("https://view.live-service.example/api/record/vod");

        ELog.i(TAG,"getReplayPlayUrlHostList?replayPlayUrlHostList="+this.replayPlayUrlHostList.size());

        return replayPlayUrlHostList;
    }

}
