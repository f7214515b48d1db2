/*
 * Feeds a ListView with course rows. Each row shows the first teacher's name and round avatar, the
 * course name, the time tips and a handout entry that opens HandoutActivity. When
 * DownloadTaskManager reports the course downloaded, the name gets a rounded "已下载" label in front.
 * The constructor stores the caller's list both as the source mList and as the displayed list, so
 * both names share one list object until getRefresh or setList swaps list. getRefresh filters
 * mList by teacher nick name parsed from each course's teachers_intro JSON array, while getView
 * and getCount read only list; neither setter notifies the view, so the caller has to trigger a
 * redraw after changing it.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;
import com.lx.lanxiang_android.athmodules.courselive.activity.HandoutActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.TeacherIntroBeans;
import com.lx.lanxiang_android.athmodules.mycourse.util.DownloadTaskManager;
import com.lx.lanxiang_android.athmodules.mycourse.util.RoundBackgroundSpan;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * List adapter for member courses. Each instance keeps its own backing lists and teacher-name
 * list.
 */
public class MemberCourseAdapter extends BaseAdapter {
    /**
     * Rows shown now; getView, getCount and getItem all read this field.
     */
    private List<MyCourseSubBeans.DataBean> list;
    /**
     * Source for getRefresh; only the constructor sets it, so setList never changes what a later
     * filter starts from.
     */
    private List<MyCourseSubBeans.DataBean> mList;
    private Context context;
    private static boolean isSub = false;
    private String TAG = "MemberCourseAdapter";
    /**
     * getView appends the first teacher's nick name here on every successful bind, so a row bound
     * twice adds its name twice.
     */
    private List<String> stringList;
    private SPUtils spUtils;

    public MemberCourseAdapter(List<MyCourseSubBeans.DataBean> list, Context context) {
        this.context = context;
        this.stringList = new ArrayList<>();
        spUtils = new SPUtils(context);
        mList = list;
        this.list = mList;
    }

    /**
     * Returns the displayed list as a raw List; the handout click listener reads its item at click
     * time through this.
     */
    public List getCurrentList() {
        return list;
    }

    public static Context getAdapterContext(MemberCourseAdapter adapter) {
        return adapter.context;
    }

    /**
     * Never returns null: with no list it hands back a fresh empty list that is not stored, so
     * adding to it changes nothing here.
     */
    public List<MyCourseSubBeans.DataBean> getList() {
        if (list == null) {
            return new ArrayList<>();
        } else {
            return list;
        }
    }

    /**
     * Replaces only the displayed list; mList keeps the constructor's list, so getRefresh("全部")
     * brings that one back.
     */
    public void  setList(List<MyCourseSubBeans.DataBean> mList) {
        list=mList;
    }


    /**
     * Filters this adapter's source list by teacher nick name; "全部" restores the full source list.
     * Must only be called after a constructor has set mList, or the loop throws on null.
     */
    public void getRefresh(String getNick_name) {
        if (getNick_name.equals("全部")) {
            list = mList;
        } else {
            // This local list shadows the stringList field of the same name.
            List<MyCourseSubBeans.DataBean> stringList = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                String teachers_intro = mList.get(i).getTeachers_intro();
                try {
                    // A course whose teachers_intro is not a JSON array throws JSONException,
                    // which is caught below; that course is left out and the loop goes on with the
                    // next one.
                    JSONArray jsonArray = new JSONArray(teachers_intro);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        TeacherIntroBeans teacherIntroBeans = JSON.parseObject(String.valueOf(jsonArray.get(j)), TeacherIntroBeans.class);
                        // A course is added once per matching entry, so one listing the same nick
                        // name twice appears twice. Example: course A with teachers [X] and course
                        // B with [Y, X] give [A, B] for "X", and only [B] for "Y".
                        if (getNick_name.equals(teacherIntroBeans.getNick_name())) {
                            stringList.add(mList.get(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            list = stringList;
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MemberViewHolder holder;
        View view;
        // A new row inflates the layout and caches its views in a holder via the tag; a recycled
        // row gets its holder back from the tag, so every field below must be set again or it
        // keeps the previous row's values.
        if (convertView == null) {
            holder = new MemberViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.mycoursesubitem, null);
            holder.teacherName = (TextView) view.findViewById(R.id.course_teach_name);
            holder.courseName = (TextView) view.findViewById(R.id.course_name);
            holder.subitemImage = (ImageView) view.findViewById(R.id.course_subitem_img);
            holder.videoTime = (TextView) view.findViewById(R.id.course_video_time);
            holder.handoutLayout = (RelativeLayout) view.findViewById(R.id.course_item_handout);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MemberViewHolder) view.getTag();
        }

        final String time_tips = list.get(position).getTime_tips();
        final String teachers_intro = list.get(position).getTeachers_intro();
        String file_json = list.get(position).getFile_json();
        // A short string such as "[]" (length 2) counts as no handouts and hides the entry.
        if (file_json.length() < 3) {
            holder.handoutLayout.setVisibility(View.GONE);
        } else {
            holder.handoutLayout.setVisibility(View.VISIBLE);
        }
        holder.handoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again at click time from the current list, using the
                // position captured when the row was bound.
                if (((MyCourseSubBeans.DataBean) getCurrentList().get(position)).getFile_json().length() > 3) {
                    Intent intent = new Intent(MemberCourseAdapter.getAdapterContext(MemberCourseAdapter.this), HandoutActivity.class);
                    intent.putExtra("file_json", list.get(position).getFile_json());
                    intent.putExtra("red_dot_file_ids", list.get(position).getRed_dot_file_ids());
                    // The intent is built with the adapter's context but started through
                    // APP.activity.
                    APP.activity.startActivity(intent);
                }
            }
        });
        // Any parse failure, including an empty teachers_intro array at index 0, skips everything
        // below. The catch block then resets the row's teacher, avatar, course name and duration.
        try {
            JSONArray jsonArray = new JSONArray(teachers_intro);
            Object o = jsonArray.get(0);
            // Only the first teacher entry drives the name and avatar shown.
            final TeacherIntroBeans teacherIntroBeans = JSON.parseObject(String.valueOf(o), TeacherIntroBeans.class);
            stringList.add(teacherIntroBeans.getNick_name());
            holder.teacherName.setText(teacherIntroBeans.getNick_name());
            list.get(position).getZhibo_status();
            Glide.with(context).asBitmap().load(teacherIntroBeans.getHead_url())
                    .placeholder(R.mipmap.mrtx_photo2)
                    .transform(new GlideCircleTransform(context))
                    .into(holder.subitemImage);
            // The name set from this string is overwritten just below by one of the two download
            // branches.
            String head_url = "<font color=\"#333333\"> " + list.get(position).getCourse_name();
            holder.courseName.setText(Html.fromHtml(head_url));//课程名

            holder.videoTime.setText(time_tips);//视频时长


            DownloadTaskManager downloadTaskManager = DownloadTaskManager.getDownloadTaskManager().init(context);
            boolean download = downloadTaskManager.isDownload(list.get(position));
            if (download) {
                // Concatenating the Spanned result with a String keeps only its plain text, so the
                // font color is lost in this branch; the label is "已下载" followed by four spaces.
                SpannableStringBuilder spannable = new SpannableStringBuilder("已下载    " + Html.fromHtml(head_url));
                // The span covers characters 0 to 3, which is exactly the three-character label,
                // and draws it on a rounded background in the course_download color.
                spannable.setSpan(new RoundBackgroundSpan(context.getResources().getColor(R.color.course_download), context.getResources().getColor(R.color.course_download),
                        DensityUtil.dp2px(13f), 6, 8,
                        true), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.courseName.setText(spannable);
            } else {
                holder.courseName.setText(Html.fromHtml(head_url));//课程名
            }

        } catch (Exception e) {
            e.printStackTrace();
            holder.teacherName.setText("");
            Glide.with(context).clear(holder.subitemImage);
            holder.subitemImage.setImageResource(R.mipmap.mrtx_photo2);
            holder.courseName.setText(Html.fromHtml("<font color=\"#333333\"> " + list.get(position).getCourse_name()));
            holder.videoTime.setText(time_tips);
        }


        return view;
    }

    /**
     * Views of one row, found once when the row is inflated and reused through the view tag.
     */
    public class MemberViewHolder {
        public TextView teacherName;
        public TextView courseName;
        public ImageView subitemImage;
        public TextView videoTime;
        public RelativeLayout handoutLayout;
    }
}
