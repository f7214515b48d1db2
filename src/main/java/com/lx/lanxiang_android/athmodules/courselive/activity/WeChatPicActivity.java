/*
 * Displays an image whose address comes from the "wx_img" Intent extra and offers a long-press
 * option that saves the picture to the device gallery. On Android 6.0 and later it asks for
 * external storage write permission when it starts; the permission result handler changes nothing
 * when the permission is granted. The back button closes the activity. saveCroppedImage writes a
 * bitmap as a JPEG into a fixed folder on external storage.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WeChatPicActivity extends BaseActivity {

    private ImageView wechatpic_img;
    private String wx_img;
    /**
     * Request code used to match the permission result in onRequestPermissionsResult.
     */
    private static final int EXTERNAL_STORAGE_REQ_CODE = 10;
    private RelativeLayout wechat_pic_back;
    @Override
    public int getViewId() {
        return R.layout.activity_we_chat_pic;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        wx_img = intent.getStringExtra("wx_img");
        Glide.with(this).load(wx_img).into(wechatpic_img);
        // Runtime permission requests only exist from API 23 (M); on older versions the permission
        // is granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            requestPermission();
        }
    }
    private void requestPermission() {
        int verPermissionCheckWrite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (verPermissionCheckWrite != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_REQ_CODE);
        }
    }

    @Override
    public void initListener() {

        wechatpic_img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WeChatPicActivity.this);
                // A single-option menu, so the selected index is always 0.
                String[] items = {"保存图片"};
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With the drawing cache enabled, getDrawingCache returns a bitmap of the
                        // view as it is rendered. The saved picture is therefore the scaled
                        // on-screen image, not the source file. It is inserted into MediaStore
                        // with the title "图片".
                        wechatpic_img.setDrawingCacheEnabled(true);
                        MediaStore.Images.Media.insertImage(getContentResolver(),wechatpic_img.getDrawingCache(),"图片",null);

                    }
                });
                builder.show();
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        wechat_pic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        wechatpic_img = findViewById(R.id.wechatpic_img);
        wechat_pic_back = findViewById(R.id.wechat_pic_back);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result array is checked for length because it can be empty, and only this activity's
        // request code is handled.
        if (requestCode == EXTERNAL_STORAGE_REQ_CODE && grantResults.length > 0) {  //external Storage callback
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        }
    }
    /**
     * Compresses the bitmap as JPEG at quality 50 into a file inside /sdcard/myFolder, creating
     * that folder if it does not exist. An IOException is only logged.
     */
    private void saveCroppedImage(Bitmap bmp) {
        File file = new File("/sdcard/myFolder");
        if (!file.exists())
            file.mkdir();
        // This File is used only to supply the base name and the extension; it is never created.
        file = new File("/sdcard/temp.jpg");
        String fileName = file.getName();
        String mName = fileName.substring(0, fileName.lastIndexOf("."));
        String sName = fileName.substring(fileName.lastIndexOf("."));

        // /sdcard/myFolder/temp_cropped.jpg
        String newFilePath = "/sdcard/myFolder/" + mName + "_cropped" + sName;
        file = new File(newFilePath);
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }
}
