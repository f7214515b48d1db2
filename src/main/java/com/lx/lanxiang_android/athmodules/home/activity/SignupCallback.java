/*
 * Handles the reply to a signup request for the exam shown in ModelDetailActivity, using the
 * enter, end and start times given at construction. When both the raw and parsed status are 0, it
 * shows a toast and restyles the signup and join controls, depending on whether enterTime is still
 * after activity.nowTime. In the later case, join is enabled and linked to a SignupClickListener.
 * Status "29" closes the activity and calls Identity, other statuses show the server's message,
 * and network errors are ignored.
 */
package com.lx.lanxiang_android.athmodules.home.activity;

import android.graphics.Color;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.home.beans.ModelDetailBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Identity;

import org.json.JSONException;
import org.json.JSONObject;

class SignupCallback implements NewUrlCallback {
    /**
     * These are compared with activity.nowTime, so they must use the same units.
     */
    public final int enterTime;
    public final int endTime;
    public final int startTime;
    public final ModelDetailActivity activity;

    public SignupCallback(ModelDetailActivity activity, int enterTime, int endTime, int startTime) {
        this.activity = activity;
        this.enterTime = enterTime;
        this.endTime = endTime;
        this.startTime = startTime;
    }

    @Override
    public void success(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String status = jsonObject.getString("status");
            if (status.equals("0")) {
                final ModelDetailBeans beans = JSON.parseObject(data, ModelDetailBeans.class);
                if (beans.getStatus() == 0) {
                    Toast.makeText(activity, "\u62a5\u540d\u6210\u529f", Toast.LENGTH_SHORT).show();
                    // Strictly greater: with enterTime 1000, a nowTime of 900 takes this branch,
                    // while a nowTime of 1000 enables join.
                    if (enterTime > activity.nowTime) {
                        ModelDetailActivity.getModelDetailSignup(activity).setText("\u5df2\u62a5\u540d");
                        ModelDetailActivity.getModelDetailSignup(activity).setTextColor(Color.WHITE);
                        ModelDetailActivity.getModelDetailSignup(activity).setBackgroundColor(activity.getResources().getColor(R.color.bg_transparent));
                        ModelDetailActivity.getModelDetailJoin(activity).setBackgroundColor(activity.getResources().getColor(R.color.bg_half_55));
                        ModelDetailActivity.getModelDetailJoin(activity).setEnabled(false);
                    } else {
                        ModelDetailActivity.getModelDetailSignup(activity).setText("\u8fdb\u5165");
                        ModelDetailActivity.getModelDetailSignup(activity).setTextColor(Color.WHITE);
                        ModelDetailActivity.getModelDetailSignup(activity).setBackgroundColor(activity.getResources().getColor(R.color.lanxiang));
                        ModelDetailActivity.getModelDetailJoin(activity).setBackgroundColor(activity.getResources().getColor(R.color.lanxiang));
                        ModelDetailActivity.getModelDetailJoin(activity).setEnabled(true);
                        // The listener keeps this callback to reach the activity and the three
                        // times.
                        ModelDetailActivity.getModelDetailJoin(activity).setOnClickListener(new SignupClickListener(this));
                    }
                }
            } else if (status.equals("29")){
                activity.finish();
                new Identity(activity).getIdentity();
            } else {
                // A reply without "message" throws JSONException, which is caught below.
                String message = jsonObject.getString("message");
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error(int errorCode, String error) {
    }
}
