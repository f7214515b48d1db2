/*
 * Shows a payment-complete screen with two exits: the back area just closes it, and the course
 * link opens AllCourseActivity and then closes this screen. initView must bind both views before
 * initListener attaches this activity as their click handler, otherwise setOnClickListener would
 * run on null fields.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mycourse.activity.AllCourseActivity;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {


    private TextView pay_success_course;
    private RelativeLayout pay_success_back;

    @Override
    public int getViewId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        pay_success_back.setOnClickListener(this);
        pay_success_course.setOnClickListener(this);

    }

    @Override
    public void initView() {
        pay_success_course = (TextView) findViewById(R.id.pay_success_course);
        pay_success_back = (RelativeLayout) findViewById(R.id.pay_success_back);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_success_back: {
                finish();
                break;
            }
            case R.id.pay_success_course: {
                // The course list is started before finish(), so this screen leaves the back stack
                // and Back from the course list does not return here.
                startActivity(new Intent(PaySuccessActivity.this, AllCourseActivity.class));
               finish();
                break;
            }
        }

    }
}
