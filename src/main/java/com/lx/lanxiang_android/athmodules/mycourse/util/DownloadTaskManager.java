/*
 * Tracks and removes offline downloads of course lessons across three download backends: a
 * live-replay download manager, an on-demand video manager with its own table, and a task manager
 * whose URLs carry a course code. isDownload picks the backend from the lesson's room type and
 * reports whether the current user already has that lesson downloaded. The delete methods remove a
 * task and its files from the matching backend. getDownloadingMode reads the selected lessons and
 * the backend queues, and jumpDownloadingActivity uses that mode to enqueue the selected lessons
 * and open the matching downloading screen. One shared instance holds the context and the
 * preferences helper, and init must run before deleteCCVodCache, which reads that context.
 */
package com.lx.lanxiang_android.athmodules.mycourse.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bokecc.sdk.mobile.download.DownloadConfig;
import com.bokecc.sdk.mobile.download.VodDownloadBean;
import com.bokecc.sdk.mobile.download.VodDownloadManager;
import com.lanberio.util.LanbeRioClient;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.TeacherIntroBeans;
import com.lx.lanxiang_android.athmodules.courselive.util.CourseTypeUtils;
import com.lx.lanxiang_android.athmodules.home.util.Constants;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.beans.TaskBean;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.CommonUtils;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.TasksManager;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.bokecc.activity.DownloadListActivity;
import com.lx.lanxiang_android.bokecc.download.DownLoadBean;
import com.lx.lanxiang_android.bokecc.download.DownLoadManager;
import com.lx.lanxiang_android.bokecc.download.FileUtil;
import com.lx.lanxiang_android.bokecc.vodmodule.data.DataSet;
import com.lx.lanxiang_android.bokecc.vodmodule.download.VodDownloadDBController;
import com.lx.lanxiang_android.bokecc.vodmodule.download.VodDownloadingActivity;
import com.lx.lanxiang_android.bokecc.vodmodule.utils.MultiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DownloadTaskManager {
    /**
     * Set only by init; deleteCCVodCache builds the download directory from it, so it is null
     * until init has run.
     */
    private Context context;
    private SPUtils spUtils;
    /**
     * Created eagerly. init returns this same object, so callers can chain
     * getDownloadTaskManager().init(context).
     */
    private static DownloadTaskManager downloadTaskManager = new DownloadTaskManager();

    public static DownloadTaskManager getDownloadTaskManager() {
        return downloadTaskManager;
    }

    /**
     * Each call replaces the stored context and preferences helper, so the last caller's context
     * wins.
     */
    public DownloadTaskManager init(Context context) {
        this.context = context;
        spUtils = new SPUtils(context);
        // the finished video downloads are looked up in their table, opened here
        if (VodDownloadDBController.db == null) {
            // Checking db first keeps repeated init calls from constructing the controller again.
            new VodDownloadDBController();
        }
        return downloadTaskManager;
    }

    /**
     * Returns true when the current user has this lesson in the backend chosen by room type. "10"
     * needs a live task with status 10 whose URL still equals the lesson's download URL. "11"
     * checks the task manager by room id and then the on-demand table. Any other type looks up
     * zhibo_url in the task manager. Any exception, for example from a null field, ends in false.
     */
    public boolean isDownload(MyCourseSubBeans.DataBean data) {

        // isDownload can be called before init, so the helper falls back to the application
        // instance to read the user id.
        if (spUtils == null) {
            spUtils = new SPUtils(APP.getInstance());
        }

        try {
            switch (data.getRoom_type()) {
                case "10":
                    List<DownLoadBean> allTask = DownLoadManager.getInstance().getAllTask();
                    for (int i = 0; i < allTask.size(); i++) {
                        // A task counts only if it has status 10 and belongs to this course and to
                        // the logged-in user. The URL comparison after that keeps a lesson whose
                        // download URL has changed from being reported as downloaded.
                        if (10 == allTask.get(i).getTaskStatus()
                                && allTask.get(i).getCg_courseid().equals(data.getId())
                                && allTask.get(i).getCg_user_id().equals(spUtils.getUserID())) {
                            String backUrl = CourseTypeUtils.getInstance().getDownloadUrl(data);
                            if (allTask.get(i).getUrl().equals(backUrl)) {
                                return true;
                            }
                        }
                    }
                    break;

                case "11":
                    // With a room id, the task manager is checked first and the on-demand table is
                    // only the fallback. A match in either returns true, and no match returns
                    // false without reaching the code below.
                    if (!TextUtils.isEmpty(data.getValsafen_room_id())) {
                        boolean dbCache = getDbCache(data.getValsafen_room_id());
                        if (!dbCache) {
                            List<com.lx.lanxiang_android.bokecc.vodmodule.download.DownLoadBean> allTasks = VodDownloadDBController.getAllTasks();
                            for (int i = 0; i < allTasks.size(); i++) {
                                if (allTasks.get(i).getCg_courseid().equals(data.getId())
                                        && allTasks.get(i).getCg_user_id().equals(spUtils.getUserID())) {
                                    return true;
                                }
                            }
                        }
                        return dbCache;
                    }

                    // Without a room id only the on-demand table is consulted, matched by course
                    // id and user id.
                    List<com.lx.lanxiang_android.bokecc.vodmodule.download.DownLoadBean> allTasks = VodDownloadDBController.getAllTasks();
                    for (int i = 0; i < allTasks.size(); i++) {
                        if (allTasks.get(i).getCg_courseid().equals(data.getId())
                                && allTasks.get(i).getCg_user_id().equals(spUtils.getUserID())) {
                            return true;
                        }
                    }
                    break;

                default:
                    // Other room types use zhibo_url itself as the course code in the task
                    // manager.
                    return getDbCache(data.getZhibo_url());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Reduces each task URL's last segment to a bare code and compares it with courseCode. For
     * example, .../dl/ABC_v.zip becomes "/ABC_v.zip" and then ABC. Every ".zip", "/" and "_v" is
     * removed, not only the suffix. The method stops at the first match and returns false when
     * there are no tasks.
     */
    public boolean getDbCache(String courseCode) {
        List<TaskBean> allDownloadTask = TasksManager.getImpl().getAllDownloadTask();
        boolean isExist = false;
        for (int i = 0; i < allDownloadTask.size(); i++) {
            String url = allDownloadTask.get(i).getUrl();
            // The segment keeps its leading slash here, and the replace chain below strips it.
            String courseStr = url.substring(url.lastIndexOf("/"));
            if (courseCode.equals(courseStr.replace(".zip", "").replace("/", "").replace("_v", ""))) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Removes the task from the task manager, then deletes its unpacked directory. The code is the
     * last URL segment without extension and without "_v". For example, .../ABC_v.zip gives temp
     * ABC_v and code ABC, so filePath/VIDEO_DIR/ABC is deleted. A segment without "_v" maps to
     * NORMAL_DIR instead.
     */
    public void deleteDBCache(TaskBean taskBean) {

        TasksManager.getImpl().deleteTask(taskBean);

        // With no task there is no URL to derive a directory from, so only the task-manager call
        // above runs.
        if(taskBean == null)
            return;

        String url = taskBean.getUrl();
        String temp = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
        String code = temp.replace("_v", "");
        // Both directories are built so that the "_v" marker in temp can choose between them.
        String normalDir = CommonUtils.filePath + File.separator + LanbeRioClient.NORMAL_DIR + "/";
        String videoDir = CommonUtils.filePath + File.separator + LanbeRioClient.VIDEO_DIR + "/";
        String normalPath = normalDir + code;
        String videoPath = videoDir + code;
        if (temp.contains("_v")) {
            CommonUtils.deleteDir(new File(videoPath));
        } else {
            CommonUtils.deleteDir(new File(normalPath));
        }
    }

    /**
     * Drops the on-demand entry from DataSet, then deletes the video file named title plus format
     * and the subtitle and subtitle-set files stored beside it. The logo is deleted too when a
     * path was recorded. Each file is deleted only if it exists, so missing files are not an
     * error.
     */
    public void deleteCCVodCache(com.lx.lanxiang_android.bokecc.vodmodule.download.DownLoadBean downloadInfo) {
        DataSet.removeDownloadInfo(downloadInfo);
        File file = new File(FileUtil.getCCDownLoadPath(context), downloadInfo.getTitle() + downloadInfo.getFormat());
        if (file.exists())
            file.delete();
        File file2 = new File(FileUtil.getCCDownLoadPath(context), downloadInfo.getTitle() + "subtitle.srt");
        if (file2.exists())
            file2.delete();
        File file3 = new File(FileUtil.getCCDownLoadPath(context), downloadInfo.getTitle() + "subtitle2.srt");
        if (file3.exists())
            file3.delete();
        File file4 = new File(FileUtil.getCCDownLoadPath(context), downloadInfo.getTitle() + "subtitleSet.json");
        if (file4.exists())
            file4.delete();
        String logoPath = downloadInfo.getLogoPath();
        if (!TextUtils.isEmpty(logoPath)) {
            File logofile = new File(logoPath);
            if (logofile.exists())
                logofile.delete();
        }
    }

    /**
     * 博责云直播
     * */
    public void deleteCCPlayCache(com.lx.lanxiang_android.bokecc.download.DownLoadBean data) {
        // Deletion of the task and its data is left entirely to the live download manager.
        DownLoadManager.getInstance().delete(data);
    }

    /**
     * 0:未下载
     * 2:直播下载中
     * 3:点播下载中
     */
    public int getDownloadingMode(List<MyCourseSubBeans.DataBean> list) {
        //直播下载中
        if(list != null){
            // Selected lessons decide first, in list order: the first selected lesson that is
            // on-demand gives 3, and the first that is live gives 2. If none is selected, an
            // unfinished live queue gives 2, any on-demand download record gives 3, and otherwise
            // the result is 0.
            for(int i = 0; i < list.size(); i++){
                if (list.get(i).isIs_select() && list.get(i).getPlay_mode() == Constants.PLAYMODECCVOD) {
                    return 3;
                }
                if (list.get(i).isIs_select() && list.get(i).getPlay_mode() == Constants.PLAYMODECCPLAY) {
                    return 2;
                }
            }
        }

        // This runs even when list is null or nothing is selected, so downloads already under way
        // still set the mode.
        if (!DownLoadManager.getInstance().downloadFinish()) {
            return 2;
        }
        //点播下载中
        ArrayList<VodDownloadBean> allVodDownloadInfoList = VodDownloadManager.getInstance().getDownloadDataTool().getAllVodDownloadInfoList();
        if (allVodDownloadInfoList.size() != 0) {
            return 3;
        }
        return 0;
    }

    /**
     * Enqueues the selected lessons in the backend that getDownloadingMode names and then opens
     * that backend's list screen. Mode 0 does nothing. A null or empty vipCourseId is stored as
     * "0".
     */
    public void jumpDownloadingActivity(List<MyCourseSubBeans.DataBean> list, String vipCourseId) {
        if (spUtils == null) {
            spUtils = new SPUtils(APP.context);
        }
        //0:未下载, 2:直播下载中, 3:点播下载中
        int jumpType = getDownloadingMode(list);
        if (jumpType == 2) { //直播下载
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    // Mode 2 can also come from a running live queue with nothing selected; then
                    // nothing is enqueued and only the list screen opens.
                    if (list.get(i).isIs_select() && list.get(i).getPlay_mode() == Constants.PLAYMODECCPLAY) {
                        DownLoadBean downLoadBean = new DownLoadBean();
                        downLoadBean.setUrl(list.get(i).getCc_offline_url());
                        downLoadBean.setProgress(0);
                        downLoadBean.setTotal(0);
                        // temp is the last URL segment including its leading slash, and it becomes
                        // the file name under the download directory.
                        String temp = list.get(i).getCc_offline_url().substring(list.get(i).getCc_offline_url().lastIndexOf("/"),
                                list.get(i).getCc_offline_url().length());
                        downLoadBean.setPath(FileUtil.getCCDownLoadPath(APP.context) + "/" + temp);
                        downLoadBean.setCg_course_title(list.get(i).getCourse_name());
                        downLoadBean.setCg_course_start_time(list.get(i).getBegin_time());
                        downLoadBean.setCg_courseid(list.get(i).getId());
                        downLoadBean.setCg_user_id(spUtils.getUserID());
                        downLoadBean.setCg_vip_course_id(TextUtils.isEmpty(vipCourseId) ? "0" : vipCourseId);
                        // This value stays when the teachers JSON below is missing, empty or
                        // unparsable.
                        downLoadBean.setCg_course_teacher("示例机构");
                        try {
                            // teachers_intro holds a JSON array, and only the first teacher's
                            // nick_name is used.
                            JSONArray array = new JSONArray(list.get(i).getTeachers_intro());
                            TeacherIntroBeans teacherIntroBeans = com.alibaba.fastjson.JSON.parseObject(
                                    array.get(0).toString(),
                                    TeacherIntroBeans.class);
                            downLoadBean.setCg_course_teacher(teacherIntroBeans.getNick_name());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        DownLoadManager.getInstance().start(downLoadBean);
                    }
                }
            }
            // FLAG_ACTIVITY_NEW_TASK is required because the screen is started from the
            // application context, not from an activity.
            APP.context.startActivity(new Intent(APP.context, DownloadListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        if (jumpType == 3) { //回放下载
            ArrayList<DownloadConfig> downloadInfos = new ArrayList<>();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    // Reset for every lesson, so one lesson's teacher never carries over to the
                    // next.
                    String teacherName = "示例教师";
                    try {
                        JSONArray array = new JSONArray(list.get(i).getTeachers_intro());
                        TeacherIntroBeans teacherIntroBeans = JSON.parseObject(array.get(0).toString(), TeacherIntroBeans.class);
                        teacherName = teacherIntroBeans.getNick_name();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The key joins course name, id, begin time, teacher, VIP course id and user
                    // id with "_cg_". For example, Math, 7, 0900, T, 0, 42 gives
                    // Math_cg_7_cg_0900_cg_T_cg_0_cg_42. It is built for every lesson but used
                    // only for those that pass the test below.
                    String customizedData = list.get(i).getCourse_name() +
                            "_cg_" + list.get(i).getId() +
                            "_cg_" + list.get(i).getBegin_time() +
                            "_cg_" + teacherName +
                            "_cg_" + (TextUtils.isEmpty(vipCourseId) ? "0" : vipCourseId) +
                            "_cg_" + spUtils.getUserID();
                    // Adds a lesson only when it is selected, is on-demand, and its key is in
                    // neither the SDK's download records nor DataSet, so repeated taps do not
                    // queue duplicates.
                    if (list.get(i).isIs_select() && list.get(i).getPlay_mode() == Constants.PLAYMODECCVOD
                            && VodDownloadManager.getInstance().isExistDownloadInfo(customizedData) == false
                            && DataSet.hasDownloadInfo(customizedData) == false
                            ) {
                        // zhibo_url is passed first; doPlayBackVod uses the same value as the
                        // video id.
                        DownloadConfig downloadConfig = new DownloadConfig(list.get(i).getZhibo_url(),
                                "", customizedData, 0, 0,
                                "", 0, MultiUtils.getMarqueeData());
                        downloadInfos.add(downloadConfig);
                    }
                }
            }
            // The batch is inserted even when empty, and the downloading screen opens either way.
            VodDownloadManager.getInstance().insertBatchDownload(downloadInfos);
            APP.context.startActivity(new Intent(APP.context, VodDownloadingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

}
