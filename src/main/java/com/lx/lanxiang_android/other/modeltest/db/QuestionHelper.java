/*
 * SQLite helper, built on ORMLite, for the question.db file at schema version 1. getInstance hands
 * out one shared helper, and getDao caches each DAO by simple class name so repeated lookups reuse
 * it. onCreate builds the usertest table from StorageBeans once, when the file is first created.
 * onUpgrade leaves the schema as it is.
 */
package com.lx.lanxiang_android.other.modeltest.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lx.lanxiang_android.other.modeltest.beans.StorageBeans;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class QuestionHelper  extends OrmLiteSqliteOpenHelper {

    private String TAG = QuestionHelper.class.getSimpleName();
    public static final String DATABASE_NAME = "question.db";
    private static final int DB_VERSION = 1;
    /**
     * Holds the shared helper, with the context from the first getInstance call, for the life of
     * the process.
     */
    private static QuestionHelper instance;
    /**
     * 缓存 Dao
     */
    private Map<String, Dao> daos = new HashMap<>();
    private QuestionHelper(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    /**
     * Public constructor that builds a separate helper with its own name, factory and version; it
     * is not stored in instance and shares no DAO cache with getInstance callers.
     */
    public QuestionHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * 单例获取该Helper
     */
    public static synchronized QuestionHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (QuestionHelper.class) {
                if (instance == null) {
                    // Only the context passed on the first call is used; contexts passed on later
                    // calls are ignored.
                    instance = new QuestionHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        // Keyed by simple name, so two entity classes with the same simple name in different
        // packages would share one cached DAO.
        String className = clazz.getSimpleName();

        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        // Also covers a key mapped to null: a fresh DAO is fetched from the superclass and stored.
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // A failure here is only printed, leaving no table, so later DAO calls on StorageBeans
            // fail with SQL errors.
            TableUtils.createTable(connectionSource, StorageBeans.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {

    }
}
