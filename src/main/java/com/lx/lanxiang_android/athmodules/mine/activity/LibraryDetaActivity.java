/*
 * Lists the items for the qaol_id passed in the Intent, with pull-to-refresh and load-more paging.
 * date() fetches the page numbered by the page field and appends the results to one list shared by
 * a ListView adapter and a RecyclerView adapter, so both are notified after each change.
 * Pull-to-refresh clears the list and goes back to page 0. Load-more advances page before
 * fetching, and a network error steps it back. Status "29" closes the screen and hands over to
 * Identity, and an empty list after a successful fetch shows the empty-state view.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.adapter.AnswerHomeAdapter;
import com.lx.lanxiang_android.athmodules.mine.adapter.AnswerRecyclerAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.LibraryDetaBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Identity;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LibraryDetaActivity extends BaseActivity implements View.OnClickListener, OnLoadmoreListener, OnRefreshListener {
    private RecyclerView answer_deta_recyclerView;
    private ListView library_deta_listview;
    private DialogUtils dialogUtils;
    private String TAG = "LibraryDetaActivity";
    /**
     * Both adapters are built over this one list, so every change to it needs both
     * notifyDataSetChanged calls.
     */
    private List<LibraryDetaBeans.DataBean> list;
    private AnswerHomeAdapter adapter;
    private RelativeLayout library_sub_item_back,delet_course_null;
    private TextView library_deta_title;
    private String qaol_id;
    private SmartRefreshLayout refreshLayout_story;
    private AnswerRecyclerAdapter recyclerAdapter;
    /**
     * Zero-based page index. It grows only in onLoadmore, drops by one on a network error and is
     * reset to 0 by onRefresh.
     */
    private int page=0;
    @Override
    public int getViewId() {
        return R.layout.activity_library_deta;
    }

    @Override
    public void initView() {
        answer_deta_recyclerView = (RecyclerView) findViewById(R.id.answer_deta_recyclerView);
        library_deta_listview = (ListView) findViewById(R.id.library_deta_listview);
        library_sub_item_back = (RelativeLayout) findViewById(R.id.library_sub_item_back);
        library_deta_title = (TextView) findViewById(R.id.library_deta_title);
        delet_course_null = (RelativeLayout) findViewById(R.id.delet_course_null);
        refreshLayout_story = (SmartRefreshLayout) findViewById(R.id.refreshLayout_story);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        dialogUtils = new DialogUtils(LibraryDetaActivity.this, R.style.CustomDialog);
        // The loading dialog is dismissed for status "0", for other non-29 statuses and on network
        // errors, so it stays open on JSON errors and status "29".
        dialogUtils.show();
        list = new ArrayList<>();
        Intent intent = getIntent();
        // Read before date() runs, because the request both sends and signs this id.
        qaol_id = intent.getStringExtra("qaol_id");
        String title = intent.getStringExtra("title");
        library_deta_title.setText(title);
        date();
        adapter = new AnswerHomeAdapter(list, LibraryDetaActivity.this);
        library_deta_listview.setAdapter(adapter);
        recyclerAdapter=new AnswerRecyclerAdapter(list,LibraryDetaActivity.this);
        answer_deta_recyclerView.setAdapter(recyclerAdapter);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        answer_deta_recyclerView.setLayoutManager(llm);
        // Turning off nested scrolling lets the surrounding refresh layout handle the scroll
        // gestures for this list.
        answer_deta_recyclerView.setNestedScrollingEnabled(false);
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
    }

    @Override
    public void initListener() {
        library_sub_item_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.library_sub_item_back:
                finish();
                break;
        }
    }

    private void date() {
        Map<String, String> params = new TreeMap<>();
        params.put("qaol_id", qaol_id);
        // Only qaol_id goes into the sign; the page number is sent unsigned.
        String sign = PhoneInfo.getSign(new String[]{"qaol_id"}, params);
        Obtain.getOlItems(qaol_id, sign, String.valueOf(page), new NewUrlCallback() {
            @Override
            public void success(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    String status = object.getString("status");
                    String data = object.getString("data");
                    if (status.equals("0")) {
                            // The length of the raw data text serves as the emptiness test. "[]"
                            // has length 2 and "null" has length 4, so both count as no items and
                            // end paging, while any array holding an item is longer.
                            if(data.toString().length()>4){
                                LibraryDetaBeans libraryDetaBeans= JSON.parseObject(json,LibraryDetaBeans.class);
                                list.addAll(libraryDetaBeans.getData());
                                adapter.notifyDataSetChanged();
                                recyclerAdapter.notifyDataSetChanged();
                                refreshLayout_story.finishRefresh();
                                refreshLayout_story.finishLoadmore();
                            }else {
                                refreshLayout_story.finishRefresh();
                                refreshLayout_story.finishLoadmore();
                                // This marks paging as finished, so load-more stops firing until
                                // onRefresh calls resetNoMoreData.
                                refreshLayout_story.finishLoadmoreWithNoMoreData();
                            }
                            dialogUtils.dismiss();
                            // Checked after the append. A refresh that returns nothing shows the
                            // empty view, but an empty later page leaves it hidden because earlier
                            // items remain.
                            if (list.size() == 0) {
                                delet_course_null.setVisibility(View.VISIBLE);
                            } else {
                                delet_course_null.setVisibility(View.GONE);
                            }
                    }else if (status.equals("29")){
                        // The screen closes before Identity is asked to handle the status "29"
                        // response.
                        finish();
                        Identity identity=new Identity(LibraryDetaActivity.this);
                        identity.getIdentity();
                    }else {
                        refreshLayout_story.finishRefresh();
                        refreshLayout_story.finishLoadmore();
                        dialogUtils.dismiss();
                        String message=object.getString("message");
                        ToastUtils.showfToast(LibraryDetaActivity.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String msg) {
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
                dialogUtils.dismiss();
                ToastUtils.showfToast(LibraryDetaActivity.this,msg);
                // This undoes the increment from onLoadmore so the next pull asks for the same
                // page again. The guard keeps page at 0 when a refresh fails, for example 0 stays
                // 0 while 2 becomes 1.
                if (page > 0) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Incrementing before the fetch means the first load-more requests page 1, after the
        // initial page 0.
        page++;
        date();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing and notifying both adapters before the refetch removes stale rows right away
        // instead of leaving them shown until the response arrives.
        list.clear();
        adapter.notifyDataSetChanged();
        recyclerAdapter.notifyDataSetChanged();
        // This re-enables load-more after an earlier empty page marked paging as finished.
        refreshLayout_story.resetNoMoreData();
        page=0;
        date();
    }

    @Override
    public void onDestroy() {
        // Both adapters get their stop calls before super.onDestroy, matching what onStop does
        // below.
        adapter.stop();
        recyclerAdapter.ondesto();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        adapter.stop();
        recyclerAdapter.stop();
        super.onStop();
    }
}
