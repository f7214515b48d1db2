/*
 * Binds a flat list of course lessons to an ExpandableListView: each lesson is a group row and no
 * group has children, so rows never expand. The lesson data lives in static fields, so every
 * instance and the static getRefresh, setList and getList share it. mList keeps the list given to
 * the latest constructor, and list is the one on screen, which getRefresh filters by teacher
 * nickname. getGroupView fills each row from the lesson's fields, checks the download manager for
 * a matching task, and attaches click handlers for comments, handouts and homework. Those handlers
 * read list.get(groupPosition) when tapped, so a filter applied after binding changes what they
 * open.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;
import com.lx.lanxiang_android.athmodules.courselive.activity.CommentActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.HandoutActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.ErBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.TeacherIntroBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.beans.TaskBean;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.TasksManager;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the group callbacks carry data; every child callback returns 0, null or false.
 */
public class MyCourseDetatilAdapter extends BaseExpandableListAdapter {

    /**
     * Static: the full, unfiltered list from the latest constructor. getRefresh filters from it,
     * and the name 全部 restores it.
     */
    private static List<MyCourseSubBeans.DataBean> mList;//数据集合
    private Context context;

    private String TAG="MyCourseSubAdapter";
    /**
     * Static and not cleared between binds: each successful bind in getGroupView appends the first
     * teacher's nickname, so names collect across rows and instances.
     */
    private static List<String> stringList;
    /**
     * Supplies the user ID sent with the homework paper request.
     */
    private SPUtils spUtils;
    private static  boolean isSub;
    private int huifangCount = 0;
    /**
     * Static list that is actually displayed; every group callback indexes it. It starts as the
     * same object as mList and is replaced by getRefresh or setList.
     */
    private static List<MyCourseSubBeans.DataBean> list;

    /**
     * Assigns the static fields, so creating a second adapter replaces the data the first one
     * shows.
     */
    public MyCourseDetatilAdapter(List<MyCourseSubBeans.DataBean> list, Context context, List<MyCourseSubBeans.DataBean> huifass) {
        this.context = context;
        stringList = new ArrayList<>();
        spUtils = new SPUtils(context);
        // A null third argument leaves the count at 0.
        if (huifass != null){
            huifangCount = huifass.size();
        }
        // Both statics point at the caller's list object, with no copy made here, so changes to
        // that list appear in the adapter.
        this.mList = list;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        // Counts the displayed list, which may be a filtered subset of mList.
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No lesson has children, so groups never expand and getChildView is not used.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Every part of the row is set again on each call because row views are recycled. A part
        // that a given path does not set keeps what the last lesson bound to this view left there.
        SubViewHolder holder;
        if (convertView == null) {
            //优化点3：减少findViewById的使用（自定义一个内部ViewHolder类）
            holder = new SubViewHolder();
            // Inflated with a null parent, so the row root's own layout params from the XML are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_course_child_for_play, null);
            holder.coursesub_course = (TextView) convertView.findViewById(R.id.coursesub_course);//课次
            holder.coursesub_time = (TextView) convertView.findViewById(R.id.coursesub_time);//时间
            holder.coursesub_name = (TextView) convertView.findViewById(R.id.coursesub_name);//老师名
            holder.coursesub_comment = (TextView) convertView.findViewById(R.id.coursesub_comment);//评价
            holder.coursesub_live = (TextView) convertView.findViewById(R.id.coursesub_live);//直播
            holder.coursesub_handout = (TextView) convertView.findViewById(R.id.coursesub_handout);//讲义
            holder.coursesub_operation = (TextView) convertView.findViewById(R.id.coursesub_operation);//作业
            holder.course_item_comment = (RelativeLayout) convertView.findViewById(R.id.course_item_comment);//点击评价时的响应布局
            holder.course_item_operation = (RelativeLayout) convertView.findViewById(R.id.course_item_operation);//点击作业时的响应布局
            holder.operation_parent = (RelativeLayout) convertView.findViewById(R.id.operation_parent);
            holder.course_item_handout = (RelativeLayout) convertView.findViewById(R.id.course_item_handout);//点击讲义时的响应布局
            holder.course_item_down = (TextView) convertView.findViewById(R.id.course_item_down);
            holder.course_item_downs = (TextView) convertView.findViewById(R.id.course_item_downs);
            holder.pcourse_item_rela = (RelativeLayout) convertView.findViewById(R.id.pcourse_item_rela);
            holder.course_subitem_status = (ImageView) convertView.findViewById(R.id.course_subitem_status);
            holder.course_subitem_img = (ImageView) convertView.findViewById(R.id.course_subitem_img);
            holder.one_stars = (ImageView) convertView.findViewById(R.id.one_stars);
            holder.two_stars = (ImageView) convertView.findViewById(R.id.two_stars);
            holder.three_stars = (ImageView) convertView.findViewById(R.id.three_stars);
            holder.four_stars = (ImageView) convertView.findViewById(R.id.four_stars);
            holder.five_stars = (ImageView) convertView.findViewById(R.id.five_stars);
            holder.comment_score = (TextView) convertView.findViewById(R.id.comment_score);
            holder.course_subietm_rela = (RelativeLayout) convertView.findViewById(R.id.course_subietm_rela);
            holder.course_subitem_tage = (TextView) convertView.findViewById(R.id.course_subitem_tage);
            holder.course_sub_item_notice = (ImageView) convertView.findViewById(R.id.course_sub_item_notice);//小红点
            holder.last_learn = (ImageView) convertView.findViewById(R.id.last_learn);//上次学习
            holder.shedule_num = (TextView) convertView.findViewById(R.id.shedule_num);//数字
            holder.zhibo_icon = (ImageView) convertView.findViewById(R.id.zhibo_icon);
            holder.zhibo_tv = (TextView) convertView.findViewById(R.id.zhibo_tv);
            // The holder is stored in the view's tag so a recycled view skips all these lookups.
            convertView.setTag(holder);
        } else {
            holder = (SubViewHolder) convertView.getTag();
        }
        // The last-learned marker is always hidden in this adapter.
        holder.last_learn.setVisibility(View.GONE);

        String time_tips = list.get(groupPosition).getTime_tips();//获取时间
        holder.coursesub_time.setText(time_tips);

        String teachers_intro = list.get(groupPosition).getTeachers_intro();

        // The ratio is shown as given with a percent sign, e.g. 45 reads 观看至45%.
        holder.course_subitem_tage.setText("观看至"+list.get(groupPosition).getPlay_ratio()+"%");

        try {
            // Only the first teacher in teachers_intro is shown. An empty array makes get(0) throw
            // JSONException, which is caught, and then the name, avatar and comment click handler
            // are cleared. A null teachers_intro string throws
            // NullPointerException, which is not caught.
            JSONArray jsonArray = new JSONArray(teachers_intro);
            TeacherIntroBeans teacherIntroBeans = JSON.parseObject(String.valueOf(jsonArray.get(0)), TeacherIntroBeans.class);
            // Runs on every successful bind, so the shared stringList gets one entry per bind,
            // repeats included.
            stringList.add(teacherIntroBeans.getNick_name());
            holder.coursesub_name.setText(teacherIntroBeans.getNick_name());
            String zhibo_status = list.get(groupPosition).getZhibo_status();
            // Loads the first teacher's avatar as a circle-cropped bitmap and shows the default
            // photo until it arrives.
            Glide.with(context).asBitmap().load(teacherIntroBeans.getHead_url())
                    .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(context)).into(holder.course_subitem_img);
            // Status 1 is the not-started state in the switch below, so tapping only shows a
            // toast; any other status opens CommentActivity.
            if (zhibo_status.equals("1")){
                holder.course_item_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.showfToast(context,"该课程尚未开播，无法评论!");
                    }
                });
            }else{
                holder.course_item_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The lesson extras are read from list at tap time, while the teacher ID
                        // and avatar were captured when the row was bound.
                        Intent intent = new Intent(context, CommentActivity.class);
                        intent.putExtra("name",list.get(groupPosition).getCourse_name());//课程名称
                        intent.putExtra("course_id",list.get(groupPosition).getId());//课程ID
                        intent.putExtra("begin_time",list.get(groupPosition).getBegin_time());//课程开始时间
                        intent.putExtra("end_time",list.get(groupPosition).getEnd_time());//课程结束时间
                        intent.putExtra("score",list.get(groupPosition).getComment_score());//老师总评分数
                        intent.putExtra("count",list.get(groupPosition).getComment_count());//老师评论次数
                        intent.putExtra("type","2");
                        intent.putExtra("id",teacherIntroBeans.getId());//老师ID
                        intent.putExtra("headimg",teacherIntroBeans.getHead_url());//老师头像
                        context.startActivity(intent);
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Resets the teacher parts so a recycled row does not keep the previous lesson's name,
            // avatar or comment action.
            holder.coursesub_name.setText("");
            Glide.with(context).clear(holder.course_subitem_img);
            holder.course_subitem_img.setImageResource(R.mipmap.mrtx_photo2);
            holder.course_item_comment.setOnClickListener(null);
        }


        // Set to 1 when any download task matches this lesson; it only chooses between the two
        // title layouts below.
        int isDownLoad = 0;



        // Every download task is checked each time a row is bound, so the work grows with the
        // number of tasks.
        List<TaskBean> taskBeen = TasksManager.getImpl().getAllDownloadTask();
        for (int i=0;i<taskBeen.size();i++){
           String url = taskBeen.get(i).getUrl();
           // Reduces the task URL to a bare ID. The part from the last slash loses .zip, the slash
           // and every _v; e.g. a path ending in /abc_v.zip gives abc, which must equal the
           // lesson's zhibo_url exactly.
           String zhibo_url = url.substring(url.lastIndexOf("/")).replace(".zip","").replace("/","").replace("_v","");
           if (list.get(groupPosition).getZhibo_url().equals(zhibo_url)){
               isDownLoad = 1;
           }
        }
        // current_id is shown one higher, so 0 is displayed as lesson 1.
        int courseNum =  list.get(groupPosition).getCurrent_id();
        courseNum++;
        if(isDownLoad == 1 ){
            holder.course_item_down.setVisibility(View.VISIBLE);
            // Text is the current course_item_downs label, two spaces, the lesson number, a space,
            // then the course name.
            SpannableStringBuilder spannableString = new SpannableStringBuilder(holder.course_item_downs.getText().toString().trim()+"  "+courseNum+" "+list.get(groupPosition).getCourse_name());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.course_download));
            // The label gets course_download; the next three characters get course_num. With a
            // two-character label and lesson 5 the second span covers both spaces and the 5; from
            // lesson 10 up it covers only the first digit.
            spannableString.setSpan(colorSpan, 0, holder.course_item_downs.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.course_num));
            spannableString.setSpan(colorSpan2, holder.course_item_downs.getText().length(), holder.course_item_downs.getText().length()+3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Sets the label alone to 11; true makes that size density-independent.
            AbsoluteSizeSpan sizeSpan=new AbsoluteSizeSpan(11,true);
            spannableString.setSpan(sizeSpan, 0, holder.course_item_downs.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.coursesub_course.setText(spannableString);
        }else {
            String lessonName = list.get(groupPosition).getCourse_name();
            // Without a matching download, the number goes to its own view and the title is just
            // the course name.
            holder.shedule_num.setText(courseNum+"");
            holder.coursesub_course.setText(list.get(groupPosition).getCourse_name());
            holder.course_item_down.setVisibility(View.GONE);
        }
        String zhibo_status = list.get(groupPosition).getZhibo_status();
        // Status "3" hides zhibo_tv and zhibo_icon. Any status not
        // listed does the same.
        switch (zhibo_status){
            // Not started: the text label only, in the not-started color.
            case "1":
                holder.zhibo_tv.setText("未开课");
                holder.zhibo_tv.setVisibility(View.VISIBLE);
                holder.zhibo_tv.setTextColor(context.getResources().getColor(R.color.course_not_start));
                holder.zhibo_icon.setVisibility(View.GONE);
                break;
            // Live: the label in the play color plus the live icon.
            case "2":
                holder.zhibo_tv.setText("直播中");
                holder.zhibo_tv.setVisibility(View.VISIBLE);
                holder.zhibo_tv.setTextColor(context.getResources().getColor(R.color.play));
                holder.zhibo_icon.setVisibility(View.VISIBLE);
                break;
            case "3":
            default:
                holder.zhibo_tv.setVisibility(View.GONE);
                holder.zhibo_icon.setVisibility(View.GONE);
                break;
        }

        // Only the exact string 1 shows the notice dot; any other value hides it.
        String red_dot = list.get(groupPosition).getNotice_red_dot();
        if (red_dot.equals("1")){
            holder.course_sub_item_notice.setVisibility(View.VISIBLE);
        }else {
            holder.course_sub_item_notice.setVisibility(View.GONE);
        }

        String file_json = list.get(groupPosition).getFile_json();
        String redDotFileIds = list.get(groupPosition).getRed_dot_file_ids();
        // A file_json shorter than three characters, such as an empty JSON array [], counts as no
        // handout. The label is disabled, and both the handout area and operation_parent are
        // hidden.
        if (file_json.length()<3){
            holder.coursesub_handout.setTextColor(context.getResources().getColor(R.color.bg_half_55));
            holder.coursesub_handout.setText("暂无讲义");
            holder.coursesub_handout.setEnabled(false);
            holder.course_item_handout.setVisibility(View.GONE);
            holder.operation_parent.setVisibility(View.GONE);

        }else {
            holder.coursesub_handout.setTextColor(context.getResources().getColor(R.color.bg_examresult_black));
            holder.coursesub_handout.setText("讲义");
            holder.course_item_handout.setVisibility(View.VISIBLE);
            holder.operation_parent.setVisibility(View.VISIBLE);
        }
        // Attached for every row. When tapped, it reads file_json from list again and opens
        // HandoutActivity through APP.activity only if it is longer than three characters.
        // redDotFileIds is the value captured when the row was bound.
        holder.course_item_handout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if (list.get(groupPosition).getFile_json().length()>3){
                        Intent intent = new Intent(context, HandoutActivity.class);
                        intent.putExtra("file_json",list.get(groupPosition).getFile_json());
                        intent.putExtra("red_dot_file_ids",redDotFileIds);
                        APP.activity.startActivity(intent);
                    }

            }
        });
        // A paper_id of 0 hides the homework entry; any other ID shows it.
        if (list.get(groupPosition).getPaper_id().equals("0")){
            holder.coursesub_operation.setTextColor(context.getResources().getColor(R.color.bg_half_55));
            holder.course_item_operation.setVisibility(View.GONE);
        }else {
            holder.coursesub_operation.setTextColor(context.getResources().getColor(R.color.bg_table_bar_night));
            holder.course_item_operation.setVisibility(View.VISIBLE);
        }
        // Tapping requests the paper's metadata with the paper ID, a signature built from the
        // paper_id parameter, and the stored user ID.
        holder.course_item_operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // The TreeMap keeps the parameters sorted by key, and the key array tells
                    // getSign which entries to sign.
                    TreeMap<String,String> mMap = new TreeMap<>();
                    mMap.put("paper_id",list.get(groupPosition).getPaper_id());
                    String mSign = PhoneInfo.getSign(new String[]{"paper_id"},mMap);
                    Obtain.getPaperMeta(list.get(groupPosition).getPaper_id(), mSign, spUtils.getUserID(), new NewUrlCallback() {
                        @Override
                        public void success(String ok) {
                            try {
                                // The reply is parsed twice: first as a JSON object for status,
                                // type, json_file_url and id, then into ErBeans for the check that
                                // picks between the question screen and the no-homework toast. A
                                // status other than 0, or a JSON error, shows nothing.
                                JSONObject js = new JSONObject(ok);
                                String status = js.getString("status");
                                if (status.equals("0")){
                                    JSONObject data = js.getJSONObject("data");
                                    String type = data.getString("type");
                                    String json_file_url = data.getString("json_file_url");
                                    String paper_id = data.getString("id");

                                    ErBeans userBeans = JSON.parseObject(ok, ErBeans.class);

                                    if (userBeans.getStatus() == 0){
                                        // Opens QuestionActivity with the paper ID, type and
                                        // question file URL from the reply, plus question set to
                                        // 2.
                                        Intent intent = new Intent(context, QuestionActivity.class);
                                        intent.putExtra("id",paper_id);
                                        intent.putExtra("type",type);
                                        intent.putExtra("url",json_file_url);
                                        intent.putExtra("question","2");
                                        context.startActivity(intent);
                                    }else {
                                        Toast.makeText(context,"暂无作业",Toast.LENGTH_SHORT).show();
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void error(int code, String msg) {

                        }
                    });

            }
        });


        // A null or empty score shows the no-score label and leaves the five stars as the recycled
        // row had them.
        if (list.get(groupPosition).getComment_score()==null||list.get(groupPosition).getComment_score().isEmpty()){
            holder.comment_score.setText("无评分");
        }else {
            int scores = 0;
            // Only the exact string 0.0 shows 无评分 here; a zero written as 0 or 0.00 is shown with
            // the 分 suffix.
            if (list.get(groupPosition).getComment_score().equals("0.0")){
                holder.comment_score.setText("无评分");
            }else {
                holder.comment_score.setText(list.get(groupPosition).getComment_score()+"分");
            }
            // This parses the raw score string, so a non-numeric value throws
            // NumberFormatException. The check above only covers a missing or empty score.
            double v = Double.parseDouble(list.get(groupPosition).getComment_score());
            // The cast truncates toward zero, so 7.9 becomes 7 and four stars get h_icon_star_2.
            // Each pair of points adds one: 1–2 sets one, 3–4 two, up to 9–10 setting all five. A
            // score of 0.0 still reaches case 0. A truncated value above 10 or below 0 matches no
            // case and leaves the recycled star images.
            scores = (int)v;
            switch (scores){
                case 0:
                    holder.one_stars.setImageResource(R.mipmap.h_icon_star_1);
                    holder.two_stars.setImageResource(R.mipmap.h_icon_star_1);
                    holder.three_stars.setImageResource(R.mipmap.h_icon_star_1);
                    holder.four_stars.setImageResource(R.mipmap.h_icon_star_1);
                    holder.five_stars.setImageResource(R.mipmap.h_icon_star_1);
                    break;
                case 1:
                case 2:
                    holder.one_stars.setImageResource(R.mipmap.h_icon_star_2);
                    holder.two_stars.setImageResource(R.mipmap.h_icon_star_1);
                    holder.three_stars.setImageResource(R.mipmap.h_icon_star_1);
                    holder.four_stars.setImageResource(R.mipmap.h_icon_star_1);
                    holder.five_stars.setImageResource(R.mipmap.h_icon_star_1);
                    break;
                case 3:
                case 4:
                    holder.one_stars.setImageResource(R.mipmap.h_icon_star_2);
                    holder.two_stars.setImageResource(R.mipmap.h_icon_star_2);
                    holder.three_stars.setImageResource(R.mipmap.h_icon_star_1);
                    holder.four_stars.setImageResource(R.mipmap.h_icon_star_1);
                    holder.five_stars.setImageResource(R.mipmap.h_icon_star_1);
                    break;
                case 5:
                case 6:
                    holder.one_stars.setImageResource(R.mipmap.h_icon_star_2);
                    holder.two_stars.setImageResource(R.mipmap.h_icon_star_2);
                    holder.three_stars.setImageResource(R.mipmap.h_icon_star_2);
                    holder.four_stars.setImageResource(R.mipmap.h_icon_star_1);
                    holder.five_stars.setImageResource(R.mipmap.h_icon_star_1);
                    break;
                case 7:
                case 8:
                    holder.one_stars.setImageResource(R.mipmap.h_icon_star_2);
                    holder.two_stars.setImageResource(R.mipmap.h_icon_star_2);
                    holder.three_stars.setImageResource(R.mipmap.h_icon_star_2);
                    holder.four_stars.setImageResource(R.mipmap.h_icon_star_2);
                    holder.five_stars.setImageResource(R.mipmap.h_icon_star_1);
                    break;
                case 9:
                case 10:
                    holder.one_stars.setImageResource(R.mipmap.h_icon_star_2);
                    holder.two_stars.setImageResource(R.mipmap.h_icon_star_2);
                    holder.three_stars.setImageResource(R.mipmap.h_icon_star_2);
                    holder.four_stars.setImageResource(R.mipmap.h_icon_star_2);
                    holder.five_stars.setImageResource(R.mipmap.h_icon_star_2);
                    break;
            }
        }

        // The status image is hidden for every row.
        holder.course_subitem_status.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Not reached, since getChildrenCount returns 0 for every group.
        return null;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty even when list holds no lessons.
        return false;
    }

    /**
     * Static filter over mList by teacher nickname. 全部 makes list the full mList again. Any other
     * name builds a new list of lessons whose teachers_intro array has an entry with exactly that
     * nickname. No adapter is notified here, so the view only changes once it is notified or
     * redrawn.
     */
    public static void getRefresh(String name){
        if (name.equals("全部")){
            list = mList;
        }else {
            List<MyCourseSubBeans.DataBean> mDatas = new ArrayList<>();
            for (int i=0;i<mList.size();i++){
                String teachers_intro = mList.get(i).getTeachers_intro();
                JSONArray array = null;
                try {
                    // A lesson whose teachers_intro does not parse as a JSON array is skipped, and
                    // the remaining lessons are still checked.
                    array = new JSONArray(teachers_intro);

                    // Every teacher in the array is compared, not just the first one shown in the
                    // row. A lesson listing the same nickname twice is added twice.
                    for (int j=0;j<array.length();j++){
                        TeacherIntroBeans introBeans = JSON.parseObject(String.valueOf(array.get(j)), TeacherIntroBeans.class);
                        if (name.equals(introBeans.getNick_name())){
                            mDatas.add(mList.get(i));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            list = mDatas;
        }
    }

    /**
     * Replaces only the displayed list; mList stays, so a later getRefresh filters the
     * constructor's list, and 全部 brings that list back.
     */
    public static void setList(List<MyCourseSubBeans.DataBean> list) {
        MyCourseDetatilAdapter.list = list;
    }

    /**
     * Returns the live displayed list, or a new empty list when none has been set, so callers
     * never get null.
     */
    public static  List<MyCourseSubBeans.DataBean> getList() {
        if (list == null){
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * Holds one row's looked-up child views. It is stored as the row view's tag and reused
     * whenever that view is recycled.
     */
    public class SubViewHolder {

        private TextView coursesub_course;//课次
        private TextView coursesub_time;//时间
        private TextView coursesub_name;//老师名
        private TextView coursesub_comment;//评价
        private TextView coursesub_live;//直播
        private TextView coursesub_handout;//讲义
        private TextView coursesub_operation;//作业
        private RelativeLayout course_item_comment;//点击评价时的响应布局
        private RelativeLayout course_item_operation;//点击作业时的响应布局
        private RelativeLayout course_item_handout;//点击讲义时的响应布局
        /**
         * Hidden together with the handout area when a lesson has no handout.
         */
        private RelativeLayout operation_parent;
        private TextView course_item_down;
        /**
         * Its text is the label placed in front of the title on rows with a matching download.
         */
        private TextView course_item_downs;
        private RelativeLayout pcourse_item_rela;
        private ImageView course_subitem_status;//课程状态
        private ImageView course_subitem_img;//图偏
        private ImageView one_stars;
        private ImageView two_stars;
        private ImageView three_stars;
        private ImageView four_stars;
        private ImageView five_stars;
        private TextView comment_score;
        private RelativeLayout course_subietm_rela;
        private TextView course_subitem_tage;
        private ImageView course_sub_item_notice;//小红点
        private ImageView last_learn;//上次学习
        /**
         * Shows the lesson number when no download matches the lesson.
         */
        private TextView shedule_num;
        private ImageView zhibo_icon;
        private TextView zhibo_tv;
    }


}
