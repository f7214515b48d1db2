/*
 * Shows the service entries of a course as the groups of an ExpandableListView, each with a label
 * and an icon picked by the entry's type string from 1 to 5. No group has children, so
 * getGroupView is the one method that builds views.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyCourseSubActivity;
import com.lx.lanxiang_android.athmodules.mycourse.bean.CourseService;

import java.util.ArrayList;

public class CourseServiceAdapter extends BaseExpandableListAdapter {

    private final MyCourseSubActivity context;
    private final ArrayList<CourseService.DataBean.ListBean> list;
    /**
     * Reassigned on each getGroupView call to the views of the row being bound, so they refer only
     * to the last row bound.
     */
    private TextView course_service_tv;
    private ImageView course_service_iv;


    public CourseServiceAdapter(MyCourseSubActivity context, ArrayList<CourseService.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero children means expanding a group shows nothing beneath it, and the list has no
        // child rows to request from getChild or getChildView.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
//        type: 1班级群 2课程资料 3公众号 4附加课程 5物流信息
        if (convertView == null) {
            // A new row is inflated only when none is offered for reuse; the child lookups below
            // run on every call because no holder is stored in the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_tab, null);
        }
        course_service_tv = convertView.findViewById(R.id.course_service_tv);
        course_service_iv = convertView.findViewById(R.id.course_service_iv);


        // Comparing with "1".equals(type) lets a null type match no branch instead of throwing; a
        // type outside 1 to 5 likewise sets neither text nor icon here.
        String type = list.get(groupPosition).getType();
        if ("1".equals(type)) { // 班级群
            course_service_tv.setText("班级群");
            course_service_iv.setBackground(context.getResources().getDrawable(R.mipmap.ic_lessonlist_class));
        } else if ("2".equals(type)) { // 课程资料
            course_service_tv.setText("课程资料");
            course_service_iv.setBackground(context.getResources().getDrawable(R.mipmap.ic_lessonlist_file));
        } else if ("3".equals(type)) { // 公众号
            course_service_tv.setText("公众号");
            course_service_iv.setBackground(context.getResources().getDrawable(R.mipmap.ic_lessonlist_wechat));
        } else if ("4".equals(type)) { // 附加课程
            course_service_tv.setText("附加课程");
            course_service_iv.setBackground(context.getResources().getDrawable(R.mipmap.ic_lessonlist_course));
        } else if ("5".equals(type)) { // 物流信息
            course_service_tv.setText("物流信息");
            course_service_iv.setBackground(context.getResources().getDrawable(R.mipmap.ic_lessonlist_car));
        }


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
