/*
 * Shows course sub-modules as cards with a Glide-loaded picture and a name; a tap opens either the
 * module's outline or a members-only dialog. Access is decided from the first element of the
 * strings list, parsed as JSON. An is_expired value of "1" shows the dialog, and any other parsed
 * value opens CourseOutlineActivity with that value. When the list's text form is five characters
 * or shorter, the outline opens with is_expired "1" instead of the dialog. The dialog's confirm
 * button opens MemberActivity using OpenMemberFragment's static series_cid, and both dialog
 * buttons close it through CarryOutDialog.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.baseview.GlideTransform;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseOutlineActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.MemberActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.OpenMemberLiveBeans;
import com.lx.lanxiang_android.athmodules.mine.fragment.OpenMemberFragment;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StructuredOutAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<OpenMemberLiveBeans.DataBean.SubModulesBean> list;
    private List<String> strings;
    private final String course_id;
    private final String course_title;
    /**
     * Overwritten on every create and bind, so it only ever refers to the last holder handled;
     * click handling does not use it.
     */
    private StructureHolder structureHolder;

    public StructuredOutAdapter(Context context, List<OpenMemberLiveBeans.DataBean.SubModulesBean> list,List<String> strings,String course_id,String course_title) {
        this.context = context;
        this.list = list;
        this.strings = strings;
        this.course_id = course_id;
        this.course_title = course_title;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is passed, so the card root's layout size attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.structure_out_adapter_item, null);
        structureHolder = new StructureHolder(view);
        return structureHolder;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only StructureHolder instances.
        structureHolder = (StructureHolder) holder;
        // Glide ties the request to the ImageView, so when a recycled card is rebound, this load
        // replaces the earlier one.
        Glide.with(context)
                .load(list.get(position).getPic_url())
                .transform(new GlideTransform(context, 4))
                .into(structureHolder.str_out_item_pic);
        structureHolder.str_out_item_tiitle.setText(list.get(position).getCourse_name());
        // The handler captures the position from bind time, so list.get(position) points at this
        // card's item only while rows are rebound after list changes.
        structureHolder.str_out_item_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenMemberAdapter.isMember();//是否是会员
                // Starts empty and takes a value only if the JSON parses and holds the key.
                String is_expired = "";
                // Tests the text length of the list: "[]" from an empty list is 2 characters and
                // takes the else branch, while ["{\"is_expired\":\"0\"}"] passes and is parsed.
                if (strings.toString().length() > 5) {
                    try {
                        JSONObject jsonObject = new JSONObject(strings.get(0));
                        is_expired  = jsonObject.getString("is_expired");
                        // Only "1" blocks the tap; for example "0" falls through and is forwarded
                        // unchanged to the outline screen.
                        if (is_expired.equals("1")) {
                            dialog();
                        }else {
                            Intent intent = new Intent(context, CourseOutlineActivity.class);
                            // courseId carries the sub-module's id, and course_id carries the
                            // parent course passed to this adapter; the two keys differ only in
                            // spelling.
                            intent.putExtra("courseId", list.get(position).getId());
                            intent.putExtra("is_expired",is_expired);
                            intent.putExtra("course_id",course_id);
                            intent.putExtra("course_title",course_title);
                            context.startActivity(intent);
                        }
                    } catch (JSONException e) {
                        // A parse failure or a missing key leaves the tap with no dialog and no
                        // navigation.
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent(context, CourseOutlineActivity.class);
                    intent.putExtra("courseId", list.get(position).getId());
                    // With no usable membership data, the outline still opens but is marked
                    // expired with "1".
                    intent.putExtra("is_expired","1");
                    intent.putExtra("course_id",course_id);
                    intent.putExtra("course_title",course_title);
                    context.startActivity(intent);
                }

            }
        });
    }
    public class StructureHolder extends RecyclerView.ViewHolder {
        private ImageView str_out_item_pic;
        private TextView str_out_item_tiitle;
        private RelativeLayout str_out_item_rela;

        public StructureHolder(@NonNull View view) {
            super(view);
            str_out_item_pic = view.findViewById(R.id.str_out_item_pic);
            str_out_item_tiitle = view.findViewById(R.id.str_out_item_tiitle);
            str_out_item_rela = view.findViewById(R.id.str_out_item_rela);
        }
    }


    /**
     * Builds a new dialog view each time it is called; the title text is set after
     * CarryOutDialog.onShow has displayed it.
     */
    private void dialog() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.vip_dialog_item, null);
        TextView tui_confirm = inflate.findViewById(R.id.tui_confirm);
        TextView tui_remove = inflate.findViewById(R.id.tui_remove);
        TextView dialog_item_title = inflate.findViewById(R.id.dialog_item_title);
        CarryOutDialog.onShow(inflate, context);
        dialog_item_title.setText("该课时为"+course_title+"专享\n开通"+course_title);
        tui_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //开通会员
                Intent intent = new Intent(context, MemberActivity.class);
                // The course id comes from OpenMemberFragment's static series_cid, not from this
                // adapter's course_id, so it holds whatever that field was last set to.
                intent.putExtra("course_id", OpenMemberFragment.series_cid);
                context.startActivity(intent);
                // The dialog is dismissed after the activity starts, so it is gone when the user
                // comes back.
                CarryOutDialog.onDismiss();
            }
        });
        tui_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog and leaves the user on the current screen.
                CarryOutDialog.onDismiss();
            }
        });
    }
}
