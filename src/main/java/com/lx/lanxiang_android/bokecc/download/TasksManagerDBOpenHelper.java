/*
 * Opens the cc_live.db SQLite database through one shared helper and defines its
 * cc_download_replay table, which stores each download's url, path, status, progress, total and
 * course fields.
 */
package com.lx.lanxiang_android.bokecc.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TasksManagerDBOpenHelper extends SQLiteOpenHelper {
    // This is the name of our database.
    public static final String DATABASE_NAME = "cc_live.db";

    // Current schema version; upgrading from 1 clears the download table.
    public static final int DATABASE_VERSION = 2;

    /**
     * One process-wide instance, created lazily by getDbHelper; the Context from the first call is
     * the one it keeps.
     */
    private static TasksManagerDBOpenHelper dbHelper;

    private TasksManagerDBOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static TasksManagerDBOpenHelper getDbHelper(Context context) {
        if (dbHelper == null) {
            // The outer null check skips locking once the helper exists, and the inner check under
            // the class lock stops two threads that both saw null from each creating one.
            synchronized (TasksManagerDBOpenHelper.class) {
                if (dbHelper == null) {
                    dbHelper = new TasksManagerDBOpenHelper(context);
                }
            }
        }
        return dbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The thirteen names fill the %s slots in order, so id is the integer key, task_status,
        // progress and total are integer columns, and the rest are text.
        db.execSQL("CREATE TABLE IF NOT EXISTS cc_download_replay"
                + String.format("(%s INTEGER PRIMARY KEY " +
                                ", %s VARCHAR" + ", %s VARCHAR" + ", %s INTEGER" + ", %s INTEGER" + ", %s INTEGER" +
                                ",%s VARCHAR" + ", %s VARCHAR" + ", %s VARCHAR" +
                        ",%s VARCHAR" + ",%s VARCHAR" + ",%s VARCHAR" + ",%s VARCHAR)",
                        "id",
                        "url", "path",
                        "task_status", "progress",
                        "total","cg_courseid",
                        "cg_course_title","cg_course_start_time",
                        "cg_teacher","cg_course_vip",
                        "cg_vip_course_id","cg_user_id"));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rows are deleted but the table and its columns stay, and any other version pair leaves
        // the data as it is.
        if (oldVersion == 1 && newVersion == 2) {
            db.delete("cc_download_replay", null, null);
        }
    }
}
