/*
 * Feeds a three-level course outline to an expandable list and opens a per-entry dialog listing
 * the knowledge points, videos and practice papers fetched for that entry. Top-level groups come
 * from the list given to the constructor, and each group's chapters are drawn as their own nested
 * expandable list. Clicks on a chapter or on one of its entries store that entry's ids in shared
 * fields and then call num(). num() sends a signed request; on a status "0" reply it refills the
 * three static item lists, their adapters and the row visibility, and reads completion flags into
 * static maps. The dialog's rows and list items then launch the point, video or question screen
 * with the chosen item's ids, always reading the lists filled by the most recent reply.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseOutlineActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.PointActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.Coutlinebeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.VideoKpionBeans;
import com.lx.lanxiang_android.athmodules.courselive.view.CustExpListview;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.specplayback.SpacPlayActivity;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程大纲
 */

public class CourseOutlineAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Top-level outline entries; each may carry a sublist of chapters, and each chapter may carry
     * its own sublist of entries.
     */
    private List<Coutlinebeans.DataBean> list;
    private ChildAdapter adapter;
    /**
     * Holds the most recently created dialog; every click that builds a dialog replaces it, and
     * the back, dismiss and launch handlers close whatever this field points to at that moment,
     * whichever row created it.
     */
    private AlertDialog dialog;
    private VideoAdapter videoAdapter;
    private PointAdapter pointAdapter;
    private PracticeAdapter practiceAdapter;
    /**
     * title and colsId are copied from the clicked entry just before num() runs; num() sends
     * colsId with its request, so it must be set first.
     */
    private String title;
    private SPUtils spUtils;
    /**
     * Static, so one set of lists is shared by every instance and is reachable from other classes;
     * num() clears and refills them on each successful reply, and the dialog's click handlers
     * index straight into them.
     */
    public static List<VideoKpionBeans.DataBean.KpointListBean> pointList;
    public static List<VideoKpionBeans.DataBean.VideoListBean> videoList;
    public static List<VideoKpionBeans.DataBean.PracticeListBean> practiceList;
    public static String conts; //点击的条目的统计数
    private String colsId;
    private String logTag = CourseOutlineAdapter.class.getSimpleName();
    /**
     * col_id of the entry most recently clicked; starts as "0", is sent by num() and is copied
     * into the intent of every screen launched from the dialog.
     */
    public static String col_id = "0";
    /**
     * Ids of the videos, points and practices from the latest reply, in reply order; cleared at
     * the start of each successful reply.
     */
    public static List<String> videoId = new ArrayList<>();
    public static List<String> pointId = new ArrayList<>();
    public static List<String> penId = new ArrayList<>();
    /**
     * Every module id found under module_finish_info is appended here; this class only adds to it
     * and never clears it.
     */
    public static List<String> idList = new ArrayList<>();
    /**
     * Completion values keyed by module id for practices, videos and points; a TreeMap keeps them
     * sorted by id. This class only puts into them, so an id keeps the last value seen for it
     * across replies.
     */
    public static Map<String, String> penMap = new TreeMap<>();
    public static Map<String, String> videoMap = new TreeMap<>();
    public static Map<String, String> piontMap = new TreeMap<>();


    /**
     * SPUtils supplies the user id and token that num() sends. Fresh static item lists are created
     * here, so building a new adapter drops whatever an earlier instance had loaded.
     */
    public CourseOutlineAdapter(Context context, List<Coutlinebeans.DataBean> list) {
        this.context = context;
        this.list = list;
        spUtils = new SPUtils(context);
        pointList = new ArrayList<>();
        videoList = new ArrayList<>();
        practiceList = new ArrayList<>();
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A null sublist counts as no children, so the list never asks getChild() for a position
        // under a null sublist.
        return list.get(groupPosition).getSublist() != null ? list.get(groupPosition).getSublist().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Not null-checked; it is only reached for positions below getChildrenCount(), which is
        // zero for a null sublist.
        return list.get(groupPosition).getSublist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are derived from positions through the base class's combining helper, and
        // hasStableIds() below reports them as stable.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row carries its GroupHolder in its tag, so the findViewById lookups happen
        // once per inflated row.
        GroupHolder holder = null;
        //记录布局
        if (convertView == null) {
            holder = new GroupHolder();
            //关联布局
            convertView = LayoutInflater.from(context).inflate(R.layout.course_group_item, null);
            holder.group_item_title = (TextView) convertView.findViewById(R.id.group_item_title);
            holder.group_item_description = (TextView) convertView.findViewById(R.id.group_item_description);
            holder.group_item_Indicator = convertView.findViewById(R.id.group_item_Indicator);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The indicator is set on every bind, because a recycled row still shows the image from
        // the group it showed before.
        if (isExpanded) {
            //展开
            holder.group_item_Indicator.setImageResource(R.mipmap.icon_list_expand);
        } else {
            //没有展开
            holder.group_item_Indicator.setImageResource(R.mipmap.icon_list_unexpand_orange);
        }
        holder.group_item_title.setText(list.get(groupPosition).getTitle());
        // counts is a comma-separated string whose first three parts are the video, knowledge
        // point and practice totals. Example: "5,3,2" with a 4-chapter sublist gives 共4章  共5视频
        // 3知识点 2练习.
        String[] strings = list.get(groupPosition).getCounts().split(",");
        try {
            // A null sublist throws here and the catch writes the same text with 0 chapters; an
            // empty sublist sets no text at all, so the row keeps whatever text it already had.
            if (list.get(groupPosition).getSublist().size() != 0) {
                holder.group_item_description.setText("共" + list.get(groupPosition).getSublist().size() + "章  " + "共" + strings[0] + "视频 " + strings[1] + "知识点 " + strings[2] + "练习");
            }
        } catch (Exception e) {
            holder.group_item_description.setText("共" + 0 + "章  " + "共" + strings[0] + "视频 " + strings[1] + "知识点 " + strings[2] + "练习");
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CourseHolder holder;
        // Same holder pattern as the group rows: inflate and look up once, then reuse the tagged
        // holder.
        if (convertView == null) {
            holder = new CourseHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.course_out_item, null);
            holder.course_out_item_custom = convertView.findViewById(R.id.course_out_item_custom);
            convertView.setTag(holder);
        } else {
            holder = (CourseHolder) convertView.getTag();
        }

        // Any exception while wiring this row is caught and ignored, leaving the row inflated but
        // possibly without its adapter or some listeners.
        try {
            if (!list.get(groupPosition).getSublist().isEmpty()) {
                // The nested list gets a one-element list holding only this chapter, so its own
                // group and child positions are relative to this chapter; the handlers below
                // therefore reach the outline through the outer groupPosition and childPosition,
                // not the clicked group position.
                List<Coutlinebeans.DataBean.SublistBeanXX> list1 = new ArrayList<>();
                list1.add((Coutlinebeans.DataBean.SublistBeanXX) getChild(groupPosition, childPosition));
                adapter = new ChildAdapter(context, list1);
                holder.course_out_item_custom.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // A fresh dialog layout is inflated each time the row is bound, and all listeners
                // below close over these views, so each row's dialog is filled and read through
                // the views bound here.
                final View dialogView = LayoutInflater.from(context).inflate(R.layout.course_group_dialog, null);
                final RelativeLayout group_point_rela = dialogView.findViewById(R.id.group_point_rela);
                final RelativeLayout group_video_rela = dialogView.findViewById(R.id.group_video_rela);
                final RelativeLayout group_practice_rela = dialogView.findViewById(R.id.group_practice_rela);
                final TextView group_dialog_title = dialogView.findViewById(R.id.group_dialog_title);
                RelativeLayout group_dialog_back = dialogView.findViewById(R.id.group_dialog_back);
                RelativeLayout group_dialog_relalay = dialogView.findViewById(R.id.group_dialog_relalay);
                ImageView group_video_comple = dialogView.findViewById(R.id.group_video_comple);
                ImageView group_practice_img = dialogView.findViewById(R.id.group_practice_img);
                ImageView group_point_img = dialogView.findViewById(R.id.group_point_img);
                ListView group_dialog__point_listview = dialogView.findViewById(R.id.group_dialog__point_listview);
                TextView group_dialog_point = dialogView.findViewById(R.id.group_dialog_point);
                ListView group_video_listview = dialogView.findViewById(R.id.group_video_listview);
                TextView group_video_title = dialogView.findViewById(R.id.group_video_title);
                ListView group_practice_listview = dialogView.findViewById(R.id.group_practice_listview);
                TextView group_practice_title = dialogView.findViewById(R.id.group_practice_title);
                // Opens the dialog for a third-level entry only when reading that entry's own
                // sublist throws, for example when it is null; an entry with a non-null sublist,
                // even an empty one, opens nothing. Returning false keeps the list's default click
                // handling.
                holder.course_out_item_custom.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, final int clickedGroupPosition, final int clickedChildPosition, long id) {
                        try {
                            list.get(groupPosition).getSublist().get(childPosition).getSublist().get(clickedChildPosition).getSublist().isEmpty();
                        } catch (Exception e) {
                            // A view can have only one parent, so the container still holding
                            // dialogView from an earlier dialog is cleared before the view is
                            // attached to a new dialog.
                            ViewGroup parents = (ViewGroup) dialogView.getParent();
                            if (parents != null) {
                                parents.removeAllViewsInLayout();
                            }
                            dialog = new AlertDialog.Builder(context).setView(dialogView).create();
                            // An empty BitmapDrawable with no bitmap draws nothing, so only the
                            // layout's own background is visible.
                            dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                            dialog.setCanceledOnTouchOutside(false);
                            // The clicked entry's ids go into the shared fields before num(),
                            // which reads col_id and colsId from them when building its request.
                            conts = list.get(groupPosition).getSublist().get(childPosition).getSublist().get(clickedChildPosition).getCounts();
                            col_id = list.get(groupPosition).getSublist().get(childPosition).getSublist().get(clickedChildPosition).getCol_id();
                            colsId = list.get(groupPosition).getSublist().get(childPosition).getSublist().get(clickedChildPosition).getCols_id();
                            title = list.get(groupPosition).getSublist().get(childPosition).getSublist().get(clickedChildPosition).getTitle();
                            group_dialog_title.setText(title);
                            // num() hides every row at once and fills them only when the reply
                            // arrives, so the dialog shown on the next line briefly appears with
                            // only its title.
                            num(group_video_title, group_dialog_point, group_practice_title, group_dialog__point_listview, childPosition, group_point_rela, group_video_rela, group_practice_rela, group_point_img, group_video_comple, group_practice_img, group_video_listview, group_practice_listview);
                            dialog.show();
                        }
                        return false;
                    }
                });
                // Clicking a chapter header always stores that chapter's ids and builds a new
                // dialog, but shows it and calls num() only when reading the chapter's sublist
                // throws; a chapter with a non-null sublist gets the dialog built but not shown,
                // and returning false lets the nested list expand it.
                holder.course_out_item_custom.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, final int clickedGroupPosition, long id) {
                        ViewGroup parents = (ViewGroup) dialogView.getParent();
                        if (parents != null) {
                            parents.removeAllViewsInLayout();
                        }
                        dialog = new AlertDialog.Builder(context).setView(dialogView).create();
                        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                        dialog.setCanceledOnTouchOutside(false);
                        conts = list.get(groupPosition).getSublist().get(childPosition).getCounts();
                        col_id = list.get(groupPosition).getSublist().get(childPosition).getCol_id();
                        colsId = list.get(groupPosition).getSublist().get(childPosition).getCols_id();
                        title = list.get(groupPosition).getSublist().get(childPosition).getTitle();
                        try {
                            list.get(groupPosition).getSublist().get(childPosition).getSublist().isEmpty();
                        } catch (Exception e) {
                            // The dialog is shown before num() fills it, so it first appears with
                            // its rows hidden until the server reply arrives.
                            dialog.show();
                            num(group_video_title, group_dialog_point, group_practice_title, group_dialog__point_listview, groupPosition, group_point_rela, group_video_rela, group_practice_rela, group_point_img, group_video_comple, group_practice_img, group_video_listview, group_practice_listview);
                        }
                        // Runs in both cases, so the stored dialog's title is updated even when
                        // the dialog is not shown.
                        group_dialog_title.setText(title);
                        return false;
                    }
                });
                group_dialog_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the dialog held in the shared field, which is the one built most
                        // recently from any row.
                        dialog.dismiss();
                    }
                });

                group_dialog_relalay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After dismissing, dialogView is detached from its container so the next
                        // click can attach it to a new dialog.
                        dialog.dismiss();
                        ViewGroup parent = (ViewGroup) dialogView.getParent();
                        parent.removeView(dialogView);
                    }
                });

                // With one knowledge point the row itself opens it; with more, this click does
                // nothing and the item list below is used instead. The row is made visible only
                // when the latest reply put at least one entry in pointList, so index 0 exists
                // whenever the row can be clicked.
                group_point_rela.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pointList.size() <= 1) {
                            // The point's id is sent both as id and as moudle_id, and the course
                            // id is read from the static field on the outline activity.
                            Intent intent = new Intent(context, PointActivity.class);
                            intent.putExtra("id", pointList.get(0).getId());
                            intent.putExtra("url", pointList.get(0).getJson_file_url());
                            intent.putExtra("col_id", col_id);
                            intent.putExtra("cols_id", pointList.get(0).getCols_id());
                            intent.putExtra("moudle_id", pointList.get(0).getId());
                            intent.putExtra("kpoint_count", pointList.get(0).getKpoint_count());
                            intent.putExtra("courseId", CourseOutlineActivity.courseId);
                            context.startActivity(intent);
                            dialog.dismiss();
                        }

                    }
                });
                // Positions map straight into pointList, because this list view's adapter was
                // built on that same list in num().
                group_dialog__point_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(context, PointActivity.class);
                        intent.putExtra("id", pointList.get(position).getId());
                        intent.putExtra("url", pointList.get(position).getJson_file_url());
                        intent.putExtra("col_id", col_id);
                        intent.putExtra("cols_id", pointList.get(position).getCols_id());
                        intent.putExtra("moudle_id", pointList.get(position).getId());
                        intent.putExtra("kpoint_count", pointList.get(position).getKpoint_count());
                        intent.putExtra("courseId", CourseOutlineActivity.courseId);
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                });

                group_video_rela.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same one-versus-many rule as the point row: a single video is launched
                        // directly from the row.
                        if (videoList.size() <= 1) {
                            // The value from TimerUtils.getTime() is sent as time, together with
                            // the video's room URL, ids, course name and second title.
                            String time = TimerUtils.getTime();
                            Intent intent = new Intent(context, SpacPlayActivity.class);
                            intent.putExtra("roomId", videoList.get(0).getZhibo_url());
                            intent.putExtra("course_id", videoList.get(0).getId());
                            intent.putExtra("course_name", videoList.get(0).getCourse_name()); // 课程名称
                            intent.putExtra("pid", videoList.get(0).getPid());
                            intent.putExtra("time", time);
                            intent.putExtra("col_id", col_id);
                            intent.putExtra("cols_id",videoList.get(0).getCols_id());
                            intent.putExtra("courseId",CourseOutlineActivity.courseId);
                            intent.putExtra("sec_title",videoList.get(0).getCol_second_title());
                            context.startActivity(intent);
                            dialog.dismiss();
                        }

                    }
                });
                // Used when more than one video came back; the position indexes videoList, the
                // list the video adapter was built on.
                group_video_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String time = TimerUtils.getTime();
                        Intent intent = new Intent(context, SpacPlayActivity.class);
                        intent.putExtra("roomId", videoList.get(position).getZhibo_url());
                        intent.putExtra("course_id", videoList.get(position).getId());
                        intent.putExtra("course_name", videoList.get(position).getCourse_name()); // 课程名称
                        intent.putExtra("pid", videoList.get(position).getPid());
                        intent.putExtra("time", time);
                        intent.putExtra("col_id", col_id);
                        intent.putExtra("cols_id",videoList.get(position).getCols_id());
                        intent.putExtra("courseId",CourseOutlineActivity.courseId);
                        intent.putExtra("sec_title",videoList.get(position).getCol_second_title());
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                });

                group_practice_rela.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A single practice is launched from the row; with several, the practice
                        // list below handles the click.
                        if (practiceList.size() <= 1) {
                            Intent intent = new Intent(context, QuestionActivity.class);
                            // question, type and report are fixed string codes for the question
                            // screen; id carries the paper id and module_id the practice entry's
                            // own id.
                            intent.putExtra("question", "2");
                            intent.putExtra("url", practiceList.get(0).getJson_file_url());
                            intent.putExtra("type", "4");
                            intent.putExtra("id", practiceList.get(0).getPaper_id()); // 试卷
                            intent.putExtra("report", "1");
                            intent.putExtra("col_id", col_id);
                            intent.putExtra("cols_id", practiceList.get(0).getCols_id());
                            intent.putExtra("courseId",CourseOutlineActivity.courseId);
                            intent.putExtra("module_id",practiceList.get(0).getId());
                            context.startActivity(intent);
                            dialog.dismiss();
                        }

                    }
                });
                // Used when more than one practice came back; the position indexes practiceList,
                // which backs the practice adapter.
                group_practice_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        Intent intent = new Intent(context, QuestionActivity.class);
                        intent.putExtra("question", "2");
                        intent.putExtra("url", practiceList.get(position).getJson_file_url());
                        intent.putExtra("type", "4");
                        intent.putExtra("id", practiceList.get(position).getPaper_id()); // 试卷
                        intent.putExtra("report", "1");
                        intent.putExtra("col_id", col_id);
                        intent.putExtra("cols_id", practiceList.get(position).getCols_id());
                        intent.putExtra("courseId",CourseOutlineActivity.courseId);
                        intent.putExtra("module_id",practiceList.get(position).getId());
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                });
            }
        } catch (Exception e) {

        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Fetches the modules of the entry whose ids sit in col_id and colsId and fills the given
     * views from the reply. The views are passed in because each row owns its own dialog layout,
     * and the callback writes to them whenever the reply arrives, whether or not that dialog is
     * still showing.
     */
    private void num(final TextView textView, final TextView head_pointNum, final TextView practice_card, final ListView dialog_point_listview,
                     final int childPosition, final RelativeLayout group_point_rela, final RelativeLayout group_video_rela, final RelativeLayout group_practice_rela,
                     final ImageView point_image, final ImageView video_image, final ImageView practice_image, final ListView group_video_listview, final ListView group_practice_listview) {
        // The rows and lists stay hidden until a status "0" response has filled the lists for this
        // entry.
        group_point_rela.setVisibility(View.GONE);
        group_video_rela.setVisibility(View.GONE);
        group_practice_rela.setVisibility(View.GONE);
        dialog_point_listview.setVisibility(View.GONE);
        group_video_listview.setVisibility(View.GONE);
        group_practice_listview.setVisibility(View.GONE);
        // The same five values go both to PhoneInfo.getSign(), with their names, and to the
        // request itself, so the two must be changed together.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("col_id", col_id);
        map.put("cols_id", colsId);
        map.put("course_id", CourseOutlineActivity.courseId);
        String signStr = PhoneInfo.getSign(new String[]{"user_id", "token", "col_id", "cols_id", "course_id"}, map);
        // Everything after the request happens in the callback; error() does nothing, so a failed
        // request leaves all rows hidden.
        Obtain.getOLModulesList(spUtils.getUserID(), spUtils.getUserToken(), col_id, colsId, CourseOutlineActivity.courseId, signStr, new NewUrlCallback() {

            @Override
            public void success(final String s) {
                //解析JSON格式
                pointList.clear();
                // Lists are emptied before parsing, so a non-zero status or a parse failure leaves
                // no items from an earlier entry for the click handlers to launch.
                videoList.clear();
                practiceList.clear();
                pointId.clear();
                videoId.clear();
                penId.clear();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Any status other than "0" leaves all lists empty and the rows hidden.
                    if (jsonObject.getString("status").equals("0")) {
                        // fastjson maps the whole reply onto the bean classes, while org.json is
                        // still used below for module_finish_info, whose keys are read
                        // dynamically.
                        VideoKpionBeans videoKpionBeans = JSON.parseObject(s, VideoKpionBeans.class);
                        // Header text: more than one item shows a count, exactly one shows that
                        // item's own title, and none leaves the text as it was. Example: 3 points
                        // give 知识点3个.
                        if (videoKpionBeans.getData().getKpoint_list().size() > 1) {
                            head_pointNum.setText("知识点" + videoKpionBeans.getData().getKpoint_list().size() + "个");
                            pointList.addAll(videoKpionBeans.getData().getKpoint_list());
                        } else if (videoKpionBeans.getData().getKpoint_list().size() == 1) {
                            head_pointNum.setText(videoKpionBeans.getData().getKpoint_list().get(0).getTitle());
                            pointList.addAll(videoKpionBeans.getData().getKpoint_list());
                        }

                        // A new adapter is built on the static list each time, so list positions
                        // match pointList indices in the click handlers.
                        pointAdapter = new PointAdapter(context, pointList);
                        dialog_point_listview.setAdapter(pointAdapter);
                        pointAdapter.notifyDataSetChanged();
                        // The id lists follow the order of the reply's arrays.
                        for (int i = 0; i < videoKpionBeans.getData().getVideo_list().size(); i++) {
                            videoId.add(videoKpionBeans.getData().getVideo_list().get(i).getId());
                        }
                        for (int i = 0; i < videoKpionBeans.getData().getKpoint_list().size(); i++) {
                            pointId.add(videoKpionBeans.getData().getKpoint_list().get(i).getId());
                        }
                        for (int i = 0; i < videoKpionBeans.getData().getPractice_list().size(); i++) {
                            penId.add(videoKpionBeans.getData().getPractice_list().get(i).getId());
                        }


                        if (videoKpionBeans.getData().getVideo_list().size() > 1) {
                            textView.setText("视频课" + videoKpionBeans.getData().getVideo_list().size() + "个");
                            videoList.addAll(videoKpionBeans.getData().getVideo_list());
                        } else if (videoKpionBeans.getData().getVideo_list().size() == 1) {
                            videoList.addAll(videoKpionBeans.getData().getVideo_list());
                            textView.setText(videoKpionBeans.getData().getVideo_list().get(0).getCourse_name());
                        }

                        videoAdapter = new VideoAdapter(context, videoList);
                        group_video_listview.setAdapter(videoAdapter);
                        videoAdapter.notifyDataSetChanged();


                        if (videoKpionBeans.getData().getPractice_list().size() > 1) {
                            practice_card.setText("课程练习" + videoKpionBeans.getData().getPractice_list().size() + "个");
                            practiceList.addAll(videoKpionBeans.getData().getPractice_list());
                        } else if (videoKpionBeans.getData().getPractice_list().size() == 1) {
                            practiceList.addAll(videoKpionBeans.getData().getPractice_list());
                            practice_card.setText(videoKpionBeans.getData().getPractice_list().get(0).getTitle());
                        }
                        practiceAdapter = new PracticeAdapter(context, practiceList);
                        group_practice_listview.setAdapter(practiceAdapter);
                        practiceAdapter.notifyDataSetChanged();

                        // Item lists show only for more than one entry, while rows show for one or
                        // more. With exactly one entry the row is visible without a list, matching
                        // the row click that launches index 0.
                        if (pointList.size() > 1) {
                            dialog_point_listview.setVisibility(View.VISIBLE);
                        } else {
                            dialog_point_listview.setVisibility(View.GONE);
                        }

                        if (videoList.size() > 1) {
                            group_video_listview.setVisibility(View.VISIBLE);
                        } else {
                            group_video_listview.setVisibility(View.GONE);
                        }

                        if (practiceList.size() > 1) {
                            group_practice_listview.setVisibility(View.VISIBLE);
                        } else {
                            group_practice_listview.setVisibility(View.GONE);
                        }

                        if (pointList.size() == 0) {
                            group_point_rela.setVisibility(View.GONE);
                        } else {
                            group_point_rela.setVisibility(View.VISIBLE);
                        }
                        if (videoList.size() == 0) {
                            group_video_rela.setVisibility(View.GONE);
                        } else {
                            group_video_rela.setVisibility(View.VISIBLE);
                        }
                        if (practiceList.size() == 0) {
                            group_practice_rela.setVisibility(View.GONE);
                        } else {
                            group_practice_rela.setVisibility(View.VISIBLE);
                        }
                        List<String> su_video = new ArrayList<>();
                        List<String> su_point = new ArrayList<>();
                        List<String> su_practice = new ArrayList<>();

                        // module_finish_info maps a type key to a JSON object of module id to
                        // state: key "1" fills videoMap, "2" penMap and "3" piontMap, and any
                        // other key only reaches idList. Example: {"1":{"v7":"1"}} adds v7 to
                        // su_video and puts v7 to "1" in videoMap.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data").getJSONObject("module_finish_info");
                        Iterator<String> iterator = jsonObject1.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            String value = jsonObject1.getString(key);
                            JSONObject jsonObject2 = new JSONObject(value);
                            Iterator<String> iterator1 = jsonObject2.keys();
                            while (iterator1.hasNext()) {
                                String s2 = iterator1.next();
                                idList.add(s2);
                                if (key.equals("1")) {
                                    su_video.add(s2);
                                    videoMap.put(s2, jsonObject2.getString(s2));

                                }

                                if (key.equals("2")) {
                                    su_practice.add(s2);
                                    penMap.put(s2, jsonObject2.getString(s2));

                                }

                                if (key.equals("3")) {
                                    su_point.add(s2);
                                    piontMap.put(s2, jsonObject2.getString(s2));

                                }

                            }
                        }
                        //完成了多少个就对比视频总个数，当完成集合大小与视频集合大小相等且key=1时，证明视频已经完成
                        if (su_video.size() == videoList.size()) {
                            // Runs only when the reply lists as many finished-video ids as there
                            // are videos; otherwise the badge keeps its previous visibility. bo
                            // ends true only if some video has "1" and no video has another
                            // non-empty value, while missing values are skipped. Example: A "1"
                            // and B "0" give false; A "1" and B missing give true.
                            boolean bo = false;
                            for (int i = 0; i < videoList.size(); i++) {
                                String map = videoMap.get(videoList.get(i).getId());
                                if (!TextUtils.isEmpty(map)) {
                                    if (map.equals("1")) {
                                        bo = true;
                                    } else {
                                        bo = false;
                                        break;
                                    }
                                }
                            }
                            if (bo) {
                                video_image.setVisibility(View.VISIBLE);
                            } else {
                                video_image.setVisibility(View.GONE);
                            }
                        }

                        if (su_point.size() == pointList.size()) {
                            // Unlike the video check, ba turns true as soon as any point has "1",
                            // and other values never reset it. Example: values "0" and "1" give
                            // true and show the badge.
                            boolean ba = false;
                            for (int i = 0; i < pointList.size(); i++) {
                                String map = piontMap.get(pointList.get(i).getId());
                                if (TextUtils.isEmpty(map)) {

                                } else {
                                    if (map.equals("1")) {
                                        ba = true;
                                    }
                                }
                            }
                            if (ba) {
                                point_image.setVisibility(View.VISIBLE);
                            } else {
                                point_image.setVisibility(View.GONE);
                            }
                        }

                        if (su_practice.size() == practiceList.size()) {
                            // Same rule as the point check, applied to practices through penMap.
                            boolean bu = false;
                            for (int i = 0; i < practiceList.size(); i++) {
                                String map = penMap.get(practiceList.get(i).getId());
                                if (TextUtils.isEmpty(map)) {

                                } else {
                                    if (map.equals("1")) {
                                        bu = true;
                                    }
                                }
                            }
                            if (bu) {
                                practice_image.setVisibility(View.VISIBLE);
                            } else {
                                practice_image.setVisibility(View.GONE);
                            }
                        }


                    }
                } catch (JSONException e) {
                    // A malformed reply or a missing key such as module_finish_info ends parsing
                    // here; lists, adapters and visibility already set before the failure keep
                    // their new state.
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }


    /**
     * View references cached in a group row's tag.
     */
    public class GroupHolder {
        private TextView group_item_title; //标题
        private TextView group_item_description; //共几章  共几视频 几知识点 几练习
        private ImageView group_item_Indicator;
    }

    /**
     * Holds the nested expandable list that draws one chapter and its entries.
     */
    public class CourseHolder {
        private CustExpListview course_out_item_custom;
    }
}
