/*
 * Displays an HTML string passed in the "problem" Intent extra inside the com.tencent.smtt.sdk
 * WebView, with zoom off, JavaScript on and a large default font; the back area closes the screen.
 * initData configures the WebView bound in initView, so initView must run first.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class ProblemActivity extends BaseActivity {

    private WebView web_view_problem;
    private RelativeLayout member_back;

    @Override
    public int getViewId() {
        return R.layout.activity_problem;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String problem = intent.getStringExtra("problem");
        WebSettings webSettings = web_view_problem.getSettings();
        // SINGLE_COLUMN lays text out to fit the view width instead of the page's own width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        web_view_problem.setInitialScale(5);//初始化视图缩放百分比(优化接口)，可以设置其他值进行尝试这一属性。设置100显示原始大小
        webSettings.setSupportZoom(false);//设置是否支持缩放,这里强制webView不能被缩放
        WebSettings setting = web_view_problem.getSettings();
        setting.setDefaultFontSize(40);//设置字体大小

        setting = web_view_problem.getSettings();
        setting.setLoadsImagesAutomatically(true);
        setting.setDomStorageEnabled(true);//开启本地DOM存储
        setting.setUseWideViewPort(true);//将图片调整到适合WebView的大小
        setting.setLoadWithOverviewMode(false);
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
        setting.setBlockNetworkImage(false);//不阻止加载网络上的图片


        // A null or empty extra skips loading and leaves the WebView blank. The HTML is loaded
        // with a null base URL, so relative links and images in it have no page address to resolve
        // against.
        if (!TextUtils.isEmpty(problem)) {
            web_view_problem.loadDataWithBaseURL(null, problem, "text/html", "utf-8", null);
        }
    }

    @Override
    public void initListener() {
        member_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        web_view_problem = (WebView) findViewById(R.id.web_view_problem);
        member_back = (RelativeLayout) findViewById(R.id.member_back);

    }

    @Override
    public void loadData() {

    }
}
