/*
 * Shows the rows under one list_id passed in the Intent, fetched page by page through
 * Obtain.getErrorQuestionsSubRoot and appended to list. Pull-up requests the next page. Pull-down
 * clears the rows, clears the no-more-data mark and starts again from page 0. Tapping a row opens
 * MyWrongDetailActivity with that row's id, error_type and question_count. Every branch of
 * errorRoot's reply, including a JSON error and a network error, ends both refresh and load-more
 * so the spinner stops.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.adapter.MyWrongSubAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.MyWrongSubBeans;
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

public class MyWrongSubActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {
    private String TAG = "MyWrongSubActivity";
    private ListView wrong_listview;
    private RelativeLayout handout_back;
    private SmartRefreshLayout refreshLayout_story;
    /**
     * Page number sent with each request; 0 is the first page, and refresh sets it back to 0.
     */
    private int page = 0;
    /**
     * Read once from the Intent in initData, then sent with every request and included in the
     * sign.
     */
    private String list_id;
    private List<MyWrongSubBeans.DataBean> list;
    private MyWrongSubAdapter adapter;
    private SPUtils spUtils;

    @Override
    public int getViewId() {
        return R.layout.activity_my_wrong_sub;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        list_id = intent.getStringExtra("list_id");
        list = new ArrayList<>();
        adapter = new MyWrongSubAdapter(this, list);
        wrong_listview.setAdapter(adapter);
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
        errorRoot();
    }

    /**
     * Signs user_id, token and list_id; page is sent but not signed. When status is "0", the
     * length of the raw data string picks between appending rows and marking the end.
     */
    private void errorRoot() {
        TreeMap<String, String> parameter = new TreeMap<String, String>();
        parameter.put("user_id", spUtils.getUserID());
        parameter.put("token", spUtils.getUserToken());
        parameter.put("list_id",list_id);
        String a = PhoneInfo.getSign(new String[]{"user_id", "token", "list_id"}, parameter);
        Obtain.getErrorQuestionsSubRoot(spUtils.getUserID(), spUtils.getUserToken(), list_id, a, String.valueOf(page), new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // data is read as a raw string, and getString throws if it is missing, so a
                    // response without "data" skips every branch; the catch finishes the loaders.
                    String data = jsonObject.getString("data");
                    if (status.equals("0")) {
                        // Any data string of four characters or fewer counts as empty. For
                        // example, an empty array "[]" has length 2 and takes the else branch,
                        // while longer data is parsed from the whole result and appended.
                        if (data.length()>4) {
                            MyWrongSubBeans myWrongSubBeans = JSON.parseObject(result, MyWrongSubBeans.class);
                            list.addAll(myWrongSubBeans.getData());
                            adapter.notifyDataSetInvalidated();
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                        }else{
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                            // A page without rows marks load-more as having no more data, until
                            // a refresh.
                            refreshLayout_story.finishLoadmoreWithNoMoreData();
                        }
                    } else {
                        refreshLayout_story.finishRefresh();
                        refreshLayout_story.finishLoadmore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    refreshLayout_story.finishRefresh();
                    refreshLayout_story.finishLoadmore();
                }
            }

            @Override
            public void error(int code, String ex) {
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
            }
        });
    }

    @Override
    public void initListener() {
        handout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wrong_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyWrongSubActivity.this, MyWrongDetailActivity.class);
                intent.putExtra("list_id", list.get(position).getId());
                intent.putExtra("error_type", list.get(position).getError_type());
                intent.putExtra("count", list.get(position).getQuestion_count());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        wrong_listview = (ListView) findViewById(R.id.wrong_listview);
        refreshLayout_story = (SmartRefreshLayout) findViewById(R.id.refreshLayout_story);
        handout_back = (RelativeLayout) findViewById(R.id.handout_back);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Moves to the next page; errorRoot appends its rows after the existing ones.
        page++;
        errorRoot();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears and redraws before the request. resetNoMoreData lets load-more work again after
        // an empty page has marked the end.
        list.clear();
        adapter.notifyDataSetChanged();
        refreshLayout_story.resetNoMoreData();
        page = 0;
        errorRoot();
    }
}
