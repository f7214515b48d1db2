/*
 * Shows a RecyclerView list of sub-module titles, where tapping a row either opens a detail screen
 * with that row's content or, when `is_expired` is "1", shows a membership prompt dialog instead.
 * `onCreateViewHolder` inflates each row into a `VipExamNewsHolder`, `onBindViewHolder` sets the
 * title and attaches the click handler, and `dialog()` builds the prompt and shows it through
 * `CarryOutDialog`. The click handlers read the adapter's final fields, which are fixed at
 * construction.
 */
package com.lx.lanxiang_android.athmodules.mine.activity.member.adapter;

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

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.MemberIntroduceActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.MemberActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.member.activity.VipNewsDetatilActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.VipInformationBean;
import com.lx.lanxiang_android.athmodules.mine.fragment.OpenMemberFragment;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;

import java.util.List;

/**
 * 系列课公告
 */
public class VipGroupNewsAdapter extends RecyclerView.Adapter {
    private final String show_type;
    private final String course_title;
    private List<VipInformationBean.DataBean.SubModulesBean> list;
    private Context context;
    /**
     * Overwritten on every create and bind call, so it only ever refers to the most recently
     * handled holder.
     */
    private VipExamNewsHolder vipMeansHolder;

    /**
     * Only the exact string "1" counts as expired; null or any other value lets rows open their
     * detail screen.
     */
    private final String is_expired;
    private final String course_id;

    public VipGroupNewsAdapter(Context context, List<VipInformationBean.DataBean.SubModulesBean> list, String is_expired, String course_id, String course_title, String show_type) {
        this.context = context;
        this.list = list;
        this.is_expired = is_expired;
        this.course_id = course_id;
        this.course_title = course_title;
        this.show_type = show_type;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size alone sets the row count.
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // This cast holds because `onCreateViewHolder` returns only `VipExamNewsHolder` instances.
        vipMeansHolder = (VipExamNewsHolder) holder;
        vipMeansHolder.vip_exam_news_title.setText(list.get(position).getTitle());
        vipMeansHolder.vip_exam_news_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(is_expired)) {

                    dialog();
                } else {
                    Intent intent = new Intent(context, VipNewsDetatilActivity.class);
                    // The row's content is passed under the key "detatil", spelled as written.
                    intent.putExtra("detatil", list.get(position).getContent());
                    context.startActivity(intent);
                }

            }
        });

    }


@NonNull
@Override
public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

    // Passing the parent with attach set to false applies the parent's layout params while leaving
    // the attaching to RecyclerView.
    View v = LayoutInflater.from(context).inflate(R.layout.item_vip_exam_news_group, parent, false);
    vipMeansHolder = new VipExamNewsHolder(v);
    return vipMeansHolder;
}

public class VipExamNewsHolder extends RecyclerView.ViewHolder {

    private final TextView vip_exam_news_title;
    private final TextView vip_exam_news_times;
    private ImageView vip_exam_news_pic;
    public LinearLayout vip_exam_news_parent;

    public VipExamNewsHolder(@NonNull View itemView) {
        super(itemView);
        vip_exam_news_parent = itemView.findViewById(R.id.vip_exam_news_parent);
        vip_exam_news_title = itemView.findViewById(R.id.vip_exam_news_title);
        vip_exam_news_times = itemView.findViewById(R.id.vip_exam_news_times);

        vip_exam_news_pic = itemView.findViewById(R.id.vip_exam_news_pic);
    }
}


private void dialog() {
    View inflate = LayoutInflater.from(context).inflate(R.layout.vip_dialog_item, null);
    TextView tui_confirm = inflate.findViewById(R.id.tui_confirm);
    TextView tui_remove = inflate.findViewById(R.id.tui_remove);
    TextView dialog_item_title = inflate.findViewById(R.id.dialog_item_title);
    TextView member_more_bt = inflate.findViewById(R.id.member_more_bt);
    member_more_bt.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, MemberIntroduceActivity.class);
            // This button sends the adapter's own `course_id`, whereas the confirm button below
            // sends the static `OpenMemberFragment.series_cid`.
            intent.putExtra("course_id", course_id);
            context.startActivity(intent);
        }
    });
    // For a `course_title` of "A", the dialog reads "该课时为A专享" on one line and "开通A" on the next.
    dialog_item_title.setText("该课时为" + course_title + "专享\n开通" + course_title);
    // The dialog is shown before the confirm and cancel listeners are attached; both are set
    // within this same call, so they are in place before any tap can arrive.
    CarryOutDialog.onShow(inflate, context);
    tui_confirm.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, MemberActivity.class);
            intent.putExtra("course_id", OpenMemberFragment.series_cid);
            context.startActivity(intent);
            // Dismisses the dialog after starting the membership screen.
            CarryOutDialog.onDismiss();
        }
    });
    tui_remove.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CarryOutDialog.onDismiss();
        }
    });
}
}
