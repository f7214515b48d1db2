/*
 * Opens local files in an outside viewer app and saves bitmaps as image files. openFile asks
 * getIntent for an intent chosen by the extension of imagePath and starts it. Each type-specific
 * builder calls setFileData, which attaches the file either as a plain file Uri or as a
 * FileProvider content Uri, depending on the API level. saveBitmap picks external or internal
 * storage, makes sure a chaoge/share folder exists there and hands off to writeBitmap, which
 * chooses PNG or JPEG from the file name's extension.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Holds the folder saveBitmap last used; writeBitmap and openFile declare their own local or
     * parameter named file, which hides this field.
     */
    private static File file;

    /**
     *
     * 功能：打开文件
     */
    public static void openFile(Context mContext, File file,String imagePath) {
        Intent intent = null;
        try {
            intent = getIntent(mContext, file,imagePath);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "无打开此类文件的应用", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any exception from startActivity, including the case where no app handles the type, is
        // ignored without a message.
        try {
            mContext.startActivity(intent);
        }catch (Exception e){
            // 打开失败时忽略
        }

    }

    /**
     * The type comes from imagePath, while the data comes from file. For example, "x/report.DOCX"
     * gives "docx" and a Word intent. A path without a dot makes lastIndexOf return -1, so the
     * whole path is taken as the extension and the generic intent is used.
     */
    public static Intent getIntent(Context mContext, File file,String imagePath) {
        //取得文件格式
        String end = imagePath.substring(imagePath.lastIndexOf(".") + 1, imagePath.length()).toLowerCase();

        // 根据不同类型返回不同的Intent
        if(end.equals("doc")||end.equals("docx")){
            return getWordFileIntent(mContext, file);
        }else if(end.equals("pdf")){
            return getPdfFileIntent(mContext, file);
        }else if(end.equals("xlsx")){
            return getExcelFileIntent(mContext,file);
        }else{
            return getAllIntent(mContext,file);
        }
    }

    public static Intent getAllIntent(Context mContext, File file){
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//跳转到新的activity
        //设置intent的Action属性，设置intent的类型
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        setFileData(mContext, intent, file, "*/*");
        return intent;
    }

    /**
     * Only the "xlsx" extension reaches this builder; "xls" falls through to the generic intent.
     */
    public static Intent getExcelFileIntent(Context mContext, File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//跳转到新的activity
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        setFileData(mContext, intent, file, "application/vnd.ms-excel");
        return intent;
    }

    public static Intent getPdfFileIntent(Context mContext, File file) {
        Intent  intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//跳转到新的activity
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        setFileData(mContext, intent, file, "application/pdf");
        Intent.createChooser(intent,"Open File");
        return intent;
    }

    /**
     * Both "doc" and "docx" are sent as application/msword.
     */
    public static Intent getWordFileIntent(Context mContext, File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//跳转到新的activity
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//INTENT flag 授予临时权限

        setFileData(mContext, intent, file, "application/msword");
        return intent;
    }

    /**
     * Sets the file and its type on a view intent: a file Uri below API 23, else a content Uri of
     * the app's FileProvider, with read and write permission granted to the viewer.
     */
    private static void setFileData(Context mContext, Intent intent, File file, String type) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            intent.setDataAndType(Uri.fromFile(file), type);
        } else {
            String packageName = mContext.getApplicationContext().getPackageName();
            // The authority is the app's package name plus ".fileprovider", e.g. package a.b gives
            // a.b.fileprovider. It must match the provider declared in the manifest, and
            // getUriForFile throws IllegalArgumentException for a file outside that provider's
            // configured paths.
            Uri uriForFile = FileProvider.getUriForFile(mContext, packageName + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uriForFile, type);
        }
    }

    /**
     * Returns true only when primary external storage is mounted for reading and writing.
     */
    public static boolean isHaveSDCard() {
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * @描述: 储存图片
     */
    public static String saveBitmap(Bitmap icon) {
        if (isHaveSDCard()){
            file=Environment.getExternalStorageDirectory();
        }else {
            file=Environment.getDataDirectory();
        }
        file= new File(file.getPath()+"/chaoge/share/");
        // If the path exists but is a plain file, that file is deleted so the folder can be
        // created in its place.
        if(!file.isDirectory()){
            file.delete();
            file.mkdirs();
        }
        if(!file.exists()){
            file.mkdirs();
        }

        // The name is the current time in milliseconds, e.g. 123456 gives 123456.jpg, so the image
        // is always written as JPEG at quality 75.
        long fileName= System.currentTimeMillis();
      return writeBitmap(file.getPath(),fileName+".jpg",icon);
    }


    /**
     * @描述: 将图片写入本地文件
     */
    public static String writeBitmap(String dir, String fileName, Bitmap icon) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(dir + "/" + fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            if (null != fos) {
                // 获取图片类型
                if (fileName != null && !"".equals(fileName)) {
                    int index = fileName.lastIndexOf(".");
                    // The extension must not be empty, so a name like "a." writes nothing.
                    // Extensions other than png, jpg and jpeg also write nothing, which leaves an
                    // empty file whose path is still returned.
                    if (index != -1 && index + 1 < fileName.length()) {
                        String expand = fileName.substring(index + 1).toLowerCase();
                        if ("png".equals(expand)) {
                            icon.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        } else if ("jpg".equals(expand) || "jpeg".equals(expand)) {
                            icon.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                        }
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (null != fos) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The file could be created; when it could not (e.g. the folder is not writable), null is
        // returned above.
        return file.getPath();
    }
}
