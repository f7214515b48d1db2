/*
 * Shows exam-news entries in a RecyclerView, each with its title and, when flagged, a countdown
 * date. A row tap checks the expiry flag passed to the constructor. With "1" it opens a membership
 * dialog through CarryOutDialog; any other value leaves the tap without effect. In the dialog,
 * confirm starts MemberActivity and then dismisses the dialog, and cancel only dismisses it.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.activity.MemberActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.VipInformationBean;
import com.lx.lanxiang_android.athmodules.mine.fragment.OpenMemberFragment;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;

import java.util.List;

/**
 * 考试资讯列表
 */
public class VipExamNewsListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<VipInformationBean.DataBean.SubModulesBean>  list;
    private final String course_id;
    private final String course_title;
    private final String is_expired;
    /**
     * Reassigned on every create and every bind, so it refers only to the holder handled most
     * recently, not to any particular row.
     */
    private VipExamNewsHolder vipMeansHolder;
    /**
     * The list is kept by reference, so changes the caller makes to it appear once the adapter is
     * notified. Only cid is kept, as course_id.
     */
    public VipExamNewsListAdapter(Context context, List<VipInformationBean.DataBean.SubModulesBean> list,String isexpired, String cid,String cidd,String course_title) {
         this.context = context;
         this.list = list;
         this.is_expired=isexpired;
         this.course_id=cid;
         this.course_title=course_title;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_exam_news,null);
        vipMeansHolder = new VipExamNewsHolder(view);
        return vipMeansHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
         VipExamNewsHolder modelListViewHolder = (VipExamNewsHolder) holder;
         vipMeansHolder=modelListViewHolder;

        vipMeansHolder.vip_exam_news_title.setText(list.get(position).getTitle());
        // Putting the constant first keeps the check null-safe, so a missing flag counts as no
        // countdown. Both branches set visibility because holders are reused, and a recycled row
        // would otherwise keep the previous row's state.
        if ("1".equals(list.get(position).getIs_countdown())){
            vipMeansHolder.vip_exam_news_times.setVisibility(View.VISIBLE);
            vipMeansHolder.vip_exam_news_times.setText(list.get(position).getCountdown_date());
        }else {
            vipMeansHolder.vip_exam_news_times.setVisibility(View.GONE);
        }
        vipMeansHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // is_expired is fixed when the adapter is built, so every row reacts the same way
                 // to a tap.
                 if ("1".equals(is_expired)){
                     dialog();
                 }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //会员到期的弹窗
    private void dialog() {
        // The view is inflated without a parent and shown through CarryOutDialog.onShow. The title
        // is set afterwards on the same view object. For a title X, it reads as two lines that
        // name X as exclusive and offer to open X.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.vip_dialog_item, null);
        TextView submit = (TextView) dialogView.findViewById(R.id.tui_confirm);
        TextView cancle = (TextView) dialogView.findViewById(R.id.tui_remove);
        TextView title = (TextView) dialogView.findViewById(R.id.dialog_item_title);
        CarryOutDialog.onShow(dialogView, context);
        title.setText("该课时为"+course_title+"专享\n开通"+course_title);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MemberActivity.class);
                // Sends OpenMemberFragment's static series_cid rather than this adapter's
                // course_id, so the target is whatever that field holds at tap time.
                intent.putExtra("course_id",OpenMemberFragment.series_cid);
                context.startActivity(intent);

                CarryOutDialog.onDismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarryOutDialog.onDismiss();
            }
        });
    }

    public class VipExamNewsHolder extends RecyclerView.ViewHolder {
        public LinearLayout parentLayout;
        private TextView vip_exam_news_title;
        private TextView vip_exam_news_times;

        public VipExamNewsHolder(@NonNull View itemView) {
            super(itemView);
            parentLayout=itemView.findViewById(R.id.vip_exam_news_parent);
            vip_exam_news_title=itemView.findViewById(R.id.vip_exam_news_title);
            vip_exam_news_times=itemView.findViewById(R.id.vip_exam_news_times);
        }

    }
}
