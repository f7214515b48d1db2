/*
 * Fetches the course by the course_id extra to show its protocol text, and closes on either
 * button; only agree posts the sticky ProtocolEvent. The text is filled only when the answer has
 * status 0 and a data object; on any other answer the view keeps whatever the layout gives it.
 * Because the post is sticky, the course screen receives it even if it subscribes only after this
 * screen has closed.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.CourseBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.ProtocolEvent;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.TreeMap;

/**
 * The sign-up protocol of a course that asks for one (is_protocol): shows its text; agreeing
 * posts a sticky ProtocolEvent, on which the course screen opens the sign-up form, and closes.
 */
public class ProtocolActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout protocol_back;
    private TextView protocol_content;
    private Button protocol_agree;
    private String course_id;
    private SPUtils spUtils;

    @Override
    public int getViewId() {
        return R.layout.activity_protocol;
    }

    @Override
    public void initView() {
        protocol_back = findViewById(R.id.protocol_back);
        protocol_content = findViewById(R.id.protocol_content);
        protocol_agree = findViewById(R.id.protocol_agree);
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        course_id = getIntent().getStringExtra("course_id");
        TreeMap<String, String> params = new TreeMap<>();
        params.put("course_id", course_id);
        // Only course_id is signed, though the user id is also passed to Obtain.getCourse.
        String sign = PhoneInfo.getSign(new String[]{"course_id"}, params);
        Obtain.getCourse(course_id, spUtils.getUserID(), sign, new NewUrlCallback() {
            @Override
            public void success(String response) {
                // fastjson fills CourseBeans by matching JSON keys to its fields, and status and
                // data are checked before protocol_content is read.
                CourseBeans course = JSON.parseObject(response, CourseBeans.class);
                if (course.getStatus() == 0 && course.getData() != null) {
                    protocol_content.setText(course.getData().getProtocol_content());
                }
            }

            @Override
            public void error(int code, String message) {
            }
        });
    }

    @Override
    public void initListener() {
        protocol_back.setOnClickListener(this);
        protocol_agree.setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.protocol_agree) {
            EventBus.getDefault().postSticky(new ProtocolEvent());
        }
        // Back and agree both end here, so the screen always closes on a click; back leaves no
        // event behind.
        finish();
    }
}
