/*
 * Shows exam-notice articles as rows of item_article_list in a RecyclerView, each row bound from
 * one entry of the shared examNotice list. A non-empty tag is drawn as a rounded badge in front of
 * the title. The group indicator is hidden when group_status is "1". A non-empty summary_json is
 * parsed into a two-column grid of notes, filtered by show_type. A tap on the row, or a finished
 * touch on its grid, goes through jumpArtice, which uses the same group_status test to choose the
 * screen to open.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.activity.ArticeDetatilActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.ExamNoticeActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.ExamNoteBean;
import com.lx.lanxiang_android.athmodules.mine.beans.ExamNoticeBean;
import com.lx.lanxiang_android.athmodules.mycourse.util.RoundBackgroundSpan;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamNoticeAdapter extends RecyclerView.Adapter<ExamNoticeAdapter.MyHolder> {
    private final Context context;

    /**
     * Held by reference, so the caller must notify the adapter after changing this list.
     */
    private final ArrayList<ExamNoticeBean.DataBean.ArticleListBean> examNotice;

    public ExamNoticeAdapter(Context context, ArrayList<ExamNoticeBean.DataBean.ArticleListBean> examNotice) {
        this.context = context;
        this.examNotice = examNotice;
    }

    @Override
    public int getItemCount() {
        return examNotice.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, final int position) {
        // A null or empty tag falls through to the plain-title branch, so no badge span is built.
        String tag = examNotice.get(position).getTag_name();

        if (!TextUtils.isEmpty(tag)){

            // Two spaces separate the badge from the title. For example, tag "AB" and title "T"
            // give "AB  T", and the span below covers only indices 0 to 2.
            SpannableStringBuilder builder = new SpannableStringBuilder(tag+"  "+examNotice.get(position).getTitle());

            RoundBackgroundSpan backgroundSpan = new RoundBackgroundSpan(context.getResources().getColor(R.color.lanxiang),  //背景色
                    context.getResources().getColor(R.color.lanxiang),         //描边颜色
                    DensityUtil.dp2px(13),                //字体大小
                    6,                    //padding水平方向
                    8,                     //padding垂直方向
                    true);               //是否覆盖字体颜色
            // The span ends at tag.length(), so the spaces and the title keep normal styling.
            // EXCLUSIVE_EXCLUSIVE stops text inserted at either edge from joining the badge.
            builder.setSpan(backgroundSpan,0,tag.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            myHolder.getExamNoticeTitle().setText(builder);
        }else {
            myHolder.getExamNoticeTitle().setText(examNotice.get(position).getTitle());
        }


        // Both branches set visibility because holders are recycled. Any value other than exactly
        // "1", including null, shows the group view.
        if ("1".equals(examNotice.get(position).getGroup_status())){
            myHolder.getGroup().setVisibility(View.GONE);
        }else{
            myHolder.getGroup().setVisibility(View.VISIBLE);

        }
        // The listener is replaced on every bind, so it always captures the position this row was
        // last bound to.
        myHolder.getNoticeParent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                jumpArtice(position);

            }
        });
        // With no summary, the grid is hidden so a recycled row does not keep another article's
        // notes.
        if (!TextUtils.isEmpty(examNotice.get(position).getSummary_json())){
            myHolder.getNoteRv().setVisibility(View.VISIBLE);
            // Parsed again on every bind. Malformed JSON makes fastjson throw here.
            List<ExamNoteBean> gridlist = JSON.parseArray(examNotice.get(position).getSummary_json(), ExamNoteBean.class);
            final List<ExamNoteBean> newgird = new ArrayList<>();
            for (int i = 0; i < gridlist.size(); i++) {
                // Keeps notes whose show_type is "1", "2", null or empty. For example, types "1",
                // "3", "" keep the first and third notes.
                if ("1".equals(gridlist.get(i).getShow_type())||"2".equals(gridlist.get(i).getShow_type())
                        ||TextUtils.isEmpty(gridlist.get(i).getShow_type())){
                    newgird.add(gridlist.get(i));
                }

            }

            // A fresh layout manager and adapter are set each bind, so the grid always reflects
            // this row's filtered notes.
            myHolder.getNoteRv().setLayoutManager(new GridLayoutManager(context,2));
            myHolder.getNoteRv().setAdapter(new ExamNoteAdapter(context, newgird));
            myHolder.getNoteRv().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // the grid swallows clicks, so a finished touch opens the article
                    if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                        jumpArtice(position);
                    }
                    // Returning false leaves the event unconsumed, so the grid still handles its
                    // own touches after the jump is triggered.
                    return false;
                }
            });
        }else{
         myHolder.getNoteRv().setVisibility(View.GONE);
        }


    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_article_list, viewGroup,false);

        return new MyHolder(inflate);
    }

    /**
     * Rows with group_status "1" pass the whole bean to the detail screen. Putting it in an Intent
     * requires the bean type to be Serializable or Parcelable.
     */
    private void jumpArtice(int position) {
        if ("1".equals(examNotice.get(position).getGroup_status())){
            Intent intent = new Intent(context, ArticeDetatilActivity.class);
            intent.putExtra("articeBean",examNotice.get(position));
            context.startActivity(intent);
        }else{
            // Any other status opens the notice list filtered by this article's id, exam type,
            // area and year. city_id is fixed to "0", and group is passed as the string "true".
            Intent intent = new Intent(context, ExamNoticeActivity.class);
            intent.putExtra("pid",examNotice.get(position).getId());
            intent.putExtra("city_id","0");
            intent.putExtra("exam_type",examNotice.get(position).getExam_type());
            intent.putExtra("province_id",examNotice.get(position).getArea_id());
            intent.putExtra("exam_year",examNotice.get(position).getExam_year());
            intent.putExtra("group","true");
            context.startActivity(intent);
        }
    }

    /**
     * Looks up the title, grid, clickable parent and group views once per inflated row, so binding
     * does no view searches.
     */
    public class MyHolder extends RecyclerView.ViewHolder{

        private  final TextView exam_notice_title;
        private final RecyclerView note_rv;

        private final RelativeLayout notice_parent;
        private final RelativeLayout group;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            exam_notice_title = itemView.findViewById(R.id.exam_notice_title);
            note_rv = itemView.findViewById(R.id.note_rv);
            notice_parent = itemView.findViewById(R.id.notice_parent);
            group = itemView.findViewById(R.id.group);
        }

        public TextView getExamNoticeTitle() {
            return exam_notice_title;
        }

        public RelativeLayout getGroup() {
            return group;
        }

        public RelativeLayout getNoticeParent() {
            return notice_parent;
        }



        public RecyclerView getNoteRv() {
            return note_rv;
        }
    }
}
