/*
 * Lists download tasks from TasksManager in a RecyclerView, shows disk usage in the header, and
 * lets the user enter an edit mode to pick rows and delete them along with their files. The
 * adapter owns the per-position chosen map. The activity reads that map to count, select all or
 * delete, and resolves each chosen position to a TaskBean through the adapter. Deleting removes
 * each task from TasksManager, resets its status and deletes its folder on disk, then returns to
 * normal mode on the UI thread. initView must run before initListener, because the listeners use
 * the adapter and views it creates.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download;

import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberio.util.LanbeRioClient;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download.adapter.DownloadFileAdapter;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.beans.TaskBean;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.CommonUtils;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.MessageEvent;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.TasksManager;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownLoadActivity extends BaseActivity {
    private String TAG = "DownLoadActivity";
    private RecyclerView donwloadRecycle;
    public DownloadFileAdapter adapter;
    private TextView videoEdit;
    private TextView sdSize;
    private RelativeLayout down_load2_load;
    private TextView tvdone,tvchoose;
    private TextView tvdeleteTask;
    private RelativeLayout lltopeditcontainer,lltop;
    /**
     * Position-to-task entries gathered by deleteTask; they are filled and cleared within a single
     * delete.
     */
    private Map<Integer, TaskBean> videoMap = new HashMap<>();
    public boolean selectAll = true;
    private ProgressBar load;
    private TextView offline_cache_downloading;
    private RelativeLayout down_load_back;
    private RelativeLayout down_load2_null;

    public DownLoadActivity() {
    }

    /**
     * Creates a new object on each call; its view fields stay null until initView runs on that
     * object.
     */
    public static DownLoadActivity getInstance() {
        return new DownLoadActivity();
    }

    /**
     * These static getters give other classes the private views and the pending-delete map of a
     * given instance.
     */
    public static ProgressBar getLoad(DownLoadActivity downLoadActivity) {
        return downLoadActivity.load;
    }
    public static TextView getTvdeleteTask(DownLoadActivity downLoadActivity) {
        return downLoadActivity.tvdeleteTask;
    }

    public static TextView getTvchoose(DownLoadActivity downLoadActivity) {
        return downLoadActivity.tvchoose;
    }

    public static Map getVideoMap(DownLoadActivity downLoadActivity) {
        return downLoadActivity.videoMap;
    }

    @Override
    public int getViewId() {
        return R.layout.activity_down_load2;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initView() {
        down_load2_load = findViewById(R.id.down_load2_load);
        videoEdit = findViewById(R.id.tv_re_video_edit);
        sdSize = findViewById(R.id.tv_sd_size);
        videoEdit.setEnabled(true);
        // Occupied size is the size of the CommonUtils.filePath directory, formatted by
        // Formatter.formatFileSize; free space is appended as CommonUtils returns it.
        sdSize.setText("占用空间" + Formatter.formatFileSize(getApplicationContext(), CommonUtils.getFileSize2(new File(CommonUtils.filePath))) + ",可用空间" + CommonUtils.getCanUseSize(getApplicationContext()));
        final List<TaskBean> fileDatas = TasksManager.getImpl().getAllDownloadTask();
        donwloadRecycle = findViewById(R.id.rc_download_list);
        donwloadRecycle.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here and used by initListener, so this method must run first.
        adapter = new DownloadFileAdapter(this);
        donwloadRecycle.setAdapter(adapter);
        lltopeditcontainer = findViewById(R.id.ll_top_fored);
        lltop = findViewById(R.id.ll_top);
        tvchoose = findViewById(R.id.tv_re_video_fored);
        tvchoose.setClickable(true);
        tvdone = findViewById(R.id.tv_re_video_edit_fored);
        tvdone.setClickable(true);
        tvdeleteTask = findViewById(R.id.tv_delete_task);
        tvdeleteTask.setClickable(true);
        load = findViewById(R.id.load);
        offline_cache_downloading = findViewById(R.id.offline_cache_downloading);
        down_load_back = findViewById(R.id.down_load_back);
        down_load2_null = findViewById(R.id.down_load2_null);

    }

    @Override
    public void initData() {
        // The empty-state view is shown only when TasksManager reports zero local tasks.
        if (TasksManager.getImpl().getLocalCount() == 0) {
            down_load2_null.setVisibility(View.VISIBLE);
        } else {
            down_load2_null.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        initclickListener();
    }

    private void initclickListener() {
        videoEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the adapter and the header into edit mode together; the Done handler
                // below reverses both.
                adapter.editItems();
                topStatusChange(true);
            }
        });
        tvdone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.editDone();
                topStatusChange(false);
            }
        });
        tvchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag says which action the next tap performs: true selects every row, false
                // clears every row. It starts true, so the first tap selects all.
                if (selectAll) {
                    selectAll = false;
                    Map<Integer, Boolean> map = adapter.getchoseMap();
                    // Sets keys 0 to size-1, so it relies on the chosen map being keyed by
                    // consecutive positions from 0. The delete label then shows the full size, for
                    // example 5 rows give 删除(5).
                    for (int i = 0; i < map.size(); i++) {
                        map.put(i, true);
                        adapter.notifyDataSetChanged();
                    }
                    tvdeleteTask.setText("删除(" + map.size() + ")");
                    tvchoose.setText("全不选");
                } else { //设置为false
                    selectAll = true;
                    Map<Integer, Boolean> map = adapter.getchoseMap();
                    for (int i = 0; i < map.size(); i++) {
                        map.put(i, false);
                        adapter.notifyDataSetChanged();
                    }
                    tvdeleteTask.setText("删除(" + 0 + ")");
                    tvchoose.setText("全选");
                }
            }
        });
        tvdeleteTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress bar is shown before deleting and hidden again by the UI-thread
                // block at the end of deleteTask.
                load.setVisibility(View.VISIBLE);
                deleteTask();
            }
        });
        adapter.setDeleteCountListener(new DownloadFileAdapter.DeleteCountListener() {
            @Override
            public void deleteCount(Map<Integer, Boolean> chosemap) {
                // Counts the true entries in the adapter's chosen map: {0:true, 1:false, 2:true}
                // gives 删除(2). A null or empty map gives 删除(0).
                int count = 0;
                if (chosemap != null && chosemap.size() > 0) {
                    Iterator<Integer> iterator = chosemap.keySet().iterator();
                    while (iterator.hasNext()) {
                        Integer key = iterator.next();
                        if (chosemap.get(key)) {
                            count += 1;
                        }
                    }
                }
                tvdeleteTask.setText("删除" + "(" + count + ")");
            }


        });
        down_load2_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the in-progress download list, passing type "1" as an extra.
                Intent intent = new Intent(DownLoadActivity.this, DownLoadingActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        down_load_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
finish();
            }
        });
    }

    /**
     * Runs in two passes. First it resolves each chosen position to its TaskBean through the
     * adapter and stores it in the adapter's map. Then it deletes every merged entry from
     * TasksManager and from disk.
     */
    public void deleteTask() {
        Map<Integer, Boolean> chosemap = adapter.getchoseMap();
        Iterator<Integer> iterator = chosemap.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            if (chosemap.get(key)) {
               TaskBean item = getPositionTaskInfo(key);
                adapter.getVideoMap().put(key, item);
            }
        }
        // Merges the adapter's map into the local map. The adapter's map is cleared with the edit
        // mode at the end.
        videoMap.putAll(adapter.getVideoMap());
        Iterator<Integer> iterator1 = videoMap.keySet().iterator();
        while (iterator1.hasNext()) {
            Integer key = iterator1.next();
            TaskBean info = videoMap.get(key);
            TasksManager.getImpl().deleteTask(videoMap.get(key));
            TasksManager.getImpl().getAllTasks().remove(key);
            if (info == null) return;
            String url = info.getUrl();
            TasksManager.getImpl().updateTaskStatus(url, 0);
            // The URL must have a dot after its last slash, or substring throws. For
            // .../lesson1_v.mp4, taskname is lesson1_v and ppt_name is lesson1, so the folder
            // VIDEO_DIR/lesson1 under filePath is deleted; .../lesson1.zip gives lesson1 and
            // deletes NORMAL_DIR/lesson1.
            String taskname = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
            TasksManager.getImpl().getAllDownloadTask().remove(key);
            // replace strips every "_v" in the name, not only a trailing one, so both folder paths
            // use the bare name.
            String ppt_name = taskname.replace("_v", "");
            String ppt_path = CommonUtils.filePath + File.separator + LanbeRioClient.NORMAL_DIR + "/" + ppt_name;
            String video_path = CommonUtils.filePath + File.separator + LanbeRioClient.VIDEO_DIR + "/" + ppt_name;
            if (taskname.contains("_v")) {
                CommonUtils.deleteDir(new File(video_path));
            } else
                CommonUtils.deleteDir(new File(ppt_path));
        }
        // Hides the progress bar, clears videoMap and ends the edit mode, which clears the chosen
        // positions, on the UI thread, so deleteTask can also run from DeleteThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                videoMap.clear();
                adapter.editDone();
                topStatusChange(false);
                load.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Delegates to the adapter, so position is the same adapter position used as a key in the
     * chosen map.
     */
    public TaskBean getPositionTaskInfo(int position) {
        return adapter.getPostionInfo(position);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart and onStop, so events refresh the list only while the
        // screen is started. Because the subscriber is sticky, the latest MessageEvent posted
        // earlier is delivered on registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent messageEvent) {

        // Any MessageEvent redraws the whole list; the null check covers an event arriving before
        // initView has built the adapter.
        if (adapter != null) {
            adapter.getItemCount();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs deleteTask off the main thread, which is why deleteTask posts its view changes with
     * runOnUiThread. The private constructor lets only this activity create it.
     */
    public class DeleteThread extends Thread {
        private DeleteThread() {
        }

        @Override
        public void run() {
            super.run();
            deleteTask();
        }
    }


    /**
     * true hides the Edit button and shows the edit bar and the delete button; false restores the
     * normal header.
     */
    public void topStatusChange(boolean isEditing) {
        if (isEditing) {
            videoEdit.setVisibility(View.GONE);
            lltopeditcontainer.setVisibility(View.VISIBLE);
            tvdeleteTask.setVisibility(View.VISIBLE);
        } else {
            videoEdit.setVisibility(View.VISIBLE);
            lltopeditcontainer.setVisibility(View.GONE);
            tvdeleteTask.setVisibility(View.GONE);

        }

    }


}
