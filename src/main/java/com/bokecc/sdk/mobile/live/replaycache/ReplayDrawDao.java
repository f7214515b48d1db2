/*
 * Provides one shared object that writes replay draw records into the draws table of a SQLite
 * database reached through ReplayDrawDbHelper. The table schema lives here as CREATE_TABLE_SQL and
 * is run by the helper when the database file is first created. save accepts any object but stores
 * only ReplayDrawData, opening the writable database on each call and closing it again afterwards.
 */
package com.bokecc.sdk.mobile.live.replaycache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;

public class ReplayDrawDao {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String COLUMN_ID = "id";
    private static final String COLUMN_TIME = "time";
    private static final String COLUMN_DATA = "data";
    private static final String COLUMN_PAGE_NUM = "pageNum";
    private static final String COLUMN_DRAW_DATA = "drawData";

    private ReplayDrawDao() {
    }

    /**
     * The INSTANCE field is created when Holder is first initialised, which the JVM does once and
     * thread-safely on the first getInstance call.
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static ReplayDrawDao INSTANCE = new ReplayDrawDao();

        private Holder() {
        }

        public static ReplayDrawDao getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Offers the call to PatchProxy first, otherwise returns the single Holder instance.
     */
    public static ReplayDrawDao getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 263, new Class[0],
                ReplayDrawDao.class);
        if (result.isSupported) {
            return (ReplayDrawDao) result.result;
        }
        return Holder.getInstance();
    }

    public static final String TABLE_NAME = "draws";
    /**
     * The pageNum column uses the type name PAGE_NUM, which SQLite accepts and gives NUMERIC
     * affinity; save never fills the data column, so it stays NULL.
     */
    public static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + "(" + COLUMN_ID +
            " integer primary key autoincrement," + COLUMN_TIME + " integer," + COLUMN_DATA + " text," + COLUMN_PAGE_NUM +
            " " + "PAGE_NUM," + COLUMN_DRAW_DATA + " text)";


    /**
     * Built along with the singleton, so the engine's context must be available by the time
     * getInstance is first called.
     */
    private ReplayDrawDbHelper dbHelper = new ReplayDrawDbHelper(DWLiveEngine.getInstance().getContext());

    /**
     * Synchronized so concurrent saves insert one at a time; null or non-ReplayDrawData arguments
     * are ignored and the database is only opened and closed.
     */
    public synchronized <T> void save(T object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 264, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // Opened outside the try block, so a failure to open propagates to the caller, while
        // insert errors are only printed.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            if (object != null) {
                if (object instanceof ReplayDrawData) {
                    ReplayDrawData drawData = (ReplayDrawData) object;
                    ContentValues values = new ContentValues();
                    values.put(COLUMN_TIME, drawData.getTime());
                    values.put(COLUMN_PAGE_NUM, drawData.getPageNum());
                    // Stores the object's toString text as the draw payload, alongside its time
                    // and page number.
                    values.put(COLUMN_DRAW_DATA, drawData.toString());
                    db.insert(TABLE_NAME, null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the database after every save, so each later call reopens it through the
            // helper.
            db.close();
        }
    }

}
