/*
 * Shows one clickable row per sub-module and sends a tap either to the course outline or to a
 * membership dialog. The choice is made at tap time from the first element of the strings list,
 * which is parsed as a JSON object and whose is_expired field is read. When the list's text form
 * is too short to hold data, the outline opens with is_expired forced to "1". The dialog's confirm
 * button opens MemberActivity and dismisses the dialog; cancel only dismisses it.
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
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseOutlineActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.MemberActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.OpenMemberLiveBeans;
import com.lx.lanxiang_android.athmodules.mine.fragment.OpenMemberFragment;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VipMeansAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<OpenMemberLiveBeans.DataBean.SubModulesBean> list;
    /**
     * Overwritten on every create and bind, so it tracks only the latest holder, and binding works
     * through it.
     */
    private VipMeansAdapter.VipMeansHolder vipMeansHolder;
    private final String course_id;
    private final String course_title;
    /**
     * Read only when a row is tapped, so it may be filled after construction. Only its first
     * element is parsed.
     */
    private List<String> strings;

    public VipMeansAdapter(Context context, List<OpenMemberLiveBeans.DataBean.SubModulesBean> list, List<String> strings, String cid,String courseTitle) {
        this.context = context;
        this.list = list;
        this.strings = strings;
        this.course_id=cid;
        this.course_title=courseTitle;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_means,null);
        vipMeansHolder = new VipMeansAdapter.VipMeansHolder(view);
        return vipMeansHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VipMeansAdapter.VipMeansHolder modelListViewHolder = (VipMeansAdapter.VipMeansHolder) holder;
        vipMeansHolder=modelListViewHolder;

        // The listener captures the position passed to this bind, so the id it sends is that row's
        // id at binding time.
        vipMeansHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called before each routing decision. Nothing it returns is read here.
                OpenMemberAdapter.isMember();
                // For a standard list, toString gives "[]" (2 characters) when the list is empty
                // and "[x]" otherwise. The test therefore needs an element longer than 3
                // characters. For example, ["{}"] prints as "[{}]" (4 characters) and takes the
                // else branch.
                if (strings.toString().length()>5){
                    try {
                        JSONObject jsonObject = new JSONObject(strings.get(0));
                        // A missing key or text that is not valid JSON throws into the catch,
                        // which leaves the tap without effect. A numeric 1 in the JSON is coerced
                        // to the string "1".
                        String is_expired = jsonObject.getString("is_expired");
                        if (is_expired.equals("1")){
                            dialog();
                        }else {
                            // Not expired: the flag value is passed on unchanged, together with
                            // the row id, course id and title.
                            Intent intent = new Intent(context, CourseOutlineActivity.class);
                            intent.putExtra("courseId",list.get(position).getId());
                            intent.putExtra("is_expired",is_expired);
                            intent.putExtra("course_id",course_id);
                            intent.putExtra("course_title",course_title);
                            context.startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    // Without usable data, the outline still opens, but marked as expired with
                    // "1".
                    Intent intent = new Intent(context, CourseOutlineActivity.class);
                    intent.putExtra("courseId",list.get(position).getId());
                    intent.putExtra("is_expired","1");
                    intent.putExtra("course_id",course_id);
                    intent.putExtra("course_title",course_title);
                    context.startActivity(intent);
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
                // Like the other news adapter, this reads the static series_cid, not course_id.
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

    public class VipMeansHolder extends RecyclerView.ViewHolder {
        public LinearLayout parentLayout;
        public VipMeansHolder(@NonNull View itemView) {
            super(itemView);
            parentLayout=itemView.findViewById(R.id.vip_means_parent);

        }
    }
}
