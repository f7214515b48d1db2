/*
 * Shows a list with four placeholder entries and a button that opens DownLoadingActivity with type
 * "1". The zhiboid and zhiboname lists from the Intent are kept in fields. getStringArrayListExtra
 * returns null for either one when the caller did not add it.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.adapter.OfflineCacheAdapter;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download.DownLoadingActivity;

import java.util.ArrayList;
import java.util.List;

public class OfflineCacheActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "OfflineCacheActivity";
    private ListView offline_cache_listview;
    private RelativeLayout offline_cache_back;
    private TextView offline_cache_downloading;
    private List<String>list;
    private OfflineCacheAdapter adapter;

    @Override
    public int getViewId() {
        return R.layout.activity_offline_cache;
    }

    private ArrayList<String> zhiboname;
    private ArrayList<String> zhiboid;

    @Override
    public void initData() {
        list = new ArrayList<>();
        // Fills the list with four empty strings before the adapter receives it, so the adapter
        // starts with four entries.
        for(int i=0;i<4;i++){
            list.add("");
        }
        adapter = new OfflineCacheAdapter(list, this);
        offline_cache_listview.setAdapter(adapter);
        Intent intent = getIntent();
        zhiboid = intent.getStringArrayListExtra("zhiboid");
        zhiboname = intent.getStringArrayListExtra("zhiboname");
    }

    @Override
    public void initListener() {
        offline_cache_back.setOnClickListener(this);
        offline_cache_downloading.setOnClickListener(this);
    }

    @Override
    public void initView() {
        offline_cache_listview = (ListView) findViewById(R.id.offline_cache_listview);
        offline_cache_back = (RelativeLayout) findViewById(R.id.offline_cache_back);
        offline_cache_downloading = (TextView) findViewById(R.id.offline_cache_downloading);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Back finishes this page; the downloading text opens DownLoadingActivity. Only these two
        // views are registered in initListener.
        switch (v.getId()) {
            case R.id.offline_cache_back:
                finish();
                break;
            case R.id.offline_cache_downloading:
                Intent intent = new Intent(OfflineCacheActivity.this, DownLoadingActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
        }
    }
}
