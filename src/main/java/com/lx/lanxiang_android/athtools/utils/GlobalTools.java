/*
 * Checks the common status/message JSON wrapper of a server reply and returns true only when
 * status is "0". Status "29" runs Identity(APP.context).getIdentity(); any other status shows the
 * message as a toast. Malformed JSON or a missing field returns false after printing the stack
 * trace.
 */
package com.lx.lanxiang_android.athtools.utils;

import com.lx.lanxiang_android.appmain.APP;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalTools {

    /**
     * Ignores str and returns the same object.
     */
    public GlobalTools init(String str){
        return this;
    }

    /*
     * 公用检查方法
     */
    public static boolean checkResult(String result) {
        try {
            JSONObject jo2 = new JSONObject(
                    result);

            // getString converts non-string values, so {"status":0} gives "0" and passes. A
            // missing status or message throws JSONException, which leads to false.
            String msg_code = jo2.getString("status");
            String msg = jo2.getString("message");

            if ("0".equals(msg_code)) {
                return true;
            }else if(msg_code.equals("29")){
                new Identity(APP.context).getIdentity();
            } else {
                ToastUtils.showToast(APP.context, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
