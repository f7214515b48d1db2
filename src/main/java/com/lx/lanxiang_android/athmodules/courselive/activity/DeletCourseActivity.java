/*
 * Shows the user's top-level course list in a ListView. The list is fetched page by page through
 * Obtain.getMyCourseList with a signed user id and token, and a tap on a course opens the next
 * screen for it. Two pull mechanisms drive loading: the XListView callbacks, which wait one second
 * and then stop the XListView indicators, and the SmartRefreshLayout callbacks, which load at
 * once. Both share the page field and call Download() followed by onInternet(). The response
 * handler owns the list: it clears it for page 0, appends the parsed items and switches the empty
 * view.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.DeletCourseAdapter;
import com.lx.lanxiang_android.athmodules.mycourse.bean.MyCourseBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseItemBeans;
import com.lx.lanxiang_android.athmodules.courselive.view.XListView;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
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

public class DeletCourseActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, OnLoadmoreListener, OnRefreshListener {
    private String TAG = DeletCourseActivity.class.getSimpleName();
    /**
     * Only its pull callbacks and indicators are used; the course rows are shown in
     * my_courses_listview.
     */
    private XListView xListView;
    private RelativeLayout delet_course_back, delet_course_null, cretificate_internet;
    /**
     * Created in initData(); it delays the XListView refresh and load-more work by one second.
     */
    private Handler handler;
    private DeletCourseAdapter adapter;
    private SPUtils spUtils;
    /**
     * Backs the adapter and is read by position in the item click listeners; it is cleared in
     * onRefresh() and in the response handler for page 0.
     */
    private List<MyCourseItemBeans> list;
    /**
     * Zero-based page sent as a decimal string with each request; 0 makes the response replace the
     * list instead of extending it.
     */
    private int page = 0;
    /**
     * Being static, this field holds the layout found by whichever instance last ran initView(),
     * and every callback here reaches the layout through it.
     */
    private static SmartRefreshLayout refreshLayout_story;
    private ListView my_courses_listview;

    @Override
    public int getViewId() {
        return R.layout.activity_delet_course;
    }

    @Override
    public void initView() {
        xListView = (XListView) findViewById(R.id.delet_course_xlistview);
        delet_course_back = (RelativeLayout) findViewById(R.id.delet_course_back);
        delet_course_null = (RelativeLayout) findViewById(R.id.delet_course_null);
        cretificate_internet = (RelativeLayout) findViewById(R.id.cretificate_internet);
        my_courses_listview = (ListView)findViewById(R.id.my_courses_listview);
        refreshLayout_story = (SmartRefreshLayout)findViewById(R.id.refreshLayout_story);
    }

    @Override
    public void initListener() {
        delet_course_back.setOnClickListener(this);
        xListView.setXListViewListener(this);
    }

    @Override
    public void initData() {
        handler = new Handler();
        spUtils = new SPUtils(this);
        list = new ArrayList<MyCourseItemBeans>();
        xListView.setPullLoadEnable(true);
        adapter = new DeletCourseAdapter(list, this);
        my_courses_listview.setAdapter(adapter);
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
        // The first page loads as soon as the list and adapter exist, with page still 0.
        Download();
        onInternet();
    }

    /**
     * 判断网络是否可用
     */
    private void onInternet() {
        // Only the banner and the empty view change; Download() sends its request whether or not
        // the network is up.
        NetworkUtil networkUtil = new NetworkUtil(APP.activity);
        boolean mCheckNet = networkUtil.isNetworkConnected();
        if (mCheckNet == true) {
            cretificate_internet.setVisibility(View.GONE);
        } else {
            cretificate_internet.setVisibility(View.VISIBLE);
            // The empty view is hidden so it does not show at the same time as the network banner.
            delet_course_null.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        // Only the back button has this activity as its click listener.
        switch (view.getId()) {
            case R.id.delet_course_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The work runs one second later. The list is cleared and the adapter told at once, so old
        // rows vanish before the reply; onLoad() then stops the XListView indicators without
        // waiting for that reply.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                list.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                Download();
                onInternet();
                onLoad();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Unlike onRefresh(), this does not clear the list first; the next page is added below the
        // courses already shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Page advances before the request, so from 0 the request asks for page 1.
                page++;
                Download();
                onInternet();
                onLoad();
            }
        }, 1000);
    }

    /**
     * Stops both XListView indicators and labels the refresh time; it is called right after
     * Download(), not when the reply arrives.
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }

    /**
     * 下载
     */
    private void Download() {
        // The signature is computed from the user_id and token entries only; page and the other
        // request arguments are not put in this map.
        TreeMap<String, String> sortedParams = new TreeMap<String, String>();
        sortedParams.put("user_id", spUtils.getUserID());
        sortedParams.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, sortedParams);
        // The "0" after the page is the slot where DeletCourseSubActivity passes a parent course
        // id. Here the request is for the top-level list.
        Obtain.getMyCourseList(spUtils.getUserID(), spUtils.getUserToken(), sign, "0", "1", "0", "0", String.valueOf(page), "0", new NewUrlCallback() {
            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when status is missing, which skips to the
                    // catch below.
                    String status = jsonObject.getString("status");
                    // The list is cleared on every response to page 0 that parses, even one with a
                    // non-zero status, so a failed reload leaves the list empty and the empty view
                    // shows; a later page is added below.
                    if (page == 0) {
                        list.clear();
                    }
                    // The adapter is told right after the clear so it never draws rows that are no
                    // longer in the list.
                    adapter.notifyDataSetChanged();
                    if (status.equals("0")) {
                        refreshLayout_story.finishLoadmore();//加载完成
                        refreshLayout_story.finishRefresh();//刷新完成
                        // The body is parsed a second time with fastjson into MyCourseBeans, and
                        // the new items come from its data list.
                        MyCourseBeans myCourseBeans = JSON.parseObject(response, MyCourseBeans.class);
                        if (myCourseBeans.getStatus() == 0) {
                            // Items are appended, so the rows of page 2 follow those of pages 0
                            // and 1.
                            list.addAll(myCourseBeans.getData().getList());
                            adapter.notifyDataSetChanged();
                            // The listeners are set again on each successful response; each reads
                            // the shared list by position, so a tap maps to the row as currently
                            // listed.
                            my_courses_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Group status "3" or "4" opens another level of this list in
                                    // DeletCourseSubActivity, with the course id as pid. Any other
                                    // value opens MyCourseSubActivity, which also gets the group,
                                    // QQ key, WeChat image and delivery code extras.
                                    if (list.get(i).getGroup_status().equals("3") || list.get(i).getGroup_status().equals("4")) {
                                        Intent intent = new Intent(DeletCourseActivity.this, DeletCourseSubActivity.class);
                                        intent.putExtra("pid", list.get(i).getCourse_id());
                                        intent.putExtra("group", list.get(i).getGroup_status());
                                        intent.putExtra("course_name", list.get(i).getCourse_name());
                                        intent.putExtra("img", list.get(i).getPic_url());
                                        intent.putExtra("teacher_intro", list.get(i).getTeacher_intro());
                                        intent.putExtra("show_notice", list.get(i).getShow_notice());
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(DeletCourseActivity.this, MyCourseSubActivity.class);
                                        intent.putExtra("pid", list.get(i).getCourse_id());
                                        intent.putExtra("group", list.get(i).getGroup_status());
                                        intent.putExtra("qq", list.get(i).getQq_group_key_android());
                                        intent.putExtra("student_group_type", list.get(i).getStudent_group_type());
                                        intent.putExtra("wx_img", list.get(i).getWx_img());
                                        intent.putExtra("code", list.get(i).getDelivery_code());
                                        intent.putExtra("course_name", list.get(i).getCourse_name());
                                        intent.putExtra("img", list.get(i).getPic_url());
                                        intent.putExtra("teacher_intro", list.get(i).getTeacher_intro());
                                        intent.putExtra("show_notice", list.get(i).getShow_notice());
                                        startActivity(intent);
                                    }
                                }
                            });
                            my_courses_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                @Override
                                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Inflates the restore dialog and shows it through
                                    // CarryOutDialog; the course_restore_diss view closes it.
                                    View end_plan_dialog = LayoutInflater.from(DeletCourseActivity.this).inflate(R.layout.course_restore_dialog, null);
                                    TextView last_step = (TextView) end_plan_dialog.findViewById(R.id.course_restore_diss);
                                    TextView next_step = (TextView) end_plan_dialog.findViewById(R.id.course_restore);
                                    CarryOutDialog.onEditShow(end_plan_dialog, DeletCourseActivity.this);
                                    last_step.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            CarryOutDialog.onDismiss();
                                        }
                                    });
                                    // Returning true consumes the long press, so the AdapterView
                                    // does not also deliver an item click for it.
                                    return true;
                                }
                            });
                        }
                    } else {
                        // The SmartRefreshLayout indicators are stopped on every response and on
                        // the error callback.
                        refreshLayout_story.finishLoadmore();//加载完成
                        refreshLayout_story.finishRefresh();//刷新完成
                        Toast.makeText(DeletCourseActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                    }

                    // Checked after either branch, so a load-more that returns no items keeps the
                    // earlier rows and keeps the empty view hidden.
                    if (list.size() == 0) {
                        delet_course_null.setVisibility(View.VISIBLE);
                    } else {
                        delet_course_null.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String msg) {
                // A failed load-more takes the page back, so the next pull asks for it again.
                if (page > 0) {
                    page--;
                }
                refreshLayout_story.finishLoadmore();//加载完成
                refreshLayout_story.finishRefresh();//刷新完成
                Toast.makeText(DeletCourseActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Runs at once, with no delay; from page 0 this sends "1", and the reply is added below
        // the current rows.
        page++;
        Download();
        onInternet();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The list is not cleared here; the page-0 response clears it, so the old rows stay
        // visible until the reply arrives.
        page = 0;
        Download();
        onInternet();
    }
}
