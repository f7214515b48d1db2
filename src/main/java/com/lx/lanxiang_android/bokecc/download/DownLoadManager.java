/*
 * Keeps the queue of replay package downloads both in the cc_download_replay table and in memory,
 * runs at most one at a time, and unpacks each finished file beside it. start, pause and delete
 * change a task's status, store it and call next, which launches the oldest waiting task once
 * nothing else is active. A downloader's Listener then moves that task through ZIPING to
 * ZIP_FINISH or an error state and calls next again. All state is guarded by the manager's
 * monitor. Listeners receive copies of tasks, posted to the main thread.
 */
package com.lx.lanxiang_android.bokecc.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.bokecc.download.HdDownloadListener;
import com.bokecc.download.HdDownloader;
import com.bokecc.download.HdHuodeException;
import com.bokecc.sdk.mobile.live.dpcache.util.FileUtils;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The CC replay downloads: each task (a .ccr package) is kept in cc_live.db, downloaded one at a
 * time and unpacked beside its file when done (ZIP_FINISH). Listeners hear on the main thread.
 */
public class DownLoadManager {
    private static final String TABLE = "cc_download_replay";
    /**
     * Created lazily by getInstance; APP.context must be set before the first call.
     */
    private static DownLoadManager instance;

    private final TasksManagerDBOpenHelper db = TasksManagerDBOpenHelper.getDbHelper(APP.context);
    /**
     * Kept in row-id order from the database, with new tasks appended, so the first waiting task
     * found is the oldest.
     */
    private final List<DownLoadBean> tasks = new ArrayList<>();
    /**
     * Keyed by task url. Only the downloader stored here for a url counts as running it; the
     * callbacks of any other downloader are ignored (see current).
     */
    private final Map<String, HdDwonLoadUtils> downloaders = new HashMap<>();
    private final List<DownLoadTaskListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private DownLoadManager() {
        // try-with-resources closes the cursor even if a column is missing, which makes
        // getColumnIndexOrThrow throw.
        try (Cursor c = db.getReadableDatabase().query(TABLE, null, null, null, null, null, DownLoadBean.ID)) {
            while (c.moveToNext()) {
                DownLoadBean bean = new DownLoadBean();
                bean.setId(c.getInt(c.getColumnIndexOrThrow(DownLoadBean.ID)));
                bean.setUrl(c.getString(c.getColumnIndexOrThrow(DownLoadBean.URL)));
                bean.setPath(c.getString(c.getColumnIndexOrThrow(DownLoadBean.PATH)));
                bean.setTaskStatus(c.getInt(c.getColumnIndexOrThrow(DownLoadBean.TASK_STATUS)));
                bean.setProgress(c.getLong(c.getColumnIndexOrThrow(DownLoadBean.PROGRESS)));
                bean.setTotal(c.getLong(c.getColumnIndexOrThrow(DownLoadBean.TOTAL)));
                bean.setCg_courseid(c.getString(c.getColumnIndexOrThrow(DownLoadBean.CGCOURSEID)));
                bean.setCg_course_title(c.getString(c.getColumnIndexOrThrow(DownLoadBean.CGCOURSETITLE)));
                bean.setCg_course_start_time(c.getString(c.getColumnIndexOrThrow(DownLoadBean.CGCOURSESTARTTIME)));
                bean.setCg_course_teacher(c.getString(c.getColumnIndexOrThrow(DownLoadBean.CGCOURSETEACHER)));
                bean.setCg_course_vip(c.getString(c.getColumnIndexOrThrow(DownLoadBean.CGISVIP)));
                bean.setCg_vip_course_id(c.getString(c.getColumnIndexOrThrow(DownLoadBean.CGVIPCOURSEID)));
                bean.setCg_user_id(c.getString(c.getColumnIndexOrThrow(DownLoadBean.CGUSERID)));
                // a download or unpacking cut off by the end of the process waits to be resumed
                if (isActive(bean.getTaskStatus())) {
                    bean.setTaskStatus(DownLoadStatus.DOWNLOAD_PAUSE);
                }
                tasks.add(bean);
            }
        }
    }

    public static synchronized DownLoadManager getInstance() {
        if (instance == null) {
            instance = new DownLoadManager();
        }
        return instance;
    }

    public synchronized void addListener(DownLoadTaskListener listener) {
        // post notifies every registered listener, so all of them receive the snapshot, not just
        // the new one.
        listeners.add(listener);
        final List<DownLoadBean> all = getAllTask();
        post(l -> l.getAllDateResult(all));
    }

    public synchronized void removeListener(DownLoadTaskListener listener) {
        listeners.remove(listener);
    }

    /** Copies of every task, oldest first. */
    public synchronized List<DownLoadBean> getAllTask() {
        // Callers get copies, so changing them never alters the queue or its stored status.
        List<DownLoadBean> list = new ArrayList<>();
        for (DownLoadBean bean : tasks) {
            list.add(bean.copy());
        }
        return list;
    }

    /** The task of the course downloaded from url, or null. */
    public synchronized DownLoadBean findTask(String courseId, String url) {
        for (DownLoadBean bean : tasks) {
            // Both the url and the course id must match; a null courseId never matches.
            if (bean.getUrl().equals(url) && courseId != null && courseId.equals(bean.getCg_courseid())) {
                return bean.copy();
            }
        }
        return null;
    }

    /** Whether no task is waiting, downloading or unpacking. */
    public synchronized boolean downloadFinish() {
        for (DownLoadBean bean : tasks) {
            if (isActive(bean.getTaskStatus())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds the package to the queue, or resumes it when it is already there and stopped; one
     * already done is reported as DOWNLOAD_REPETITION.
     */
    public synchronized void start(DownLoadBean bean) {
        // A task is looked up by url alone, so a bean with a url already queued under another
        // course reuses the existing task.
        DownLoadBean task = task(bean.getUrl());
        if (task == null) {
            task = bean.copy();
            task.setTaskStatus(DownLoadStatus.DOWNLOAD_WAIT);
            // The task is stored as waiting, and the database row id becomes its id.
            task.setId((int) db.getWritableDatabase().insert(TABLE, null, task.toContentValues()));
            tasks.add(task);
            final DownLoadBean added = task.copy();
            post(l -> l.addDateSuccess(added));
        } else if (task.getTaskStatus() == DownLoadStatus.ZIP_FINISH) {
            // Reported only to listeners: changed does not store the status, so the task stays
            // ZIP_FINISH.
            changed(task, DownLoadStatus.DOWNLOAD_REPETITION);
            return;
        } else if (task.getTaskStatus() == DownLoadStatus.DOWNLOAD_PAUSE || task.getTaskStatus() == DownLoadStatus.DOWNLOAD_ERROR
                || task.getTaskStatus() == DownLoadStatus.ZIP_ERROR) {
            setStatus(task, DownLoadStatus.DOWNLOAD_WAIT);
        }
        // For a task that is already waiting or running, start only calls next, which does nothing
        // while a download runs.
        next();
    }

    /** Stops the task's download; start resumes it. */
    public synchronized void pause(DownLoadBean bean) {
        DownLoadBean task = task(bean.getUrl());
        // A waiting task can also be paused; it just has no downloader to cancel.
        if (task == null || !isActive(task.getTaskStatus())) {
            return;
        }
        // Removing the entry first makes the old downloader's later callbacks fail current(), so a
        // late progress or finish event cannot overwrite the pause.
        HdDwonLoadUtils downloader = downloaders.remove(task.getUrl());
        if (downloader != null) {
            downloader.cancel();
        }
        setStatus(task, DownLoadStatus.DOWNLOAD_PAUSE);
        next();
    }

    /** Stops the task and removes it with its package and unpacked folder. */
    public synchronized void delete(DownLoadBean bean) {
        DownLoadBean task = task(bean.getUrl());
        if (task == null) {
            return;
        }
        HdDwonLoadUtils downloader = downloaders.remove(task.getUrl());
        if (downloader != null) {
            downloader.cancel();
        }
        tasks.remove(task);
        db.getWritableDatabase().delete(TABLE, DownLoadBean.URL + "=?", new String[]{task.getUrl()});
        // Both the package and the folder that FileUtil.getUnzipFileName names for it are deleted.
        FileUtils.delete(new File(task.getPath()));
        FileUtils.delete(new File(FileUtil.getUnzipFileName(task.getPath())));
        final List<DownLoadBean> all = getAllTask();
        post(l -> l.getAllDateResult(all));
        next();
    }

    /** Starts the oldest waiting task when none is running. */
    private void next() {
        // Example: with the statuses [PAUSE, WAIT, WAIT], the second task starts; with [WAIT,
        // DOWNLOADING], the loop returns at the running task and nothing starts.
        DownLoadBean waiting = null;
        for (DownLoadBean bean : tasks) {
            int status = bean.getTaskStatus();
            if (status == DownLoadStatus.DOWNLOAD_WAIT) {
                waiting = waiting == null ? bean : waiting;
            } else if (isActive(status)) {
                return;
            }
        }
        if (waiting == null) {
            return;
        }
        final DownLoadBean task = waiting;
        // Any missing parent folders are created before the downloader writes the package.
        new File(task.getPath()).getParentFile().mkdirs();
        HdDwonLoadUtils downloader = new HdDwonLoadUtils(ServerSetting.url(task.getUrl()), task.getPath(), task);
        downloader.setDownloadListener(new Listener(downloader));
        downloaders.put(task.getUrl(), downloader);
        // The status is set before start so that a nested or later call of next sees a running
        // task and starts nothing else.
        setStatus(task, DownLoadStatus.DOWNLOADING);
        downloader.start();
    }

    /**
     * The downloader's callbacks may arrive off the caller's thread, so each one takes the
     * manager's monitor before touching shared state.
     */
    private class Listener implements HdDownloadListener {
        private final HdDwonLoadUtils downloader;

        Listener(HdDwonLoadUtils downloader) {
            this.downloader = downloader;
        }

        @Override
        public void handleProcess(long downloaded, long total, String url) {
            synchronized (DownLoadManager.this) {
                if (!current()) {
                    return;
                }
                DownLoadBean task = downloader.getDownLoadBean();
                task.setProgress(downloaded);
                task.setTotal(total);
                final DownLoadBean copy = task.copy();
                post(l -> l.onProcess(copy));
            }
        }

        @Override
        public void handleStatus(String url, int status) {
            // Only completion matters here; progress, failure and cancellation have their own
            // callbacks.
            if (status != HdDownloader.FINISH) {
                return;
            }
            DownLoadBean task = downloader.getDownLoadBean();
            synchronized (DownLoadManager.this) {
                if (!current()) {
                    return;
                }
                // After completion, total is taken from the file's real size and progress is set
                // equal to it, so the task shows as complete.
                task.setTotal(new File(task.getPath()).length());
                task.setProgress(task.getTotal());
                setStatus(task, DownLoadStatus.ZIPING);
            }
            // Unpacking runs outside the monitor so that other calls are not blocked. Meanwhile,
            // the ZIPING status keeps next from starting another task.
            boolean unzipped;
            try {
                FileUtils.unzip(task.getPath(), FileUtil.getUnzipFileName(task.getPath()));
                unzipped = true;
            } catch (Exception e) {
                unzipped = false;
            }
            synchronized (DownLoadManager.this) {
                // A task paused or deleted during unpacking is no longer current, so the result is
                // discarded and its status is left as the pause or delete set it.
                if (!current()) {
                    return;
                }
                // The entry is removed before next so that this task no longer counts as running.
                downloaders.remove(task.getUrl());
                setStatus(task, unzipped ? DownLoadStatus.ZIP_FINISH : DownLoadStatus.ZIP_ERROR);
                if (!unzipped) {
                    post(l -> l.error(DownLoadStatus.ZIP_ERROR, "解压失败"));
                }
                next();
            }
        }

        @Override
        public void handleException(HdHuodeException exception, int status, String url) {
            synchronized (DownLoadManager.this) {
                if (!current()) {
                    return;
                }
                DownLoadBean task = downloader.getDownLoadBean();
                downloaders.remove(task.getUrl());
                setStatus(task, DownLoadStatus.DOWNLOAD_ERROR);
                // The downloader's detail message is passed on to listeners as the error text.
                final String reason = exception.getDetailMessage();
                post(l -> l.error(DownLoadStatus.DOWNLOAD_ERROR, reason));
                next();
            }
        }

        @Override
        public void handleCancel(String url) {
        }

        /** Whether this downloader still runs its task (it was not paused or deleted). */
        private boolean current() {
            // Compares by identity: a new downloader for the same url replaces this one in the map
            // and makes this one stale.
            return downloaders.get(downloader.getDownLoadBean().getUrl()) == downloader;
        }
    }

    /**
     * Returns the live object, not a copy; only the manager's own code may change it.
     */
    private DownLoadBean task(String url) {
        for (DownLoadBean bean : tasks) {
            if (bean.getUrl().equals(url)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Every status change is first written to the task's row by url, then announced.
     */
    private void setStatus(DownLoadBean task, int status) {
        task.setTaskStatus(status);
        ContentValues values = task.toContentValues();
        db.getWritableDatabase().update(TABLE, values, DownLoadBean.URL + "=?", new String[]{task.getUrl()});
        changed(task, status);
    }

    /**
     * Announces without storing; it is called directly only for DOWNLOAD_REPETITION.
     */
    private void changed(DownLoadBean task, final int status) {
        final DownLoadBean copy = task.copy();
        post(l -> l.statusChange(status, copy));
    }

    /**
     * Waiting counts as active, so downloadFinish is false while anything is queued, and pause can
     * stop a task that has not started yet.
     */
    private static boolean isActive(int status) {
        return status == DownLoadStatus.DOWNLOAD_WAIT || status == DownLoadStatus.DOWNLOADING
                || status == DownLoadStatus.DOWNLOAD_START || status == DownLoadStatus.ZIP_WAIT
                || status == DownLoadStatus.ZIP_START || status == DownLoadStatus.ZIPING;
    }

    private interface Notice {
        void to(DownLoadTaskListener listener);
    }

    private void post(final Notice notice) {
        // The listeners are copied when the notice is posted, so adding or removing listeners
        // later does not change who receives it.
        final List<DownLoadTaskListener> now = new ArrayList<>(listeners);
        main.post(() -> {
            for (DownLoadTaskListener l : now) {
                notice.to(l);
            }
        });
    }
}
