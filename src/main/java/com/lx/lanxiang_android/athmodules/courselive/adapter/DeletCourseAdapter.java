/*
 * Shows a ListView of the user's courses, one my_course_item row per MyCourseItemBeans. getView
 * reuses the DeletHolder stored in the row's tag and fills in the course name and the begin and
 * end dates. It then rebuilds the teacher strip from the JSON array in teacher_intro, with avatars
 * that Glide loads later. Last, it compares the current time with the course's begin and end
 * timestamps to choose a status label and its colors.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseItemBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.TeacherIntroBeans;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DeletCourseAdapter extends BaseAdapter {
    /**
     * The list is held by reference, and getCount, getItem and getView read it directly, so the
     * caller's later changes show once the caller notifies the adapter.
     */
    private List<MyCourseItemBeans> list;
    private Context context;
    public DeletCourseAdapter(List<MyCourseItemBeans> list, Context context) {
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
        // The row id is the position itself, so ids are not stable if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DeletHolder deletHolder = null;
        // A null view means a new row: it is inflated and its child views are found once and kept
        // in a DeletHolder set as the tag. A recycled row reads that holder back, so every view
        // passed in must have been created by this method.
        if (view == null){
            deletHolder = new DeletHolder();
            // The row is inflated with no parent view.
            view = LayoutInflater.from(context).inflate(R.layout.my_course_item, null);
            deletHolder.setMyCourseListviewTitle((TextView) view.findViewById(R.id.my_course_listview_title));
            deletHolder.setCourseItemBegintime((TextView) view.findViewById(R.id.course_item_begintime));
            deletHolder.setCourseItemEndtime((TextView) view.findViewById(R.id.course_item_endtime));
            deletHolder.setCourseItemEdit((RelativeLayout) view.findViewById(R.id.course_item_edit));
            deletHolder.setCourseItemStatu((TextView) view.findViewById(R.id.course_item_statu));
            deletHolder.setCourseItemTeach((LinearLayout) view.findViewById(R.id.course_item_teach));
            view.setTag(deletHolder);
        }else {
            deletHolder = (DeletHolder) view.getTag();
        }

        // Every field is set on each call, which overwrites what a recycled row showed for an
        // earlier position.
        deletHolder.getMyCourseListviewTitle().setText(list.get(i).getCourse_name());
        // Because the left side is a String, + '-' appends the dash character, so the begin date
        // reads like "date-" in front of the end date beside it.
        deletHolder.getCourseItemBegintime().setText(TimerUtils.getDate(list.get(i).getBegin_time())+ '-');
        deletHolder.getCourseItemEndtime().setText(TimerUtils.getDate(list.get(i).getEnd_time()));

        String teacher_intro = list.get(i).getTeacher_intro();
        //由于返回的数据时json字符串，需要转换成json数组
        try {
            //在加载之前先移除
            deletHolder.getCourseItemTeach().removeAllViews();
            // teacher_intro arrives as a JSON array string; if it cannot be parsed, the teacher
            // row stays empty, since removeAllViews runs before the parse.
            JSONArray jsonArray = new JSONArray(teacher_intro);
            Gson gson = new Gson();
            // One WRAP_CONTENT params object is shared by all teacher views added in this pass.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            //遍历json数组取出其中的对象
            for (int j = 0; j < 3; j++) {
                // The loop always reads indices 0 to 2. With more than three teachers only the
                // first three appear. With fewer, jsonArray.get throws JSONException at the first
                // missing index, the catch below prints it, and the teachers already added stay.
                // Each element is turned back into a string and parsed by fastjson into
                // TeacherIntroBeans.
                TeacherIntroBeans modelBean = JSON.parseObject(jsonArray.get(j).toString(), TeacherIntroBeans.class);
                // Each teacher gets its own new TextView, declared final so the anonymous Glide
                // target can reach it when the bitmap arrives.
                final TextView textView = new TextView(context);
                // The avatar loads asynchronously and is cut to a circle by GlideCircleTransform;
                // the name text below is set straight away, without waiting for the image.
                Glide.with(context).asBitmap().load(modelBean.getHead_url())
                        .placeholder(R.mipmap.yuan_12)
                        .transform(new GlideCircleTransform(context))
                        .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = new BitmapDrawable(context.getResources(), resource);
                        // setCompoundDrawables draws using the bounds the drawable already has, so
                        // without this 50 by 50 pixel box the avatar would have no size and not
                        // show.
                        drawable.setBounds(0, 0, 50, 50);
                        // The avatar goes in the top slot, so it sits above the centred nickname.
                        textView.setCompoundDrawables(null, drawable, null, null);

                    }
                });

                // setTextSize with a single float uses sp units.
                textView.setTextSize(10);
                textView.setText(modelBean.getNick_name());
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(context.getResources().getColor(R.color.bg_cache_night));
                textView.setPadding(15,5,15,5);
                textView.setLayoutParams(layoutParams);
                deletHolder.getCourseItemTeach().addView(textView);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The current time and both course times come from TimerUtils as strings and are parsed as
        // int. A non-numeric string throws NumberFormatException, which nothing here catches.
        String timeNow = TimerUtils.getTime();
        String timeBegin = TimerUtils.getTimestamps(list.get(i).getBegin_time());
        String timeEnd = TimerUtils.getTimestamps(list.get(i).getEnd_time());
        int intTimeNow = Integer.parseInt(timeNow);
        int intTimeBegin = Integer.parseInt(timeBegin);
        int intTimeEnd = Integer.parseInt(timeEnd);

        // Example: with begin 200 and end 300, now 150 gives 未开课 on a gray background, now 250
        // gives 开课中, and now 350 gives 已结课. A now equal to 200 or 300 passes neither strict test
        // and also lands in the last branch.
        if (intTimeNow < intTimeBegin){
            deletHolder.getCourseItemStatu().setText("未开课");
            deletHolder.getCourseItemStatu().setTextColor(context.getResources().getColor(R.color.bg_half));
            deletHolder.getCourseItemStatu().setBackground(context.getResources().getDrawable(R.drawable.course_item_grays));
        }else if (intTimeNow > intTimeBegin && intTimeNow < intTimeEnd){
            deletHolder.getCourseItemStatu().setText("开课中");
            deletHolder.getCourseItemStatu().setTextColor(context.getResources().getColor(R.color.lanxiang));
            deletHolder.getCourseItemStatu().setBackground(context.getResources().getDrawable(R.drawable.course_item_red));
        }else {
            deletHolder.getCourseItemStatu().setText("已结课");
            deletHolder.getCourseItemStatu().setTextColor(context.getResources().getColor(R.color.lanxiang));
            deletHolder.getCourseItemStatu().setBackground(context.getResources().getDrawable(R.drawable.course_item_red));
        }
        return view;
    }

    /**
     * Caches a row's child views. Each setter stores the view and returns the same view.
     */
    public class DeletHolder{

        private TextView my_course_listview_title;
        private TextView course_item_begintime;
        private TextView course_item_endtime;
        private RelativeLayout course_item_edit;
        private TextView course_item_logistics;
        private TextView course_item_statu;
        private LinearLayout course_item_teach;

        public TextView getMyCourseListviewTitle() {
            return my_course_listview_title;
        }

        public TextView setMyCourseListviewTitle(TextView my_course_listview_title) {
            this.my_course_listview_title = my_course_listview_title;
            return my_course_listview_title;
        }

        public TextView getCourseItemBegintime() {
            return course_item_begintime;
        }

        public TextView setCourseItemBegintime(TextView course_item_begintime) {
            this.course_item_begintime = course_item_begintime;
            return course_item_begintime;
        }

        public TextView getCourseItemEndtime() {
            return course_item_endtime;
        }

        public TextView setCourseItemEndtime(TextView course_item_endtime) {
            this.course_item_endtime = course_item_endtime;
            return course_item_endtime;
        }

        public RelativeLayout setCourseItemEdit(RelativeLayout course_item_edit) {
            this.course_item_edit = course_item_edit;
            return course_item_edit;
        }

        public TextView getCourseItemStatu() {
            return course_item_statu;
        }

        public TextView setCourseItemStatu(TextView course_item_statu) {
            this.course_item_statu = course_item_statu;
            return course_item_statu;
        }

        public LinearLayout getCourseItemTeach() {
            return course_item_teach;
        }

        public LinearLayout setCourseItemTeach(LinearLayout course_item_teach) {
            this.course_item_teach = course_item_teach;
            return course_item_teach;
        }
    }
}
