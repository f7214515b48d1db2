/*
 * Shows a paged course list for the user's saved province with exam type "7". It loads pages from
 * the schedule request into one list that both adapters wrap. initView binds the views and
 * registers with EventBus; initData then builds the list and adapters and sends the first request.
 * Pull-to-refresh resets the page counter and load-more advances it before each new request. Most
 * response paths stop the refresh and load-more animations and dismiss the loading dialog, and a
 * connectivity check decides whether the offline view covers the content.
 */
package com.lx.lanxiang_android.athmodules.courselive.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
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

public class ProvincialFragment extends BaseFragment implements OnLoadmoreListener, OnRefreshListener {
    private SmartRefreshLayout refreshLayout_story;
    private RecyclerView recycler;
    /**
     * Single list instance shared by both adapters; pages are appended to it and onRefresh clears
     * it, so it must not be replaced after initData.
     */
    private List<CourseListBeans.DataBean> list;
    private RecyclerAdapter recyclerAdapter;
    private RelativeLayout recruitment_null,cretificate_internet;
    private SPUtils spUtils;
    private CertificateAdapter adapter;
    private String TAG="Fragment_Recruitment";
    private Handler handler;
    /**
     * Zero-based page index sent with each request; onRefresh resets it to 0 and onLoadmore
     * increments it, so after two load-mores the next request asks for page 2.
     */
    private int page=0;
    private DialogUtils dialogUtils;

    private void Download() {
        // Returns without a request while initData has not yet created spUtils.
        if (spUtils==null){
            return;
        }
        // The sign covers only province_id and exam_type; the page number and the "0" argument are
        // sent but are not among the signed keys.
        TreeMap<String, String> stringMap = new TreeMap<>();
        stringMap.put("province_id", spUtils.getProvince());
        stringMap.put("exam_type", "7");
        String[] keyName = {"province_id", "exam_type"};
        String sign = PhoneInfo.getSign(keyName, stringMap);

        Obtain.getSchedule(spUtils.getProvince(), "7", sign, "0", String.valueOf(page), new NewUrlCallback() {
            @Override
            public void success(String value) {
                try {
                    // The response is read once with org.json to check status as a string, then
                    // parsed again with fastjson into CourseListBeans.
                    JSONObject jsonObject=new JSONObject(value);
                    String code=jsonObject.getString("status");
                    // A non-"0" status leaves the list untouched and ends the dialog and the
                    // refresh state.
                    if (code.equals("0")){
                        CourseListBeans beans = JSON.parseObject(value, CourseListBeans.class);
                        // A non-empty page is appended and shown, while an empty data array is
                        // treated as the end of the data.
                        if (beans.getStatus()==0&&beans.getData().size()!=0){
                            list.addAll(beans.getData());
                            // Nothing attaches recyclerAdapter before this point, so the
                            // RecyclerView has no adapter until the first non-empty page arrives.
                            recycler.setAdapter(recyclerAdapter);
                            recyclerAdapter.notifyDataSetChanged();
                            dialogUtils.dismiss();
                            // The listener is replaced on each non-empty page; it reads rows from
                            // the shared list by position, so it also serves rows loaded by
                            // earlier pages.
                            recyclerAdapter.setItemClickListener(new RecyclerAdapter.MyItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    if (beans.getData().size()==0){
                                        return;
                                    }
                                    String groupStatus = list.get(position).getGroup_status();
                                    // Group status "3" or "4" opens GroupActivity with the title
                                    // and exam type as well; any other status opens the course
                                    // detail screen with only the id and type "2".
                                    if (groupStatus.equals("3")||groupStatus.equals("4")){
                                        Intent intent=new Intent(getContext(), GroupActivity.class);
                                        intent.putExtra("id",list.get(position).getId());
                                        intent.putExtra("title",list.get(position).getCourse_name());
                                        intent.putExtra("exam_type","7");
                                        intent.putExtra("type","2");
                                        startActivity(intent);
                                    }else {
                                        Intent intent=new Intent(getContext(), CourseDetalisActivity.class);
                                        intent.putExtra("id",list.get(position).getId());
                                        intent.putExtra("type","2");
                                        startActivity(intent);
                                    }
                                }
                            });
                            refreshLayout_story.finishLoadmore();
                            refreshLayout_story.finishRefresh();
                        }else {
                            refreshLayout_story.finishLoadmore();
                            refreshLayout_story.finishRefresh();
                            // Tells the refresh layout that no more data is available after an
                            // empty page.
                            refreshLayout_story.finishLoadmoreWithNoMoreData();
                            list.addAll(beans.getData());
                            dialogUtils.dismiss();
                        }
                        // Runs after either branch: if page 0 returns nothing the empty view is
                        // shown, and once any row exists it is hidden.
                        if (list.size()==0){
                            recruitment_null.setVisibility(View.VISIBLE);
                        }else {
                            recruitment_null.setVisibility(View.GONE);
                        }
                    }else {
                        refreshLayout_story.finishLoadmore();
                        refreshLayout_story.finishRefresh();
                        dialogUtils.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String msg) {
                dialogUtils.dismiss();
                // Keeps the rows already loaded and notifies both adapters.
                adapter.notifyDataSetChanged();
                recyclerAdapter.notifyDataSetChanged();
                refreshLayout_story.finishLoadmore();
                refreshLayout_story.finishRefresh();
            }
        });
    }

    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_national;
    }

    /**
     * Sticky subscription: at registration in initView it also receives the last posted
     * Notifition, and on each later post it rechecks connectivity on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getSubject(Notifition notifition) {
        onInternet();
    }

    @Override
    public void initData() {
        handler = new Handler();
        dialogUtils=new DialogUtils(getContext(), R.style.CustomDialog);
        // The dialog stays up until a response handler dismisses it.
        dialogUtils.show();
        spUtils = new SPUtils(getContext());
        list = new ArrayList<>();
        // Both adapters take the same list, so an append or clear followed by a notify shows in
        // either.
        adapter = new CertificateAdapter(list, getContext());
        recyclerAdapter = new RecyclerAdapter(getContext(), list);
        LinearLayoutManager linear=new LinearLayoutManager(getContext());
        linear.setOrientation(LinearLayoutManager.VERTICAL);
        // initData uses views bound in initView, so initView must already have run.
        recycler.setLayoutManager(linear);
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
        // The request is sent before the connectivity check, so it goes out even when offline;
        // onInternet then shows the offline view.
        Download();
        onInternet();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View view) {
        recruitment_null = view.findViewById(R.id.recruitment_null);
        cretificate_internet=view.findViewById(R.id.cretificate_internet);
        recycler = view.findViewById(R.id.recycler);
        refreshLayout_story=view.findViewById(R.id.refreshLayout_story);
        // Registered here and unregistered in onDestroyView, so events are delivered only while
        // the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page advances before the request so that it asks for the next page; the error path
        // does not roll the counter back.
        page++;
        onInternet();
        Download();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing and notifying first keeps the adapter in step with the emptied list before the
        // page-0 request refills it.
        list.clear();
        recyclerAdapter.notifyDataSetChanged();
        page=0;
        onInternet();
        Download();
    }

    private void onInternet(){
        // When offline it stops both animations and hides the empty view, so the offline view is
        // shown alone.
        if (new NetworkUtil(APP.activity).isNetworkConnected()){
            cretificate_internet.setVisibility(View.GONE);
        }else {
            refreshLayout_story.finishLoadmore();
            refreshLayout_story.finishRefresh();
            cretificate_internet.setVisibility(View.VISIBLE);
            recruitment_null.setVisibility(View.GONE);
        }

    }
}
