/*
 * Opens QuestionActivity when the enabled join control is clicked, passing the exam's url, type,
 * id and times from the SignupCallback and its activity, and then finishes that activity.
 */
package com.lx.lanxiang_android.athmodules.home.activity;

import android.content.Intent;
import android.view.View;

import com.lx.lanxiang_android.other.modeltest.QuestionActivity;

class SignupClickListener implements View.OnClickListener {
    public final SignupCallback signupCallback;

    public SignupClickListener(SignupCallback signupCallback) {
        this.signupCallback = signupCallback;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(signupCallback.activity,QuestionActivity.class);
        // Time left until the end: with endTime 5000 and nowTime 4200, 800 is sent as "now"; after
        // the end time, the value is negative.
        int start = signupCallback.endTime - signupCallback.activity.nowTime;
        intent.putExtra("question","3");
        intent.putExtra("url",ModelDetailActivity.getUrlField(signupCallback.activity));
        intent.putExtra("type",ModelDetailActivity.getExamtype(signupCallback.activity));
        intent.putExtra("id",ModelDetailActivity.getExamid(signupCallback.activity));
        intent.putExtra("now",start);
        intent.putExtra("fav_type","3");
        intent.putExtra("startime",signupCallback.startTime);
        intent.putExtra("entertime",signupCallback.enterTime);
        intent.putExtra("end_time",signupCallback.endTime);
        signupCallback.activity.startActivity(intent);
        // The detail screen is finished after the launch, so it is no longer on the back stack.
        signupCallback.activity.finish();
    }
}
