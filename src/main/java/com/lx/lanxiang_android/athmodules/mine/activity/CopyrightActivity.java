package com.lx.lanxiang_android.athmodules.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;

public class CopyrightActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout about_back;

    @Override
    public int getViewId() {
        return R.layout.activity_copyright;
    }

    @Override
    public void initView() {
        about_back = findViewById(R.id.about_back);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        about_back.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // about_back is the only view with this listener, and other ids do nothing.
        switch (v.getId()) {
            case R.id.about_back:
                finish();
                break;
        }
    }
}
