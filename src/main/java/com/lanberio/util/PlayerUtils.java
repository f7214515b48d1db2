/*
 * Converts whiteboard, chat, vote and camera-reply data between wire formats and app objects.
 * changeLine checks the shared RoomPolicyConfig map before flattening drawing points. Chat records
 * arrive as maps of byte arrays and become ChatBean objects. The other helpers build small
 * JSON-array strings or keep running vote totals in a JSONObject owned by the caller.
 */
package com.lanberio.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanberio.bean.ChatBean;
import com.lanberio.bean.DrawPointBean;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerUtils {
    /**
     * 处理画线数据
     * @param drawPointBeans
     * @return
     */
    public static float[] changeLine(ArrayList<DrawPointBean> drawPointBeans) {
        // Returns null when the denyDraw key is present with the value "true".
        String status = RoomPolicyConfig.configMap.get(RoomPolicyConfig.DENY_DRAW);
        if (null != status && "true".equals(status)) {
            return null;
        }
        if (drawPointBeans != null) {
            // Points are interleaved as x0, y0, x1, y1 and so on, so three points give a
            // six-element array, and an empty list gives an empty array, not null.
            float[] linePoint = new float[drawPointBeans.size() * 2];
            for (int index = 0; index < drawPointBeans.size(); index++) {
                linePoint[2 * index] = drawPointBeans.get(index).drawX;
                linePoint[2 * index + 1] = drawPointBeans.get(index).drawY;
            }
            return linePoint;
        }
        return null;
    }

    public static boolean checkSendAV(int role) {
        // Only roles 1 and 2 pass; every other value, including 0, returns false.
        return role == 2 || role == 1;
    }

    /**
     * 处理聊天数据
     * @param value
     * @return
     */
    public static ArrayList<ChatBean> getChatBeanArray(ArrayList<HashMap<String, byte[]>> value) {
        ArrayList<ChatBean> chatBeanArrayList = new ArrayList<>();
        try {
            // A null list throws inside the try and yields an empty result; a missing key or
            // unparsable number stops the loop, keeping the records converted so far and dropping
            // the rest.
            for (HashMap<String, byte[]> stringHashMap : value) {
                String username = new String(stringHashMap.get("username"), "utf-8");
                int role = Integer.parseInt(new String(stringHashMap.get("role")));
                String msg = new String(stringHashMap.get("msg"), "utf-8");
                // URL-decoded after UTF-8 decoding, so hi%20there becomes "hi there" and a '+'
                // becomes a space.
                msg = URLDecoder.decode(msg, "UTF-8");
                // Parsed as a double and truncated to long, so 12.9 becomes 12.
                double timestamp = Double.valueOf(new String(stringHashMap.get("timestamp"), "utf-8"));
                String uid = new String(stringHashMap.get("uid"), "utf-8");
                ChatBean chatBean = new ChatBean(username, uid, role, msg, (long) timestamp, false);
                chatBeanArrayList.add(chatBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return chatBeanArrayList;
    }

    /**
     * 构造rpc请求数据
     * @param uid
     * @return
     */
    public static String getDownHandStr(String uid) {
        JSONArray array = new JSONArray();
        // Gives a one-element array such as ["u1"].
        array.put(uid);
        return array.toString();
    }

    /**
     * 处理白板消息
     * @param wbMessageId
     * @param wbMessageTopic
     * @return
     */
    public static String processCmd(@NonNull String wbMessageId, @NonNull String wbMessageTopic) {
        String strCmd = wbMessageTopic;
        // @NonNull is only an annotation; an empty topic returns null.
        if (TextUtils.isEmpty(wbMessageTopic)) {
            return null;
        }
        // The topic is split on commas: with id "/delete" and topic "del,p1", the result is
        // ["/delete",{"t":"del","d":"p1"}]. A second part of exactly true or false is written as a
        // JSON boolean instead, parts after the second are ignored, and a topic without a comma is
        // returned unchanged.
        String[] arrCmd =wbMessageTopic.split(",");
        if (arrCmd.length >= 2 && "true".equals(arrCmd[1])) {
            // ["/deleteall",{"t":"del","d":true}] 全部删除
            strCmd = "["+"\""+wbMessageId+"\""+",{\"t\":"+"\"" + arrCmd[0]+"\""+","+"\"d\":true"+"}]";
        } else if (arrCmd.length >= 2 && "false".equals(arrCmd[1])) {
            // ["/deleteall",{"t":"del","d":false}] 全部删除
            strCmd = "["+"\""+wbMessageId+"\""+",{\"t\":"+"\"" + arrCmd[0]+"\""+","+"\"d\":false"+"}]";
        } else if (arrCmd.length >= 2) {
            // ["/delete",{"t":"del","d":"pid_ppt_comet_94lt7-negor6-r5fk12-be1hkf-3"}] 是删除某一条
            strCmd = "["+"\""+wbMessageId+"\""+",{\"t\":"+"\"" + arrCmd[0]+"\""+","+"\"d\":"+"\""+arrCmd[1]+"\""+"}]";
        }
        return strCmd;
    }

    /**
     * Adds the counts for options 0 to 5 from both objects, returns them under the letters A to F
     * and writes the sums back into voteA. For example, voteA {"0":2} and jsonVoteA {"0":3,"1":1}
     * return {"A":5,"B":1,"C":0,...}, and voteA becomes {"0":5,"1":1,"2":0,...}. With a null
     * voteA, a fresh object receives the sums, so the caller never sees them; a null jsonVoteA
     * returns an empty object.
     */
    public static JSONObject processVoteInfo(JSONObject jsonVoteA, JSONObject voteA) {
        JSONObject voteTemp = new JSONObject();
        if (jsonVoteA != null) {
            try {
                if (voteA == null) {
                    voteA = new JSONObject();
                }
                // optInt yields 0 for a missing or non-numeric key, so absent options count as
                // zero.
                voteTemp.put("A", voteA.optInt("0") + jsonVoteA.optInt("0"));
                voteTemp.put("B", voteA.optInt("1") + jsonVoteA.optInt("1"));
                voteTemp.put("C", voteA.optInt("2") + jsonVoteA.optInt("2"));
                voteTemp.put("D", voteA.optInt("3") + jsonVoteA.optInt("3"));
                voteTemp.put("E", voteA.optInt("4") + jsonVoteA.optInt("4"));
                voteTemp.put("F", voteA.optInt("5") + jsonVoteA.optInt("5"));

                voteA.put("0", voteTemp.optInt("A"));
                voteA.put("1", voteTemp.optInt("B"));
                voteA.put("2", voteTemp.optInt("C"));
                voteA.put("3", voteTemp.optInt("D"));
                voteA.put("4", voteTemp.optInt("E"));
                voteA.put("5", voteTemp.optInt("F"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return voteTemp;
    }

    /**
     * 重置投票计数
     * @param jsonVoteA
     */
    public static void resetVoteInfo(JSONObject jsonVoteA) {
        try {
            // Counts are reset to the string "0", which processVoteInfo still reads as 0 because
            // optInt parses numeric strings.
            jsonVoteA.put("0", "0");
            jsonVoteA.put("1", "0");
            jsonVoteA.put("2", "0");
            jsonVoteA.put("3", "0");
            jsonVoteA.put("4", "0");
            jsonVoteA.put("5", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static String setSendMyCameraJson(String uid, int errorcode) {
        try {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            boolean success = false;
            JSONObject jsonObjectData = new JSONObject();
            // Only errorcode 0 counts as success; the result has the form
            // [uid,{"d":{"success":true,"errorCode":0},"t":"ACR"}].
            if (errorcode == 0) {
                success = true;
            }
            jsonObjectData.put("success", success);
            jsonObjectData.put("errorCode", errorcode);
            object.put("d", jsonObjectData);
            object.put("t", "ACR");
            array.put(uid);
            array.put(object);
            return array.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
