/*
 * Renders a course outline as an expandable list with two visible levels (groups, then child
 * rows), plus a nested list inside each child row for the deepest entries. Each row shows video,
 * point and practice icons: the counts string decides which icons appear, and a per-user progress
 * bitmask fetched in the background decides their images. Tapping a nested entry records that
 * entry in static fields, builds a dialog, and calls num() to load its points, videos and
 * practices into the static lists. The dialog's row and list handlers then read those lists to
 * start the point, video or practice screens. Because the handlers read whatever num() last
 * stored, the entry fields must be set before num() runs, and its reply must arrive before a tap
 * can reach the right items.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.baseview.FourListView;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseOutlineActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.PointActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.Coutlinebeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.VideoKpionBeans;
import com.lx.lanxiang_android.athmodules.courselive.fragment.CourseOutFragment;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.specplayback.SpacPlayActivity;
import com.lx.lanxiang_android.athtools.utils.ColCompel;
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
 * Adapter over a three-deep outline: list holds the group beans, each group's getSublist() gives
 * the child rows, and each child's getSublist() gives the entries shown in that child's nested
 * FourListView.
 */
public class ChildAdapter extends BaseExpandableListAdapter {

    /**
     * Group beans indexed by group position. The reference passed to the constructor is stored as
     * is, so every position lookup in this class reads the caller's list at call time.
     */
    private List<Coutlinebeans.DataBean.SublistBeanXX> list;
    private Context context;
    private String TAG = "ChildAdapter";
    private SPUtils spUtils;
    /**
     * Scratch buffer refilled for each child bind that has entries. The nested adapter receives a
     * new ArrayList copied from it, so the next bind's clear() does not empty an adapter that is
     * already attached.
     */
    private List<Coutlinebeans.DataBean.SublistBeanXX.SublistBeanX.SublistBean> sublistBeen = new ArrayList<>();
    /**
     * Holds only the nested adapter built by the most recent child bind; earlier ones stay
     * referenced only by their own list views.
     */
    private ColFourAdapter colFourAdapter;
    private String title;
    /**
     * Static col_id of the last tapped nested entry, starting at "0". It is written in the nested
     * item click before num() runs, and num() signs and sends it. Every launched intent also
     * carries it.
     */
    public static String col_id = "0";
    /**
     * Progress values gathered from every group reply, keyed by col_id. Keys are only ever put, so
     * one group's reply can add entries that a later lookup for another group finds.
     */
    private Map<String, String> map = new TreeMap<>();

    private PointAdapter pointAdapter;
    /**
     * Points of the last loaded entry. The constructor replaces it, num() clears and refills it,
     * and the point row and list handlers index into it.
     */
    public static List<VideoKpionBeans.DataBean.KpointListBean> pointList;
    private VideoAdapter videoAdapter;
    /**
     * Videos of the last loaded entry, managed the same way as pointList and read by the video row
     * and list handlers.
     */
    public static List<VideoKpionBeans.DataBean.VideoListBean> videoList;
    private PracticeAdapter practiceAdapter;
    /**
     * Practices of the last loaded entry, managed the same way as pointList and read by the
     * practice row and list handlers.
     */
    public static List<VideoKpionBeans.DataBean.PracticeListBean> practiceList;
    /**
     * cols_id of the last tapped nested entry. num() sends and signs it together with col_id.
     */
    private String cols_id;
    /**
     * Video module ids from the latest successful num() reply. They are cleared at the start of
     * each success, so they always describe the most recent entry.
     */
    public static List<String> videoId = new ArrayList<>();
    /**
     * Point module ids from the latest successful num() reply, cleared and refilled alongside
     * videoId.
     */
    public static List<String> pointId = new ArrayList<>();
    /**
     * Practice module ids from the latest successful num() reply, cleared and refilled alongside
     * videoId.
     */
    public static List<String> penId = new ArrayList<>();
    /**
     * The most recently created dialog. The dismiss calls in all handlers go through this field,
     * so they close whichever dialog was created last.
     */
    private AlertDialog dialog;
    /**
     * Receives every finished module id that num() parses, across all types. This class only
     * appends to it.
     */
    public static List<String> idList = new ArrayList<>();
    /**
     * Counts string of the last tapped nested entry, stored next to col_id.
     */
    public static String conts;

    /**
     * Keeps context and list and builds SPUtils, which supplies the user id and token for every
     * request. It then replaces the three static module lists, so a new adapter starts with empty
     * lists whatever an earlier instance loaded.
     */
    public ChildAdapter(Context context, List<Coutlinebeans.DataBean.SublistBeanXX> list) {
        this.context = context;
        this.list = list;
        spUtils = new SPUtils(context);
        pointList = new ArrayList<>();
        videoList = new ArrayList<>();
        practiceList = new ArrayList<>();


    }

    @Override
    public int getGroupCount() {
        // One group per bean, so list must be non-null when the list view first asks for counts.
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Starts at zero so that a group whose sublist is null (the getter chain throws and the
        // exception is swallowed) reports no children instead of failing. For example, null
        // sublist gives 0 and a sublist of 4 gives 4.
        int sun = 0;
        try {
            sun = list.get(groupPosition).getSublist().size();
        } catch (Exception e) {

        }
        return sun;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the bean itself; callers receive it as Object.
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Unlike getChildrenCount this has no guard, so it relies on being asked only for
        // positions below the count reported for that group.
        return list.get(groupPosition).getSublist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are plain positions; getCombinedGroupId(i) builds the row tags on top of this
        // value.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are the child position alone, so the same value repeats across groups. The
        // combined child id adds the group id, which keeps row tags distinct.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Tells the list view that the ids from getGroupId and getChildId identify rows.
        return true;
    }

    /**
     * Binds one group row. It reuses or inflates a ChildHolder, resets the three icons to their
     * inflation-time images, shows or hides them from counts, and sets the indicator and the leaf
     * or branch layout. It then sends a progress request whose reply may swap the icon images. The
     * reply is applied only if the holder is still tagged for the same group.
     */
    @Override
    public View getGroupView(final int i ,boolean isExpanded, View convertView, ViewGroup viewGroup) {
        ChildHolder holder;
        // A null convertView means a fresh row: the holder is created, filled with the row's views
        // and stored as the tag so later binds can skip findViewById.
        if (convertView == null){
            holder = new ChildHolder();
            // Inflated with a null parent, so the root layout's own layout params are not applied
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.course_child_item,null);
            holder.setChildItemTitle((TextView) convertView.findViewById(R.id.child_item_title));

            holder.setCourseChildRela((LinearLayout) convertView.findViewById(R.id.course_child_rela));
            holder.setChildItemPen((ImageView) convertView.findViewById(R.id.child_item_pen));
            holder.setChildItemVideo((ImageView) convertView.findViewById(R.id.child_item_video));
            holder.setChildItemPoint((ImageView) convertView.findViewById(R.id.child_item_point));
            holder.setChildItemIndicator((ImageView) convertView.findViewById(R.id.child_item_Indicator));
            holder.setChildItemDian((TextView) convertView.findViewById(R.id.child_item_dian));
            // The drawables from the layout are captured once per inflated view so each rebind can
            // restore them. Without the reset below, a recycled row would keep the progress images
            // of the group it showed before.
            holder.default_pen = holder.getChildItemPen().getDrawable();
            holder.default_video = holder.getChildItemVideo().getDrawable();
            holder.default_point = holder.getChildItemPoint().getDrawable();
            convertView.setTag(holder);
        }else{
            holder = (ChildHolder) convertView.getTag();
        }

        holder.getChildItemTitle().setText(list.get(i).getTitle());
        // Tags the holder with an id derived from getGroupId(i). The reply callback compares
        // against it to detect that the view was rebound.
        holder.position = getCombinedGroupId(i);
        // Images go back to the defaults before the request, so a row whose reply fails, is stale
        // or has no key still shows the plain icons.
        holder.getChildItemVideo().setImageDrawable(holder.default_video);
        holder.getChildItemPoint().setImageDrawable(holder.default_point);
        holder.getChildItemPen().setImageDrawable(holder.default_pen);

        // counts must hold at least three comma-separated fields: video, point, practice in that
        // order. For example "3,0,2" shows the video and pen icons and hides the point icon. A
        // string with fewer than three fields makes the index access throw.
        String[] counts = list.get(i).getCounts().split(",");

        // Only the exact text "0" hides an icon; any other value, including an empty field, keeps
        // it visible.
        if (counts[0].equals("0")){
            holder.getChildItemVideo().setVisibility(View.GONE);
        }else{
            holder.getChildItemVideo().setVisibility(View.VISIBLE);
        }
        if (counts[1].equals("0")){
            holder.getChildItemPoint().setVisibility(View.GONE);
        }else{
            holder.getChildItemPoint().setVisibility(View.VISIBLE);
        }
        if (counts[2].equals("0")){
            holder.getChildItemPen().setVisibility(View.GONE);
        }else{
            holder.getChildItemPen().setVisibility(View.VISIBLE);
        }

        // The indicator image follows isExpanded on every bind, so recycled rows always match the
        // current expansion state.
        if (isExpanded){
            holder.getChildItemIndicator().setImageResource(R.mipmap.icon_list_expand_gray);
        }else{
            holder.getChildItemIndicator().setImageResource(R.mipmap.icon_list_unexpand);
        }


        // A null sublist throws on isEmpty() and lands in the catch, which shows the leaf layout:
        // the linear row and the dian text are visible and the indicator is hidden. A non-empty
        // sublist shows only the indicator.
        try {
            if (!list.get(i).getSublist().isEmpty()){
                holder.getCourseChildRela().setVisibility(View.GONE);
                holder.getChildItemDian().setVisibility(View.GONE);
                holder.getChildItemIndicator().setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            holder.getCourseChildRela().setVisibility(View.VISIBLE);
            holder.getChildItemDian().setVisibility(View.VISIBLE);
            holder.getChildItemIndicator().setVisibility(View.GONE);
        }

        // Prefers the fragment's static course id and falls back to the activity's when that one
        // is null or empty, the same rule outlineCourseId() applies.
        String courseId = TextUtils.isEmpty(CourseOutFragment.courseId) ? CourseOutlineActivity.courseId : CourseOutFragment.courseId;

        // The signature covers only user_id and token. The TreeMap orders those keys before
        // PhoneInfo.getSign receives them together with the explicit key array.
        TreeMap treeMap = new TreeMap();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        String sing = PhoneInfo.getSign(new String[]{"user_id", "token"}, treeMap);
        // The callback gets this holder through a final reference and leaves it alone if the view
        // has been bound to another group before the response comes back.
        final ChildHolder finalHolder = holder;
        // A new request is sent on every bind, so scrolling a group back into view asks for its
        // progress again. Course id, the group's col_id, user id, token and signature are the
        // inputs.
        Obtain.getOLUserDid(spUtils.getUserID(), spUtils.getUserToken(), sing,
                courseId, list.get(i).getCol_id(), new NewUrlCallback() {
                    // Failures are ignored; the row keeps the default images set above.
                    @Override
                    public void error(int error, String msg) {

                    }

                    @Override
                    public void success(String data) {
                        // Compares the holder's current tag with this group's combined id captured
                        // through the final i.
                        if (finalHolder.position != getCombinedGroupId(i)) {
                            return;
                        }
                        try {
                            JSONObject dataObject = new JSONObject(data);
                            // Only status "0" is applied; any other status leaves the default
                            // images in place.
                            if (dataObject.getString("status").equals("0")){
                                JSONObject ddddd = dataObject.getJSONObject("data");
                                // Every key of data is copied into the shared map as a string, so
                                // one reply may bring progress for several col_ids at once.
                                Iterator iterator =ddddd.keys();
                                while (iterator.hasNext()){
                                    String key = (String) iterator.next();
                                    String dataValue = ddddd.getString(key);
                                    map.put(key,dataValue);
                                }
                                // Progress is looked up by this group's col_id. When the key is
                                // missing, the icons keep their default image.
                                if (map.get(list.get(i).getCol_id()) != null){
                                    // The stored value must be a decimal integer string. A
                                    // NumberFormatException is not a JSONException, so the catch
                                    // below does not receive it.
                                    int p = Integer.parseInt(map.get(list.get(i).getCol_id()).toString());



                                    // Each pair is tested Sec first and Out second with (p & mask)
                                    // == mask, so every bit of a mask must be present. If p
                                    // contains both video masks the later call leaves the yellow
                                    // image; with only videoSec the half image stays.
                                    if ( (p & ColCompel.videoSec) == ColCompel.videoSec){
                                        finalHolder. getChildItemVideo().setImageResource(R.mipmap.icon_list_video_half);
                                    }
                                    if ((p & ColCompel.videoOut) == ColCompel.videoOut){
                                        finalHolder.getChildItemVideo().setImageResource(R.mipmap.icon_list_video_yellow);
                                    }

                                    if ((p & ColCompel.pointSec) == ColCompel.pointSec){
                                        finalHolder.getChildItemPoint().setImageResource(R.mipmap.icon_list_lamp_half);
                                    }
                                    if ( (p &ColCompel.pointOut) == ColCompel.pointOut){
                                        finalHolder.getChildItemPoint().setImageResource(R.mipmap.icon_list_lamp_yellow);
                                    }

                                    if ((p & ColCompel.pracSec) == ColCompel.pracSec){
                                        finalHolder.getChildItemPen().setImageResource(R.mipmap.icon_list_pen_half);
                                    }
                                    if ( (p & ColCompel.pracOut) == ColCompel.pracOut){
                                        finalHolder.getChildItemPen().setImageResource(R.mipmap.icon_list_pen_yellow);
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            // A malformed reply is only printed; the icons keep whatever was set
                            // before the failure.
                            e.printStackTrace();
                        }
                    }
                });


        return convertView;
    }


    /**
     * Binds one child row. It picks the leaf or branch layout and, for a branch, attaches a fresh
     * nested adapter. It resets icons from counts, sends the same progress request as the group
     * rows, and builds a dialog view with click handlers that num() and the static module lists
     * drive.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        Threeholder holder;
        // Same holder pattern as the group rows, with a Threeholder stored as the view tag.
        if (convertView == null){
            holder = new Threeholder();
            convertView = LayoutInflater.from(context).inflate(R.layout.course_three_item,null);
            holder.setThreeItemTitle((TextView) convertView.findViewById(R.id.three_item_title));
            holder.setThreeItemPen((ImageView) convertView.findViewById(R.id.three_item_pen));
            holder.setThreeItemVideo((ImageView) convertView.findViewById(R.id.three_item_video));
            holder.setThreeItemPoint((ImageView) convertView.findViewById(R.id.three_item_point));
            holder.setThreeItemIndicator((ImageView) convertView.findViewById(R.id.three_item_Indicator));
            holder.setThreeItemDian((TextView) convertView.findViewById(R.id.three_item_dian));
            holder.setThreeItemLinear((LinearLayout) convertView.findViewById(R.id.three_item_linear));
            holder.setThreeItemListview((FourListView) convertView.findViewById(R.id.three_item_listview));
            // Default images captured at inflation so each rebind can restore them before the
            // progress reply arrives.
            holder.default_pen = holder.getThreeItemPen().getDrawable();
            holder.default_video = holder.getThreeItemVideo().getDrawable();
            holder.default_point = holder.getThreeItemPoint().getDrawable();
            convertView.setTag(holder);
        }else{
            holder = (Threeholder) convertView.getTag();
        }
        // The same null-means-leaf rule as the group rows. The nested adapter is rebuilt on every
        // bind from a copy of the shared sublistBeen list.
        try {
            // A non-empty child sublist gives the branch layout. The buffer is cleared before
            // addAll, so the nested adapter gets exactly this child's entries and none from an
            // earlier bind.
            if (!list.get(groupPosition).getSublist().get(childPosition).getSublist().isEmpty()){
                sublistBeen.clear();
                holder.getThreeItemLinear().setVisibility(View.GONE);
                holder.getThreeItemIndicator().setVisibility(View.VISIBLE);
                holder.getThreeItemDian().setVisibility(View.GONE);
                sublistBeen.addAll(list.get(groupPosition).getSublist().get(childPosition).getSublist());
                // Setting the adapter already triggers a layout; the notify that follows asks the
                // list to redraw from the copied data.
                colFourAdapter = new ColFourAdapter(context, new ArrayList<>(sublistBeen));
                holder.getThreeItemListview().setAdapter(colFourAdapter);
                colFourAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Reached when the child's sublist is null: the nested list is hidden and the leaf
            // layout is shown.
            holder.getThreeItemListview().setVisibility(View.GONE);
            holder.getThreeItemDian().setVisibility(View.VISIBLE);
            holder.getThreeItemLinear().setVisibility(View.VISIBLE);
            holder.getThreeItemIndicator().setVisibility(View.GONE);
        }

        // Title and tag are set after the layout branch, so the tag always matches the current
        // groupPosition and childPosition before the request below is sent.
        holder.getThreeItemTitle().setText(list.get(groupPosition).getSublist().get(childPosition).getTitle());
        // Combines group and child ids, so equal child positions in different groups still produce
        // different tags.
        holder.position = getCombinedChildId(groupPosition, childPosition);
        holder.getThreeItemVideo().setImageDrawable(holder.default_video);
        holder.getThreeItemPoint().setImageDrawable(holder.default_point);
        holder.getThreeItemPen().setImageDrawable(holder.default_pen);
        final Threeholder finalHolder = holder;
        // Tapping the title flips the nested list between GONE and VISIBLE, but only when the
        // child has a non-empty sublist. For a leaf child the null sublist throws and the empty
        // catch turns the tap into a no-op.
        holder.getThreeItemTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    if (!list.get(groupPosition).getSublist().get(childPosition).getSublist().isEmpty()){
                        if (finalHolder.getThreeItemListview().getVisibility()==View.GONE){
                            finalHolder.getThreeItemListview().setVisibility(View.VISIBLE);
                        } else if (finalHolder.getThreeItemListview().getVisibility()==View.VISIBLE){
                            finalHolder.getThreeItemListview().setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){

                }
            }
        });

        // Same three-field counts rule as the group rows, applied to this child's counts.
        String[] counts = list.get(groupPosition).getSublist().get(childPosition).getCounts().split(",");

        if (counts[0].equals("0")){
            holder.getThreeItemVideo().setVisibility(View.GONE);
        }else{
            holder.getThreeItemVideo().setVisibility(View.VISIBLE);
        }
        if (counts[1].equals("0")){
            holder.getThreeItemPoint().setVisibility(View.GONE);
        }else{
            holder.getThreeItemPoint().setVisibility(View.VISIBLE);
        }
        if (counts[2].equals("0")){
            holder.getThreeItemPen().setVisibility(View.GONE);
        }else{
            holder.getThreeItemPen().setVisibility(View.VISIBLE);
        }

        // Declared final so the reply callback can write into it. The signature has already been
        // computed by then, so the keys the reply adds do not change what was signed.
        final TreeMap treeMap = new TreeMap();
        treeMap.put("user_id",spUtils.getUserID());
        treeMap.put("token",spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id","token"},treeMap);
        // The request uses this group's col_id and the same course id fallback that group rows
        // use, then reads progress by the child's col_id from the reply.
        Obtain.getOLUserDid(spUtils.getUserID(), spUtils.getUserToken(), sign,
                outlineCourseId(), list.get(groupPosition).getCol_id(), new NewUrlCallback() {

                    // Failures are ignored and the default images stay.
                    @Override
                    public void error(int error, String msg) {
                    }

                    @Override

                    public void success(String data) {
                        // The row may have been bound to another child since the request.
                        if (finalHolder.position != getCombinedChildId(groupPosition, childPosition)) {
                            return;
                        }
                        try {
                            JSONObject dataObject = new JSONObject(data);
                            // Reply keys are merged into the same TreeMap that holds user_id and
                            // token, then looked up by the child's col_id.
                            if (dataObject.getString("status").equals("0")){
                                JSONObject ddddd = dataObject.getJSONObject("data");
                                Iterator iterator =ddddd.keys();
                                while (iterator.hasNext()){
                                    String key = (String) iterator.next();
                                    String dataValue = ddddd.getString(key);
                                    treeMap.put(key,dataValue);
                                }
                                // When the reply has no key for the child's col_id, the icons keep
                                // their default image. When both bits are set, the "Out" image
                                // wins, just as in the group rows.
                                if (treeMap.get(list.get(groupPosition).getSublist().get(childPosition).getCol_id()) != null){
                                    // The value must parse as an integer; its bits are tested
                                    // against the same ColCompel masks as the group rows.
                                    int p = Integer.parseInt(treeMap.get(list.get(groupPosition).getSublist().get(childPosition).getCol_id()).toString());


                                    // Same Sec-then-Out order per icon; with neither mask present
                                    // the default image from the reset stays.
                                    if ( (p & ColCompel.videoSec) == ColCompel.videoSec){
                                        finalHolder. getThreeItemVideo().setImageResource(R.mipmap.icon_list_video_half);
                                    }
                                    if ((p & ColCompel.videoOut) == ColCompel.videoOut){
                                        finalHolder.getThreeItemVideo().setImageResource(R.mipmap.icon_list_video_yellow);
                                    }

                                    if ((p & ColCompel.pointSec) == ColCompel.pointSec){
                                        finalHolder.getThreeItemPoint().setImageResource(R.mipmap.icon_list_lamp_half);
                                    }
                                    if ( (p &ColCompel.pointOut) == ColCompel.pointOut){
                                        finalHolder.getThreeItemPoint().setImageResource(R.mipmap.icon_list_lamp_yellow);
                                    }

                                    if ((p & ColCompel.pracSec) == ColCompel.pracSec){
                                        finalHolder.getThreeItemPen().setImageResource(R.mipmap.icon_list_pen_half);
                                    }
                                    if ( (p & ColCompel.pracOut) == ColCompel.pracOut){
                                        finalHolder.getThreeItemPen().setImageResource(R.mipmap.icon_list_pen_yellow);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

        // A new dialog view is inflated on every child bind, and all handlers below capture this
        // instance. Each child row therefore ends up with its own dialog view and listeners.
        final View viewdia = LayoutInflater.from(context).inflate(R.layout.course_group_dialog, null);

        // Dialog parts: a row, a list and a title per module type, completion marks, the title,
        // and the dismiss area. num() fills them and the handlers below react to taps on them.
        final RelativeLayout grouppointrela = (RelativeLayout) viewdia.findViewById(R.id.group_point_rela);
        final RelativeLayout videorela = (RelativeLayout) viewdia.findViewById(R.id.group_video_rela);
        final RelativeLayout practicerela = (RelativeLayout) viewdia.findViewById(R.id.group_practice_rela);
        final TextView groupdialogtitle = (TextView) viewdia.findViewById(R.id.group_dialog_title);
        final RelativeLayout groupdialogback = (RelativeLayout) viewdia.findViewById(R.id.group_dialog_back);
        final RelativeLayout groupdialogrela = (RelativeLayout) viewdia.findViewById(R.id.group_dialog_relalay);
        final ImageView groupvideocomple = (ImageView) viewdia.findViewById(R.id.group_video_comple);
        final ImageView grouppracticeimg = (ImageView) viewdia.findViewById(R.id.group_practice_img);
        final ImageView grouppointimg = (ImageView) viewdia.findViewById(R.id.group_point_img);
        final ListView grouppointdialogListview = (ListView) viewdia.findViewById(R.id.group_dialog__point_listview);
        final TextView pointtitle = (TextView) viewdia.findViewById(R.id.group_dialog_point);
        final ListView grouppointvideodialogListview = (ListView) viewdia.findViewById(R.id.group_video_listview);
        final TextView videotitle = (TextView) viewdia.findViewById(R.id.group_video_title);
        final ListView grouppointpracticedialogListview = (ListView) viewdia.findViewById(R.id.group_practice_listview);
        final TextView practicetitle = (TextView) viewdia.findViewById(R.id.group_practice_title);

        FourListView threeItemListview = holder.getThreeItemListview();
        // Each tap on a nested entry builds a new dialog around the shared dialog view and loads
        // that entry's modules.
        threeItemListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int i, long id) {
                // If viewdia still belongs to an earlier dialog's content, that parent's children
                // are removed so the view can be attached again. Android rejects adding a view
                // that already has a parent.
                ViewGroup ts = (ViewGroup)viewdia.getParent();
                if(ts != null){
                    ts.removeAllViewsInLayout();
                }
                dialog = new AlertDialog.Builder(context).setView(viewdia).create();
                // Replaces the window background with a BitmapDrawable that has no bitmap, so only
                // the dialog layout's own background is drawn.
                dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                // Touches outside do not close the dialog; the groupdialogrela handler below
                // closes it.
                dialog.setCanceledOnTouchOutside(false);

                // remember the selected fourth-level entry
                Coutlinebeans.DataBean.SublistBeanXX.SublistBeanX.SublistBean entry = list.get(groupPosition).getSublist().get(childPosition).getSublist().get(i);
                // i indexes the child's own sublist, the same one the nested adapter received.
                // These static fields must be set before num() below, because it reads col_id and
                // cols_id to build and sign its request.
                conts = entry.getCounts();
                col_id = entry.getCol_id();
                cols_id = entry.getCols_id();
                title = entry.getTitle();
                groupdialogtitle.setText(title);

                // Starts the asynchronous module load; the rows, lists, titles and marks passed in
                // are updated only when the reply arrives.
                num(videotitle,pointtitle,practicetitle,grouppointdialogListview,childPosition,grouppointrela,videorela,practicerela,
                        groupvideocomple,grouppracticeimg,grouppointimg,grouppointvideodialogListview,grouppointpracticedialogListview);

                // These adapters wrap the shared lists as they stand now, which may still hold the
                // previous entry's items. When num()'s reply arrives it clears the lists and sets
                // fresh adapters on the same list views.
                pointAdapter = new PointAdapter(context,pointList);
                grouppointdialogListview.setAdapter(pointAdapter);

                videoAdapter = new VideoAdapter(context,videoList);
                grouppointvideodialogListview.setAdapter(videoAdapter);

                practiceAdapter = new PracticeAdapter(context,practiceList);
                grouppointpracticedialogListview.setAdapter(practiceAdapter);

                // Shown before the reply, so the dialog can briefly show rows from the last load
                // or the layout's defaults.
                dialog.show();
            }
        });

        // The whole relative layout acts as the close area and dismisses the latest dialog.
        groupdialogrela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // With exactly one point the row opens PointActivity for it directly. With two or more,
        // num() makes the list visible and the row tap does nothing, so the user picks from the
        // list.
        grouppointrela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pointList.size() <= 1){
                    Intent intent = new Intent(context, PointActivity.class);
                    // id and moudle_id both carry the point's id. The key is spelled moudle_id as
                    // the receiving screen is given it here.
                    intent.putExtra("id", pointList.get(0).getId());
                    intent.putExtra("url", pointList.get(0).getJson_file_url());
                    intent.putExtra("col_id", col_id);
                    intent.putExtra("cols_id",pointList.get(0).getCols_id());
                    intent.putExtra("moudle_id",pointList.get(0).getId());
                    intent.putExtra("kpoint_count",pointList.get(0).getKpoint_count());
                    // courseId here uses the same fallback as the group rows, while col_id is the
                    // static value of the last tapped entry.
                    intent.putExtra("courseId",outlineCourseId());
                    context.startActivity(intent);

                    dialog.dismiss();
                }
            }
        });
        // Opens the tapped point using the list position, with the same extras as the single-point
        // case.
        grouppointdialogListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                Intent intent = new Intent(context, PointActivity.class);
                intent.putExtra("id", pointList.get(i).getId());
                intent.putExtra("url", pointList.get(i).getJson_file_url());
                intent.putExtra("col_id", col_id);
                intent.putExtra("cols_id",pointList.get(i).getCols_id());
                intent.putExtra("moudle_id",pointList.get(i).getId());
                intent.putExtra("kpoint_count",pointList.get(i).getKpoint_count());
                intent.putExtra("courseId",outlineCourseId());
                context.startActivity(intent);


                dialog.dismiss();
            }
        });

        // With at most one video the row opens the player for the first item; larger lists are
        // handled by the list below.
        videorela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoList.size() <= 1){
                    // The current time from TimerUtils is sent as the "time" extra along with the
                    // video's ids and titles.
                    String time = TimerUtils.getTime();
                    Intent intent = new Intent(context, SpacPlayActivity.class);
                    intent.putExtra("roomId", videoList.get(0).getZhibo_url());
                    intent.putExtra("course_id", videoList.get(0).getId());
                    intent.putExtra("course_name", videoList.get(0).getCourse_name());
                    intent.putExtra("pid", videoList.get(0).getPid());
                    intent.putExtra("time", time);
                    intent.putExtra("col_id", col_id);
                    intent.putExtra("cols_id",videoList.get(0).getCols_id());
                    intent.putExtra("courseId", outlineCourseId());
                    intent.putExtra("sec_title", videoList.get(0).getCol_second_title());
                    context.startActivity(intent);

                    dialog.dismiss();
                }
            }
        });
        // Opens the player for the tapped video position with the same extras as the single-video
        // case.
        grouppointvideodialogListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                String time = TimerUtils.getTime();
                Intent intent = new Intent(context, SpacPlayActivity.class);
                intent.putExtra("roomId", videoList.get(i).getZhibo_url());
                intent.putExtra("course_id", videoList.get(i).getId());
                intent.putExtra("course_name", videoList.get(i).getCourse_name());
                intent.putExtra("pid", videoList.get(i).getPid());
                intent.putExtra("time", time);
                intent.putExtra("col_id", col_id);
                intent.putExtra("cols_id",videoList.get(i).getCols_id());
                intent.putExtra("courseId", outlineCourseId());
                intent.putExtra("sec_title", videoList.get(i).getCol_second_title());
                context.startActivity(intent);


                dialog.dismiss();

            }
        });
        // With at most one practice the row opens QuestionActivity for the first item. The fixed
        // strings "2", "4" and "1" are sent as question, type and report.
        practicerela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (practiceList.size() <= 1){

                    Intent intent = new Intent(context, QuestionActivity.class);
                    intent.putExtra("question", "2");
                    intent.putExtra("url",practiceList.get(0).getJson_file_url());
                    intent.putExtra("type","4");
                    // id carries the paper id, while module_id carries the practice module's own
                    // id.
                    intent.putExtra("id",practiceList.get(0).getPaper_id());
                    intent.putExtra("report", "1");
                    intent.putExtra("col_id", col_id);
                    intent.putExtra("cols_id",practiceList.get(0).getCols_id());
                    intent.putExtra("courseId",outlineCourseId());
                    intent.putExtra("module_id",practiceList.get(0).getId());

                    context.startActivity(intent);

                    dialog.dismiss();
                }
            }
        });
        // Opens the tapped practice with the same fixed extras as the single-practice case.
        grouppointpracticedialogListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                Intent intent = new Intent(context, QuestionActivity.class);
                intent.putExtra("question", "2");
                intent.putExtra("url",practiceList.get(i).getJson_file_url());
                intent.putExtra("type","4");
                intent.putExtra("id",practiceList.get(i).getPaper_id());
                intent.putExtra("report", "1");
                intent.putExtra("col_id", col_id);
                intent.putExtra("cols_id",practiceList.get(i).getCols_id());
                intent.putExtra("courseId",outlineCourseId());
                intent.putExtra("module_id",practiceList.get(i).getId());
                context.startActivity(intent);


                dialog.dismiss();
            }
        });









        // The row view is returned while the progress request and the dialog wiring stay active
        // through the captured holder and dialog view.
        return convertView;
    }

    // loads the points, videos and practices of the selected entry into the dialog
    private void num(final TextView videoTitle, final TextView pointTitle, final TextView practiceTitle,
                     final ListView pointListView, int position, final RelativeLayout pointRela,
                     final RelativeLayout videoRela, final RelativeLayout practiceRela, final ImageView videoComple,
                     final ImageView practiceImg, final ImageView pointImg, final ListView videoListView,
                     final ListView practiceListView) {
        // Builds a five-key signature from user, token, col_id, cols_id and course id, then
        // requests the module lists for the entry currently stored in the static fields. The reply
        // refills the shared lists, titles, adapters, visibility and completion marks; on error
        // everything is cleared and hidden.
        TreeMap treeMap = new TreeMap();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("col_id", col_id);
        treeMap.put("cols_id", cols_id);
        treeMap.put("course_id", outlineCourseId());
        // The key array fixes which TreeMap entries are signed; the same five values are sent as
        // request arguments below.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "col_id", "cols_id", "course_id"}, treeMap);
        Obtain.getOLModulesList(spUtils.getUserID(), spUtils.getUserToken(), col_id, cols_id,
                outlineCourseId(), sign, new NewUrlCallback() {
                    @Override
                    public void error(int error, String msg) {
                        // On failure the three module lists are emptied and the rows and lists are
                        // hidden, so stale items from an earlier entry cannot be tapped. The id
                        // lists keep their previous contents.
                        pointList.clear();
                        videoList.clear();
                        practiceList.clear();
                        hideModules(pointRela, videoRela, practiceRela, pointListView, videoListView, practiceListView);
                    }

                    @Override
                    public void success(String data) {
                        // All lists are cleared on success. A failed request clears them in
                        // error() and hides the rows.
                        pointList.clear();
                        videoList.clear();
                        practiceList.clear();
                        pointId.clear();
                        videoId.clear();
                        penId.clear();
                        try {
                            JSONObject dataObject = new JSONObject(data);
                            if (dataObject.getString("status").equals("0")){
                                // Status is checked with org.json first; only then is the full
                                // reply mapped into VideoKpionBeans with fastjson.
                                VideoKpionBeans beans = JSON.parseObject(data, VideoKpionBeans.class);
                                // Title rule per type: more than one item gives a count label
                                // (three points append 3), exactly one gives that item's own
                                // title, and zero leaves the text unchanged while the row is
                                // hidden further down.
                                if (beans.getData().getKpoint_list().size() > 1){
                                    pointTitle.setText("知识点" + beans.getData().getKpoint_list().size() + "个");
                                    pointList.addAll(beans.getData().getKpoint_list());
                                } else if (beans.getData().getKpoint_list().size() == 1){
                                    pointTitle.setText(beans.getData().getKpoint_list().get(0).getTitle());
                                    pointList.addAll(beans.getData().getKpoint_list());
                                }
                                // Fresh adapters over the refilled shared lists replace the ones
                                // set when the dialog opened.
                                pointAdapter = new PointAdapter(context, pointList);
                                pointListView.setAdapter(pointAdapter);
                                pointAdapter.notifyDataSetChanged();
                                // Module ids are gathered for all three types from the parsed
                                // beans before the lists below are filled.
                                for (int k = 0; k < beans.getData().getVideo_list().size(); k++){
                                    videoId.add(beans.getData().getVideo_list().get(k).getId());
                                }
                                for (int k = 0; k < beans.getData().getKpoint_list().size(); k++){
                                    pointId.add(beans.getData().getKpoint_list().get(k).getId());
                                }
                                for (int k = 0; k < beans.getData().getPractice_list().size(); k++){
                                    penId.add(beans.getData().getPractice_list().get(k).getId());
                                }
                                if (beans.getData().getVideo_list().size() > 1){
                                    videoTitle.setText("视频课" + beans.getData().getVideo_list().size() + "个");
                                    videoList.addAll(beans.getData().getVideo_list());
                                } else if (beans.getData().getVideo_list().size() == 1){
                                    videoList.addAll(beans.getData().getVideo_list());
                                    videoTitle.setText(beans.getData().getVideo_list().get(0).getCourse_name());
                                }
                                videoAdapter = new VideoAdapter(context, videoList);
                                videoListView.setAdapter(videoAdapter);
                                videoAdapter.notifyDataSetChanged();
                                if (beans.getData().getPractice_list().size() > 1){
                                    practiceTitle.setText("课程练习" + beans.getData().getPractice_list().size() + "个");
                                    practiceList.addAll(beans.getData().getPractice_list());
                                } else if (beans.getData().getPractice_list().size() == 1){
                                    practiceList.addAll(beans.getData().getPractice_list());
                                    practiceTitle.setText(beans.getData().getPractice_list().get(0).getTitle());
                                }
                                practiceAdapter = new PracticeAdapter(context, practiceList);
                                practiceListView.setAdapter(practiceAdapter);
                                practiceAdapter.notifyDataSetChanged();

                                // Combined with the checks below: 0 items hides the row, 1 item
                                // shows the row without the list so a row tap opens it, and 2 or
                                // more show both the row and the list.
                                if (pointList.size() > 1){
                                    pointListView.setVisibility(View.VISIBLE);
                                }else{
                                    pointListView.setVisibility(View.GONE);
                                }
                                if (videoList.size() > 1){
                                    videoListView.setVisibility(View.VISIBLE);
                                }else{
                                    videoListView.setVisibility(View.GONE);
                                }
                                if (practiceList.size() > 1){
                                    practiceListView.setVisibility(View.VISIBLE);
                                }else{
                                    practiceListView.setVisibility(View.GONE);
                                }
                                if (pointList.size() == 0){
                                    pointRela.setVisibility(View.GONE);
                                }else{
                                    pointRela.setVisibility(View.VISIBLE);
                                }
                                if (videoList.size() == 0){
                                    videoRela.setVisibility(View.GONE);
                                }else{
                                    videoRela.setVisibility(View.VISIBLE);
                                }
                                if (practiceList.size() == 0){
                                    practiceRela.setVisibility(View.GONE);
                                }else{
                                    practiceRela.setVisibility(View.VISIBLE);
                                }

                                // finished module ids, grouped by type: "1" video, "2" practice, "3" point
                                List<String> videoDone = new ArrayList<>();
                                List<String> pointDone = new ArrayList<>();
                                List<String> practiceDone = new ArrayList<>();
                                // module_finish_info maps a type code to a JSON object whose keys
                                // are finished module ids; only the keys are read.
                                JSONObject finishInfo = dataObject.getJSONObject("data").getJSONObject("module_finish_info");
                                Iterator<String> iterator = finishInfo.keys();
                                while (iterator.hasNext()){
                                    String type = iterator.next();
                                    String value = finishInfo.getString(type);
                                    // Each value is parsed again as a JSON object. A value that is
                                    // not object text throws and ends the handling, leaving marks
                                    // from the previous load.
                                    Iterator<String> idIterator = new JSONObject(value).keys();
                                    while (idIterator.hasNext()){
                                        String id = idIterator.next();
                                        // Every finished id goes into the static idList whatever
                                        // its type, in addition to its per-type list.
                                        idList.add(id);
                                        if (type.equals("1")){
                                            videoDone.add(id);
                                        }
                                        if (type.equals("2")){
                                            practiceDone.add(id);
                                        }
                                        if (type.equals("3")){
                                            pointDone.add(id);
                                        }
                                    }
                                }
                                // The mark compares counts only. For example, 2 videos with 2 type
                                // "1" ids shows it. With 0 videos and no type "1" ids, 0 equals 0
                                // and the mark is set visible while its row is hidden.
                                if (videoDone.size() == videoList.size()){
                                    videoComple.setVisibility(View.VISIBLE);
                                }else{
                                    videoComple.setVisibility(View.GONE);
                                }
                                if (pointDone.size() == pointList.size()){
                                    pointImg.setVisibility(View.VISIBLE);
                                }else{
                                    pointImg.setVisibility(View.GONE);
                                }
                                if (practiceDone.size() == practiceList.size()){
                                    practiceImg.setVisibility(View.VISIBLE);
                                }else{
                                    practiceImg.setVisibility(View.GONE);
                                }
                            } else {
                                // A non-zero status hides the rows and lists; the shared lists
                                // were already cleared at the top of success.
                                hideModules(pointRela, videoRela, practiceRela, pointListView, videoListView, practiceListView);
                            }
                        } catch (JSONException e) {
                            // Reached for a missing field such as module_finish_info. Titles,
                            // lists and row visibility set before the failing step stay as they
                            // are.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fragment course id first, activity course id when that is null or empty. Every module
     * request and every launched intent uses it.
     */
    private String outlineCourseId() {
        return TextUtils.isEmpty(CourseOutFragment.courseId) ? CourseOutlineActivity.courseId : CourseOutFragment.courseId;
    }

    /**
     * Sets GONE on each view passed, in any number.
     */
    private void hideModules(View... views) {
        for (View v : views) {
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // All child rows report as selectable, so the expandable list view delivers child clicks.
        return true;
    }

    /**
     * View holder for child rows, stored as the tag of each inflated child view. position and the
     * default drawables are read directly by the adapter, since this is an inner class.
     */
    public class Threeholder{


        private TextView three_item_title;
        private ImageView three_item_pen;
        private ImageView three_item_video;
        private ImageView three_item_point;
        private ImageView three_item_Indicator;
        private TextView three_item_dian;
        private LinearLayout three_item_linear;
        private FourListView three_item_listview;
        private ImageView four_item_Indicator;
        private FourListView four_item_listview;
        private TextView four_item_title;
        /**
         * Combined child id of the binding, checked by the progress reply to skip rows that have
         * since been rebound.
         */
        private long position;
        /**
         * Images captured at inflation and restored on every bind before progress is applied.
         */
        private Drawable default_pen;
        private Drawable default_video;
        private Drawable default_point;

        public ImageView getThreeItemPen() {
            return three_item_pen;
        }

        /**
         * Each setter stores the view and returns the same view; the adapter ignores the return
         * value.
         */
        public ImageView setThreeItemPen(ImageView three_item_pen) {
            this.three_item_pen = three_item_pen;
            return three_item_pen;
        }

        public ImageView getThreeItemVideo() {
            return three_item_video;
        }

        public ImageView setThreeItemVideo(ImageView three_item_video) {
            this.three_item_video = three_item_video;
            return three_item_video;
        }

        public ImageView getThreeItemPoint() {
            return three_item_point;
        }

        public ImageView setThreeItemPoint(ImageView three_item_point) {
            this.three_item_point = three_item_point;
            return three_item_point;
        }

        public ImageView getThreeItemIndicator() {
            return three_item_Indicator;
        }

        public ImageView setThreeItemIndicator(ImageView three_item_Indicator) {
            this.three_item_Indicator = three_item_Indicator;
            return three_item_Indicator;
        }

        public TextView getThreeItemDian() {
            return three_item_dian;
        }

        public TextView setThreeItemDian(TextView three_item_dian) {
            this.three_item_dian = three_item_dian;
            return three_item_dian;
        }

        public LinearLayout getThreeItemLinear() {
            return three_item_linear;
        }

        public LinearLayout setThreeItemLinear(LinearLayout three_item_linear) {
            this.three_item_linear = three_item_linear;
            return three_item_linear;
        }

        public FourListView getThreeItemListview() {
            return three_item_listview;
        }

        public FourListView setThreeItemListview(FourListView three_item_listview) {
            this.three_item_listview = three_item_listview;
            return three_item_listview;
        }

        public TextView getThreeItemTitle() {
            return three_item_title;
        }

        public TextView setThreeItemTitle(TextView three_item_title) {
            this.three_item_title = three_item_title;
            return three_item_title;
        }
    }

    /**
     * View holder for group rows, stored as the tag of each inflated group view and refilled only
     * on inflation.
     */
    public class ChildHolder{

        private TextView child_item_title;
        private LinearLayout course_child_rela;
        private ImageView child_item_pen;
        private ImageView child_item_video;
        private ImageView child_item_point;
        private ImageView child_item_Indicator;
        private TextView child_item_dian;
        /**
         * Combined group id of the binding, compared by the progress reply before it touches the
         * icons.
         */
        private long position;
        /**
         * Layout images captured once per inflated group view, used to reset the icons on each
         * bind.
         */
        private Drawable default_pen;
        private Drawable default_video;
        private Drawable default_point;

        public TextView getChildItemTitle() {
            return child_item_title;
        }

        /**
         * Setters keep the view and hand it back; only the stored field matters to the adapter.
         */
        public TextView setChildItemTitle(TextView child_item_title) {
            this.child_item_title = child_item_title;
            return child_item_title;
        }

        public LinearLayout getCourseChildRela() {
            return course_child_rela;
        }

        public LinearLayout setCourseChildRela(LinearLayout course_child_rela) {
            this.course_child_rela = course_child_rela;
            return course_child_rela;
        }

        public ImageView getChildItemPen() {
            return child_item_pen;
        }

        public ImageView setChildItemPen(ImageView child_item_pen) {
            this.child_item_pen = child_item_pen;
            return child_item_pen;
        }

        public ImageView getChildItemVideo() {
            return child_item_video;
        }

        public ImageView setChildItemVideo(ImageView child_item_video) {
            this.child_item_video = child_item_video;
            return child_item_video;
        }

        public ImageView getChildItemPoint() {
            return child_item_point;
        }

        public ImageView setChildItemPoint(ImageView child_item_point) {
            this.child_item_point = child_item_point;
            return child_item_point;
        }

        public ImageView getChildItemIndicator() {
            return child_item_Indicator;
        }

        public ImageView setChildItemIndicator(ImageView child_item_Indicator) {
            this.child_item_Indicator = child_item_Indicator;
            return child_item_Indicator;
        }

        public TextView getChildItemDian() {
            return child_item_dian;
        }

        public TextView setChildItemDian(TextView child_item_dian) {
            this.child_item_dian = child_item_dian;
            return child_item_dian;
        }
    }
}
