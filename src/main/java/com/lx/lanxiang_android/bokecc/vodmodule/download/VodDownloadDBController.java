/*
 * Stores and queries video download records in one SQLite table and maps each row to a
 * DownLoadBean. Every method works through the static db handle, and that handle is only assigned
 * when an instance is constructed, so an instance must exist before the static methods are used.
 * The lookup, update and delete methods return null or -1 while the handle is absent or closed.
 * Inserts are refused when the video is already recorded for the user id read from SPUtils, while
 * lookup by file name, update and delete match on the title column alone. Every read builds its
 * beans through the same cursor-to-bean mapper.
 */
package com.lx.lanxiang_android.bokecc.vodmodule.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库访问接口
 */
public class VodDownloadDBController {
	/** 表名 */
	public static final String TABLE_NAME = "cc_download_vod";
	/** 数据库句柄 */
	public static SQLiteDatabase db;

	/**
	 * Assigns the shared static handle from the helper singleton, so every instance reuses the
	 * same writable database and the static methods depend on this having run at least once.
	 */
	public VodDownloadDBController() {
		db = VodDownloadDBHelper.getDbHelper(APP.context)
				.getWritableDatabase();
	}

	public static synchronized void onDestroy() {
	}

	/**
	 * 添加下载信息
	 * 
	 * @return 0 添加成功 -1 参数为空 -2 表示已存在此下载记录 -3 添加数据发生异常
	 */
	public static synchronized int addDownloadInfo(DownLoadBean info) {
		// Returns -1 before any database access when no bean is given.
		if(info==null){
			return -1;
		}
		// An exception thrown during the duplicate lookup is only printed, so the insert below is
		// still attempted.
		try { 
			// The duplicate check matches videoId together with the current user id, so the same
			// video can be recorded once per user.
			DownLoadBean downLoadBean = getDownLoadBeanByVid(info.getVideoId());
			if (downLoadBean != null) {
				// 表示已存在此下载记录
				return -2; 
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		boolean success;
		try {
			long newInstertId = db.insert(TABLE_NAME, null,
					info.toContentValues());
			// SQLiteDatabase.insert reports a failed insert by returning -1 instead of throwing,
			// so both the -1 result and the catch path end in -3.
			success = newInstertId != -1;
		} catch (Exception e) {
			new StringBuilder().append("异常").append(e.getMessage());
			e.printStackTrace();
			success = false;
		}
		new StringBuilder().append("新的数据").append(info.getVideoId())
				.append("----").append(success);
		if (!success) {
			return -3;// 表示添加数据发生异常
		}
		return 0;
	}

	/**
	 * 获取下载信息
	 * 
	 * @param filename
	 *            文件名
	 * @return 下载信息
	 */
	public static DownLoadBean getDownloadInfo(String filename) {
		DownLoadBean downloadVideoInfo = null;
		if (db == null || !db.isOpen()) {
			return null;
		}
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME
				+ " where title=? ", new String[]{filename});
		try {
			// Walking from the last row back to the first leaves the bean built from the first
			// row: with rows A, B, C the loop assigns C, then B, then A, and returns A; no match
			// returns null.
			if (cursor.moveToLast()) {
				do {
					downloadVideoInfo = getDownLoadBean(cursor);
				} while (cursor.moveToPrevious());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return downloadVideoInfo;
	}

	/**
	 * 获取下载信息
	 *
	 * @param vid
	 *           vid
	 * @return 下载信息
	 */
	public static DownLoadBean getDownLoadBeanByVid(String vid) {

		// The user id from SPUtils scopes the lookup, so a record saved under another user is not
		// found.
		SPUtils spUtils = new SPUtils(APP.context);
		DownLoadBean downloadVideoInfo = null;
		if (db == null || !db.isOpen()) {
			return null;
		}
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME
		+ " where videoId=? and cg_user_id=?", new String[]{vid,spUtils.getUserID()});
		try {
			if (cursor.moveToLast()) {
				do {
					downloadVideoInfo = getDownLoadBean(cursor);
				} while (cursor.moveToPrevious());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return downloadVideoInfo;
	}


	/**
	 * 获取下载信息
	 *
	 * @param filename
	 *            文件名
	 * @return 下载信息
	 */
	public static DownLoadBean getDownLoadBeanByFileName(String filename) {
		DownLoadBean downloadVideoInfo = null;
		if (db == null || !db.isOpen()) {
			return null;
		}
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME
		+ " where title=?", new String[]{filename});
		try {
			// Uses the same title match and last-to-first walk as getDownloadInfo, so the first
			// matching row is the one returned.
			if (cursor.moveToLast()) {
				do {
					downloadVideoInfo = getDownLoadBean(cursor);
				} while (cursor.moveToPrevious());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return downloadVideoInfo;
	}

	/**
	 * 删除下载任务
	 * 
	 * @return int 如果返回-1说明数据库不可用。否则返回实际sql受影响的行数
	 */
	public static synchronized int removeDownloadInfo(DownLoadBean downloadInfo) {
		if (db == null || !db.isOpen()) {
			return -1;
		}
		// Deletes every row with this title, not just one record; concatenating with "" turns a
		// null title into the text "null".
		return db.delete(TABLE_NAME, "title=?",
				new String[]{"" + downloadInfo.getTitle()});
	}

	/**
	 * 更新下载任务信息
	 * 
	 * @return -1表示数据库不可用，否则返回受影响的行数
	 */
	public static synchronized int updateDownloadInfo(DownLoadBean downloadInfo) {
		// The values are built before the availability check, and the update overwrites every row
		// whose title matches, for any user.
		ContentValues cv = downloadInfo.toContentValues();
		if (db == null || !db.isOpen()) {
			return -1;
		}
		return db.update(TABLE_NAME, cv, "title=?",
				new String[]{"" + downloadInfo.getTitle()});
	}

	/** 某视频是否是已缓存视频 */
	public static boolean hasDownloadInfo(String filename) {
		// True when at least one row has this title for any user, because the title lookup does
		// not filter by user id.
		return getDownloadInfo(filename) != null;
	}

	/**
	 * 从cursor中获取bean对象
	 * 
	 * @param cursor 游标
	 * @return 下载实体
	 */
	private static DownLoadBean getDownLoadBean(Cursor cursor) {
		// Columns are looked up by name, so column order does not matter.
		DownLoadBean downloadInfo = new DownLoadBean();
		downloadInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
		downloadInfo.setVideoId(cursor.getString(cursor
				.getColumnIndex("videoId")));
		downloadInfo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		downloadInfo.setFormat(cursor
				.getString(cursor.getColumnIndex("format")));
		downloadInfo.setDownloadMode(cursor.getInt(cursor
				.getColumnIndex("downloadMode")));
		downloadInfo.setVideoCover(cursor.getString(cursor
				.getColumnIndex("videoCover")));
		downloadInfo.setStart(cursor.getLong(cursor.getColumnIndex("start")));
		downloadInfo.setEnd(cursor.getLong(cursor.getColumnIndex("end")));
		downloadInfo.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
		downloadInfo.setCreateTime(cursor.getString(cursor
				.getColumnIndex("createTime")));
		downloadInfo.setDefinition(cursor.getInt(cursor
				.getColumnIndex("definition")));
		downloadInfo.setFirstSubtitleStatus(cursor.getInt(cursor
				.getColumnIndex("firstSubtitleStatus")));
		downloadInfo.setSecondSubtitleStatus(cursor.getInt(cursor
				.getColumnIndex("secondSubtitleStatus")));
		downloadInfo.setSubtitleNum(cursor.getInt(cursor
				.getColumnIndex("subtitleNum")));
		downloadInfo.setLogoPath(cursor.getString(cursor
				.getColumnIndex("logoPath")));
		downloadInfo.setSubtitleModel((cursor.getInt(cursor
				.getColumnIndex("subtitleModel"))));
		downloadInfo.setMarqueeData((cursor.getString(cursor
				.getColumnIndex("marqueeData"))));
		downloadInfo.setCg_courseid(cursor
				.getString(cursor.getColumnIndex("cg_courseid")));

		downloadInfo.setCg_course_title(cursor.getString(cursor.getColumnIndex("cg_course_title")));
		downloadInfo.setCg_course_start_time(cursor.getString(cursor.getColumnIndex("cg_course_start_time")));
		// The teacher name is read from the column named cg_teacher, not cg_course_teacher.
		downloadInfo.setCg_course_teacher(cursor.getString(cursor.getColumnIndex("cg_teacher")));
		downloadInfo.setCg_course_vip(cursor.getString(cursor.getColumnIndex("cg_course_vip")));
		downloadInfo.setCg_vip_course_id(cursor.getString(cursor.getColumnIndex("cg_vip_course_id")));
		downloadInfo.setCg_user_id(cursor.getString(cursor.getColumnIndex("cg_user_id")));
		return downloadInfo;
	}

	/**
	 * 获取所有下载任务
	 * 
	 * @return 列表
	 */
	public static synchronized List<DownLoadBean> getAllTasks() {
		// No user filter is applied, so rows of every user are returned; an empty table gives an
		// empty list rather than null.
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
		List<DownLoadBean> downloadList = new ArrayList<>();
		try {
			// 从最后一条记录倒序读取
			if (cursor.moveToLast()) {
				do {
					DownLoadBean downloadInfo = getDownLoadBean(cursor);
					downloadList.add(downloadInfo);
				} while (cursor.moveToPrevious());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return downloadList;
	}
}
