/*
 * Lists the mock exams now offered for the saved province, exam type, level and subject, and opens
 * a detail screen for the one tapped. initData sets up the refresh layout and calls mock(). mock()
 * sends a signed request and fills the shared list that ModelListViewAdapter shows. onLoadmore and
 * onRestart clear that list before calling mock() again, so each load replaces the rows. A tap
 * passes that exam's fields to ModelDetailActivity and then reports the exam as read through
 * setNoticeRead. Leaving by the back view or by system back posts a sticky MockNotice, and a move
 * that TouchUtils reports as direction 4 also closes the screen.
 */
package com.lx.lanxiang_android.athmodules.home.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.home.adapter.ModelListViewAdapter;
import com.lx.lanxiang_android.athmodules.home.beans.MockNotice;
import com.lx.lanxiang_android.athmodules.home.beans.ModelTestBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.athtools.utils.TouchUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelTestActivity extends BaseActivity implements View.OnClickListener, OnLoadmoreListener, OnRefreshListener {
    private ListView listView;
    /**
     * Rows shown by the adapter; the adapter gets this same instance, so the list is cleared and
     * refilled in place and never replaced.
     */
    private List<ModelTestBeans.DataBean> list;
    private ModelListViewAdapter adapter;
    private TextView model_test_previous;
    private String TAG = ModelTestActivity.class.getSimpleName();
    private RelativeLayout model_test_back;
    /**
     * model_test_null is the empty-state view and cretificate_internet the offline notice;
     * initData hides the empty view when offline.
     */
    private RelativeLayout model_test_null,cretificate_internet;
    /**
     * Created at the end of initData; dispatchTouchEvent calls into it on every gesture, so it
     * must exist before touches arrive.
     */
    private TouchUtils touchUtils;
    private SmartRefreshLayout refreshLayout_story;
    private SPUtils spUtils;

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        // Checked once here with the APP.activity context; mock() below still sends its request
        // when offline.
        if (new NetworkUtil(APP.activity).isNetworkConnected()) {
            cretificate_internet.setVisibility(View.GONE);
        }else{
            cretificate_internet.setVisibility(View.VISIBLE);
            model_test_null.setVisibility(View.GONE);
        }
        list = new ArrayList<>();
        // Created here but attached to listView only in the success branch of mock().
        adapter = new ModelListViewAdapter(list, this);
        refreshLayout_story.setOnLoadmoreListener(this);//加载更多
        refreshLayout_story.setOnRefreshListener(this);//刷新

        mock();
        touchUtils = new TouchUtils();
    }

    private void mock() {
        TreeMap<String, String> map = new TreeMap<>();
        // Only province_id goes into the sign map; the other values passed to getCurMocks are not
        // part of the sign.
        map.put("province_id", spUtils.getProvince());
        String s = PhoneInfo.getSign(new String[]{"province_id"}, map);
        Obtain.getCurMocks(spUtils.getProvince(),s,spUtils.getExamType(), String.valueOf(spUtils.getExamLevel()), spUtils.getSubject(),spUtils.getUserID(), new NewUrlCallback() {
            @Override
            public void error(int code, String exception) {
                // A failure only stops both indicators; rows already in the list stay on screen.
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
            }

            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when status is absent; the catch below only
                    // prints the trace.
                    String status = jsonObject.getString("status");
                    // A non-"0" status skips the rows: only the adapter is told, the refresh layout
                    // is finished and the empty view updated.
                    if (status.equals("0")) {
                    // The body is parsed a second time, with fastjson, into typed beans, and the
                    // numeric status is checked again below.
                    ModelTestBeans modelTestBeans = JSON.parseObject(result, ModelTestBeans.class);
                        if (modelTestBeans.getStatus() == 0){
                        // Appends; every caller that reloads clears the list first, so the rows
                        // match this response's data.
                        list.addAll(modelTestBeans.getData());
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        refreshLayout_story.finishRefresh();
                        refreshLayout_story.finishLoadmore();
                        // Marks no more data, so later load-more gestures stop until onRestart
                        // calls resetNoMoreData.
                        refreshLayout_story.finishLoadmoreWithNoMoreData();
                        }else {
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                        }

                        if (list.size() == 0) {
                            model_test_null.setVisibility(View.VISIBLE);
                        } else {
                            model_test_null.setVisibility(View.GONE);
                        }

                        // Set again on every successful load. It captures this response's
                        // modelTestBeans, so position indexes that response's data, which matches
                        // the list only because reloads clear it first.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // Integer.parseInt needs whole-number strings; a missing or
                                // non-numeric time throws here before the detail screen opens.
                                int startTime = Integer.parseInt(modelTestBeans.getData().get(position).getStart_time());
                                int endTime = Integer.parseInt(modelTestBeans.getData().get(position).getEnd_time());
                                int deadlineTime = Integer.parseInt(modelTestBeans.getData().get(position).getDeadline_time());
                                String strTime = TimerUtils.getStrTime(modelTestBeans.getData().get(position).getEnter_time());
                                int time = Integer.parseInt(TimerUtils.getTime());

                                // Each extra is read from the same data entry; motype is fixed to
                                // "1" for exams opened from this screen.
                                Intent intent = new Intent(ModelTestActivity.this, ModelDetailActivity.class);
                                intent.putExtra("id", modelTestBeans.getData().get(position).getId());
                                intent.putExtra("title", modelTestBeans.getData().get(position).getTitle());
                                intent.putExtra("deadline", modelTestBeans.getData().get(position).getDeadline_time());
                                intent.putExtra("enter", modelTestBeans.getData().get(position).getEnter_time());
                                intent.putExtra("starttime", modelTestBeans.getData().get(position).getStart_time());
                                intent.putExtra("endtime", modelTestBeans.getData().get(position).getEnd_time());
                                intent.putExtra("appoint", modelTestBeans.getData().get(position).getAppoint_time());
                                intent.putExtra("type", modelTestBeans.getData().get(position).getType());
                                intent.putExtra("url", modelTestBeans.getData().get(position).getJson_file_url());
                                intent.putExtra("motype","1");
                                startActivity(intent);
                                // Runs after startActivity, and its result is ignored, so the
                                // detail screen opens whether or not the read mark succeeds.
                                setNoticeRead(modelTestBeans.getData().get(position).getId());
                            }
                        });
                    } else {
                        adapter.notifyDataSetChanged();
                        refreshLayout_story.finishRefresh();
                        refreshLayout_story.finishLoadmore();
                        model_test_null.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Marks paper pid as read for the current user. user_id, token and paper_id are all signed,
     * and both callbacks are empty, so neither outcome changes the screen.
     */
    private void setNoticeRead(String pid){
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id",spUtils.getUserID());
        map.put("token",spUtils.getUserToken());
        map.put("paper_id",pid);
        String sign = PhoneInfo.getSign(new String[]{"user_id","token","paper_id"}, map);
        Obtain.setMockNoticeRead(spUtils.getUserID(), spUtils.getUserToken(), pid,sign, new NewUrlCallback() {
            @Override
            public void success(String result) {
            }

            @Override
            public void error(int code, String exception) {

            }
        });
    }


    @Override
    public int getViewId() {
        return R.layout.activity_model_test;
    }

    @Override
    public void initView() {
        listView = findViewById(R.id.model_listview);
        model_test_previous = findViewById(R.id.model_test_previous);
        model_test_back = findViewById(R.id.model_test_back);
        model_test_null = findViewById(R.id.model_test_null);
        cretificate_internet = findViewById(R.id.cretificate_internet);
        refreshLayout_story = findViewById(R.id.refreshLayout_story);

    }

    @Override
    public void initListener() {
        model_test_previous.setOnClickListener(this);
        model_test_back.setOnClickListener(this);

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.model_test_previous:
                Intent intent = new Intent(ModelTestActivity.this, PreviousActivity.class);
                startActivity(intent);
                break;
            case R.id.model_test_back:
                MockNotice mockNotice = new MockNotice();
                // postSticky keeps this MockNotice in EventBus, so a subscriber that registers
                // later still receives it.
                EventBus.getDefault().postSticky(mockNotice);
                finish();
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the down point in TouchUtils before any move is classified.
                touchUtils.setDownXY((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                int type = touchUtils.getDirection((int) event.getX(), (int) event.getY());
                // Direction code 4 closes the screen; the list is disabled first so it takes no
                // more taps while finishing.
                if (type == 4) {
                    listView.setEnabled(false);
                    finish();
                }
                break;
            case MotionEvent.ACTION_UP:
                touchUtils.actionUp();
                break;
        }
        // Every event still goes to the default dispatch, so the list and refresh layout keep
        // getting touches.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Load-more clears the list and fetches it all again; it does not append a next page.
        list.clear();
        mock();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh sends no request; it only stops the indicators and marks no more data.
        refreshLayout_story.finishRefresh();
        refreshLayout_story.finishLoadmore();
        refreshLayout_story.finishLoadmoreWithNoMoreData();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Each return to the screen fetches from scratch. resetNoMoreData lets load-more fire
        // again after the earlier no-more-data mark, and notifyDataSetChanged shows the cleared
        // list until the response arrives.
        list.clear();
        mock();
        refreshLayout_story.finishRefresh();
        refreshLayout_story.finishLoadmore();
        refreshLayout_story.resetNoMoreData();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first, then the same sticky MockNotice as the back view is
        // posted.
        MockNotice mockNotice = new MockNotice();
        EventBus.getDefault().postSticky(mockNotice);
    }
}
