/*
 * Lists the CC replay downloads and lets the user act on them. The activity registers with the
 * shared DownLoadManager in onCreate and removes itself in onDestroy. Every manager callback
 * rebuilds the list from the manager's full task list, keeping tasks of the current user and tasks
 * with no user id. The adapter then diffs that list against the rows shown. Row buttons report
 * back through DownloadItemClickListener, and the activity turns those reports into manager calls.
 */
package com.lx.lanxiang_android.bokecc.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.bokecc.download.DownLoadBean;
import com.lx.lanxiang_android.bokecc.download.DownLoadDiffCallback;
import com.lx.lanxiang_android.bokecc.download.DownLoadManager;
import com.lx.lanxiang_android.bokecc.download.DownLoadStatus;
import com.lx.lanxiang_android.bokecc.download.DownLoadTaskListener;
import com.lx.lanxiang_android.bokecc.download.DownloadItemClickListener;
import com.lx.lanxiang_android.bokecc.download.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The CC replay downloads of the user: each with its state and progress; a download can be paused,
 * resumed, tried again or deleted (long press), and a finished one plays offline.
 */
public class DownloadListActivity extends BaseActivity implements DownLoadTaskListener, DownloadItemClickListener {
    /**
     * Created when the activity is constructed, before onCreate; it reports row taps to this
     * activity.
     */
    private final TaskAdapter adapter = new TaskAdapter(this);
    private View empty;
    /**
     * Read once in onCreate; refresh compares each task's user id with it.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_list);
        setTitle("回放下载");
        userId = new SPUtils(this).getUserID();
        empty = findViewById(R.id.download_empty);
        RecyclerView list = findViewById(R.id.download_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Registered after the adapter and empty view exist, because any callback leads to
        // refresh, which uses both. onCreate doesn't call refresh itself, so the list stays empty
        // until the first callback.
        DownLoadManager.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the manager stops calling into this activity once it
        // is destroyed.
        DownLoadManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    private void refresh() {
        List<DownLoadBean> mine = new ArrayList<>();
        for (DownLoadBean bean : DownLoadManager.getInstance().getAllTask()) {
            // A task with no user id is shown to every user; any other task is shown only to its
            // own user.
            if (bean.getCg_user_id() == null || bean.getCg_user_id().equals(userId)) {
                mine.add(bean);
            }
        }
        // A new list is built each time, so the adapter's diff gets the old and new lists as
        // separate objects.
        adapter.setData(mine);
        // The empty view shows exactly when the filtered list has no rows.
        empty.setVisibility(mine.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getAllDateResult(List<DownLoadBean> dateList) {
        refresh();
    }

    @Override
    public void statusChange(int status, DownLoadBean myDowLoadDO) {
        // A repeated task only adds a toast; the list is refreshed in every case.
        if (status == DownLoadStatus.DOWNLOAD_REPETITION) {
            toastOnUiThread("本地已有该回放");
        }
        refresh();
    }

    @Override
    public void onProcess(DownLoadBean myDowLoadDO) {
        refresh();
    }

    @Override
    public void error(int code, String reason) {
        toastOnUiThread("下载出错：" + reason);
        refresh();
    }

    @Override
    public void addDateSuccess(DownLoadBean myDowLoadDO) {
        refresh();
    }

    @Override
    public void onItemLongClick(final DownLoadBean bean) {
        new AlertDialog.Builder(this).setMessage("删除" + bean.getCg_course_title() + "？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This doesn't call refresh; the list changes only on the manager's next
                        // callback.
                        DownLoadManager.getInstance().delete(bean);
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onDownload(DownLoadBean bean) {
        DownLoadManager.getInstance().start(bean);
    }

    @Override
    public void onPause(DownLoadBean bean) {
        DownLoadManager.getInstance().pause(bean);
    }

    /**
     * Retry and resume both call start; they differ only in the button text that leads here.
     */
    @Override
    public void reDownLoad(DownLoadBean bean) {
        DownLoadManager.getInstance().start(bean);
    }

    @Override
    public void onFinishTaskClick(String url) {
        // The first task whose URL matches is played from the name FileUtil.getUnzipFileName
        // derives from its path; no match does nothing.
        for (DownLoadBean bean : DownLoadManager.getInstance().getAllTask()) {
            if (bean.getUrl().equals(url)) {
                LocalReplayPlayActivity.openActivity(this, false, FileUtil.getUnzipFileName(bean.getPath()),
                        bean.getCg_course_title(), bean.getCg_course_start_time());
                return;
            }
        }
    }

    /**
     * Maps a task state to row text; WAIT and START read the same, and every state not listed
     * falls to the default text.
     */
    static String statusText(int status) {
        switch (status) {
            case DownLoadStatus.DOWNLOAD_WAIT:
            case DownLoadStatus.DOWNLOAD_START:
                return "等待中";
            case DownLoadStatus.DOWNLOADING:
                return "下载中";
            case DownLoadStatus.DOWNLOAD_PAUSE:
                return "已暂停";
            case DownLoadStatus.DOWNLOAD_ERROR:
                return "下载失败";
            case DownLoadStatus.ZIP_FINISH:
                return "已完成";
            case DownLoadStatus.ZIP_ERROR:
                return "解压失败";
            default:
                return "解压中";
        }
    }

    /**
     * Holds the rows shown and forwards button taps and long presses to the listener.
     */
    static class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.Holder> {
        private final DownloadItemClickListener listener;
        private List<DownLoadBean> data = new ArrayList<>();

        TaskAdapter(DownloadItemClickListener listener) {
            this.listener = listener;
        }

        void setData(List<DownLoadBean> next) {
            // The diff is computed while data still holds the old list. data is swapped before the
            // updates are dispatched, because the dispatched changes lead to binds that read the
            // new list.
            DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DownLoadDiffCallback(data, next));
            data = next;
            diff.dispatchUpdatesTo(this);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cc_replay_download, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final DownLoadBean bean = data.get(position);
            final int status = bean.getTaskStatus();
            holder.title.setText(bean.getCg_course_title());
            holder.status.setText(statusText(status));
            // Percent done: progress 30 of total 120 gives 25; a total of 0 or less shows 0 and so
            // never divides by zero.
            holder.progress.setProgress(bean.getTotal() <= 0 ? 0 : (int) (bean.getProgress() * 100 / bean.getTotal()));
            // The button text follows the state: a finished task plays, a paused one resumes, a
            // failed download or unzip retries, and anything else pauses.
            holder.action.setText(status == DownLoadStatus.ZIP_FINISH ? "播放"
                    : status == DownLoadStatus.DOWNLOAD_PAUSE ? "继续"
                    : status == DownLoadStatus.DOWNLOAD_ERROR || status == DownLoadStatus.ZIP_ERROR ? "重新下载" : "暂停");
            // The click uses the status captured at bind time, so it matches the text set above
            // even if the task changes before the row is bound again.
            holder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (status == DownLoadStatus.ZIP_FINISH) {
                        listener.onFinishTaskClick(bean.getUrl());
                    } else if (status == DownLoadStatus.DOWNLOAD_PAUSE) {
                        listener.onDownload(bean);
                    } else if (status == DownLoadStatus.DOWNLOAD_ERROR || status == DownLoadStatus.ZIP_ERROR) {
                        listener.reDownLoad(bean);
                    } else {
                        listener.onPause(bean);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(bean);
                    // Returning true consumes the long press, so no click fires after it.
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Caches the row's four views so binding doesn't search the layout again.
         */
        static class Holder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView status;
            final ProgressBar progress;
            final TextView action;

            Holder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.download_title);
                status = itemView.findViewById(R.id.download_status);
                progress = itemView.findViewById(R.id.download_progress);
                action = itemView.findViewById(R.id.download_action);
            }
        }
    }
}
