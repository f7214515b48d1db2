/*
 * Hosts four course-list tabs (all, paid, free, hidden) in a ViewPager linked to an XTabLayout.
 * initView must find the views before initData builds the pager. The tab titles and the fragments
 * are kept in two parallel lists in the same order, and both are handed to AllCourseAdapter.
 */
package com.lx.lanxiang_android.athmodules.mycourse.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mycourse.adapter.AllCourseAdapter;
import com.lx.lanxiang_android.athmodules.mycourse.fragment.AllCourseFragment;
import com.lx.lanxiang_android.athmodules.mycourse.fragment.CourseFragment;
import com.lx.lanxiang_android.athmodules.mycourse.fragment.HideCourseFragment;
import com.lx.lanxiang_android.athmodules.mycourse.fragment.PayCourseFragment;

import java.util.ArrayList;

//全部课程
public class AllCourseActivity extends BaseActivity {
    private RelativeLayout my_course_back;
    private XTabLayout all_course_tab;
    private ViewPager all_course_vp;
    private ArrayList<String> tabs;
    @Override
    public int getViewId() {
        return R.layout.activity_all_course;
    }

    @Override
    public void initData() {
        initTab();
    }
    private void initTab() {
        tabs = new ArrayList<>();
        tabs.add("全部课程");
        tabs.add("付费课程");
        tabs.add("免费课程");
        tabs.add("隐藏课程");
        // The fragments must be added in the same order as the titles in tabs, because position i
        // pairs tabs.get(i) with mFragmentList.get(i).
        ArrayList<Fragment> mFragmentList = new ArrayList<>();

        mFragmentList.add(new AllCourseFragment());
        mFragmentList.add(new PayCourseFragment());
        mFragmentList.add(new CourseFragment());
        mFragmentList.add(new HideCourseFragment());

        AllCourseAdapter adapter = new AllCourseAdapter(mFragmentList, getSupportFragmentManager(), tabs);
        all_course_vp.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every other page within reach of the current one. No
        // fragment is torn down while the user switches tabs.
        all_course_vp.setOffscreenPageLimit(3);
        // This is called after setAdapter so the tab bar is built from the adapter's pages.
        all_course_tab.setupWithViewPager(all_course_vp);
        all_course_tab.setxTabDisplayNum(3);
        all_course_tab.setTabMode(1);
        all_course_tab.setTabGravity(1);
    }

    @Override
    public void initListener() {
        my_course_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
     all_course_tab=(XTabLayout) findViewById(R.id.all_course_tab) ;
     all_course_vp=(ViewPager) findViewById(R.id.all_course_vp) ;
     my_course_back=(RelativeLayout) findViewById(R.id.my_course_back);
    }

    @Override
    public void loadData() {
    }
}
