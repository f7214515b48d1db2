/*
 * Shows one group's courses as a vertical list that grows page by page from a remote schedule
 * request, with pull-to-refresh and pull-up-to-load-more. initData reads the id, title, type and
 * exam_type extras, builds the shared row list and its RecyclerAdapter, shows a progress dialog
 * and calls Download. Download signs the province and exam type, asks for the current page, and
 * appends the rows it gets back to the shared list. Refresh clears the list and resets the page to
 * 0, while load-more increments it; each request is followed by a network check that can show a
 * no-network panel.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.CertificateAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.RecyclerAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.CourseListBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class GroupActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private String TAG = "GroupActivity";

    private TextView group_title;
    private RelativeLayout group_back;
    private SmartRefreshLayout refreshLayout_story;
    private RecyclerView recycler;

    private CertificateAdapter adapter;


    private RelativeLayout cretificate_null, cretificate_internet;
    private SPUtils spUtils;

    /**
     * The adapter is built on this same list object, so every addAll or clear here must be
     * followed by notifyDataSetChanged for the rows on screen to match.
     */
    private List<CourseListBeans.DataBean> list;
    private CourseListBeans courseListBeans;
    private String id;

    //创建适配器
    private RecyclerAdapter recyclerAdapter;
    /**
     * Sent as a string with each request; it starts at 0 and only onRefresh sets it back to 0.
     */
    private int page = 0;//下拉上拉的页面
    private DialogUtils dialog;
    /**
     * type "1" makes the back press open HomeActivity; exam_type goes into both the request and
     * its signature.
     */
    private String type,title,exam_type;

    @Override
    public int getViewId() {
        return R.layout.activity_group;
    }

    @Override
    public void initView() {
        group_title = findViewById(R.id.group_title);
        group_back = findViewById(R.id.group_back);
        refreshLayout_story = findViewById(R.id.refreshLayout_story);
        recycler = findViewById(R.id.recycler);
        cretificate_null = findViewById(R.id.cretificate_null);
        cretificate_internet = findViewById(R.id.cretificate_internet);


    }

    @Override
    public void initListener() {
        group_back.setOnClickListener(this);

        //设置item点击事件
        recyclerAdapter.setItemClickListener(new RecyclerAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                String group_status = list.get(position).getGroup_status();
                //跳转
                if(group_status.equals("3")||group_status.equals("4")){
                    Intent intent = new Intent(GroupActivity.this,GroupActivity.class);
                    intent.putExtra("id",list.get(position).getId() );
                    intent.putExtra("title",list.get(position).getCourse_name());
                    startActivity(intent);
                }else{
                    // Any other status opens the course detail screen with type "2" plus the row's
                    // group status and trial-study value.
                    Intent intent = new Intent(GroupActivity.this, CourseDetalisActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("type", "2");
                    intent.putExtra("group", list.get(position).getGroup_status());
                    intent.putExtra("try_study",list.get(position).getTrial_study());
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        title=intent.getStringExtra("title");
        type=intent.getStringExtra("type");
        exam_type=intent.getStringExtra("exam_type");
        group_title.setText(title);
        spUtils=new SPUtils(this);
        dialog= new DialogUtils(this, R.style.CustomDialog);
        // The dialog stays up until Download's success or error callback dismisses it.
        dialog.show();
        //绑定RecyclerView数据
        list = new ArrayList<>();
        //创建适配器
        recyclerAdapter = new RecyclerAdapter(this, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(recyclerAdapter);
        refreshLayout_story.setOnLoadMoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
        Download();
        // This runs right after the request is issued, not after its reply, so the network panel
        // reflects the state at call time.
        onInternet();//无网络也需要提示

    }


    @Override
    public void loadData() {

    }

    //拿取数据
    private void Download() {
        // spUtils is set in initData, so before that no request is made.
        if(spUtils!=null){
            // A TreeMap keeps its keys in sorted order (exam_type before province_id); only these
            // two values are signed, while id and page are sent unsigned.
            TreeMap<String,String> param = new TreeMap<>();
            param.put("province_id", spUtils.getProvince());
            param.put("exam_type",exam_type);
            String sign = PhoneInfo.getSign(new String[]{"province_id", "exam_type"}, param);
            Obtain.getSchedule(spUtils.getProvince(),exam_type,sign,id, String.valueOf(page), new NewUrlCallback() {
                @Override
                public void error(int code, String message) {
                    dialog.dismiss();
                    // On error the rows already loaded stay and the refresh indicators are finished.
                    refreshLayout_story.finishLoadMore();
                    refreshLayout_story.finishRefresh();
                }

                @Override
                public void success(String s) {
                    courseListBeans= JSON.parseObject(s,CourseListBeans.class);
                    // Status 0 is the only case that adds rows; they are appended, so after pages
                    // 0 and 1 the list holds both pages' rows in order.
                    if(courseListBeans.getStatus()==0){
                        list.addAll(courseListBeans.getData());
                        recyclerAdapter.notifyDataSetChanged();
                        dialog.dismiss();//去关闭进度条
                        refreshLayout_story.finishLoadMore();
                        refreshLayout_story.finishRefresh();
                    }else{
                        dialog.dismiss();//去关闭进度条
                        refreshLayout_story.finishLoadMore();
                        refreshLayout_story.finishRefresh();
                    }
                    // Checked after every reply, so a failed status with an empty list still shows
                    // the empty panel.
                    if(list.size() ==0){
                        cretificate_null.setVisibility(View.VISIBLE);
                    } else {
                        cretificate_null.setVisibility(View.GONE);
                    }


                }
            });
        }


    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.group_back:
                finish();
                break;
        }
    }

    //检查网络连接，无网络时显示提示
    private void onInternet() {


        NetworkUtil mNetworkUtil = new NetworkUtil(APP.activity);
        if (mNetworkUtil.isNetworkConnected()) {
            //网络是好的
            cretificate_internet.setVisibility(View.GONE);//没有网络你就显示，有网络你就不显示
        } else {
            //网络是不好的
            refreshLayout_story.finishLoadMore();
            refreshLayout_story.finishRefresh();
            cretificate_internet.setVisibility(View.VISIBLE);//没网络给我显示，有网络我不给你显示
            cretificate_null.setVisibility(View.GONE);
        }
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list is cleared before the new request is sent, and the adapter is told at once.
        list.clear();
        recyclerAdapter.notifyDataSetChanged();
        // Resetting here makes the next request fetch the first page again, replacing whatever
        // pages were loaded.
        page = 0;
        Download();
        onInternet();
    }

    //上拉加载
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is not rolled back on error, so after a failed request for page 2 the next
        // load-more asks for page 3.
        page++;//上拉加载就加一
        Download();
        onInternet();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first; only when the opening intent carried type "1" is
        // HomeActivity started afterwards.
        if("1".equals(type)){
            startActivity(new Intent(this, HomeActivity.class));
            finish();

        }
    }
}
