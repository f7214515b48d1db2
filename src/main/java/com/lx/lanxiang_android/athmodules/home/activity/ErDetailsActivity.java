/*
 * Inflates a layout holding a RecyclerView and looks it up in initView. initData, initListener and
 * loadData are empty, so no adapter or data is ever attached.
 */
package com.lx.lanxiang_android.athmodules.home.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;

public class ErDetailsActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private String TAG = "ErDetailsActivity";

    @Override
    public int getViewId() {
        return R.layout.activity_er_details;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
    }

    @Override
    public void loadData() {

    }
}
