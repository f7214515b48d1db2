/*
 * Binds favourited courses into RecyclerView rows on the collection screen, with a checkbox for
 * choosing items in edit mode. Selection is tracked in two places: each item's is_select flag and
 * the static check_list of ids. onBindViewHolder rebuilds check_list from the flags, and a
 * checkbox click updates both. setEdit only stores a flag, so checkbox visibility changes when
 * rows are next bound. Taps on a row are passed by position to an optional OnItemClickListener.
 */
package com.lx.lanxiang_android.athmodules.mycourse.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.TeacherIntroBeans;
import com.lx.lanxiang_android.athmodules.mycourse.activity.MyCollectionActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 课程收藏的adapter
 */

public class CourseCollectAdapter extends RecyclerView.Adapter<CourseCollectAdapter.MyHolder> {

    /**
     * The activity serves as the Context for inflating rows and for Glide requests.
     */
    private final MyCollectionActivity context;
    private final List < MyCourseSubBeans.DataBean> fav_list;

    private boolean isEdit;
    /**
     * Static, so it outlives any one adapter and is shared by every instance; ids stay in it until
     * something removes them. It is a raw list, so ids of any type can go in.
     */
    public static ArrayList check_list = new ArrayList<>();
    /**
     * May stay null; row taps are then ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public CourseCollectAdapter(List < MyCourseSubBeans.DataBean> fav_list, MyCollectionActivity context) {
        this.fav_list = fav_list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return fav_list.size();
    }

    /**
     * Stores the mode only; callers must refresh the rows for the checkboxes to appear or hide.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        // A selected item's id is added to check_list once, since the contains check skips
        // duplicates.
        if (fav_list.get(position).isIs_select()){
            holder.checkBox.setChecked(true);
            if (!check_list.contains(fav_list.get(position).getId())){
                check_list.add(fav_list.get(position).getId());
            }
        }else {
            // For an unselected item, the loop scans check_list for this item's id and removes the
            // matching entry before clearing the box.
            for (int i = 0; i < check_list.size(); i++) {
                if (check_list.get(i) == fav_list.get(position).getId()){
                    check_list.remove(check_list.get(i));
                }
            }
            holder.checkBox.setChecked(false);
        }

        // Visibility is set on every bind because recycled holders keep the state of their
        // previous row.
        if (isEdit){
            holder.checkBox.setVisibility(View.VISIBLE);
        }else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // teachers_intro is parsed as a JSON array and only its first element is used. For
        // example, '[{"nick_name":"A","head_url":"u"}]' shows "A" and loads u as a circular
        // avatar.
        String teachers_intro = fav_list.get(position).getTeachers_intro();
        holder.course_name.setText(fav_list.get(position).getCourse_name());
        holder.course_time.setText(fav_list.get(position).getTime_tips());
        try {
            JSONArray jsonArray = new JSONArray(teachers_intro);
            TeacherIntroBeans beans = JSON.parseObject(jsonArray.get(0).toString(), TeacherIntroBeans.class);
            holder.teacher_name.setText(beans.getNick_name());
            Glide.with(context).load(beans.getHead_url()).placeholder(R.mipmap.mg_mine_picture).transform(new GlideCircleTransform(context)).into(holder.head);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Rebuilt on each bind, so it uses the position from that bind. isChecked is read after
        // the click has toggled it: checked adds the id and sets the flag, unchecked removes the
        // id and clears the flag.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.checkBox.isChecked()){
                    if (!check_list.contains(fav_list.get(position).getId())){
                        check_list.add(fav_list.get(position).getId());
                        fav_list.get(position).setIs_select(true);
                    }
                }else {
                    for (int i = 0; i < check_list.size(); i++) {
                        if (check_list.get(i) == fav_list.get(position).getId()){
                            check_list.remove(check_list.get(i));
                            fav_list.get(position).setIs_select(false);
                        }
                    }
                }
            }
        });

        // Sends the position captured at bind time to the listener, if one is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClicked(position);
                }
            }
        });

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's XML layout parameters are dropped.
        View view = LayoutInflater.from(context).inflate(R.layout.item_collect_course , null);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    /**
     * Looks up the row's checkbox, texts and avatar once when the holder is created.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        private final CheckBox checkBox;
        private TextView course_name;
        private TextView course_time;
        private ImageView head;
        private TextView teacher_name;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.check);
            course_name = (TextView) itemView.findViewById(R.id.course_name);
            head = (ImageView) itemView.findViewById(R.id.head);
            teacher_name = (TextView) itemView.findViewById(R.id.teacher_name);
            course_time = (TextView) itemView.findViewById(R.id.course_time);
        }
    }

    /**
     * Implemented by the screen to react to a row tap, given the bound position.
     */
    public interface OnItemClickListener {
        void onItemClicked(int position);
    }
}
