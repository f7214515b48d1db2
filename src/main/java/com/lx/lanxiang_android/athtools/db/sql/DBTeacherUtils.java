package com.lx.lanxiang_android.athtools.db.sql;

import android.content.Context;

/**
 * 教师表的数据操作
 */
public class  DBTeacherUtils { // 教师数据库
    private  SQLbaseHelper helper;

    public DBTeacherUtils(Context context) {
        super();
        helper =  new SQLbaseHelper( context);
    }

    /**
     * All three values must be non-null, otherwise nothing is written and false is returned.
     */
    public boolean saveTeacher(String id,String name, String title) {// 教师
        if (id != null && name != null && title != null ) {
            // Each value goes into its own column: id, name and title.
            return helper.execData("insert into teacher(id,name,title) values(?,?,?)", new String[]{ id,  name, title });
        }
        return false;
    }

}
