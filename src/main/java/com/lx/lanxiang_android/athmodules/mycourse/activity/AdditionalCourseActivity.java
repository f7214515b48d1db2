/*
 * A screen listing the sub-courses of the course whose id arrives as the "pid" extra, with
 * pull-to-refresh and load-more, that opens one of two detail screens for a tapped row. initView
 * must run before initData and initListener, because both use the views it looks up. initData
 * creates the shared list and binds the adapter to that same instance, so any later change to the
 * list shows after a notify. The request parameters are built and signed in
 * getMyProductSystemSubCourseList, and rows reach the list only through showAddCourse.
 */
package com.lx.lanxiang_android.athmodules.mycourse.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyCourseGroupActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyCourseSubActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.MyCourseGroupAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseItemBeans;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AdditionalCourseActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
    /**
     * Page index: load-more adds one to it, and refresh sets it back to 0.
     */
    public int page = 0;
    private String course_id;
    private SPUtils spUtils;
    private ListView course_rv;
    private String  show_additional;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout open_member_back;
    private MyCourseGroupAdapter adapter;
    /**
     * Static, so one list is shared by every instance of this screen. initData replaces it, and
     * the adapter holds the instance made there; assigning a new list elsewhere would leave the
     * adapter showing the old one.
     */
    public static List<MyCourseItemBeans> list;

    /**
     * The parameters go into a TreeMap, so they are kept in key order. Only user_id, token and
     * course_id are named for PhoneInfo.getSign; pid is always the constant "0" and is not in the
     * signing list.
     */
    private void getMyProductSystemSubCourseList() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("course_id", course_id);
        map.put("pid", "0");
        PhoneInfo.getSign(new String[]{"user_id", "token","course_id"}, map);
    }
//    展示
    private void showAddCourse(List<MyCourseItemBeans> data) {
        for (int i = 0; i <data.size() ; i++) {
            list.add(data.get(i));
        }
        adapter.notifyDataSetChanged();
    }
    @Override
    public int getViewId() {
        return R.layout.activity_additional_course;
    }
    @Override
    public void initData() {
        spUtils=new SPUtils(this);
        Intent intent=getIntent();
        // The parent course id comes from the "pid" extra. It is passed on to the next screen as
        // "course_id", while the tapped row's own id goes out as "pid".
        course_id = intent.getStringExtra("pid");
        show_additional = intent.getStringExtra("show_additional");
        list=new ArrayList<>();
        adapter = new MyCourseGroupAdapter(list, this);
        course_rv.setAdapter(adapter);
        getMyProductSystemSubCourseList();
        //上拉加载
        refreshLayout.setOnLoadmoreListener(this);
        //下拉刷新
        refreshLayout.setOnRefreshListener(this);
    }
    @Override
    public void initListener() {
        open_member_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        course_rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A group_status of "3" or "4" opens MyCourseGroupActivity; any other value opens
                // MyCourseSubActivity.
                if (list.get(position).getGroup_status().equals("3") || list.get(position).getGroup_status().equals("4")) {
                    Intent intent = new Intent(AdditionalCourseActivity.this, MyCourseGroupActivity.class);
                    intent.putExtra("pid", list.get(position).getCourse_id());
                    intent.putExtra("group", list.get(position).getGroup_status());
                    intent.putExtra("course_name", list.get(position).getCourse_name());
                    intent.putExtra("img", list.get(position).getPic_url());
                    intent.putExtra("teacher_intro", list.get(position).getTeacher_intro());
                    intent.putExtra("show_notice", list.get(position).getShow_notice());
                    intent.putExtra("is_expired", list.get(position).getIs_expired());
                    intent.putExtra("course_id", course_id);
                    intent.putExtra("show_additional", show_additional);
                    startActivity(intent);
                } else {
                    // Besides the shared extras, this screen also gets the row's QQ group key,
                    // student group type, WeChat image and delivery code.
                    Intent intent = new Intent(AdditionalCourseActivity.this, MyCourseSubActivity.class);
                    intent.putExtra("pid", list.get(position).getCourse_id());
                    intent.putExtra("group", list.get(position).getGroup_status());
                    intent.putExtra("qq", list.get(position).getQq_group_key_android());
                    intent.putExtra("student_group_type", list.get(position).getStudent_group_type());
                    intent.putExtra("wx_img", list.get(position).getWx_img());
                    intent.putExtra("code", list.get(position).getDelivery_code());
                    intent.putExtra("course_name", list.get(position).getCourse_name());
                    intent.putExtra("img", list.get(position).getPic_url());
                    intent.putExtra("teacher_intro", list.get(position).getTeacher_intro());
                    intent.putExtra("show_notice", list.get(position).getShow_notice());
                    intent.putExtra("is_expired", list.get(position).getIs_expired());
                    intent.putExtra("course_id", course_id);
                    intent.putExtra("show_additional", show_additional);
                    startActivity(intent);
                }
            }
        });
    }
    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout_story);
        course_rv = (ListView) findViewById(R.id.my_courses_listview);
        open_member_back = (RelativeLayout) findViewById(R.id.open_member_back);
    }
    @Override
    public void loadData() {
    }
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page is advanced before the request, so the request is for the next page.
        page++;
        getMyProductSystemSubCourseList();
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        list.clear();
        // Resetting the no-more-data state lets load-more fire again after an earlier load reached
        // the end.
        refreshLayout.resetNoMoreData();
        page = 0;
        getMyProductSystemSubCourseList();
    }
}
