/*
 * Holds the two visitor strings read from a JSON object, with plain getters and setters.
 */
package com.lx.lanxiang_android.bokecc.vodmodule.data;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitorInfo {

    private String visitorMes;
    private String visitorTip;

    /**
     * getString throws JSONException when either key is missing, so no object with only one field
     * filled is ever returned; a null result throws NullPointerException.
     */
    public VisitorInfo(JSONObject result) throws JSONException {
        JSONObject userInfo = result;
        visitorMes = userInfo.getString("visitorMes");
        visitorTip = userInfo.getString("visitorTip");
    }

    public String getVisitorMes() {
        return visitorMes;
    }

    public String getVisitorTip() {
        return visitorTip;
    }

    public void setVisitorMes(String visitorMes) {
        this.visitorMes = visitorMes;
    }

    public void setVisitorTip(String visitorTip) {
        this.visitorTip = visitorTip;
    }

    @Override
    public String toString() {
        return "VisitorInfo{" +
                "visitorMes='" + visitorMes + '\'' +
                ", visitorTip='" + visitorTip + '\'' +
                '}';
    }
}
