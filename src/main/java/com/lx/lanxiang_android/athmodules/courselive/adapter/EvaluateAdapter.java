/*
 * Binds the entries of an evaluation list to item_evaluate rows in a RecyclerView.
 * onCreateViewHolder inflates a row, and MyHolder looks up its views once. onBindViewHolder then
 * fills in the nickname, update time, content, avatar and a star rating taken from the score. It
 * shows the reply block only when the entry has a reply.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.baseview.GlideTransform;
import com.lx.lanxiang_android.athmodules.courselive.beans.AllEvaluateBean;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.ArrayList;

/**
 * Description :评价Activity中的recycler适配器
 */

public class EvaluateAdapter extends RecyclerView.Adapter<EvaluateAdapter.MyHolder> {


    /**
     * The final field pins the list object, but its contents can still change; getItemCount reads
     * its current size.
     */
    private final ArrayList<AllEvaluateBean.DataBean.ListBean> list;
    private final Context context;

    public EvaluateAdapter(ArrayList<AllEvaluateBean.DataBean.ListBean> list, Context context) {
        this.list=list;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull EvaluateAdapter.MyHolder holder,int  position) {

          holder.getEcaluateItemName().setText(list.get(position).getUser_nickname());
        // The date and the hour from TimerUtils are joined by a space. If either call throws, the
        // error is printed and setText is skipped, so a recycled holder keeps the time text of its
        // previous item.
        try {
            holder.getEcaluateItemTime().setText(TimerUtils.getDate(list.get(position).getUpdate_time()) + " " + TimerUtils.getHour(list.get(position).getUpdate_time()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.getEvaluateContent().setText(list.get(position).getContent());

        // If the avatar fails to load, Glide shows mrtx_photo2 instead; the image passes through
        // GlideTransform built with 0.
        Glide.with(context).load(list.get(position).getHeadimgurl()).error(R.mipmap.mrtx_photo2).transform(new GlideTransform(context,0)).into(holder.getEcaluateItemImg());

        // Each bind makes a new LinearLayoutManager for the tab list and gives it to the list
        // before turning it horizontal.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        holder.getEcaluateTabRv().setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        //分数除以2换算为星级
        float score = Float.parseFloat(list.get(position).getComment_score())/2;
        // The score string is halved to get stars: "7" gives 3.5 and "10" gives 5. A value that is
        // not a number throws from Float.parseFloat and is not caught.
        holder.getCommentRating().setRating(score);

        // Both branches set the visibility, so a recycled row never keeps the reply box of an item
        // bound to it earlier.
        if (!TextUtils.isEmpty(list.get(position).getReply_content())) {
            holder.getTeacherAnswer().setVisibility(View.VISIBLE);
            holder.getTeacherAnswerTv().setText(list.get(position).getReply_content());
        }else {
            holder.getTeacherAnswer().setVisibility(View.GONE);
        }


    }

    //onCreatViewHolder得到的view绑定到MyViewholder身上
    @NonNull
    @Override

    public EvaluateAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //得到一个视图对象
        View view= LayoutInflater.from(context).inflate(R.layout.item_evaluate,null);
        // The view is inflated with no parent and passed to MyHolder, which finds its children
        // once.
        EvaluateAdapter.MyHolder holder= new EvaluateAdapter.MyHolder(view);
        return holder;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final RecyclerView ecaluate_tab_rv;
        private final RecyclerView ecaluate_teacher_rv;
        private final TextView ecaluate_item_name;
        private final TextView evaluate_content;
        private final TextView ecaluate_item_time;
        private final ImageView ecaluate_item_img;
        private final RatingBar comment_rating;
        private final RelativeLayout teacher_answer;
        private final TextView teacher_answer_tv;

        public TextView getEcaluateItemName() {
            return ecaluate_item_name;
        }

        public TextView getEcaluateItemTime() {
            return ecaluate_item_time;
        }

        public TextView getEvaluateContent() {
            return evaluate_content;
        }

        public ImageView getEcaluateItemImg() {
            return ecaluate_item_img;
        }

        public RecyclerView getEcaluateTabRv() {
            return ecaluate_tab_rv;
        }

        public RatingBar getCommentRating() {
            return comment_rating;
        }

        public RelativeLayout getTeacherAnswer() {
            return teacher_answer;
        }

        public TextView getTeacherAnswerTv() {
            return teacher_answer_tv;
        }


        /**
         * Every child view is looked up here, once per holder, so binding never calls
         * findViewById.
         */
        public MyHolder(@NonNull View view) {
            super(view);
            teacher_answer=view.findViewById(R.id.teacher_answer);
            teacher_answer_tv=view.findViewById(R.id.teacher_answer_tv);
            ecaluate_teacher_rv=view.findViewById(R.id.ecaluate_teacher);
            ecaluate_tab_rv=view.findViewById(R.id.ecaluate_tab_rv);
            ecaluate_item_name=view.findViewById(R.id.ecaluate_item_name);
            evaluate_content=view.findViewById(R.id.evaluate_content);
            ecaluate_item_time=view.findViewById(R.id.ecaluate_item_time);
            comment_rating=view.findViewById(R.id.comment_rating);
            ecaluate_item_img=view.findViewById(R.id.ecaluate_item_img);
        }

    }
}
