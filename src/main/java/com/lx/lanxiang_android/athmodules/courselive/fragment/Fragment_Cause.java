/*
 * Lists live courses for the user's province, with exam type 1, one page at a time. The same list
 * feeds an XListView through CertificateAdapter and a RecyclerView through RecyclerAdapter.
 * Refresh and load-more can come from SmartRefreshLayout, which acts at once, or from XListView,
 * which acts after a one-second Handler delay. Both set page, either resetting it to 0 with the
 * list cleared or incrementing it, and then call Download. Download's callback appends rows,
 * rebinds adapters and click listeners, and toggles the empty view. onInternet shows the
 * no-network banner; it runs after each request is started and whenever a sticky Notifition event
 * arrives through EventBus.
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

public class Fragment_Cause extends BaseFragment implements XListView.IXListViewListener, OnLoadmoreListener, OnRefreshListener {
    private CertificateAdapter adapter;
    private RelativeLayout cretificate_internet;
    private RelativeLayout cuse_null;
    private Handler handler;
    private DialogUtils dialogUtils;
    private SPUtils spUtils;
    private String TAG = "Fragment_Recruitment";
    private XListView recrutment_listview;
    private SmartRefreshLayout refreshLayout_story;
    /**
     * Zero-based page index sent to getSchedule as a string. Refresh resets it to 0 and load-more
     * adds 1. It is never decremented, even when a request fails or returns no rows.
     */
    private int page = 0;
    private RecyclerView recycler;
    private RecyclerAdapter recyclerAdapter;
    /**
     * Shared row store for both adapters: Download appends to it and the refresh handlers clear
     * it.
     */
    private List<CourseListBeans.DataBean> list;
    @Override
    public void prepareView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cuse;
    }


    /**
     * Because the subscription is sticky, a Notifition posted before register can be delivered
     * during register itself. That is why registration comes after every view in initView is
     * bound. MAIN mode runs onInternet on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getSubject(Notifition notifition) {
        onInternet();
    }

    @Override
    public void initData() {
        // Created on the thread running initData; it only posts the delayed runnables for
        // XListView's refresh and load-more.
        handler = new Handler();
        dialogUtils = new DialogUtils(getContext(), R.style.CustomDialog);
        dialogUtils.show();
        spUtils = new SPUtils(getContext());
        list = new ArrayList<>();
        recrutment_listview.setPullLoadEnable(true);
        adapter = new CertificateAdapter(list, getContext());
        recyclerAdapter = new RecyclerAdapter(getContext(),list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
        // Download silently does nothing when spUtils is null, so spUtils must be set before this
        // call.
        Download();
        onInternet();
    }

    @Override
    public void initListener() {
        recrutment_listview.setXListViewListener(this);
    }

    @Override
    public void initView(View view) {
        recrutment_listview = (XListView) view.findViewById(R.id.cuse_listview);
        cretificate_internet = (RelativeLayout) view.findViewById(R.id.cretificate_internet);
        cuse_null = (RelativeLayout) view.findViewById(R.id.cuse_null);
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        refreshLayout_story = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout_story);
        // Registration happens on every initView and is undone in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData() {
    }
    //根据网络状态显示或隐藏无网络提示
    private void onInternet() {
        // Uses APP.activity rather than this fragment's context to build the connectivity check.
        NetworkUtil network = new NetworkUtil(APP.activity);
        boolean b = network.isNetworkConnected();
        // When online, only the banner is hidden; the empty view is left for Download's callback
        // to decide.
        if (b == true) {
            cretificate_internet.setVisibility(View.GONE);
        } else {
            // When offline, both SmartRefresh animations are stopped and the empty view is hidden,
            // so only the no-network banner shows.
            refreshLayout_story.finishLoadmore();
            refreshLayout_story.finishRefresh();
            cretificate_internet.setVisibility(View.VISIBLE);
            cuse_null.setVisibility(View.GONE);
        }
    }

    /**
     * Ends XListView's pull header and load footer and sets the refresh-time label.
     */
    private void onLoad() {
        recrutment_listview.stopRefresh();
        recrutment_listview.stopLoadMore();
        recrutment_listview.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // 延迟停止刷新动画
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list is emptied and both adapters are notified before the new request
                // starts, so no rows are visible until the response arrives.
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

    @Override
    public void onLoadMore() {
        // 延迟停止刷新动画
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This notify only updates CertificateAdapter right after the request is issued;
                // rows from the response are added in Download's callback, which notifies both
                // adapters.
                page++;
                Download();
                adapter.notifyDataSetChanged();
                onLoad();
                onInternet();
            }
        }, 1000);
    }

    private void Download() {
        if (spUtils != null) {
            TreeMap<String, String> paramsMap = new TreeMap<>();
            paramsMap.put("province_id", spUtils.getProvince());//省份ID
            paramsMap.put("exam_type", "1");//考试类型
            // The signature covers province_id and exam_type only; the "0" flag and page passed to
            // getSchedule are not part of it.
            String sign = PhoneInfo.getSign(new String[]{"province_id", "exam_type"}, paramsMap);
            Obtain.getSchedule(spUtils.getProvince(), "1", sign, "0", String.valueOf(page), new NewUrlCallback() {
                @Override
                public void success(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        if (status.equals("0")) {
                            final CourseListBeans courseList = JSON.parseObject(result, CourseListBeans.class);
                            // Taken only when the parsed status is 0 and the page has rows.
                            // Adapters are re-set on each such response, and new click listeners
                            // replace the old ones, capturing this response's courseList.
                            if (courseList.getStatus() == 0 && courseList.getData().size() != 0) {
                                list.addAll(courseList.getData());
                                recycler.setAdapter(recyclerAdapter);
                                recyclerAdapter.notifyDataSetChanged();
                                recrutment_listview.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                dialogUtils.dismiss();
                                recrutment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // This checks the captured response's data, not the
                                        // current list.
                                        if (courseList.getData().size() != 0) {
                                            // XListView positions are one ahead of list indices,
                                            // so tapped position 1 reads list index 0.
                                            String group_status = list.get(position - 1).getGroup_status();
                                            // Example: group_status "4" opens GroupActivity with
                                            // exam_type "3". Any other value, such as "1", opens
                                            // CourseDetalisActivity with type "2".
                                            if (group_status.equals("3") || group_status.equals("4")) {
                                                Intent intent = new Intent(getContext(), GroupActivity.class);
                                                intent.putExtra("id", list.get(position-1).getId());
                                                intent.putExtra("exam_type", "3");
                                                intent.putExtra("title", list.get(position-1).getCourse_name());
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(getContext(), CourseDetalisActivity.class);
                                                intent.putExtra("id", list.get(position-1).getId());
                                                intent.putExtra("type", "2");//课程类型(1录播,2直播)
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                });

                                recyclerAdapter.setItemClickListener(new RecyclerAdapter.MyItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        if (courseList.getData().size() != 0) {
                                            // RecyclerView positions map straight to list indices.
                                            // This route also passes type "2" to GroupActivity and
                                            // group_status to the detail screen.
                                            String group_status = list.get(position).getGroup_status();
                                            if (group_status.equals("3") || group_status.equals("4")) {
                                                Intent intent = new Intent(getContext(), GroupActivity.class);
                                                intent.putExtra("id", list.get(position).getId());
                                                intent.putExtra("title", list.get(position).getCourse_name());
                                                intent.putExtra("exam_type", "3");
                                                intent.putExtra("type", "2");
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(getContext(), CourseDetalisActivity.class);
                                                intent.putExtra("id", list.get(position).getId());
                                                intent.putExtra("type", "2");//课程类型(1录播,2直播)
                                                intent.putExtra("group", list.get(position).getGroup_status());
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                });
                                refreshLayout_story.finishLoadmore();
                                refreshLayout_story.finishRefresh();
                            } else {
                                // Reached when the JSON status is "0" but the page is empty or the
                                // parsed status is not 0. For example, an empty page 3 ends
                                // loading and marks SmartRefresh as having no more data.
                                refreshLayout_story.finishLoadmore();
                                refreshLayout_story.finishRefresh();
                                list.addAll(courseList.getData());
                                recrutment_listview.setAdapter(adapter);
                                dialogUtils.dismiss();
                                refreshLayout_story.finishLoadmoreWithNoMoreData();

                            }
                            // The empty view shows only when no rows remain after this response,
                            // for example when a refresh returns an empty first page.
                            if (list.size() == 0) {
                                cuse_null.setVisibility(View.VISIBLE);
                            } else {
                                cuse_null.setVisibility(View.GONE);
                            }

                        } else {
                            // For a non-"0" status string, animations stop but list and page keep
                            // their current values, so a load-more that fails still leaves page
                            // incremented.
                            dialogUtils.dismiss();
                            refreshLayout_story.finishLoadmore();
                            refreshLayout_story.finishRefresh();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void error(int errorCode, String error) {
                    dialogUtils.dismiss();
                    refreshLayout_story.finishLoadmore();
                    refreshLayout_story.finishRefresh();
                    // A failed request keeps the rows already loaded, and both adapters are told.
                    adapter.notifyDataSetChanged();
                    recyclerAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        onInternet();
        Download();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // SmartRefresh pull-down clears rows at once and restarts from page 0.
        list.clear();
        adapter.notifyDataSetChanged();
        recyclerAdapter.notifyDataSetChanged();
        page = 0;
        onInternet();
        Download();
    }

}
