/*
 * Lists qualification and licence entries taken from the app config as a JSON array string, using
 * LicenseAdapter in a vertical RecyclerView, and shows a "no content" placeholder when there are
 * none. initView binds the views and sets the title, layout manager and back handler; initData
 * then fills the list, so it depends on initView having run.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.adapter.LicenseAdapter;

import org.json.JSONArray;

public class QualificationsActivity extends BaseActivity {
    private RecyclerView license_rv;
    private TextView title_name, null_content;

    private RelativeLayout null_eva;

    @Override
    public int getViewId() {
        return R.layout.activity_qualification;
    }

    @Override
    public void initData() {
        String license = APP.config.getQualification();
        try {
            // A null or malformed config string throws here and drops to the catch, which shows
            // the same placeholder as an empty list.
            JSONArray jsonArray = new JSONArray(license);
            // The adapter is set even for an empty array, so the list is simply blank behind the
            // placeholder.
            LicenseAdapter adapter = new LicenseAdapter(this, jsonArray);
            license_rv.setAdapter(adapter);
            if (jsonArray.length() == 0) {
                null_eva.setVisibility(View.VISIBLE);
                null_content.setText("暂无内容");
            } else {
                null_eva.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            null_eva.setVisibility(View.VISIBLE);
            null_content.setText("暂无内容");
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // The back handler is attached here because initListener is left empty.
        findViewById(R.id.back_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        license_rv = (RecyclerView) findViewById(R.id.license_rv);
        title_name = (TextView) findViewById(R.id.title_name);
        null_eva = (RelativeLayout) findViewById(R.id.null_eva);
        null_content = (TextView) findViewById(R.id.null_content);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        license_rv.setLayoutManager(linearLayoutManager);
        title_name.setText("资质证照");
    }

    @Override
    public void loadData() {

    }
}
