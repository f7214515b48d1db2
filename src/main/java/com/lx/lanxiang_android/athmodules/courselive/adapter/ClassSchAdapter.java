/*
 * Binds a list of course schedule entries into RecyclerView rows that show the course name, time
 * tip, first teacher's nickname, a 1-based row number and an optional trial badge.
 * onCreateViewHolder inflates the row layout and builds a ClassHolder that looks up its TextViews
 * once. onBindViewHolder then fills those views from the entry at the position. Row clicks go from
 * the holder to the listener that was registered before that holder was created.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.TeacherIntroBeans;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ClassSchAdapter extends RecyclerView.Adapter {
    private List<MyCourseSubBeans.DataBean> list;
    private Context context;
    /**
     * Overwritten on every create and bind, so it refers to whichever holder was touched last.
     * Binding writes only through the holder that was just cast, not through any earlier one.
     */
    private ClassHolder classHolder;
    private MyItemClickListener mItemClickListener;
    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }
    public ClassSchAdapter(List<MyCourseSubBeans.DataBean> list,Context context){
        this.list = list;
        this.context = context;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ClassHolder instances.
        classHolder = (ClassHolder) holder;
        ClassHolder.getClassSheduleCousename(classHolder).setText(list.get(position).getCourse_name());
        ClassHolder.getClassSheduleDatetime(classHolder).setText(list.get(position).getTime_tips());
        String teachers_intro = list.get(position).getTeachers_intro();
        // teachers_intro must be a JSON array, and only its first element is read. An empty array
        // or text that is not an array throws JSONException, which is caught, so the teacher view
        // keeps whatever text it already had.
        try {
            JSONArray jsonArray = new JSONArray(teachers_intro);
            TeacherIntroBeans teacherIntroBeans = JSON.parseObject(jsonArray.get(0).toString(),TeacherIntroBeans.class);
            ClassHolder.getSheduleTeacher(classHolder).setText(teacherIntroBeans.getNick_name());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The label is 1-based, so position 0 is shown as "1".
        int number = position+1;
        ClassHolder.getSheduleNum(classHolder).setText(number+"");
        // The trial badge is visible only when the flag string equals "1". It is hidden for every
        // other value, which also clears a badge left over from a recycled row.
        if (list.get(position).getTrial_study().equals("1")){
            ClassHolder.getClassSheduleTry(classHolder).setVisibility(View.VISIBLE);
        }else{
            ClassHolder.getClassSheduleTry(classHolder).setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.class_shedule_item,null);
        // The listener is read when the holder is built, so a listener set later does not reach
        // holders that already exist.
        classHolder = new ClassHolder(view,mItemClickListener);
        return classHolder;
    }
    //设置监听
    public void setItemClickListener(MyItemClickListener listener) {
        // Call this before the list first lays out its rows, because onCreateViewHolder hands each
        // new holder the listener stored at that moment.
        this.mItemClickListener = listener;
    }
    /**
     * Looks up each TextView once from the inflated row and sends clicks on the whole row to the
     * stored listener. The start and end time views are looked up but never read by the adapter.
     */
    public class ClassHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView class_shedule_cousename;
        private TextView class_shedule_datetime;
        private TextView class_shedule_starttime;
        private TextView class_shedule_endtime;
        private TextView shedule_teacher;
        private TextView shedule_num;
        private TextView class_shedule_try;
        private MyItemClickListener mListener;
        public ClassHolder(@NonNull View itemView,MyItemClickListener listener) {
            super(itemView);
            class_shedule_cousename = itemView.findViewById(R.id.class_shedule_cousename);
            class_shedule_datetime = itemView.findViewById(R.id.class_shedule_datetime);
            class_shedule_starttime = itemView.findViewById(R.id.class_shedule_starttime);
            class_shedule_endtime = itemView.findViewById(R.id.class_shedule_endtime);
            shedule_num = itemView.findViewById(R.id.shedule_num);
            shedule_teacher = itemView.findViewById(R.id.shedule_teacher);
            class_shedule_try = itemView.findViewById(R.id.class_shedule_try);
            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        /**
         * These static accessors let the outer adapter read the holder's private views.
         */
        public static TextView getClassSheduleCousename(ClassHolder classHolder) {
            return classHolder.class_shedule_cousename;
        }
        public static TextView getClassSheduleDatetime(ClassHolder classHolder) {
            return classHolder.class_shedule_datetime;
        }
        public static TextView getSheduleTeacher(ClassHolder classHolder) {
            return classHolder.shedule_teacher;
        }
        public static TextView getSheduleNum(ClassHolder classHolder) {
            return classHolder.shedule_num;
        }
        public static TextView getClassSheduleTry(ClassHolder classHolder) {
            return classHolder.class_shedule_try;
        }
        @Override
        public void onClick(View view) {
            // Clicks are ignored when no listener was set at creation time.
            if (mListener != null) {
                mListener.onItemClick(view,getPosition());
            }
        }
    }
}
