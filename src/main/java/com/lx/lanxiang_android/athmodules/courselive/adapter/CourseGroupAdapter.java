/*
 * Shows a course outline as a two-level expandable list and opens a module dialog for chapters
 * that have no sublist. Each top group is a section from the list. Each child row holds a nested
 * CustExpListview, fed by a ChildAdapter that is given only that one chapter. Clicking such a
 * chapter builds an AlertDialog from course_group_dialog and copies the item's ids into fields. It
 * then calls num, which requests the module list and fills the static point, video and practice
 * lists, which the dialog rows and list items read when they start PointActivity, SpacPlayActivity
 * or QuestionActivity. The public static fields hold only the last loaded chapter's data, and each
 * new adapter or request replaces it for every reader.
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.PointActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.Coutlinebeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.VideoKpionBeans;
import com.lx.lanxiang_android.athmodules.courselive.fragment.CourseOutFragment;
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

public class CourseGroupAdapter extends BaseExpandableListAdapter {
    private String TAG = "CourseGroupAdapter";
    private Context context;
    /**
     * Course sections, kept by reference; each entry supplies a title, a comma-separated counts
     * string, a did_flag and an optional sublist of chapters.
     */
    private List<Coutlinebeans.DataBean> list;
    private SPUtils spUtils;
    /**
     * Single dialog slot shared by all rows: every click replaces it, so the back and outside
     * handlers of any row dismiss whichever dialog was created last.
     */
    private AlertDialog dialog;
    /**
     * These three lists are replaced by the constructor, cleared and refilled by a successful num
     * response, and indexed by the dialog click handlers with the positions their list views
     * report.
     */
    public static List<VideoKpionBeans.DataBean.KpointListBean> pointList;
    public static List<VideoKpionBeans.DataBean.VideoListBean> videoList;
    /**
     * Counts string of the last clicked outline item, written on each click.
     */
    public static String conts;
    /**
     * Starts at "0" and holds the col_id of the last clicked item; it is sent both in the module
     * request and in every launch intent.
     */
    public static String col_id = "0";
    /**
     * Set on each click just before num runs, and read only to build that request.
     */
    private String cols_id;
    public static List<VideoKpionBeans.DataBean.PracticeListBean> practiceList;
    /**
     * Rebuilt from the response on each success; idList, further down, is appended to and not
     * cleared in this class, so it grows with every response.
     */
    public static List<String> videoId = new ArrayList<>();
    public static List<String> pointId = new ArrayList<>();
    public static List<String> penId = new ArrayList<>();
    public static List<String> idList = new ArrayList<>();
    /**
     * Module id to finish status, per module type; entries are added on each response and not
     * removed here, so lookups rely on the ids of the current lists.
     */
    public static Map<String, String> penMap = new TreeMap<>();
    public static Map<String, String> videoMap = new TreeMap<>();
    public static Map<String, String> piontMap = new TreeMap<>();
    /**
     * Recreated on every successful response, each wrapping the matching static list object
     * itself.
     */
    private PointAdapter pointAdapter;
    private VideoAdapter videoAdapter;
    private PracticeAdapter practiceAdapter;

    private String title;

    /**
     * Keeps the given list without copying, and swaps the static module lists for new empty ones,
     * so a list view still bound to an older list no longer sees updates.
     */
    public CourseGroupAdapter(Context context, List<Coutlinebeans.DataBean> list) {
        this.context = context;
        this.list = list;
        spUtils = new SPUtils(context);
        pointList = new ArrayList<>();
        videoList = new ArrayList<>();
        practiceList = new ArrayList<>();
    }

    /**
     * Overwritten each time a child row is bound, so it refers to the most recently bound row's
     * nested adapter.
     */
    private ChildAdapter adapter;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Only called for groups whose sublist is non-null, because getChildrenCount reports zero
        // children otherwise.
        return list.get(groupPosition).getSublist().get(childPosition);

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs group and child positions into one long with the base class helper, so child ids
        // are derived from positions.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Holder pattern: a recycled row reuses its nested list, but the adapter, dialog view and
        // listeners below are rebuilt on every bind.
        CourseHolder holder = null;
        if (convertView == null) {
            holder = new CourseHolder();
            // Inflated with a null root, so the layout's own root layout parameters are not
            // applied until the list adds the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.course_out_item, null);
            holder.course_out_item_custom = (CustExpListview) convertView.findViewById(R.id.course_out_item_custom);
            convertView.setTag(holder);
        } else {
            holder = (CourseHolder) convertView.getTag();
        }
        // Any exception while binding is swallowed, and the row is returned with whatever was set
        // before the failure.
        try {
            if (!list.get(groupPosition).getSublist().isEmpty()) {

                // A one-element list, so the nested list shows just this chapter as its only
                // group, with the chapter's own sublist beneath it.
                List<Coutlinebeans.DataBean.SublistBeanXX> childItems = new ArrayList();
                childItems.add((Coutlinebeans.DataBean.SublistBeanXX) getChild(groupPosition, childPosition));
                adapter = new ChildAdapter(context, childItems);
                holder.course_out_item_custom.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // A fresh dialog view per bind; the listeners below capture this instance and its
                // child views.
                final View dialogView = LayoutInflater.from(context).inflate(R.layout.course_group_dialog, null);
                final RelativeLayout point_rela = (RelativeLayout) dialogView.findViewById(R.id.group_point_rela);
                final RelativeLayout video_rela = (RelativeLayout) dialogView.findViewById(R.id.group_video_rela);
                final RelativeLayout practice_rela = (RelativeLayout) dialogView.findViewById(R.id.group_practice_rela);
                final TextView dialogTitle = (TextView) dialogView.findViewById(R.id.group_dialog_title);
                View back = (RelativeLayout) dialogView.findViewById(R.id.group_dialog_back);
                RelativeLayout relalay = (RelativeLayout) dialogView.findViewById(R.id.group_dialog_relalay);

                ImageView videoComple = (ImageView) dialogView.findViewById(R.id.group_video_comple);
                ImageView practiceImg = (ImageView) dialogView.findViewById(R.id.group_practice_img);
                ImageView pointImg = (ImageView) dialogView.findViewById(R.id.group_point_img);

                ListView point_listview = (ListView) dialogView.findViewById(R.id.group_dialog__point_listview);
                TextView point_text = (TextView) dialogView.findViewById(R.id.group_dialog_point);
                ListView video_listview = (ListView) dialogView.findViewById(R.id.group_video_listview);
                TextView video_title = (TextView) dialogView.findViewById(R.id.group_video_title);
                ListView practice_listView = (ListView) dialogView.findViewById(R.id.group_practice_listview);
                TextView practice_title = (TextView) dialogView.findViewById(R.id.group_practice_title);


                // groupP is not read; the chapter is taken from the outer childPosition, which
                // matches the single entry handed to ChildAdapter, and childP selects the
                // grandchild.
                holder.course_out_item_custom.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupP, int childP, long l) {
                        // A missing sublist throws; such a leaf chapter opens the module dialog
                        try {
                            if (!list.get(groupPosition).getSublist().get(childPosition).getSublist().get(childP).getSublist().isEmpty()) {
                            }
                        } catch (Exception e) {
                            // A view can have only one parent, so the dialog view is detached from
                            // the previous dialog's container before setView; without this the new
                            // dialog would fail to add it.
                            ViewGroup parent = (ViewGroup) dialogView.getParent();

                            if (parent != null) {
                                parent.removeAllViewsInLayout();
                            }
                            // A new dialog is built on each click around the same dialogView, and
                            // the shared field now points to it.
                            dialog = new AlertDialog.Builder(context).setView(dialogView).create();
                            // An empty BitmapDrawable draws nothing, so the window background is
                            // transparent and only the layout's own background shows.
                            dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                            // Outside touches do not close the dialog; only the back view and
                            // relalay dismiss it.
                            dialog.setCanceledOnTouchOutside(false);

                            // The grandchild's values replace the static col_id and the fields
                            // that num reads to build its request.
                            conts = list.get(groupPosition).getSublist().get(childPosition).getSublist().get(childP).getCounts();
                            col_id = list.get(groupPosition).getSublist().get(childPosition).getSublist().get(childP).getCol_id();
                            cols_id = list.get(groupPosition).getSublist().get(childPosition).getSublist().get(childP).getCols_id();
                            title = list.get(groupPosition).getSublist().get(childPosition).getSublist().get(childP).getTitle();

                            dialogTitle.setText(title);

                            // Here the request starts before the dialog is shown, and it is sent
                            // even when the check below ends in a toast instead of a dialog.
                            num(video_title, point_text, practice_title, point_listview, childPosition, point_rela, video_rela, practice_rela,videoComple,practiceImg,pointImg,video_listview,practice_listView);

                            // The same expression threw just above, so it throws again and this
                            // catch decides whether the dialog is shown.
                            try {
                                if (!list.get(groupPosition).getSublist().get(childPosition).getSublist().get(childP).getSublist().isEmpty()) {
                                }
                            } catch (Exception e1) {
                                // When is_col_course is anything but "0" the dialog opens at once;
                                // when it is "0", an empty did_flag on the section shows the "not
                                // purchased" toast instead.
                                if (!CourseOutFragment.is_col_course.equals("0")) {
                                    dialog.show();
                                } else {


                                    if (TextUtils.isEmpty(list.get(groupPosition).getDid_flag())) {
                                        Toast.makeText(context, "您尚未购买此课程", Toast.LENGTH_SHORT).show();
                                    } else {
                                        dialog.show();
                                    }
                                }
                            }
                        }
                        // Returning false means the click is not reported as handled.
                        return false;
                    }
                });

                // Clicking the nested list's group, which is the outer chapter itself, opens the
                // dialog only when that chapter has no sublist; returning false lets the list
                // expand or collapse it otherwise.
                holder.course_out_item_custom.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView expandableListView, View view,int groupP, long l) {

                        ViewGroup parent = (ViewGroup) dialogView.getParent();

                        if (parent != null) {
                            parent.removeAllViewsInLayout();
                        }
                        dialog = new AlertDialog.Builder(context).setView(dialogView).create();
                        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                        dialog.setCanceledOnTouchOutside(false);


                        // These fields are overwritten even when the chapter has a sublist and
                        // only expands, so col_id then holds this chapter's id.
                        conts = list.get(groupPosition).getSublist().get(childPosition).getCounts();
                        col_id = list.get(groupPosition).getSublist().get(childPosition).getCol_id();
                        cols_id = list.get(groupPosition).getSublist().get(childPosition).getCols_id();
                        title = list.get(groupPosition).getSublist().get(childPosition).getTitle();

                        try {
                            if (!list.get(groupPosition).getSublist().get(childPosition).getSublist().isEmpty()) {
                            }
                        } catch (Exception e) {
                            if (!CourseOutFragment.is_col_course.equals("0")) {

                                dialog.show();

                            } else {


                                if (TextUtils.isEmpty(list.get(groupPosition).getDid_flag())) {
                                    Toast.makeText(context, "您尚未购买此课程", Toast.LENGTH_SHORT).show();
                                } else {
                                    dialog.show();
                                }
                            }

                            // Here the request is sent after show() is called, so the dialog is
                            // first drawn with the previous labels and hidden rows until the
                            // callback runs.
                            num(video_title, point_text, practice_title, point_listview, groupPosition, point_rela, video_rela, practice_rela,videoComple,practiceImg,pointImg,video_listview,practice_listView);
                        }

                        // Runs on both paths, after show(), so the title text is filled in on the
                        // already visible dialog.
                        dialogTitle.setText(title);
                        return false;
                    }
                });


                // Dismisses the dialog held in the shared field, not necessarily the one created
                // from this row.
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Besides dismissing, this removes dialogView from its container, so the next
                // click finds no parent to clear.
                relalay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        ((ViewGroup)dialogView.getParent()).removeView(dialogView);
                    }
                });

                // With several knowledge points the row click does nothing, since the list below
                // takes the clicks; with exactly one it opens that point. num hides the row when
                // the list is empty, so index 0 exists whenever the row can be tapped.
                point_rela.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (pointList.size() > 1) {

                        } else {
                            Intent intent = new Intent(context, PointActivity.class);
                            // The point's id is sent twice, as "id" and as "moudle_id".
                            intent.putExtra("id", pointList.get(0).getId());
                            intent.putExtra("url", pointList.get(0).getJson_file_url());
                            // col_id comes from the clicked outline item, while cols_id comes from
                            // the module itself.
                            intent.putExtra("col_id", col_id);
                            intent.putExtra("cols_id", pointList.get(0).getCols_id());
                            intent.putExtra("moudle_id", pointList.get(0).getId());
                            intent.putExtra("kpoint_count", pointList.get(0).getKpoint_count());
                            intent.putExtra("courseId", CourseOutFragment.courseId);
                            context.startActivity(intent);
                            dialog.dismiss();
                        }
                    }
                });

                // The list is shown only with more than one point, and i indexes pointList, the
                // same object that backs PointAdapter.
                point_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(context, PointActivity.class);
                        intent.putExtra("id", pointList.get(i).getId());
                        intent.putExtra("url", pointList.get(i).getJson_file_url());
                        intent.putExtra("col_id", col_id);
                        intent.putExtra("cols_id", pointList.get(i).getCols_id());
                        intent.putExtra("moudle_id", pointList.get(i).getId());
                        intent.putExtra("kpoint_count", pointList.get(i).getKpoint_count());
                        intent.putExtra("courseId", CourseOutFragment.courseId);
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                });


                // Same rule as the point row: with one video the row opens it, and with several it
                // does nothing here.
                video_rela.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (videoList.size() > 1) {

                        } else {
                            // The current time from TimerUtils travels as the "time" extra; roomId
                            // carries the module's zhibo url.
                            String time = TimerUtils.getTime();
                            Intent intent = new Intent(context, SpacPlayActivity.class);
                            intent.putExtra("roomId", videoList.get(0).getZhibo_url());
                            intent.putExtra("course_id", videoList.get(0).getId());
                            intent.putExtra("course_name", videoList.get(0).getCourse_name());
                            intent.putExtra("pid", videoList.get(0).getPid());
                            intent.putExtra("time", time);
                            intent.putExtra("col_id", col_id);
                            intent.putExtra("cols_id", videoList.get(0).getCols_id());
                            intent.putExtra("courseId", CourseOutFragment.courseId);
                            intent.putExtra("sec_title",videoList.get(0).getCol_second_title());
                            context.startActivity(intent);
                            dialog.dismiss();
                        }
                    }
                });


                // Opens the tapped video, using the position as an index into videoList, which
                // backs VideoAdapter.
                video_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        String time = TimerUtils.getTime();
                        Intent intent = new Intent(context, SpacPlayActivity.class);
                        intent.putExtra("roomId", videoList.get(i).getZhibo_url());
                        intent.putExtra("course_id", videoList.get(i).getId());
                        intent.putExtra("course_name", videoList.get(i).getCourse_name());
                        intent.putExtra("pid", videoList.get(i).getPid());
                        intent.putExtra("time", time);
                        intent.putExtra("col_id", col_id);
                        intent.putExtra("cols_id", videoList.get(i).getCols_id());
                        intent.putExtra("courseId", CourseOutFragment.courseId);
                        intent.putExtra("sec_title",videoList.get(i).getCol_second_title());
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                });

                // With exactly one practice, the row opens QuestionActivity for it; several are
                // handled by the list below.
                practice_rela.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        if (practiceList.size() > 1) {

                        } else {
                            Intent intent = new Intent(context, QuestionActivity.class);
                            // Constant extras "question", "type" and "report" go with each
                            // practice launch; "id" is the paper id and "module_id" the practice's
                            // own id.
                            intent.putExtra("question", "2");
                            intent.putExtra("url", practiceList.get(0).getJson_file_url());
                            intent.putExtra("type", "4");
                            intent.putExtra("id", practiceList.get(0).getPaper_id());
                            intent.putExtra("report", "1");
                            intent.putExtra("col_id", col_id);
                            intent.putExtra("cols_id", practiceList.get(0).getCols_id());
                            intent.putExtra("courseId", CourseOutFragment.courseId);
                            intent.putExtra("module_id", practiceList.get(0).getId());
                            context.startActivity(intent);
                            dialog.dismiss();
                        }
                    }
                });

                // Opens the tapped practice from practiceList, the list that backs
                // PracticeAdapter.
                practice_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(context, QuestionActivity.class);
                        intent.putExtra("question", "2");
                        intent.putExtra("url", practiceList.get(i).getJson_file_url());
                        intent.putExtra("type", "4");
                        intent.putExtra("id", practiceList.get(i).getPaper_id());
                        intent.putExtra("report", "1");
                        intent.putExtra("col_id", col_id);
                        intent.putExtra("cols_id", practiceList.get(i).getCols_id());
                        intent.putExtra("courseId", CourseOutFragment.courseId);
                        intent.putExtra("module_id", practiceList.get(i).getId());
                        context.startActivity(intent);
                        dialog.dismiss();

                    }
                });
            }
        } catch (Exception e1) {
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null sublist counts as zero children, so getChildView and getChild are never asked for
        // that group.
        return list.get(groupPosition).getSublist() != null ? list.get(groupPosition).getSublist().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is the position itself, matching the position-based child ids.
        return groupPosition;
    }

    /**
     * Same holder pattern as child rows; the indicator icon and texts are set on every bind.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.course_group_item, null);
            holder.group_item_title = (TextView) convertView.findViewById(R.id.group_item_title);
            holder.group_item_description = (TextView) convertView.findViewById(R.id.group_item_description);
            holder.group_item_Indicator = (ImageView) convertView.findViewById(R.id.group_item_Indicator);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The indicator icon follows the expanded state the list passes in.
        if (isExpanded) {
            holder.group_item_Indicator.setImageResource(R.mipmap.icon_list_expand);
        } else {
            holder.group_item_Indicator.setImageResource(R.mipmap.icon_list_unexpand_orange);
        }
        holder.group_item_title.setText(list.get(groupPosition).getTitle());
        // counts needs at least three comma-separated values, read as videos, knowledge points and
        // practices; for "12,30,5" and a 3-chapter sublist the text reads 共3章  共12视频 30知识点 5练习.
        String[] counts = list.get(groupPosition).getCounts().split(",");
        try {
            // A null sublist throws here, and the catch writes the same text with 0 chapters.
            if (list.get(groupPosition).getSublist().size() != 0) {
                holder.group_item_description.setText("共" + list.get(groupPosition).getSublist().size() + "章  共" + counts[0] + "视频 " + counts[1] + "知识点 " + counts[2] + "练习");
            }
        } catch (Exception e) {
            holder.group_item_description.setText("共0章  共" + counts[0] + "视频 " + counts[1] + "知识点 " + counts[2] + "练习");
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the list to deliver clicks on child rows.
        return true;
    }

    /**
     * Caches a group row's title, description and indicator views in the row's tag.
     */
    public class GroupHolder {
        private TextView group_item_title;
        private TextView group_item_description;
        private ImageView group_item_Indicator;
    }

    /**
     * Caches the nested list view of a child row.
     */
    public class CourseHolder {
        private CustExpListview course_out_item_custom;
    }

    /**
     * Loads the module list for the current col_id and cols_id and updates the dialog: the
     * development parameters are the video label and row, pratice the practice ones, point the
     * knowledge point ones.
     */
    private void num(final TextView development, final TextView point, final TextView pratice, final ListView point_listview, final int position, final RelativeLayout point_relayout_layout, final RelativeLayout development_relayout, final RelativeLayout pratice_relayout, final ImageView videoComple, final ImageView practiceImg, final ImageView pointImg, final ListView video_listview, final ListView practice_listView) {

        // The rows and lists stay hidden until a status "0" response has filled the lists for this
        // chapter.
        point_relayout_layout.setVisibility(View.GONE);
        development_relayout.setVisibility(View.GONE);
        pratice_relayout.setVisibility(View.GONE);
        point_listview.setVisibility(View.GONE);
        video_listview.setVisibility(View.GONE);
        practice_listView.setVisibility(View.GONE);
        // The five request parameters go into a sorted map, and PhoneInfo.getSign receives them
        // together with their names; the same values are passed to the request.
        TreeMap map = new TreeMap();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        // col_id and cols_id must already hold the clicked item's values, which the click handlers
        // set before calling this method.
        map.put("col_id", col_id);
        map.put("cols_id", cols_id);
        map.put("course_id", CourseOutFragment.courseId);
        final String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "col_id", "cols_id", "course_id"}, map);
        // The response arrives in the callback, which writes the static lists and the captured
        // views of the dialog that was current when the request was sent.
        Obtain.getOLModulesList(spUtils.getUserID(), spUtils.getUserToken(), col_id, cols_id, CourseOutFragment.courseId, sign, new NewUrlCallback() {
            @Override
            public void success(String data) {

                // The lists and id lists are cleared only on success, so a failed request leaves
                // the previous chapter's modules in them, behind the hidden rows.
                pointList.clear();
                videoList.clear();
                practiceList.clear();
                pointId.clear();
                videoId.clear();
                penId.clear();
                try {

                    JSONObject jsonObject = new JSONObject(data);
                    // A response without a status field throws JSONException, which is caught
                    // below, so the lists stay empty and the rows hidden.
                    String status = jsonObject.getString("status");
                    // A status of "0" is the only response processed; any other status leaves the
                    // lists cleared and the rows hidden.
                    if (status.equals("0")) {
                        // The whole response is parsed a second time with fastjson into the module
                        // bean.
                        VideoKpionBeans obtain = JSON.parseObject(data, VideoKpionBeans.class);

                        // More than one point gives a count label and one gives that point's
                        // title; with none the label keeps its old text, but the row is hidden
                        // below.
                        if (obtain.getData().getKpoint_list().size() > 1) {
                            point.setText("知识点" + obtain.getData().getKpoint_list().size() + "个");


                            pointList.addAll(obtain.getData().getKpoint_list());

                        } else if (obtain.getData().getKpoint_list().size() == 1) {
                            point.setText(obtain.getData().getKpoint_list().get(0).getTitle());
                            pointList.addAll(obtain.getData().getKpoint_list());
                        }


                        // The adapter wraps pointList itself, so later clears and adds on that
                        // list change what it shows.
                        pointAdapter = new PointAdapter(context,pointList);
                        point_listview.setAdapter(pointAdapter);
                        pointAdapter.notifyDataSetChanged();

                        // The id lists follow the response order of each module list.
                        for (int i = 0; i < obtain.getData().getVideo_list().size(); i++) {
                            videoId.add(obtain.getData().getVideo_list().get(i).getId());
                        }

                        for (int i = 0; i < obtain.getData().getKpoint_list().size(); i++) {
                            pointId.add(obtain.getData().getKpoint_list().get(i).getId());
                        }

                        for (int i = 0; i < obtain.getData().getPractice_list().size(); i++) {
                            penId.add(obtain.getData().getPractice_list().get(i).getId());
                        }


                        // The video label uses the course name when there is only one video, and a
                        // count otherwise.
                        if (obtain.getData().getVideo_list().size() > 1) {

                            development.setText("视频课" + obtain.getData().getVideo_list().size() + "个");

                            videoList.addAll(obtain.getData().getVideo_list());

                        } else if (obtain.getData().getVideo_list().size() == 1) {
                            videoList.addAll(obtain.getData().getVideo_list());
                            development.setText(obtain.getData().getVideo_list().get(0).getCourse_name());

                        }


                        videoAdapter = new VideoAdapter(context,videoList);
                        video_listview.setAdapter(videoAdapter);
                        videoAdapter.notifyDataSetChanged();


                        // Practice labels follow the same rule, using the practice title for a
                        // single entry.
                        if (obtain.getData().getPractice_list().size() > 1) {
                            pratice.setText("课程练习" + obtain.getData().getPractice_list().size() + "个");

                            practiceList.addAll(obtain.getData().getPractice_list());

                        } else if (obtain.getData().getPractice_list().size() == 1) {
                            practiceList.addAll(obtain.getData().getPractice_list());
                            pratice.setText(obtain.getData().getPractice_list().get(0).getTitle());

                        }

                        practiceAdapter = new PracticeAdapter(context,practiceList);
                        practice_listView.setAdapter(practiceAdapter);
                        practiceAdapter.notifyDataSetChanged();

                        // Lists appear only with two or more entries, while rows appear with one
                        // or more; one video gives a visible row with its course name that opens
                        // it directly, and three give 视频课3个 plus a tappable list.
                        if (pointList.size() > 1) {
                            point_listview.setVisibility(View.VISIBLE);
                        } else {
                            point_listview.setVisibility(View.GONE);
                        }
                        if (videoList.size() > 1) {
                            video_listview.setVisibility(View.VISIBLE);
                        } else {
                            video_listview.setVisibility(View.GONE);
                        }

                        if (practiceList.size() > 1) {
                            practice_listView.setVisibility(View.VISIBLE);
                        } else {
                            practice_listView.setVisibility(View.GONE);
                        }

                        if (pointList.size() == 0) {
                            point_relayout_layout.setVisibility(View.GONE);
                        } else {
                            point_relayout_layout.setVisibility(View.VISIBLE);
                        }

                        if (videoList.size() == 0) {
                            development_relayout.setVisibility(View.GONE);
                        } else {
                            development_relayout.setVisibility(View.VISIBLE);
                        }


                        if (practiceList.size() == 0) {
                            pratice_relayout.setVisibility(View.GONE);
                        } else {
                            pratice_relayout.setVisibility(View.VISIBLE);
                        }


                        // Per-response lists of the module ids that have finish entries, one per
                        // type; their sizes are compared with the module lists below.
                        List<String> ids = new ArrayList<>();
                        List<String> pointIds = new ArrayList<>();
                        List<String> prArrid = new ArrayList<>();

                        // module_finish_info maps module type ("1" video, "2" practice, "3" knowledge point) to id -> status
                        final JSONObject module_finish_info = jsonObject.getJSONObject("data").getJSONObject("module_finish_info");
                        // Each type's value is read as a string and parsed again as an object
                        // mapping module ids to status strings.
                        Iterator<String> keys = module_finish_info.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String string2 = module_finish_info.getString(key);
                            JSONObject object = new JSONObject(string2);
                            Iterator<String> keys1 = object.keys();
                            while (keys1.hasNext()) {
                                String next = keys1.next();
                                // Every id of every type is appended here, whatever its type key.
                                idList.add(next);
                                if (key.equals("1")) {
                                    ids.add(next);


                                    videoMap.put(next, object.getString(next));

                                }
                                if (key.equals("2")) {
                                    prArrid.add(next);
                                    penMap.put(next, object.getString(next));
                                }
                                if (key.equals("3")) {
                                    pointIds.add(next);
                                    piontMap.put(next, object.getString(next));
                                }


                            }

                        }


                        // The video icon is updated only when the number of video status entries
                        // equals the number of videos; otherwise it keeps its previous visibility.
                        if (ids.size() == videoList.size()) {
                            boolean status3 = false;
                            for (int i = 0; i < videoList.size(); i++) {


                                // A null or empty status leaves status3 unchanged. The first
                                // unfinished video ends the loop, so with the statuses
                                // "1","0","1" the icon is hidden.
                                String status1 = videoMap.get(videoList.get(i).getId());
                                if (!TextUtils.isEmpty(status1)) {
                                    if (status1.equals("1")) {
                                        status3 = true;
                                    } else {
                                        status3 = false;
                                        break;
                                    }
                                }
                            }
                            if (status3) {
                                videoComple.setVisibility(View.VISIBLE);
                            } else {
                                videoComple.setVisibility(View.GONE);
                            }

                        }

                        // Unlike videos, any single point with status "1" shows the icon: statuses
                        // "0","1" show it, and the loop never stops early.
                        if (pointIds.size() == pointList.size()) {
                            boolean status3 = false;
                            for (int i = 0; i < pointList.size(); i++) {
                                String status1 = piontMap.get(pointList.get(i).getId());
                                if (!TextUtils.isEmpty(status1)) {
                                    if (status1.equals("1")) {
                                        status3 = true;
                                    }
                                }
                            }

                            if (status3) {

                                pointImg.setVisibility(View.VISIBLE);
                            } else {
                                pointImg.setVisibility(View.GONE);
                            }

                        }

                        // Same rule as points: one finished practice is enough to show its icon,
                        // provided the entry count matches the list size.
                        if (prArrid.size() == practiceList.size()) {
                            boolean status3 = false;
                            for (int i = 0; i < practiceList.size(); i++) {
                                String status1 = penMap.get(practiceList.get(i).getId());
                                if (!TextUtils.isEmpty(status1)) {
                                    if (status1.equals("1")) {
                                        status3 = true;
                                    }
                                }
                            }

                            if (status3) {

                                practiceImg.setVisibility(View.VISIBLE);
                            } else {
                                practiceImg.setVisibility(View.GONE);
                            }

                        }

                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request changes nothing here, so the rows stay hidden as num set them
            // before sending.
            @Override
            public void error(int i, String s) {

            }
        });

    }
}
