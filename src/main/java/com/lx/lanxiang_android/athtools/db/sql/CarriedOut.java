/*
 * Runs SQL statements from a text file on external storage against the app's school database.
 * getSQL first opens the garden.sql asset and gives up if that fails. It then reads the file named
 * by its argument through read, splits the text on ';' and executes each non-blank piece in order
 * on a writable database from SQLbaseHelper.
 */
package com.lx.lanxiang_android.athtools.db.sql;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import com.lx.lanxiang_android.appmain.APP;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CarriedOut {
    /**
     * Backup folder under the external storage root, the same folder SQLbaseHelper copies the
     * database to.
     */
    public String backupPath = Environment.getExternalStorageDirectory()
            + "/feng_contactsBackup";

    /**
     * 读取文本内容
     *
     * @param inputStream
     * @throws Exception
     * @return
     */

    private String readTextFromSDcard(InputStream inputStream)

            throws Exception {

        // Reads the whole stream line by line and ends every line with '\n', so text without a
        // final line break still gets one.
        InputStreamReader input = new InputStreamReader(inputStream);

        BufferedReader buffreader = new BufferedReader(input);

        String line = "";

        StringBuffer text = new StringBuffer("");

        while ((line = buffreader.readLine()) != null) {

            text.append(line);

            text.append('\n');

        }

        return text.toString();

    }

    /**
     * 从读取的SQL语句 分次执行
     *
     */
    public void getSQL(String SqlPath) {

        // SQLbaseHelper's constructor reads the database path from APP.activity, so that must be
        // set before this runs.
        SQLiteDatabase sqLiteDatabase = new SQLbaseHelper(APP.context).getWritableDatabase();

        InputStream inputStream;

        String inputText = "";

        try {

            // If this asset can't be opened, the method returns before reading or running
            // anything.
            inputStream = APP.activity.getAssets().open("garden.sql");

            inputStream.toString();

        } catch (IOException e2) {
            return;
        }

        try {
            inputText = read(SqlPath);
        } catch (Exception e) {
            e.printStackTrace();
            inputText = null;
        }
        try {

            // Example: "create table a(x);\ninsert into a values(1);\n" splits into "create table
            // a(x)", "\ninsert into a values(1)" and "\n"; the first two run, one statement per
            // execSQL call.
            String cc[] = inputText.split(";");

            for (int i = 0; i < cc.length; i++) {
                // Whitespace-only pieces, such as the line end after the last ';', are skipped.
                if (!TextUtils.isEmpty(cc[i].trim())) {
                    sqLiteDatabase.execSQL(cc[i]);
                }
            }
            inputStream.close();

        } catch (IOException e) {
        }

    }

    /**
     * 读文件
     * <p>
     * return String
     */
    public String read(String path) {
        String res = "";
        try {
            // When storage is not mounted, or any read step throws, the result stays an empty
            // string, and getSQL then runs nothing.
            if (Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) {
                File filePath = Environment.getExternalStorageDirectory();
                // path is appended straight to the storage root, so it must begin with a
                // separator: "/x.sql" reads <root>/x.sql.
                FileInputStream fis = new FileInputStream(filePath.getCanonicalPath() + path);

                BufferedReader buffreader = new BufferedReader(
                        new InputStreamReader(fis));
                StringBuilder text = new StringBuilder("");
                String line = "";
                while ((line = buffreader.readLine()) != null) {

                    text.append(line);
                    text.append('\n');

                }
                buffreader.close();
                res = text.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res.toString();
    }
}
