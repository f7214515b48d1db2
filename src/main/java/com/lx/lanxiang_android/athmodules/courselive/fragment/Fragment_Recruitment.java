/*
 * Shows a paged list of courses for the province saved in SPUtils, filling one shared list that
 * backs both a CertificateAdapter on an XListView and a RecyclerAdapter on a RecyclerView.
 * initView finds the views and registers with EventBus, initData builds the list, adapters and
 * layout manager and requests page 0, and each later successful response appends its rows to that
 * list. Refresh clears the list and resets page to 0 before requesting, while load-more raises
 * page first. Both can come from the SmartRefreshLayout, which acts at once, or from the
 * XListView, which waits one second on a Handler. A Notifition event clears the list and requests
 * again with the current page value, and every request is paired with a no-network banner check.
 */
package com.lx.lanxiang_android.athmodules.courselive.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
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

//招生广场
public class Fragment_Recruitment extends BaseFragment implements XListView.IXListViewListener, OnLoadmoreListener, OnRefreshListener {
    private XListView recrutment_listview;
    private CertificateAdapter adapter;
    private RelativeLayout recruitment_null;
    private RelativeLayout cretificate_internet;
    private String TAG = "Fragment_Recruitment";
    private DialogUtils dialogUtils;
    /**
     * Single data source shared by both adapters; each non-empty page is appended here, and the
     * refresh paths clear it before page 0 is fetched again.
     */
    private List<CourseListBeans.DataBean> list;
    /**
     * Zero-based page index sent with each request: reset to 0 on refresh, raised before each
     * load-more request, and left as it is by getSubject.
     */
    private int page = 0;
    /**
     * Created in initData and used only to delay the XListView refresh and load-more work by 1000
     * ms.
     */
    private Handler handler;
    //数据存储
    private SPUtils spUtils;
    /**
     * Its load-more and refresh indicators are finished by each response branch and also by
     * onInternet when there is no connection.
     */
    private SmartRefreshLayout refreshLayout_story;
    private RecyclerView recycler;
    private RecyclerAdapter recyclerAdapter;


    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recruitment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)//订阅者   处理方法参数类型必须和事件发送着一致
    public void getSubject(Notifition notifition) {
        // Sticky subscription: if the event was posted before this fragment registered, it is
        // still delivered on registration, on the main thread, so this triggers a full reload.
        // Before initData has built the list there is nothing to reload; initData loads it itself.
        if (list == null) {
            return;
        }
        list.clear();

        Download();
        onInternet();
    }

    @Override
    public void initData() {
        handler = new Handler();
        dialogUtils = new DialogUtils(getContext(), R.style.CustomDialog);
        // The loading dialog stays up until a response callback dismisses it.
        dialogUtils.show();

        spUtils = new SPUtils(getContext());
        list = new ArrayList();
        // Turns on the XListView pull-up loading that drives onLoadMore.
        recrutment_listview.setPullLoadEnable(true);
        // Both adapters wrap the same list instance, so one addAll or clear changes what both
        // views show, though each still needs its own notify call.
        adapter = new CertificateAdapter(list, getContext());
        recyclerAdapter = new RecyclerAdapter(getContext(), list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        //设置为竖直滚动
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        // This fragment takes both SmartRefreshLayout gestures itself, through onLoadmore and
        // onRefresh(RefreshLayout) further down.
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);

        // The first request uses page 0; onInternet runs as soon as the request is sent, without
        // waiting for the response.
        Download();
        onInternet();
    }

    //设置接口
    @Override
    public void initListener() {
        recrutment_listview.setXListViewListener(this);
    }

    /**
     * Requests one page of schedule data for the saved province with exam type "1" and merges it
     * into list. The sign is computed from a TreeMap over province_id and exam_type only; page and
     * the "0" argument go to Obtain.getSchedule but are not signed. Nothing is sent while spUtils
     * is still null, which holds until initData runs.
     */
    private void Download() {
        if (spUtils != null) {
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("province_id", spUtils.getProvince());
            treeMap.put("exam_type", "1");

            String p = spUtils.getProvince() + "---" + spUtils.getExamType();
            String sign = PhoneInfo.getSign(new String[]{"province_id", "exam_type"}, treeMap);
            Obtain.getSchedule(spUtils.getProvince(), "1", sign,"0",String.valueOf(page), new NewUrlCallback() {
                @Override
                public void success(String errString) {
                    try {
                        //求出errString对应的status
                        JSONObject jsonObject = new JSONObject(errString);
                        // A response without a status key throws JSONException and ends up in the
                        // catch below.
                        String status = jsonObject.getString("status");

                        //status对应0，说明成功，请求到数据
                        if (status.equals("0")) {
                            final CourseListBeans beans = JSON.parseObject(errString, CourseListBeans.class);

                            // A page with rows is appended and shown; a page with no rows goes to
                            // the else branch, which tells the refresh layout there is no more
                            // data.
                            if (beans.getStatus() == 0 && beans.getData().size() != 0) {
                                final String p = TAG + "-----";
                                //更新数据源
                                list.addAll(beans.getData());

                                // Adapters are set again on every page with rows, but since the
                                // list is the same object the views always show the whole
                                // accumulated list.
                                recycler.setAdapter(recyclerAdapter);

                                recyclerAdapter.notifyDataSetChanged();

                                recrutment_listview.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                dialogUtils.dismiss();

                                // Listeners are installed again on each page with rows; each one
                                // captures this response's beans but reads rows from the shared
                                // list, so a position indexes the accumulated data, e.g. the third
                                // row after two pages of ten is list index 2.
                                recrutment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // the list view has a header row, so item positions start at 1
                                        int pos = position - 1;
                                        if (beans.getData().size() != 0) {
                                            String group_status = list.get(pos).getGroup_status();
                                            // Group statuses "3" and "4" open GroupActivity with
                                            // the course id and name; any other status opens
                                            // CourseDetalisActivity with the id and type "2".
                                            if (group_status.equals("3") || group_status.equals("4")) {
                                                Intent intent = new Intent(getContext(), GroupActivity.class);
                                                intent.putExtra("id", list.get(pos).getId());
                                                intent.putExtra("exam_type", "2");
                                                intent.putExtra("title",list.get(pos).getCourse_name());
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(getContext(), CourseDetalisActivity.class);
                                                intent.putExtra("id", list.get(pos).getId());
                                                intent.putExtra("type", "2");
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                });

                                // Same routing for the RecyclerView, where position is already
                                // zero-based; this path also sends type "2" to GroupActivity and
                                // the group status to CourseDetalisActivity.
                                recyclerAdapter.setItemClickListener(new RecyclerAdapter.MyItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        if (beans.getData().size() != 0) {
                                            String group_status = list.get(position).getGroup_status();
                                            if (group_status.equals("3") || group_status.equals("4")) {
                                                Intent intent = new Intent(getContext(), GroupActivity.class);
                                                intent.putExtra("id", list.get(position).getId());
                                                intent.putExtra("title",list.get(position).getCourse_name());
                                                intent.putExtra("exam_type", "2");
                                                intent.putExtra("type", "2");
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(getContext(), CourseDetalisActivity.class);
                                                intent.putExtra("id", list.get(position).getId());
                                                intent.putExtra("type", "2");
                                                intent.putExtra("group",list.get(position).getGroup_status());
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                });
                                refreshLayout_story.finishLoadmore();
                                refreshLayout_story.finishRefresh();
                            } else {
                                refreshLayout_story.finishLoadmore();
                                refreshLayout_story.finishRefresh();
                                // Reached when the page has no rows, so list keeps the rows it
                                // already had; the adapter is set again and further loading is
                                // marked as finished.
                                list.addAll(beans.getData());
                                recrutment_listview.setAdapter(adapter);
                                dialogUtils.dismiss();
                                refreshLayout_story.finishLoadmoreWithNoMoreData();
                            }
                            // The empty view depends on the whole list: a refresh that returns
                            // nothing shows it, while an empty later page keeps earlier rows
                            // visible and hides it.
                            if (list.size() == 0) {
                                recruitment_null.setVisibility(View.VISIBLE);
                            } else {
                                recruitment_null.setVisibility(View.GONE);
                            }
                        } else {
                            // A non-zero status only stops the indicators and dialog; list and the
                            // empty view stay as they were.
                            refreshLayout_story.finishLoadmore();
                            refreshLayout_story.finishRefresh();
                            dialogUtils.dismiss();
                        }
                        //其他情况代表数据不正常
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void error(int statusCode, String err) {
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

    //布局和数据
    @Override
    public void initView(View view) {
        recrutment_listview = (XListView) view.findViewById(R.id.recrutment_listview);
        recruitment_null = (RelativeLayout) view.findViewById(R.id.recruitment_null);
        cretificate_internet = (RelativeLayout) view.findViewById(R.id.cretificate_internet);
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        refreshLayout_story = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout_story);
        // Registering in initView means a sticky Notifition already posted is delivered at once;
        // getSubject ignores it until initData has built the list.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroyView() {
        // Unregisters together with the view, matching the registration in initView, so getSubject
        // is not called once the view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void loadData() {

    }

    /**
     * Stops both XListView indicators and sets the label to "just now".
     */
    private void onLoad() {
        recrutment_listview.stopRefresh();//刷新停止(下滑)
        recrutment_listview.stopLoadMore();//上拉加载停止
        recrutment_listview.setRefreshTime("刚刚");//刷新时间
    }

    @Override
    public void onRefresh() {
        //延迟1秒后，将获取的数据更新到数据源，然后做出适配
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rows are cleared and both adapters notified before the request, so the views
                // empty at once and the response refills them from page 0.
                list.clear();
                adapter.notifyDataSetChanged();
                recyclerAdapter.notifyDataSetChanged();
                page = 0;
                Download();
                // onLoad stops the XListView indicators as soon as the request is sent, not when
                // it completes.
                onLoad();
                onInternet();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        //延迟1秒后，将获取的数据更新到数据源，然后做出适配
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The increment comes before Download, so the first load-more asks for page 1.
                page++;
                Download();
                onLoad();
                onInternet();
            }
        }, 1000);
    }

    /**
     * Checks connectivity through APP.activity; when offline it stops the refresh indicators,
     * shows the no-network view and hides the empty view in its place. It does not cancel a
     * request Download has already sent.
     */
    private void onInternet() {
        if (new NetworkUtil(APP.activity).isNetworkConnected()) {
            cretificate_internet.setVisibility(View.GONE);
        } else {
            refreshLayout_story.finishLoadmore();
            refreshLayout_story.finishRefresh();
            cretificate_internet.setVisibility(View.VISIBLE);
            recruitment_null.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // SmartRefreshLayout path: no delay, and onInternet runs before Download, the reverse of
        // the XListView order.
        page++;
        onInternet();
        Download();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Same reset as the XListView refresh but done at once: clear, notify both adapters, page
        // 0, then check the network and request.
        list.clear();
        adapter.notifyDataSetChanged();
        recyclerAdapter.notifyDataSetChanged();
        page = 0;
        onInternet();
        Download();
    }
}
