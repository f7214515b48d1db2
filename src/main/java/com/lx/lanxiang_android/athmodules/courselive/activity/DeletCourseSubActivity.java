/*
 * Shows one level of courses under the parent course whose id arrives as the "pid" extra, loaded
 * page by page through Obtain.getMyCourseList. SmartRefreshLayout's pull callbacks request at
 * once, with no delay. Tapping a course with group status "3" or "4" opens a new instance of this
 * same activity for that course, so levels stack as separate activities; other courses open
 * MyCourseSubActivity. initData() reads the intent, binds the adapter and listeners to the views
 * found in initView(), and makes the first request. The response handler then replaces or extends
 * the list according to page and toggles the empty view.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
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

public class DeletCourseSubActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {
    private String TAG = DeletCourseSubActivity.class.getSimpleName();
    private RelativeLayout delet_course_back, delet_course_null, cretificate_internet;
    /**
     * Binds list to my_courses_listview and is told after each change to the list.
     */
    private DeletCourseAdapter adapter;
    /**
     * Each instance holds its own values, set from its own intent in initData(), and its
     * Download() calls send that pid.
     */
    private String pid, course_name;
    private SPUtils spUtils;
    /**
     * Backs the adapter and is read by position in the item click listeners; only the response
     * handler changes it.
     */
    private List<MyCourseItemBeans> list;
    /**
     * Zero-based page for this level; 0 makes the response replace the list, and higher values
     * append to it.
     */
    private int page = 0;
    /**
     * Each instance of this activity holds its own layout, set when it runs initView().
     */
    private SmartRefreshLayout refreshLayout_story;
    private ListView my_courses_listview;

    @Override
    public int getViewId() {
        return R.layout.activity_delet_course_sub;
    }

    @Override
    public void initView() {
        delet_course_back = (RelativeLayout) findViewById(R.id.delet_course_back);
        delet_course_null = (RelativeLayout) findViewById(R.id.delet_course_null);
        cretificate_internet = (RelativeLayout) findViewById(R.id.cretificate_internet);
        my_courses_listview = (ListView)findViewById(R.id.my_courses_listview);
        refreshLayout_story = (SmartRefreshLayout)findViewById(R.id.refreshLayout_story);
    }

    @Override
    public void initListener() {
        delet_course_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // pid is passed unchanged as the parent id of every request from this instance; a missing
        // extra gives null.
        pid = intent.getStringExtra("pid");
        course_name = intent.getStringExtra("course_name");
        spUtils = new SPUtils(this);
        list = new ArrayList<MyCourseItemBeans>();
        adapter = new DeletCourseAdapter(list, this);
        my_courses_listview.setAdapter(adapter);
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
        // The first page is requested as soon as the adapter and listeners are in place, with page
        // still 0.
        Download();
        onInternet();
    }

    /**
     * 判断网络是否可用
     */
    private void onInternet() {
        // Only the banner and the empty view change; the request is sent whether or not the
        // network is up.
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

    /**
     * 下载
     */
    private void Download() {
        // The signature covers only the user_id and token entries; pid and page are not in this
        // map.
        TreeMap<String, String> sortedParams = new TreeMap<String, String>();
        sortedParams.put("user_id", spUtils.getUserID());
        sortedParams.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, sortedParams);
        // Same call as the top-level list, but with this instance's pid in the parent-course slot;
        // page 3, for example, goes out as "3".
        Obtain.getMyCourseList(spUtils.getUserID(), spUtils.getUserToken(), sign, "0", "1", "0", "0", String.valueOf(page), pid, new NewUrlCallback() {
            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when status is missing, which skips to the
                    // catch below.
                    String status = jsonObject.getString("status");
                    // The list is cleared on any response to page 0 that parses, so a non-zero
                    // status ends with an empty list and shows the empty view; a later page is
                    // added below.
                    if (page == 0) {
                        list.clear();
                    }
                    // Here the indicators are stopped before the status is checked, so every
                    // response that parses ends them.
                    adapter.notifyDataSetChanged();
                    refreshLayout_story.finishLoadmore();//加载完成
                    refreshLayout_story.finishRefresh();//刷新完成
                    if (status.equals("0")) {
                        // The body is parsed again with fastjson, and the new items come from the
                        // data list of MyCourseBeans.
                        MyCourseBeans myCourseBeans = JSON.parseObject(response, MyCourseBeans.class);
                        if (myCourseBeans.getStatus() == 0) {
                            // Appended, so a load-more keeps the rows already shown above the new
                            // ones.
                            list.addAll(myCourseBeans.getData().getList());
                            adapter.notifyDataSetChanged();
                            // Set again on each successful response; the listeners read the shared
                            // list by position, so a tap opens the row as currently listed.
                            my_courses_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // A grouped course opens one more level with its course id as
                                    // the new pid; going back returns to this instance, which
                                    // still holds its own list and page.
                                    if (list.get(i).getGroup_status().equals("3") || list.get(i).getGroup_status().equals("4")) {
                                        Intent intent = new Intent(DeletCourseSubActivity.this, DeletCourseSubActivity.class);
                                        intent.putExtra("pid", list.get(i).getCourse_id());
                                        intent.putExtra("group", list.get(i).getGroup_status());
                                        intent.putExtra("course_name", list.get(i).getCourse_name());
                                        intent.putExtra("img", list.get(i).getPic_url());
                                        intent.putExtra("teacher_intro", list.get(i).getTeacher_intro());
                                        intent.putExtra("show_notice", list.get(i).getShow_notice());
                                        startActivity(intent);
                                    } else {
                                        // Non-grouped courses go to MyCourseSubActivity, which
                                        // also gets the group, QQ key, WeChat image and delivery
                                        // code extras.
                                        Intent intent = new Intent(DeletCourseSubActivity.this, MyCourseSubActivity.class);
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
                                    View end_plan_dialog = LayoutInflater.from(DeletCourseSubActivity.this).inflate(R.layout.course_restore_dialog, null);
                                    TextView last_step = (TextView) end_plan_dialog.findViewById(R.id.course_restore_diss);
                                    TextView next_step = (TextView) end_plan_dialog.findViewById(R.id.course_restore);
                                    CarryOutDialog.onEditShow(end_plan_dialog, DeletCourseSubActivity.this);
                                    last_step.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            CarryOutDialog.onDismiss();
                                        }
                                    });
                                    // Returning true consumes the long press, so no item click is
                                    // delivered for the same touch.
                                    return true;
                                }
                            });
                        }
                    } else {
                        // A non-zero status also stops the refresh and load-more indicators here.
                        refreshLayout_story.finishLoadmore();//加载完成
                        refreshLayout_story.finishRefresh();//刷新完成
                        Toast.makeText(DeletCourseSubActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                    }

                    // Checked after either branch; with a parent that has no child courses, page 0
                    // leaves zero items and the empty view shows.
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
                Toast.makeText(DeletCourseSubActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Page advances before the request, so from 0 it asks for "1"; error() moves it back on
        // failure.
        page++;
        Download();
        onInternet();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The list is not cleared here; the page-0 response clears it, so old rows stay visible
        // until the reply arrives.
        page = 0;
        Download();
        onInternet();
    }
}
