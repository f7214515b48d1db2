/*
 * Lists exam papers for a province page by page and opens a chosen paper in QuestionActivity.
 * getData sends a signed paper-list request for the current page. Its callback appends the
 * returned items to the list shared with ErListViewAdapter and toggles the empty view.
 * Pull-to-refresh clears the list and sets page back to 0, load-more increments page, and both
 * then call getData and onInternet again. Without a province_id extra, the stored province is used
 * and er_provincial shows its name and opens ProvincialActivity. A supplied id hides that label
 * and adds a login-expiry path.
 */
package com.lx.lanxiang_android.athmodules.home.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athbase.baseview.SectionPinListView;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.ErBeans;
import com.lx.lanxiang_android.athmodules.home.adapter.ErListViewAdapter;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TouchUtils;
import com.lx.lanxiang_android.other.login.LoginActivity;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;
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

public class ErActivity extends BaseActivity implements View.OnClickListener, OnLoadmoreListener, OnRefreshListener {

    private TextView er_provincial;
    private RelativeLayout er_back;
    private TouchUtils touchUtils;
    private SectionPinListView mListPinSection;
    private String TAG = "ErActivity";
    /**
     * Backing list for the adapter. Items pile up across pages and are cleared only by onRefresh,
     * and the click handlers index into it at click time.
     */
    private List<ErBeans.DataBean> list;
    private ErListViewAdapter adapter;
    private RelativeLayout er_null;
    /**
     * Zero-based page number, sent as a string: the first load sends 0, two load-mores send 2, and
     * a refresh goes back to 0.
     */
    private int page = 0;
    private SPUtils spUtils;
    private RelativeLayout cretificate_internet;
    private SmartRefreshLayout refreshLayout_story;
    /**
     * The province_id extra. Null selects the first branch of getData, which uses the province
     * stored in SPUtils.
     */
    private String province_id;


    @Override
    public int getViewId() {
        return R.layout.activity_er;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        // Uses the views found in initView. The label shows the examMap entry keyed by the stored
        // province, and this happens even when province_id is supplied, though getData then hides
        // the label.
        Map<String, String> map = HomeActivity.examMap;
        province_id = getIntent().getStringExtra("province_id");
        er_provincial.setText(map.get(spUtils.getProvince()));
        list = new ArrayList<>();
        adapter = new ErListViewAdapter(list, this);
        mListPinSection.setAdapter(adapter);
        // The request is sent before the connectivity check, so an offline start still sends it.
        // onInternet only changes which placeholder is shown.
        getData();
        onInternet();
        touchUtils = new TouchUtils();
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
    }

    /**
     * Both branches sign the same three keys with PhoneInfo.getSign, the TreeMap keeping them in
     * key order, then request the current page. They differ in the province sent and in how the
     * response is handled. Both error callbacks are empty, so a failed request leaves the list and
     * the empty view unchanged.
     */
    private void getData() {
        if (province_id == null) {
            TreeMap<String, String> paramsMap = new TreeMap<>();
            paramsMap.put("type", "1");
            paramsMap.put("province_id", spUtils.getProvince());
            paramsMap.put("exam_type", spUtils.getExamType());
            String sign = PhoneInfo.getSign(new String[]{"type", "province_id", "exam_type"}, paramsMap);
            // Exam type, user id, exam level and subject are read from SPUtils on each call. page
            // is the field value at the moment of the call.
            Obtain.getPaperList("1", spUtils.getProvince(), spUtils.getExamType(), sign, spUtils.getUserID(), "1", String.valueOf(spUtils.getExamLevel()),
                    spUtils.getSubject(), String.valueOf(page), new NewUrlCallback() {
                        @Override
                        public void error(int code, String errorString) {

                        }

                        @Override
                        public void success(String callbackString) {
                            try {
                                JSONObject jb = new JSONObject(callbackString);
                                String status = jb.getString("status");
                                Object data = jb.get("data");
                                // A response whose data is null adds nothing. The empty view
                                // then depends only on whether earlier pages filled the list.
                                if (status.equals("0") && data != JSONObject.NULL) {
                                    ErBeans bean = JSON.parseObject(callbackString, ErBeans.class);
                                    list.addAll(bean.getData());
                                    adapter.setData(list);
                                    adapter.notifyDataSetChanged();
                                    // The listener is replaced after each successful page and
                                    // reads list at click time, so position indexes the whole
                                    // accumulated list. fav_type 3 is sent only from this branch.
                                    mListPinSection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent = new Intent(ErActivity.this, QuestionActivity.class);
                                            intent.putExtra("id", list.get(position).getId());
                                            intent.putExtra("type", list.get(position).getType());
                                            intent.putExtra("url", list.get(position).getJson_file_url());
                                            intent.putExtra("fav_type", "3");
                                            intent.putExtra("question", "2");
                                            startActivity(intent);
                                        }
                                    });
                                }
                                if (list.size() == 0) {
                                    er_null.setVisibility(View.VISIBLE);
                                } else {
                                    er_null.setVisibility(View.GONE);
                                }
                                // This branch stops the refresh and load-more animations when the
                                // response arrives. The supplied-province branch leaves that to
                                // onRefresh and onLoadmore.
                                refreshLayout_story.finishLoadmore();
                                refreshLayout_story.finishRefresh();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            // A supplied province hides the label, so ProvincialActivity can't be opened from this
            // screen.
            er_provincial.setVisibility(View.GONE);
            TreeMap<String, String> paramsMap = new TreeMap<>();
            paramsMap.put("type", "1");
            paramsMap.put("province_id", province_id);
            paramsMap.put("exam_type", spUtils.getExamType());
            String sign = PhoneInfo.getSign(new String[]{"type", "province_id", "exam_type"}, paramsMap);
            Obtain.getPaperList("1", province_id, spUtils.getExamType(), sign, spUtils.getUserID(), "1", String.valueOf(spUtils.getExamLevel()),
                    spUtils.getSubject(), String.valueOf(page), new NewUrlCallback() {
                        @Override
                        public void error(int code, String errorString) {
                        }

                        @Override
                        public void success(String callbackString) {
                            try {
                                JSONObject jb = new JSONObject(callbackString);
                                String status = jb.getString("status");
                                Object data = jb.get("data");
                                if (status.equals("0")) {
                                    ErBeans bean = JSON.parseObject(callbackString, ErBeans.class);
                                    // Here both the raw status and the parsed bean status must be
                                    // 0. A null data shows the empty view, but the size check
                                    // below can hide it again if earlier pages filled the list.
                                    if (bean.getStatus() == 0 && data != JSONObject.NULL) {
                                        er_null.setVisibility(View.GONE);
                                        list.addAll(bean.getData());
                                        adapter.setData(list);
                                        adapter.notifyDataSetChanged();
                                        mListPinSection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                Intent intent = new Intent(ErActivity.this, QuestionActivity.class);
                                                intent.putExtra("id", list.get(position).getId());
                                                intent.putExtra("type", list.get(position).getType());
                                                intent.putExtra("url", list.get(position).getJson_file_url());
                                                intent.putExtra("question", "2");
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        er_null.setVisibility(View.VISIBLE);
                                    }
                                } else if (status.equals("29")) {
                                    finish();
                                    Toast.makeText(ErActivity.this, "身份信息过期请重新登录!", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(ErActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                                // Decided from the whole accumulated list, not the latest page,
                                // and it overrides what the branches above set.
                                if (list.size() == 0) {
                                    er_null.setVisibility(View.VISIBLE);
                                } else {
                                    er_null.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


    /**
     * Checks connectivity once per call, using APP.activity rather than this activity. Offline, it
     * stops both indicators and shows the no-network view in place of the empty view. Online, it
     * only hides the no-network view and leaves er_null to the response callback.
     */
    private void onInternet() {
        NetworkUtil networkUtil = new NetworkUtil(APP.activity);
        if (networkUtil.isNetworkConnected()) {
            cretificate_internet.setVisibility(View.GONE);
        } else {
            refreshLayout_story.finishLoadmore();
            refreshLayout_story.finishRefresh();
            cretificate_internet.setVisibility(View.VISIBLE);
            er_null.setVisibility(View.GONE);
        }
    }


    @Override
    public void initListener() {
        er_provincial.setOnClickListener(this);
        er_back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        er_provincial = (TextView) findViewById(R.id.er_provincial);
        er_back = (RelativeLayout) findViewById(R.id.er_back);
        mListPinSection = (SectionPinListView) findViewById(R.id.list_section_pin);
        er_null = (RelativeLayout) findViewById(R.id.er_null);
        cretificate_internet = (RelativeLayout) findViewById(R.id.cretificate_internet);
        refreshLayout_story = (SmartRefreshLayout) findViewById(R.id.refreshLayout_story);
    }

    @Override
    public void loadData() {

    }

    /**
     * Sees every touch before the child views do. ACTION_DOWN stores the start point, each
     * ACTION_MOVE asks TouchUtils for a direction from it, and ACTION_UP is reported to
     * TouchUtils. The event is then always passed to super, so the list still scrolls and takes
     * clicks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchUtils.setDownXY((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                int orientation = touchUtils.getDirection((int) ev.getX(), (int) ev.getY());
                switch (orientation) {
                    // a swipe in direction 4 closes the page
                    case 4:
                        // The list is disabled before finish so it stops reacting to the rest of
                        // the gesture while the activity closes.
                        mListPinSection.setEnabled(false);
                        finish();
                        break;
                    default:

                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                touchUtils.actionUp();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * er_provincial opens ProvincialActivity without finishing this screen; er_back closes it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.er_provincial:
                Intent intent = new Intent(ErActivity.this, ProvincialActivity.class);
                startActivity(intent);
                break;
            case R.id.er_back:
                finish();
                break;
        }
    }

    /**
     * Clears the list and notifies the adapter first, so stale rows disappear before page 0 is
     * requested again. finishRefresh is called right after the request is sent, so the indicator
     * stops before the response arrives. resetNoMoreData then clears any no-more-data state so
     * load-more works again.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        list.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        getData();
        onInternet();
        refreshLayout_story.finishRefresh();
        refreshLayout_story.resetNoMoreData();
    }

    /**
     * page is incremented before getData reads it, so the first load-more asks for page 1. A
     * failed request does not undo the increment, so the next load-more asks for page 2.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        getData();
        onInternet();
        refreshLayout_story.finishLoadmore();
    }

}
