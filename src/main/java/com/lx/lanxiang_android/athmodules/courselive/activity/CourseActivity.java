/*
 * Reads a course id from the launching intent and shows it in a short toast. In loadData it
 * requests that course from the server, sending the stored user id and a signature computed over
 * the course_id parameter. loadData uses both id and sputils, so it depends on initData having run
 * first. A missing "id" extra leaves id null, and that null goes into both the signed map and the
 * request.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.widget.Toast;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.TreeMap;

public class CourseActivity extends BaseActivity {


    private String id;
    private SPUtils sputils;

    @Override
    public int getViewId() {
        return R.layout.activity_course;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        sputils = new SPUtils(this);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        Toast.makeText(this,id,Toast.LENGTH_SHORT).show();

    }

    @Override
    public void loadData() {

        TreeMap<String,String> maps = new TreeMap<>();
        maps.put("course_id",id);
        String[] stringkey = new String[]{"course_id"};
        // Only course_id is put into the signed map; the user id passed to getCourse is not among
        // the signed keys.
        String sign = PhoneInfo.getSign(stringkey, maps);


        Obtain.getCourse(id, sputils.getUserID(), sign, new NewUrlCallback() {
            @Override
            public void success(String result) {

            }

            @Override
            public void error(int errorCode, String errorMsg) {

            }
        });

    }

    @Override
    public void initListener() {

    }
}
