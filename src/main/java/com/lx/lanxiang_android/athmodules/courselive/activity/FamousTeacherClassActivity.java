/*
 * Shows the open classes for the user's province and for the exam type passed in the intent, along
 * with a horizontal strip of the distinct dates on which those classes begin.
 * getOpenCourseTimeAxis fills list with every course, builds timeList from the unique date parts
 * of their begin times with the first one selected, and shows all courses. Tapping a date marks
 * only that entry as selected and rebuilds openList, the adapter's backing list, from the courses
 * whose begin date matches. The yesterday button empties the shown list, and the history label
 * opens OpenClassHistoryActivity with the same exam type.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.OpenClassAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.TimeAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.CourseTimeAxisBean;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.TimeBean;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述	      名师公开课页面
 */

public class FamousTeacherClassActivity extends BaseActivity implements View.OnClickListener {


    private SwipeRecyclerView open_class_rv;
    private SmartRefreshLayout refreshLayout_story;
    private RelativeLayout attent_course_back;
    private TextView open_class_history;
    private SPUtils spUtils;
    /**
     * Backing list of the course adapter; filtering clears and refills this instance in place and
     * never reassigns it.
     */
    private ArrayList<MyCourseSubBeans.DataBean> openList;
    private OpenClassAdapter adapter;
    /**
     * Full course list from the last response; it is replaced by the parsed list on success and is
     * the source when filtering by date.
     */
    private List<MyCourseSubBeans.DataBean> list;
    private LinearLayoutManager linearLayoutManager;
    public int selectedIndex = 0;
    private String examType;

    private RadioButton radio_today;//今天
    private RadioButton radio_tomorrow;//明天
    private RadioButton radio_yestoday;//昨天
    private RecyclerView time_rv;
    private TimeAdapter timeAdapter;
    private ArrayList<TimeBean> timeList;
    /**
     * Distinct date strings in first-seen order, filled by duplicate and turned into timeList
     * entries.
     */
    private ArrayList duplicateList;

    @Override
    public int getViewId() {
        return R.layout.activity_famous_teacher;
    }

    @Override
    public void initView() {
        open_class_rv = (SwipeRecyclerView) findViewById(R.id.open_class_rv);
        refreshLayout_story = (SmartRefreshLayout) findViewById(R.id.refreshLayout_story);
        attent_course_back = (RelativeLayout) findViewById(R.id.attent_course_back);
        open_class_history = (TextView) findViewById(R.id.open_class_history);
        radio_today = (RadioButton) findViewById(R.id.radio_today);
        radio_yestoday = (RadioButton) findViewById(R.id.radio_yestoday);
        radio_tomorrow = (RadioButton) findViewById(R.id.radio_tomorrow);
        time_rv = (RecyclerView) findViewById(R.id.time_rv);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initListener() {
        radio_today.setOnClickListener(this);
        radio_tomorrow.setOnClickListener(this);
        radio_yestoday.setOnClickListener(this);
        attent_course_back.setOnClickListener(this);
        open_class_history.setOnClickListener(this);

        // Relies on timeAdapter, timeList, openList and adapter having been created in initData.
        timeAdapter.setOnItemClickListener(new TimeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TextView view, int position) {
                // Exactly the tapped entry ends up selected, so the strip has a single highlighted
                // date.
                for (int i = 0; i < timeList.size(); i++) {
                    if (position == i) {
                        timeList.get(i).setSelect(true);
                    } else {
                        timeList.get(i).setSelect(false);
                    }
                }

                timeAdapter.notifyDataSetChanged();

                openList.clear();
                for (int i = 0; i < list.size(); i++) {

                    // Both sides go through TimerUtils.getDate3, so a course is shown when its
                    // begin time and the tapped date produce the same string.
                    String beginTimes = TimerUtils.getDate3(list.get(i).getBegin_time());

                    if (TimerUtils.getDate3(timeList.get(position).getTime()).equals(beginTimes)) {
                        openList.add(list.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        // examType comes from the launching intent and is passed both to the request and to the
        // history page; getStringExtra gives null if the extra was not set.
        examType = getIntent().getStringExtra("examType");
        spUtils = new SPUtils(this);
        openList = new ArrayList<>();
        duplicateList = new ArrayList();
        linearLayoutManager = new LinearLayoutManager(this);
        open_class_rv.setLayoutManager(linearLayoutManager);
        adapter = new OpenClassAdapter(FamousTeacherClassActivity.this, openList);
        open_class_rv.setAdapter(adapter);

        getOpenCourseTimeAxis();

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        time_rv.setLayoutManager(linearLayoutManager2);

        timeList = new ArrayList<>();
        timeAdapter = new TimeAdapter(this, timeList);
        time_rv.setAdapter(timeAdapter);
    }

    private void getOpenCourseTimeAxis() {
        TreeMap treeMap = new TreeMap();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("province_id", spUtils.getProvince());
        treeMap.put("exam_type", examType);
        // The sign is computed over the province_id and exam_type keys only; user_id is in the map
        // and in the request but not in the key list.
        String sign = PhoneInfo.getSign(new String[]{"province_id", "exam_type"}, treeMap);
        Obtain.getOpenCourseTimeAxis(spUtils.getProvince(), examType, spUtils.getUserID(), sign, new NewUrlCallback() {
            @Override
            public void success(String url) {
                try {
                    JSONObject jsonObjectR = new JSONObject(url);
                    String status = jsonObjectR.getString("status");
                    if (status.equals("0")) {
                        CourseTimeAxisBean courseTimeAxisBean = JSON.parseObject(url, CourseTimeAxisBean.class);
                        list = courseTimeAxisBean.getData().getList();

                        for (int i = 0; i < list.size(); i++) {
                            String beginTime = list.get(i).getBegin_time();
                            // Only the text before the first space of begin_time is used as the
                            // date, e.g. "A 19:00" and "A 20:00" both give "A".
                            String[] splitBeginTime = beginTime.split(" ");
                            String datetime = splitBeginTime[0];
                            duplicate(datetime);
                        }

                        // The first distinct date starts selected, although openList below still
                        // receives all courses, not just that date's.
                        for (int i = 0; i < duplicateList.size(); i++) {
                            TimeBean timeBean = new TimeBean();
                            if (i == 0) {
                                timeBean.setSelect(true);
                            } else {
                                timeBean.setSelect(false);
                            }
                            timeBean.setTime(duplicateList.get(i).toString());
                            timeList.add(timeBean);
                        }
                        timeAdapter.notifyDataSetChanged();

                        openList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int CODE, String url) {

            }
        });
    }

    /**
     * Adds s1 only when it is not already present, keeping first-seen order: begin dates A, A, B
     * leave [A, B]. The caller does not use the return value.
     */
    private List duplicate(String s1) {

        if (!duplicateList.contains(s1)) {
            duplicateList.add(s1);
        }
        return duplicateList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attent_course_back:
                finish();
                break;
            case R.id.open_class_history://历史课程
                Intent intent = new Intent(FamousTeacherClassActivity.this, OpenClassHistoryActivity.class);
                intent.putExtra("examType", examType);
                startActivity(intent);
                break;
            // Clears the shown courses without touching list, so tapping a date in the strip
            // refills them.
            case R.id.radio_yestoday:
                openList.clear();
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
