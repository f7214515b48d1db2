/*
 * Shows a paged list of scheduled courses for one exam type, with an optional header card for an
 * open-class column above it. initView finds the views and inflates the header, and initData
 * builds the shared row list, gives it to both adapters, wires the SmartRefreshLayout listeners
 * and starts the first download, the network check and the header request. Download fetches the
 * page named by the page counter and appends it to the list. Refresh paths and the sticky
 * Notifition handler clear the list and reset page to 0 first, while load-more paths increment
 * page first. getTimeAxis shows or hides the header and stores has_course_time_axis, which the
 * header click reads to choose between two activities.
 */
package com.lx.lanxiang_android.athmodules.courselive.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseDetalisActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.FamousTeacherClassActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.GroupActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.OpenClassHistoryActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.CertificateAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.RecyclerAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.CourseListBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.OpenClassItem;
import com.lx.lanxiang_android.athmodules.courselive.view.XListView;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.GlobalTools;
import com.lx.lanxiang_android.athtools.utils.GsonUtils;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.other.show.Notifition;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the XListView callbacks and the SmartRefreshLayout callbacks, and both pairs
 * drive the same page counter and row list.
 */
public class Fragment_Certificate extends BaseFragment implements XListView.IXListViewListener, OnLoadmoreListener, OnRefreshListener {
    private XListView xListView;
    private CertificateAdapter adapter;
    private DialogUtils dialogUtils;
    private SPUtils spUtils;
    private RelativeLayout cretificate_null, cretificate_internet,open_class_rl;
    /**
     * Zero-based page index sent with the schedule request. Every refresh path sets it to 0, and
     * every load-more path increments it before calling Download.
     */
    private int page = 0;
    private TextView open_class_title,open_class_name;
    private String TAG = "Fragment_Certificate";


    private ImageView history_icon,live_tips;
    /**
     * Rows shown by both adapters. Download appends to it, and the refresh paths and getSubject
     * clear it.
     */
    private List<CourseListBeans.DataBean> list;
    private SwipeRecyclerView recycler;
    private SmartRefreshLayout refreshLayout_story;
    private Handler handler;
    private RecyclerAdapter recyclerAdapter;
    /**
     * True while the header view is attached to the recycler. Item clicks use it to shift adapter
     * positions down by one.
     */
    private boolean isHead;
    /**
     * Header view inflated once in initView. getTimeAxis adds it to the recycler or removes it,
     * depending on the response.
     */
    private View inflate;
    /**
     * Read from data.info of the column response. Until a response sets it, it stays null, so a
     * header click opens OpenClassHistoryActivity.
     */
    private String has_course_time_axis;
    /**
     * Set from the fragment arguments in setParams. It is sent with each schedule request and
     * passed to both header-click activities.
     */
    private String exam_type;
    private OpenClassItem openClassItem;


    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cretificate;
    }

    /**
     * Runs on the main thread, and because it is sticky it also runs for an event posted before
     * registration. It clears the rows and resets page to 0 so that Download fetches the first
     * page again, and it requests the header again too.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getSubject(Notifition notice) {
        if (list == null || spUtils == null) {
            return;
        }
        onInternet();
        list.clear();
        page = 0;
        getTimeAxis("");
        Download();
    }


    @Override
    public void initData() {
        handler = new Handler();
        dialogUtils = new DialogUtils(getContext(), R.style.CustomDialog);
        // The dialog is dismissed from Download's callbacks: after a non-empty page, an empty
        // page, a failed result check or a request error.
        dialogUtils.show();
        spUtils = new SPUtils(getContext());
        list = new ArrayList<>();
        // xListView gets its adapter only inside Download, after the first non-empty page arrives.
        xListView.setPullLoadEnable(true);
        adapter = new CertificateAdapter(list,getContext());
        // Both adapters are given the same list object. Each change to the list is therefore
        // followed by notifying both of them.
        recyclerAdapter = new RecyclerAdapter(getContext(), list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(recyclerAdapter);
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
        // Download needs spUtils and list, so it must run after both are created above.
        Download();
        onInternet();
        getTimeAxis("");
    }

    /**
     * Requests the open-column info for the stored province and user, always with exam type "1". A
     * response with status "0" updates the header card and has_course_time_axis, and any other
     * status changes nothing.
     */
    private void getTimeAxis(final String refresh) {
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("user_id", spUtils.getUserID());
        params.put("province_id", spUtils.getProvince());
        params.put("exam_type", "1");
        // Only province_id and exam_type are named as sign keys, so user_id is in params but not
        // among the keys passed to getSign.
        String sign = PhoneInfo.getSign(new String[]{"province_id", "exam_type"}, params);
        Obtain.getOpenCourseColumnInfo(spUtils.getProvince(), "1", spUtils.getUserID(), sign, new NewUrlCallback() {
            @Override
            public void success(String s) {
                JSONObject obj_data;
                JSONObject obj_info = null;
                try {
                    obj_data = new JSONObject(s);
                    if (!obj_data.getString("status").equals("0")) {
                        return;
                    }
                    openClassItem = JSON.parseObject(s, OpenClassItem.class);
                    // The header-count checks keep the header from being added twice or removed
                    // when absent, so repeated refreshes leave at most one header.
                    if (openClassItem.getData().getInfo() == null) {
                        if (recycler.getHeaderCount() != 0) {
                            isHead = false;
                            recycler.removeHeaderView(inflate);
                        }
                    } else {
                        if (recycler.getHeaderCount() == 0) {
                            recycler.addHeaderView(inflate);
                        }
                        isHead = true;
                        open_class_title.setText(openClassItem.getData().getInfo().getColumn_name());
                        // A string of four characters or fewer counts as no live course and is not
                        // parsed, so the header keeps its earlier text and icons.
                        if (openClassItem.getData().getInfo().getLiving_course().length() > 4) {
                            OpenClassItem.DataBean.InfoBean.LatelyCourseBean livingCourse = GsonUtils.getInstance().fromJson(openClassItem.getData().getInfo().getLiving_course(), OpenClassItem.DataBean.InfoBean.LatelyCourseBean.class);
                            String hour = TimerUtils.getHour(livingCourse.getBegin_time());
                            String two_hour = TimerUtils.getHour(livingCourse.getEnd_time());
                            // A live course turns the name red, shows the live tip and hides the
                            // history icon.
                            open_class_name.setTextColor(getResources().getColor(R.color.bg_delete_red));
                            open_class_name.setText("  正在直播 " + livingCourse.getCourse_name());
                            live_tips.setVisibility(View.VISIBLE);
                            history_icon.setVisibility(View.INVISIBLE);
                        }
                        // This parse has its own try, so an exception here does not skip reading
                        // has_course_time_axis below. When both course strings pass the length
                        // check, this text replaces the live text, while the colour and icons set
                        // above stay.
                        try {
                            if (openClassItem.getData().getInfo().getLately_course().length() > 4) {
                                OpenClassItem.DataBean.InfoBean.LatelyCourseBean livingCourse = GsonUtils.getInstance().fromJson(openClassItem.getData().getInfo().getLately_course(), OpenClassItem.DataBean.InfoBean.LatelyCourseBean.class);
                                String hour = TimerUtils.getHour(livingCourse.getBegin_time());
                                String two_hour = TimerUtils.getHour(livingCourse.getEnd_time());
                                open_class_name.setText(hour + " " + two_hour + " " + livingCourse.getCourse_name());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // has_course_time_axis comes from parsing the raw JSON again with org.json,
                    // separately from the fastjson object. A missing key throws JSONException,
                    // which is caught below and leaves the previous value in place.
                    String data = obj_data.getString("data");
                    obj_data = new JSONObject(data);
                    String info_data = obj_data.getString("info");
                    obj_info = new JSONObject(info_data);
                    has_course_time_axis = obj_info.getString("has_course_time_axis");
                } catch (JSONException e) {
                    // a malformed response is ignored
                }
            }

            @Override
            public void error(int code, String error) {

            }
        });
    }

    @Override
    public void initListener() {
        xListView.setXListViewListener(this);
        // The header view is inflated in initView, which runs before this, so the null check only
        // guards a failed lookup.
        if (open_class_rl != null) {
            open_class_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Putting the literal first means a null value, before any response arrives,
                    // takes the else branch instead of throwing.
                    if ("1".equals(has_course_time_axis)) {
                        Intent intent = new Intent(getContext(), FamousTeacherClassActivity.class);
                        intent.putExtra("examType", exam_type);
                        startActivity(intent);
                    } else {
                        Intent intentOldClass = new Intent(getActivity(), OpenClassHistoryActivity.class);
                        intentOldClass.putExtra("examType", exam_type);
                        startActivity(intentOldClass);
                    }
                }
            });
        }
    }

    @Override
    public void initView(View v) {
        xListView = (XListView) v.findViewById(R.id.cretificate_listview);
        cretificate_null = (RelativeLayout) v.findViewById(R.id.cretificate_null);
        cretificate_internet = (RelativeLayout) v.findViewById(R.id.cretificate_internet);
        recycler = (SwipeRecyclerView) v.findViewById(R.id.recycler);
        refreshLayout_story = (SmartRefreshLayout) v.findViewById(R.id.refreshLayout_story);
        // Inflated with no parent, so the header is not shown until getTimeAxis adds it to the
        // recycler.
        inflate = View.inflate(getContext(), R.layout.certificate_head, null);
        open_class_title = (TextView) inflate.findViewById(R.id.open_class_title);
        open_class_rl = (RelativeLayout) inflate.findViewById(R.id.open_class_rl);
        open_class_name = (TextView) inflate.findViewById(R.id.open_class_name);
        history_icon = inflate.findViewById(R.id.history_icon);
        live_tips = inflate.findViewById(R.id.live_tips);
        // Registering here makes the sticky Notifition arrive before initData. getSubject then
        // returns early, since initData has not yet created the list and loads the data itself.
        EventBus.getDefault().register(this);

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so a destroyed fragment stops receiving
        // Notifition events.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Does nothing until initData has created spUtils. The request carries the province, exam_type
     * and the current page, and the sign is built over province_id and exam_type.
     */
    private void Download() {
        if (spUtils != null) {
            TreeMap<String, String> params = new TreeMap<>();
            params.put("province_id", spUtils.getProvince());
            params.put("exam_type", exam_type);
            String sign = PhoneInfo.getSign(new String[]{"province_id", "exam_type"}, params);
            Obtain.getSchedule(spUtils.getProvince(), exam_type, sign, "0", String.valueOf(page), new NewUrlCallback() {
                @Override
                public void success(String t) {
                    // When the result check fails, the refresh and load-more indicators are
                    // stopped and the dialog is closed, and the list is left unchanged.
                    if (GlobalTools.checkResult(t)) {
                        try {
                            JSONObject obj = new JSONObject(t);
                            if (obj.getString("status").equals("0")) {
                                final CourseListBeans companyInfoResult = JSON.parseObject(t, CourseListBeans.class);
                                // A non-empty page is appended after the rows already held, so
                                // page 2 follows pages 0 and 1. Both adapters are then notified.
                                if (companyInfoResult.getStatus() == 0 && companyInfoResult.getData().size() != 0) {
                                    list.addAll(companyInfoResult.getData());

                                    recyclerAdapter.notifyDataSetChanged();
                                    xListView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    //关闭对话框
                                    dialogUtils.dismiss();
                                    //点击事件
                                    recyclerAdapter.setItemClickListener(new RecyclerAdapter.MyItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            int position1;
                                            // With the header attached, adapter position 1 is list
                                            // index 0; without it, the positions match the indexes
                                            // directly.
                                            if (isHead) {
                                                position1 = position - 1;
                                            } else {
                                                position1 = position;
                                            }
                                            if (companyInfoResult.getData().size() != 0) {
                                                String group_status = list.get(position1).getGroup_status();
                                                // A group_status of "3" or "4" opens GroupActivity
                                                // with the course id and name. Any other value opens
                                                // CourseDetalisActivity with the id, group status
                                                // and trial flag.
                                                if (!group_status.equals("3") && !group_status.equals("4")) {
                                                    Intent intent = new Intent(getContext(), CourseDetalisActivity.class);
                                                    intent.putExtra("id", list.get(position1).getId());
                                                    intent.putExtra("type", "2");
                                                    intent.putExtra("group", list.get(position1).getGroup_status());
                                                    intent.putExtra("try_study", list.get(position1).getTrial_study());
                                                    startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(getContext(), GroupActivity.class);
                                                    intent.putExtra("id", list.get(position1).getId());
                                                    intent.putExtra("exam_type", "1");
                                                    intent.putExtra("type", "2");
                                                    intent.putExtra("title", list.get(position1).getCourse_name());
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    });
                                    refreshLayout_story.finishLoadmore();
                                    refreshLayout_story.finishRefresh();
                                } else {
                                    refreshLayout_story.finishRefresh();
                                    refreshLayout_story.finishLoadmore();
                                    refreshLayout_story.finishLoadmoreWithNoMoreData();
                                    //关闭对话框
                                    dialogUtils.dismiss();
                                }
                                // The empty view is decided only after a status "0" response. For
                                // example, an empty first page shows it, but an empty third page
                                // after rows were loaded keeps it hidden.
                                if (list.size() == 0) {
                                    cretificate_null.setVisibility(View.VISIBLE);
                                } else {
                                    cretificate_null.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        refreshLayout_story.finishRefresh();
                        refreshLayout_story.finishLoadmore();
                        dialogUtils.dismiss();
                    }

                }

                @Override
                public void error(int code, String error) {
                    // The dialog is closed and both indicators are stopped, so a network failure
                    // does not leave the screen spinning.
                    dialogUtils.dismiss();
                    refreshLayout_story.finishRefresh();
                    refreshLayout_story.finishLoadmore();
                    // A failed request keeps the rows already loaded, and both adapters are told.
                    recyclerAdapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                }
            });

        }
    }
    @Override
    public void onLoadMore() {
        // The XListView load-more waits 1000 ms, then increments page and starts Download. onLoad
        // stops the XListView indicators right after the request is sent, without waiting for the
        // response.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                onInternet();

                Download();
                onLoad();
            }
        }, 1000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The SmartRefreshLayout load-more runs at once, and Download's callbacks finish its
        // indicator.
        page++;
        onInternet();
        Download();
    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing the list before the reload means the shared list is briefly empty. Both
                // adapters are notified right away so they match the empty list.
                list.clear();
                recyclerAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                page = 0;
                onInternet();
                Download();
                onLoad();
            }
        }, 1000);
    }

    @Override
    public void setParams(Bundle args) {
        super.setParams(args);
        // The arguments bundle must not be null here, or getString throws; a missing key leaves
        // exam_type null.
        exam_type = args.getString("exam_type");
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Re-enables load-more after an earlier empty page had marked the list as having no more
        // data.
        refreshLayout_story.resetNoMoreData();
        list.clear();
        recyclerAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        page = 0;
        onInternet();
        // A pull-to-refresh reloads the header card as well as the first page of courses.
        getTimeAxis("refresh");
        Download();
    }

    /**
     * Checks connectivity through APP.activity. When offline, it shows the network view, hides the
     * empty view and stops both indicators, but the caller still calls Download afterwards.
     */
    private void onInternet() {
        NetworkUtil networkUtil = new NetworkUtil(APP.activity);
        if (networkUtil.isNetworkConnected()) {
            cretificate_internet.setVisibility(View.GONE);
        } else {
            refreshLayout_story.finishLoadmore();
            refreshLayout_story.finishRefresh();
            cretificate_internet.setVisibility(View.VISIBLE);
            cretificate_null.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the XListView pull and load animations and sets its last-refresh label. Only the
     * XListView callbacks call it.
     */
    private void onLoad() {
        //刷新成功
        xListView.stopRefresh();
        //加载成功
        xListView.stopLoadMore();
        //设置刷新时间
        xListView.setRefreshTime("刚刚");

    }
}
