/*
 * Loads a single HTML string from the launching intent into a WebView and closes the screen when
 * the back bar is tapped. initView must run before initData and initListener, since both use the
 * two view fields it fills.
 */
package com.lx.lanxiang_android.athmodules.mine.activity.member.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;

/**
 * One VIP news item: its HTML content, handed over in the "detatil" extra, shown in a web view.
 */
public class VipNewsDetatilActivity extends BaseActivity {

    private RelativeLayout vip_news_detatil_back;
    private WebView vip_news_detatil_wb;

    @Override
    public int getViewId() {
        return R.layout.activity_vip_news_detatil;
    }

    @Override
    public void initView() {
        vip_news_detatil_back = findViewById(R.id.vip_news_detatil_back);
        vip_news_detatil_wb = findViewById(R.id.vip_news_detatil_wb);
    }

    @Override
    public void initData() {
        String detatil = getIntent().getStringExtra("detatil");
        // A missing extra becomes an empty string, so the WebView shows a blank page instead of
        // being handed null. No base URL or history URL is passed, so the HTML loads without a
        // base to resolve relative links against.
        vip_news_detatil_wb.loadDataWithBaseURL(null, detatil == null ? "" : detatil, "text/html", "utf-8", null);
    }

    @Override
    public void initListener() {
        vip_news_detatil_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Left empty because all content comes in the intent and nothing is fetched here.
     */
    @Override
    public void loadData() {
    }
}
