/*
 * Holds the views of one row in the downloading list and turns a download state into progress, a
 * status text and the text of the action button. The adapter calls update with the task id and
 * position on each bind, then one of the update methods. handleError can be called off the main
 * thread.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.lx.lanxiang_android.R;

/**
 * A row of the downloading list: the lesson, its state and progress, and its start/pause button.
 * id is the FileDownloader task it shows.
 */
public class TaskItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * The FileDownloader task this row shows now, set by update. It changes when the holder is
     * recycled.
     */
    public int id;
    public int position;
    public TextView taskNameTv;
    public TextView taskStatusTv;
    public ProgressBar taskPb;
    public TextView startBtn;
    public CheckBox checkBox;

    public TaskItemViewHolder(View itemView) {
        super(itemView);
        taskNameTv = itemView.findViewById(R.id.task_name_tv);
        taskStatusTv = itemView.findViewById(R.id.task_status_tv);
        taskPb = itemView.findViewById(R.id.task_pb);
        startBtn = itemView.findViewById(R.id.task_action_btn);
        checkBox = itemView.findViewById(R.id.task_check);
    }

    public void update(int id, int position) {
        this.id = id;
        this.position = position;
    }

    /**
     * A maximum of 1 with progress 1 draws a full bar, whatever the file's size.
     */
    public void updateDownloaded() {
        taskPb.setMax(1);
        taskPb.setProgress(1);
        taskStatusTv.setText("已下载");
        startBtn.setText("删除");
    }

    public void updateZip() {
        taskStatusTv.setText("解压中");
    }

    /**
     * Stopped: FileDownloadStatus.error after an error, FileDownloadStatus.paused paused, other
     * values not started.
     */
    public void updateNotDownloaded(int status, long soFar, long total) {
        // Percent is soFar * 100 / total, in long arithmetic. For example, 30 of 120 bytes gives
        // 3000 / 120 = 25. Multiplying first keeps whole percents, and long math keeps large files
        // from overflowing.
        if (soFar > 0 && total > 0) {
            taskPb.setMax(100);
            taskPb.setProgress((int) (soFar * 100 / total));
        } else {
            // The size is unknown, so the bar is drawn empty with a maximum of 1.
            taskPb.setMax(1);
            taskPb.setProgress(0);
        }
        taskStatusTv.setText(status == FileDownloadStatus.error ? "下载出错" : status == FileDownloadStatus.paused ? "已暂停" : "未下载");
        startBtn.setText("开始");
    }

    public void updateDownloading(Context context, int speed, int status, long soFar, long total) {
        taskPb.setMax(100);
        // A total of 0 gives 0 instead of dividing by zero.
        taskPb.setProgress(total > 0 ? (int) (soFar * 100 / total) : 0);
        // Only the progress state rewrites the status text. Other running states, such as pending,
        // keep the text the row already had.
        if (status == FileDownloadStatus.progress) {
            taskStatusTv.setText(Formatter.formatFileSize(context, soFar) + "/" + Formatter.formatFileSize(context, total)
                    + "  " + speed + "KB/s");
        }
        startBtn.setText("暂停");
    }

    public void handleError(final Throwable e) {
        // Posts to the view, so the text is set on the UI thread even when a download callback
        // reports the error on another thread.
        taskStatusTv.post(new Runnable() {
            @Override
            public void run() {
                taskStatusTv.setText("下载出错：" + e.getMessage());
            }
        });
    }
}
