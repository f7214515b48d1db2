/*
 * Shows sub-modules of a member course as RecyclerView rows, using one of two layouts chosen by
 * show_type. A row is either a countdown row (is_countdown "1"), which shows its date and the days
 * left, or an icon row. Taps are routed in order. An expired membership (is_expired "1") always
 * gets the upgrade dialog. Otherwise a countdown row opens a countdown dialog, a row with
 * group_status "2" opens VipNewsGroupActivity, and any other row opens VipNewsDetatilActivity with
 * its content.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.MemberIntroduceActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.MemberActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.member.activity.VipNewsDetatilActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.member.activity.VipNewsGroupActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.VipInformationBean;
import com.lx.lanxiang_android.athmodules.mine.fragment.OpenMemberFragment;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.Date;
import java.util.List;

/**
 * 课程详情/会员资讯
 */
public class VipExamNewsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<VipInformationBean.DataBean.SubModulesBean> list;
    /**
     * Overwritten on every create and bind, so it only points at the last holder touched.
     */
    private VipExamNewsHolder vipMeansHolder;
    /**
     * Compared only against "1"; any other value, null included, is treated as not expired.
     */
    private final String is_expired;
    private final String course_id;
    private final String course_title;
    /**
     * "1" selects the course-detail layout; every other value selects the news-list layout.
     */
    private final String show_type;


    public VipExamNewsAdapter(Context context, List<VipInformationBean.DataBean.SubModulesBean> list, String is_expired, String course_id, String course_title,String show_type) {
        this.context = context;
        this.list = list;
        this.is_expired = is_expired;
        this.course_id = course_id;
        this.course_title = course_title;
        this.show_type = show_type;
    }

    //课程详情/会员资讯
    public class VipExamNewsHolder extends RecyclerView.ViewHolder {
        public LinearLayout parent;
        private final TextView vip_exam_news_title;
        private final TextView vip_exam_news_times;
        private final TextView countdown_day;
        private ImageView vip_exam_news_pic;

        public VipExamNewsHolder(@NonNull View itemView) {
            super(itemView);
            parent = (LinearLayout) itemView.findViewById(R.id.vip_exam_news_parent);
            vip_exam_news_title = (TextView) itemView.findViewById(R.id.vip_exam_news_title);
            vip_exam_news_times = (TextView) itemView.findViewById(R.id.vip_exam_news_times);
            vip_exam_news_pic = (ImageView) itemView.findViewById(R.id.vip_exam_news_pic);
            countdown_day = (TextView) itemView.findViewById(R.id.countdown_day);

        }
    }


    /**
     * Builds and shows the upgrade dialog. The "more" button opens MemberIntroduceActivity with
     * this adapter's course_id and leaves the dialog open. The confirm button opens MemberActivity
     * with the static OpenMemberFragment.series_cid rather than this adapter's course_id, then
     * dismisses. The remove button only dismisses.
     */
    private void dialog() {
        final View cantent = LayoutInflater.from(context).inflate(R.layout.vip_dialog_item, null);
        final View confirm = cantent.findViewById(R.id.tui_confirm);
        final View remove = cantent.findViewById(R.id.tui_remove);
        TextView dialog_item_title = cantent.findViewById(R.id.dialog_item_title);
        TextView member_more_bt = cantent.findViewById(R.id.member_more_bt);
        member_more_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(context, MemberIntroduceActivity.class);
                in.putExtra("course_id", course_id);
                context.startActivity(in);
            }
        });
        // The title is set after showing; it still appears because the dialog displays this same
        // inflated view.
        CarryOutDialog.onShow(cantent, context);
        // With course_title "X" the text names X twice, once per line, split by the newline.
        dialog_item_title.setText("该课时为" + course_title + "专享" + "\n" + "开通" + course_title);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(context, MemberActivity.class);
                in.putExtra("course_id", OpenMemberFragment.series_cid);
                context.startActivity(in);
                CarryOutDialog.onDismiss();
            }
        });
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarryOutDialog.onDismiss();
            }
        });
    }

    private void showCountDown(VipInformationBean.DataBean.SubModulesBean dataBean) {
        final View cantent = LayoutInflater.from(context).inflate(R.layout.vip_count_down, null);
        // Uses the cancelable variant, and this dialog has no buttons of its own to close it.
        CarryOutDialog.onShowCanCancle(cantent, context);
        TextView count_day = (TextView) cantent.findViewById(R.id.count_day);
        TextView day = (TextView) cantent.findViewById(R.id.day);

        TextView count_title = (TextView) cantent.findViewById(R.id.count_title);
        count_title.setText("距离" + dataBean.getTitle() + "还有");
        Date date = TimerUtils.date_to_timemillies(dataBean.getCountdown_date());
        // Day difference from now to the countdown date, as computed by TimerUtils.differentDays.
        int days = TimerUtils.differentDays(new Date(System.currentTimeMillis()), date);
        //如果<=0说明过期了
        if (days > 0) {
            // For example, 5 shows "5" next to the day view.
            count_day.setText(days + "");
        } else {
            // setTextSize(float) is in sp, so the expired text is drawn at 12sp; the day view is
            // hidden so no unit follows it.
            count_day.setTextSize(12);
            count_day.setText("已过期");
            day.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        vipMeansHolder = (VipExamNewsHolder) holder;
        vipMeansHolder.vip_exam_news_title.setText(list.get(position).getTitle());
        // Calling equals on the literal keeps a null is_countdown from throwing and sends it to
        // the icon branch.
        if ("1".equals(list.get(position).getIs_countdown())) {
            vipMeansHolder.vip_exam_news_times.setVisibility(View.VISIBLE);
            vipMeansHolder.vip_exam_news_times.setText(TimerUtils.getDate(list.get(position).getCountdown_date()));
            vipMeansHolder.countdown_day.setVisibility(View.VISIBLE);
            vipMeansHolder.vip_exam_news_pic.setVisibility(View.GONE);
            Date date = TimerUtils.date_to_timemillies(list.get(position).getCountdown_date());
            int days = TimerUtils.differentDays(new Date(System.currentTimeMillis()), date);
            // The raw difference is shown here, zero or negative included; only the countdown
            // dialog swaps those for an expired label.
            vipMeansHolder.countdown_day.setText(days + "天");

        } else {
            vipMeansHolder.countdown_day.setVisibility(View.GONE);
            vipMeansHolder.vip_exam_news_times.setVisibility(View.GONE);
            vipMeansHolder.vip_exam_news_pic.setVisibility(View.VISIBLE);
            // The placeholder is shown until the icon loads.
            Glide.with(context).load(list.get(position).getIcon_img()).placeholder(R.mipmap.tupian3).into(vipMeansHolder.vip_exam_news_pic);

        }

        // Rebound on each bind, so the tap uses the entry at this row's bound position.
        vipMeansHolder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expiry is checked first, so an expired member never reaches the countdown or
                // detail screens.
                if ("1".equals(is_expired)) {
                    dialog();
                } else {
                    if ("1".equals(list.get(position).getIs_countdown())) {
                        showCountDown(list.get(position));
                    } else {

                        // Only the exact string "2" opens the group screen; every other value
                        // opens the plain detail view.
                        if ("2".equals(list.get(position).getGroup_status())) {
                            Intent in = new Intent(context, VipNewsGroupActivity.class);
                            in.putExtra("seg_id", list.get(position).getVip_seg_id());
                            in.putExtra("title", list.get(position).getTitle());
                            in.putExtra("course_id", course_id);
                            in.putExtra("is_expired", is_expired);
                            // Here "course_title" carries the row's title, while "member_name"
                            // carries the adapter's course_title.
                            in.putExtra("course_title", list.get(position).getTitle());
                            in.putExtra("member_name", course_title);
                            in.putExtra("pid", list.get(position).getId());
                            context.startActivity(in);
                        } else {
                            Intent in = new Intent(context, VipNewsDetatilActivity.class);
                            in.putExtra("detatil", list.get(position).getContent());
                            context.startActivity(in);
                        }
                    }
                }
            }
        });


    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = null;
        //1课程详情   其他会员资讯
        if ("1".equals(show_type)) {
             view = LayoutInflater.from(context).inflate(R.layout.item_vip_exam_news, null);
        }else{
             view = LayoutInflater.from(context).inflate(R.layout.item_vip_exam_news_list, null);
        }
        vipMeansHolder = new VipExamNewsHolder(view);
        return vipMeansHolder;
    }
}
