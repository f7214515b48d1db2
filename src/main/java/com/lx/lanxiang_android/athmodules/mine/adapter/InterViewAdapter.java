/*
 * Fills a RecyclerView of member courses in one of two row styles, chosen by course_show_type. For
 * "1", each row shows the course name and a row of teacher chips parsed from a JSON string. For
 * any other value, each row shows the name, the sub-course count and a cover image. A row click
 * checks the member status JSON in strings and then opens MemberCourseActivity with the course
 * data as extras; when membership has expired it shows a dialog that leads to the membership
 * screens instead. onCreateViewHolder and onBindViewHolder both test the same course_show_type,
 * which is fixed at construction, so the inflated layout and the bound views always match.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;
import com.lx.lanxiang_android.athmodules.courselive.activity.MemberIntroduceActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.TeacherIntroBeans;
import com.lx.lanxiang_android.athmodules.mine.activity.MemberActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.MemberCourseActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.OpenMemberLiveBeans;
import com.lx.lanxiang_android.athmodules.mine.fragment.OpenMemberFragment;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.DimenUtil;
import com.lx.lanxiang_android.athtools.utils.GlideRoundedCornersTransform;
import com.lx.lanxiang_android.athtools.utils.ThreadUtils;

import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterViewAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Row data; each entry supplies the name, id, group status, cover URL, teacher JSON and
     * sub-course count used by one row and by its click.
     */
    private List<OpenMemberLiveBeans.DataBean.SubModulesBean> list;
    /**
     * Member status list. Only its first element is read, as a JSON object with an "is_expired"
     * field, and only when the list's toString is longer than five characters.
     */
    private List<String> strings;
    private final String course_id;
    /**
     * Selects the row style: "1" gives the teacher-chip layout, and every other value, null
     * included, gives the cover-image layout.
     */
    private final String course_show_type;
    private final String course_title;
    /**
     * Holds the last holder created or bound; onBindViewHolder reassigns it on entry, so each bind
     * works on the holder it was given.
     */
    private InterViewHolder interViewHolder;

    public InterViewAdapter(Context context, List<OpenMemberLiveBeans.DataBean.SubModulesBean> list, List<String> strings, String course_id,
                            String course_show_type, String course_title) {
        this.context = context;
        this.list = list;
        this.strings = strings;
        this.course_id = course_id;
        this.course_show_type = course_show_type;
        this.course_title = course_title;
    }

    /**
     * 获取item的个数
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns InterViewHolder instances.
        interViewHolder = (InterViewHolder) holder;
        if("1".equals(course_show_type)){
            InterViewHolder.getInterviewItemTitle(interViewHolder).setText(list.get(position).getCourse_name());
            String teachers_intro = list.get(position).getTeachers_intro();
            try {
                // Clearing first is needed because holders are recycled; without it a rebound row
                // would keep the previous course's chips and then add three more.
                InterViewHolder.getInterviewItemLines(interViewHolder).removeAllViews();
                // teachers_intro must be a JSON array string; null reads as an empty one, and a
                // malformed value throws JSONException and the row keeps just its title.
                JSONArray jsonArray = new JSONArray(teachers_intro == null ? "[]" : teachers_intro);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The loop always reads indices 0, 1 and 2. With a two-entry array,
                // jsonArray.get(2) throws JSONException, which keeps the two chips already added
                // and skips the rest. The click listener below is still set because it sits
                // outside this try.
                for (int i = 0; i <3 ; i++) {
                    // Each entry is reparsed with fastjson into TeacherIntroBeans, which supplies
                    // the nick_name and head_url used below.
                    TeacherIntroBeans teacherIntroBeans = JSON.parseObject(jsonArray.get(i).toString(), TeacherIntroBeans.class);
                    final TextView textView = new TextView(context);
                    textView.setTextSize(8f);
                    // Glide's get() blocks until the image is ready, so the load is handed to
                    // ThreadUtils.runOnSubThread. Only the finished drawable goes back through
                    // runOnMain to touch the view.
                    ThreadUtils.runOnSubThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Requests a 50x50 bitmap, centre-cropped and then
                                // circle-transformed. A failed load surfaces as
                                // ExecutionException, and the chip stays text-only.
                                final Bitmap bitmap = Glide.with(getContext(InterViewAdapter.this)).asBitmap()
                                        .load(teacherIntroBeans.getHead_url()).centerCrop()
                                        .transform(new GlideCircleTransform(getContext(InterViewAdapter.this)))
                                        .into(50, 50).get();
                                final BitmapDrawable bd = new BitmapDrawable(getContext(InterViewAdapter.this).getResources(), bitmap);

                                // setCompoundDrawables draws with the drawable's own bounds, so
                                // they are set to a 20dp square here; a drawable with empty bounds
                                // would not show.
                                bd.setBounds(0, 0, DimenUtil.dp2px(getContext(InterViewAdapter.this), 20f), DimenUtil.dp2px(getContext(InterViewAdapter.this), 20f));

                                ThreadUtils.runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The second slot is the top drawable, so the avatar sits
                                        // above the name.
                                        textView.setCompoundDrawables(null, bd, null, null);
                                    }
                                });

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // These text and layout settings run at once on the main thread, so the name
                    // shows before the avatar arrives.
                    textView.setText(teacherIntroBeans.getNick_name());
                    textView.setTextColor(context.getResources().getColor(R.color.exercise_CricleColor_night));
                    textView.setGravity(Gravity.CENTER);
                    textView.setLayoutParams(textParams);
                    textView.setPadding(15, 5, 15, 5);
                    textView.setCompoundDrawablePadding(5);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    // With maxEms 5, a single line and END ellipsis, a long nickname is cut to
                    // about five ems wide with a trailing ellipsis.
                    textView.setMaxEms(5);
                    textView.setSingleLine(true);
                    InterViewHolder.getInterviewItemLines(interViewHolder).addView(textView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            InterViewHolder.getClassNameTv(interViewHolder).setText(list.get(position).getCourse_name());
            // The count is joined to a fixed suffix; for example, a count of 12 shows "12课程".
            InterViewHolder.getClassCountTv(interViewHolder).setText(list.get(position).getSub_course_count()+"课程");
            // The same tupian3 image shows while loading and when the load fails.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.tupian3)
                    .error(R.mipmap.tupian3).
                            transform(new GlideRoundedCornersTransform(20,20,0,0));
            Glide.with(context).load(list.get(position).getPic_url()).apply(options).into(InterViewHolder.getCoursePicIv(interViewHolder));
        }

        // The listener is set on every bind, so a recycled row always opens the course at its
        // current position.
        InterViewHolder.getInterviewItemRela(interViewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strings.toString();
                // List.toString of an empty list is "[]" (2 characters), which takes the else
                // branch. A short entry can also fall through: ["{}"] gives "[{}]" (4 characters).
                if(strings.toString().length()>5){
                    try {
                        JSONObject jsonObject = new JSONObject(strings.get(0));
                        // getString throws JSONException when the key is missing; the exception is
                        // printed and the click does nothing.
                        final String is_expired = jsonObject.getString("is_expired");
                        if(is_expired.equals("1")){  //到期
                            // An is_expired of "1" blocks navigation and shows the membership
                            // dialog instead.
                            dialog();
                        } else{
                            // Any other is_expired value opens the course and passes that value
                            // on, with "vip_course" fixed to "1".
                            Intent intent=new Intent(getContext(InterViewAdapter.this),MemberCourseActivity.class);
                            intent.putExtra("pid",list.get(position).getId());
                            intent.putExtra("group",list.get(position).getGroup_status());
                            intent.putExtra("course_name",list.get(position).getCourse_name());
                            intent.putExtra("img",list.get(position).getPic_url());
                            intent.putExtra("teacher_intro",list.get(position).getTeachers_intro());
                            intent.putExtra("vip_course","1");
                            intent.putExtra("is_expired",is_expired);
                            intent.putExtra("course_id",course_id);
                            intent.putExtra("course_title",course_title);
                            getContext(InterViewAdapter.this).startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    // With no usable status the course still opens, but is_expired is sent as "1".
                    Intent intent=new Intent(getContext(InterViewAdapter.this),MemberCourseActivity.class);
                    intent.putExtra("pid",list.get(position).getId());
                    intent.putExtra("group",list.get(position).getGroup_status());
                    intent.putExtra("course_name",list.get(position).getCourse_name());
                    intent.putExtra("img",list.get(position).getPic_url());
                    intent.putExtra("teacher_intro",list.get(position).getTeachers_intro());
                    intent.putExtra("vip_course","1");
                    intent.putExtra("is_expired","1");
                    intent.putExtra("course_id",course_id);
                    intent.putExtra("course_title",course_title);
                    getContext(InterViewAdapter.this).startActivity(intent);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        // "2" and any other value inflate the same layout, so only "1" changes the row style.
        if("1".equals(course_show_type)){
            view = LayoutInflater.from(context).inflate(R.layout.interview_recycler_item, null);
        }else if("2".equals(course_show_type)) {
            view = LayoutInflater.from(context).inflate(R.layout.interview_recycler_item_z, null);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.interview_recycler_item_z, null);
        }

        interViewHolder = new InterViewHolder(view);
        return interViewHolder;
    }

    public static class InterViewHolder extends RecyclerView.ViewHolder{
        private TextView interview_item_title;
        private TextView class_name_tv;
        private TextView class_count_tv;
        private ImageView course_pic_iv;
        private LinearLayout interview_item_lines;
        private View interview_item_rela;

        /**
         * Looks up all six views whatever the layout; any id absent from the inflated layout
         * yields null. onBindViewHolder therefore touches only the views that match
         * course_show_type, plus interview_item_rela, which both styles use.
         */
        public InterViewHolder(@NonNull View itemView) {
            super(itemView);
            this.interview_item_title = itemView.findViewById(R.id.interview_item_title);
            this.interview_item_lines = itemView.findViewById(R.id.interview_item_lines);
            this.interview_item_rela = itemView.findViewById(R.id.interview_item_rela);
            this.class_count_tv = itemView.findViewById(R.id.class_count_tv);
            this.class_name_tv = itemView.findViewById(R.id.class_name_tv);
            this.course_pic_iv = itemView.findViewById(R.id.course_pic_iv);
        }

        /**
         * These static accessors are how the adapter reads the holder's private views.
         */
        public static TextView getInterviewItemTitle(InterViewHolder interViewHolder) {
            return interViewHolder.interview_item_title;
        }

        public static LinearLayout getInterviewItemLines(InterViewHolder interViewHolder) {
            return interViewHolder.interview_item_lines;
        }

        public static View getInterviewItemRela(InterViewHolder interViewHolder) {
            return interViewHolder.interview_item_rela;
        }

        public static TextView getClassNameTv(InterViewHolder interViewHolder) {
            return interViewHolder.class_name_tv;
        }

        public static TextView getClassCountTv(InterViewHolder interViewHolder) {
            return interViewHolder.class_count_tv;
        }

        public static ImageView getCoursePicIv(InterViewHolder interViewHolder) {
            return interViewHolder.course_pic_iv;
        }
    }

    /**
     * These static accessors expose the adapter's fields to code holding an adapter instance,
     * including the anonymous listeners here that pass InterViewAdapter.this.
     */
    public static Context getContext(InterViewAdapter interViewAdapter) {
        return interViewAdapter.context;
    }

    public static String getCourseId(InterViewAdapter interViewAdapter) {
        return interViewAdapter.course_id;
    }

    public static String getCourseTitle(InterViewAdapter interViewAdapter) {
        return interViewAdapter.course_title;
    }

    public static List getList(InterViewAdapter interViewAdapter) {
        return interViewAdapter.list;
    }

    public static List getStrings(InterViewAdapter interViewAdapter) {
        return interViewAdapter.strings;
    }

    /**
     * Lets code outside the adapter open the same membership dialog.
     */
    public static void showDialog(InterViewAdapter interViewAdapter) {
        interViewAdapter.dialog();
    }

    /**
     * Inflates vip_dialog_item and shows it through CarryOutDialog before wiring the buttons. The
     * listeners are set on views of that same inflated layout.
     */
    private void dialog(){ //开通会员对话框提示
        View view = LayoutInflater.from(context).inflate(R.layout.vip_dialog_item, null);
        TextView courseTuiConfirm = (TextView) view.findViewById(R.id.tui_confirm);
        TextView courseTuiRemove = (TextView) view.findViewById(R.id.tui_remove);
        Button memberMoreBt = (Button) view.findViewById(R.id.member_more_bt);
        TextView dialogItemTitle = (TextView) view.findViewById(R.id.dialog_item_title);
        CarryOutDialog.onShow(view,context);
        // course_title appears twice. For a title X the text is "该课时为X专享", a line break, then
        // "开通X".
        dialogItemTitle.setText("该课时为"+course_title+"专享"+"\n"+"开通"+course_title);

        memberMoreBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button opens MemberIntroduceActivity for this adapter's course_id and
                // leaves the dialog open.
                Intent intent= new Intent(getContext(InterViewAdapter.this),MemberIntroduceActivity.class);
                intent.putExtra("course_id",getCourseId(InterViewAdapter.this));
                getContext(InterViewAdapter.this).startActivity(intent);
            }
        });

        courseTuiConfirm.setOnClickListener(new View.OnClickListener() { //确定
            @Override
            public void onClick(View v) {
                // Confirm passes OpenMemberFragment.series_cid, a static field of that fragment,
                // rather than this adapter's course_id, then dismisses the dialog.
                Intent intent2=new Intent(getContext(InterViewAdapter.this),MemberActivity.class);
                intent2.putExtra("course_id",OpenMemberFragment.series_cid);
                getContext(InterViewAdapter.this).startActivity(intent2);
                CarryOutDialog.onDismiss();
            }
        });

        courseTuiRemove.setOnClickListener(new View.OnClickListener() { //取消
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog.
                CarryOutDialog.onDismiss();
            }
        });
    }
}
