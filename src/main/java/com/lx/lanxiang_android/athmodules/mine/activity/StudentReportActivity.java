/*
 * Shows the signed-in user's student reports in a pull-to-refresh ListView. initData builds the
 * adapter over the shared list and starts the first fetch. Refresh, load-more and onRestart all
 * clear that list in place and fetch again, so entries are never appended twice.
 * getMonthReportList signs user_id and token, parses the reply, appends the reports and closes the
 * refresh indicators. Tapping a row opens HistoryReportActivity with the row's url, title and id,
 * then reports that id as read through setModuleNoticeRead.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.adapter.StudentReportAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.StudentReportBeans;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生报告列表
 */
public class StudentReportActivity extends BaseActivity implements View.OnClickListener, OnLoadmoreListener, OnRefreshListener {
    private ListView history_report_listview;
    private RelativeLayout feed_back;
    private SmartRefreshLayout refreshLayout_story;
    private SPUtils spUtils;
    /**
     * This is the same list object the adapter was built with; it is only ever cleared or appended
     * to in place, so notifyDataSetChanged reflects its contents.
     */
    private List<StudentReportBeans.DataBean.ReportListBean> listBeen;
    private String TAG = "StudentReportActivity";
    private StudentReportAdapter adapter;

    @Override
    public int getViewId() {
        // The status bar is coloured here because getViewId is this class's first hook; any
        // exception is caught so the layout id is still returned.
        try {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.data_center_theme));//设置状态栏颜色
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.activity_student_report;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        listBeen = new ArrayList<>();
        // The adapter must exist before getMonthReportList runs, because the success callback
        // calls addAll and notifyDataSetChanged on it.
        adapter = new StudentReportAdapter(this, listBeen);
        history_report_listview.setAdapter(adapter);
        getMonthReportList();
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
    }

    @Override
    public void initListener() {
        feed_back.setOnClickListener(this);
        history_report_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StudentReportActivity.this, HistoryReportActivity.class);
                // position indexes listBeen directly, which matches the rows because the adapter
                // wraps that same list.
                intent.putExtra("url", listBeen.get(position).getUrl());
                intent.putExtra("title", listBeen.get(position).getTitle());
                intent.putExtra("report_id", listBeen.get(position).getId());
                startActivity(intent);
                // The read mark is sent after the next screen is started, and its result is not
                // awaited.
                setModuleNoticeRead(listBeen.get(position).getId());
            }
        });
    }

    @Override
    public void initView() {
        history_report_listview = findViewById(R.id.history_report_listview);
        feed_back = findViewById(R.id.feed_back);
        refreshLayout_story = findViewById(R.id.refreshLayout_story);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feed_back:
                finish();

                break;
        }
    }

    /*
    * 我的报告列表
    * */
    public void getMonthReportList() {
        // TreeMap keeps the keys sorted, and keySignParam lists which entries PhoneInfo.getSign
        // covers; user_id and token are also sent unsigned alongside the sign.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        String[] keySignParam = {"user_id", "token"};
        String sign = PhoneInfo.getSign(keySignParam, treeMap);
        Obtain.getMonthReportList(spUtils.getUserID(), spUtils.getUserToken(), sign, new NewUrlCallback() {
            @Override
            public void success(String result) {
                "----".concat(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only status "0" is treated as success; any other status just stops the
                    // spinners and leaves the list empty after the clear.
                    if (jsonObject.getString("status").equals("0")) {
                        String report_list = jsonObject.getJSONObject("data").getString("report_list");
                        // This checks the raw text length of report_list: an empty array "[]" has
                        // length 2, so it takes the "暂无学习报告" branch.
                        if (report_list.length() > 4) {
                            // The whole response is parsed a second time with fastjson into typed
                            // beans, and only data.report_list is appended.
                            StudentReportBeans studentReportBeans = JSON.parseObject(result, StudentReportBeans.class);
                            listBeen.addAll(studentReportBeans.getData().getReport_list());
                            adapter.notifyDataSetChanged();
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                            // No more data is always signalled after a successful fetch, because
                            // the request has no page parameter and one response carries the whole
                            // list.
                            refreshLayout_story.finishLoadmoreWithNoMoreData();
                        } else {
                            Toast.makeText(StudentReportActivity.this, "暂无学习报告", Toast.LENGTH_SHORT).show();
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                            refreshLayout_story.finishLoadmoreWithNoMoreData();
                        }
                    } else {
                        refreshLayout_story.finishRefresh();
                        refreshLayout_story.finishLoadmore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                // On a network error both indicators are closed, and the list keeps whatever it
                // held (empty after a reload's clear).
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Load-more does the same as refresh: it clears the list and fetches the complete list
        // again.
        listBeen.clear();
        adapter.notifyDataSetChanged();
        getMonthReportList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        listBeen.clear();
        adapter.notifyDataSetChanged();
        getMonthReportList();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to this screen, for example from HistoryReportActivity, reloads the list from
        // scratch.
        listBeen.clear();
        adapter.notifyDataSetChanged();
        getMonthReportList();
    }

    /*设置消息查阅*/
    public void setModuleNoticeRead(String id) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        // module_id is part of the signature, while the extra "3" argument passed to
        // Obtain.setModuleNoticeRead is not among the signed keys.
        treeMap.put("module_id", id);
        String[] keySignParam = {"user_id", "token", "module_id"};
        String sign = PhoneInfo.getSign(keySignParam, treeMap);
        Obtain.setModuleNoticeRead(spUtils.getUserID(), spUtils.getUserToken(),id,sign,"3", new NewUrlCallback() {
            @Override
            public void success(String result) {
                String c = TAG + "--消息——" + result;
            }

            @Override
            public void error(int errorCode, String errorMsg) {

            }
        });
    }
}
