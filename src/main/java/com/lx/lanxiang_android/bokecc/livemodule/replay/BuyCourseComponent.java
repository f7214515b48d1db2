/*
 * Shows promoted course items in a ListView inflated from a layout, and opens a screen for the
 * tapped item. The constructor runs initViews, which inflates the layout into this view, creates
 * the backing list, binds the adapter to it and then installs the click listener. setData later
 * replaces the list contents and has the adapter redraw. The adapter and the click handler read
 * the same courses list, so a clicked position indexes straight into it.
 */
package com.lx.lanxiang_android.bokecc.livemodule.replay;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseDetalisActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.OpenMenberActivity;
import com.lx.lanxiang_android.athmodules.mycourse.adapter.BuyCourseAdapter;
import com.lx.lanxiang_android.athmodules.mycourse.bean.CoursePromoteBeans;

import java.util.ArrayList;
import java.util.List;

public class BuyCourseComponent extends RelativeLayout {
    private final Context mContext;

  private ListView buy_course_lv;
    private ArrayList<CoursePromoteBeans.DataBean.ListBean.ItemsBean> courses;
    private BuyCourseAdapter buyCourseAdapter;


    public BuyCourseComponent(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.fragment_buy_course, this, true);

        buy_course_lv = (ListView) findViewById(R.id.buy_course_rv);
        // The list must exist before initData, because the adapter is built around this same
        // instance; setData refills it in place so the adapter keeps seeing it.
        courses = new ArrayList<>();
        initData();
        initListener();
    }

    private void initData() {
        buyCourseAdapter = new BuyCourseAdapter(getContext(), courses);
        buy_course_lv.setAdapter(buyCourseAdapter);
    }
    private void initListener() {
        buy_course_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A template_type of "1" opens the course detail screen with the module id and
                // type "2"; any other value, including null, opens the membership screen with the
                // item's course_id.
                if ("1".equals(courses.get(position).getModule_info().getTemplate_type())) {
                    Intent intent = new Intent(getContext(), CourseDetalisActivity.class);
                    intent.putExtra("id", courses.get(position).getModule_info().getId());
                    intent.putExtra("type", "2");
                    getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), OpenMenberActivity.class);
                    intent.putExtra("course_id", courses.get(position).getCourse_id());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Clearing and refilling in place keeps the adapter's list reference valid; an empty list
     * leaves no rows.
     */
    public void setData(List<CoursePromoteBeans.DataBean.ListBean.ItemsBean> datas) {
        courses.clear();
        courses.addAll(datas);
        buyCourseAdapter.notifyDataSetChanged();
    }
}
