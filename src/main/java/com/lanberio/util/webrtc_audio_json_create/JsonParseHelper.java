/*
 * Turns question-and-answer and camera-interaction JSON text into bean lists. Each parser first
 * builds an org.json array and returns an empty list, or null for getID, if that fails. Fields are
 * then read with opt getters, so missing keys give empty strings or zero instead of errors. The
 * questionInfo and answerInfo parts are JSON strings of their own, handed to JsonUtils.GsonToBean
 * through parseQuestion and parseAnswer. An error met while filling beans is printed and ends the
 * parse, and the beans built so far are kept.
 */
package com.lanberio.util.webrtc_audio_json_create;

import android.text.TextUtils;

import com.lanberio.bean.QABean;
import com.lanberio.bean.WebrtcInteractionBean;
import com.lanberio.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseHelper {
    /**
     * Expects an array of objects, each with "id", "ts" and "value". "value" is itself a JSON
     * string holding "questionInfo" and "answerInfo".
     */
    public static ArrayList<QABean> parseJsonArrayString(String json) {
        QABean bean;
        ArrayList<QABean> beans = new ArrayList<QABean>();

        JSONArray array = null;
        try {
            array = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return beans;

        }
        try {
            int length = array.length();
            JSONObject oldJason;
            for (int i = 0; i < length; i++) {

                oldJason = array.optJSONObject(i);
                // The first element that is not an object stops the loop and returns only the
                // beans collected before it.
                if (oldJason == null) {
                    return beans;
                }
                bean = new QABean();
                bean.id = oldJason.optString("id");
                bean.ts = oldJason.optLong("ts");
                // A missing "value" yields an empty string, which JSONObject rejects, so the catch
                // below ends the loop early.
                JSONObject object = new JSONObject(oldJason.optString("value"));
                bean.questionInfo = parseQuestion(object.optString("questionInfo"));
                bean.answerInfo = parseAnswer(object.optString("answerInfo"));

                beans.add(bean);
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return beans;
    }

    public static ArrayList<WebrtcInteractionBean.Bean> parseCamerList(String interactionList) {
        ArrayList<WebrtcInteractionBean.Bean> beans = new ArrayList<WebrtcInteractionBean.Bean>();
        // An empty or null input returns an empty list without any parsing.
        if(TextUtils.isEmpty(interactionList))return beans;
        JSONArray array = null;
        try {
            array = new JSONArray(interactionList);
        } catch (JSONException e) {
            e.printStackTrace();
            return beans;
        }

        WebrtcInteractionBean.Bean bean;
        try {
            int length = array.length();
            JSONObject oldJason;
            for (int i = 0; i < length; i++) {
                oldJason = array.optJSONObject(i);
                if (oldJason == null) {
                    return beans;
                }
                bean = new WebrtcInteractionBean.Bean();

                bean.userId = oldJason.optString("userId");
                final String info = oldJason.optString("info");
                // Entries without "info" are still added, carrying only userId.
                if (TextUtils.isEmpty(info)) {
                    beans.add(bean);
                    continue;
                }
                JSONObject object = new JSONObject(oldJason.optString("info"));
                bean.fromUserId = object.optString("fromUserId");
                bean.userName = object.optString("userName");
                bean.userRole = object.optString("userRole");

                bean.fromUserName = object.optString("fromUserName");
                bean.fromUserRole = object.optString("fromUserRole");
                beans.add(bean);
            }

        } catch (Exception e1) {
            // The catch takes any exception, not just JSON errors, so one bad entry ends the loop
            // and the list parsed so far is returned.
            e1.printStackTrace();
        }
        return beans;
    }
    private static QABean.AnswerInfo parseAnswer(String s) {


        return JsonUtils.GsonToBean(s, QABean.AnswerInfo.class);

    }

    private static QABean.QuestionInfo parseQuestion(String s) {
        return JsonUtils.GsonToBean(s, QABean.QuestionInfo.class);

    }

    /**
     * Reads one positional record: index 3 is the id, index 4 the timestamp and index 5 a JSON
     * string with questionInfo and answerInfo. The result holds at most one bean.
     */
    public static ArrayList<QABean> parseJson(String json) {
        QABean bean;
        ArrayList<QABean> beans = new ArrayList<QABean>();

        JSONArray array = null;
        try {
            array = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return beans;

        }
        try {
            bean = new QABean();
            bean.id = array.optString(3);
            bean.ts = array.optLong(4);

            JSONObject object = new JSONObject(array.optString(5));
            bean.questionInfo = parseQuestion(object.optString("questionInfo"));
            bean.answerInfo = parseAnswer(object.optString("answerInfo"));

            beans.add(bean);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return beans;
    }

    /**
     * Returns the id at index 3, an empty string when that index is absent, or null when the text
     * is not a JSON array.
     */
    public static String getID(String json) {
        JSONArray array = null;
        try {
            array = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return array.optString(3);
    }
}
