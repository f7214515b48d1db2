/*
 * Shows a monthly report page in a WebView and lets the user share it. initView binds the views,
 * then initData loads the report URL with client and version parameters appended. It shows a
 * loading dialog until progress reaches 100 and routes in-page links: a link whose query carries
 * share_type goes to a share helper, and any other link is loaded in place. Tapping the share
 * button opens a chooser popup and fetches report info; the share image URL from that reply lands
 * in picUrl, which the two bottom share popups read later. Static accessors at the end expose
 * private fields to other classes.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.HisReportBenas;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.qqtotal.AQQShare;
import com.lx.lanxiang_android.athtools.thridtools.sinashare.JetSinaShare;
import com.lx.lanxiang_android.athtools.thridtools.wxtotal.WXShare;
import com.lx.lanxiang_android.athtools.utils.ImgDialog;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.SubmitDialog;
import com.lx.lanxiang_android.athtools.utils.VersionCode;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryReportActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "HistoryReportActivity";
    private WebView history_report_webview;
    private RelativeLayout history_report_rela;
    private RelativeLayout student_report_share;
    private RelativeLayout feed_back;
    private String url;
    /**
     * Static, so it holds the dialog of the most recently created instance, and that dialog is
     * what getDialogUtils returns.
     */
    private static SubmitDialog dialogUtils;
    private String title;
    private SPUtils spUtils;
    /**
     * Filled by getMonthReportInfo from share_img_url. It stays empty until that request succeeds,
     * and share clicks substitute a default image link while it is empty.
     */
    private String picUrl;
    /**
     * popupWindow and popupWindow2 are rebuilt on every onClick, while popupWindows is built once
     * in initData and reused.
     */
    public PopupWindow popupWindow;
    private PopupWindow popupWindow2;
    private PopupWindow popupWindows;
    /**
     * Read from the intent in initData and sent with the report info request.
     */
    private String report_id;

    private ImgDialog imgDialog;


    private TextView cancel, album, camera;

    /**
     * Reads the whole stream into memory in 2 KB chunks, then decodes the bytes into a Bitmap. It
     * blocks the caller until the read ends, and returns null on any IOException; BitmapFactory
     * also yields null when the bytes are not an image.
     */
    public static Bitmap GetLocalOrNetBitmap(String url) {
        Bitmap bitmap = null;
        InputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(new URL(url).openStream(), 2 * 1024);
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream, 2 * 1024);
            byte[] buffer = new byte[2 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the text after the first '?' and before any second '?', or null when there is no
     * query. For example, "a.html?x=1" gives "x=1", while "a.html?" gives null because split drops
     * the trailing empty piece.
     */
    private static String TruncateUrlPage(String strURL) {
        String strAllPage = null;
        String[] arrSplit = null;
        strURL = strURL.trim();
        arrSplit = strURL.split("[?]");
        // A URL of zero or one character after trimming never yields a query.
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {

                    strAllPage = arrSplit[1];
                }
            }
        }
        return strAllPage;
    }

    /**
     * Splits the query into name/value pairs. For example, "p?share_type=shareWX&flag" gives
     * {share_type=shareWX, flag=""}. A URL without a query yields an empty map, not null, and a
     * repeated name keeps the last value.
     */
    public static Map<String, String> URLRequest(String URL) {
        Map<String, String> mapRequest = new HashMap<String, String>();

        String[] arrSplit = null;

        String strUrlParam = TruncateUrlPage(URL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            arrSplitEqual = strSplit.split("[=]");

            // Only the first two '=' pieces are used, so "k=v=w" stores k mapped to "v".
            if (arrSplitEqual.length > 1) {

                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

            } else {
                // Skips empty pieces such as those between "&&", so no empty key is stored.
                if (!"".equals(arrSplitEqual[0])) {

                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;

    }

    /**
     * Draws the full scrollable page into one bitmap sized to the scroll ranges. It returns null
     * when the WebView has no X5 extension, since only that extension can take the whole-page
     * snapshot.
     */
    private Bitmap captureWebViewLong(WebView mWebView) {
        Bitmap bitmap = null;
        int width = mWebView.computeHorizontalScrollRange();
        int height = mWebView.computeVerticalScrollRange();
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Maps content coordinates onto the bitmap. For example, content 360 wide with a scroll
        // range of 1080 gives a horizontal scale of 3.
        canvas.scale((float) width / mWebView.getContentWidth(), (float) height / mWebView.getContentHeight());
        if (null == mWebView.getX5WebViewExtension()) {
            return null;
        } else {
            mWebView.getX5WebViewExtension().snapshotWholePage(canvas, false, false);

        }
        return bitmap;
    }


    /**
     * Requests the report details signed over user_id, token and report_id. The only effect is to
     * set picUrl when the reply status is "0"; the call returns at once and the callback fills the
     * field later.
     */
    public void getMonthReportInfo() {
        Map<String, Object> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("report_id", report_id);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "report_id"}, map);
        Obtain.getMonthReportInfo(spUtils.getUserID(), spUtils.getUserToken(), report_id, sign, new NewUrlCallback() {
            @Override
            public void success(String j) {
                //开始解析数据，开始渲染界面
                try {
                    JSONObject baseObject = new JSONObject(j);
                    String msg = baseObject.getString("status");
                    // Any other status leaves picUrl as it was, so shares fall back to the default
                    // image.
                    if (msg.equals("0")) {

                        HisReportBenas d = JSON.parseObject(j, HisReportBenas.class);

                        picUrl = d.getData().getShare_img_url();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(int i, String k) {

            }
        });
    }


    @Override
    public int getViewId() {
        // setStatusBarColor only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set. Any
        // exception here is swallowed so that the layout id is still returned.
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //set status bar bg ;not transparent
            window.setStatusBarColor(getResources().getColor(R.color.data_center_theme));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.activity_history_report;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(HistoryReportActivity.this);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        report_id = intent.getStringExtra("report_id");
        dialogUtils = new SubmitDialog(HistoryReportActivity.this, R.style.CustomDialog);
        // The loading dialog stays up until the page reports 100% progress.
        dialogUtils.show();
        imgDialog = new ImgDialog(this, R.style.CustomDialog);
        WebSettings webSettings = history_report_webview.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultFontSize(40);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // A cached copy is used when one exists; otherwise the page is fetched from the network.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        history_report_webview.setHorizontalScrollBarEnabled(false);//取消水平滚动条
        history_report_webview.setVerticalScrollBarEnabled(false);//取消垂直滚动条
        // Assumes url already has a query. For example, "…/r?id=5" becomes
        // "…/r?id=5&client=android&version=" followed by the app version code.
        String newUrl = url + "&client=android" + "&version=" + VersionCode.getAppVersionCode(HistoryReportActivity.this);
        history_report_webview.loadUrl(ServerSetting.url(newUrl));
        history_report_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int i) {
                // At 100 the loading overlay and dialog go away, and the storage permission is
                // requested if not yet granted. Below 100 the overlay is shown again, so it
                // reappears for each new page load.
                if (i == 100) {
                    history_report_rela.setVisibility(View.GONE);
                    dialogUtils.dismiss();
                    if (ContextCompat.checkSelfPermission(HistoryReportActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 1; no result handler for it appears in this class.
                        ActivityCompat.requestPermissions(HistoryReportActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }


                } else {
                    history_report_rela.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, i);
            }
        });
        history_report_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Every link the page opens passes through here. A share_type query value selects
                // a share target, and the link's own URL is the shared link.
                Map<String, String> typeMap = URLRequest(url);


                String shareType = typeMap.get("share_type");
                // A share_type value matching none of the five cases does nothing, and the link is
                // not loaded.
                if (shareType != null) {
                    switch (shareType) {
                        case "shareWX":
                            WXShare.shareToWX(HistoryReportActivity.this, title, "https://cdn-a.example/static/app/android_icon.png", url, "云帆为您统计的月度学习报告", 0);
                            break;
                        case "shareWZ":
                            WXShare.shareToWX(HistoryReportActivity.this, title, "https://cdn-a.example/static/app/android_icon.png", url, "云帆为您统计的月度学习报告", 1);
                            break;
                        case "shareQQ":
                            AQQShare.shareToQQ(HistoryReportActivity.this, title, "https://cdn-a.example/static/app/android_icon.png", url, "云帆为您统计的月度学习报告");
                            break;
                        case "shareQZ":
                            AQQShare.shareToQQZone(HistoryReportActivity.this, title, "https://cdn-a.example/static/app/android_icon.png", url, "云帆为您统计的月度学习报告");
                            break;
                        case "shareSina":
                            JetSinaShare.shareToSina(HistoryReportActivity.this, title, "https://cdn-a.example/static/app/android_icon.png", url, "云帆为您统计的月度学习报告");
                            break;

                    }
                } else {
                    view.loadUrl(url);
                }


                // Returning true keeps the WebView from handling the link itself; non-share links
                // are loaded by the explicit loadUrl above.
                return true;
            }
        });
        history_report_webview.setDrawingCacheEnabled(true);

        View view = LayoutInflater.from(HistoryReportActivity.this).inflate(R.layout.historyre_popuwindow, null);
        cancel = (TextView) view.findViewById(R.id.cancel);
        album = (TextView) view.findViewById(R.id.album);
        camera = (TextView) view.findViewById(R.id.camera);

        // Full-screen chooser whose cancel, album and camera entries all route into onClick.
        popupWindows = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindows.setContentView(view);

        cancel.setOnClickListener(this);
        album.setOnClickListener(this);
        camera.setOnClickListener(this);


    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        student_report_share.setOnClickListener(this);
        feed_back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        history_report_webview = (WebView) findViewById(R.id.history_report_webview);
        history_report_rela = (RelativeLayout) findViewById(R.id.history_report_rela);
        student_report_share = (RelativeLayout) findViewById(R.id.student_report_share);
        feed_back = (RelativeLayout) findViewById(R.id.feed_back);
    }

    @Override
    public void onClick(View v) {
        // Every click inflates two fresh share popups and wires their buttons after the switch, so
        // popupWindow and popupWindow2 are replaced on each click, including cancel and back.
        View contentView = LayoutInflater.from(HistoryReportActivity.this).inflate(R.layout.popupwindow_share, null);
        RelativeLayout popu_share = (RelativeLayout) contentView.findViewById(R.id.popu_share);
        LinearLayout weixinhaoyou = (LinearLayout) contentView.findViewById(R.id.weixinghaoyou);
        LinearLayout xinangweib = (LinearLayout) contentView.findViewById(R.id.pengyouquan);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentViews = LayoutInflater.from(HistoryReportActivity.this).inflate(R.layout.popupwindow_share, null);
        RelativeLayout popu_shares = (RelativeLayout) contentViews.findViewById(R.id.popu_share);
        LinearLayout weixinhaoyous = (LinearLayout) contentViews.findViewById(R.id.weixinghaoyou);
        LinearLayout xinangweibs = (LinearLayout) contentViews.findViewById(R.id.pengyouquan);
        popupWindow2 = new PopupWindow(contentViews,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        switch (v.getId()) {
            case R.id.feed_back:
                finish();
                break;
            case R.id.student_report_share:
                // Opens the chooser and starts fetching picUrl at the same time, so picUrl may
                // still be empty if the user picks a target quickly.
                popupWindows.showAtLocation(student_report_share, Gravity.NO_GRAVITY, 0, 0);
                getMonthReportInfo();
                break;
            // The camera entry opens the popup whose buttons share picUrl as the link.
            case R.id.camera:
                popupWindows.dismiss();
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // A background drawable is set together with outside-touchable and focusable, so a
                // tap outside the popup dismisses it.
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setAnimationStyle(R.style.share_popWindow_anim_style);
                popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
                break;
            // The album entry opens the second popup, whose buttons share the page url instead of
            // picUrl.
            case R.id.album:
                popupWindows.dismiss();
                popupWindow2.setOutsideTouchable(true);
                popupWindow2.setFocusable(true);
                popupWindow2.setBackgroundDrawable(new ColorDrawable());
                popupWindow2.setAnimationStyle(R.style.share_popWindow_anim_style);
                popupWindow2.showAtLocation(contentViews, Gravity.BOTTOM, 0, 0);

                break;
            case R.id.cancel:
                popupWindows.dismiss();


                break;
            default:
                break;
        }
        // Runs for every click, whichever view was tapped.
        captureWebViewLong(history_report_webview);


        popu_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        weixinhaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the report info has not arrived, the default image link is stored in picUrl
                // and also shared.
                if (TextUtils.isEmpty(picUrl)) {
                    picUrl = "https://cdn-b.example/static/app/ic-m.jpg";
                }
                // Shares picUrl as the link target; the trailing 0 here and 1 in the next handler
                // are the only difference between the two buttons.
                WXShare.shareToWX(HistoryReportActivity.this, title, "https://cdn-b.example/static/app/ic-m.jpg", picUrl, "青松为您统计的月度学习报告", 0);
                popupWindow.dismiss();
            }
        });
        xinangweib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(picUrl)) {
                    picUrl = "https://cdn-b.example/static/app/ic-m.jpg";
                }
                WXShare.shareToWX(HistoryReportActivity.this, title, "https://cdn-b.example/static/app/ic-m.jpg", picUrl, "青松为您统计的月度学习报告", 1);
                popupWindow.dismiss();
            }
        });

        popu_shares.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();

            }
        });
        weixinhaoyous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fallback is written into picUrl, so later shares from the first popup also
                // see it, but this button shares the page url.
                if (TextUtils.isEmpty(picUrl)) {
                    picUrl = "https://cdn-b.example/static/app/ic-m.jpg";
                }
                WXShare.shareToWX(HistoryReportActivity.this, title, "https://cdn-b.example/static/app/ic-m.jpg", url, "青松为您统计的月度学习报告", 0);
                popupWindow2.dismiss();

            }
        });
        xinangweibs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(picUrl)) {
                    picUrl = "https://cdn-b.example/static/app/ic-m.jpg";
                }
                WXShare.shareToWX(HistoryReportActivity.this, title, "https://cdn-b.example/static/app/ic-m.jpg", url, "青松为您统计的月度学习报告", 1);
                popupWindow2.dismiss();

            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Opens an HttpURLConnection, decodes the response stream straight into a Bitmap and closes
     * the stream. On an IOException the error is printed and the Bitmap is returned as null; this
     * also blocks the caller.
     */
    public Bitmap returnBitMap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    // 页面暂停时关闭图片对话框
    @Override
    public void onPause() {
        super.onPause();
        // imgDialog is created in initData, so it is never null by the time the activity pauses.
        if (imgDialog.isShowing()) {
            imgDialog.dismiss();
        }
    }

    /**
     * Static accessors that let other classes reach this activity's private fields through an
     * instance.
     */
    public static RelativeLayout getHistoryReportRela(HistoryReportActivity activity) {
        return activity.history_report_rela;
    }

    /**
     * Returns the static dialog, which is shared by all instances rather than read from a given
     * activity.
     */
    public static SubmitDialog getDialogUtils() {
        return dialogUtils;
    }

    public static String getTAG(HistoryReportActivity activity) {
        return activity.TAG;
    }

    public static String getReportTitle(HistoryReportActivity activity) {
        return activity.title;
    }

    public static String getPicUrl(HistoryReportActivity activity) {
        return activity.picUrl;
    }

    /**
     * Stores the value on the activity and returns that same value.
     */
    public static String setPicUrl(HistoryReportActivity activity, String picUrl) {
        activity.picUrl = picUrl;
        return picUrl;
    }

    public static PopupWindow getPopupWindow2(HistoryReportActivity activity) {
        return activity.popupWindow2;
    }

    public static String getUrl(HistoryReportActivity activity) {
        return activity.url;
    }


}
