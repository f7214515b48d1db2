/*
 * Shows one licence image from the "url" extra with the "title" extra as the page title; back
 * closes it. Any Exception while reading the extras or starting the load is logged and leaves the
 * screen partly filled.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;

public class QualificationsDetatilActivity extends BaseActivity {
    private TextView title;
    private String url, title_str;

    @Override
    public int getViewId() {
        return R.layout.activity_license_detatil;
    }

    @Override
    public void initData() {
        try {
            Intent intent = getIntent();
            url = intent.getStringExtra("url");
            title_str = intent.getStringExtra("title");
            // Concatenating with "" turns a missing title into the text "null" rather than
            // throwing.
            title.setText("" + title_str);
            ImageView imageView = findViewById(R.id.license);
            // Glide loads asynchronously, so a bad URL fails later inside Glide, not in this try
            // block.
            Glide.with(this).load(url).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        findViewById(R.id.back_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title_name);
    }

    @Override
    public void loadData() {

    }
}
