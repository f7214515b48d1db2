/*
 * Opens the school.db SQLite database at version 2. It creates the teacher table on first open,
 * and on an upgrade from an older version it asks DataBaseUtils to copy the database file to an
 * external storage folder. The constructor opens the database at once and keeps it in a field,
 * which execData uses for parameterized statements.
 */
package com.lx.lanxiang_android.athtools.db.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.widget.Toast;

import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athtools.utils.DataBaseUtils;

import java.io.File;

/**
 * 数据库帮助类：创建教师表，版本升级时备份数据库
 */
public class SQLbaseHelper extends SQLiteOpenHelper {
    /** 声明数据库的名字 */
    private static final String DATANAME = "school.db";
    /** 数据库版本号 */
    private static final int VERSION = 2;
    /**
     * Opened in the constructor; getReadableDatabase is what triggers onCreate or onUpgrade, so
     * both can run during construction.
     */
    private SQLiteDatabase db = null;
    public File dbFile ;
    public String dbPath;

    private String newPath = Environment.getExternalStorageDirectory()
            + "/feng_contactsBackup";
    /**
     * 参数 1 上下文 <br/>
     * 参数 2 数据库的名字<br/>
     * 参数 3 数据库的版本号<br/>
     */
    public SQLbaseHelper(Context context) {
        super(context, DATANAME, null, VERSION);
        // APP.activity must be non-null here, because the path comes from it rather than from the
        // passed context.
        dbFile = APP.activity.getDatabasePath(DATANAME);
        dbPath = dbFile.toString();
        // 得到数据库 有了实例就可以执行各种 数据库的语句
        db = this.getReadableDatabase();
    }

    private void Backup() {
        DataBaseUtils dataBaseUtils = new DataBaseUtils(APP.activity);
        // Preparation, success and failure each show a short toast on APP.activity.
        dataBaseUtils.doDataBackUp(dbPath, newPath, new DataBaseUtils.MessageShow() {
            @Override
            public void onPepare() {
                Toast.makeText(APP.activity, "数据库备份中！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                Toast.makeText(APP.activity, "成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFail() {
                Toast.makeText(APP.activity, "失败", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * 执行数据变更操作，如insert语句、delete语句、update语句
     * @param sql
     *            要执行的SQL语句，可以包含占位符?
     * @param params
     *            与sql语句中的?对应的参数
     * @return 执行成功返回true，出现异常返回false
     */
    public boolean execData(String sql, Object[] params){
        // Any exception, such as a constraint failure, yields false instead of propagating. For
        // example, an insert with three ? and three values returns true once it runs.
        try {
            db.execSQL(sql,params);
            return true;
        }catch (Exception e){
            return false;
        }
    }
    /**
     * 在我们创建数据库的时候系统会自动的调用该方法的实现去执行相关代码
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建老师的数据表 ID name title content
        db.execSQL("create table teacher(id integer primary key autoincrement,name text,title text,content text)");

    }

    /**
     * 数据库版本号变化时调用，版本升高时先备份数据库
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        new StringBuilder().append(oldVersion).append("---").append(newVersion);
        // Going from version 1 to VERSION 2 passes this check and backs up the file; no table
        // changes are made here.
        if (oldVersion < newVersion) {
            Backup();
        }

    }

}
