/*
 * Lists past open classes for the exam type passed in as "examType", filtered by the stored
 * province and user, in a SwipeRecyclerView that is filled page by page. getPastOpenCourseList
 * fetches the current page and appends it to historyList, which the adapter shares. A refresh
 * clears the list and resets page to 0; a load-more increments page first and steps it back on
 * failure. The empty-state view is shown only when nothing has been loaded at all. Tapping a row
 * routes by template type and group status to a group screen, a course detail screen or a member
 * screen.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.HistoryAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.HistoryOpenClassBean;
import com.lx.lanxiang_android.athmodules.mine.activity.OpenMenberActivity;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenClassHistoryActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener {
    private SwipeRecyclerView open_class_history_rv;
    /**
     * Shared with HistoryAdapter; only a successful response appends to it, and only onRefresh
     * empties it.
     */
    private ArrayList<HistoryOpenClassBean.DataBean.ListBean> historyList;
    private HistoryAdapter openClassHistoryAdapter;
    private RelativeLayout attent_course_back;
    private SPUtils spUtils;
    private String examType;
    /**
     * Zero-based page number, sent to the server as a string and also put into the sign map as an
     * int.
     */
    private int page = 0;
    private RelativeLayout null_course;
    private SmartRefreshLayout refreshLayout_story;

    @Override
    public int getViewId() {
        return R.layout.activity_open_class_history;
    }

    @Override
    public void initView() {
        open_class_history_rv = findViewById(R.id.open_class_history_rv);
        attent_course_back = findViewById(R.id.attent_course_back);
        null_course = findViewById(R.id.null_course);
        refreshLayout_story = findViewById(R.id.refreshLayout_story);
    }

    @Override
    public void initData() {
        historyList = new ArrayList<HistoryOpenClassBean.DataBean.ListBean>();
        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        // Used as the exam_type request parameter and as a signed value; it is null if the caller
        // left out the extra.
        examType = intent.getStringExtra("examType");

        LinearLayoutManager attentGroupManager = new LinearLayoutManager(this);
        open_class_history_rv.setLayoutManager(attentGroupManager);

        openClassHistoryAdapter = new HistoryAdapter(this, historyList);
        open_class_history_rv.setAdapter(openClassHistoryAdapter);

        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);

        getPastOpenCourseList();
    }

    private void getPastOpenCourseList() {

        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("province_id", spUtils.getProvince());
        treeMap.put("exam_type", examType);
        treeMap.put("page", page);
        // Only province_id and exam_type are listed as sign keys, so user_id and page are in the
        // map but are not signed.
        String sign = PhoneInfo.getSign(new String[]{"province_id", "exam_type"}, treeMap);
        Obtain.getPastOpenCourseList(spUtils.getProvince(), examType, spUtils.getUserID(), sign, page + "", new NewUrlCallback() {
            @Override
            public void success(String msg) {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        HistoryOpenClassBean historyOpenClassBean = JSON.parseObject(msg, HistoryOpenClassBean.class);
                        // Status is checked a second time on the parsed bean. Rows are appended
                        // only when the page is non-empty, which also hides the empty-state view.
                        if (historyOpenClassBean.getStatus() == 0 && historyOpenClassBean.getData().getList().size() != 0) {
                            null_course.setVisibility(View.GONE);
                            historyList.addAll(historyOpenClassBean.getData().getList());
                        } else {
                            // An empty later page, such as page 3 after two full pages, keeps the
                            // loaded rows and leaves the empty view hidden; only an empty first
                            // load shows it.
                            if (historyList.size() == 0) {
                                null_course.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Finished and notified for any status, so an empty last page still stops
                    // the load-more spinner.
                    refreshLayout_story.finishRefresh();
                    refreshLayout_story.finishLoadmore();
                    openClassHistoryAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    refreshLayout_story.finishRefresh();
                    refreshLayout_story.finishLoadmore();
                    // A body that cannot be parsed shows the empty view even if rows are already
                    // loaded, and the adapter is not notified.
                    null_course.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }

            }

            @Override
            public void error(int code, String msg) {
                // Reverts the load-more increment so the next attempt asks for the same page; a
                // failed refresh stays at 0. The empty-state view is left as it was.
                if (page > 0) {
                    page--;
                }
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
            }
        });
    }

    @Override
    public void initListener() {
        attent_course_back.setOnClickListener(this);

        openClassHistoryAdapter.setItemClickListener(new HistoryAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                List<HistoryOpenClassBean.DataBean.ListBean> data = historyList;
                // template_type must be non-null, and on the "1" branch so must group_status,
                // because equals is called on them.
                if (data.get(position).getTemplate_type().equals("1")) {
                    String group_status = data.get(position).getGroup_status();
                    // Group status "3" or "4" opens the group screen with fixed type "2"; any
                    // other value goes to the course detail screen, which also receives the status
                    // and the trial-study flag.
                    if (group_status.equals("3") || group_status.equals("4")) {
                        Intent intent = new Intent(OpenClassHistoryActivity.this, GroupActivity.class);
                        intent.putExtra("id", data.get(position).getId());
                        intent.putExtra("title", data.get(position).getCourse_name());
                        intent.putExtra("exam_type", "2");
                        intent.putExtra("type", "2");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(OpenClassHistoryActivity.this, CourseDetalisActivity.class);
                        intent.putExtra("id", data.get(position).getId());
                        intent.putExtra("type", "2");
                        intent.putExtra("group", data.get(position).getGroup_status());
                        intent.putExtra("try_study", data.get(position).getTrial_study());
                        startActivity(intent);
                    }
                } else {
                    // Any template type other than "1" opens the member screen, keyed by the row's
                    // id as course_id.
                    Intent intent = new Intent(OpenClassHistoryActivity.this, OpenMenberActivity.class);
                    intent.putExtra("course_id", data.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Only the back button is routed here; any other id falls into the empty default.
        switch (v.getId()) {
            case R.id.attent_course_back:
                finish();
                break;
            default:

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        historyList.clear();
        // The adapter is notified right after clearing, so it never reports positions beyond the
        // emptied list while the request is in flight.
        openClassHistoryAdapter.notifyDataSetChanged();
        page = 0;
        // Clears any no-more-data state on the refresh layout, so load-more works again after a
        // refresh.
        refreshLayout_story.resetNoMoreData();
        getPastOpenCourseList();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Incremented before the request; a failed request steps it back.
        page++;
        getPastOpenCourseList();
    }
}
