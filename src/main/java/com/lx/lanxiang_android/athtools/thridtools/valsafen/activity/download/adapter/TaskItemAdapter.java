/*
 * Shows each download that TasksManager still holds, one row per cached task, in cache order. Each
 * row gets its name, its progress and a pause or restart button. Rows are bound by position, and
 * the holder is registered with TasksManager so progress can reach it later. In edit mode each row
 * shows a check box, and every change hands the whole position-to-checked map to the delete
 * listener. Each bind also records whether that row's download is pending and passes that map to
 * the count listener.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download.DownLoadingActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.beans.DownBeans;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.beans.TaskBean;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.TasksManager;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * The lessons still downloading, one row each with its progress and a pause/start button; in edit
 * mode every row has a check box, and the checked positions are counted for deleting.
 */
public class TaskItemAdapter extends RecyclerView.Adapter<TaskItemViewHolder> {
    public static boolean isdowning;
    private final DownLoadingActivity activity;
    /**
     * Maps position to checked. editItems fills it with false for every row, and editDone empties
     * it. The listener gets this live map, not a copy.
     */
    private final Map<Integer, Boolean> choseMap = new HashMap<>();
    /**
     * Handed out by getVideoMap and emptied by editDone; this adapter never adds to it.
     */
    private final Map<Integer, TaskBean> videoMap = new HashMap<>();
    /**
     * Maps position to whether that row's download was pending when it was last bound. It is only
     * ever added to, so it covers the rows bound so far and is never cleared here.
     */
    private final Map<Integer, Boolean> waitingMap = new HashMap<>();
    private boolean editing;
    private DeleteCountListener deleteCountListener;
    private DownlingCountListener downlingCountListener;

    public TaskItemAdapter(DownLoadingActivity activity) {
        this.activity = activity;
    }

    public interface DeleteCountListener {
        void deleteCount(Map<Integer, Boolean> chosen);
    }

    public interface DownlingCountListener {
        void setDownlingCount(Map<Integer, Boolean> waiting);
    }

    public void setDeleteCountListener(DeleteCountListener listener) {
        deleteCountListener = listener;
    }

    public void setDownlingCountListener(DownlingCountListener listener) {
        downlingCountListener = listener;
    }

    public Map<Integer, Boolean> getchoseMap() {
        return choseMap;
    }

    public Map<Integer, TaskBean> getVideoMap() {
        return videoMap;
    }

    /**
     * Reads the same TasksManager cache that onBindViewHolder uses, so a position here means the
     * same row.
     */
    public TaskBean getPostionInfo(int position) {
        return TasksManager.getImpl().getCache(position);
    }

    /**
     * Starts edit mode with every current row unchecked, then redraws the list so the check boxes
     * appear.
     */
    public void editItems() {
        editing = true;
        choseMap.clear();
        for (int i = 0; i < getItemCount(); i++) {
            choseMap.put(i, false);
        }
        notifyDataSetChanged();
    }

    public void editDone() {
        editing = false;
        choseMap.clear();
        videoMap.clear();
        notifyDataSetChanged();
    }

    @Override
    public TaskItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tasks_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(final TaskItemViewHolder holder, final int position) {
        // The row count also comes from TasksManager (getDownLoadingSize), so this position is
        // expected to fall inside its cache.
        final TaskBean bean = TasksManager.getImpl().getCache(position);
        holder.update(bean.getId(), position);
        // Registers this holder against the task id, so progress for that id can be pushed to this
        // row after binding.
        TasksManager.getImpl().updateViewHolder(bean.getId(), holder);
        holder.taskNameTv.setText(bean.getName());
        int status = FileDownloader.getImpl().getStatus(bean.getId(), bean.getPath());
        long soFar = FileDownloader.getImpl().getSoFar(bean.getId());
        long total = FileDownloader.getImpl().getTotal(bean.getId());
        if (FileDownloadStatus.isIng(status)) {
            holder.updateDownloading(activity, 0, status, soFar, total);
        } else {
            // Only the paused and error statuses are passed on as they are; any other status that
            // is not in progress reaches the holder as 0.
            holder.updateNotDownloaded(status == FileDownloadStatus.paused || status == FileDownloadStatus.error ? status : 0, soFar, total);
        }
        holder.startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read again at click time, because the status seen at bind time may
                // be out of date.
                if (FileDownloadStatus.isIng(FileDownloader.getImpl().getStatus(bean.getId(), bean.getPath()))) {
                    FileDownloader.getImpl().pause(bean.getId());
                } else {
                    // A row that is not downloading is not restarted here. A sticky DownBeans
                    // flagged true is posted instead, for a subscriber to act on.
                    DownBeans restart = new DownBeans();
                    restart.setTure(true);
                    EventBus.getDefault().postSticky(restart);
                }
            }
        });
        holder.checkBox.setVisibility(editing ? View.VISIBLE : View.GONE);
        // The old listener is removed before setChecked. Otherwise a recycled holder would fire it
        // and write this state into choseMap under the previous row's position.
        holder.checkBox.setOnCheckedChangeListener(null);
        // A position missing from choseMap (null), for example when edit mode is off and the map
        // is empty, shows as unchecked.
        holder.checkBox.setChecked(Boolean.TRUE.equals(choseMap.get(position)));
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
            choseMap.put(position, checked);
            if (deleteCountListener != null) {
                deleteCountListener.deleteCount(choseMap);
            }
        });
        // Only the pending status counts as waiting; a row that is downloading, paused or in error
        // is stored as false.
        waitingMap.put(position, status == FileDownloadStatus.pending);
        if (downlingCountListener != null) {
            downlingCountListener.setDownlingCount(waitingMap);
        }
    }

    @Override
    public int getItemCount() {
        return TasksManager.getImpl().getDownLoadingSize();
    }
}
