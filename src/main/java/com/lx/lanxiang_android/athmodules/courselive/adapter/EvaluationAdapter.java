/*
 * Lists teacher introductions in a ListView, one evaluation_item row per TeacherIntroBeans.
 * getView creates an EvaluationHolder for a new row, or takes it back from the tag of a recycled
 * row. It then sets the nickname, a round avatar that Glide loads with a placeholder, the short
 * intro and the full intro.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;
import com.lx.lanxiang_android.athmodules.courselive.beans.TeacherIntroBeans;

import java.util.List;

/**
 * Description :主讲老师简介的列表适配器
 */

public class EvaluationAdapter extends BaseAdapter {
    /**
     * The list is held by reference; the caller's changes show once the caller notifies the
     * adapter.
     */
    private List<TeacherIntroBeans> list;
    private Context context;
    public EvaluationAdapter(List<TeacherIntroBeans> list, Context context) {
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
        // The item id is the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        EvaluationHolder evaluationHolder = null;
        // New rows inflate evaluation_item with no parent and cache their four child views in the
        // tag. Recycled rows reuse those views without looking them up again.
        if (view == null){
            evaluationHolder = new EvaluationHolder();
            view = LayoutInflater.from(context).inflate(R.layout.evaluation_item, null);
            evaluationHolder.setEvaluationName((TextView) view.findViewById(R.id.evaluation_name));
            evaluationHolder.setEvaluationHeadimg((ImageView) view.findViewById(R.id.evaluation_headimg));
            evaluationHolder.setTeaEvaluationJobs((TextView) view.findViewById(R.id.tea_evaluation_jobs));
            evaluationHolder.setEvaluationContent((TextView) view.findViewById(R.id.evaluation_content));
            view.setTag(evaluationHolder);
        }else {
            evaluationHolder = (EvaluationHolder) view.getTag();
        }

        evaluationHolder.getEvaluationName().setText(list.get(i).getNick_name());
        // Glide shows mrtx_photo2 until the head image is ready, then crops it round. Loading into
        // an ImageView replaces any earlier request on that view, so a recycled row shows the
        // avatar of its current item.
        Glide.with(context).load(list.get(i).getHead_url())
                .placeholder(R.mipmap.mrtx_photo2)
                .transform(new GlideCircleTransform(context))
                .into(evaluationHolder.getEvaluationHeadimg());
        // The full intro goes in the content field, and getShor_intro supplies the text of the
        // jobs field.
        evaluationHolder.getEvaluationContent().setText(list.get(i).getIntro());
        evaluationHolder.getTeaEvaluationJobs().setText(list.get(i).getShor_intro());
        return view;
    }

    /**
     * Holds one row's views. Each setter stores the view it receives and returns it.
     */
    public class EvaluationHolder{
        private TextView evaluation_name;
        private ImageView evaluation_headimg;
        private TextView tea_evaluation_jobs;
        private TextView evaluation_content;

        public TextView getEvaluationName() {
            return evaluation_name;
        }

        public TextView setEvaluationName(TextView evaluation_name) {
            this.evaluation_name = evaluation_name;
            return evaluation_name;
        }

        public ImageView getEvaluationHeadimg() {
            return evaluation_headimg;
        }

        public ImageView setEvaluationHeadimg(ImageView evaluation_headimg) {
            this.evaluation_headimg = evaluation_headimg;
            return evaluation_headimg;
        }

        public TextView getTeaEvaluationJobs() {
            return tea_evaluation_jobs;
        }

        public TextView setTeaEvaluationJobs(TextView tea_evaluation_jobs) {
            this.tea_evaluation_jobs = tea_evaluation_jobs;
            return tea_evaluation_jobs;
        }

        public TextView getEvaluationContent() {
            return evaluation_content;
        }

        public TextView setEvaluationContent(TextView evaluation_content) {
            this.evaluation_content = evaluation_content;
            return evaluation_content;
        }
    }
}
