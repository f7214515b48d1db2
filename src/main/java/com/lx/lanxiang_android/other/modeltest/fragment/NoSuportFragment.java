/*
 * Shows the answer and explanation for one subjective exam question and lets the user attach
 * feedback photos, which are uploaded to Alibaba Cloud OSS. setParams fills the question fields
 * from a Bundle. initView binds views and registers a local broadcast receiver for theme and
 * font-size actions. initData chooses between a slide-up analysis panel and an inline section, and
 * configures two X5 WebViews for rich HTML explanations. loadData fetches temporary OSS
 * credentials, then builds the title and explanation from the valueList entry whose orders
 * matches. A picked photo goes to beginupload, whose success callback adds a thumbnail through
 * begindownload; the static spUtils must be set by initData before getPhotoFileName runs.
 */
package com.lx.lanxiang_android.other.modeltest.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athbase.baseview.MyNestedScrollView;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.PixelFormat;
import com.lx.lanxiang_android.athtools.utils.QuestionUtils;
import com.lx.lanxiang_android.athtools.utils.SDCardUtils;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ThreadUtils;
import com.lx.lanxiang_android.other.login.beans.AliBeans;
import com.lx.lanxiang_android.other.modeltest.view.WebviewUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:主观题解析页面
 */
public class NoSuportFragment extends BaseFragment implements View.OnClickListener {
    private String TAG = "NoSuportFragment";
    /**
     * Question fields copied from the arguments Bundle in setParams. In initData, index "1"
     * selects the slide-up analysis panel and question "3" hides that panel. In loadData, orders
     * selects which valueList entry is rendered and type picks the title label.
     */
    private String title, type, answer, analysis, orders, index, question;
    private TextView mosuport_resolve, txt_analysis_answer;
    private LinearLayout layout_analysis, analysis_linear, nosuport_linear, nosuport_title, ll_group, analy_img, nosuport_analy_img;
    public TextView titleText, analysisText, analysisContent;
    /**
     * Each element is a JSON object string with an orders key and analysis and title arrays;
     * loadData only reads the entries whose orders equals this fragment's orders.
     */
    public ArrayList<String> valueList;
    private ScrollView analysis_scroll;
    private RelativeLayout option_linear;
    /**
     * Pixel heights for the draggable analysis panel. scrollHeight and popupHeight are captured on
     * touch down, lineHeight is two fifths of screenHeight, and min is the 18dp floor below which
     * setHeight stops shrinking the panel.
     */
    private int beginY, newY, offsetHeight, popupHeight, scrollHeight, screenHeight, min, lineHeight;
    private MyNestedScrollView scroll_question_content;
    private WebView analysis_webview, nosu_analy_webview;
    /**
     * HTML explanation. When non-empty it is shown in the WebViews instead of the plain-text
     * explanation, and it is reloaded with theme styling on each day, night or eye broadcast.
     */
    private String rich_analysis, rich_analysis_file;
    private Dialog answer_dialog;
    private PhotoView answer_photo, dialogQuestionImageView;
    private TextView tv_test;
    private ImageView testfm_img, feed_back_add;
    private LinearLayout feed_back_photo;
    public String titleImg, sdCardPath = "";
    public File sdCardDir;
    public String photoFileName = "temp_cropped.jpg";
    public ArrayList<String> selectedPhotos;
    /**
     * Static so that the static getPhotoFileName can read the user ID. Every instance's initData
     * reassigns it, and a call to getPhotoFileName before any initData throws a
     * NullPointerException.
     */
    private static SPUtils spUtils;
    public static final int PHOTO_RESULT = 0x12;
    private static final int REQUEST_PERMISSION = 0x01;
    private static final int REQUEST_IMAGE_SELECTOR = 2;
    /**
     * PHOTO_ALBUM is the request code the image selector is started with in onClick, and the one
     * onActivityResult handles.
     */
    public static final int PHOTO_ALBUM = 0x10;
    private String imageUrl;
    /**
     * OSS object key of the current upload, without the appdata/ prefix or the .png suffix.
     * beginupload sets it and begindownload rebuilds the same key from it, so it must not change
     * between the start of an upload and its success callback.
     */
    private String uploadObject;
    /**
     * Created in loadData only when the credential response has status 0; while it is null,
     * beginupload returns without uploading.
     */
    private OSS oss;
    private String uploadFilePath;
    // OSS的Endpoint
    private String endpoint = APP.config.getOss_url();
    // Bucket名字
    private static final String testBucket = APP.config.getOss_bucket();
    // 已上传图片的地址
    private List<String> photoList = new ArrayList<>();

    public final List<String> uploadList = new ArrayList<>();

    public List<String> pendingList = new ArrayList<>();

    @Override
    public void prepareView() {
    }


    /**
     * Uploads the first selected photo asynchronously under a key of the form appdata/<user
     * id>/app/feedback/<17-digit yyyyMMddHHmmssSSS stamp>.png. Requires selectedPhotos to be
     * non-empty; the list is cleared as soon as the request holding the path has been built.
     */
    public void beginupload() {
        if (oss == null) {
            return;
        }
        uploadObject = getPhotoFileName();
        // objectKey为OSS中存放文件的名称，通常是一个字符串
        PutObjectRequest putObjectRequest = new PutObjectRequest(testBucket, "appdata/" + uploadObject + ".png", selectedPhotos.get(0));
        // 清空已选择的图片集合
        selectedPhotos.clear();
        // 异步上传时可以设置进度回调。
        putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        // On success the thumbnail is added through begindownload before the toast. On failure
        // only a client-side exception is printed and nothing is shown to the user.
        oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                begindownload();
                Toast.makeText(requireContext(), "上传成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds a thumbnail of the uploaded object to feed_back_photo, using a public URL built from
     * the same bucket and key that beginupload used. The list and view changes are posted to the
     * main thread, and tapping a thumbnail removes only its view.
     */
    private void begindownload() {
        ImageView im_file = new ImageView(requireContext());
        imageUrl = oss.presignPublicObjectURL(testBucket, "appdata/" + uploadObject + ".png");
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                photoList.add(imageUrl);
                // These sizes are raw pixels, not dp: 200x200 with a 10px left margin and a 5px
                // top margin.
                LinearLayout.MarginLayoutParams mLayoutParams = new LinearLayout.LayoutParams(200, 200);
                mLayoutParams.setMargins(10, 5, 0, 0);
                im_file.setLayoutParams(mLayoutParams);
                Glide.with(requireContext()).load(imageUrl).into(im_file);
                feed_back_photo.addView(im_file);
            }
        });
        im_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feed_back_photo.removeView(im_file);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.nosuport_fragment;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(requireContext());
        uploadObject = getPhotoFileName();
        spUtils = new SPUtils(getContext());
        txt_analysis_answer = layout_analysis.findViewById(R.id.txt_analysis_answer);
        txt_analysis_answer.setText(answer);
        analysisContent = layout_analysis.findViewById(R.id.txt_analysis_content);
        // Index "1" shows the bottom analysis panel. Any other value shows the inline section,
        // where the plain explanation is used only when there is no rich HTML.
        if ("1".equals(index)) {
            layout_analysis.setVisibility(View.VISIBLE);
            nosuport_linear.setVisibility(View.GONE);
        } else {
            nosuport_linear.setVisibility(View.VISIBLE);
            layout_analysis.setVisibility(View.GONE);
            if (TextUtils.isEmpty(rich_analysis)) {
                mosuport_resolve.setText(analysis);//解析
            }
        }
        // Question "3" hides the panel even when index chose it, so in that case neither section
        // is visible.
        if ("3".equals(question)) {
            layout_analysis.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(rich_analysis)) {
            analysis_webview.setVisibility(View.GONE);
        } else {
            analysis_webview.setVisibility(View.VISIBLE);
        }

        screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
        // The division happens first; for example, a 1920px screen gives 384 * 2 = 768, the height
        // the panel snaps open to.
        lineHeight = (screenHeight / 5) * 2;

        // Both WebViews get identical settings; JavaScript and DOM storage are on and caching is
        // off, so every load renders the HTML fresh.
        WebSettings analysis_settings = analysis_webview.getSettings();
        analysis_settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        analysis_settings.setJavaScriptEnabled(true);
        analysis_settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        analysis_settings.setSupportZoom(false);
        analysis_settings.setDefaultFontSize(40);
        analysis_settings.setDomStorageEnabled(true);
        analysis_settings.setUseWideViewPort(true);
        analysis_settings.setAllowFileAccess(true);//允许文件访问
        analysis_settings.setLoadsImagesAutomatically(true);//自动加载图片
        analysis_settings.setLoadWithOverviewMode(true);//加载网页适应屏幕
        analysis_settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不用缓存
        analysis_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);

        if (null != rich_analysis) {
            // The raw HTML is loaded first; later day, night and eye broadcasts replace it with a
            // styled copy through setWebColor.
            analysis_webview.loadDataWithBaseURL(null, rich_analysis, "text/html", "utf-8", null);
        }
        // Full-screen custom views, such as video, are handed to WebviewUtils and restored when
        // hidden.
        analysis_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                WebviewUtils.showCustomView(view, callback, getContext());
            }

            @Override
            public void onHideCustomView() {
                WebviewUtils.hideCustomView(analysis_webview);
            }

        });

        // Same setup for the inline section's WebView, which setWebColors later reloads.
        WebSettings nosuset_settings = nosu_analy_webview.getSettings();
        nosuset_settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        nosuset_settings.setJavaScriptEnabled(true);
        nosuset_settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        nosuset_settings.setSupportZoom(false);
        nosuset_settings.setDefaultFontSize(40);
        nosuset_settings.setDomStorageEnabled(true);
        nosuset_settings.setUseWideViewPort(true);
        nosuset_settings.setAllowFileAccess(true);//允许文件访问
        nosuset_settings.setLoadsImagesAutomatically(true);//自动加载图片
        nosuset_settings.setLoadWithOverviewMode(true);//加载网页适应屏幕
        nosuset_settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不用缓存
        nosu_analy_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);

        if (null != rich_analysis) {
            nosu_analy_webview.loadDataWithBaseURL(null, rich_analysis, "text/html", "utf-8", null);
        }
        nosu_analy_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                WebviewUtils.showCustomView(view, callback, getContext());
            }

            @Override
            public void onHideCustomView() {
                WebviewUtils.hideCustomView(nosu_analy_webview);
            }

        });
    }

    @Override
    public void initListener() {

        LinearLayout seeAnaly = layout_analysis.findViewById(R.id.btn_see_analysis);
        // Touching the panel header toggles the panel between open and collapsed. Returning true
        // consumes every event, so the header keeps the whole gesture.
        seeAnaly.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 首先获取滑动之前的高度
                        scrollHeight = scroll_question_content.getHeight();
                        popupHeight = layout_analysis.getHeight();
                        // Fixed start marker. With newY set to 5 on move (or still 0 before any
                        // move), |beginY - newY| is 3 or 8, both below 10, so every release
                        // toggles the panel.
                        beginY = 8;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // 按固定偏移量调整高度
                        newY = 5;
                        offsetHeight = 10;
                        // Each move shrinks the panel by 10px from the height captured on touch
                        // down, so repeated moves do not add up.
                        setHeight(offsetHeight);
                        break;

                    case MotionEvent.ACTION_UP:
                        if (Math.abs(beginY - newY) < 10) {
                            // A panel below lineHeight opens to lineHeight, and the question
                            // scroll shrinks by the same amount. Example: scrollHeight 1200,
                            // popupHeight 300 and lineHeight 768 give a 768px panel and a 1200 -
                            // 468 = 732px scroll.
                            if (popupHeight < lineHeight) {
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight);
                                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                layout_analysis.setLayoutParams(params);
                                RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, scrollHeight - (lineHeight - popupHeight));
                                scroll_question_content.setLayoutParams(mParams);
                            } else {
                                // A panel at or above lineHeight collapses to a 40dp strip, and
                                // the question scroll grows by the panel's former height. Example:
                                // 732 + 768 = 1500px.
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PixelFormat.formatDipToPx(getActivity(), 40));
                                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                layout_analysis.setLayoutParams(params);
                                RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, scrollHeight + popupHeight);
                                scroll_question_content.setLayoutParams(mParams);
                            }
                        }
                        break;
                }
                return true;
            }
        });

        // Lets the parent intercept again, so the outer container can take over gestures that
        // start on the question content. Returning false keeps normal scrolling.
        scroll_question_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scroll_question_content.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        // Stops the parent from intercepting while the analysis scroll is touched, so vertical
        // drags scroll the explanation rather than the outer container.
        analysis_scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // Only feed_back_add is routed to onClick.
        feed_back_add.setOnClickListener(this);
    }

    /**
     * Shrinks the panel to popupHeight - offset and grows the question scroll by offset, keeping
     * both aligned to the parent bottom. Example: popupHeight 300 and offset 10 give a 290px panel
     * and scrollHeight + 10. Nothing changes once the result is at or below min.
     */
    private void setHeight(int offset) {
        //稍微上拉
        int height = popupHeight - offset;
        if (height <= min) {
            // 在高度非常小的时候，就不再缩小了，这里设置一个最小值。
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout_analysis.setLayoutParams(params);
        int scrollH = scrollHeight + offset;
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, scrollH);
        scroll_question_content.setLayoutParams(mParams);
    }

    /**
     * Handles the theme and font-size actions registered in initView. Theme actions restyle the
     * rich HTML in both WebViews and recolor the containers; size actions set 14, 16 or 20sp. Any
     * exception, such as titleText still being null before loadData has run, is printed and
     * ignored.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                LinearLayout seeAnalys = layout_analysis.findViewById(R.id.btn_see_analysis);
                TextView answerResolve = layout_analysis.findViewById(R.id.txt_analysis_answer);
                TextView analysisResolve = layout_analysis.findViewById(R.id.txt_analysis_content);
                if (intent.getAction().equals("com.leyikao.night")) {
                    setWebColor("1");
                    setWebColors("1");
                    // getResources needs the fragment to be attached, so color lookups are skipped
                    // when it is not. The day branch uses Color.WHITE and needs no such guard.
                    if (isAdded()) {
                        option_linear.setBackgroundColor(getResources().getColor(R.color.them_back));
                        analysis_scroll.setBackgroundColor(getResources().getColor(R.color.them_back));
                        seeAnalys.setBackgroundColor(getResources().getColor(R.color.them_zi));
                        answerResolve.setTextColor(getResources().getColor(R.color.them_zi));
                        analysisResolve.setTextColor(getResources().getColor(R.color.them_zi));
                        nosuport_linear.setBackgroundColor(getResources().getColor(R.color.them_back));
                        mosuport_resolve.setTextColor(getResources().getColor(R.color.them_zi));
                    }
                } else if (intent.getAction().equals("com.leyikao.day")) {
                    setWebColor("2");
                    setWebColors("2");
                    option_linear.setBackgroundColor(Color.WHITE);
                    analysis_scroll.setBackgroundColor(Color.WHITE);
                    seeAnalys.setBackgroundColor(Color.WHITE);
                    nosuport_linear.setBackgroundColor(Color.WHITE);
                } else if (intent.getAction().equals("com.leyikao.eye")) {
                    setWebColor("3");
                    setWebColors("3");
                    if (isAdded()) {
                        option_linear.setBackgroundColor(getResources().getColor(R.color.eye));
                        analysis_scroll.setBackgroundColor(getResources().getColor(R.color.them_eye));
                        seeAnalys.setBackgroundColor(getResources().getColor(R.color.them_eye));
                        nosuport_linear.setBackgroundColor(getResources().getColor(R.color.eye));
                    }
                } else if (intent.getAction().equals("com.leyikao.small")) {
                    // Size changes reach only titleText, analysisText and the panel's content
                    // text; mosuport_resolve keeps its size.
                    titleText.setTextSize(14);
                    analysisText.setTextSize(14);
                    analysisResolve.setTextSize(14);
                } else if (intent.getAction().equals("com.leyikao.in")) {
                    titleText.setTextSize(16);
                    analysisText.setTextSize(16);
                    analysisResolve.setTextSize(16);
                } else if (intent.getAction().equals("com.leyikao.big")) {
                    titleText.setTextSize(20);
                    analysisText.setTextSize(20);
                    analysisResolve.setTextSize(20);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Re-renders the rich explanation with the style code the receiver passes: "1" for night, "2"
     * for day, "3" for eye. Does nothing when rich_analysis is empty, leaving the plain-text views
     * as they are.
     */
    private void setWebColor(String showStyle) {
        if (!TextUtils.isEmpty(rich_analysis)) {
            String dateText = WebviewUtils.WebHtml(rich_analysis, showStyle);
            analysis_webview.loadDataWithBaseURL(null, dateText, "text/html", "utf-8", null);
        }
    }

    /**
     * Same as setWebColor, but for the inline section's WebView.
     */
    private void setWebColors(String showStyle) {
        if (!TextUtils.isEmpty(rich_analysis)) {
            String dateText = WebviewUtils.WebHtml(rich_analysis, showStyle);
            nosu_analy_webview.loadDataWithBaseURL(null, dateText, "text/html", "utf-8", null);
        }
    }

    @Override
    public void initView(View view) {
        analy_img = view.findViewById(R.id.analy_img);
        nosuport_analy_img = view.findViewById(R.id.nosuport_analy_img);
        ll_group = view.findViewById(R.id.ll_group);
        nosuport_title = view.findViewById(R.id.nosuport_title);
        analysis_scroll = view.findViewById(R.id.analysis_scroll);
        option_linear = view.findViewById(R.id.option_linear);
        testfm_img = view.findViewById(R.id.testfm_img);
        feed_back_add = view.findViewById(R.id.feed_back_add);//反馈图片
        feed_back_photo = view.findViewById(R.id.feed_back_photo);//反馈图片

        sdCardPath = SDCardUtils.getSDCardPath();
        sdCardDir = new File(sdCardPath);

        nosuport_linear = view.findViewById(R.id.nosuport_linear);
        mosuport_resolve = view.findViewById(R.id.mosuport_resolve);//解析
        tv_test = view.findViewById(R.id.tv_test);
        scroll_question_content = view.findViewById(R.id.option_scrollview);
        layout_analysis = view.findViewById(R.id.layout_analysis);
        // 18dp converted to pixels for the current density; setHeight uses it as the smallest
        // allowed panel height.
        min = PixelFormat.formatDipToPx(getActivity(), 18);
        //广播接收者
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.leyikao.day");  //白天
        intentFilter.addAction("com.leyikao.night");  //夜间
        intentFilter.addAction("com.leyikao.eye");  //护眼
        intentFilter.addAction("com.leyikao.small");  //小
        intentFilter.addAction("com.leyikao.in");  //中
        intentFilter.addAction("com.leyikao.big");  //大
        localBroadcastManager.registerReceiver(mMessageReceiver, intentFilter);
        analysis_webview = view.findViewById(R.id.analysis_webview);
        nosu_analy_webview = view.findViewById(R.id.nosu_analy_webview);
        analysis_linear = view.findViewById(R.id.analysis_linear);
    }

    @Override
    public void loadData() {

        // The signature is computed from user_id and token, held in a TreeMap so the keys are
        // iterated in sorted order.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, map);
        // Requests temporary STS credentials. Until success returns with status 0, oss stays null
        // and beginupload does nothing; the error branch leaves it that way.
        Obtain.getalitoken(spUtils.getUserID(), spUtils.getUserToken(), sign, new NewUrlCallback() {
            @Override
            public void success(String result) {
                AliBeans aliBeans = JSON.parseObject(result, AliBeans.class);
                // Status 0 is the only case that builds a client; the key id, secret and security
                // token come from the response's data object.
                if (aliBeans.getStatus() == 0) {
                    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                            aliBeans.getData().getAccessKeyId(),
                            aliBeans.getData().getAccessKeySecret(),
                            aliBeans.getData().getSecurityToken()

                    );
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时15秒。
                    conf.setSocketTimeout(15 * 1000); // Socket超时15秒。
                    conf.setMaxConcurrentRequest(5); // 最大并发请求数5个。
                    conf.setMaxErrorRetry(2); // 失败后最大重试2次。

                    OSSLog.enableLog();
                    oss = new OSSClient(getActivity().getApplicationContext(), endpoint, credentialProvider);
                }
            }

            @Override
            public void error(int code, String msg) {

            }
        });

        List<String> list = new ArrayList<>();
        List<String> list1 = new ArrayList<>();
        List<String> list2 = new ArrayList<>();
        // Walks every entry, but only the one whose orders matches contributes. Its analysis and
        // title arrays are flattened in order into list and list1 by QuestionUtils. An entry that
        // fails to parse is printed and skipped.
        for (int j = 0; j < valueList.size(); j++) {
            try {
                JSONObject jsonObject = new JSONObject(valueList.get(j));
                String orders_list = jsonObject.getString("orders");
                if (orders.equals(orders_list)) {
                    JSONArray analysisObj = jsonObject.getJSONArray("analysis");
                    for (int s = 0; s < analysisObj.length(); s++) {
                        JSONObject optionObj = (JSONObject) analysisObj.get(s);
                        List<String> answer = QuestionUtils.getInstence().getQuestionInfo(optionObj);
                        list.addAll(answer);
                    }
                    JSONArray option = jsonObject.getJSONArray("title");
                    for (int k = 0; k < option.length(); k++) {
                        JSONObject optionObj = (JSONObject) option.get(k);
                        List<String> answer = QuestionUtils.getInstence().getQuestionInfo(optionObj);
                        list1.addAll(answer);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Joins the title fragments into one string; this local shadows the title field set in
        // setParams.
        String title = "";
        for (int j = 0; j < list1.size(); j++) {
            title += list1.get(j);
        }
        //--------------------------加载题目和标题begin-------------------------
        titleText = new TextView(getContext());
        LinearLayout.LayoutParams tvlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleText.setLayoutParams(tvlayoutParams);
        titleText.setTextColor(getResources().getColor(R.color.them_zi));
        titleText.setTextSize(16);
        String newTitle = "";
        // Prefixes the question number with a bracketed type label. A type not listed here leaves
        // newTitle empty.
        switch (type) {
            case "12":
                newTitle = orders + ". (论述题)";//论述题
                break;
            case "14":
                newTitle = orders + ". (公文改错题)";//公文改错题
                break;
            case "11":
                newTitle = orders + ". (材料分析题)";//材料分析题
                break;
            case "15":
                newTitle = orders + ". (教学设计题)";//教学设计题
                break;
            case "9":
                newTitle = orders + ". (活动设计题)";//活动设计题
                break;
            case "6":
                newTitle = orders + ". (作文题)";//作文题
                break;
            case "7":
                newTitle = orders + ". (填空题)";   //填空题
                break;
            case "5":
                newTitle = orders + ". (简答题)";  //简答题
                break;
            case "4":
                newTitle = orders + ". (辨析题)";  //辨析题
                break;
            case "10":
                newTitle = orders + ". (名词解释)";  //名词解释
                break;
            case "19":
                newTitle = orders + ". (单句汉译英)";//单句汉译英
                break;
            case "18":
                newTitle = orders + ". (单句英译汉)";//单句英译汉
                break;
            case "17":
                newTitle = orders + ". (段落汉译英)";//段落汉译英
                break;
            case "16":
                newTitle = orders + ". (段落英译汉)";//段落英译汉
                break;
            case "24":
                newTitle = orders + ". (完形填空)";//完形填空
                break;
            case "25":
                newTitle = orders + ". (阅读理解)";//阅读理解
                break;
            case "20":
                newTitle = orders + ". (命题作文)";//命题作文
                break;
            case "21":
                newTitle = orders + ". (提纲作文)";//提纲作文
                break;
            case "22":
                newTitle = orders + ". (图表作文)";//图表作文
                break;
            case "26":
                newTitle = orders + ". (释词题)";//释词题
                break;
            case "27":
                newTitle = orders + ". (翻译题)";//翻译题
                break;
            case "23":
                newTitle = orders + ". (应用文写作)";//应用文写作
                break;
            case "28":
                newTitle = orders + ". (阅读分析题)";//阅读分析题
                break;
        }
        nosuport_title.addView(titleText);

        analysisText = new TextView(getContext());
        LinearLayout.LayoutParams aLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        analysisText.setLayoutParams(aLayoutParams);
        analysisText.setTextColor(getResources().getColor(R.color.them_zi));
        analysisText.setTextSize(16);
        // The label and the joined question text are combined into one Spanned, with titleText
        // passed to the helper along with the strings.
        Spanned text_content = QuestionUtils.getHtmlDetatilInfo(newTitle, title, titleText);
        titleText.setText(text_content);
        // analysisText is always added to analysis_linear, but it is only filled below when index
        // is "1" and there is no rich HTML.
        analysis_linear.addView(analysisText);
        //--------------------------加载题目标题end-------------------------

        String analysisinfo = "";
        // Joins the analysis fragments in their JSON order.
        for (int s = 0; s < list.size(); s++) {
            analysisinfo += list.get(s);
        }
        //--------------------------加载分析题目begin-------------------------

        if (TextUtils.isEmpty(rich_analysis)) {
            // The plain explanation goes to the panel's analysisText when index is "1", and
            // otherwise to mosuport_resolve, replacing the analysis text initData set there.
            if ("1".equals(index)) {
                Spanned text_analy = QuestionUtils.getHtmlDetatilInfo("", analysisinfo, analysisText);
                analysisText.setText(text_analy);
            } else {
                Spanned text_content_analy = QuestionUtils.getHtmlDetatilInfo("", analysisinfo, mosuport_resolve);
                mosuport_resolve.setText(text_content_analy);
            }
        }
        //--------------------------加载分析题目end-------------------------


        int fontSize = spUtils.getSize();
        // A stored size of 1, 2 or 3 maps to 14, 16 or 20sp, the same values the size broadcasts
        // use. Any other value keeps the 16sp set at creation and leaves analysisContent as laid
        // out.
        if (fontSize == 1) {
            titleText.setTextSize(14);
            analysisText.setTextSize(14);
            analysisContent.setTextSize(14);
        } else if (fontSize == 2) {
            titleText.setTextSize(16);
            analysisText.setTextSize(16);
            analysisContent.setTextSize(16);
        } else if (fontSize == 3) {
            titleText.setTextSize(20);
            analysisText.setTextSize(20);
            analysisContent.setTextSize(20);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_ALBUM && data != null) {
            selectedPhotos = data.getStringArrayListExtra("select_result");
            beginupload();
            selectedPhotos.clear();
            selectedPhotos.removeAll(selectedPhotos);
        }
    }

    //-------------相册回调begin----------
    private ActivityResultLauncher<Intent> someActivityResultLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        someActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == getActivity().RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        selectedPhotos = data.getStringArrayListExtra("select_result");
                        beginupload();
                        selectedPhotos.clear();
                        selectedPhotos.removeAll(selectedPhotos);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initView, so no broadcast reaches the views of a
        // destroyed layout.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }

    private void startSomeActivity() {
        Intent intent = new Intent(requireContext(), NoSuportFragment.class);
        someActivityResultLauncher.launch(intent);
    }
    //-------------相册回调end----------

    @Override
    public void onClick(View v) {
        // Add-photo button. Without write-storage permission it only requests that permission, and
        // the selector opens on a later tap once it is granted. With permission it opens a
        // single-choice gallery with no camera, which reports back under PHOTO_ALBUM.
        switch (v.getId()) {
            case R.id.feed_back_add: //添加图片
                photoFileName = System.currentTimeMillis() + ".png";
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //如果没有授权，则请求授权
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
                } else {
                    MultiImageSelector selector = MultiImageSelector.create();
                    selector.showCamera(false);//是否显示拍照
                    selector.single();//单选
                    selector.start(requireActivity(), PHOTO_ALBUM);
                    getPhotoFileName();
                }

                break;
        }
    }

    /**
     * Builds <user id>/app/feedback/<stamp>, where the stamp is yyyyMMddHHmmssSSS in the device
     * locale, so two calls within the same millisecond give the same key. Reads the static
     * spUtils, which initData must already have set.
     */
    public static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        String uploadObject = spUtils.getUserID() + "/app/feedback/" + dateFormat.format(date);
        return uploadObject;
    }

    @Override
    public void setParams(Bundle bundle) {
        super.setParams(bundle);
        title = bundle.getString("title");
        orders = bundle.getString("orders");
        answer = bundle.getString("answer");
        analysis = bundle.getString("analysis");
        type = bundle.getString("type");
        index = bundle.getString("index");
        question = bundle.getString("question");
        titleImg = bundle.getString("titleimg");
        valueList = bundle.getStringArrayList("value");
        rich_analysis = bundle.getString("rich_analysis");
        rich_analysis_file = bundle.getString("rich_analysis_file");
    }
}
