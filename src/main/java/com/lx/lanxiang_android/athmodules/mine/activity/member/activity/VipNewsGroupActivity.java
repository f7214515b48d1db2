/*
 * Loads one page of a segment's sub-modules from the same endpoint the mock list uses and shows
 * them in a `RecyclerView` through `VipGroupNewsAdapter`. `initView` must find the views before
 * `initData` uses them. `initData` reads the intent extras, builds the list and adapter, and calls
 * `getSubData()` once. The adapter is given `is_expired`, `course_id` and `member_name`, so any
 * expiry handling on taps lives there. The back view only finishes the screen.
 */
package com.lx.lanxiang_android.athmodules.mine.activity.member.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.member.adapter.VipGroupNewsAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.VipInformationBean;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class VipNewsGroupActivity extends BaseActivity implements View.OnClickListener {
    private String course_show_type;
    private SPUtils spUtils;
    private RelativeLayout back_parent;
    private String seg_id, title, is_expired, course_id, course_title;
    /**
     * Held as a string and never changed, so `String.valueOf(page)` always sends "0" and only the
     * first page is ever requested.
     */
    private String page = "0";
    private ArrayList<VipInformationBean.DataBean.SubModulesBean> list;
    private VipGroupNewsAdapter vipExamNewsAdapter;
    private RecyclerView vipnews_rv;
    private String member_name;
    private String pid;
    private TextView title_name;


    @Override
    public int getViewId() {
        return R.layout.activity_vip_news;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(VipNewsGroupActivity.this);
        Intent intent = getIntent();
        seg_id = intent.getStringExtra("seg_id");
        title = intent.getStringExtra("title");
        is_expired = intent.getStringExtra("is_expired");
        course_id = intent.getStringExtra("course_id");
        course_title = intent.getStringExtra("course_title");
        member_name = intent.getStringExtra("member_name");
        pid = intent.getStringExtra("pid");
        title_name.setText(course_title);
        vipnews_rv.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        // Shares `list` with this activity, so rows appended in `getSubData` appear after
        // `notifyDataSetChanged`; the last argument is an empty string.
        vipExamNewsAdapter = new VipGroupNewsAdapter(this,list,is_expired,course_id,member_name,"");
        vipnews_rv.setAdapter(vipExamNewsAdapter);
        getSubData();
    }

    @Override
    public void initListener() {
        back_parent.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }


    @Override
    public void initView() {
        title_name = findViewById(R.id.title_name);
        back_parent = findViewById(R.id.back_parent);
        vipnews_rv = findViewById(R.id.vipnews_rv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_parent:
                finish();
                break;
        }
    }

    private void getSubData() {

        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("seg_id", seg_id);
        // Signed over the same three keys as the mock list request; `page` and `pid` are sent
        // unsigned.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "seg_id"}, treeMap);
        Obtain.getVipSubModuleList(spUtils.getUserID(), spUtils.getUserToken(), seg_id, sign, String.valueOf(page), pid, new NewUrlCallback() {
            @Override
            public void success(String info) {
                try {
                    VipInformationBean vipInformationBean = JSON.parseObject(info, VipInformationBean.class);
                    // Rows are added only when `status` is 0 and `data` is present; any other
                    // response leaves the list empty.
                    if (vipInformationBean.getStatus() == 0) {
                        VipInformationBean.DataBean data = vipInformationBean.getData();
                        if (data != null) {
                            List<VipInformationBean.DataBean.SubModulesBean> sub_modules = data.getSub_modules();
                            // A missing `sub_modules` makes `addAll` throw, and the catch below
                            // prints the error and leaves the list unchanged.
                            list.addAll(sub_modules);
                            vipExamNewsAdapter.notifyDataSetChanged();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Request failures are ignored; the list simply stays empty, with no message or retry.
            @Override
            public void error(int statusCode, String message) {

            }
        });
    }
}
