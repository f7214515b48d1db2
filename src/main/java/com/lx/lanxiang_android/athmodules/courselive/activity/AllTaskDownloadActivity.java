/*
 * Lists finished downloads from three stores (the task manager in TasksManager, the live download
 * manager and the on-demand download database) for the course IDs passed in the "sub_course_ids"
 * extra. initData creates the shared taskList and its adapter, then setData fills the list on a
 * worker thread and attaches the adapter on the UI thread. Tapping a row opens the local player
 * chosen by play mode, after a membership check when the row carries a membership course id. Edit
 * mode lets rows be selected and deleted, and a popup either sorts by start time or restores the
 * order the rows were loaded in.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberio.util.LanbeRioClient;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.AllDownloadTaskAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.AllTaskDownloadBean;
import com.lx.lanxiang_android.athmodules.home.util.Constants;
import com.lx.lanxiang_android.athmodules.mycourse.util.DownloadTaskManager;
import com.lx.lanxiang_android.athmodules.mycourse.util.EnterPlayerManager;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.beans.TaskBean;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.CommonUtils;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.TasksManager;
import com.lx.lanxiang_android.athtools.utils.ChaoGeConstant;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.bokecc.download.DownLoadBean;
import com.lx.lanxiang_android.bokecc.download.DownLoadManager;
import com.lx.lanxiang_android.bokecc.vodmodule.download.VodDownloadDBController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 所有的下载任务
 */
public class AllTaskDownloadActivity extends BaseActivity {

    /**
     * Sort popup built once in initView and shown below sort_pop by showPop; its two option views
     * get their click listeners there.
     */
    private PopupWindow popupWindow;
    /**
     * Comma-separated course IDs read from the intent; each loader keeps an entry only when its
     * course id is one of these, so a null or empty value leaves the list empty.
     */
    private String sub_course_ids; //子课程ID


    @Override
    public int getViewId() {
        return R.layout.activity_all_download_task;
    }

    /**
     * Finds the views and builds the full-screen sort popup from down_popu_sort; the RecyclerView
     * gets its layout manager here, but the adapter is attached only after loading finishes in
     * setData.
     */
    @Override
    public void initView() {
        donwloadRecycle = findViewById(R.id.rc_download_list);
        edit_task = findViewById(R.id.edit_task);
        edit_parent = findViewById(R.id.edit_parent);
        select_all = findViewById(R.id.select_all);
        tv_sd_size = findViewById(R.id.tv_sd_size);
        tv_delete_task = findViewById(R.id.tv_delete_task);
        sort_pop = findViewById(R.id.sort_pop);
        down_load_back = findViewById(R.id.down_load_back);
        donwloadRecycle.setLayoutManager(new LinearLayoutManager(this));

        view = LayoutInflater.from(this).inflate(R.layout.down_popu_sort, null);
        down_sort_time = view.findViewById(R.id.down_sort_time);
        down_star_time = view.findViewById(R.id.down_star_time);
        down_popu_diss = view.findViewById(R.id.down_popu_diss);
        // The popup fills the whole window, so its layout covers the screen while it is open.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable is set together with outside-touchable and focusable so that
        // touches outside the popup content and the back key can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * Uses allDownloadTaskAdapter directly, so initData must already have created the adapter
     * before this runs, or the setOnItemClickListener call fails with a NullPointerException.
     */
    @Override
    public void initListener() {
        edit_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode does not clear the rows' select flags, so selections made
                // before cancelling are still set when edit mode is entered again.
                is_edit = !is_edit;
                setEditUI();
                allDownloadTaskAdapter.setShowSelect(is_edit);
            }
        });

        select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the select-all state; setSelectUI writes it to every row, and
                // getDeleteCount refreshes the button label, e.g. three rows selected gives
                // "删除(3)".
                is_select_all = !is_select_all;
                setSelectUI();
                allDownloadTaskAdapter.notifyDataSetChanged();
                getDeleteCount();
            }
        });

        allDownloadTaskAdapter.setOnItemClickListener(new AllDownloadTaskAdapter.ClickItemCallBack() {
            @Override
            public void onItemClick(View view, int position) {
                // In edit mode a tap only toggles that row's select flag and recounts; outside
                // edit mode it starts the open path through vipCourse.
                if (is_edit) {
                    //选中状态
                    if (taskList.get(position).isSelect()) {
                        taskList.get(position).setSelect(false);
                    } else {
                        taskList.get(position).setSelect(true);
                    }
                    allDownloadTaskAdapter.notifyDataSetChanged();
                    getDeleteCount();
                } else {
                    //需要判断播放模式 进入不同房间
                    /*查询会员数据状态*/
                    vipCourse(position);
                }

            }
        });

        tv_delete_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteTask must run first, because setSelectUI(false) below clears every row's
                // select flag and deleteTask relies on those flags to know what to delete.
                deleteTask();
                is_edit = false;
                is_select_all = false;
                setEditUI();
                setSelectUI();
                allDownloadTaskAdapter.setShowSelect(false);
            }
        });

        sort_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });

        down_load_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    //会员课程先查询会员信息，否则直接进入
    private void vipCourse(int position) {
        // An empty membership course id, or "0", means the row needs no membership check, so the
        // course opens at once.
        if (TextUtils.isEmpty(taskList.get(position).getCg_vip_course_id()) || "0".equals(taskList.get(position).getCg_vip_course_id())) {
            inCourseRoom(position);
        } else {
            getVipInfo(position);
        }
    }

    //查询会员信息
    private void getVipInfo(int position) {
        // Signs a request carrying only course_id, using a TreeMap for the parameters, and sends
        // it with the stored user id; the reply decides whether the course opens or an expiry
        // toast is shown.
        SPUtils mySpU = new SPUtils(APP.context);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("course_id", taskList.get(position).getCg_vip_course_id());

        String sign = PhoneInfo.getSign(new String[]{"course_id"}, treeMap);
        Obtain.getVipCourseInfo(taskList.get(position).getCg_vip_course_id(), sign, mySpU.getUserID(), new NewUrlCallback() {
            @Override
            public void success(String data) {
                /*返回数据后，判断是否已过期*/
                try {
                    JSONObject object = new JSONObject(data);
                    // Only status "0" is checked further; any other status opens the course, as do
                    // a JSON parse exception and a network error below.
                    if (object.getString("status").equals("0")) {
                        JSONObject objectData = object.getJSONObject("data");
                        // getString returns the value's JSON text, so a short value of five
                        // characters or fewer (such as an empty string or empty array) is read as
                        // having no membership, while a real object is longer and is parsed.
                        if (objectData.getString("vip_user_info").length() > 5) {
                            JSONObject vip_user_info = objectData.getJSONObject("vip_user_info");
                            String expired_date = vip_user_info.getString("expired_date");
                            // is_expired "0" means the membership is still valid; any other value
                            // shows the expired toast instead of opening.
                            if ("0".equals(vip_user_info.getString("is_expired"))) {
                                inCourseRoom(position);
                            } else {
                                Toast.makeText(APP.context, "会员已过期", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            //会员已过期
                            Toast.makeText(APP.context, "会员已过期", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        inCourseRoom(position);
                    }

                } catch (Exception e) {
                    inCourseRoom(position);
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int e, String msg) {
                inCourseRoom(position);
            }
        });

    }

    private void inCourseRoom(int position) {
        // Chooses the player by play mode: the DB mode and the on-demand mode pass the whole row,
        // while live replay passes only path, course id and title; any other mode does nothing.
        switch (taskList.get(position).getPlaymode()) {
            case Constants.PLAYMODEDB:
                /*多贝的数据库数据*/
                EnterPlayerManager.getEnterPlayerManager().init(context).doDBCache(taskList.get(position));
                break;
            case Constants.PLAYMODECCPLAY:
                /*CC网络直播*/
                EnterPlayerManager.getEnterPlayerManager().init(context).
                        doCCPlayCache(taskList.get(position).getPath(), taskList.get(position).getCourseId(),
                                taskList.get(position).getCourseTitle());
                break;
            case Constants.PLAYMODECCVOD:
                /*CC网络点播*/
                EnterPlayerManager.getEnterPlayerManager().init(context).
                        doCCVodCache(taskList.get(position));
                break;
        }
    }

    private void showPop() {
        // The listeners below are set again each time the popup opens, replacing the earlier ones,
        // so both options always act on the current taskList.
        popupWindow.showAsDropDown(sort_pop);
        down_star_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorts taskList in place by start time, earliest first; each comparison parses
                // both strings through PhoneInfo.stringToDate, so a string that parses to null
                // would throw inside compare.
                Collections.sort(taskList, new Comparator<AllTaskDownloadBean>() {
                    /*
                     * 按开始时间升序：
                     * 返回负数表示：A 小于 B，
                     * 返回0 表示：A 和 B 相等，
                     * 返回正数表示：A 大于 B。
                     */
                    @Override
                    public int compare(AllTaskDownloadBean A, AllTaskDownloadBean B) {
                        String startTimeA = A.getCourseStartTime();
                        String startTimeB = B.getCourseStartTime();
                        Date dateA = PhoneInfo.stringToDate(startTimeA);
                        Date dateB = PhoneInfo.stringToDate(startTimeB);
                        if (dateA.after(dateB)) {
                            return 1;
                        }
                        if (dateA.equals(dateB)) {
                            return 0;
                        }
                        return -1;
                    }
                });
                allDownloadTaskAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
        down_sort_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores load order by copying back the snapshot taken in setData: DB rows
                // first, then live rows, then on-demand rows, each group in the order its store
                // returned it.
                taskList.clear();
                taskList.addAll(downloaddowntimeList);
                allDownloadTaskAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The three loaders append to taskList off the main thread while no adapter is attached, so
     * the RecyclerView never reads the list while it is being filled.
     */
    private void setData() {
        showDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                addDBdata();
                addCCLiveData();
                addCCVodData();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        // The adapter is attached only now, on the UI thread, after all three
                        // loaders have finished.
                        donwloadRecycle.setAdapter(allDownloadTaskAdapter);
                        // Snapshot of the loaded order, used later by the restore-order option and
                        // trimmed by deleteTask.
                        downloaddowntimeList.addAll(taskList);
                    }
                });
            }
        }).start();
    }


    /**
     * Builds rows from the TasksManager tasks by parsing each task name, which is read as
     * "<vipId>vip_<title>.<courseId>/<startTime>". One try wraps the whole loop, so an exception
     * on one task skips it and every task after it.
     */
    private void addDBdata() {
        try {
            List<TaskBean> allDownloadTask = TasksManager.getImpl().getAllDownloadTask();
            for (int i = 0; i < allDownloadTask.size(); i++) {
                TaskBean taskBean = allDownloadTask.get(i);
                String url_last_str = "";
                String course_id = "";
                // Example: name "7vip_Math.42/T" gives url_last_str "42/T" after the last ".", and
                // course_id "42" before its last "/".
                if (taskBean.getName().contains("/")) {
                    url_last_str = taskBean.getName().substring(taskBean.getName().lastIndexOf(".") + 1);
                    course_id = url_last_str.substring(0, url_last_str.lastIndexOf("/"));
                } else if (taskBean.getName().contains("/") || taskBean.getName().contains(".")) {
                    url_last_str = taskBean.getName().substring(taskBean.getName().lastIndexOf(".") + 1);
                }
                if (!TextUtils.isEmpty(sub_course_ids) && Arrays.asList(sub_course_ids.split(",")).contains(course_id)) {
                    //判断参数中是否包含
                    String time = allDownloadTask.get(i).getName().substring(taskBean.getName().lastIndexOf("/") + 1);
                    AllTaskDownloadBean allTaskDownloadBean = new AllTaskDownloadBean();
                    allTaskDownloadBean.setCourseId(course_id);
                    allTaskDownloadBean.setCourseStartTime(time);
                    allTaskDownloadBean.setPath(allDownloadTask.get(i).getPath());
                    allTaskDownloadBean.setPlaymode(Constants.PLAYMODEDB);
                    allTaskDownloadBean.setUrl(allDownloadTask.get(i).getUrl());
                    // Room id is the URL's last path segment without its extension, e.g.
                    // ".../abc_v.flv" gives "abc_v".
                    allTaskDownloadBean.setRoomId(allDownloadTask.get(i).getUrl().substring(allDownloadTask.get(i).getUrl().
                            lastIndexOf("/") + 1, allDownloadTask.get(i).getUrl().lastIndexOf(".")));
                    if (allDownloadTask.get(i).getName().contains(".")) {
                        String name = allDownloadTask.get(i).getName().
                                substring(0, allDownloadTask.get(i).getName().lastIndexOf("."));
                        // The part before the last "." splits on "vip_": "7vip_Math" gives title
                        // "Math" and membership course id "7"; a name without the marker is the
                        // title as is.
                        if (name.contains("vip_")) {
                            try {
                                String courseTitle = name.split("vip_")[1];
                                String vipId = name.split("vip_")[0];

                                allTaskDownloadBean.setCourseTitle(courseTitle);
                                allTaskDownloadBean.setCg_vip_course_id(vipId);
                            } catch (Exception e) {
                            }
                        } else {
                            allTaskDownloadBean.setCourseTitle(name);
                        }
                    } else {
                        allTaskDownloadBean.setCourseTitle(allDownloadTask.get(i).getName());
                    }

                    String finishFile = "";
                    // Chooses the base directory that the file size is read from: a path
                    // containing the app package uses ChaoGeConstant.DPATH, and any other path
                    // uses the "lanberio" folder on external storage.
                    if (allDownloadTask.get(i).getPath().contains("com.lx.lanxiang_android")) {
                        finishFile = ChaoGeConstant.DPATH;
                    } else {
                        finishFile = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                File.separator + "lanberio" + File.separator;
                    }
                    String url = allDownloadTask.get(i).getUrl();

                    // The file name is the URL's last segment without its extension; when the task
                    // name has a "." any "_v" is removed, e.g. "abc_v" becomes "abc".
                    String fileName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
                    if (allDownloadTask.get(i).getName().contains(".")) {
                        fileName = fileName.replace("_v", "");
                        // A segment containing "_v" is looked up under VIDEO_DIR, e.g.
                        // ".../abc_v.flv" reads VIDEO_DIR/abc; a segment without it is looked up
                        // under NORMAL_DIR.
                        if (url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".")).contains("_v")) {
                            //视频目录下的文件大小
                            File fileV = new File(finishFile + File.separator +
                                    LanbeRioClient.VIDEO_DIR + "/" + fileName);
                            allTaskDownloadBean.setFileSize(Formatter.formatFileSize(context, CommonUtils.getFileSize2(fileV)));
                        } else {
                            //普通目录下的文件大小
                            File fileV = new File(finishFile + File.separator +
                                    LanbeRioClient.NORMAL_DIR + "/" + fileName);
                            allTaskDownloadBean.setFileSize(Formatter.formatFileSize(context, CommonUtils.getFileSize2(fileV)));
                        }

                    } else {
                        //普通目录下的文件大小
                        File fileV = new File(finishFile + File.separator +
                                LanbeRioClient.NORMAL_DIR + "/" + fileName);
                        allTaskDownloadBean.setFileSize(Formatter.formatFileSize(context, CommonUtils.getFileSize2(fileV)));
                    }

                    taskList.add(allTaskDownloadBean);
                    allTaskDownloadBean = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds live replay downloads that have task status 10 and belong to the current user; the size
     * shown comes from the task's total rather than from the file on disk.
     */
    private void addCCLiveData() {
        try {
            List<DownLoadBean> allTask = DownLoadManager.getInstance().getAllTask();
            for (int i = 0; i < allTask.size(); i++) {
                // A null stored user id throws here, inside the try, which ends the loop and adds
                // no further live rows.
                if (allTask.get(i).getTaskStatus() == 10 &&
                        spUtils.getUserID().equals(allTask.get(i).getCg_user_id())) {
                    if (!TextUtils.isEmpty(sub_course_ids) && Arrays.asList(sub_course_ids.split(",")).contains(allTask.get(i).getCg_courseid())) {
                        //判断参数中是否包含
                        AllTaskDownloadBean allTaskDownloadBean = new AllTaskDownloadBean();
                        allTaskDownloadBean.setCourseId(allTask.get(i).getCg_courseid());
                        allTaskDownloadBean.setCourseTitle(allTask.get(i).getCg_course_title());
                        allTaskDownloadBean.setCourseStartTime(allTask.get(i).getCg_course_start_time());
                        allTaskDownloadBean.setPath(allTask.get(i).getPath());
                        allTaskDownloadBean.setUrl(allTask.get(i).getUrl());
                        allTaskDownloadBean.setFileSize(Formatter.formatFileSize(context, allTask.get(i).getTotal()));
                        allTaskDownloadBean.setPlaymode(Constants.PLAYMODECCPLAY);
                        allTaskDownloadBean.setCg_course_teacher(allTask.get(i).getCg_course_teacher());
                        allTaskDownloadBean.setCg_course_vip(allTask.get(i).getCg_course_vip());
                        allTaskDownloadBean.setCg_vip_course_id(allTask.get(i).getCg_vip_course_id());
                        allTaskDownloadBean.setCg_user_id(allTask.get(i).getCg_user_id());
                        taskList.add(allTaskDownloadBean);
                        allTaskDownloadBean = null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds on-demand downloads for the current user, without a status check; the displayed size is
     * formatted from getEnd, and the fields deleteTask and the player need (video id, format, logo
     * path) are copied into the row.
     */
    private void addCCVodData() {
        try {
            List<com.lx.lanxiang_android.bokecc.vodmodule.download.DownLoadBean> vodTaskList = VodDownloadDBController.getAllTasks();
            for (int i = 0; i < vodTaskList.size(); i++) {
                /*判断用户是否一致*/
                if (spUtils.getUserID().equals(vodTaskList.get(i).getCg_user_id())) {
                    if (!TextUtils.isEmpty(sub_course_ids) && Arrays.asList(sub_course_ids.split(",")).contains(vodTaskList.get(i).getCg_courseid())) {
                        //判断参数中是否包含
                        AllTaskDownloadBean allTaskDownloadBean = new AllTaskDownloadBean();
                        allTaskDownloadBean.setCourseId(vodTaskList.get(i).getCg_courseid());
                        allTaskDownloadBean.setCourseTitle(vodTaskList.get(i).getTitle());
                        allTaskDownloadBean.setCourseStartTime(vodTaskList.get(i).getCg_course_start_time());
                        allTaskDownloadBean.setFileSize(Formatter.formatFileSize(context, vodTaskList.get(i).getEnd()));
                        allTaskDownloadBean.setPlaymode(Constants.PLAYMODECCVOD);
                        allTaskDownloadBean.setFormat(vodTaskList.get(i).getFormat());
                        allTaskDownloadBean.setVideoId(vodTaskList.get(i).getVideoId());
                        allTaskDownloadBean.setLogoPath(vodTaskList.get(i).getLogoPath());
                        allTaskDownloadBean.setMarqueeData(vodTaskList.get(i).getMarqueeData());
                        allTaskDownloadBean.setCg_course_teacher(vodTaskList.get(i).getCg_course_teacher());
                        allTaskDownloadBean.setCg_course_vip(vodTaskList.get(i).getCg_course_vip());
                        allTaskDownloadBean.setCg_vip_course_id(vodTaskList.get(i).getCg_vip_course_id());
                        allTaskDownloadBean.setCg_user_id(vodTaskList.get(i).getCg_user_id());

                        taskList.add(allTaskDownloadBean);
                        allTaskDownloadBean = null;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Views inside the inflated sort popup; view is its root, kept so initView can find the option
     * views.
     */
    private View down_popu_diss;
    private View down_star_time;
    private View down_sort_time;
    private View view;

    @Override
    public void initData() {
        // taskList must exist before the adapter is built, because the adapter is given this same
        // list object, and the loaders and sorts then change it in place.
        context = this;
        spUtils = new SPUtils(context);
        Intent intent = getIntent();
        taskList = new ArrayList<>();
        // Read with getSerializableExtra and cast, so an extra stored under this key with a type
        // other than String fails with a ClassCastException.
        sub_course_ids = (String) intent.getSerializableExtra("sub_course_ids");
        allDownloadTaskAdapter = new AllDownloadTaskAdapter(this, taskList);
        setData();
        // Storage usage line, computed once when the screen opens and not refreshed after
        // deletions.
        tv_sd_size.setText("手机存储已用" + CommonUtils.getUseSize(getApplicationContext()) + ",可用空间" + CommonUtils.getCanUseSize(getApplicationContext()));
    }

    @Override
    public void loadData() {

    }

    private void deleteAllTask() {

    }


    /**
     * 删除视频
     */
    private void deleteTask() {
        // First pass deletes the cached data for each selected row, building a bare bean with only
        // the keys each delete needs: URL for the DB mode, URL and path for live replay, and video
        // id, title, logo path and format for on-demand.
        for (int i = 0; i < taskList.size(); i++) {
            if (taskList.get(i).isSelect()) {
                //判断类型 选中状态，需要删除
                switch (taskList.get(i).getPlaymode()) {
                    case Constants.PLAYMODEDB:
                        /*多贝的数据库数据*/
                        TaskBean taskBean = new TaskBean();
                        taskBean.setUrl(taskList.get(i).getUrl());

                        DownloadTaskManager.getDownloadTaskManager().
                                init(context).deleteDBCache(taskBean);
                        break;
                    case Constants.PLAYMODECCPLAY:
                        /*CC网络直播*/
                        DownLoadBean downLoadBean = new DownLoadBean();
                        downLoadBean.setUrl(taskList.get(i).getUrl());
                        downLoadBean.setPath(taskList.get(i).getPath());

                        DownloadTaskManager.getDownloadTaskManager().
                                init(context).deleteCCPlayCache(downLoadBean);
                        break;
                    case Constants.PLAYMODECCVOD:
                        /*CC网络点播*/
                        com.lx.lanxiang_android.bokecc.vodmodule.download.DownLoadBean vodDownBean =
                                new com.lx.lanxiang_android.bokecc.vodmodule.download.DownLoadBean();
                        vodDownBean.setVideoId(taskList.get(i).getVideoId());
                        vodDownBean.setTitle(taskList.get(i).getCourseTitle());
                        vodDownBean.setLogoPath(taskList.get(i).getLogoPath());
                        vodDownBean.setFormat(taskList.get(i).getFormat());

                        DownloadTaskManager.getDownloadTaskManager().
                                init(context).deleteCCVodCache(vodDownBean);
                        break;
                }


            }
        }

        try {
            // Second pass removes the selected rows through the iterator, which avoids a
            // ConcurrentModificationException, and also removes them from the load-order snapshot
            // so the restore-order option cannot bring deleted rows back.
            for (Iterator<AllTaskDownloadBean> it = taskList.iterator(); it.hasNext(); ) {
                AllTaskDownloadBean bean = it.next();
                if (bean.isSelect()) {
                    it.remove();
                    downloaddowntimeList.remove(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        allDownloadTaskAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the label and every row's flag from is_select_all; the caller refreshes the adapter
     * afterwards.
     */
    private void setSelectUI() {
        if (is_select_all) {
            select_all.setText("取消全选");
            for (int i = 0; i < taskList.size(); i++) {
                taskList.get(i).setSelect(true);
            }
        } else {
            select_all.setText("全选");
            for (int i = 0; i < taskList.size(); i++) {
                taskList.get(i).setSelect(false);
            }
        }
    }

    /**
     * Counts rows whose select flag is set and shows the count on the delete button.
     */
    private void getDeleteCount() {
        int count = 0;
        for (int i = 0; i < taskList.size(); i++) {
            if (taskList.get(i).isSelect()) {
                count += 1;
            }
        }
        tv_delete_task.setText("删除(" + count + ")");
    }

    /**
     * Delete and select-all are visible only in edit mode, and the edit button's label switches
     * between "取消" and "编辑".
     */
    private void setEditUI() {
        if (is_edit) {
            tv_delete_task.setVisibility(View.VISIBLE);
            edit_task.setText("取消");
            select_all.setVisibility(View.VISIBLE);
        } else {
            edit_task.setText("编辑");
            select_all.setVisibility(View.GONE);
            tv_delete_task.setVisibility(View.GONE);
        }
    }

    private RecyclerView donwloadRecycle;
    private RelativeLayout down_load_back;

    private RelativeLayout edit_parent;
    private TextView edit_task;//编辑
    private TextView select_all;//全选
    private TextView tv_sd_size;//SD空间内存剩余
    private TextView tv_delete_task;//删除课程

    private RelativeLayout sort_pop;//分类排序

    /**
     * UI state: is_edit chooses between selecting and opening rows on tap, and is_select_all
     * drives setSelectUI.
     */
    private boolean is_edit = false;
    private boolean is_select_all = false;

    private AllTaskDownloadActivity context;

    private AllDownloadTaskAdapter allDownloadTaskAdapter;
    private SPUtils spUtils;

    /**
     * List shared with the adapter and filled by the three loaders; sorting and deletion change it
     * in place.
     */
    public ArrayList<AllTaskDownloadBean> taskList;

    /**
     * Copy of taskList in load order, taken after loading finishes; deleteTask removes deleted
     * rows from it too.
     */
    private ArrayList<AllTaskDownloadBean> downloaddowntimeList = new ArrayList<>();

    private DialogUtils dialogUtils;

    private void showDialog() {
        // Loading dialog shown while setData runs; hideDialog checks for null so it does nothing
        // if the dialog was never created.
        dialogUtils = new DialogUtils(context, R.style.CustomDialog);
        dialogUtils.show();
    }

    public void hideDialog() {
        if (dialogUtils != null) {
            dialogUtils.dismiss();
        }
    }

}
