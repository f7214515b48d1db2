/*
 * Tells the user a link is not supported and shows the URL from the "url" intent extra in blue.
 * Tapping the feedback row closes the screen. initView must bind both views before initData and
 * initListener use them.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;

public class AirActivity extends BaseActivity {
    private TextView air_support;
    private RelativeLayout feed_back_rela;
    private String url;
    private String TAG = "AirActivity";

    @Override
    public int getViewId() {
        return R.layout.activity_air;
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
        // The label text and the URL are joined into one HTML string, and Html.fromHtml applies
        // the font color to the URL part. If the extra is missing, string concatenation shows
        // "null".
        String colorFormat = "不支持此链接:<font color=\"#0000ff\">" + url;
        air_support.setText(Html.fromHtml(colorFormat));
    }

    @Override
    public void initListener() {
        feed_back_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        air_support = findViewById(R.id.air_support);
        feed_back_rela = findViewById(R.id.feed_back_rela);
    }

    @Override
    public void loadData() {

    }
}
