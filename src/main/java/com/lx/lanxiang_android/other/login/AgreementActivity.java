/*
 * Shows either the user agreement or the privacy policy in a WebView, chosen by the "type" intent
 * extra. initView reads the extra, binds the views and turns on JavaScript and zoom. initData then
 * picks the title and URL, so it needs initView to have run first. The privacy branch is the only
 * one that calls readYsxy(true). The back control just finishes the activity.
 */
package com.lx.lanxiang_android.other.login;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

public class AgreementActivity extends BaseActivity {
    private RelativeLayout my_service_back;// 返回键
    private TextView xy_title;// 标题
    private WebView service;
    private String type;

    @Override
    public int getViewId() {
        return R.layout.activity_my_service;
    }

    @Override
    public void initData() {
        SPUtils spUtils = new SPUtils(AgreementActivity.this);
        // Only the exact value "yhxy" selects the user agreement; a null, empty or any other value
        // takes the privacy policy branch.
        if (!TextUtils.isEmpty(type)&&"yhxy".equals(type)) {
            xy_title.setText("用户协议");
            service.loadUrl(ServerSetting.url("https://edu-platform.example/static/yonghuxieyi.html"));
        } else {
            xy_title.setText("隐私政策");
            service.loadUrl(ServerSetting.url("https://edu-platform.example/static/yinsixieyi.html"));
            spUtils.readYsxy(true);
        }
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
        // The extra is read here so that initData can branch on it later.
        type = getIntent().getStringExtra("type");
        my_service_back = (RelativeLayout) findViewById(R.id.my_service_back);
        service = (WebView) findViewById(R.id.service);
        xy_title = (TextView) findViewById(R.id.xy_title);

        //访问网页
        WebSettings mWebSettings = service.getSettings();
        mWebSettings.setJavaScriptEnabled(true);

        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setSupportZoom(true);
    }

    @Override
    public void loadData() {

    }
}
