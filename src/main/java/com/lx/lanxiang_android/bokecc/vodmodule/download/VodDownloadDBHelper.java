/*
 * Opens the SQLite file that holds the video download table read and written by
 * VodDownloadDBController, through one process-wide helper instance. The static getter creates
 * that instance lazily with a double-checked lock, so the context passed on the first call is the
 * one that is kept. The table is created when the file is first opened, and its rows are deleted
 * when a file at version 1 is opened at version 2.
 */
package com.lx.lanxiang_android.bokecc.vodmodule.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类
 */
public class VodDownloadDBHelper extends SQLiteOpenHelper {
	// 数据库信息
	/** 数据库名称 */
	public static final String DATABASE_NAME = "cc_vod.db";
	/** 数据库版本号 */
	public static final int DATABASE_VERSION = 2;

	private static VodDownloadDBHelper dbHelper;

	private VodDownloadDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Later calls return the same helper whatever context they pass.
	 */
	public static VodDownloadDBHelper getDbHelper(Context context) {
		if (dbHelper == null) {
			synchronized (VodDownloadDBHelper.class) {
				if (dbHelper == null) {
					dbHelper = new VodDownloadDBHelper(context);
				}
			}
		}
		return dbHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The format placeholders are filled in order from the names below, so a new column needs
		// a type in the template and a name at the same position, plus a matching read in the
		// controller's mapper.
		db.execSQL(String.format(
				"CREATE TABLE IF NOT EXISTS "
						+ VodDownloadDBController.TABLE_NAME
						+ "(%s INTEGER PRIMARY KEY autoincrement, %s VARCHAR, %s VARCHAR, %s INTEGER, %s INTEGER, %s INTEGER,%s VARCHAR, %s VARCHAR, %s VARCHAR,%s VARCHAR,%s VARCHAR,%s VARCHAR,%s VARCHAR,%s VARCHAR,%s VARCHAR,%s VARCHAR,%s VARCHAR,%s VARCHAR,%s VARCHAR,%s VARCHAR,%s VARCHAR,%s VARCHAR,%s VARCHAR,%s VARCHAR)",
				"id",
				"videoId",
				"title",
				"format",
				"downloadMode",
				"videoCover",
				"start",
				"end",
				"status",
				"createTime",
				"definition",
				"firstSubtitleStatus",
				"secondSubtitleStatus",
				"subtitleNum",
				"logoPath",
				"subtitleModel",
				"marqueeData",
				// 课程信息
				"cg_courseid",
				"cg_course_title",
				"cg_course_start_time",
				"cg_teacher",
				"cg_course_vip",
				"cg_vip_course_id",
				"cg_user_id"
				));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 从版本1升级到2时清空下载记录
		if (oldVersion == 1 && newVersion == 2) {
			// Only the rows are removed; the table and its columns stay as they were, and any
			// other version pair leaves the data untouched.
			db.delete(VodDownloadDBController.TABLE_NAME, null, null);
		}
	}
}
