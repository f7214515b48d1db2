/*
 * Feeds an expandable list with group titles from parentList and, for each group, the lesson
 * entries in childData at the same index. Group rows show the title and an open or close indicator
 * chosen by the expanded state. Child rows show time tips, the course name, the first teacher's
 * nick name parsed from a JSON array, and a 1-based number. Both kinds of row reuse convertView
 * and keep a holder object in the view tag. childData needs a list for every title, because
 * getChildrenCount indexes it by group position.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.TeacherIntroBeans;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class StateSortAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final ArrayList<String> parentList;
    /**
     * The outer list is indexed by group position and each inner list by child position.
     */
    private final ArrayList<List<MyCourseSubBeans.DataBean>> childData;

    public StateSortAdapter(Context context, ArrayList<String> parentList, ArrayList<List<MyCourseSubBeans.DataBean>> childData) {
        this.context = context;
        this.parentList = parentList;
        this.childData = childData;

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child id is only its position within the group, so children in different groups share
        // ids.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildHold childHold;
        // A new row inflates item_elv_child and caches its text views in a ChildHold stored as the
        // tag.
        if (convertView == null) {

            childHold = new ChildHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_elv_child, null);

            childHold.courseName = (TextView) convertView.findViewById(R.id.class_shedule_cousename);
            childHold.teacherName = (TextView) convertView.findViewById(R.id.shedule_teacher);
            childHold.dateTime = (TextView) convertView.findViewById(R.id.class_shedule_datetime);
            childHold.number = (TextView) convertView.findViewById(R.id.shedule_num);
            childHold.startTime = (TextView) convertView.findViewById(R.id.class_shedule_starttime);
            childHold.endTime = (TextView) convertView.findViewById(R.id.class_shedule_endtime);
            childHold.playButton = (TextView) convertView.findViewById(R.id.bofang);
            convertView.setTag(childHold);
        } else {
            childHold = (ChildHold) convertView.getTag();
        }

        // The outer catch swallows any exception while the row is filled, and the row is then
        // returned as it stands. The inner catches let the rest of the row be filled when the time
        // tips or the teacher parsing fail.
        try {
            MyCourseSubBeans.DataBean dataBean = childData.get(groupPosition).get(childPosition);
            String date = dataBean.getBegin_time();//时间戳
            TimerUtils.getDate(date);
            try {
                childHold.dateTime.setText(dataBean.getTime_tips());
            } catch (Exception e) {
                e.printStackTrace();
            }
            childHold.courseName.setText(dataBean.getCourse_name());

            //使用  JSONArray 转换
            try {
                // teachers_intro must be a JSON array string, and fastjson maps only its first
                // element to TeacherIntroBeans. With an empty array, get(0) throws a
                // JSONException, which is caught here, and the teacher text is not set.
                JSONArray objArray = new JSONArray(dataBean.getTeachers_intro());
                TeacherIntroBeans teacher = JSON.parseObject(objArray.get(0).toString(), TeacherIntroBeans.class);
                childHold.teacherName.setText(teacher.getNick_name());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Children of the group titled 试听 show the play button. Children of any other group
            // hide it and get the child_count_shape background on their number. Both show
            // childPosition + 1, so the first child reads 1.
            if (parentList.get(groupPosition).equals("试听")) {

                childHold.number.setText(childPosition + 1 + "");
                childHold.number.setTextColor(context.getResources().getColor(R.color.text_color));
                childHold.playButton.setVisibility(View.VISIBLE);

            } else {
                childHold.number.setText(childPosition + 1 + "");
                childHold.number.setBackground(context.getResources().getDrawable(R.drawable.child_count_shape));
                childHold.number.setTextColor(context.getResources().getColor(R.color.text_color));

                childHold.playButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childData.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return parentList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHold groupHold = null;
        if (convertView == null) {
            groupHold = new GroupHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_elv_group, null);

            groupHold.title = convertView.findViewById(R.id.group);
            groupHold.indicator = (ImageView) convertView.findViewById(R.id.group_item_Indicator);
            convertView.setTag(groupHold);
        } else {
            groupHold = (GroupHold) convertView.getTag();
        }

        // The indicator follows isExpanded: the close icon while the group is expanded and the
        // open icon while it is collapsed.
        if (isExpanded) {
            groupHold.indicator.setImageResource(R.mipmap.ic_lessonlist_close);
        } else {
            groupHold.indicator.setImageResource(R.mipmap.ic_lessonlist_open1);
        }
        // The size check keeps get from running on an empty title list.
        if (parentList.size() > 0) {
            String title = parentList.get(groupPosition);
            groupHold.title.setText(title);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are positions, so declaring them stable depends on groups and children keeping
        // their order while they are shown.
        return true;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public boolean isEmpty() {
        // Always reports non-empty, even when parentList has no titles.
        return false;
    }

    public class GroupHold {
        public TextView title;
        public ImageView indicator;
    }

    public class ChildHold {
        public TextView courseName;
        public TextView teacherName;
        public TextView dateTime;
        public TextView number;
        public TextView startTime;
        public TextView endTime;
        public TextView playButton;
    }
}
