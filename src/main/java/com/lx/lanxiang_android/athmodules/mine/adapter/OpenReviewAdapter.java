/*
 * Shows review tasks as rows with a title, a task count and a submitted count, and on tap may show
 * a members-only dialog. The decision comes from the strings list passed in: its first element is
 * parsed as JSON, and an is_expired value of "1" opens the dialog. When the list's text form is
 * five characters or shorter, the dialog also opens. Any other value ends the tap with no visible
 * effect in this adapter. The dialog's button opens MemberIntroduceActivity with this adapter's
 * course_id.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.MemberIntroduceActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.ReviewBeans;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//直播回顾列表
public class OpenReviewAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ReviewBeans.DataBean.TaskListBean> list;
    private List<String> strings;
    private final String course_id;
    private final String course_title;
    /**
     * This field is overwritten on every create and bind, so it holds only the last holder
     * handled; the tap logic does not read it.
     */
    private OpenReviewHolder openReviewHolder;

    public OpenReviewAdapter(Context context, List<ReviewBeans.DataBean.TaskListBean> list,List<String> strings,String course_id,String course_title) {
        this.context = context;
        this.list = list;
        this.strings = strings;
        this.course_id = course_id;
        this.course_title = course_title;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is passed, so the row root's own layout size attributes are ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.open_review_item, null);
        openReviewHolder = new OpenReviewHolder(view);
        return openReviewHolder;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds nothing but OpenReviewHolder instances.
        openReviewHolder = (OpenReviewHolder) holder;
        openReviewHolder.open_review_item_title.setText(list.get(position).getTask_title());
        // The counts are joined to their labels as-is, so a null count shows the text "null".
        openReviewHolder.open_review_item_operation.setText("作业数 "+list.get(position).getTask_count());
        openReviewHolder.open_review_item_submit.setText("已提交 "+list.get(position).getFinish_task_count());
        // A new listener is set on every bind, and strings is read at tap time, so a tap reflects
        // the list's contents when it happens.
        openReviewHolder.open_review_item_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called as a statement; the branch below depends only on strings.
                OpenMemberAdapter.isMember();//是否是会员
                // Tests the list's toString length: an empty list prints "[]" (2 characters) and
                // goes to the dialog, while a list holding {"is_expired":"0"} prints 20 characters
                // and is parsed.
                if(strings.toString().length()>5) {
                    try {
                        JSONObject jsonObject = new JSONObject(strings.get(0));
                        // getString throws when the key is absent; the catch below only prints the
                        // trace, so no dialog appears.
                        String is_expired = jsonObject.getString("is_expired");
                        // Any other value, such as "0", lets the tap end here without a dialog or
                        // navigation.
                        if (is_expired.equals("1")) {//不可观看
                            dialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    dialog();
                }
            }
        });
    }
    public class OpenReviewHolder extends RecyclerView.ViewHolder {
        private TextView open_review_item_title,open_review_item_operation,open_review_item_submit;
        private RelativeLayout open_review_item_rela;

        public OpenReviewHolder(@NonNull View view) {
            super(view);
            open_review_item_title = view.findViewById(R.id.open_review_item_title);
            open_review_item_operation = view.findViewById(R.id.open_review_item_operation);
            open_review_item_submit = view.findViewById(R.id.open_review_item_submit);
            open_review_item_rela = view.findViewById(R.id.open_review_item_rela);
        }
    }


    /**
     * A fresh dialog view is inflated on each call, and the title is filled in after
     * CarryOutDialog shows it. The title names course_title twice, as "exclusive to" and "open".
     */
    private void dialog() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.vip_dialog_item, null);
        Button member_more_bt = inflate.findViewById(R.id.member_more_bt);
        TextView dialog_item_title = inflate.findViewById(R.id.dialog_item_title);
        CarryOutDialog.onShow(inflate, context);
        dialog_item_title.setText("该课时为"+course_title+"专享\n开通"+course_title);
        member_more_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,MemberIntroduceActivity.class);
                intent.putExtra("course_id",course_id);
                context.startActivity(intent);
            }
        });
    }
}
