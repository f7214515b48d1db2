/*
 * Lists the questions saved under one favorite list, passed in as the "list_id" extra, in a paged
 * RecyclerView with pull-to-refresh and load-more. Every load goes through favorites(), which
 * signs the user id, token and list id, requests the page held in the page field, and appends the
 * returned items to the list both adapters were built on. Refresh clears that list and resets page
 * to 0, load-more advances it, and a failed request steps it back. A loading dialog is shown once
 * at start and closed when a response completes a load.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.adapter.AnswerCollecSubAdapter;
import com.lx.lanxiang_android.athmodules.mine.adapter.CollRecyclerAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.AnswerCollSubBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Identity;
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

/*
*
* 解答收藏子界面
* */
public class AnswerCollecSubActivity extends BaseActivity implements View.OnClickListener, OnLoadmoreListener, OnRefreshListener {
    private RelativeLayout library_sub;
    private RecyclerView answer_mores_recyclerView;
    private SPUtils spUtils;
    private String TAG = "AnswerCollecSubActivity";
    private String list_id;
    /**
     * Backing list shared by adapter and collRecyclerAdapter; results are appended to it, and only
     * onRefresh empties it.
     */
    private List<AnswerCollSubBeans.DataBean> list;
    private AnswerCollecSubAdapter adapter;
    private SmartRefreshLayout refreshLayout_story;
    /**
     * Zero-based page index sent with each request; it is the only pagination state kept here.
     */
    private int page = 0;
    private DialogUtils dialogUtils;
    private CollRecyclerAdapter collRecyclerAdapter;

    @Override
    public int getViewId() {
        return R.layout.activity_answer_collec_sub;
    }

    @Override
    public void initView() {
        answer_mores_recyclerView = findViewById(R.id.answer_mores_recyclerView);
        library_sub = findViewById(R.id.library_sub);
        refreshLayout_story = findViewById(R.id.refreshLayout_story);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        dialogUtils = new DialogUtils(this, R.style.CustomDialog);
        // The dialog is shown only here; refresh and load-more rely on the refresh layout's own
        // indicators instead.
        dialogUtils.show();

        list_id = getIntent().getStringExtra("list_id");
        list = new ArrayList<>();
        adapter = new AnswerCollecSubAdapter(list,this);
        favorites();
        collRecyclerAdapter = new CollRecyclerAdapter(list,this);
        // Only collRecyclerAdapter is attached to the RecyclerView; adapter holds the same list
        // and is notified alongside it.
        answer_mores_recyclerView.setAdapter(collRecyclerAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        answer_mores_recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
    }

    //收藏的单个题目列表
    private void favorites() {
        TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
        stringStringTreeMap.put("user_id", spUtils.getUserID());
        stringStringTreeMap.put("token", spUtils.getUserToken());
        stringStringTreeMap.put("list_id", list_id);
        // The signature covers user_id, token and list_id; page is passed to getFavQALList but is
        // not part of the signed set.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "list_id"}, stringStringTreeMap);
        Obtain.getFavQALList(spUtils.getUserID(), spUtils.getUserToken(), list_id, sign, String.valueOf(page), new NewUrlCallback() {
            @Override
            public void success(String data) {
                try {
                    JSONObject result = new JSONObject(data);
                    String status = result.getString("status");
                    String data1 = result.getString("data");
                    // Status "0" is the only branch that reads data; "29" and every other status
                    // are handled below.
                    if (status.equals("0")) {
                        // The raw data text must be longer than 4 characters to count as a page of
                        // results. An empty array "[]" (length 2) is treated as the end of the
                        // list and switches load-more to its no-more-data state.
                        if (data1.toString().length()>4){
                            // The whole response is parsed again as AnswerCollSubBeans and its
                            // items are appended, so each load-more page follows the earlier ones.
                            AnswerCollSubBeans answerCollSubBeans = JSON.parseObject(data, AnswerCollSubBeans.class);
                            list.addAll(answerCollSubBeans.getData());
                            adapter.notifyDataSetChanged();
                            collRecyclerAdapter.notifyDataSetChanged();
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                        }else {
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                            refreshLayout_story.finishLoadmoreWithNoMoreData();
                        }
                        // The loading dialog is closed here on status 0. On status 29 or on a
                        // JSON failure it stays up.
                        dialogUtils.dismiss();
                    }else if (status.equals("29")){
                        // Status "29" closes this screen and then calls Identity's getIdentity
                        // with this activity; neither refresh indicator is stopped on this path.
                        finish();
                        new Identity(AnswerCollecSubActivity.this).getIdentity();
                    }else {
                        refreshLayout_story.finishRefresh();
                        refreshLayout_story.finishLoadmore();
                        dialogUtils.dismiss();
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON is only logged. No indicator is stopped
                    // and page is not stepped back.
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int errorNum, String error) {
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
                dialogUtils.dismiss();
                // The guard keeps page at 0 when the first load or a refresh fails, since only
                // onLoadmore moves it above 0.
                if (page > 0) {
                    page--;
                }
            }
        });
    }

    @Override
    public void initListener() {
        library_sub.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.library_sub://返回
                finish();
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page is advanced before the request and is undone if the request fails.
        page = page + 1;
        favorites();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Rows are cleared and the adapter notified before the request, so page 0 is not appended
        // after stale rows. resetNoMoreData lets load-more run again after an earlier end-of-list.
        list.clear();
        collRecyclerAdapter.notifyDataSetChanged();
        refreshLayout_story.resetNoMoreData();
        page = 0;
        favorites();
    }

    @Override
    public void onDestroy() {
        // The adapter's stop and ondesto calls run before the base class's onDestroy.
        collRecyclerAdapter.stop();
        collRecyclerAdapter.ondesto();
        super.onDestroy();
    }
}
