/*
 * Static front for VodDownloadDBController: each read or delete first makes sure its static db is
 * open, then forwards the call. saveFinished turns a finished SDK operator into a DownLoadBean,
 * once per file name, splitting that name into course fields.
 */
package com.lx.lanxiang_android.bokecc.vodmodule.data;

import com.bokecc.download.HdDownloader;
import com.bokecc.sdk.mobile.download.DownloadOperator;
import com.bokecc.sdk.mobile.download.VodDownloadBean;
import com.lx.lanxiang_android.bokecc.vodmodule.download.DownLoadBean;
import com.lx.lanxiang_android.bokecc.vodmodule.download.VodDownloadDBController;

import java.util.List;

/**
 * The finished video downloads, by file name (the download's customized name), kept in the
 * cc_download_vod table; the table is opened on first use.
 */
public class DataSet {

    private static void open() {
        // A controller is constructed only to (re)open the shared static db; the instance itself
        // is not kept.
        if (VodDownloadDBController.db == null || !VodDownloadDBController.db.isOpen()) {
            new VodDownloadDBController();
        }
    }

    /** Every finished download, newest first. */
    public static List<DownLoadBean> getAll() {
        open();
        return VodDownloadDBController.getAllTasks();
    }

    public static boolean hasDownloadInfo(String fileName) {
        open();
        return VodDownloadDBController.hasDownloadInfo(fileName);
    }

    /**
     * Keeps a finished download once, with the course it belongs to as its name carries it
     * (title_cg_courseId_cg_beginTime_cg_teacher_cg_vipCourseId_cg_userId).
     */
    public static void saveFinished(DownloadOperator operator) {
        VodDownloadBean vod = operator.getVodDownloadBean();
        // Unfinished operators and file names already stored are skipped, so calls from both
        // screens add a row only once. hasDownloadInfo opens the db, which is why this method has
        // no open() of its own.
        if (operator.getStatus() != HdDownloader.FINISH || hasDownloadInfo(vod.getFileName())) {
            return;
        }
        DownLoadBean info = new DownLoadBean();
        info.setVideoId(vod.getVideoId());
        info.setTitle(vod.getFileName());
        // Always ".mp4"; the player appends it to the title to find the file.
        info.setFormat(".mp4");
        info.setLogoPath(vod.getLogoPath());
        info.setMarqueeData(vod.getMarqueeData());
        info.setDefinition(vod.getDefinition());
        info.setStatus(HdDownloader.FINISH);
        info.setEnd(vod.getTotal());
        // Seconds since the epoch, stored as text.
        info.setCreateTime(String.valueOf(System.currentTimeMillis() / 1000));
        // E.g. "Math_cg_12_cg_0900_cg_T_cg_7_cg_42" splits into title, course id, start time,
        // teacher, VIP course id and user id. Any other count of parts, such as a plain name,
        // keeps the whole name as the title and leaves the user id null.
        String[] parts = vod.getFileName().split("_cg_");
        if (parts.length == 6) {
            info.setCg_course_title(parts[0]);
            info.setCg_courseid(parts[1]);
            info.setCg_course_start_time(parts[2]);
            info.setCg_course_teacher(parts[3]);
            info.setCg_vip_course_id(parts[4]);
            info.setCg_user_id(parts[5]);
        } else {
            info.setCg_course_title(vod.getFileName());
        }
        VodDownloadDBController.addDownloadInfo(info);
    }

    public static void removeDownloadInfo(DownLoadBean info) {
        open();
        VodDownloadDBController.removeDownloadInfo(info);
    }
}
