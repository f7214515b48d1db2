/*
 * Shows a page bundled in the app's assets inside a WebView, with a back button that finishes the
 * screen. The same asset page is loaded every time.
 */
package com.lx.lanxiang_android.other.login;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;

public class MyServiceActivity extends BaseActivity {

    private RelativeLayout my_service_back;
    private WebView service;
    private String type;

    @Override
    public int getViewId() {
        return R.layout.activity_my_service;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // Uses the WebView that initView assigns, so initView must have run first.
        service.loadUrl("file:///android_asset/fwxy.html");
    }

    @Override
    public void initListener() {
        my_service_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        my_service_back = (RelativeLayout) findViewById(R.id.my_service_back);
        service = (WebView) findViewById(R.id.service);
    }

    @Override
    public void loadData() {

    }
}
