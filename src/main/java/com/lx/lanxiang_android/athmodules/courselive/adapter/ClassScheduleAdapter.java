/*
 * Fills ListView rows for course schedule entries, showing the course name, a date and start–end
 * hour built from the entry's begin and end times, the first teacher's nickname, and a 1-based row
 * number. getView inflates the row layout only when no recycled view is passed in. It stores a
 * SheduleHolder in that view's tag so later calls reuse the looked-up TextViews. It then
 * overwrites each field with the entry's data.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.TeacherIntroBeans;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ClassScheduleAdapter extends BaseAdapter {
    private List<MyCourseSubBeans.DataBean> list;
    private Context context;

    public ClassScheduleAdapter(List<MyCourseSubBeans.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        SheduleHolder sheduleHolder;
        // A null convertView means the ListView has no recycled row to offer. The row is inflated
        // once, and its views are found once here.
        if (convertView == null){
            sheduleHolder = new SheduleHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.class_shedule_item, null);
            // Each static setter stores the found view in the holder and returns it; the returned
            // value is unused here.
            SheduleHolder.setClassSheduleCousename(sheduleHolder, convertView.findViewById(R.id.class_shedule_cousename));
            SheduleHolder.setClassSheduleDatetime(sheduleHolder, convertView.findViewById(R.id.class_shedule_datetime));
            SheduleHolder.setClassSheduleStarttime(sheduleHolder, convertView.findViewById(R.id.class_shedule_starttime));
            SheduleHolder.setClassSheduleEndtime(sheduleHolder, convertView.findViewById(R.id.class_shedule_endtime));
            SheduleHolder.setSheduleNum(sheduleHolder, convertView.findViewById(R.id.shedule_num));
            SheduleHolder.setSheduleTeacher(sheduleHolder, convertView.findViewById(R.id.shedule_teacher));
            // The tag is what lets the else branch get back the same holder when this view is
            // passed in again for another position.
            convertView.setTag(sheduleHolder);
        }else {
            sheduleHolder = (SheduleHolder) convertView.getTag();
        }

        SheduleHolder.getClassSheduleCousename(sheduleHolder).setText(list.get(position).getCourse_name());
        // The date and the start hour both come from begin_time, and the end hour from end_time.
        // The start text gets a trailing "-", so the two hour views read as a range placed side by
        // side.
        SheduleHolder.getClassSheduleDatetime(sheduleHolder).setText(TimerUtils.getDateTime(list.get(position).getBegin_time()));
        SheduleHolder.getClassSheduleStarttime(sheduleHolder).setText(TimerUtils.getHour(list.get(position).getBegin_time())+"-");
        SheduleHolder.getClassSheduleEndtime(sheduleHolder).setText(TimerUtils.getHour(list.get(position).getEnd_time()));
        String teachers_intro = list.get(position).getTeachers_intro();
        // Only the first element of teachers_intro is shown. A parse failure or an empty array is
        // caught, and the teacher text stays as it was in the reused view.
        try {
            JSONArray jsonArray = new JSONArray(teachers_intro);
            TeacherIntroBeans teacherIntroBeans = JSON.parseObject(jsonArray.get(0).toString(),TeacherIntroBeans.class);
            SheduleHolder.getSheduleTeacher(sheduleHolder).setText(teacherIntroBeans.getNick_name());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Row labels count from 1, so position 4 displays "5".
        int number = position+1;
        SheduleHolder.getSheduleNum(sheduleHolder).setText(number+"");
        return convertView;
    }
    /**
     * Keeps the six TextViews of one inflated row. The outer adapter reaches them through the
     * static getters and setters, because the fields are private.
     */
    public class SheduleHolder{
        private TextView class_shedule_cousename;
        private TextView class_shedule_datetime;
        private TextView class_shedule_starttime;
        private TextView class_shedule_endtime;
        private TextView shedule_teacher;
        private TextView shedule_num;

        public static TextView getClassSheduleCousename(SheduleHolder sheduleHolder) {
            return sheduleHolder.class_shedule_cousename;
        }
        /**
         * Each setter assigns the field and returns the same view, which allows an assign-and-use
         * form even though getView ignores the return.
         */
        public static TextView setClassSheduleCousename(SheduleHolder sheduleHolder,TextView class_shedule_cousename) {
            sheduleHolder.class_shedule_cousename = class_shedule_cousename;
            return sheduleHolder.class_shedule_cousename;
        }
        public static TextView getClassSheduleDatetime(SheduleHolder sheduleHolder) {
            return sheduleHolder.class_shedule_datetime;
        }
        public static TextView setClassSheduleDatetime(SheduleHolder sheduleHolder,TextView class_shedule_datetime) {
            sheduleHolder.class_shedule_datetime = class_shedule_datetime;
            return sheduleHolder.class_shedule_datetime;
        }
        public static TextView getClassSheduleStarttime(SheduleHolder sheduleHolder) {
            return sheduleHolder.class_shedule_starttime;
        }
        public static TextView setClassSheduleStarttime(SheduleHolder sheduleHolder,TextView class_shedule_starttime) {
            sheduleHolder.class_shedule_starttime = class_shedule_starttime;
            return sheduleHolder.class_shedule_starttime;
        }
        public static TextView getClassSheduleEndtime(SheduleHolder sheduleHolder) {
            return sheduleHolder.class_shedule_endtime;
        }
        public static TextView setClassSheduleEndtime(SheduleHolder sheduleHolder,TextView class_shedule_endtime) {
            sheduleHolder.class_shedule_endtime = class_shedule_endtime;
            return sheduleHolder.class_shedule_endtime;
        }
        public static TextView getSheduleNum(SheduleHolder sheduleHolder) {
            return sheduleHolder.shedule_num;
        }
        public static TextView setSheduleNum(SheduleHolder sheduleHolder,TextView shedule_num) {
            sheduleHolder.shedule_num = shedule_num;
            return sheduleHolder.shedule_num;
        }
        public static TextView getSheduleTeacher(SheduleHolder sheduleHolder) {
            return sheduleHolder.shedule_teacher;
        }
        public static TextView setSheduleTeacher(SheduleHolder sheduleHolder,TextView shedule_teacher) {
            sheduleHolder.shedule_teacher = shedule_teacher;
            return sheduleHolder.shedule_teacher;
        }
    }
}
