/*
 * Shows an HTML intro, passed in the intro extra, inside a WebView, with the title extra as the
 * header. initData configures the WebView and wraps intro in a page whose onload script sets every
 * img to full width and automatic height. The page is loaded only when intro is non-empty.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class MemberDetailsActivity extends BaseActivity implements View.OnClickListener {

    private WebView member_details_web;
    private RelativeLayout member_details_back;
    private TextView member_details_title;



    @Override
    public int getViewId() {
        return R.layout.activity_member_details;
    }

    @Override
    public void initView() {

        member_details_web=findViewById(R.id.member_details_web);
        member_details_back=findViewById(R.id.member_details_back);
        member_details_title=findViewById(R.id.member_details_title);
    }

    @Override
    public void initData() {

        Intent intent=getIntent();
        String intro=intent.getStringExtra("intro");
        String title=intent.getStringExtra("title");

        member_details_title.setText(title);

        WebSettings websettings = member_details_web.getSettings();
        websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        websettings.setJavaScriptEnabled(true);
        member_details_web.setInitialScale(5);
        websettings.setSupportZoom(false);
        // Zoom is off and the default font size is 40, so text without its own size in intro
        // renders at that size.
        websettings.setDefaultFontSize(40);
        websettings.setLoadsImagesAutomatically(true);
        websettings.setDomStorageEnabled(true);
        websettings.setUseWideViewPort(true);
        websettings.setLoadWithOverviewMode(false);
        // LOAD_CACHE_ELSE_NETWORK serves cached resources even when they are stale and fetches
        // only what is missing.
        websettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        websettings.setBlockNetworkImage(false);
        // The script runs on window.onload, after the images are in the DOM; intro is concatenated
        // after it as raw HTML.
        String data = "<html><body><style type=text/css>{margin:18;}</style></head><body>"
                + "<script type='text/javascript'>"
                +
                "window.onload = function(){var $img = document.getElementsByTagName('img');"
                +
                "for(var p in  $img){"
                +
                "$img[p].style.width = '100%';" +
                "$img[p].style.height ='auto'" +
                "}}"
                +
                "</script>"
                +
                intro +
                "</body></html>";

        // A null or empty intro leaves the WebView blank; the page string is still built
        // beforehand, with "null" concatenated in if intro is null.
        if (!TextUtils.isEmpty(intro)) {
            // With a null base URL, relative URLs inside intro have no base to resolve against.
            member_details_web.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        }

    }

    @Override
    public void initListener() {

        member_details_back.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.member_details_back:
                MemberDetailsActivity.this.finish();
                break;
        }
    }

}
