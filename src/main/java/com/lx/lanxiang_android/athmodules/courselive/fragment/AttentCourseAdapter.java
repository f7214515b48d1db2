/*
 * Binds each course record to a row of the my_course_item layout for a ListView. getView inflates
 * a row once and caches its child views in an AttentCourseHolder stored as the view's tag, so
 * recycled rows skip the lookups. Each bind fills the title and date range. It rebuilds the
 * teacher strip from the record's teacher_intro JSON text, with avatars loaded asynchronously by
 * Glide. It picks a status label by comparing the current time with the course's begin and end
 * times, and chooses the card background from top_weight.
 */
package com.lx.lanxiang_android.athmodules.courselive.fragment;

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

/**
 * Adapter over a list the caller owns; it keeps the list reference itself, so the caller must call
 * notifyDataSetChanged after changing that list.
 */
public class AttentCourseAdapter extends BaseAdapter {
    private List<MyCourseItemBeans> list;
    private Context context;

    public AttentCourseAdapter(List<MyCourseItemBeans> list ,Context context) {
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
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup parent) {
        AttentCourseHolder holder;
        // A null view means no recycled row is available, so a new one is inflated and its
        // children are looked up once; otherwise the holder saved in the tag is reused.
        if (view== null){
            holder = new AttentCourseHolder();
            // Inflating with a null parent means the root's XML layout parameters are not resolved
            // against the list.
            view = LayoutInflater.from(context).inflate(R.layout.my_course_item,null);
            // The holder setters take the holder as an argument and write to that object rather
            // than to this, so passing the same holder makes them act on it.
            holder.setMyCourseListviewTitle(holder,(TextView) view.findViewById(R.id.my_course_listview_title));
            holder.setCourseItemBegintime(holder,(TextView) view.findViewById(R.id.course_item_begintime));
            holder.setCourseItemEndtime(holder,(TextView) view.findViewById(R.id.course_item_endtime));
            holder.setCourseItemEdit(holder,(RelativeLayout) view.findViewById(R.id.course_item_edit));
            holder.setMyCourseItemRela(holder,(RelativeLayout) view.findViewById(R.id.my_course_item_rela));
            holder.setCourseItemStatu(holder,(TextView) view.findViewById(R.id.course_item_statu));
            holder.setCourseItemTeach(holder,(LinearLayout) view.findViewById(R.id.course_item_teach));
            view.setTag(holder);
        }else {
            holder = (AttentCourseHolder) view.getTag();
        }

        holder.getMyCourseListviewTitle(holder).setText(list.get(i).getCourse_name());

        // The begin date gets a trailing dash so the two text views read as one range.
        holder.getCourseItemBegintime(holder).setText(TimerUtils.getDate(list.get(i).getBegin_time())+"-");
        holder.getCourseItemEndtime(holder).setText(TimerUtils.getDate(list.get(i).getEnd_time()));


        String teach= list.get(i).getTeacher_intro();

        try {
            // Recycled rows still carry the teacher views of their previous record, so these are
            // cleared before new ones are added.
            holder.getCourseItemTeach(holder).removeAllViews();
            JSONArray te = new JSONArray(teach);
            Gson gson = new Gson();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // One LayoutParams object is shared by every teacher TextView in this bind; its
            // margins, like the padding below, are raw pixels, not dp.
            layoutParams.setMargins(10,5,0,0);
            // show up to three teachers; a shorter array ends the loop through the JSONException
            for (int j = 0 ; j < 3 ; j++){
                // Each array element is turned back into text and parsed by fastjson into a
                // TeacherIntroBeans.
                TeacherIntroBeans teacherIntroBeans =  JSON.parseObject(te.get(j).toString(),TeacherIntroBeans.class);
                TextView tv = new TextView(context);

                // The avatar arrives later through Glide's callback, after the TextView is already
                // in the strip; the circle transform is applied before onResourceReady receives
                // the bitmap.
                Glide.with(context)
                        .asBitmap()
                        .load(teacherIntroBeans.getHead_url())
                        .placeholder(R.mipmap.yuan_12)
                        .transform(new GlideCircleTransform(context))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                Drawable drawable = new BitmapDrawable(context.getResources(),resource);
                                // Compound drawables are drawn only with explicit bounds; 50 by 50
                                // pixels in the top slot places the avatar above the name.
                                drawable.setBounds(0,0,50,50);
                                tv.setCompoundDrawables(null,drawable,null,null);
                            }
                        });
                tv.setTextSize(10);
                tv.setText(teacherIntroBeans.getNick_name());
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(context.getResources().getColor(R.color.bg_cache_night));
                tv.setPadding(15,5,15,5);
                tv.setLayoutParams(layoutParams);
                holder.getCourseItemTeach(holder).addView(tv);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // All three times come back as strings and are parsed to int, so TimerUtils must return
        // decimal values within int range or parseInt throws. Example: now 100, begin 200, end 300
        // takes the first branch; now 250 takes the second; now 350 takes the last.
        String f = TimerUtils.getTime();
        String d = TimerUtils.getTimestamps(list.get(i).getBegin_time());
        String e = TimerUtils.getTimestamps(list.get(i).getEnd_time());
        int fnum = Integer.parseInt(f);
        int dnum = Integer.parseInt(d);
        int num = Integer.parseInt(e);
        if(fnum<dnum) {
            holder.getCourseItemStatu(holder).setText("未开课");
            holder.getCourseItemStatu(holder).setTextColor(context.getResources().getColor(R.color.bg_half));
            holder.getCourseItemStatu(holder).setBackground(context.getResources().getDrawable(R.drawable.course_item_grays));
        }
        else if(fnum>dnum&&fnum<num) {
            holder.getCourseItemStatu(holder).setText("开课中");
            holder.getCourseItemStatu(holder).setTextColor(context.getResources().getColor(R.color.lanxiang));
            holder.getCourseItemStatu(holder).setBackground(context.getResources().getDrawable(R.drawable.course_item_red));
        }
        else{
            // Reached for any time at or after the end and for the equal cases above; it shares
            // the colour and background of the running state and differs only in its text.
            holder.getCourseItemStatu(holder).setText("已结课");
            holder.getCourseItemStatu(holder).setTextColor(context.getResources().getColor(R.color.lanxiang));
            holder.getCourseItemStatu(holder).setBackground(context.getResources().getDrawable(R.drawable.course_item_red));
        }


        // top_weight must be non-null; the string "0" selects the plain shadow and any other value
        // selects the top variant.
        if(list.get(i).getTop_weight().equals("0")) {
            holder.getMyCourseItemRela(holder).setBackground(context.getResources().getDrawable(R.mipmap.shadow));
        }
        else {
            holder.getMyCourseItemRela(holder).setBackground(context.getResources().getDrawable(R.mipmap.shadow_top));
        }


        return view;
    }

    /**
     * Holds the child views of one inflated row so rebinding avoids findViewById; one instance
     * lives in each row's tag.
     */
    public class AttentCourseHolder {
        private TextView my_course_listview_title;


        public  TextView getMyCourseListviewTitle(AttentCourseHolder holder) {
            return holder.my_course_listview_title;
        }

        public TextView setMyCourseListviewTitle(AttentCourseHolder holder, TextView mMyCourseListviewTitle) {
            holder.my_course_listview_title = mMyCourseListviewTitle;
            return mMyCourseListviewTitle;
        }

        private TextView course_item_begintime;

        public  TextView getCourseItemBegintime(AttentCourseHolder holder) {
            return holder.course_item_begintime;
        }

        public TextView setCourseItemBegintime(AttentCourseHolder holder, TextView course_item_begintime) {
            holder.course_item_begintime = course_item_begintime;
            return course_item_begintime;
        }

        private TextView course_item_endtime;

        public  TextView getCourseItemEndtime(AttentCourseHolder holder) {
            return holder.course_item_endtime;
        }

        public TextView setCourseItemEndtime(AttentCourseHolder holder, TextView course_item_endtime) {
            holder.course_item_endtime = course_item_endtime;
            return course_item_endtime;
        }

        private TextView course_item_statu;

        public  TextView getCourseItemStatu(AttentCourseHolder holder) {
            return holder.course_item_statu;
        }

        public TextView setCourseItemStatu(AttentCourseHolder holder, TextView course_item_statu) {
            holder.course_item_statu = course_item_statu;
            return course_item_statu;
        }

        private RelativeLayout course_item_edit;

        public  RelativeLayout setCourseItemEdit(AttentCourseHolder holder, RelativeLayout course_item_edit) {
            holder.course_item_edit = course_item_edit;
            return course_item_edit;
        }

        private RelativeLayout my_course_item_rela;

        public  RelativeLayout getMyCourseItemRela(AttentCourseHolder holder) {
            return holder.my_course_item_rela;
        }

        public RelativeLayout setMyCourseItemRela(AttentCourseHolder holder, RelativeLayout my_course_item_rela) {
            holder.my_course_item_rela = my_course_item_rela;
            return my_course_item_rela;
        }



        private LinearLayout course_item_teach;

        public  LinearLayout getCourseItemTeach(AttentCourseHolder holder) {
            return holder.course_item_teach;
        }

        public LinearLayout setCourseItemTeach(AttentCourseHolder holder, LinearLayout course_item_teach) {
            holder.course_item_teach = course_item_teach;
            return course_item_teach;
        }

         private LinearLayout course_item_teacher;
    }
}
