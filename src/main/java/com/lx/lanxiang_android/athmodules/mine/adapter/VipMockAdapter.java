/*
 * Renders mock-exam entries with their title, time range, sign-up count and booking state, and
 * handles taps on each entry. On a tap, the first element of the strings list is parsed as JSON,
 * and its is_expired field chooses between a membership dialog and ModelDetailActivity.
 * ModelDetailActivity receives the entry's id, title, timing fields, type and JSON file url. When
 * the list holds no usable data, the tap shows the dialog directly. The dialog's single button
 * opens MemberIntroduceActivity with this adapter's course_id.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.MemberIntroduceActivity;
import com.lx.lanxiang_android.athmodules.home.activity.ModelDetailActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.VipExamBean;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模考大赛adapter
 */
public class VipMockAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<VipExamBean.DataBean.SubModulesBean> list;
    /**
     * Overwritten on every create and bind, so it tracks only the latest holder, and the bind code
     * below works through this field.
     */
    private VipMockHolder holder;
    private final String course_id;
    private final String course_title;
    /**
     * Read at tap time. Only the first element is used, as JSON text holding an is_expired field.
     */
    private List<String> strings;

    public VipMockAdapter(Context context, List<VipExamBean.DataBean.SubModulesBean> list, List<String> strings, String cid,String title) {
        this.context = context;
        this.list = list;
        this.strings = strings;
        this.course_id=cid;
        this.course_title=title;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the item RecyclerView layout
        // params without attaching it twice.
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_mock, parent, false);
        holder = new VipMockHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VipMockHolder mockHolder = (VipMockHolder) holder;
        this.holder=mockHolder;
        // Every value bound here comes from the entry at position. The tap listener below captures
        // that same position, so its extras match this row.
        this.holder.model_item_title.setText(list.get(position).getTitle());
        // The start time gets a trailing dash and the end time is formatted by
        // TimerUtils.getStrhour, so the two views read together as one range.
        this.holder.model_item_startime.setText(TimerUtils.getStrTime2(list.get(position).getStart_time())+"-");
        this.holder.model_item_endtime.setText(TimerUtils.getStrhour(list.get(position).getEnd_time()));

        //点击模考大赛课程
        this.holder.vip_mock_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For a standard list this is false when the list is empty ("[]", length 2) or
                // holds only a very short entry, such as ["{}"] printing as "[{}]". Those taps go
                // straight to the dialog.
                if (strings.toString().length()>5){
                    try {
                        JSONObject jsonObject = new JSONObject(strings.get(0));
                        // A missing key or invalid JSON throws into the catch, and the tap then
                        // shows nothing.
                        String is_expired = jsonObject.getString("is_expired");
                        if ("1".equals(is_expired)){
                            dialog();
                        }else {
                            // Reached only when is_expired is not "1". The motype extra is "1" for
                            // every launch from this adapter.
                            Intent intent = new Intent(context, ModelDetailActivity.class);
                            intent.putExtra("id",list.get(position).getId());
                            intent.putExtra("title",list.get(position).getTitle());
                            intent.putExtra("deadline",list.get(position).getDeadline_time());   //截止时间
                            intent.putExtra("enter",list.get(position).getEnter_time());         //进入时间
                            intent.putExtra("starttime",list.get(position).getStart_time());     //开始时间
                            intent.putExtra("endtime",list.get(position).getEnd_time());         //结束时间
                            intent.putExtra("appoint",list.get(position).getAppoint_time());     //提醒时间
                            intent.putExtra("type",list.get(position).getType());
                            intent.putExtra("url",list.get(position).getJson_file_url());
                            intent.putExtra("motype","1");

                            context.startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    dialog();
                }

            }
        });
        //是否预约
        long numy = Long.parseLong(list.get(position).getAppoint_total());
        // With a nonzero total, the count is shown only when the user has not booked. If the user
        // has booked, the count is hidden.
        if (numy!=0){
            if ("1".equals(list.get(position).getIs_appoint())) {
                this.holder.model_listview_num.setVisibility(View.GONE);
            } else {
                this.holder.model_listview_num.setVisibility(View.VISIBLE);
                // The count is wrapped in a font tag so that Html.fromHtml colours only the
                // number. For example, a total of 12 renders the sentence with 12 in that colour.
                String string = "已有<font color='#FFD615'>" + numy + "</font>人报名";
                this.holder.model_listview_num.setText(Html.fromHtml(string));
            }
        }else {
            // A zero total also hides the count. A total that is not a decimal number makes the
            // parseLong call above throw during binding, because nothing here catches that
            // exception.
            this.holder.model_listview_num.setVisibility(View.GONE);
        }


            // Booked rows show the sign label and the clock block and hide the other label;
            // unbooked rows show the reverse. All three are set on every bind so a recycled holder
            // does not keep another row's state.
            if ("1".equals(list.get(position).getIs_appoint())) {
                this.holder.model_item_sign.setVisibility(View.VISIBLE);
                this.holder.model_item_now.setVisibility(View.GONE);
                this.holder.clock_parent.setVisibility(View.VISIBLE);
            }else {
                this.holder.model_item_sign.setVisibility(View.GONE);
                this.holder.model_item_now.setVisibility(View.VISIBLE);
                this.holder.clock_parent.setVisibility(View.GONE);
            }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //会员到期的弹窗
    private void dialog() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.vip_dialog_item, null);
        // Unlike the other adapters' dialogs, this one looks up member_more_bt as a Button, so the
        // inflated layout must contain that id. No cancel handler is attached here.
        Button submit = (Button) dialogView.findViewById(R.id.member_more_bt);
        TextView title = (TextView) dialogView.findViewById(R.id.dialog_item_title);
        CarryOutDialog.onShow(dialogView, context);
        title.setText("该课时为"+course_title+"专享\n开通"+course_title);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses this adapter's own course_id, unlike the other dialogs here, which read a
                // static series id.
                Intent intent = new Intent(context, MemberIntroduceActivity.class);
                intent.putExtra("course_id",course_id);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Looks up every view once per inflated item, so that binding only sets values and visibility.
     */
    public class VipMockHolder extends RecyclerView.ViewHolder {
        private TextView model_item_title;
        private RelativeLayout vip_mock_parent;
        private TextView model_item_startime;
        private TextView model_item_endtime;
        private ImageView model_item_notice;
        private TextView model_listview_status;
        private TextView model_listview_num;
        private TextView model_item_sign;
        private TextView model_item_now;
        private RelativeLayout clock_parent;
        public VipMockHolder(@NonNull View itemView) {
            super(itemView);
            model_item_title=itemView.findViewById(R.id.model_item_title);
            vip_mock_parent=itemView.findViewById(R.id.vip_mock_parent);
            model_item_startime=itemView.findViewById(R.id.model_item_startime);
            model_item_endtime=itemView.findViewById(R.id.model_item_endtime);
            model_item_notice=itemView.findViewById(R.id.model_item_notice);
            model_listview_status=itemView.findViewById(R.id.model_listview_status);
            model_listview_num=itemView.findViewById(R.id.model_listview_num);
            model_item_sign=itemView.findViewById(R.id.model_item_sign);
            model_item_now=itemView.findViewById(R.id.model_item_now);
            clock_parent=itemView.findViewById(R.id.clock_parent);
        }
    }
}
