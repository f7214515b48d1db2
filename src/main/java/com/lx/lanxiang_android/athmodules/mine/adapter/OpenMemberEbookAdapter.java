/*
 * Fills RecyclerView rows with membership file entries, showing each entry's name. Tapping a row
 * reads the first entry of the strings list as JSON and checks its is_expired flag. An expired or
 * missing membership shows a dialog that leads to the membership introduction screen. Otherwise
 * the row opens EbookActivity when file_group_status is "2", or PDFActivity with the file path in
 * every other case.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.MemberIntroduceActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.PDFActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.EbookActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.OpenMemberEbookBeans;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenMemberEbookAdapter extends RecyclerView.Adapter {

   private Context context;
    private List<OpenMemberEbookBeans.DataBean.SubModulesBean> list;
/**
 * Shared holder slot that both onCreateViewHolder and onBindViewHolder overwrite, so it only holds
 * the latest row.
 */
private EbookHolder ebookHolder;
    /**
     * Membership status strings; only element 0 is read, as a JSON object with an "is_expired"
     * key.
     */
    private List<String> strings;
    private final String course_title;
    private final String course_id;

    public OpenMemberEbookAdapter(Context context, List<OpenMemberEbookBeans.DataBean.SubModulesBean> list, List<String> strings, String course_id, String course_title) {
       this.context=context;
       this.list=list;
       this.strings=strings;
       this.course_id=course_id;
       this.course_title=course_title;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null parent means the root's layout_* attributes from item_vip_means are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_means, null);
       ebookHolder=new EbookHolder(view);
        return ebookHolder;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ebookHolder=(EbookHolder) holder;
       ebookHolder.getVipMeansTitle().setText(list.get(position).getName());
       // The listener is set again on every bind and uses the position captured for that bind.
       ebookHolder.getVipMeansParent().setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // An empty list prints as "[]", which is 2 characters, so it fails this length test
               // and shows the membership dialog.
               if (getStrings().toString().length()>5){

                   try {
                       JSONObject jsonObject = new JSONObject(getStrings().get(0));
                       // getString throws JSONException if is_expired is missing; the catch below
                       // swallows it, and the tap then opens nothing.
                       String is_expired = jsonObject.getString("is_expired");
                       if ("1".equals(is_expired)){
                           dialog();
                       }else {
                           String file_group_status = getList().get(position).getFile_group_status();
                           // Only the string "2" picks EbookActivity; any other status, including
                           // null, opens PDFActivity.
                           if ("2".equals(file_group_status)){

                               Intent intent = new Intent(getContext(), EbookActivity.class);
                               intent.putExtra("title", getList().get(position).getName());
                               intent.putExtra("seg_id", getList().get(position).getVip_seg_id());
                               intent.putExtra("course_title", getCourseTitle());
                               // is_expired is passed on to EbookActivity, and on this path it is
                               // never "1".
                               intent.putExtra("is_expired", is_expired);
                               intent.putExtra("course_id", getCourseId());
                               intent.putExtra("file_id", getList().get(position).getId());
                               getContext().startActivity(intent);
                           }else {
                               Intent intent = new Intent(getContext(), PDFActivity.class);
                               intent.putExtra("url", getList().get(position).getPath());
                               intent.putExtra("title", getList().get(position).getName());
                               // This course_id comes from the item itself, not from the adapter's
                               // course_id field.
                               intent.putExtra("course_id", getList().get(position).getCourse_id());
                               getContext().startActivity(intent);
                           }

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

    /**
     * Builds the membership prompt: it inflates the dialog layout, shows it through
     * CarryOutDialog.onShow, puts course_title into the title and wires the button to open
     * MemberIntroduceActivity with the adapter's course_id.
     */
    private void dialog() {
        View dialog = LayoutInflater.from(context).inflate(R.layout.vip_dialog_item, null);
        Button member_more_bt = (Button) dialog.findViewById(R.id.member_more_bt);
        TextView dialog_item_title = (TextView) dialog.findViewById(R.id.dialog_item_title);
        CarryOutDialog.onShow(dialog, context);
        dialog_item_title.setText("该课时为" + course_title + "专享\n开通" + course_title);
        member_more_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MemberIntroduceActivity.class);

                intent.putExtra("course_id", course_id);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Looks up the title and the clickable parent layout once by id when the holder is created, so
     * binds reuse them.
     */
    public class EbookHolder extends RecyclerView.ViewHolder{


        private final TextView vip_means_title;
        private final LinearLayout vip_means_parent;

        public EbookHolder(@NonNull View itemView) {
            super(itemView);
            vip_means_title = (TextView) itemView.findViewById(R.id.vip_means_title);
            vip_means_parent = (LinearLayout) itemView.findViewById(R.id.vip_means_parent);
        }

        public TextView getVipMeansTitle() {
            return vip_means_title;
        }

        public LinearLayout getVipMeansParent() {
            return vip_means_parent;
        }
    }
    /**
     * Private accessors that the anonymous click listener uses to reach adapter state.
     */
    private List<String> getStrings() {
        return strings;
    }

    private List<OpenMemberEbookBeans.DataBean.SubModulesBean> getList() {
        return list;
    }

    private Context getContext() {
        return context;
    }
    private String getCourseTitle() {
        return course_title;
    }

    private String getCourseId() {
        return course_id;
    }
}
