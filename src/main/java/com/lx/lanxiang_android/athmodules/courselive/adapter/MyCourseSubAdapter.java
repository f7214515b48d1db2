/*
 * Backs a list of a user's course sessions. Each row shows the session name, time tips, play
 * ratio, the first teacher's avatar and nickname, live status, a download marker, handout and
 * homework entries and a star rating, and taps open the comment, handout or question screens. The
 * source list given to the constructor and the list actually displayed are static fields, so every
 * instance and every static helper share one pair. getRefresh and setList swap the displayed list,
 * and getCount, getItem and getView read whatever it holds at that moment. getView reuses row
 * views through SubViewHolder and resets per-row state before filling it, because recycled rows
 * still carry views set up for an earlier position.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
 * Row count, items and row contents all come from the static list field rather than from instance
 * state, so every adapter instance shows the same data.
 */
public class MyCourseSubAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, drive Glide, read colours and drawables, and start the comment and
     * question screens from row clicks.
     */
    private Context context;
    private String TAG = "MyCourseSubAdapter";
    /**
     * Preferences helper that supplies the user id for the homework request and the stored
     * replay-progress markers read in the status-3 branch.
     */
    private SPUtils spUtils;
    /**
     * list is what rows display and mList is the unfiltered source set by the constructor. Both
     * are static, so constructing a second adapter replaces them for any earlier instance as well.
     */
    private static List<MyCourseSubBeans.DataBean> list, mList;
    /**
     * Receives one nickname each time a teacher entry is parsed in getView, and is reset to a new
     * empty list whenever an adapter is constructed.
     */
    private static List<String> stringList;
    private static boolean isSub;

    /**
     * Stores the same list reference as both source and display list, so the adapter starts in the
     * unfiltered state that getRefresh("全部") also restores.
     */
    public MyCourseSubAdapter(List<MyCourseSubBeans.DataBean> mList, Context context) {



        this.context = context;
        stringList = new ArrayList<>();
        this.spUtils = new SPUtils(context);
        // Assigning through this still writes the shared static field, not a per-instance copy.
        this.mList = mList;
        this.list = mList;



    }

    /**
     * Replaces only the displayed list; mList is untouched, so a later getRefresh filters the
     * constructor's list, not the one passed here.
     */
    public static void setList(List<MyCourseSubBeans.DataBean> mList) {
        list = mList;
    }

    /**
     * Never returns null: when nothing is set, a new empty list is returned, and changes a caller
     * makes to it do not reach the adapter.
     */
    public static List<MyCourseSubBeans.DataBean> getList() {
        if (list == null) {
            return new ArrayList<>();

        }
            return list;


    }

    /**
     * Filters the source list by teacher nickname. For example, s = "Li" keeps every course whose
     * teachers_intro array holds an entry with nick_name "Li". s must be non-null and the
     * constructor must already have run, since both are dereferenced.
     */
    public static void getRefresh(String s) {
       // This literal is the no-filter choice: the display list goes back to the full source list.
       if (s.equals("全部")) {
            list = mList;

        } else {

            // Builds a fresh list instead of removing from mList, so the source stays complete for
            // the next filter choice.
            List<MyCourseSubBeans.DataBean> tList = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                String intro = mList.get(i).getTeachers_intro();
                try {
                    // teachers_intro is expected to be a JSON array string; each element is turned
                    // back into a string and mapped to TeacherIntroBeans with fastjson.
                    JSONArray jsonArray = new JSONArray(intro);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        TeacherIntroBeans introBeans = JSON.parseObject(String.valueOf(jsonArray.get(j)), TeacherIntroBeans.class);
                        // A course is added once per matching entry, so a course listing the same
                        // nickname twice appears twice in the result.
                        if (s.equals(introBeans.getNick_name())) {
                            tList.add(mList.get(i));
                        }
                    }
                } catch (JSONException e) {
                    // A course whose intro fails to parse is left out of the filtered list; only
                    // the stack trace records it.
                    e.printStackTrace();
                }
            }
            // Only the reference changes here; visible rows change once the list view asks the
            // adapter for its count and views again.
            list = tList;


        }



    }

    @Override
    public int getCount() {
        // Follows whichever list is currently displayed, so the count drops as soon as a filter is
        // applied.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable across filter changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SubViewHolder subViewHolder;
        // Slow path: inflate the row layout and look up every child view once, then keep them in a
        // holder.
        if (convertView == null) {
            subViewHolder = new SubViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.coursesubitem, null);
            subViewHolder.setCoursesubCourse((TextView) convertView.findViewById(R.id.coursesub_course));
            subViewHolder.setCoursesubTime((TextView) convertView.findViewById(R.id.coursesub_time));
            subViewHolder.setCoursesubName((TextView) convertView.findViewById(R.id.coursesub_name));
            subViewHolder.setCoursesubComment((TextView) convertView.findViewById(R.id.coursesub_comment));
            subViewHolder.setCoursesubLive((TextView) convertView.findViewById(R.id.coursesub_live));
            subViewHolder.setCourseSubStatus((ImageView) convertView.findViewById(R.id.course_sub_status));
            subViewHolder.setCoursesubHandout((TextView) convertView.findViewById(R.id.coursesub_handout));
            subViewHolder.setCoursesubOperation((TextView) convertView.findViewById(R.id.coursesub_operation));
            subViewHolder.setCourseItemComment((RelativeLayout) convertView.findViewById(R.id.course_item_comment));
            subViewHolder.setCourseItemOperation((RelativeLayout) convertView.findViewById(R.id.course_item_operation));
            subViewHolder.setCourseItemHandout((RelativeLayout) convertView.findViewById(R.id.course_item_handout));
            subViewHolder.setCourseItemDown((TextView) convertView.findViewById(R.id.course_item_down));
            subViewHolder.setPcourseItemRela((RelativeLayout) convertView.findViewById(R.id.pcourse_item_rela));
            subViewHolder.setCourseSubitemStatus((ImageView) convertView.findViewById(R.id.course_subitem_status));
            subViewHolder.setCourseSubitemImg((ImageView) convertView.findViewById(R.id.course_subitem_img));
            subViewHolder.setOneStars((ImageView) convertView.findViewById(R.id.one_stars));
            subViewHolder.setTwoStars((ImageView) convertView.findViewById(R.id.two_stars));
            subViewHolder.setThreeStars((ImageView) convertView.findViewById(R.id.three_stars));
            subViewHolder.setFourStars((ImageView) convertView.findViewById(R.id.four_stars));
            subViewHolder.setFiveStars((ImageView) convertView.findViewById(R.id.five_stars));
            subViewHolder.setCommentScore((TextView) convertView.findViewById(R.id.comment_score));
            subViewHolder.setCourseSubietmRela((RelativeLayout) convertView.findViewById(R.id.course_subietm_rela));
            subViewHolder.setCourseSubitemTage((TextView) convertView.findViewById(R.id.course_subitem_tage));
            subViewHolder.setCourseSubItemNotice((ImageView) convertView.findViewById(R.id.course_sub_item_notice));
            // Storing the holder as the tag lets recycled views skip the findViewById lookups on
            // later calls.
            convertView.setTag(subViewHolder);
        } else {
            subViewHolder = (SubViewHolder) convertView.getTag();

        }

        // Every read below indexes the shared list with position, so it must be the list the view
        // was asked to render.
        String section_tips = list.get(position).getTime_tips();
        subViewHolder.getCoursesubTime().setText(section_tips);
        subViewHolder.getCoursesubCourse().setText(list.get(position).getCourse_name());
        final String intro = list.get(position).getTeachers_intro();
        // Shows the play ratio as a percentage label, e.g. a ratio of 40 renders the prefix text
        // followed by 40%.
        subViewHolder.getCourseSubitemTage().setText("观看至" + list.get(position).getPlay_ratio() + "%");
        // These resets run before the intro is parsed, so a row with an empty or unparsable intro
        // shows a blank name, the default avatar and no comment action instead of the previous
        // occupant's values.
        subViewHolder.getCoursesubName().setText("");
        // Cancels any Glide load still targeting this recycled ImageView, so an avatar requested
        // for an earlier position cannot land on this row.
        Glide.with(context).clear(subViewHolder.getCourseSubitemImg());
        subViewHolder.getCourseSubitemImg().setImageResource(R.mipmap.mrtx_photo2);
        subViewHolder.getCourseItemComment().setOnClickListener(null);

        try {
            // The name, avatar and comment listener are only set inside this loop, so an intro
            // that is an empty array leaves the reset values from above.
            JSONArray jsonArray = new JSONArray(intro);
            for (int j = 0; j < jsonArray.length(); j++) {
                // Each pass parses the array's first element, so the name, avatar and comment
                // target are those of the first teacher however many entries the array has.
                final TeacherIntroBeans introBeans = JSON.parseObject(String.valueOf(jsonArray.get(0)), TeacherIntroBeans.class);
                stringList.add(introBeans.getNick_name());
                subViewHolder.getCoursesubName().setText(introBeans.getNick_name());
                // Captured as final so the click listener below can read the status as it was when
                // the row was drawn.
                final String status = list.get(position).getZhibo_status();


                // Loads the teacher's head image as a bitmap, cropped to a circle by
                // GlideCircleTransform, with the default avatar shown until it arrives.
                Glide.with(context)
                        .asBitmap()
                        .load(introBeans.getHead_url())
                        .placeholder(R.mipmap.mrtx_photo2)
                        .transform(new GlideCircleTransform(context))
                        .into(subViewHolder.getCourseSubitemImg());


                // Set once per parsed entry; the last assignment wins, and the earlier reset
                // ensures no listener from another position survives.
                subViewHolder.getCourseItemComment().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A status of "1" blocks commenting with a toast; any other status opens
                        // CommentActivity with the course's details and the teacher's id and head
                        // image.
                        if (status.equals("1")) {
                            ToastUtils.showfToast(context, "该课程尚未开播，无法评论!");

                        } else {
                            Intent intent = new Intent(context, CommentActivity.class);
                            intent.putExtra("name", list.get(position).getCourse_name());
                            intent.putExtra("course_id", list.get(position).getId());
                            intent.putExtra("begin_time", list.get(position).getBegin_time());
                            intent.putExtra("end_time", list.get(position).getEnd_time());
                            intent.putExtra("score", list.get(position).getComment_score());
                            intent.putExtra("count", list.get(position).getComment_count());
                            intent.putExtra("type", "2");
                            intent.putExtra("id", introBeans.getId());
                            intent.putExtra("headimg", introBeans.getHead_url());
                            context.startActivity(intent);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Marks rows that already have a download task. Each task URL is reduced to a bare name,
        // e.g. ".../abc_v.zip" becomes "/abc_v.zip", then "/abc_v", then "abc", and is compared to
        // the row's zhibo_url.
        List<TaskBean> taskBeanList = TasksManager.getImpl().getAllDownloadTask();
            int fag = 0;
            for (int i = 0; i < taskBeanList.size(); i++) {
                String url = taskBeanList.get(i).getUrl();
                int ss = url.lastIndexOf("/");
                url = url.substring(ss);
                String vv = url.replace(".zip", "");
                // replace removes every "_v" in the name, not only a trailing one.
                String replace = vv.replace("/", "").replace("_v", "");
                if (list.get(position).getZhibo_url().equals(replace)) {
                    fag = 1;
                }
            }

            // fag becomes 1 if any task matches, and the download label is shown or hidden on
            // every pass so recycled rows are corrected either way.
            if (fag == 1) {
                subViewHolder.getCourseItemDown().setVisibility(View.VISIBLE);
            } else {
                subViewHolder.getCourseItemDown().setVisibility(View.GONE);
            }

        String status = list.get(position).getZhibo_status();
        // Hidden first so only the replay case below shows the progress icon; statuses other than
        // "1", "2" and "3" leave the live label and status image as the recycled view had them.
        subViewHolder.getCourseSubitemStatus().setVisibility(View.GONE);
        switch (status) {
            case "1":
                subViewHolder.getCoursesubLive().setText("未开课");
                subViewHolder.getCoursesubLive().setBackground(context.getResources().getDrawable(R.drawable.mycourse_subgray));
                subViewHolder.getCourseSubStatus().setImageResource(R.mipmap.icon_lesson_play_gray);
                break;
            case "2":
                subViewHolder.getCoursesubLive().setText("直播中");
                subViewHolder.getCoursesubLive().setBackground(context.getResources().getDrawable(R.drawable.mycourse_suborge));
                subViewHolder.getCourseSubStatus().setImageResource(R.mipmap.icon_lesson_play_yellow);
                break;
            case "3":
                subViewHolder.getCoursesubLive().setText("回放课");
                subViewHolder.getCoursesubLive().setBackground(context.getResources().getDrawable(R.drawable.mycourse_subred));
                subViewHolder.getCourseSubStatus().setImageResource(R.mipmap.icon_lesson_play_yellow);


                // Replay progress is read from preferences under the key zhibo_url + "ss". A
                // missing value, "0" or any unknown value shows grayxx, "1" shows yibanxx and "2"
                // shows yellowxx, and the icon is made visible in every branch.
                if (spUtils.getDBYStatus(list.get(position).getZhibo_url()+"ss") == null) {
                    subViewHolder.getCourseSubitemStatus().setVisibility(View.VISIBLE);
                    subViewHolder.getCourseSubitemStatus().setImageResource(R.mipmap.grayxx);

                } else {
                    if (spUtils.getDBYStatus(list.get(position).getZhibo_url()+"ss").equals("0")) {
                        subViewHolder.getCourseSubitemStatus().setVisibility(View.VISIBLE);
                        subViewHolder.getCourseSubitemStatus().setImageResource(R.mipmap.grayxx);

                    } else if (spUtils.getDBYStatus(list.get(position).getZhibo_url()+"ss").equals("1")) {
                        subViewHolder.getCourseSubitemStatus().setVisibility(View.VISIBLE);
                        subViewHolder.getCourseSubitemStatus().setImageResource(R.mipmap.yibanxx);

                    } else if (spUtils.getDBYStatus(list.get(position).getZhibo_url()+"ss").equals("2")) {
                        subViewHolder.getCourseSubitemStatus().setVisibility(View.VISIBLE);
                        subViewHolder.getCourseSubitemStatus().setImageResource(R.mipmap.yellowxx);

                    } else {
                        subViewHolder.getCourseSubitemStatus().setVisibility(View.VISIBLE);
                        subViewHolder.getCourseSubitemStatus().setImageResource(R.mipmap.grayxx);
                    }

                }



                break;
        }
        // Only the exact value "1" shows the notice dot; any other value hides it.
        if (list.get(position).getNotice_red_dot().equals("1")) {
            subViewHolder.getCourseSubItemNotice().setVisibility(View.VISIBLE);
        } else {
            subViewHolder.getCourseSubItemNotice().setVisibility(View.GONE);
        }

        // Values captured at bind time; the handout click below still rereads file_json from the
        // list when tapped.
        final String file_json = list.get(position).getFile_json();
        final String redDotFileIds = list.get(position).getRed_dot_file_ids();
        // A value shorter than three characters, for instance a two-character "[]", is treated as
        // having no handout: greyed text, a placeholder label and the label disabled.
        if (file_json.length() < 3) {
            subViewHolder.getCoursesubHandout().setTextColor(context.getResources().getColor(R.color.bg_half_55));
            subViewHolder.getCoursesubHandout().setText("暂无讲义");
            subViewHolder.getCoursesubHandout().setEnabled(false);
        } else {
            subViewHolder.getCoursesubHandout().setTextColor(context.getResources().getColor(R.color.bg_examresult_black));
            subViewHolder.getCoursesubHandout().setText("讲义");
        }
        subViewHolder.getCourseItemHandout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Checked again at click time against the current list, and only values longer
                // than three characters open HandoutActivity.
                if (list.get(position).getFile_json().length() > 3) {
                    Intent intent = new Intent(context, HandoutActivity.class);
                    intent.putExtra("file_json", list.get(position).getFile_json());

                    // Passes the red-dot file ids captured when the row was bound, alongside the
                    // file JSON read at click time.
                    intent.putExtra("red_dot_file_ids",redDotFileIds);
                    // This screen is started from the activity held in APP.activity, not from the
                    // adapter's context.
                    APP.activity.startActivity(intent);

                }
            }
        });

        // A paper_id of "0" only greys the homework label; the click handler below is installed
        // for every row, so tapping still sends the request.
        if (list.get(position).getPaper_id().equals("0")) {
            subViewHolder.getCoursesubOperation().setTextColor(context.getResources().getColor(R.color.bg_half_55));
        } else {
            subViewHolder.getCoursesubOperation().setTextColor(context.getResources().getColor(R.color.bg_table_bar_night));
        }

        subViewHolder.getCourseItemOperation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The request signature is built from a sorted map and the list of key names; only
                // paper_id takes part.
                TreeMap treeMap = new TreeMap<>();
                treeMap.put("paper_id", list.get(position).getPaper_id());
                String[] key = {"paper_id"};

                String sign = PhoneInfo.getSign(key, treeMap);

                // Asynchronous request for the paper's metadata, using the paper id, the signature
                // and the stored user id; the outcome arrives in the callback below.
                Obtain.getPaperMeta(list.get(position).getPaper_id(), sign, spUtils.getUserID(), new NewUrlCallback() {
                    @Override
                    public void error(int code, String msg) {

                    }

                    @Override
                    public void success(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("status");

                            // Only a string status of "0" is handled; any other status does
                            // nothing.
                            if (code.equals("0")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                                String type = jsonObject1.getString("type");
                                String json_file_url = jsonObject1.getString("json_file_url");
                                String id = jsonObject1.getString("id");
                                // The whole response is mapped again with fastjson, and its
                                // integer status decides between opening the question screen and
                                // the no-homework toast.
                                ErBeans jsBeaan = JSON.parseObject(response, ErBeans.class);

                                if (jsBeaan.getStatus() == 0) {
                                    Intent intent = new Intent(context, QuestionActivity.class);
                                    intent.putExtra("id", id);
                                    intent.putExtra("type", type);
                                    intent.putExtra("url", json_file_url);
                                    // QuestionActivity receives the paper id, type, question file
                                    // URL and a fixed question flag of "2".
                                    intent.putExtra("question", "2");

                                    context.startActivity(intent);


                                } else {
                                    Toast.makeText(context, "暂无作业", Toast.LENGTH_SHORT).show();

                                }


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });

            }
        });

        // A null or empty score shows the no-score text and leaves the star icons as the recycled
        // view had them.
        if (list.get(position).getComment_score() == null || list.get(position).getComment_score().isEmpty()) {
            subViewHolder.getCommentScore().setText("无评分");
        } else {

            // "0.0" shows the no-score text but still falls through to the parse below and
            // resolves to case 0.
            if (list.get(position).getComment_score().equals("0.0")) {
                subViewHolder.getCommentScore().setText("无评分");
            } else {
                subViewHolder.getCommentScore().setText(list.get(position).getComment_score() + "分");
            }

            // The score must parse as a double; it is truncated toward zero, so "7.5" becomes 7
            // and "9.9" becomes 9.
            int flavial = (int) Double.parseDouble(list.get(position).getComment_score());
            // The number of star_2 icons is the score halved and rounded up: 7 gives four star_2
            // and one star_1, 0 gives five star_1. Values outside 0 to 10 match no case and leave
            // the recycled icons unchanged.
            switch (flavial) {
                    case 1:
                    case 2:
                    subViewHolder.getOneStars().setImageResource(R.mipmap.h_icon_star_2);
                    subViewHolder.getTwoStars().setImageResource(R.mipmap.h_icon_star_1);
                    subViewHolder.getThreeStars().setImageResource(R.mipmap.h_icon_star_1);
                    subViewHolder.getFourStars().setImageResource(R.mipmap.h_icon_star_1);
                    subViewHolder.getFiveStars().setImageResource(R.mipmap.h_icon_star_1);
                    break;
                case 3:
                case 4:
                    subViewHolder.getOneStars().setImageResource(R.mipmap.h_icon_star_2);
                    subViewHolder.getTwoStars().setImageResource(R.mipmap.h_icon_star_2);
                    subViewHolder.getThreeStars().setImageResource(R.mipmap.h_icon_star_1);
                    subViewHolder.getFourStars().setImageResource(R.mipmap.h_icon_star_1);
                    subViewHolder.getFiveStars().setImageResource(R.mipmap.h_icon_star_1);
                    break;
                case 5:
                case 6:
                    subViewHolder.getOneStars().setImageResource(R.mipmap.h_icon_star_2);
                    subViewHolder.getTwoStars().setImageResource(R.mipmap.h_icon_star_2);
                    subViewHolder.getThreeStars().setImageResource(R.mipmap.h_icon_star_2);
                    subViewHolder.getFourStars().setImageResource(R.mipmap.h_icon_star_1);
                    subViewHolder.getFiveStars().setImageResource(R.mipmap.h_icon_star_1);
                    break;
                case 7:
                case 8:
                    subViewHolder.getOneStars().setImageResource(R.mipmap.h_icon_star_2);
                    subViewHolder.getTwoStars().setImageResource(R.mipmap.h_icon_star_2);
                    subViewHolder.getThreeStars().setImageResource(R.mipmap.h_icon_star_2);
                    subViewHolder.getFourStars().setImageResource(R.mipmap.h_icon_star_2);
                    subViewHolder.getFiveStars().setImageResource(R.mipmap.h_icon_star_1);
                    break;
                case 9:
                case 10:
                    subViewHolder.getOneStars().setImageResource(R.mipmap.h_icon_star_2);
                    subViewHolder.getTwoStars().setImageResource(R.mipmap.h_icon_star_2);
                    subViewHolder.getThreeStars().setImageResource(R.mipmap.h_icon_star_2);
                    subViewHolder.getFourStars().setImageResource(R.mipmap.h_icon_star_2);
                    subViewHolder.getFiveStars().setImageResource(R.mipmap.h_icon_star_2);
                    break;
                case 0:
                    subViewHolder.getOneStars().setImageResource(R.mipmap.h_icon_star_1);
                    subViewHolder.getTwoStars().setImageResource(R.mipmap.h_icon_star_1);
                    subViewHolder.getThreeStars().setImageResource(R.mipmap.h_icon_star_1);
                    subViewHolder.getFourStars().setImageResource(R.mipmap.h_icon_star_1);
                    subViewHolder.getFiveStars().setImageResource(R.mipmap.h_icon_star_1);
                    break;
            }
        }


        return convertView;
    }


    /**
     * Caches the row's child views after the first inflation, so getView only looks them up on the
     * slow path.
     */
    public class SubViewHolder {

        private RelativeLayout course_subietm_rela;
        private TextView course_subitem_tage;
        private ImageView course_sub_item_notice;
        private TextView coursesub_course;
        private TextView coursesub_time;
        private TextView coursesub_name;
        private TextView coursesub_comment;
        private TextView coursesub_live;
        private ImageView course_sub_status;
        private TextView coursesub_handout;
        private TextView coursesub_operation;
        private RelativeLayout course_item_comment;
        private RelativeLayout course_item_operation;
        private RelativeLayout course_item_handout;
        private TextView course_item_down;
        private RelativeLayout pcourse_item_rela;
        private ImageView course_subitem_status;
        private ImageView course_subitem_img;
        private ImageView one_stars;
        private ImageView two_stars;
        private ImageView three_stars;
        private ImageView four_stars;
        private ImageView five_stars;
        private TextView comment_score;

        public TextView getCoursesubCourse() {
            return coursesub_course;
        }

        /**
         * Each setter stores the view and returns the same reference, which callers here ignore.
         */
        public TextView setCoursesubCourse(TextView coursesub_course) {
            this.coursesub_course = coursesub_course;
            return coursesub_course;
        }

        public TextView getCoursesubTime() {
            return coursesub_time;
        }

        public TextView setCoursesubTime(TextView coursesub_time) {
            this.coursesub_time = coursesub_time;
            return coursesub_time;
        }

        public TextView getCoursesubName() {
            return coursesub_name;
        }

        public TextView setCoursesubName(TextView coursesub_name) {
            this.coursesub_name = coursesub_name;
            return coursesub_name;
        }

        public TextView setCoursesubComment(TextView coursesub_comment) {
            this.coursesub_comment = coursesub_comment;
            return coursesub_comment;
        }

        public TextView getCoursesubLive() {
            return coursesub_live;
        }

        public TextView setCoursesubLive(TextView coursesub_live) {
            this.coursesub_live = coursesub_live;
            return coursesub_live;
        }

        public ImageView getCourseSubStatus() {
            return course_sub_status;
        }

        public ImageView setCourseSubStatus(ImageView course_sub_status) {
            this.course_sub_status = course_sub_status;
            return course_sub_status;
        }

        public TextView getCoursesubHandout() {
            return coursesub_handout;
        }

        public TextView setCoursesubHandout(TextView coursesub_handout) {
            this.coursesub_handout = coursesub_handout;
            return coursesub_handout;
        }

        public TextView getCoursesubOperation() {
            return coursesub_operation;
        }

        public TextView setCoursesubOperation(TextView coursesub_operation) {
            this.coursesub_operation = coursesub_operation;
            return coursesub_operation;
        }

        public RelativeLayout getCourseItemComment() {
            return course_item_comment;
        }

        public RelativeLayout setCourseItemComment(RelativeLayout course_item_comment) {
            this.course_item_comment = course_item_comment;
            return course_item_comment;
        }

        public RelativeLayout getCourseItemOperation() {
            return course_item_operation;
        }

        public RelativeLayout setCourseItemOperation(RelativeLayout course_item_operation) {
            this.course_item_operation = course_item_operation;
            return course_item_operation;
        }

        public RelativeLayout getCourseItemHandout() {
            return course_item_handout;
        }

        public RelativeLayout setCourseItemHandout(RelativeLayout course_item_handout) {
            this.course_item_handout = course_item_handout;
            return course_item_handout;
        }

        public TextView getCourseItemDown() {
            return course_item_down;
        }

        public TextView setCourseItemDown(TextView course_item_down) {
            this.course_item_down = course_item_down;
            return course_item_down;
        }

        public RelativeLayout setPcourseItemRela(RelativeLayout pcourse_item_rela) {
            this.pcourse_item_rela = pcourse_item_rela;
            return pcourse_item_rela;
        }

        public ImageView getCourseSubitemStatus() {
            return course_subitem_status;
        }

        public ImageView setCourseSubitemStatus(ImageView course_subitem_status) {
            this.course_subitem_status = course_subitem_status;
            return course_subitem_status;
        }

        public ImageView getCourseSubitemImg() {
            return course_subitem_img;
        }

        public ImageView setCourseSubitemImg(ImageView course_subitem_img) {
            this.course_subitem_img = course_subitem_img;
            return course_subitem_img;
        }

        public ImageView getOneStars() {
            return one_stars;
        }

        public ImageView setOneStars(ImageView one_stars) {
            this.one_stars = one_stars;
            return one_stars;
        }

        public ImageView getTwoStars() {
            return two_stars;
        }

        public ImageView setTwoStars(ImageView two_stars) {
            this.two_stars = two_stars;
            return two_stars;
        }

        public ImageView getThreeStars() {
            return three_stars;
        }

        public ImageView setThreeStars(ImageView three_stars) {
            this.three_stars = three_stars;
            return three_stars;
        }

        public ImageView getFourStars() {
            return four_stars;
        }

        public ImageView setFourStars(ImageView four_stars) {
            this.four_stars = four_stars;
            return four_stars;
        }

        public ImageView getFiveStars() {
            return five_stars;
        }

        public ImageView setFiveStars(ImageView five_stars) {
            this.five_stars = five_stars;
            return five_stars;
        }


        public TextView getCommentScore() {
            return comment_score;
        }

        public TextView setCommentScore(TextView comment_score) {
            this.comment_score = comment_score;
            return comment_score;
        }

        public RelativeLayout setCourseSubietmRela(RelativeLayout course_subietm_rela) {
            this.course_subietm_rela = course_subietm_rela;
            return course_subietm_rela;
        }

        public TextView getCourseSubitemTage() {
            return course_subitem_tage;
        }

        public TextView setCourseSubitemTage(TextView course_subitem_tage) {
            this.course_subitem_tage = course_subitem_tage;
            return course_subitem_tage;
        }

        public ImageView getCourseSubItemNotice() {
            return course_sub_item_notice;
        }

        public ImageView setCourseSubItemNotice(ImageView course_sub_item_notice) {
            this.course_sub_item_notice = course_sub_item_notice;
            return course_sub_item_notice;
        }


    }

    /**
     * Unlike getList, returns the raw displayed list, which may be null before any adapter is
     * constructed.
     */
    public static List getDisplayList() {
        return list;
    }

    /**
     * Static accessors that expose an instance's private context, tag and preferences helper to
     * other code through the instance passed in.
     */
    public static Context getContext(MyCourseSubAdapter myCourseSubAdapter) {
        return myCourseSubAdapter.context;
    }

    public static String getTag(MyCourseSubAdapter myCourseSubAdapter) {
        return myCourseSubAdapter.TAG;
    }

    public static SPUtils getSpUtils(MyCourseSubAdapter myCourseSubAdapter) {
        return myCourseSubAdapter.spUtils;
    }


}
