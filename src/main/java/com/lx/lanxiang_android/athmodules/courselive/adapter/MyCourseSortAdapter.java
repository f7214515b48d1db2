/*
 * Binds a two-level course schedule to an ExpandableListView: each group is a title string from
 * parentList, and its children are the lessons at the same index in childData, so both lists must
 * stay the same length and in the same order. getGroupView marks the group that holds the lesson
 * flagged as last played. getChildView fills a recycled ChildHold row with the lesson's time,
 * teacher, download and live state, handout and homework entries, and rating stars. Click
 * listeners attached during binding open the comment, handout or question screens; the homework
 * one does so only after a paper metadata request succeeds. Download state comes from the shared
 * DownloadTaskManager, and the evaluation toggle and user id come from SPUtils.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lx.lanxiang_android.athmodules.mycourse.util.DownloadTaskManager;
import com.lx.lanxiang_android.athmodules.mycourse.util.RoundBackgroundSpan;
import com.lx.lanxiang_android.athmodules.mycourse.view.CircularProgressView;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the caller's list objects themselves, not copies, so edits the caller makes to them are
 * what the next bind reads. Every group index used by the list must be valid in both parentList
 * and childData.
 */
public class MyCourseSortAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Group titles; the title at index i heads the lessons in childData at index i.
     */
    private final ArrayList<String> parentList;
    /**
     * One lesson list per group; getChildrenCount returns that list's size, so every entry must be
     * a non-null list.
     */
    private final ArrayList<List<MyCourseSubBeans.DataBean>> childData;
    /**
     * Source of the evaluation toggle read on each child bind and of the user id sent with the
     * homework request.
     */
    private SPUtils spUtils;
    /**
     * Static, so every adapter instance shares it. Each child bind whose teacher list parses
     * appends that teacher's nick name. The same name is added again whenever a row is rebound,
     * for example as it scrolls back into view.
     */
    private static List<String> stringList;

    /**
     * Replaces the shared static list, so constructing another adapter discards names gathered by
     * an earlier one.
     */
    public MyCourseSortAdapter(Context context, ArrayList<String> parentList, ArrayList<List<MyCourseSubBeans.DataBean>> childData) {
        this.context = context;
        this.parentList = parentList;
        this.childData = childData;
        stringList = new ArrayList<>();
        spUtils = new SPUtils(context);
    }


    /**
     * Returns the lesson bean; positions outside either list throw IndexOutOfBoundsException from
     * the list.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childData.get(groupPosition).get(childPosition);
    }

    /**
     * The id is the child's position inside its group, so the same lesson gets a different id if
     * its group list is reordered.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * On a new row, inflates the layout and caches every view in a ChildHold stored as the tag; on
     * a recycled row, reads that holder back. It then rebinds every field from the lesson bean.
     * Because rows are reused, a branch that changes a view has to be balanced by one that resets
     * it, or the previous lesson's state shows through. All binding sits in a try that catches any
     * Exception, so a null field or an unparsable number stops binding at that step and leaves the
     * later views as the recycled row had them.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHold childHold;
        if (convertView == null) {
            childHold = new ChildHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_course_child, null);
            // Each setter stores the found view in the holder. The generic findViewById takes its
            // type from the setter's parameter, so a layout id whose view has another type fails
            // at run time with ClassCastException.
            childHold.setCoursesubCourse(childHold, convertView.findViewById(R.id.coursesub_course));
            //课程时间
            childHold.setCoursesubTime(childHold, convertView.findViewById(R.id.coursesub_time));
            //课程老师
            childHold.setCoursesubName(childHold, convertView.findViewById(R.id.coursesub_name));
            //评论区域
            childHold.setCoursesubComment(childHold, convertView.findViewById(R.id.coursesub_comment));
            childHold.setCoursesubLive(childHold, convertView.findViewById(R.id.coursesub_live));
            childHold.setCoursesubHandout(childHold, convertView.findViewById(R.id.coursesub_handout));
            childHold.setCoursesubOperation(childHold, convertView.findViewById(R.id.coursesub_operation));
            childHold.setCourseItemComment(childHold, convertView.findViewById(R.id.course_item_comment));
            childHold.setCourseItemOperation(childHold, convertView.findViewById(R.id.course_item_operation));
            childHold.setCourseItemHandout(childHold, convertView.findViewById(R.id.course_item_handout));
            childHold.setCourseItemDown(childHold, convertView.findViewById(R.id.course_item_down));
            childHold.setCourseItemDowns(childHold, convertView.findViewById(R.id.course_item_downs));
            childHold.setPcourseItemRela(childHold, convertView.findViewById(R.id.pcourse_item_rela));
            childHold.setCourseSubitemStatus(childHold, convertView.findViewById(R.id.course_subitem_status));
            childHold.setCourseSubitemImg(childHold, convertView.findViewById(R.id.course_subitem_img));
            childHold.setOneStars(childHold, convertView.findViewById(R.id.one_stars));
            childHold.setTwoStars(childHold, convertView.findViewById(R.id.two_stars));
            childHold.setThreeStars(childHold, convertView.findViewById(R.id.three_stars));
            childHold.setFourStars(childHold, convertView.findViewById(R.id.four_stars));
            childHold.setFiveStars(childHold, convertView.findViewById(R.id.five_stars));
            childHold.setCommentScore(childHold, convertView.findViewById(R.id.comment_score));
            childHold.setCourseSubietmRela(childHold, convertView.findViewById(R.id.course_subietm_rela));
            childHold.setCourseSubitemTage(childHold, convertView.findViewById(R.id.course_subitem_tage));
            childHold.setCourseSubItemNotice(childHold, convertView.findViewById(R.id.course_sub_item_notice));
            childHold.setSheduleNum(childHold, convertView.findViewById(R.id.shedule_num));
            childHold.setLastLearn(childHold, convertView.findViewById(R.id.last_learn));
            childHold.setCommentOverview(childHold, convertView.findViewById(R.id.comment_overview));
            childHold.setPlaySpeed(childHold, convertView.findViewById(R.id.play_speed));
            childHold.setPlayParent(childHold, convertView.findViewById(R.id.play_parent));
            // The recycled branch depends on every convertView passed back having been created
            // here with a ChildHold tag.
            convertView.setTag(childHold);
        } else {
            childHold = (ChildHold) convertView.getTag();
        }
        try {
            // Looked up inside the try, so a bad position is caught and logged instead of crashing
            // the list.
            final MyCourseSubBeans.DataBean dataBean = childData.get(groupPosition).get(childPosition);
            // When the toggle is on, the comment area and its overview become visible. This call
            // never hides them, so with the toggle off they keep whatever visibility the layout or
            // an earlier bind gave them.
            if (spUtils.getEvaTeacher()) {
                childHold.getCourseItemComment(childHold).setVisibility(View.VISIBLE);
                childHold.getCommentOverview(childHold).setVisibility(View.VISIBLE);
            }
            /*课的日期*/
            String beginTime = dataBean.getTime_tips();
            childHold.getCoursesubTime(childHold).setText(beginTime);
            // Only the string "1" shows the last-learned marker; any other value hides it, which
            // also clears the marker on a recycled row. A null flag throws at equals and ends
            // binding through the outer catch.
            if (dataBean.getIs_last_play().equals("1")) {
                childHold.getLastLearn(childHold).setVisibility(View.VISIBLE);
            } else {
                childHold.getLastLearn(childHold).setVisibility(View.GONE);
            }
            /*老师简介*/
            final String teacherIntro = dataBean.getTeachers_intro();
            // Shows the raw ratio as a percentage label; for example, a play ratio of "45" reads
            // "观看至45%".
            childHold.getCourseSubitemTage(childHold).setText("观看至" + dataBean.getPlay_ratio() + "%");
            int mark = dataBean.getSwitch_flag();
            // The bit test is true only when every bit of APP.INCLASS_FLAG_NO_VIDEO is set in
            // switch_flag; in that case the progress container is hidden and the ring is left
            // untouched. Otherwise play_ratio must parse as an integer: "45" sets progress to 45,
            // while a value such as "45.5" throws NumberFormatException, which the outer catch
            // swallows, so the rest of the row is not bound.
            if ((mark & APP.INCLASS_FLAG_NO_VIDEO) == APP.INCLASS_FLAG_NO_VIDEO) {
                childHold.getPlayParent(childHold).setVisibility(View.GONE);
            } else {
                childHold.getPlayParent(childHold).setVisibility(View.VISIBLE);
                childHold.getPlaySpeed(childHold).setProgress(Integer.parseInt(dataBean.getPlay_ratio()));
            }
            try {
                // teachers_intro is expected to be a JSON array, and only its first element is
                // used. An empty or malformed array throws JSONException. That clears the teacher
                // name, the avatar and the comment click listener for this row.
                JSONArray jsonArray = new JSONArray(teacherIntro);
                Object o = jsonArray.get(0);
                // The first element is turned back into text with String.valueOf and mapped by
                // fastjson onto TeacherIntroBeans.
                final TeacherIntroBeans teacherIntroBeans = JSON.parseObject(String.valueOf(o), TeacherIntroBeans.class);
                stringList.add(teacherIntroBeans.getNick_name());
                // Read here so the comment listener below can choose its behaviour. A null status
                // throws NullPointerException at equals; that is not a JSONException, so it
                // bypasses the local catch and ends binding in the outer one.
                final String liveStatus = dataBean.getZhibo_status();
                // A null or empty nick name hides the name view; otherwise the view is shown again
                // and its text is replaced, so a recycled row never keeps the previous teacher's
                // name.
                if (TextUtils.isEmpty(teacherIntroBeans.getNick_name())) {
                    childHold.getCoursesubName(childHold).setVisibility(View.GONE);
                } else {
                    childHold.getCoursesubName(childHold).setVisibility(View.VISIBLE);
                    childHold.getCoursesubName(childHold).setText(teacherIntroBeans.getNick_name());
                }
                // Loads the avatar as a bitmap, shows the mipmap placeholder while loading, and
                // crops the result to a circle with GlideCircleTransform before placing it in the
                // row's image view.
                Glide.with(context).asBitmap().load(teacherIntroBeans.getHead_url()).placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(context)).into(childHold.getCourseSubitemImg(childHold));
                /*评论模块*/
                if (liveStatus.equals("1")) {
                    childHold.getCourseItemComment(childHold).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.showfToast(MyCourseSortAdapter.this.context, "该课程尚未开播，无法评论!");
                        }
                    });
                } else {
                    childHold.getCourseItemComment(childHold).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // course_id carries the lesson id and id carries the teacher id; type
                            // is always "2". The listener captures dataBean and the teacher bean,
                            // so it sends the values they hold when the user clicks.
                            Intent intent = new Intent(context, CommentActivity.class);
                            intent.putExtra("name", dataBean.getCourse_name());
                            intent.putExtra("course_id", dataBean.getId());
                            intent.putExtra("begin_time", dataBean.getBegin_time());
                            intent.putExtra("end_time", dataBean.getEnd_time());
                            intent.putExtra("score", dataBean.getComment_score());
                            intent.putExtra("count", dataBean.getComment_count());
                            intent.putExtra("type", "2");
                            intent.putExtra("id", teacherIntroBeans.getId());
                            intent.putExtra("headimg", teacherIntroBeans.getHead_url());
                            context.startActivity(intent);
                        }
                    });
                }
            } catch (JSONException e) {
                // Clearing the Glide request cancels any load still pending into this recycled
                // image view. Without it, an earlier row's avatar could arrive after the
                // placeholder is set and replace it.
                childHold.getCoursesubName(childHold).setVisibility(View.GONE);
                Glide.with(context).clear(childHold.getCourseSubitemImg(childHold));
                childHold.getCourseSubitemImg(childHold).setImageResource(R.mipmap.mrtx_photo2);
                childHold.getCourseItemComment(childHold).setOnClickListener(null);
                e.printStackTrace();
            }
            /*下载相关*/
            boolean isDownload = DownloadTaskManager.getDownloadTaskManager().init(context).isDownload(dataBean);
            if (isDownload) {
                // The schedule number is the 1-based position within the group, so the first child
                // shows "1".
                childHold.getSheduleNum(childHold).setText((childPosition + 1) + "");
                if (!TextUtils.isEmpty(dataBean.getCard_tag())) {
                    String downloadStr = dataBean.getCard_tag();
                    // With a card tag of two characters, the text is the three-character prefix,
                    // two spaces, the tag, two spaces and the name. The prefix span covers [0,3)
                    // and the tag span starts at 3 + 2 = 5 and ends at 5 + 2 = 7. Those offsets
                    // are correct only while the prefix stays three characters followed by exactly
                    // two spaces.
                    String frontStr = "已下载" + "  " + dataBean.getCard_tag() + "  " + dataBean.getCourse_name();
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(frontStr);
                    // The tag span uses the live_ident colour with white, and the prefix span uses
                    // course_download for both colours. Both are sized with dp2px(13) and differ
                    // in their last boolean argument.
                    RoundBackgroundSpan woundBackgroundSpan = new RoundBackgroundSpan(context.getResources().getColor(R.color.live_ident), context.getResources().getColor(R.color.white), DensityUtil.dp2px(13), 6, 8, false);
                    spannableStringBuilder.setSpan(woundBackgroundSpan, 5, 5 + downloadStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    RoundBackgroundSpan woundBackgroundSpandeep = new RoundBackgroundSpan(context.getResources().getColor(R.color.course_download), context.getResources().getColor(R.color.course_download), DensityUtil.dp2px(13), 6, 8, true);
                    spannableStringBuilder.setSpan(woundBackgroundSpandeep, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    childHold.getCoursesubCourse(childHold).setText(spannableStringBuilder);
                } else {
                    // Without a tag, only the three-character prefix gets a span, [0,3), and the
                    // name follows after two spaces.
                    String downloadedTitle = "已下载" + "  " + dataBean.getCourse_name();
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(downloadedTitle);
                    RoundBackgroundSpan woundBackgroundSpan = new RoundBackgroundSpan(context.getResources().getColor(R.color.course_download), context.getResources().getColor(R.color.course_download), DensityUtil.dp2px(13), 6, 8, true);
                    spannableStringBuilder.setSpan(woundBackgroundSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    childHold.getCoursesubCourse(childHold).setText(spannableStringBuilder);
                }
            } else {
                childHold.getSheduleNum(childHold).setText((childPosition + 1) + "");
                // Hides the download item for lessons that are not downloaded. The downloaded
                // branch above does not change this view's visibility.
                childHold.getCourseItemDown(childHold).setVisibility(View.GONE);
                if (!TextUtils.isEmpty(dataBean.getCard_tag())) {
                    // The tag, one space, then the name. The span covers only the tag, so a
                    // two-character tag gets [0,2).
                    String beginStr = dataBean.getCard_tag() + " " + dataBean.getCourse_name();
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(beginStr);
                    RoundBackgroundSpan woundBackgroundSpan = new RoundBackgroundSpan(context.getResources().getColor(R.color.live_ident), context.getResources().getColor(R.color.white), DensityUtil.dp2px(13), 6, 8, false);
                    spannableStringBuilder.setSpan(woundBackgroundSpan, 0, dataBean.getCard_tag().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    childHold.getCoursesubCourse(childHold).setText(spannableStringBuilder);
                } else {
                    // A plain string with no spans, which also replaces any spanned title left on
                    // a recycled row.
                    childHold.getCoursesubCourse(childHold).setText(dataBean.getCourse_name());
                }
            }
            // Status is mapped in two steps: the string becomes 0, 1 or 2, and that number then
            // picks the label and background. An unrecognised status keeps num at -1 and falls to
            // the default case, which leaves the label and background as the recycled row had
            // them. A null status throws in the string switch and ends binding through the outer
            // catch.
            String zhibo_status = dataBean.getZhibo_status();
            int num = -1;
            switch (zhibo_status) {
                case "1":    //未开播
                    num = 0;
                    break;
                case "2":    //直播中
                    num = 1;
                    break;
                case "3":    //回放课
                    num = 2;
                    break;
            }
            switch (num) {
                case 0:
                    // Not started: gray background, "未开课" label, and the status image switched to
                    // the gray icon.
                    childHold.getCoursesubLive(childHold).setBackground(context.getResources().getDrawable(R.drawable.mycourse_subgray));
                    childHold.getCoursesubLive(childHold).setText("未开课");
                    childHold.getCourseSubitemStatus(childHold).setVisibility(View.VISIBLE);
                    childHold.getCourseSubitemStatus(childHold).setImageResource(R.mipmap.grayxx);
                    break;
                case 1:
                    // Live: red background with the "直播中" label.
                    childHold.getCoursesubLive(childHold).setText("直播中");
                    childHold.getCoursesubLive(childHold).setBackground(context.getResources().getDrawable(R.drawable.mycourse_subred));
                    break;
                case 2:
                    // Replay: orange background with the "回放课" label.
                    childHold.getCoursesubLive(childHold).setBackground(context.getResources().getDrawable(R.drawable.mycourse_suborge));
                    childHold.getCoursesubLive(childHold).setText("回放课");
                    break;
                default:
                    break;
            }
            final String is_new_notice = dataBean.getNotice_red_dot();
            // The notice dot is shown only for "1" and hidden for any other value; a null value
            // throws at equals.
            if (is_new_notice.equals("1")) {
                childHold.getCourseSubItemNotice(childHold).setVisibility(View.VISIBLE);
            } else {
                childHold.getCourseSubItemNotice(childHold).setVisibility(View.GONE);
            }
            //判断课件跳转 控制课件布局显示
            String file_json = dataBean.getFile_json();
            final String redDotFileIds = dataBean.getRed_dot_file_ids();
            // A file_json shorter than three characters counts as no handout. For example, "[]"
            // has length 2, so the row shows "暂无讲义" in the half-gray colour and the handout entry
            // is hidden.
            if (file_json.length() < 3) {
                childHold.getCoursesubHandout(childHold).setTextColor(context.getResources().getColor(R.color.bg_half_55));
                childHold.getCoursesubHandout(childHold).setText("暂无讲义");
                childHold.getCourseItemHandout(childHold).setVisibility(View.GONE);
                childHold.getCoursesubHandout(childHold).setEnabled(false);
            } else {
                // A handout exists: the text switches to the dark colour, the entry is shown and
                // its label becomes "讲义".
                childHold.getCoursesubHandout(childHold).setTextColor(context.getResources().getColor(R.color.bg_examresult_black));
                childHold.getCourseItemHandout(childHold).setVisibility(View.VISIBLE);
                childHold.getCoursesubHandout(childHold).setText("讲义");
            }
            // The listener is attached on every bind, whether or not the entry is visible. At
            // click time it reads file_json again and opens HandoutActivity only when the length
            // is over 3. The activity is started from APP.activity, not from the adapter's
            // context.
            childHold.getCourseItemHandout(childHold).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataBean.getFile_json().length() > 3) {
                        Intent intent = new Intent(context, HandoutActivity.class);
                        intent.putExtra("file_json", dataBean.getFile_json());
                        intent.putExtra("red_dot_file_ids", redDotFileIds);
                        APP.activity.startActivity(intent);
                    }
                }
            });
            //判断试题跳转  作业（考试的样式）
            if (dataBean.getPaper_id().equals("0")) {
                childHold.getCoursesubOperation(childHold).setTextColor(context.getResources().getColor(R.color.bg_half_55));
                childHold.getCourseItemOperation(childHold).setVisibility(View.GONE);
            } else {
                childHold.getCoursesubOperation(childHold).setTextColor(context.getResources().getColor(R.color.bg_table_bar_night));
                childHold.getCourseItemOperation(childHold).setVisibility(View.VISIBLE);
            }
            childHold.getCourseItemOperation(childHold).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A TreeMap holds its keys in sorted order. Here it contains only paper_id,
                    // and it is passed with the matching key array to PhoneInfo.getSign to build
                    // the request signature.
                    TreeMap map = new TreeMap<>();
                    map.put("paper_id", dataBean.getPaper_id());
                    String sign = PhoneInfo.getSign(new String[]{"paper_id"}, map);
                    // Sends the paper id, the signature and the stored user id; the callback's
                    // success method receives the raw response text.
                    Obtain.getPaperMeta(dataBean.getPaper_id(), sign, spUtils.getUserID(), new NewUrlCallback() {
                        @Override
                        public void success(String data) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // getString and getJSONObject throw JSONException when a key is
                                // missing; that is logged below, and no screen or message appears.
                                String status = jsonObject.getString("status");
                                // Only a status of "0" continues; any other status ends silently.
                                if (status.equals("0")) {
                                    JSONObject dataJson = jsonObject.getJSONObject("data");
                                    String type = dataJson.getString("type");
                                    String json_file_url = dataJson.getString("json_file_url");
                                    String paper_id = dataJson.getString("id");
                                    // The whole response is parsed again by fastjson into ErBeans,
                                    // and its status decides between opening the question screen
                                    // and showing the "暂无作业" toast.
                                    ErBeans errBeans = JSON.parseObject(data, ErBeans.class);
                                    if (errBeans.getStatus() == 0) {
                                        // The paper id, type and json_file_url come from the
                                        // response's data object, not from the lesson bean;
                                        // question is always "2".
                                        Intent intent = new Intent(context, QuestionActivity.class);
                                        intent.putExtra("id", paper_id);
                                        intent.putExtra("type", type);
                                        intent.putExtra("url", json_file_url);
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

                        // Request errors are ignored, so a failed call leaves the user with no
                        // feedback.
                        @Override
                        public void error(int status, String msg) {

                        }
                    });
                }
            });
            // A null or empty score and "0.0" display "无评分". Only a null or empty score skips the
            // star update below.
            if (TextUtils.isEmpty(dataBean.getComment_score())) {
                childHold.getCommentScore(childHold).setText("无评分");
            } else {
                if (dataBean.getComment_score().equals("0.0")) {
                    childHold.getCommentScore(childHold).setText("无评分");
                } else {
                    childHold.getCommentScore(childHold).setText(dataBean.getComment_score() + "分");
                }
                // The cast truncates toward zero: "4.8" becomes 4, which fills two stars, and
                // "0.0" becomes 0, which leaves all five empty. A whole number above 10 or below 0
                // hits the default case, so the stars keep the icons the recycled row had. A
                // non-numeric score throws NumberFormatException, which also skips hiding the
                // status image at the end of the try.
                int score = (int) Double.parseDouble(dataBean.getComment_score());
                // Each filled star covers two whole points: 1-2 light one star, 3-4 two, 5-6
                // three, 7-8 four and 9-10 all five. h_icon_star_2 is the filled icon and
                // h_icon_star_1 the empty one.
                switch (score) {
                    case 0:
                        childHold.getOneStars(childHold).setImageResource(R.mipmap.h_icon_star_1);
                        childHold.getTwoStars(childHold).setImageResource(R.mipmap.h_icon_star_1);
                        childHold.getThreeStars(childHold).setImageResource(R.mipmap.h_icon_star_1);
                        childHold.getFourStars(childHold).setImageResource(R.mipmap.h_icon_star_1);
                        childHold.getFiveStars(childHold).setImageResource(R.mipmap.h_icon_star_1);
                        break;
                    case 1:
                    case 2:
                        childHold.getOneStars(childHold).setImageResource(R.mipmap.h_icon_star_2);
                        childHold.getTwoStars(childHold).setImageResource(R.mipmap.h_icon_star_1);
                        childHold.getThreeStars(childHold).setImageResource(R.mipmap.h_icon_star_1);
                        childHold.getFourStars(childHold).setImageResource(R.mipmap.h_icon_star_1);
                        childHold.getFiveStars(childHold).setImageResource(R.mipmap.h_icon_star_1);
                        break;
                    case 3:
                    case 4:
                        childHold.getOneStars(childHold).setImageResource(R.mipmap.h_icon_star_2);
                        childHold.getTwoStars(childHold).setImageResource(R.mipmap.h_icon_star_2);
                        childHold.getThreeStars(childHold).setImageResource(R.mipmap.h_icon_star_1);
                        childHold.getFourStars(childHold).setImageResource(R.mipmap.h_icon_star_1);
                        childHold.getFiveStars(childHold).setImageResource(R.mipmap.h_icon_star_1);
                        break;
                    case 5:
                    case 6:
                        childHold.getOneStars(childHold).setImageResource(R.mipmap.h_icon_star_2);
                        childHold.getTwoStars(childHold).setImageResource(R.mipmap.h_icon_star_2);
                        childHold.getThreeStars(childHold).setImageResource(R.mipmap.h_icon_star_2);
                        childHold.getFourStars(childHold).setImageResource(R.mipmap.h_icon_star_1);
                        childHold.getFiveStars(childHold).setImageResource(R.mipmap.h_icon_star_1);
                        break;
                    case 7:
                    case 8:
                        childHold.getOneStars(childHold).setImageResource(R.mipmap.h_icon_star_2);
                        childHold.getTwoStars(childHold).setImageResource(R.mipmap.h_icon_star_2);
                        childHold.getThreeStars(childHold).setImageResource(R.mipmap.h_icon_star_2);
                        childHold.getFourStars(childHold).setImageResource(R.mipmap.h_icon_star_2);
                        childHold.getFiveStars(childHold).setImageResource(R.mipmap.h_icon_star_1);
                        break;
                    case 9:
                    case 10:
                        childHold.getOneStars(childHold).setImageResource(R.mipmap.h_icon_star_2);
                        childHold.getTwoStars(childHold).setImageResource(R.mipmap.h_icon_star_2);
                        childHold.getThreeStars(childHold).setImageResource(R.mipmap.h_icon_star_2);
                        childHold.getFourStars(childHold).setImageResource(R.mipmap.h_icon_star_2);
                        childHold.getFiveStars(childHold).setImageResource(R.mipmap.h_icon_star_2);
                        break;
                    default:
                        break;
                }
            }
            // Runs last, so every row that binds without an exception ends with the status image
            // hidden.
            childHold.getCourseSubitemStatus(childHold).setVisibility(View.GONE);
        } catch (Exception e) {
            // The exception is only logged; convertView is still returned so the list can keep
            // drawing, possibly with views from the recycled row's earlier lesson.
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null entry in childData for this group throws NullPointerException here.
        return childData.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // The group count comes from parentList alone, so childData needs at least as many entries
        // or child lookups fail.
        return parentList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is the group's position.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Uses the same recycling scheme as the child rows, with a GroupHold stored as the row's
        // tag.
        GroupHold groupHold;
        if (convertView == null) {
            groupHold = new GroupHold();
            // Inflated without a parent view group; the holder set as the tag below is what the
            // recycled branch reads back.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mycourse_group, null);
            groupHold.title = convertView.findViewById(R.id.group);
            groupHold.lastLearnIcon = convertView.findViewById(R.id.last_learn);
            groupHold.indicator = convertView.findViewById(R.id.group_item_Indicator);
            convertView.setTag(groupHold);
        } else {
            groupHold = (GroupHold) convertView.getTag();
        }
        // mark becomes groupPosition once any lesson in this group has is_last_play "1", and the
        // labeled break stops the scan at the first match. A null flag throws here, and this
        // method does not catch it.
        int mark = -1;
        type:
        for (int i = 0; i < childData.get(groupPosition).size(); i++) {
            if (childData.get(groupPosition).get(i).getIs_last_play().equals("1")) {
                mark = groupPosition;
                break type;
            }
        }
        // Visibility depends only on mark: the icon is shown when this group contains the
        // last-played lesson and hidden otherwise, which also resets recycled headers.
        for (int i = 0; i < parentList.size(); i++) {
            if (mark == groupPosition) {
                groupHold.lastLearnIcon.setVisibility(View.VISIBLE);
            } else {
                groupHold.lastLearnIcon.setVisibility(View.GONE);
            }
        }
        // The title is set on every bind, replacing the text a recycled header showed.
        String parent1 = parentList.get(groupPosition);
        groupHold.title.setText(parent1);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Every child is reported selectable, so child click events are delivered for all rows.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Views cached for one group header; the indicator view is stored, but this adapter does not
     * change it while binding.
     */
    public class GroupHold {
        public TextView title;
        public ImageView indicator;
        public ImageView lastLearnIcon;
    }

    /**
     * Caches the child row's views so a recycled row skips findViewById. The accessors are static
     * and take the holder as their first argument. Each setter stores the view and returns that
     * same view, so a call can be used inline.
     */
    public class ChildHold {
        /**
         * Title view; it receives spanned text in the downloaded and tagged cases and plain text
         * otherwise.
         */
        private TextView coursesubCourse;
        private TextView coursesubTime;
        private TextView coursesubName;
        private TextView coursesubComment;
        private TextView coursesubLive;
        private TextView coursesubHandout;
        private TextView coursesubOperation;

        /**
         * Clickable containers for the comment, homework and handout entries; their listeners are
         * replaced on each bind.
         */
        private RelativeLayout courseItemComment;
        private RelativeLayout courseItemOperation;
        private RelativeLayout courseItemHandout;
        private TextView courseItemDown;
        private TextView courseItemDowns;
        private RelativeLayout pcourseItemRela;
        /**
         * Status image; only the not-started case sets its gray icon, and the end of a successful
         * bind hides it.
         */
        private ImageView courseSubitemStatus;
        /**
         * Avatar view targeted by Glide, and cleared on the teacher-parse failure path.
         */
        private ImageView courseSubitemImg;
        /**
         * The five rating star slots, updated together by the score switch during binding.
         */
        private ImageView oneStars;
        private ImageView twoStars;
        private ImageView threeStars;
        private ImageView fourStars;
        private ImageView fiveStars;
        /**
         * Shows either "无评分" or the score with the "分" suffix.
         */
        private TextView commentScore;
        private RelativeLayout courseSubietmRela;
        private TextView courseSubitemTage;
        /**
         * Notice dot, shown only when the lesson's red-dot flag is "1".
         */
        private ImageView courseSubItemNotice;
        /**
         * 1-based position of the lesson within its group.
         */
        private TextView sheduleNum;
        /**
         * Last-learned marker on the child row, separate from the icon of the same id in the group
         * header layout.
         */
        private ImageView lastLearn;
        /**
         * Comment overview container; binding only ever makes it visible, and only when the
         * evaluation toggle is on.
         */
        private LinearLayout commentOverview;
        /**
         * Circular progress ring fed with the integer play ratio when the lesson has video.
         */
        private CircularProgressView playSpeed;
        /**
         * Container of the progress ring, hidden when the no-video flag bits are all set.
         */
        private RelativeLayout playParent;

        public static RelativeLayout setCourseSubietmRela(ChildHold childHold, RelativeLayout convertView) {
            childHold.courseSubietmRela = convertView;
            return convertView;
        }

        public static TextView getCourseSubitemTage(ChildHold childHold) {
            return childHold.courseSubitemTage;
        }

        public static TextView setCourseSubitemTage(ChildHold childHold, TextView convertView) {
            childHold.courseSubitemTage = convertView;
            return convertView;
        }

        public static ImageView getCourseSubItemNotice(ChildHold childHold) {
            return childHold.courseSubItemNotice;
        }

        public static ImageView setCourseSubItemNotice(ChildHold childHold, ImageView convertView) {
            childHold.courseSubItemNotice = convertView;
            return convertView;
        }

        public static TextView getSheduleNum(ChildHold childHold) {
            return childHold.sheduleNum;
        }

        public static TextView setSheduleNum(ChildHold childHold, TextView convertView) {
            childHold.sheduleNum = convertView;
            return convertView;
        }

        public static ImageView getLastLearn(ChildHold childHold) {
            return childHold.lastLearn;
        }

        public static ImageView setLastLearn(ChildHold childHold, ImageView convertView) {
            childHold.lastLearn = convertView;
            return convertView;
        }

        public static LinearLayout getCommentOverview(ChildHold childHold) {
            return childHold.commentOverview;
        }

        public static LinearLayout setCommentOverview(ChildHold childHold, LinearLayout convertView) {
            childHold.commentOverview = convertView;
            return convertView;
        }

        /**
         * Returns the ring so binding can set its progress from play_ratio.
         */
        public static CircularProgressView getPlaySpeed(ChildHold childHold) {
            return childHold.playSpeed;
        }

        public static CircularProgressView setPlaySpeed(ChildHold childHold, CircularProgressView convertView) {
            childHold.playSpeed = convertView;
            return convertView;
        }

        public static RelativeLayout getPlayParent(ChildHold childHold) {
            return childHold.playParent;
        }

        public static RelativeLayout setPlayParent(ChildHold childHold, RelativeLayout convertView) {
            childHold.playParent = convertView;
            return convertView;
        }

        public static TextView setCoursesubComment(ChildHold childHold, TextView convertView) {
            childHold.coursesubComment = convertView;
            return convertView;
        }

        /**
         * The live-state label that the status mapping writes text and a background to.
         */
        public static TextView getCoursesubLive(ChildHold childHold) {
            return childHold.coursesubLive;
        }

        public static TextView setCoursesubLive(ChildHold childHold, TextView convertView) {
            childHold.coursesubLive = convertView;
            return convertView;
        }

        /**
         * The handout label, which switches between "讲义" and "暂无讲义" with matching colours.
         */
        public static TextView getCoursesubHandout(ChildHold childHold) {
            return childHold.coursesubHandout;
        }

        public static TextView setCoursesubHandout(ChildHold childHold, TextView convertView) {
            childHold.coursesubHandout = convertView;
            return convertView;
        }

        public static TextView getCoursesubOperation(ChildHold childHold) {
            return childHold.coursesubOperation;
        }

        public static TextView setCoursesubOperation(ChildHold childHold, TextView convertView) {
            childHold.coursesubOperation = convertView;
            return convertView;
        }

        /**
         * Returned container gets either the toast-only or the comment-opening listener, or no
         * listener after a teacher-parse failure.
         */
        public static RelativeLayout getCourseItemComment(ChildHold childHold) {
            return childHold.courseItemComment;
        }

        public static RelativeLayout setCourseItemComment(ChildHold childHold, RelativeLayout convertView) {
            childHold.courseItemComment = convertView;
            return convertView;
        }

        public static RelativeLayout getCourseItemOperation(ChildHold childHold) {
            return childHold.courseItemOperation;
        }

        public static RelativeLayout setCourseItemOperation(ChildHold childHold, RelativeLayout convertView) {
            childHold.courseItemOperation = convertView;
            return convertView;
        }

        public static TextView getCoursesubCourse(ChildHold childHold) {
            return childHold.coursesubCourse;
        }

        public static RelativeLayout getCourseItemHandout(ChildHold childHold) {
            return childHold.courseItemHandout;
        }

        public static TextView setCoursesubCourse(ChildHold childHold, TextView convertView) {
            childHold.coursesubCourse = convertView;
            return convertView;
        }

        public static RelativeLayout setCourseItemHandout(ChildHold childHold, RelativeLayout convertView) {
            childHold.courseItemHandout = convertView;
            return convertView;
        }

        public static TextView getCoursesubTime(ChildHold childHold) {
            return childHold.coursesubTime;
        }

        /**
         * Download item that binding hides for lessons not yet downloaded.
         */
        public static TextView getCourseItemDown(ChildHold childHold) {
            return childHold.courseItemDown;
        }

        public static TextView setCourseItemDown(ChildHold childHold, TextView convertView) {
            childHold.courseItemDown = convertView;
            return convertView;
        }

        public static TextView setCoursesubTime(ChildHold childHold, TextView convertView) {
            childHold.coursesubTime = convertView;
            return convertView;
        }

        public static TextView setCourseItemDowns(ChildHold childHold, TextView convertView) {
            childHold.courseItemDowns = convertView;
            return convertView;
        }

        public static RelativeLayout setPcourseItemRela(ChildHold childHold, RelativeLayout convertView) {
            childHold.pcourseItemRela = convertView;
            return convertView;
        }

        public static ImageView getCourseSubitemStatus(ChildHold childHold) {
            return childHold.courseSubitemStatus;
        }

        public static ImageView setCourseSubitemStatus(ChildHold childHold, ImageView convertView) {
            childHold.courseSubitemStatus = convertView;
            return convertView;
        }

        public static ImageView getCourseSubitemImg(ChildHold childHold) {
            return childHold.courseSubitemImg;
        }

        public static ImageView setCourseSubitemImg(ChildHold childHold, ImageView convertView) {
            childHold.courseSubitemImg = convertView;
            return convertView;
        }

        /**
         * Each star getter returns one slot; the rating switch always writes all five, so no star
         * keeps a stale icon when the score is within 0-10.
         */
        public static ImageView getOneStars(ChildHold childHold) {
            return childHold.oneStars;
        }

        public static ImageView setOneStars(ChildHold childHold, ImageView convertView) {
            childHold.oneStars = convertView;
            return convertView;
        }

        public static ImageView getTwoStars(ChildHold childHold) {
            return childHold.twoStars;
        }

        public static ImageView setTwoStars(ChildHold childHold, ImageView convertView) {
            childHold.twoStars = convertView;
            return convertView;
        }

        public static ImageView getThreeStars(ChildHold childHold) {
            return childHold.threeStars;
        }

        public static ImageView setThreeStars(ChildHold childHold, ImageView convertView) {
            childHold.threeStars = convertView;
            return convertView;
        }

        public static ImageView getFourStars(ChildHold childHold) {
            return childHold.fourStars;
        }

        public static ImageView setFourStars(ChildHold childHold, ImageView convertView) {
            childHold.fourStars = convertView;
            return convertView;
        }

        public static ImageView getFiveStars(ChildHold childHold) {
            return childHold.fiveStars;
        }

        public static ImageView setFiveStars(ChildHold childHold, ImageView convertView) {
            childHold.fiveStars = convertView;
            return convertView;
        }

        /**
         * Teacher name view, hidden when the nick name is empty or the teacher list fails to
         * parse.
         */
        public static TextView getCoursesubName(ChildHold childHold) {
            return childHold.coursesubName;
        }

        /**
         * Score text view; its text is set before the stars, so it still updates when parsing the
         * score later fails.
         */
        public static TextView getCommentScore(ChildHold childHold) {
            return childHold.commentScore;
        }

        public static TextView setCommentScore(ChildHold childHold, TextView convertView) {
            childHold.commentScore = convertView;
            return convertView;
        }

        public static TextView setCoursesubName(ChildHold childHold, TextView convertView) {
            childHold.coursesubName = convertView;
            return convertView;
        }
    }
}
