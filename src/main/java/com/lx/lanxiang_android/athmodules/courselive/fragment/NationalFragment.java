/*
 * Shows a paged list of courses for exam type "6" in the province stored in SPUtils, in both an
 * XListView and a RecyclerView. Download requests the current page, appends any rows to the
 * accumulated list, attaches both adapters and rebuilds their tap handlers. Tapping a row opens a
 * group screen or a course detail screen, depending on the row's group status. Three sources
 * restart or extend the list: the SmartRefreshLayout callbacks, the XListView callbacks, which run
 * after a one-second delay, and a sticky Notifition event. initData depends on the views that
 * initView looks up.
 */
package com.lx.lanxiang_android.athmodules.courselive.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseDetalisActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.GroupActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.CertificateAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.RecyclerAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.CourseListBeans;
import com.lx.lanxiang_android.athmodules.courselive.view.XListView;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.other.show.Notifition;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  全国招聘
 */

public class NationalFragment extends BaseFragment implements XListView.IXListViewListener, OnLoadmoreListener, OnRefreshListener {

    private String TAG = "Fragment_Recruitment";

    private XListView recrutment_listview;
    private RelativeLayout recruitment_null;
    private CertificateAdapter adapter;
    /**
     * Accumulated rows from every page loaded since the last reset. It stays null until initData
     * runs, and getSubject checks for that.
     */
    private List<CourseListBeans.DataBean> list;

    private Handler handler;
    private RelativeLayout cretificate_internet;


    private DialogUtils dialogUtils;
    private SPUtils spUtils;
    private RecyclerView recycler;
    private RecyclerAdapter recyclerAdapter;

    private SmartRefreshLayout refreshLayout_story;
    /**
     * Zero-based page index, sent as a string. Refresh paths and getSubject reset it to 0, and
     * load-more paths increment it.
     */
    private int page=0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_national;
    }

    @Override
    public void loadData() {

    }

    /**
     * Because the subscription is sticky, a Notifition posted earlier is delivered as soon as
     * initView registers. At that point initData has not yet created the list, so the null guard
     * skips it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getSubject(Notifition event) {
        if (list == null) {
            return;
        }
        // Drops every page and reloads page 0. Unlike onRefresh, the adapters are not notified
        // before the reload.
        list.clear();
        page=0;
        Download();
    }
    /**
     * 初始数据
     */
    @Override
    public void initData() {
        // Used only to delay the XListView refresh and load-more work by 1000 ms.
        handler = new Handler();
        dialogUtils = new DialogUtils(getContext(), R.style.CustomDialog);
        // The loading dialog stays up until Download's success or error path dismisses it.
        dialogUtils.show();
        spUtils = new SPUtils(getContext());
        list = new ArrayList<>();
        /// listview
        recrutment_listview.setPullLoadEnable(true);
        // Both adapters are built over the list that Download fills. They are attached to their
        // views only once a non-empty page arrives.
        adapter = new CertificateAdapter(list, getContext());
        recyclerAdapter = new RecyclerAdapter(getContext(), list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(linearLayoutManager);

        // Routes SmartRefreshLayout pull-down to onRefresh(RefreshLayout) and pull-up to
        // onLoadmore.
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);

        // Fetches page 0, then shows or hides the offline banner.
        Download();
        onInternet();

    }

    //刷新控件的生命时长（刷新）
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list is cleared and both adapters are notified first, so stale rows disappear before
        // page 0 is requested.
        list.clear();
        adapter.notifyDataSetChanged();
        recyclerAdapter.notifyDataSetChanged();
        page=0;
        onInternet();
        Download();
    }

    //刷新控件的生命时长（加载更多）
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Advances to the next page. Download appends its rows rather than replacing them.
        page++;
        onInternet();
        Download();
    }

    /**
     * 绑定监听和数据
     */
    @Override
    public void initListener() {
        // Routes XListView pull gestures to the no-argument onRefresh and onLoadMore.
        recrutment_listview.setXListViewListener(this);
    }

    /**
     * 初始控件
     */
    @Override
    public void initView(View view) {
        recrutment_listview = view.findViewById(R.id.recrutment_listview);
        recruitment_null = view.findViewById(R.id.recruitment_null);
        cretificate_internet = view.findViewById(R.id.cretificate_internet);
        recycler = view.findViewById(R.id.recycler);
        refreshLayout_story = view.findViewById(R.id.refreshLayout_story);
        // Registering here, before initData, means a sticky event can arrive while list and
        // spUtils are still null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void a() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so a recreated view does not register twice.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新操作(刷新)
     */
    @Override
    public void onRefresh() {
        // Runs one second later on the main thread. onLoad stops the XListView header and footer
        // right after the request is issued, not when the response arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                list.clear();
                adapter.notifyDataSetChanged();
                recyclerAdapter.notifyDataSetChanged();
                page = 0;
                Download();
                onLoad();
                onInternet();
            }
        }, 1000);
    }

    /**
     * 刷新操作(加载更多)
     */
    @Override
    public void onLoadMore() {
        // Same delayed pattern as the XListView refresh, but it keeps the loaded rows and fetches
        // the next page.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                Download();
                onLoad();
                onInternet();
            }
        }, 1000);

    }

    private void onLoad() {
        recrutment_listview.stopRefresh();
        recrutment_listview.stopLoadMore();
        // Labels the last refresh time as "刚刚".
        recrutment_listview.setRefreshTime("刚刚");
    }

    //检查有无网络的方法
    private void onInternet() {
        // Uses APP.activity as the context for the connectivity check.
        NetworkUtil networkUtil = new NetworkUtil(APP.activity);
        if (networkUtil.isNetworkConnected()) {
            cretificate_internet.setVisibility(View.GONE);
        } else {
            // When offline, any SmartRefreshLayout animation is ended at once. The empty view is
            // hidden so that only the offline banner shows.
            refreshLayout_story.finishLoadmore();
            refreshLayout_story.finishRefresh();
            cretificate_internet.setVisibility(View.VISIBLE);
            recruitment_null.setVisibility(View.GONE);
        }
    }

    /**
     * 下载操作请求网络
     */
    private void Download() {
        //网络请求
        if (spUtils != null) {
            // The TreeMap keeps keys sorted for PhoneInfo.getSign. Only province_id and exam_type
            // are signed; the "0" and page arguments are not part of the signature.
            TreeMap<String, Object> objectTreeMap = new TreeMap<>();
            objectTreeMap.put("province_id", spUtils.getProvince());
            objectTreeMap.put("exam_type", "6");
            String[] param2 = new String[]{"province_id", "exam_type"};
            String sign = PhoneInfo.getSign(param2, objectTreeMap);

            // Arguments in order: province, exam type "6", the signature, "0", and the page number
            // as a string.
            Obtain.getSchedule(spUtils.getProvince(),"6",sign,"0",page+"", new NewUrlCallback() {
                @Override
                public void success(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // org.json checks that the status string is "0" before fastjson maps the
                        // whole body onto CourseListBeans.
                        if (jsonObject.getString("status").equals("0")) {
                            final CourseListBeans courseListBeans = JSON.parseObject(result, CourseListBeans.class);
                            // On a non-empty page, rows are appended and both adapters are
                            // re-attached and notified. The tap handlers are then rebuilt around
                            // this response.
                            if (courseListBeans.getStatus() == 0 && courseListBeans.getData().size() != 0) {
                                list.addAll(courseListBeans.getData());
                                recycler.setAdapter(recyclerAdapter);
                                recyclerAdapter.notifyDataSetChanged();
                                recrutment_listview.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                                dialogUtils.dismiss();
                                // Each successful page replaces the previous handler. The new
                                // handler captures the latest courseListBeans for its size check.
                                recrutment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The XListView counts its pull-to-refresh header as row
                                        // 0, so the tapped row is shifted down by one to index the
                                        // bean list; this indexes the shared accumulated list.
                                        int mposition = position - 1;
                                        if (courseListBeans.getData().size() != 0) {
                                            String status = list.get(mposition).getGroup_status();
                                            // Group status "3" or "4" opens GroupActivity with id
                                            // and title. Any other status opens
                                            // CourseDetalisActivity with id and type "2".
                                            if (status.equals("3") || status.equals("4")) {
                                                Intent intent = new Intent(getContext(), GroupActivity.class);
                                                intent.putExtra("id", list.get(mposition).getId());
                                                intent.putExtra("title", list.get(mposition).getCourse_name());
                                                startActivity(intent);
                                            } else {
                                                //进入详情页面
                                                Intent intent = new Intent(getContext(), CourseDetalisActivity.class);
                                                intent.putExtra("id", list.get(mposition).getId());
                                                intent.putExtra("type", "2");
                                                startActivity(intent);
                                            }
                                        }

                                    }
                                });
                                recyclerAdapter.setItemClickListener(new RecyclerAdapter.MyItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        if (courseListBeans.getData().size() != 0) {
                                            // Like the XListView handler, this reads from the
                                            // shared accumulated list, so positions stay valid
                                            // after load-more pages are appended, while the size
                                            // check still looks at the single response captured
                                            // here.
                                            String status = list.get(position).getGroup_status();
                                            // Same status split as the list handler, except this
                                            // GroupActivity intent also carries type "2".
                                            if (status.equals("3") || status.equals("4")) {
                                                Intent intent = new Intent(getContext(), GroupActivity.class);
                                                intent.putExtra("id", list.get(position).getId());
                                                intent.putExtra("title", list.get(position).getCourse_name());
                                                intent.putExtra("type","2");
                                                startActivity(intent);
                                            } else {
                                                //进入详情页面
                                                Intent intent = new Intent(getContext(), CourseDetalisActivity.class);
                                                intent.putExtra("id", list.get(position).getId());
                                                intent.putExtra("type", "2");
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                });
                                //刷新终止
                                refreshLayout_story.finishLoadmore();
                                refreshLayout_story.finishRefresh();
                            }else {
                                refreshLayout_story.finishLoadmore();
                                refreshLayout_story.finishRefresh();
                                list.addAll(courseListBeans.getData());
                                recrutment_listview.setAdapter(adapter);
                                dialogUtils.dismiss();
                            }
                            // The empty view depends on the accumulated list, not this page. An
                            // empty page 2 after a full page 1 still hides it.
                            if (list.size() == 0) {
                                recruitment_null.setVisibility(View.VISIBLE);
                            } else {
                                recruitment_null.setVisibility(View.GONE);
                            }
                        } else {
                            // A non-"0" status adds no rows and leaves the empty view and offline
                            // banner as they were.
                            refreshLayout_story.finishLoadmore();
                            refreshLayout_story.finishRefresh();
                            dialogUtils.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
                @Override
                public void error(int errorNo, String strMsg) {
                    dialogUtils.dismiss();
                    // A failed request keeps the rows already loaded, and refreshes both adapters.
                    adapter.notifyDataSetChanged();
                    recyclerAdapter.notifyDataSetChanged();
                    refreshLayout_story.finishLoadmore();
                    refreshLayout_story.finishRefresh();
                }
            });
        }

    }

}
