/*
 * Keeps the download tasks in memory and in a SQLite table together. The list is loaded once, on
 * first use, and each add, status change and delete updates both the table and the list in the
 * same call. The lists of pending and finished tasks are fresh filtered copies built on every call
 * from the isdownload flag. A separate map from FileDownloader task id to running task lets a list
 * row be attached to its task when the row is bound.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download.adapter.TaskItemViewHolder;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.beans.TaskBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The lesson downloads, kept in a small database of their own (the app's context is the one
 * FileDownloader was set up with): every task, the ones still to download (the cache shown while
 * downloading), the downloaded ones, and the running FileDownloader task of each row shown.
 */
public class TasksManager {
    /**
     * Built eagerly, one per process; all the state below belongs to it.
     */
    private static final TasksManager INSTANCE = new TasksManager();
    private DB db;
    /**
     * Loaded together with the table and null until db() first runs, so it is reached only through
     * getAllTasks or after db().
     */
    private List<TaskBean> allTasks;
    /**
     * Keyed by FileDownloader task id; only the ViewHolder methods below fill and empty it.
     */
    private final SparseArray<BaseDownloadTask> running = new SparseArray<>();

    public static TasksManager getImpl() {
        return INSTANCE;
    }

    private synchronized DB db() {
        if (db == null) {
            // The first call opens the database and reads every row into allTasks; later calls
            // reuse both.
            db = new DB(FileDownloadHelper.getAppContext());
            allTasks = db.load();
        }
        return db;
    }

    /** A download screen opens: the tasks are read in if they are not yet. */
    public synchronized void onCreate(WeakReference<? extends Activity> activity) {
        db();
    }

    /** Every task; the list itself, so removing from it forgets a task until the next start. */
    public synchronized List<TaskBean> getAllTasks() {
        db();
        return allTasks;
    }

    /** The tasks still to download, in the order they were added. */
    public synchronized List<TaskBean> getCache() {
        List<TaskBean> list = new ArrayList<>();
        for (TaskBean bean : getAllTasks()) {
            // 0 means not yet downloaded; a value other than 0 or 1 falls into neither list.
            if (bean.getIsdownload() == 0) {
                list.add(bean);
            }
        }
        return list;
    }

    public TaskBean getCache(int index) {
        // Builds the whole filtered list on every call; throws IndexOutOfBoundsException when
        // index is past its end.
        return getCache().get(index);
    }

    /** The downloaded lessons. */
    public synchronized List<TaskBean> getAllDownloadTask() {
        List<TaskBean> list = new ArrayList<>();
        for (TaskBean bean : getAllTasks()) {
            if (bean.getIsdownload() == 1) {
                list.add(bean);
            }
        }
        return list;
    }

    public int getDownLoadingSize() {
        return getCache().size();
    }

    public int getLocalCount() {
        return getAllDownloadTask().size();
    }

    /**
     * A linear search; gives null when no task has that id.
     */
    public synchronized TaskBean getById(int id) {
        for (TaskBean bean : getAllTasks()) {
            if (bean.getId() == id) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Adds the download of a package, saved where FileDownloader saves that URL; a URL already
     * added keeps its task.
     */
    public synchronized TaskBean addTask(String url, String name) {
        // The id is derived from the URL and its default path, so the same URL always gets the
        // same id and an earlier task is found just below.
        String path = FileDownloadUtils.getDefaultSaveFilePath(url);
        int id = FileDownloadUtils.generateId(url, path);
        TaskBean bean = getById(id);
        if (bean != null) {
            return bean;
        }
        // isdownload is not set here, so the row stores TaskBean's initial value until
        // updateTaskStatus changes it.
        bean = new TaskBean();
        bean.setId(id);
        bean.setName(name);
        bean.setUrl(url);
        bean.setPath(path);
        // The table is written first and then the list, both under the same lock.
        db().insert(bean);
        allTasks.add(bean);
        return bean;
    }

    /** Marks the task of a URL downloaded (1) or not (0). */
    public synchronized void updateTaskStatus(String url, int status) {
        for (TaskBean bean : getAllTasks()) {
            // Every task with an equal URL changes, in memory and in the table; a URL with no task
            // changes nothing.
            if (bean.getUrl().equals(url)) {
                bean.setIsdownload(status);
            }
        }
        db().updateStatus(url, status);
    }

    public synchronized void deleteTask(TaskBean bean) {
        if (bean == null) {
            return;
        }
        // Only the row and the list entry are removed; an entry in running and any file on disk
        // stay as they are.
        db().delete(bean.getId());
        allTasks.remove(bean);
    }

    public synchronized void addTaskForViewHolder(BaseDownloadTask task) {
        // A later task with the same id replaces the earlier one.
        running.put(task.getId(), task);
    }

    public synchronized void removeTaskForViewHolder(int id) {
        running.remove(id);
    }

    /** Shows a running task's progress in a row: the row is the task's from now on. */
    public synchronized void updateViewHolder(int id, TaskItemViewHolder holder) {
        // Set even when no task is running for that id.
        holder.id = id;
        BaseDownloadTask task = running.get(id);
        if (task != null) {
            // The holder becomes the task's tag, which stays until another row is bound to the
            // same id.
            task.setTag(holder);
        }
    }

    /** The database of the tasks. */
    private static class DB extends SQLiteOpenHelper {
        private static final String TABLE = "tasks";

        DB(Context context) {
            // Database version 1, and onUpgrade below does nothing.
            super(context, "valsafen_tasks.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // id is the primary key, so an insert with an id already present adds nothing; addTask
            // looks the id up first.
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, name TEXT, url TEXT, path TEXT, isdownload INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        List<TaskBean> load() {
            List<TaskBean> list = new ArrayList<>();
            // Ordered by rowid, which keeps tasks in the order they were inserted.
            try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "rowid")) {
                while (c.moveToNext()) {
                    TaskBean bean = new TaskBean();
                    // getColumnIndexOrThrow throws when a column is missing, so the table must
                    // have all five.
                    bean.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                    bean.setName(c.getString(c.getColumnIndexOrThrow("name")));
                    bean.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
                    bean.setPath(c.getString(c.getColumnIndexOrThrow("path")));
                    bean.setIsdownload(c.getInt(c.getColumnIndexOrThrow("isdownload")));
                    list.add(bean);
                }
            }
            return list;
        }

        void insert(TaskBean bean) {
            ContentValues values = new ContentValues();
            values.put("id", bean.getId());
            values.put("name", bean.getName());
            values.put("url", bean.getUrl());
            values.put("path", bean.getPath());
            values.put("isdownload", bean.getIsdownload());
            getWritableDatabase().insert(TABLE, null, values);
        }

        void updateStatus(String url, int status) {
            ContentValues values = new ContentValues();
            values.put("isdownload", status);
            // Matches by URL, so every row with that URL is updated, just as updateTaskStatus does
            // in memory.
            getWritableDatabase().update(TABLE, values, "url = ?", new String[]{url});
        }

        void delete(int id) {
            getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
        }
    }
}
