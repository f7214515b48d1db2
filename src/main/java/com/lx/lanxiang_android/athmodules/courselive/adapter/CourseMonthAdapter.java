/*
 * Binds a list of course sessions to rows showing the course name, begin and end hours, parent
 * course name and a teacher nickname. getView reuses rows through a MonthHolder stored as the row
 * tag, parses each bean's teachers_intro string as a JSON array with org.json, and maps each
 * element to a TeacherIntroBeans with fastjson to get the nickname. Begin and end times are turned
 * into hour text by TimerUtils.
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

public class CourseMonthAdapter extends BaseAdapter {

    private String TAG = CourseMonthAdapter.class.getSimpleName();

    private List<MyCourseSubBeans.DataBean> list;
    private Context context;

    public CourseMonthAdapter(List<MyCourseSubBeans.DataBean> list, Context context) {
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
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates course_month_item and fills the holder only when no row is offered for reuse;
     * afterwards the holder's fields are rewritten from the bean at this position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MonthHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new MonthHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .course_month_item, null);

            MonthHolder.setMonthItemName(viewHolder, (TextView) convertView.findViewById(R.id.month_item_name));
            MonthHolder.setMonthItemBegintime(viewHolder, (TextView) convertView.findViewById(R.id.month_item_begintime));
            MonthHolder.setMonthItemEndtime(viewHolder, (TextView) convertView.findViewById(R.id.month_item_endtime));
            MonthHolder.setMonthItemTitile(viewHolder, (TextView) convertView.findViewById(R.id.month_item_titile));
            MonthHolder.setMonthItemTeacher(viewHolder, (TextView) convertView.findViewById(R.id.month_item_teacher));

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (MonthHolder) convertView.getTag();
        }

        // teachers_intro holds a JSON array as a string; it must be non-null because length() is
        // called on it.
        String jsonString = list.get(position).getTeachers_intro();
        // Strings of four characters or fewer count as having no teachers; an empty array "[]" has
        // length 2 and goes to the else branch, which clears the label.
        if (jsonString.length() > 4) {
            try {
                JSONArray weekArray = new JSONArray(jsonString);
                for (int j = 0; j < weekArray.length(); j++) {
                    // Each element is turned back into text so fastjson can map it onto
                    // TeacherIntroBeans.
                    String dateStr = weekArray.get(j).toString();
                    TeacherIntroBeans bean = JSON.parseObject(dateStr, TeacherIntroBeans.class);
                    // The same label is overwritten on each pass, so with two elements the second
                    // one's nick_name is what remains shown.
                    MonthHolder.getMonthItemTeacher(viewHolder).setText(bean.getNick_name());
                }
            } catch (JSONException e) {
                // A malformed array is only printed; binding then goes on with the fields below.
                e.printStackTrace();
            }
        } else {
            // Clearing is needed because a reused row may still show the teacher of an earlier
            // item.
            MonthHolder.getMonthItemTeacher(viewHolder).setText("");
        }


        MonthHolder.getMonthItemName(viewHolder).setText(list.get(position).getCourse_name());
        // Only the hour text produced by TimerUtils.getHour is shown for the begin and end times.
        MonthHolder.getMonthItemBegintime(viewHolder).setText(TimerUtils.getHour(list.get(position).getBegin_time()));
        MonthHolder.getMonthItemEndtime(viewHolder).setText(TimerUtils.getHour(list.get(position).getEnd_time()));
        MonthHolder.getMonthItemTitile(viewHolder).setText(list.get(position).getParent_course_name());

        return convertView;
    }


    /**
     * Holds the five TextViews of one row; each static setter stores a view on the given holder
     * and returns it, and each getter reads it back.
     */
    public class MonthHolder {
        private TextView month_item_name;

        public static TextView getMonthItemName(MonthHolder holder) {
            return holder.month_item_name;
        }

        public static TextView setMonthItemName(MonthHolder holder, TextView month_item_name) {
            holder.month_item_name = month_item_name;
            return month_item_name;
        }

        private TextView month_item_begintime;

        public static TextView getMonthItemBegintime(MonthHolder holder) {
            return holder.month_item_begintime;
        }

        public static TextView setMonthItemBegintime(MonthHolder holder, TextView month_item_begintime) {
            holder.month_item_begintime = month_item_begintime;
            return month_item_begintime;
        }

        private TextView month_item_endtime;

        public static TextView getMonthItemEndtime(MonthHolder holder) {
            return holder.month_item_endtime;
        }

        public static TextView setMonthItemEndtime(MonthHolder holder, TextView month_item_endtime) {
            holder.month_item_endtime = month_item_endtime;
            return month_item_endtime;
        }

        private TextView month_item_titile;

        public static TextView getMonthItemTitile(MonthHolder holder) {
            return holder.month_item_titile;
        }

        public static TextView setMonthItemTitile(MonthHolder holder, TextView month_item_titile) {
            holder.month_item_titile = month_item_titile;
            return month_item_titile;
        }

        private TextView month_item_teacher;

        public static TextView getMonthItemTeacher(MonthHolder holder) {
            return holder.month_item_teacher;
        }

        public static TextView setMonthItemTeacher(MonthHolder holder, TextView month_item_teacher) {
            holder.month_item_teacher = month_item_teacher;
            return month_item_teacher;
        }


    }


}
