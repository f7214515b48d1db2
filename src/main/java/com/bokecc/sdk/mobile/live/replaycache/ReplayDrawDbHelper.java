/*
 * Opens the SQLite file hd_draws.db at schema version 1 and, when the file is first created, runs
 * ReplayDrawDao's create statement to build the draws table.
 */
package com.bokecc.sdk.mobile.live.replaycache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

public class ReplayDrawDbHelper extends SQLiteOpenHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "hd_draws.db";

    public ReplayDrawDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 265,
                new Class[]{SQLiteDatabase.class}, void.class).isSupported) {
            return;
        }
        // Runs only when the database file does not exist yet; an existing file keeps its current
        // table.
        db.execSQL(ReplayDrawDao.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
