/*
 * Parses JSON-array replies to WebRTC interaction commands and routes them to one shared
 * WebrtcInteractC_Callback. setRequestCallback switches on the command code; a code of -1 instead
 * means the sub key selects a point-to-point message type, handled by dealPoint2PointMsg. Video
 * and audio state replies, and point-to-point type 5, become a WebrtcInteractionBean built from
 * the lists at array indexes 3 and 4.
 */
package com.lanberio.live;

import com.lanberio.bean.WebrtcInteractionBean;
import com.lanberio.callback.WebrtcInteractC_Callback;
import com.lanberio.type.LiveMessage;
import com.lanberio.util.log.LogUtils;
import com.lanberio.util.webrtc_audio_json_create.JsonParseHelper;

import org.json.JSONArray;
import org.json.JSONException;

public class NaitveLiveHelper {
    /**
     * Command code meaning the message is point-to-point, with its type carried by the sub key.
     */
    private final static int INVALUED = -1;

    /**
     * Public so DBYSDK can set it and read it directly; every handler here forwards to it.
     */
    public WebrtcInteractC_Callback webrtcInteractC_callback;

    public void setRequestCallback(int CmderBack, int subKey, String jsonStr) {
        // The sub key becomes the point-to-point type, and the JSON is parsed there instead.
        if (CmderBack == INVALUED) {
            dealPoint2PointMsg(subKey, jsonStr);
            return;
        }
        // Malformed JSON is printed and dropped without logging, unlike in dealPoint2PointMsg.
        JSONArray responseObj = null;
        try {
            responseObj = new JSONArray(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The command codes WEBRTC_PULL_VIDEO_STATE and WEBRTC_PULL_AUDIO_STATE become the "show" and
        // "talk" lists; WEBRTC_QA is handled as point-to-point type 1.
        switch (CmderBack) {
            case LiveMessage.WEBRTC_PULL_VIDEO_STATE:
                dealInteractionStatResult("show", responseObj);
                break;
            case LiveMessage.WEBRTC_PULL_AUDIO_STATE:
                dealInteractionStatResult("talk", responseObj);
                break;
            // interaction results, forwarded with the value at index 2
            case LiveMessage.WEBRTC_REQ_Interaction:
            case LiveMessage.WEBRTC_Abort_Interaction:
            case LiveMessage.WEBRTC_Accept_Interaction:
            case LiveMessage.WEBRTC_Quit_Interaction:
                if (webrtcInteractC_callback != null) {
                    webrtcInteractC_callback.dealInteractionResult(CmderBack, responseObj.optString(2));
                }
                break;
            case LiveMessage.WEBRTC_QA:
                // Because the message goes through type 1, only the array at index 3 reaches
                // parseQACallback.
                dealPoint2PointMsg(1, jsonStr);
                break;
            default:
                break;
        }
    }

    /**
     * Types 2 and 3 forward the original text whole, and type 5 takes its list name from index 2;
     * for example, ["x","y","show",[..],[..]] builds a "show" bean. Types other than 1, 2, 3 and 5
     * are parsed and then ignored.
     */
    private void dealPoint2PointMsg(int cppMsgType, String jsonStr) {
        JSONArray responseObj = null;
        try {
            responseObj = new JSONArray(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e("setRequestCallback type:" + cppMsgType + ",JSONException:" + e.toString() + ",json:" + jsonStr);
            return;
        }
        switch (cppMsgType) {
            case 1: {
                if (webrtcInteractC_callback != null && responseObj.optJSONArray(3) != null) {
                    webrtcInteractC_callback.parseQACallback(cppMsgType, responseObj.optJSONArray(3).toString());
                }
                break;
            }
            case 2:
            case 3: {
                if (webrtcInteractC_callback != null) {
                    webrtcInteractC_callback.parseQACallback(cppMsgType, jsonStr);
                }
                break;
            }
            case 5: {
                dealInteractionStatResult(responseObj.optString(2), responseObj);
                break;
            }

        }
    }

    /**
     * A missing or non-array entry at index 3 or 4 leaves joined or inqueue null rather than
     * empty. The callback is used without a null check, so it must be set before any state reply
     * arrives.
     */
    public void dealInteractionStatResult(String command, JSONArray responseObj) {
        WebrtcInteractionBean webrtcInteractionBean = new WebrtcInteractionBean();
        webrtcInteractionBean.type = command;
        if (responseObj.optJSONArray(3) == null) {
            webrtcInteractionBean.joined = null;
        } else {
            webrtcInteractionBean.joined = JsonParseHelper.parseCamerList(responseObj.optJSONArray(3).toString());
        }
        if (responseObj.optJSONArray(4) == null) {
            webrtcInteractionBean.inqueue = null;
        } else {
            webrtcInteractionBean.inqueue = JsonParseHelper.parseCamerList(responseObj.optJSONArray(4).toString());
        }
        webrtcInteractC_callback.parseCarmeListCallback(webrtcInteractionBean);
    }
}
