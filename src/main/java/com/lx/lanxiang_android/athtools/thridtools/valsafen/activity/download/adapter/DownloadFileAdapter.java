/*
 * Lists the finished lesson downloads kept by TasksManager, one row per local task, and lets the
 * downloads screen pick rows to delete. Each bind splits the task name into a course name, course
 * id and begin time. A tap outside edit mode opens that lesson in the offline player. editItems
 * and editDone switch every row's check box on and off. Each check change passes the whole
 * choseMap to the DeleteCountListener, so the screen can recount the checked rows.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download.DownLoadActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download.PlayOfflineActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.beans.TaskBean;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.TasksManager;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The downloaded lessons. A tap plays one offline; in edit mode every row has a check box and the
 * checked positions are counted for deleting.
 */
public class DownloadFileAdapter extends RecyclerView.Adapter<DownloadFileAdapter.Holder> {
    private final DownLoadActivity activity;
    /**
     * Row position to checked flag. editItems puts false for every row, and editDone empties it.
     * Keys are adapter positions, so they only match rows while the task list stays as it was when
     * editing began.
     */
    private final Map<Integer, Boolean> choseMap = new HashMap<>();
    private final Map<Integer, TaskBean> videoMap = new HashMap<>();
    private boolean editing;
    private DeleteCountListener deleteCountListener;

    /**
     * The activity is the context for starting the offline player.
     */
    public DownloadFileAdapter(DownLoadActivity activity) {
        this.activity = activity;
    }

    public interface DeleteCountListener {
        void deleteCount(Map<Integer, Boolean> chosen);
    }

    public void setDeleteCountListener(DeleteCountListener listener) {
        deleteCountListener = listener;
    }

    public Map<Integer, Boolean> getchoseMap() {
        return choseMap;
    }

    public Map<Integer, TaskBean> getVideoMap() {
        return videoMap;
    }

    /**
     * The row count comes from getLocalCount while rows are read from the getAllDownloadTask list,
     * so every position below getLocalCount must exist in that list.
     */
    public TaskBean getPostionInfo(int position) {
        return TasksManager.getImpl().getAllDownloadTask().get(position);
    }

    /**
     * Puts an explicit false for every row, so a listener counting true values starts at zero and
     * the map has one entry per row.
     */
    public void editItems() {
        editing = true;
        choseMap.clear();
        for (int i = 0; i < getItemCount(); i++) {
            choseMap.put(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Also forgets the picked videos and redraws every row without its check box.
     */
    public void editDone() {
        editing = false;
        choseMap.clear();
        videoMap.clear();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_file, parent, false));
    }

    /**
     * The name is "course.courseId/begin time", a member's with "memberCourseId vip_" in front; the
     * package URL ends in "room.zip", or "room_v.zip" for a lesson with video.
     */
    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final TaskBean bean = getPostionInfo(position);
        String name = bean.getName();
        // Cuts everything up to and including the first "vip_", so "memberCourseId
        // vip_Algebra.42/19:00" becomes "Algebra.42/19:00".
        if (name.contains("vip_")) {
            name = name.substring(name.indexOf("vip_") + 4);
        }
        // Example "Algebra.42/19:00": the title is "Algebra.42", the course name "Algebra", the
        // course id "42" and the time "19:00". With no slash the whole name is the title and the
        // time is empty. With no dot the course id is "".
        int slash = name.lastIndexOf('/');
        final String title = slash < 0 ? name : name.substring(0, slash);
        final String courseName = title.contains(".") ? title.substring(0, title.lastIndexOf('.')) : title;
        final String courseId = title.contains(".") ? title.substring(title.lastIndexOf('.') + 1) : "";
        holder.name.setText(courseName);
        holder.time.setText(slash < 0 ? "" : name.substring(slash + 1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a row tap does nothing, and only the check box changes the
                // selection.
                if (editing) {
                    return;
                }
                String url = bean.getUrl();
                // Takes the file name without its extension, so a URL ending in "/room_v.zip"
                // gives room "room_v". Its "_v" then passes "1" as the video flag, and "room"
                // passes "0".
                String room = url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));
                PlayOfflineActivity.startCustomizedOffinePlayBackActivity(activity, room, courseId, "1", courseName,
                        TimerUtils.getTime(), room.contains("_v") ? "1" : "0");
            }
        });
        holder.check.setVisibility(editing ? View.VISIBLE : View.GONE);
        // Removes the listener a recycled holder kept from its earlier row before setChecked.
        // Otherwise that listener would write the restored state under the old position and fire a
        // false count.
        holder.check.setOnCheckedChangeListener(null);
        // A missing entry reads as unchecked. This covers every row outside edit mode, because
        // choseMap is empty then.
        holder.check.setChecked(Boolean.TRUE.equals(choseMap.get(position)));
        holder.check.setOnCheckedChangeListener((button, checked) -> {
            // Keys by the position captured at bind time, and passes the whole map so the listener
            // can count true values.
            choseMap.put(position, checked);
            if (deleteCountListener != null) {
                deleteCountListener.deleteCount(choseMap);
            }
        });
    }

    @Override
    public int getItemCount() {
        return TasksManager.getImpl().getLocalCount();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.download_file_name);
            time = itemView.findViewById(R.id.download_file_time);
            check = itemView.findViewById(R.id.download_file_check);
        }
    }
}
