/*
 * Shows the sub-modules of one VIP segment as a two-column grid with pull-to-refresh and load-more
 * paging. initData reads the segment and course details from the Intent, wires the adapter and
 * refresh listeners, and fetches page 0. Each fetch appends its results to the shared list the
 * adapter renders; refresh clears that list and resets the page counter to 0, while load-more
 * increments it, so after two load-mores a fetch asks for page 2. Both success and error callbacks
 * end the refresh and load-more animations.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.adapter.VipExamNewsAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.VipInformationBean;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class VipNewsActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener {

    private RelativeLayout back_parent;
    private RecyclerView vipnews_rv;
    private String seg_id;
    private String title;
    private TextView title_name;
    private String is_expired;
    private String course_id;
    private SPUtils spUtils;
    /**
     * Page index sent with each request; starts at 0, reset by onRefresh and incremented by
     * onLoadmore.
     */
    private int page = 0;
    /**
     * Shared with the adapter, which reads it directly; it is only cleared or appended to, never
     * replaced.
     */
    private ArrayList<VipInformationBean.DataBean.SubModulesBean> list;
    private VipExamNewsAdapter vipExamNewsAdapter;
    private SmartRefreshLayout refreshLayout_story;
    private String course_title;
    private String member_name;
    private String course_show_type;

    @Override
    public int getViewId() {
        return R.layout.activity_vip_news;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        seg_id = intent.getStringExtra("seg_id");
        title = intent.getStringExtra("title");
        is_expired = intent.getStringExtra("is_expired");
        course_id = intent.getStringExtra("course_id");
        course_title = intent.getStringExtra("course_title");
        member_name = intent.getStringExtra("member_name");

        // The header shows the course title, not the "title" extra.
        title_name.setText(course_title);

        vipnews_rv.setLayoutManager(new GridLayoutManager(this, 2));
        list = new ArrayList<>();
        // The adapter also receives expiry, course and member information, which it uses for its
        // own row behaviour.
        vipExamNewsAdapter = new VipExamNewsAdapter(this, list, is_expired, course_id, member_name, "2");

        vipnews_rv.setAdapter(vipExamNewsAdapter);

        refreshLayout_story.setOnRefreshListener(this);
        refreshLayout_story.setOnLoadmoreListener(this);

        getSubData();
    }

    @Override
    public void initListener() {
        back_parent.setOnClickListener(this);
    }

    @Override
    public void initView() {
        title_name = (TextView) findViewById(R.id.title_name);
        back_parent = (RelativeLayout) findViewById(R.id.back_parent);
        vipnews_rv = (RecyclerView) findViewById(R.id.vipnews_rv);
        refreshLayout_story = (SmartRefreshLayout) findViewById(R.id.refreshLayout_story);

    }

    @Override
    public void loadData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_parent:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Signs only user_id, token and seg_id in sorted key order; the page number and the empty
     * argument are sent but are not part of the signature.
     */
    private void getSubData() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("seg_id", seg_id);
        String[] strings = {"user_id", "token", "seg_id"};
        String sign = PhoneInfo.getSign(strings, treeMap);
        Obtain.getVipSubModuleList(spUtils.getUserID(), spUtils.getUserToken(), seg_id, sign, String.valueOf(page), "", new NewUrlCallback() {
            @Override
            public void success(String json) {
                try {
                    VipInformationBean vipInformationBean = JSON.parseObject(json, VipInformationBean.class);
                    // Only status 0 with non-null data adds rows; any other response leaves the
                    // list as it was but still stops the animations below.
                    if (vipInformationBean.getStatus() == 0) {
                        if (vipInformationBean.getData() != null){
                            List<VipInformationBean.DataBean.SubModulesBean> sub_modules = vipInformationBean.getData().getSub_modules();
                            // Appends rather than replaces, which is how load-more accumulates
                            // pages; a refresh empties the list first.
                            list.addAll(sub_modules);
                            vipExamNewsAdapter.notifyDataSetChanged();
                        }
                    }
                    refreshLayout_story.finishRefresh();
                    refreshLayout_story.finishLoadmore();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String msg) {
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list is cleared and the grid redrawn before the new page-0 request, so stale rows
        // are not shown while it loads.
        list.clear();
        vipExamNewsAdapter.notifyDataSetChanged();
        page = 0;
        getSubData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        page++;
        getSubData();
    }
}
