/*
 * Sets up the WebView in initData: JavaScript and DOM storage are on, a plain WebViewClient keeps
 * navigation inside the view, and the bridge object is added before the first page loads. The
 * handler, the WebView and the context are kept in static fields so code outside the activity can
 * reach the current screen, and each new instance overwrites them. Back steps through the
 * WebView's history before it leaves the screen.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;
import com.lx.lanxiang_android.athtools.thridtools.javascript.JetHandlerManageUtil;
import com.lx.lanxiang_android.athtools.thridtools.javascript.JetJavascriptInterface;

/**
 * The in-app web page (banners, ads, the draw, scanned links): shows the "url" extra and gives
 * the page the JavaScript bridge JetJavascriptInterface (under that name). The bridge posts to
 * JetMainHandler, which JetHandlerManageUtil installs for this screen; answers go back to the page
 * through home_web_webview.
 */
public class HomeWebActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so the bridge reaches it without a reference to the activity; each new instance's
     * initData replaces it.
     */
    public static Handler JetMainHandler;
    /**
     * Static so answers can be pushed to the page from outside the activity; it points at the
     * WebView of the most recently created screen.
     */
    public static WebView home_web_webview;
    public static Context context;
    private RelativeLayout home_web_back;

    @Override
    public int getViewId() {
        return R.layout.activity_home_web;
    }

    @Override
    public void initView() {
        home_web_webview = findViewById(R.id.home_web_webview);
        home_web_back = findViewById(R.id.home_web_back);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void initData() {
        context = this;
        // A handler left by an earlier page holds that page's context: install a new one.
        JetMainHandler = null;
        JetHandlerManageUtil.Jet_HandlerManage(this);
        WebSettings settings = home_web_webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // A plain WebViewClient makes links load inside this WebView and not in another app.
        home_web_webview.setWebViewClient(new WebViewClient());
        // A JavaScript interface only takes effect from the next page load, which is why it is
        // added before loadUrl.
        home_web_webview.addJavascriptInterface(new JetJavascriptInterface(this), JetJavascriptInterface.TAG);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            // The extra passes through ServerSetting.url before loading; without the extra the
            // view stays blank.
            home_web_webview.loadUrl(ServerSetting.url(url));
        }
    }

    @Override
    public void initListener() {
        home_web_back.setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_web_back) {
            // The on-screen back button follows the same path as the system back key.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back one page in the WebView's history first; the screen closes only when there is
        // no page left to go back to.
        if (home_web_webview.canGoBack()) {
            home_web_webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
