/*
 * Feeds an AdapterView such as a ListView with exercise records: one row per bean, showing the
 * outline title, the formatted submit time and a finished or unfinished label. getView uses the
 * convertView holder pattern. A fresh inflate finds the three TextViews and stores them in an
 * ExercisesHolder set as the view's tag. Recycled views read that holder back instead of searching
 * again.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.beans.ExercisesBeans;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.List;

public class MyExercisesAdapter extends BaseAdapter {
    private List<ExercisesBeans.DataBean> list;
    private Context context;

    public MyExercisesAdapter(List<ExercisesBeans.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever the list order changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ExercisesHolder holder;
        // Null means there is no recycled row to reuse. A non-null view was built here earlier and
        // already carries its holder tag.
        if (convertView == null) {
            holder = new ExercisesHolder();
            // Inflated without a parent, so the root's XML layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.my_exercises_item, null);
            ExercisesHolder.setContent(holder,convertView.findViewById(R.id.exercises_item_content));
            ExercisesHolder.setExercisesItemTime(holder,convertView.findViewById(R.id.exercises_item_time));
            ExercisesHolder.setExercisesItemFinish(holder,convertView.findViewById(R.id.exercises_item_finish));
            convertView.setTag(holder);
        } else {
            holder = (ExercisesHolder) convertView.getTag();
        }
        ExercisesHolder.getContent(holder).setText(list.get(i).getOutline_title());
        // The raw submit_time becomes display text through TimerUtils.getDate2.
        ExercisesHolder.getExercisesItemTime(holder).setText(TimerUtils.getDate2(list.get(i).getSubmit_time()));
        // Exactly "0" shows 未完成 (unfinished); any other value, including "", shows 已完成 (finished).
        // A null value throws NullPointerException.
        if (list.get(i).getIs_finished().equals("0")) {
            ExercisesHolder.getExercisesItemFinish(holder).setText("未完成");
        }else {
            ExercisesHolder.getExercisesItemFinish(holder).setText("已完成");
        }
        return convertView;
    }


    /**
     * Plain holder with static getters and setters; each setter returns the view it stored.
     */
    public class ExercisesHolder {
        private TextView content;
        private TextView exercises_item_time;
        private TextView exercises_item_finish;

        public static TextView getContent(ExercisesHolder holder) {
            return holder.content;
        }

        public static TextView setContent(ExercisesHolder holder,TextView content) {
            holder.content = content;
            return content ;
        }

        public static TextView getExercisesItemTime(ExercisesHolder holder) {
            return holder.exercises_item_time;
        }

        public static TextView setExercisesItemTime(ExercisesHolder holder,TextView exercises_item_time) {
            holder.exercises_item_time =  exercises_item_time;
            return exercises_item_time ;
        }

        public static TextView getExercisesItemFinish(ExercisesHolder holder) {
            return holder.exercises_item_finish;
        }

        public static TextView setExercisesItemFinish(ExercisesHolder holder,TextView exercises_item_finish)  {
            holder.exercises_item_finish = exercises_item_finish;
            return exercises_item_finish;
        }
    }
}
