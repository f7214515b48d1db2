/*
 * Builds a vertical list of membership sections. Each row shows a segment title, fetches that
 * segment's sub-modules from the server, and fills a nested horizontal list with an adapter chosen
 * by the segment's type. The fetch starts in onBindViewHolder, so every bind sends a new signed
 * request built from the stored user id, token and segment id. The response callback then installs
 * the nested adapter and the row's "more" click handler. Every row reads the shared strings list,
 * whose first element is parsed as JSON with an is_expired field, to decide whether "more" opens
 * the full section screen or a membership prompt dialog.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.MemberIntroduceActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.EbookActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.MemberActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.MemberLiveActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.VipNewsActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.member.activity.VipMockListActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.InterestBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.OpenMemberEbookBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.OpenMemberLiveBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.VipExamBean;
import com.lx.lanxiang_android.athmodules.mine.beans.VipInformationBean;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Extends the raw RecyclerView.Adapter type, so onBindViewHolder has to cast each holder back to
 * OpenMemberHolder; onCreateViewHolder creates no other holder type.
 */
public class OpenMemberAdapter extends RecyclerView.Adapter {

    private String TAG = OpenMemberAdapter.class.getSimpleName();
    /**
     * The segments to render, one row each. Its size is the item count, and a row's position
     * indexes it both in binding and inside every network callback and click handler created for
     * that row.
     */
    private List<InterestBeans.SegsBean> list;
    private Context context;
    /**
     * Reassigned on every create and bind, so it only holds the most recently touched holder and
     * cannot be relied on to point at any particular row.
     */
    private OpenMemberHolder memberHolder;
    /**
     * Static, so one value is shared by every instance. It is written through setMember and read
     * through isMember, and none of the logic in this class branches on it.
     */
    public static boolean member = false;
    /**
     * Membership info shared by all rows and handed to several nested adapters. Only element 0 is
     * ever parsed, as a JSON object whose is_expired value "1" means the membership has lapsed.
     */
    private List<String> strings;
    /**
     * Membership name. It appears twice in the prompt dialog text, and depending on the section it
     * is sent as the course_title or the member_name extra.
     */
    private final String course_title;
    /**
     * These nested adapter fields are overwritten each time a response for the matching type
     * arrives, so they only refer to the adapter of the last row whose fetch completed.
     */
    private InterViewAdapter interViewAdapter;
    private OpenReviewAdapter openReviewAdapter;
    private OpenDiscounAdapter discounAdapter;
    private VipExamNewsAdapter vipExamNewsAdapter;
    private OpenMemberEbookAdapter ebookAdapter;
    private StructuredOutAdapter outAdapter;
    public List<InterestBeans.SegsBean> course_show_type;
    private SPUtils spUtils;
    /**
     * Keeps the given list references as they are, so later changes to segs or strings by the
     * caller are seen here. SPUtils supplies the user id and token for every request.
     */
    public OpenMemberAdapter(List<InterestBeans.SegsBean> segs, Context context, List<String> strings,String course_title) {
        this.list = segs;
        this.context = context;
        this.strings = strings;
        this.course_title = course_title;
        spUtils = new SPUtils(context);
    }
    public List<InterestBeans.SegsBean> getCourse_show_type() {
        return course_show_type;
    }
    public void setCourse_show_type(List<InterestBeans.SegsBean> course_show_type) {
    }
    @Override
    public int getItemCount() {
        // One row per segment, so a null segs list would fail here on the first layout pass.
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates nothing but OpenMemberHolder.
        memberHolder = (OpenMemberHolder) holder;
        memberHolder.open_member_interview_txt.setText(list.get(position).getTitle());
        // Starts the asynchronous fetch for this row. The row's nested list and "more" layout are
        // passed in so the callback can fill them once the response arrives. Course id and show
        // type are read from the segment now and carried into the adapters and intents.
        getVipSubModuleList(position,memberHolder.open_member_item_recycler,memberHolder.open_member_item_more,list.get(position).getCourse_id(),list.get(position).getCourse_show_type());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent view, so the root's layout attributes are not resolved against
        // the RecyclerView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.open_member_item, null);
        memberHolder = new OpenMemberHolder(inflate);
        return memberHolder;
    }

    /**
     * Caches the three views each row needs: the title, the nested horizontal list, and the
     * clickable "more" area.
     */
    public class OpenMemberHolder extends RecyclerView.ViewHolder {
        private TextView open_member_interview_txt;
        private RelativeLayout open_member_item_more;
        private RecyclerView open_member_item_recycler;

        public OpenMemberHolder(@NonNull View itemView) {
            super(itemView);
            open_member_interview_txt = itemView.findViewById(R.id.open_member_interview_txt);
            open_member_item_recycler = itemView.findViewById(R.id.open_member_item_recycler);
            open_member_item_more = itemView.findViewById(R.id.open_member_item_more);
        }
    }

    /**
     * Signs and sends the sub-module request for the segment at position. On a status "0" reply it
     * branches on the segment type: "1" is live, "3" is information, "2" is ebook and "4" is mock
     * exams. Any other type leaves the row's nested list untouched.
     */
    private void getVipSubModuleList(int position, RecyclerView recyclerView, RelativeLayout member_item_more,String course_id,String course_show_type) {
        // TreeMap keeps the entries in key order (seg_id, token, user_id) no matter what order
        // they are inserted in.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id",spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("seg_id", list.get(position).getId());
        // getSign is given the three key names together with the map holding their values.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "seg_id"}, map);
        // Sends the user id, token, segment id and sign, plus the two fixed trailing arguments.
        // The reply arrives later in success or error; position, recyclerView and member_item_more
        // are captured for it.
        Obtain.getVipSubModuleList(spUtils.getUserID(),spUtils.getUserToken(), list.get(position).getId(), sign, "0", "", new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only status "0" goes further. A reply without a status key makes getString
                    // throw JSONException, which the outer catch logs.
                    if (jsonObject.getString("status").equals("0")){
                        // Type "1": live section, shown with InterViewAdapter, and "more" leads to
                        // MemberLiveActivity.
                        if (list.get(position).getType().equals("1")){
                            OpenMemberLiveBeans liveBeans = JSON.parseObject(result,OpenMemberLiveBeans.class);
                            // Copies the sub-modules into a fresh list for the nested adapter. A
                            // null sub_modules value would make addAll throw NullPointerException,
                            // which the JSONException catch does not handle.
                            List<OpenMemberLiveBeans.DataBean.SubModulesBean> sub_modules = new ArrayList<>();
                            sub_modules.addAll(liveBeans.getData().getSub_modules());
                                interViewAdapter = new InterViewAdapter(context,sub_modules,strings,course_id,course_show_type,course_title);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                // Horizontal orientation makes the sub-modules scroll sideways
                                // inside the row.
                                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                recyclerView.setLayoutManager(linearLayoutManager);
                                recyclerView.setAdapter(interViewAdapter);
                                // Replaces any earlier listener on this view. The expiry state is
                                // re-read from strings on each click, not captured when the reply
                                // arrives.
                                member_item_more.setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View v) {
                                        // 判定权限
                                        if (strings.toString().length() > 5){
                                            try {
                                                // The toString length check above separates an empty
                                                // list, which prints as "[]" (length 2), from one
                                                // that holds data. Only element 0 is parsed here. If
                                                // it is not a JSON object with is_expired, the
                                                // exception is logged and the click does nothing.
                                                JSONObject jsonObject1 = new JSONObject(strings.get(0));
                                                String is_expired = jsonObject1.getString("is_expired");
                                                // An expired membership gets the purchase prompt
                                                // instead of the section screen.
                                                if (is_expired.equals("1")){
                                                    dialog(position);
                                                } else {
                                                    Intent intent = new Intent(context, MemberLiveActivity.class);
                                                    intent.putExtra("seg_id",list.get(position).getId());
                                                    intent.putExtra("title",list.get(position).getTitle());
                                                    intent.putExtra("course_id",list.get(position).getCourse_id());
                                                    // Forwards the parsed value as is, so here it is
                                                    // whatever non-"1" value the JSON held.
                                                    intent.putExtra("is_expired",is_expired);
                                                    intent.putExtra("course_show_type",course_show_type);
                                                    intent.putExtra("course_title",course_title);
                                                    context.startActivity(intent);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // With no membership info the screen still opens, but
                                            // is_expired is forced to "1".
                                            Intent intent = new Intent(context, MemberLiveActivity.class);
                                            intent.putExtra("seg_id",list.get(position).getId());
                                            intent.putExtra("title",list.get(position).getTitle());
                                            intent.putExtra("course_id",list.get(position).getCourse_id());
                                            intent.putExtra("is_expired","1");
                                            intent.putExtra("course_show_type",course_show_type);
                                            intent.putExtra("course_title",course_title);
                                            context.startActivity(intent);
                                        }
                                    }
                                });
                        }
                        else if (list.get(position).getType().equals("3")){
                            // Type "3": information section, shown with VipExamNewsAdapter, and
                            // "more" leads to VipNewsActivity.
                            VipInformationBean information = JSON.parseObject(result, VipInformationBean.class);
                            List<VipInformationBean.DataBean.SubModulesBean> sub_modules = information.getData().getSub_modules();

                            // Defaults to "1" when strings carries no data. Unlike the click
                            // handlers, the value is fixed once, when the reply arrives. Example:
                            // for strings = [] the toString is "[]", 2 is not greater than 5, and
                            // the adapter gets "1".
                            String is_expired = "1";
                            if (strings.toString().length() > 5){
                                // A parse failure here jumps to the outer catch, skipping the
                                // whole setup below, so the nested list keeps whatever adapter it
                                // already had.
                                JSONObject object = new JSONObject(strings.get(0));
                                is_expired = object.getString("is_expired");
                            }
                            // Receives the already-resolved is_expired string, not the raw strings
                            // list that the other section adapters get.
                            vipExamNewsAdapter = new VipExamNewsAdapter(context, sub_modules,is_expired,course_id,course_title,"1");
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                recyclerView.setLayoutManager(linearLayoutManager);
                                recyclerView.setAdapter(vipExamNewsAdapter);
                                member_item_more.setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View v) {
                                        if (strings.toString().length() > 5){
                                            try {
                                                JSONObject jsonObject1 = new JSONObject(strings.get(0));
                                                String is_expired = jsonObject1.getString("is_expired");
                                                if (is_expired.equals("1")){
                                                    dialog(position);
                                                } else {
                                                    Intent intent = new Intent(context, VipNewsActivity.class);
                                                    intent.putExtra("seg_id",list.get(position).getId());
                                                    intent.putExtra("title",list.get(position).getTitle());
                                                    intent.putExtra("course_id",list.get(position).getCourse_id());
                                                    intent.putExtra("is_expired",is_expired);
                                                    // In this section course_title carries the segment's
                                                    // own title and member_name carries the membership
                                                    // name. The live and ebook branches use course_title
                                                    // for the membership name instead.
                                                    intent.putExtra("course_title",list.get(position).getTitle());
                                                    intent.putExtra("member_name",course_title);
                                                    context.startActivity(intent);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Intent intent = new Intent(context, VipNewsActivity.class);
                                            intent.putExtra("seg_id",list.get(position).getId());
                                            intent.putExtra("title",list.get(position).getTitle());
                                            intent.putExtra("course_id",list.get(position).getCourse_id());
                                            intent.putExtra("is_expired","1");
                                            intent.putExtra("course_title",list.get(position).getTitle());
                                            intent.putExtra("member_name",course_title);
                                            context.startActivity(intent);
                                        }
                                    }
                                });
                        }
                        else if (list.get(position).getType().equals("2")){
                            // Type "2": ebook section, shown with OpenMemberEbookAdapter, and
                            // "more" leads to EbookActivity.
                            OpenMemberEbookBeans ebookBeans = JSON.parseObject(result,OpenMemberEbookBeans.class);
                            List<OpenMemberEbookBeans.DataBean.SubModulesBean> sub_modules = new ArrayList<>();
                            sub_modules.addAll(ebookBeans.getData().getSub_modules());
                                // Gets the raw strings list and no show type.
                                ebookAdapter = new OpenMemberEbookAdapter(context,sub_modules,strings,course_id,course_title);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                recyclerView.setLayoutManager(linearLayoutManager);
                                recyclerView.setAdapter(ebookAdapter);
                                member_item_more.setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View v) {
                                        if (strings.toString().length() > 5){
                                            try {
                                                JSONObject jsonObject1 = new JSONObject(strings.get(0));
                                                String is_expired = jsonObject1.getString("is_expired");
                                                if (is_expired.equals("1")){
                                                    dialog(position);
                                                } else {
                                                    // The ebook intent carries no course_show_type
                                                    // extra, unlike the live branch.
                                                    Intent intent = new Intent(context, EbookActivity.class);
                                                    intent.putExtra("seg_id",list.get(position).getId());
                                                    intent.putExtra("title",list.get(position).getTitle());
                                                    intent.putExtra("is_expired",is_expired);
                                                    intent.putExtra("course_id",list.get(position).getCourse_id());
                                                    intent.putExtra("course_title",course_title);
                                                    context.startActivity(intent);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Intent intent = new Intent(context, EbookActivity.class);
                                            intent.putExtra("seg_id",list.get(position).getId());
                                            intent.putExtra("title",list.get(position).getTitle());
                                            intent.putExtra("is_expired","1");
                                            intent.putExtra("course_id",list.get(position).getCourse_id());
                                            intent.putExtra("course_title",course_title);
                                            context.startActivity(intent);
                                        }
                                    }
                                });
                        } else if (list.get(position).getType().equals("4")){
                            // Type "4": mock-exam section. The parsed sub-module list is handed
                            // over directly, without copying.
                            VipExamBean vipExamBean = JSON.parseObject(result, VipExamBean.class);
                            List<VipExamBean.DataBean.SubModulesBean> sub_modules = vipExamBean.getData().getSub_modules();
                            // Kept in a local variable only, so no field refers to this adapter
                            // afterwards.
                            VipMockAdapter mockAdapter = new VipMockAdapter(context,sub_modules,strings,course_id,course_title);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            recyclerView.setAdapter(mockAdapter);
                            member_item_more.setOnClickListener(new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    if (strings.toString().length() > 5){
                                        try {
                                            JSONObject jsonObject1 = new JSONObject(strings.get(0));
                                            String is_expired = jsonObject1.getString("is_expired");
                                            if (is_expired.equals("1")){
                                                dialog(position);
                                            } else {
                                                // Like the information branch, this sends the
                                                // segment title as course_title and the membership
                                                // name as member_name.
                                                Intent intent = new Intent(context, VipMockListActivity.class);
                                                intent.putExtra("seg_id",list.get(position).getId());
                                                intent.putExtra("title",list.get(position).getTitle());
                                                intent.putExtra("is_expired",is_expired);
                                                intent.putExtra("course_id",list.get(position).getCourse_id());
                                                intent.putExtra("course_title",list.get(position).getTitle());
                                                intent.putExtra("member_name",course_title);
                                                context.startActivity(intent);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Intent intent = new Intent(context, VipMockListActivity.class);
                                        intent.putExtra("seg_id",list.get(position).getId());
                                        intent.putExtra("title",list.get(position).getTitle());
                                        intent.putExtra("is_expired","1");
                                        intent.putExtra("course_id",list.get(position).getCourse_id());
                                        intent.putExtra("course_title",list.get(position).getTitle());
                                        intent.putExtra("member_name",course_title);
                                        context.startActivity(intent);
                                    }
                                }
                            });
                        }


                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged. The row keeps its title and whatever nested
                    // content and click handler it already had.
                    e.printStackTrace();
                }

            }

            // Request failures are ignored: nothing is shown to the user and the row's nested list
            // is not reset.
            @Override
            public void error(int errorCode, String errorMsg) {

            }
        });
    }

    private void getVipRootTaskList(String id,String course_id,RecyclerView member_item_recycler,String course_show_type) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("vip_course_id", id);
        PhoneInfo.getSign(new String[]{"user_id", "token", "vip_course_id"}, map);
    }

    /**
     * Writes the static flag through an instance, so the new value is seen by every
     * OpenMemberAdapter and by isMember.
     */
    public void setMember(boolean member) {
        this.member = member;
    }

    public static boolean isMember() {
        return member;
    }
    /**
     * Shows the membership prompt for the segment at position. It has three buttons: a details
     * button opens the membership introduction, confirm opens the membership screen, and remove
     * only closes the dialog.
     */
    private void dialog(int position) {
        View vps = LayoutInflater.from(context).inflate(R.layout.vip_dialog_item, null);
        TextView confirm = vps.findViewById(R.id.tui_confirm);
        TextView remove = vps.findViewById(R.id.tui_remove);
        Button member_more_bt = vps.findViewById(R.id.member_more_bt);
        TextView dialog_item_title = vps.findViewById(R.id.dialog_item_title);
        // The dialog is shown before the title text is set. That still works because the text view
        // belongs to the live layout passed to onShow.
        CarryOutDialog.onShow(vps,context);
        // Puts course_title in both lines. For a membership named X it reads "该课时为X专享" on the
        // first line and "开通X" on the second.
        dialog_item_title.setText("该课时为"+course_title+"专享\n" + "开通"+course_title);
        // Opens the introduction for the segment's course id without dismissing the dialog, so the
        // dialog is still there on return.
        member_more_bt.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MemberIntroduceActivity.class);
                intent.putExtra("course_id",list.get(position).getCourse_id());
                context.startActivity(intent);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the membership screen for the segment's course id first and then closes
                // the dialog through the same CarryOutDialog helper that showed it.
                Intent intent = new Intent(context, MemberActivity.class);
                intent.putExtra("course_id",list.get(position).getCourse_id());
                context.startActivity(intent);
                CarryOutDialog.onDismiss();
            }
        });
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; no navigation takes place.
                CarryOutDialog.onDismiss();
            }
        });
    }
}
