/*
 * Shows the download queue held by the TasksManager singleton and drives it through
 * FileDownloader. initData reads the intent extras, may queue the passed DownloadItem list, and
 * registers with EventBus. A sticky DownBeans event then builds one FileDownloader task per cached
 * TaskBean, binds it to a row holder and starts it. taskDownloadListener sends each callback to
 * the holder whose id still matches the task; when a download completes, it unzips the archive off
 * the main thread and marks the task done. In edit mode the user ticks rows in the adapter's
 * choice map, and deleteTask removes those tasks and their files.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberio.util.LanbeRioClient;
import com.lanberio.util.FileUtil;
import com.lanberio.util.Unzip;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.DownloadItem;
import com.lx.lanxiang_android.athmodules.courselive.util.MyLinearLayoutManager;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download.adapter.TaskItemAdapter;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download.adapter.TaskItemViewHolder;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.beans.DownBeans;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.beans.TaskBean;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.CommonUtils;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.MessageEvent;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.PreferencesUtils;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.TasksManager;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen that lists unfinished downloads. It can start queued tasks, delete selected rows with
 * their files, and unzip finished packages into the LanbeRioClient save path.
 */
public class DownLoadingActivity extends BaseActivity {

    private RelativeLayout down_load_back;//返回
    private TextView sdSize;
    private RelativeLayout lltopeditcontainer, lltop;
    private TextView tvchoose, tvdone, videoEdit, tvdeleteTask;
    private RecyclerView recyclerView;
    private RelativeLayout down_load_null;
    private SwitchButton down_set_internet;


    private SPUtils spUtils;
    private TaskItemAdapter adapter;
    private String TAG = "DownLoadingActivity";

    private ArrayList<String> zhiboid;
    private ArrayList<String> zhiboname;
    private ArrayList<DownloadItem> downloadList;
    private String[] roomIds = {"jz4f01ad4d245249c7b183537a109a4ed9",
            "jz7f83c4e637064b6aadb7eb13eb3061a0"};
    private String[] names = {"课程一", "课程二", "课程三", "课程四4eb4"};

    public static final String FRIST = "first";

    /**
     * Row position to TaskBean for the rows picked for deletion; deleteTask fills it from the
     * adapter's map and clears it when it finishes.
     */
    private Map<Integer, TaskBean> videoMap = new HashMap<Integer, TaskBean>();
    /**
     * True means the next tap on the select-all label ticks every row; false means the next tap
     * clears every row.
     */
    public boolean isAllSelected = true;
    /**
     * Request code matched in onRequestPermissionsResult to tell this storage request apart from
     * others.
     */
    private static final int EXTERNAL_STORAGE_REQ_CODE = 10;

    @Override
    public void initData() {
        spUtils = new SPUtils(DownLoadingActivity.this);
        Intent intent = getIntent();
        zhiboid = intent.getStringArrayListExtra("zhiboid");
        downloadList = (ArrayList<DownloadItem>) intent.getSerializableExtra("download");
        String type = intent.getStringExtra("type");
        // The activity is passed inside a WeakReference, which by itself does not keep the
        // activity from being collected.
        TasksManager.getImpl().onCreate(new WeakReference<>(this));
        PreferencesUtils.getString(DownLoadingActivity.this, FRIST);
        PreferencesUtils.putString(DownLoadingActivity.this, FRIST, "1");
        // type is dereferenced directly, so the starting intent must carry a "type" extra; only
        // "2" queues the "download" list through addTask.
        if (type.equals("2")) {
            addTask();
        }
        // The switch starts from the stored preference; the listener set in initListener writes
        // later changes back to it.
        if (spUtils.isInternet()) {
            down_set_internet.setChecked(true);
        } else {
            down_set_internet.setChecked(false);
        }


        //如果没有正在下载的任务
        if (TasksManager.getImpl().getDownLoadingSize() == 0) {
            down_load_null.setVisibility(View.VISIBLE);
        } else {
            down_load_null.setVisibility(View.GONE);
        }
        sdSize.setText("手机存储已用" + CommonUtils.getUseSize(getApplicationContext()) + ",可用空间" + CommonUtils.getCanUseSize(getApplicationContext()));
        // Because getSubject is a sticky subscriber, registering here immediately delivers the
        // last posted DownBeans, so the views and adapter must already be set up.
        EventBus.getDefault().register(this);

        getTask();
    }

    /**
     * Builds a comma-joined list of key strings for tasks whose isdownload flag is 0; a status of
     * 1 set on completion drops a task from this list. Two such tasks give, for example,
     * "abc,xyz,"; with none the result is empty.
     */
    private String getDownloadingTask() {
        String downloadedtask = "";
        List<TaskBean> allTasks = TasksManager.getImpl().getAllTasks();
        for (int i = 0; i < allTasks.size(); i++) {
            if (allTasks.get(i).getIsdownload() == 0) {
                String name = allTasks.get(i).getName();
                // Keeps the text after the first "vip_". When nothing follows it, split drops the
                // empty tail, index 1 throws, the exception is caught and the name stays whole.
                if (name.contains("vip_")) {
                    try {
                        String s = allTasks.get(i).getName().split("vip_")[0];
                        name = allTasks.get(i).getName().split("vip_")[1];
                    } catch (Exception e) {
                    }
                }
                String s1;
                // Key is the text after the last "." and, when a "/" follows it, up to that "/".
                // Example: "vip_course.abc/def" becomes "course.abc/def", then "abc/def", then
                // "abc"; "lesson.mp4" gives "mp4".
                if (name.contains("/")) {
                    s1 = name.substring(name.lastIndexOf(".") + 1);
                    s1 = s1.substring(0, s1.lastIndexOf("/"));
                } else {
                    s1 = name.substring(name.lastIndexOf(".") + 1);
                }

                downloadedtask = downloadedtask + s1 + ",";
            }
        }

        return downloadedtask;
    }

    public static DownLoadingActivity getInstance() {
        return new DownLoadingActivity();
    }

    /**
     * Only logs each task's name and download flag; it changes no state.
     */
    private void getTask() {
        List<TaskBean> allTasks = TasksManager.getImpl().getAllTasks();
        for (int i = 0; i < allTasks.size(); i++) {
            Log.v(TAG, "---" + allTasks.get(i).getName() + ":" + allTasks.get(i).getIsdownload()
            );
        }
    }

    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_REQ_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A cancelled request delivers empty result arrays, so grantResults[0] is read only when
        // at least one entry exists.
        if (requestCode == EXTERNAL_STORAGE_REQ_CODE && grantResults.length > 0) {
            switch (grantResults[0]) {
                case PackageManager.PERMISSION_GRANTED:

                    break;
                default:

                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeStickyEvent(new DownBeans());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sticky posting keeps the MessageEvent stored, so a subscriber that registers after this
        // screen closes still receives it.
        EventBus.getDefault().postSticky(new MessageEvent());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void initView() {
        videoEdit = findViewById(R.id.tv_re_video_edit);
        sdSize = findViewById(R.id.tv_sd_size);
        recyclerView = findViewById(R.id.rc_list);
        videoEdit.setEnabled(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        adapter = new TaskItemAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        lltopeditcontainer = findViewById(R.id.ll_top_fored);
        lltop = findViewById(R.id.ll_top);
        tvchoose = findViewById(R.id.tv_re_video_fored);
        tvchoose.setClickable(true);
        tvdone = findViewById(R.id.tv_re_video_edit_fored);
        tvdone.setClickable(true);
        tvdeleteTask = findViewById(R.id.tv_delete_tasks);
        down_load_back = (RelativeLayout) findViewById(R.id.down_load_back);
        down_set_internet = (SwitchButton) findViewById(R.id.down_set_internet);
        down_load_null = (RelativeLayout) findViewById(R.id.down_load_null);
    }

    @Override
    public int getViewId() {
        return R.layout.activity_down_load;
    }

    @Override
    public void loadData() {
        List<TaskBean> cache = TasksManager.getImpl().getCache();
        Log.v(TAG, "-----" + cache.size() + "");

    }

    @Override
    public void initListener() {
        initclickListener();

        // Stores the switch state through SPUtils; initData reads it back through isInternet on
        // the next launch.
        down_set_internet.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    getSpUtils(DownLoadingActivity.this).setInternet(true);
                } else {
                    getSpUtils(DownLoadingActivity.this).setInternet(false);
                }
            }
        });

        down_load_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules the close, so the sticky post below still runs.
                finish();
                EventBus.getDefault().postSticky(new MessageEvent());

            }
        });

    }

    /**
     * Static accessors that take the activity; the anonymous listeners in this class reach the
     * adapter, labels and TAG through them.
     */
    public static SPUtils getSpUtils(DownLoadingActivity activity) {
        return activity.spUtils;
    }

    public static TaskItemAdapter getAdapter(DownLoadingActivity activity) {
        return activity.adapter;
    }

    public static TextView getTvdeleteTask(DownLoadingActivity activity) {
        return activity.tvdeleteTask;
    }

    public static TextView getTvchoose(DownLoadingActivity activity) {
        return activity.tvchoose;
    }

    public static String getTag(DownLoadingActivity activity) {
        return activity.TAG;
    }

    private void initclickListener() {
        // 编辑按钮点击事件
        videoEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAdapter(DownLoadingActivity.this).editItems(); //控制复选框是否显示
                topStatusChange(true); //控制头部是否隐藏

            }
        });

        // 取消按钮点击事件
        tvdone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAdapter(DownLoadingActivity.this).editDone();
                topStatusChange(false);
            }
        });
        // 全选按钮点击事件
        tvchoose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Writes keys 0 to size-1, so it expects the choice map to be keyed by contiguous
                // row positions. Example: three entries become 0,1,2 all true and the delete label
                // reads "删除(3)".
                if (isAllSelected) {
                    isAllSelected = false;
                    Map<Integer, Boolean> choseMap = getAdapter(DownLoadingActivity.this).getchoseMap();
                    for (int i = 0; i < choseMap.size(); i++) {
                        choseMap.put(i, true);
                        getAdapter(DownLoadingActivity.this).notifyDataSetChanged();
                    }
                    getTvdeleteTask(DownLoadingActivity.this).setText("删除(" + choseMap.size() + ")");
                    getTvchoose(DownLoadingActivity.this).setText("全不选");
                } else {
                    isAllSelected = true;
                    Map<Integer, Boolean> choseMap = getAdapter(DownLoadingActivity.this).getchoseMap();
                    for (int i = 0; i < choseMap.size(); i++) {
                        choseMap.put(i, false);
                        getAdapter(DownLoadingActivity.this).notifyDataSetChanged();
                    }
                    getTvdeleteTask(DownLoadingActivity.this).setText("删除(0)");
                    getTvchoose(DownLoadingActivity.this).setText("全选");
                }
            }

        });
        // 删除按钮点击事件
        tvdeleteTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.e(TAG, "onClick: ----删除按钮点击事件" );
                deleteTask();
            }
        });

        // 下载删除监听事件
        adapter.setDeleteCountListener(new TaskItemAdapter.DeleteCountListener() {
            @Override
            public void deleteCount(Map<Integer, Boolean> deleteCount) {
                // Counts only the true entries; a null or empty map leaves the label at "删除(0)".
                // Example: {0:true, 1:false, 2:true} gives 2.
                int countState = 0;
                if (deleteCount != null) {
                    if (deleteCount.size() > 0) {

                        Set<Integer> selectedKey = deleteCount.keySet();
                        for (Integer int1 : selectedKey) {
                            if (deleteCount.get(int1)) {
                                countState = countState + 1;
                            }

                        }
                    }

                }
                getTvdeleteTask(DownLoadingActivity.this).setText("删除(" + countState + ")");
            }
        });


        // 正在下载监听事件
        adapter.setDownlingCountListener(new TaskItemAdapter.DownlingCountListener() {
            @Override
            public void setDownlingCount(Map<Integer, Boolean> downlingCount) {
                Set<Integer> selectedKey = downlingCount.keySet();

                for (Integer int1 : selectedKey) {

                    if (!downlingCount.get(int1)) {

                        //正在下载

                    } else {
                        //正在等待

                    }


                }

                LayoutInflater.from(DownLoadingActivity.this).inflate(R.layout.item_tasks_manager, null);

            }
        });

    }


    public void deleteTask() {
        // Copies every ticked position into the adapter's video map, with its TaskBean looked up
        // by position, before anything is deleted.
        Map<Integer, Boolean> deleteCount = adapter.getchoseMap();
        Iterator<Integer> selectedKey = deleteCount.keySet().iterator();
        while (selectedKey.hasNext()) {
            int state = selectedKey.next();
            if (deleteCount.get(state)) {
                adapter.getVideoMap().put(state, getPositionTaskInfo(state));
            }
        }
        // The merged map is what the loop walks, so tasks the adapter had already put in its video
        // map are deleted too.
        videoMap.putAll(adapter.getVideoMap());
        Iterator<Integer> itKey = videoMap.keySet().iterator();
        while (itKey.hasNext()) {
            Integer int1 = itKey.next();

            TaskBean postionInfo = videoMap.get(int1);
            try {
                //下载完成的不删除
                String downloadedtask = postionInfo.getName();
                String downloadingTask = getDownloadingTask();

                // With no task at status 0, every selected task is deleted. Otherwise a task is
                // deleted only if its key, derived as in getDownloadingTask, appears in that list.
                // Example: list "abc,xyz," and key "xyz" leads to deletion.
                if (!TextUtils.isEmpty(downloadingTask)) {
                    //存在正在下载的任务
                    if (downloadedtask.contains("vip_")) {
                        try {
                            String s = videoMap.get(int1).getName().split("vip_")[0];
                            downloadedtask = videoMap.get(int1).getName().split("vip_")[1];
                        } catch (Exception e) {
                        }
                    }
                    String s1;
                    if (downloadedtask.contains("/")) {
                        s1 = downloadedtask.substring(downloadedtask.lastIndexOf(".") + 1);
                        s1 = s1.substring(0, s1.lastIndexOf("/"));
                    } else {
                        s1 = downloadedtask.substring(downloadedtask.lastIndexOf(".") + 1);
                    }

                    // contains is a substring test on the joined list, so a key such as "ab" also
                    // matches "abc,".
                    if (!downloadingTask.contains(s1)) { //不在正在下载列表中的任务不删除
                        continue;
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            TasksManager.getImpl().deleteTask(videoMap.get(int1));

            TasksManager.getImpl().getAllTasks().remove(int1);

            String path = postionInfo.getPath();
            // If path contains no "//", lastIndexOf is -1 and the substring starts at 0.
            String temp1 = path.substring(Math.max(0, path.lastIndexOf("//")));

            //删除文件
            if (!PhoneInfo.delete(path + ".temp")) {
                PhoneInfo.delete(path);
            }
        }

        // Leaves edit mode in the adapter, restores the normal header, then empties videoMap so
        // the next delete starts with no leftover rows.
        adapter.editDone();
        // 取消按钮隐藏删除按钮并且显示编辑按钮

        topStatusChange(false);
        videoMap.clear();
    }

    /**
     * Delegates to the adapter, so the position must be a valid adapter row.
     */
    public TaskBean getPositionTaskInfo(int position) {
        return adapter.getPostionInfo(position);
    }

    /**
     * Runs on the main thread. Because it is sticky, it also fires on the event stored before this
     * activity registered. The isTure flag keeps one event from starting the downloads twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getSubject(final DownBeans downBeans) {

        if (downBeans.isTure()) {
            // A task whose row is not laid out yet gets a holder on this unshown view until its row
            // is bound (TaskItemAdapter ties the row to the task then).
            final View cczView = LayoutInflater.from(this).inflate(R.layout.item_tasks_manager, null);
            final List<TaskBean> allTasks = TasksManager.getImpl().getAllTasks();

            List<TaskBean> allDownloadTask = TasksManager.getImpl().getAllDownloadTask();
            List<TaskBean> cache = TasksManager.getImpl().getCache();
            // Cache index i is treated as the adapter position of that task's row when looking up
            // a visible holder.
            for (int i = 0; i < cache.size(); i++) {
                int index = i;
                TaskBean cache1 = TasksManager.getImpl().getCache(index);
                Log.v(TAG, "视频----" + cache1.getName() + "-------" + cache1.getUrl());
                // setCallbackProgressTimes(100) limits FileDownloader to about 100 progress
                // callbacks per download; every callback goes to taskDownloadListener.
                final BaseDownloadTask task = FileDownloader.getImpl().create(cache1.getUrl())
                        .setPath(cache1.getPath())
                        .setCallbackProgressTimes(100)
                        .setListener(taskDownloadListener);
                TasksManager.getImpl().addTaskForViewHolder(task);
                TaskItemViewHolder holder = (TaskItemViewHolder) recyclerView.findViewHolderForAdapterPosition(index);
                if (holder == null) {
                    holder = new TaskItemViewHolder(cczView);
                }
                // Binds the task id to the holder, which checkCurrentHolder later compares against
                // the task id.
                TasksManager.getImpl().updateViewHolder(cache1.getId(), holder);

                task.start();

                holder.startBtn.setText("暂停");
                // Static flag on the adapter class, shared by every adapter instance, telling rows
                // that a download is running.
                TaskItemAdapter.isdowning = true;
            }

            // Clearing the flag on the stored sticky instance stops later registrations from
            // starting these tasks again.
            downBeans.setTure(false);

        }

    }

    /**
     * 添加任务到正在下载界面
     */
    public void addTask() {
        // downloadList comes from the "download" extra and must be non-null here.
        for (int i = 0; i < downloadList.size(); i++) {
            TasksManager.getImpl().addTask(downloadList.get(i).getUrl(), downloadList.get(i).getName());
        }
        // The refresh is posted from a background thread back onto the main thread, so it runs
        // after addTask has returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        postNotifyDataChanged();

                    }
                });
            }
        }).start();

    }

    /**
     * Shared listener for every task started in getSubject. Each callback first checks that the
     * task's holder still belongs to that task, and skips the UI update if it does not.
     */
    private FileDownloadListener taskDownloadListener = new FileDownloadSampleListener() {

        // The task's tag is taken as its TaskItemViewHolder; a holder whose id no longer equals
        // the task id now shows another task, so null is returned and the caller skips the update.
        private TaskItemViewHolder checkCurrentHolder(final BaseDownloadTask task) {
            final TaskItemViewHolder tag = (TaskItemViewHolder) task.getTag();
            if (tag.id != task.getId()) {
                return null;
            }

            return tag;
        }

        @Override
        public void pending(final BaseDownloadTask task, final int soFarBytes,
                            final int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            final TaskItemViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }

            // Logs the byte count reported at the pending state.
            Log.v(TAG, soFarBytes + "");
            tag.updateDownloading(DownLoadingActivity.this, task.getSpeed(), FileDownloadStatus.pending, soFarBytes, totalBytes);
            tag.taskStatusTv.setText(R.string.tasks_manager_demo_status_pending);
        }

        @Override
        public void started(final BaseDownloadTask task) {
            super.started(task);
            final TaskItemViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }

            tag.taskStatusTv.setText(R.string.tasks_manager_demo_status_started);
        }

        @Override
        public void connected(final BaseDownloadTask task, final String etag,
                              final boolean isContinue,
                              final int soFarBytes, final int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            final TaskItemViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }

            tag.updateDownloading(DownLoadingActivity.this, task.getSpeed(), FileDownloadStatus.connected, soFarBytes, totalBytes);
            tag.taskStatusTv.setText(R.string.tasks_manager_demo_status_connected);
        }

        @Override
        public void progress(final BaseDownloadTask task, final int soFarBytes,
                             final int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            final TaskItemViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }

            tag.updateDownloading(DownLoadingActivity.this, task.getSpeed(), FileDownloadStatus.progress, soFarBytes,
                    totalBytes);
        }

        @Override
        public void completed(final BaseDownloadTask task) {
            super.completed(task);
            final TaskItemViewHolder holder = checkCurrentHolder(task);
            if (holder == null) {
                return;
            }

            // Switches the row to its unzip state before extraction starts.
            holder.updateZip();
            // 解压
            new AsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... voids) {
                    try {
                        // URLs containing "_v" are unpacked into VIDEO_DIR, all others into
                        // NORMAL_DIR, both under LanbeRioClient.savePath. Example:
                        // ".../lesson_v2.zip" goes to VIDEO_DIR.
                        if (!task.getUrl().contains("_v")) {
                            Unzip.unzip(new File(FileDownloadUtils.getDefaultSaveFilePath(
                                    task.getUrl())), new File(LanbeRioClient.savePath + File.separator + LanbeRioClient.NORMAL_DIR));
                        } else {
                            Unzip.unzip(new File(FileDownloadUtils.getDefaultSaveFilePath(
                                    task.getUrl())), new File(LanbeRioClient.savePath + File.separator + LanbeRioClient.VIDEO_DIR));
                        }
                        // The archive at FileDownloader's default save path for the URL is deleted
                        // once it has been unpacked.
                        FileUtil.deleteFile(FileDownloadUtils.getDefaultSaveFilePath(task.getUrl()));
                        TaskBean taskBean = TasksManager.getImpl().getById(holder.id);

                        String url = taskBean.getUrl();
                        Log.v(TAG, "----url----" + url);
                        // Takes the text between the last "/" and the last "." of the stored URL.
                        // Example: "a/b/lesson_v2.zip" gives "lesson_v2".
                        String fileName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
                        Log.v(TAG, fileName + "--" + task.getId() + "---" + task.getFilename());

                        LanbeRioClient.createTxtFlag(fileName);
                        // Status 1 removes the task from the status-0 list that getDownloadingTask
                        // builds.
                        TasksManager.getImpl().updateTaskStatus(url, 1);
                        EventBus.getDefault().postSticky(new MessageEvent());
                    } catch (Exception e) {
                        // Any failure while unzipping, deleting or updating the status is reported
                        // on the row and is not rethrown.
                        holder.handleError(e);
                    }

                    return null;
                }

                @Override
                public void onPostExecute(final Void result) {
                    // Runs whether or not doInBackground caught an exception, so the row is always
                    // set to downloaded and unbound from the task.
                    holder.updateDownloaded();
                    TasksManager.getImpl().removeTaskForViewHolder(task.getId());

                }
            }.execute();
        }

        @Override
        public void error(final BaseDownloadTask task, final Throwable e) {
            super.error(task, e);
            final TaskItemViewHolder holder = checkCurrentHolder(task);
            if (holder == null) {
                return;
            }

            // The row shows the error, then the task is unbound so later callbacks no longer reach
            // this holder.
            holder.handleError(e);
            // FileDownloadStatus.error marks the error state and FileDownloadStatus.paused marks the
            // paused state. Large-file byte counts avoid int overflow above 2 GB.
            holder.updateNotDownloaded(FileDownloadStatus.error, task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
            TasksManager.getImpl().removeTaskForViewHolder(task.getId());
        }

        @Override
        public void paused(final BaseDownloadTask task, final int soFarBytes,
                           final int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
            final TaskItemViewHolder holder = checkCurrentHolder(task);
            if (holder == null) {
                return;
            }

            // Shows the paused state with the byte counts reached so far, then unbinds the task
            // from the holder.
            holder.updateNotDownloaded(FileDownloadStatus.paused, soFarBytes, totalBytes);
            holder.taskStatusTv.setText(R.string.tasks_manager_demo_status_paused);
            TasksManager.getImpl().removeTaskForViewHolder(task.getId());
        }
    };

    /**
     * 数据更新
     */
    public void postNotifyDataChanged() {
        // The adapter is checked before posting and again inside the Runnable, because the
        // Runnable runs later on the main thread.
        if (adapter != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getAdapter(DownLoadingActivity.this) != null) {
                        getAdapter(DownLoadingActivity.this).notifyDataSetChanged();
                    }
                }
            });
        }
    }


    /**
     * True enters edit mode: the normal header is hidden and the edit header and delete button are
     * shown. False restores the normal header.
     */
    public void topStatusChange(boolean change) {
        if (change) {
            lltop.setVisibility(View.GONE);
            lltopeditcontainer.setVisibility(View.VISIBLE);
            tvdeleteTask.setVisibility(View.VISIBLE);
        } else {
            lltop.setVisibility(View.VISIBLE);
            lltopeditcontainer.setVisibility(View.GONE);
            tvdeleteTask.setVisibility(View.GONE);
        }

    }


}
