/*
 * Shows a paged list of sub-modules for one segment (the Intent's seg_id) and opens a course
 * screen when an item is tapped. initData reads the extras and uses the views bound by initView,
 * so initView must run first; initListener uses the adapter that initData creates. Refresh and
 * load-more both call getVipSubModuleList, which appends each page to the list the adapter shares.
 * showAdPop asks for ad data keyed by this class's simple name and shows only pop-position ads.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.ad.AdShowPosition;
import com.lx.lanxiang_android.ad.AdUtils;
import com.lx.lanxiang_android.ad.bean.AdDetatilsBeans;
import com.lx.lanxiang_android.ad.bean.AdShowCycleBean;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyCourseGroupActivity;
import com.lx.lanxiang_android.athmodules.mine.adapter.MemberLiveAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.OpenMemberLiveBeans;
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

public class MemberLiveActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener, View.OnClickListener {
    private RecyclerView member_live_recycler;
    /**
     * The same list object is handed to the adapter, so appends and clears here change what it
     * shows. Tapped positions index into it directly.
     */
    private List<OpenMemberLiveBeans.DataBean.SubModulesBean> list;
    private MemberLiveAdapter adapter;
    private SmartRefreshLayout refreshLayout_story;
    private RelativeLayout member_live_back;
    private String TAG = "MemberLiveActivity", is_expired, course_id, course_title;
    private TextView member_live_title;
    /**
     * Zero-based page index, sent as a string with each request: 0 on first load and after
     * refresh, plus one for each load-more.
     */
    private int page = 0;
    private SPUtils spUtils;
    private String seg_id, title, course_show_type;

    @Override
    public void showAdPop() {
        // Ad config is looked up by the simple class name, "MemberLiveActivity". A missing or
        // empty entry skips the ad request entirely.
        String ad_ext = AdUtils.getInstance().getAdData().get(this.getClass().getSimpleName());
        if (TextUtils.isEmpty(ad_ext)) {
            return;
        }
        // The single-entry map carrying the segment id is serialized to JSON and sent as the ad
        // parameter string.
        TreeMap<String, String> ad_param = new TreeMap<>();
        ad_param.put("[ad_para_seg_id", seg_id);
        String encode = JSON.toJSONString(ad_param);
        AdShowPosition.getInstance().getAdDetatil(ad_ext, this, encode, new AdShowPosition.AdCallback() {
            @Override
            public void error(int code, String msg) {

            }

            @Override
            public void success(AdDetatilsBeans adDetatilsBeans) {
                // Day-cycle data is computed for every returned ad, but only ads whose
                // page_position is "pop" are handed to showAdDayCycle.
                for (int i = 0; i < adDetatilsBeans.getData().getAd_list().size(); i++) {
                    TreeMap<String, AdShowCycleBean> tmap = AdUtils.getInstance().getAdDayCycle(MemberLiveActivity.this, adDetatilsBeans, i, ad_ext);
                    if ("pop".equals(adDetatilsBeans.getData().getAd_list().get(i).getPage_position())) {
                        AdDetatilsBeans.DataBean.AdListBean adListBean = adDetatilsBeans.getData().getAd_list().get(i);
                        AdUtils.getInstance().showAdDayCycle(MemberLiveActivity.this, tmap, ad_ext, adListBean);

                    }
                }
            }
        });
    }

    @Override
    public int getViewId() {
        return R.layout.activity_member_live;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        seg_id = intent.getStringExtra("seg_id");
        title = intent.getStringExtra("title");
        is_expired = intent.getStringExtra("is_expired");
        course_id = intent.getStringExtra("course_id");
        course_show_type = intent.getStringExtra("course_show_type");
        course_title = intent.getStringExtra("course_title");
        member_live_title.setText(title);
        list = new ArrayList<>();
        // The adapter also gets course_show_type and course_title, so it can vary item display by
        // the same type that picks the layout below.
        adapter = new MemberLiveAdapter(MemberLiveActivity.this, list, course_show_type, course_title);
        StaggeredGridLayoutManager manager = null;
        // "1" gives a single vertical column. Any other value gives a two-column vertical
        // staggered grid, and so does null when the extra is absent.
        if ("1".equals(course_show_type)) {
            LinearLayoutManager layout = new LinearLayoutManager(this);
            layout.setOrientation(RecyclerView.VERTICAL);
            member_live_recycler.setLayoutManager(layout);
        } else {
            manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            manager.setOrientation(RecyclerView.VERTICAL);
            member_live_recycler.setLayoutManager(manager);
        }
        // The adapter is attached before the first fetch, so the fetch's notifyDataSetChanged
        // reaches a bound RecyclerView.
        member_live_recycler.setAdapter(adapter);
        getVipSubModuleList();
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
    }

    @Override
    public void initListener() {
        member_live_back.setOnClickListener(this);
        // This depends on adapter, which only exists once initData has run.
        adapter.setItemClickListener(new MemberLiveAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int positon) {

                // Status "3" or "4" opens MyCourseGroupActivity; any other status opens
                // MemberCourseActivity. Both intents carry the same extras, with vip_course fixed
                // at "1" and the expiry flag, course id and title passed through from this
                // screen's Intent.
                if (list.get(positon).getGroup_status().equals("3") || list.get(positon).getGroup_status().equals("4")) {
                    Intent intent = new Intent(MemberLiveActivity.this, MyCourseGroupActivity.class);
                    intent.putExtra("pid", list.get(positon).getId());
                    intent.putExtra("group", list.get(positon).getGroup_status());
                    intent.putExtra("course_name", list.get(positon).getCourse_name());
                    intent.putExtra("img", list.get(positon).getPic_url());
                    intent.putExtra("teacher_intro", list.get(positon).getTeachers_intro());
                    intent.putExtra("vip_course", "1");
                    intent.putExtra("is_expired", is_expired);
                    intent.putExtra("course_id", course_id);
                    intent.putExtra("course_title", course_title);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MemberLiveActivity.this, MemberCourseActivity.class);
                    intent.putExtra("pid", list.get(positon).getId());
                    intent.putExtra("group", list.get(positon).getGroup_status());
                    intent.putExtra("course_name", list.get(positon).getCourse_name());
                    intent.putExtra("img", list.get(positon).getPic_url());
                    intent.putExtra("teacher_intro", list.get(positon).getTeachers_intro());
                    intent.putExtra("vip_course", "1");
                    intent.putExtra("is_expired", is_expired);
                    intent.putExtra("course_id", course_id);
                    intent.putExtra("course_title", course_title);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initView() {
        member_live_recycler = (RecyclerView) findViewById(R.id.member_live_recycler);
        refreshLayout_story = (SmartRefreshLayout) findViewById(R.id.member_live_fresh);
        member_live_back = (RelativeLayout) findViewById(R.id.member_live_back);
        member_live_title = (TextView) findViewById(R.id.member_live_title);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // page is advanced before the request, so a load-more from page 0 asks for page 1.
        page++;
        getVipSubModuleList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The list is emptied and the adapter told before the new request starts, so the screen
        // shows no items while the refresh is pending.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        refreshLayout_story.resetNoMoreData();//恢复上拉状态
        getVipSubModuleList();
    }

    private void getVipSubModuleList() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("seg_id", seg_id);
        // Only user_id, token and seg_id are signed. The page number and the empty trailing
        // argument are sent outside the signature.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "seg_id"}, treeMap);
        Obtain.getVipSubModuleList(spUtils.getUserID(), spUtils.getUserToken(), seg_id, sign, String.valueOf(page), "", new NewUrlCallback() {
            @Override
            public void success(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    // Only status "0" is treated as success. Any other status leaves the list
                    // unchanged.
                    if (status.equals("0")) {
                        OpenMemberLiveBeans openMemberLiveBeans = JSON.parseObject(data, OpenMemberLiveBeans.class);
                        // An empty page ends both spinners and marks the list as exhausted. A
                        // non-"0" status or a parse failure ends neither spinner.
                        if (openMemberLiveBeans.getData().getSub_modules().size() > 0) {
                            list.addAll(openMemberLiveBeans.getData().getSub_modules());
                            adapter.notifyDataSetChanged();
                            refreshLayout_story.finishLoadmore();
                            refreshLayout_story.finishRefresh();
                        } else {
                            refreshLayout_story.finishLoadmore();
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmoreWithNoMoreData();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int errorNum, String msg) {
                // A failed request ends both spinners but keeps the list and page as they are.
                // After a failed load-more, page stays advanced.
                refreshLayout_story.finishLoadmore();
                refreshLayout_story.finishRefresh();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The back button is the only view registered with this handler.
        switch (v.getId()) {
            case R.id.member_live_back:
                finish();
                break;
        }
    }
}
