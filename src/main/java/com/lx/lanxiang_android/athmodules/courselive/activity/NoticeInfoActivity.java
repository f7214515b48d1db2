/*
 * Displays one notice's web page in a Tencent SDK WebView, loading the "url" extra through
 * ServerSetting.url. initData configures the view and loads the page. loadData installs a chrome
 * client that drives the progress bar and a view client that intercepts every link. Links
 * containing "fangda" open the image at that URL full screen in a zoomable PhotoView dialog; all
 * other links are mapped through ServerSetting.url and loaded in the same view. noticeInfo can
 * fetch the notice by id and load its content URL, using the notice_id that initData stores.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.NoticeListBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeInfoActivity extends BaseActivity {

    private String TAG = "NoticeInfoActivity";
    private WebView notice_info_web;
    private RelativeLayout my_course_sub_back;
    private SPUtils spUtils;
    private String notice_id;
    private ProgressBar answer_comment_progress;

    @Override
    public int getViewId() {
        return R.layout.activity_notice_info;
    }

    @Override
    public void initView() {
        notice_info_web = findViewById(R.id.notice_info_web);
        my_course_sub_back = findViewById(R.id.my_course_sub_back);
        answer_comment_progress = findViewById(R.id.answer_comment_progress);
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        // Used only by noticeInfo's request; the page shown comes from the "url" extra instead.
        notice_id = intent.getStringExtra("notice_id");
        // Passed through ServerSetting.url before loading, as are all later non-image links.
        String url = intent.getStringExtra("url");

        notice_info_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        notice_info_web.getSettings().setJavaScriptEnabled(true);
        notice_info_web.getSettings().setSupportZoom(true);
        // Base font size of 40, used where the page sets no size of its own.
        notice_info_web.getSettings().setDefaultFontSize(40);
        notice_info_web.getSettings().setDomStorageEnabled(true);
        notice_info_web.getSettings().setUseWideViewPort(true);
        notice_info_web.getSettings().setLoadWithOverviewMode(true); // 适应屏幕，内容将自动缩放
        notice_info_web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        notice_info_web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); //提高渲染的优先级
        // The block below sets several options again on the view's settings. Because these calls
        // come later, zoom support ends as false and cache mode ends as LOAD_NO_CACHE, overriding
        // the values set above.
        WebSettings wseting = notice_info_web.getSettings();
        wseting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局
        wseting.setLoadWithOverviewMode(true);
        wseting.setSupportZoom(false);
        wseting.setUseWideViewPort(true);
        wseting.setAllowFileAccess(true); // 允许访问文件
        wseting.setLoadsImagesAutomatically(true); // 支持自动加载图片
        wseting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wseting.setBlockNetworkImage(false);

        // Keeps a drawing cache for the view's rendered content.
        notice_info_web.setDrawingCacheEnabled(true);

        notice_info_web.loadUrl(ServerSetting.url(url));

    }

    @Override
    public void initListener() {
        my_course_sub_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        notice_info_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at exactly 100; any lower value shows it at that value,
                // so 35 sets the progress to 35.
                if (newProgress == 100) {
                    answer_comment_progress.setVisibility(View.GONE);
                } else {
                    answer_comment_progress.setVisibility(View.VISIBLE);
                    answer_comment_progress.setProgress(newProgress);
                }
                // The superclass is still called after the bar is updated.
                super.onProgressChanged(view, newProgress);
            }
        });

        notice_info_web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Image links marked "fangda" open full screen in a zoomable dialog
                if (url.contains("fangda")) {
                    View dialogView = LayoutInflater.from(NoticeInfoActivity.this).inflate(R.layout.big_img, null);
                    PhotoView bigImg = dialogView.findViewById(R.id.big_imgs);

                    Dialog dlg = new AlertDialog.Builder(NoticeInfoActivity.this)
                            .setView(dialogView)
                            .create();

                    // Glide loads the link URL itself as the image, without passing it through
                    // ServerSetting.url.
                    Glide.with(NoticeInfoActivity.this).load(url).into(bigImg);

                    dlg.show();

                    // Styling is applied after show(), once the dialog's window has been set up,
                    // to give a black background that fills the screen.
                    dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0xFF000000));
                    dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    // Tapping the image is the way to close the dialog.
                    bigImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlg.dismiss();
                        }
                    });

                } else {
                    // Other links are mapped through ServerSetting.url and stay in this WebView
                    // instead of going elsewhere.
                    notice_info_web.loadUrl(ServerSetting.url(url));
                }

                // Both branches return true, so the WebView never follows a link on its own; every
                // navigation goes through this method.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
    }

    /**
     * Fetches the notice by id with a sign over user_id, token and notice_id, and on status "0"
     * loads the content_url of the first data entry. It needs spUtils and notice_id from initData
     * and a non-empty data list. Errors and other statuses leave the current page unchanged.
     */
    private void noticeInfo() {

        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("notice_id", notice_id);

        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "notice_id"}, treeMap);

        Obtain.getNoticeInfo(spUtils.getUserID(), spUtils.getUserToken(), notice_id, sign, new NewUrlCallback() {
            @Override
            public void success(String msg) {

                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        NoticeListBeans beans = JSON.parseObject(msg, NoticeListBeans.class);
                        notice_info_web.loadUrl(ServerSetting.url(beans.getData().get(0).getContent_url()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(int code, String msg) {

            }
        });

    }


}
