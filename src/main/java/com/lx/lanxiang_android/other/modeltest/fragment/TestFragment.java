/*
 * Shows one single-choice question with up to six options, A to F, together with a slide-up
 * analysis panel built from plain text, images and HTML, and stores each answer in a local
 * StorgeDao table. setParams fills the question fields from a Bundle. initView binds the views and
 * registers mMessageReceiver for colour, option-lock and font-size broadcasts. initData picks
 * answering or review mode from pageIndex and fetches earlier answers from the server,
 * initListener wires the drag handle and the WebView, and loadData fills the analysis panel.
 * initData and loadData read fields that only setParams and initView set, so those two must run
 * first, and onDestroyView unregisters the receiver that initView registered.
 */
package com.lx.lanxiang_android.other.modeltest.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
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
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.other.modeltest.beans.ImgBeans;
import com.lx.lanxiang_android.other.modeltest.beans.StorageBeans;
import com.lx.lanxiang_android.other.modeltest.beans.TitleBeans;
import com.lx.lanxiang_android.other.modeltest.db.StorgeDao;
import com.lx.lanxiang_android.other.modeltest.view.WebviewUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the question data from the Bundle as plain strings. questionOrders serves twice: it is the
 * order key matched against server records, and, parsed as an int, the order stored with each
 * answer, so it must be a decimal number string.
 */
public class TestFragment extends BaseFragment implements View.OnClickListener {
    private String TAG = "TestFragment";
    /**
     * Selects the mode in initData. "1" lets the user answer by tapping options, and "2" shows the
     * stored answer and the analysis with the options locked. Any other value changes neither, and
     * null makes the switch in initData throw.
     */
    public String pageIndex;
    private String title;
    public String questionOrders;
    private String itema;
    private String itemb;
    private LinearLayout multile_img;
    private String itemc;
    private String itemd;
    private RelativeLayout option_linear;
    private String iteme;
    private String itemf;
    private String itemaimg;
    private String itembimg;
    private String itemcimg;
    private String itemdimg;
    private String itemeimg;
    private String itemfimg;
    private String type;
    private String paper_id;
    private String practice_id;
    /**
     * JSON strings, each with an "orders" key and an "analysis" array. loadData uses only the
     * entries whose orders equal questionOrders.
     */
    public ArrayList<String> analysisValues;
    private LinearLayout layout_analysis;
    private String answer;
    private RadioButton option_e;
    private RadioButton option_f;
    private RadioButton option_a;
    private RadioButton option_b;
    private RadioButton option_c;
    private RadioButton option_d;
    private TextView collection_detail_resolve;
    private TextView collection_detail_answer;
    private LinearLayout analy_title;
    private LinearLayout analy_img;
    private String analysis;
    /**
     * Sends the "com.leyikao.jumpchildnext" intent from onClick. initView gets the
     * LocalBroadcastManager again on its own to register mMessageReceiver.
     */
    public LocalBroadcastManager broadcastManager;
    private String id;
    private RelativeLayout option_re;
    private RadioGroup option_radiogroup;
    private RelativeLayout test_answer_resolution;
    private ScrollView analysis_scroll;
    private TextView textView;
    private TextView tv_test;
    private TextView option_orders;
    /**
     * Chooses which server record initData fetches. "1" reads practice records through exercis,
     * while "2", "3", "8" and "9" read paper records through recording. Any other value, or null,
     * fetches nothing.
     */
    private String question;
    private SPUtils spUtils;

    public TextView analysisContent;
    private ImageView item_a;
    private ImageView item_b;
    private ImageView item_c;
    private ImageView item_d;
    private ImageView item_e;
    private ImageView item_f;
    /**
     * HTML analysis body. When it is not empty, setWebColor wraps it for the current colour mode
     * and loads it into analysis_webview, and loadData skips setting the plain analysis text.
     */
    private String rich_analysis;
    /**
     * URL that initListener loads into analysis_webview when it is not empty, independently of
     * rich_analysis. Whether the WebView is visible depends on rich_analysis alone.
     */
    private String rich_analysis_file;
    private WebView analysis_webview;

    /**
     * 练习记录
     */
    private void exercis() {
        // Loads this user's practice record for practice_id and restores any answer saved for
        // questionOrders. PhoneInfo.getSign receives the keys array along with the TreeMap that
        // holds their values.
        String user_id = spUtils.getUserID();
        String token = spUtils.getUserToken();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_id", user_id);
        params.put("token", token);
        params.put("practice_id", practice_id);
        String[] keys = {"user_id", "token", "practice_id"};
        String sign = PhoneInfo.getSign(keys, params);
        Obtain.getPracticeMeta(user_id, token, practice_id, sign, new NewUrlCallback() {
            // Errors are dropped, so a failed request leaves the options unchecked and stores
            // nothing.
            @Override
            public void error(int meta, String error) {
            }

            @Override
            public void success(String resultJson) {
                new StringBuilder().append("练习记录").append(resultJson);
                // Collects the text of every entry under data.user_records first, then parses each
                // entry again in the loop below.
                ArrayList<String> strings = new ArrayList<>();
                StorgeDao dao = new StorgeDao(APP.activity);
                // Maps each order key seen so far to its recorded answer string. The map lives
                // only for this response and is read back at once for the matching order.
                Map<String, String> PlusUserSelectedAnswers = new HashMap<String, String>();
                // Any JSONException, such as a missing data, user_records or answer key, ends the
                // whole parse. Records restored before that point keep their checked state and
                // their stored rows.
                try {
                    JSONObject dataJson = new JSONObject(resultJson);
                    JSONObject jsondata = dataJson.getJSONObject("data");
                    JSONObject jsonObject = jsondata.getJSONObject("user_records");
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = jsonObject.getString(key);
                        strings.add(value);
                    }
                    for (int i = 0; i < strings.size(); i++) {
                        JSONObject jsonObject1 = new JSONObject(strings.get(i));
                        // In a record with item_list, the per-question answers are keyed by order
                        // inside it. An item_list that is not a JSON object, such as an array, is
                        // passed over without restoring anything.
                        if (jsonObject1.has("item_list")) {
                            //Has list
                            Object item_list = jsonObject1.get("item_list");
                            if (item_list instanceof JSONObject) {
                                JSONObject item_list1 = jsonObject1.getJSONObject("item_list");
                                Iterator<String> keys1 = item_list1.keys();
                                while (keys1.hasNext()) {
                                    // Example: for item_list {"4":{"answer":"B"}} with
                                    // questionOrders "4", the key matches, so option B is checked
                                    // and one row with answer "B" is stored.
                                    String orderKey = keys1.next();
                                    String value = item_list1.getString(orderKey);
                                    JSONObject jsonObject2 = new JSONObject(value);
                                    String answer = jsonObject2.getString("answer");
                                    PlusUserSelectedAnswers.put(orderKey, answer);
                                    if (questionOrders.equals(orderKey)) {
                                        // The match uses contains, so an answer string holding
                                        // several letters (for example "AC") checks and stores
                                        // each letter as its own record, in the order A to F.
                                        restoreAnswer(dao, PlusUserSelectedAnswers.get(orderKey));
                                    }
                                }
                            }
                        } else {
                            //No list
                            Iterator<String> keys2 = jsonObject.keys();
                            // Without item_list, every entry of user_records itself is treated as
                            // a question record keyed by its order, and answer is read from each
                            // one.
                            while (keys2.hasNext()) {
                                String orderKey = keys2.next();
                                String value = jsonObject.getString(orderKey);
                                JSONObject jsonObject2 = new JSONObject(value);
                                String answer = jsonObject2.getString("answer");
                                new StringBuilder().append(orderKey).append("--answer---").append(answer);
                                PlusUserSelectedAnswers.put(orderKey, answer);
                                if (questionOrders.equals(orderKey)) {
                                    restoreAnswer(dao, PlusUserSelectedAnswers.get(orderKey));
                                }

                            }
                        }
                    }
                } catch (JSONException e) {
                    // The exception is only printed; nothing is retried or shown to the user.
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    public void initData() {
        // Later calls in this method, and getSize in loadData, read preferences through spUtils,
        // so it is created first.
        spUtils = new SPUtils(getContext());
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        // lineHeight is two fifths of the screen height, divided first with integer division. A
        // 1920 px screen gives 1920 / 5 = 384, then 768 px. The drag handle expands the analysis
        // panel to this height.
        screenHeight = dm.heightPixels;
        int i = screenHeight / 5;
        int i1 = 2 * i;
        lineHeight = i1;
        // The WebView is shown only when there is HTML analysis; rich_analysis_file alone does not
        // make it visible.
        if (TextUtils.isEmpty(rich_analysis)) {
            analysis_webview.setVisibility(View.GONE);
        } else {
            analysis_webview.setVisibility(View.VISIBLE);
        }
        // Mode 1 applies the night colours and mode 3 applies the eye-care colours. Any other
        // value keeps the layout defaults and loads the rich analysis in day colours. The same
        // values also arrive later as broadcasts, handled in mMessageReceiver.
        int getmode = spUtils.getmode();
        if (getmode == 1) {
            setWebColor("1");
            // getnight reads colours through getResources, which needs the fragment to be
            // attached, hence the isAdded check. The WebView colour is set either way.
            if (isAdded()) {
                getnight();
            }
        } else if (getmode == 3) {
            setWebColor("3");
        } else {
            setWebColor("2");
        }
        switch (pageIndex) {
            case "1":
                // Answering mode. onClick is attached only here, so in review mode, or under any
                // other index, tapping an option records nothing.
                layout_analysis.setVisibility(View.VISIBLE);
                test_answer_resolution.setVisibility(View.GONE);
                option_a.setOnClickListener(this);
                option_b.setOnClickListener(this);
                option_c.setOnClickListener(this);
                option_d.setOnClickListener(this);
                option_e.setOnClickListener(this);
                option_f.setOnClickListener(this);
                break;
            case "2":
                layout_analysis.setVisibility(View.GONE);
                test_answer_resolution.setVisibility(View.VISIBLE);
                new StringBuilder().append("analysis-----").append(analysis);
                // When analysis is null, neither the analysis text nor the answer text is set, but
                // the options below are still locked and checked from answer.
                if (analysis != null) {
                    collection_detail_resolve.setText(analysis);
                    collection_detail_answer.setText(answer);
                }
                option_a.setEnabled(false);
                option_b.setEnabled(false);
                option_c.setEnabled(false);
                option_d.setEnabled(false);
                option_e.setEnabled(false);
                option_f.setEnabled(false);
                // answer must not be null in this mode. contains checks every letter present, so
                // "AB" checks A and B. A value holding none of the letters A to F leaves all
                // options locked and unchecked.
                if (answer.contains("A")) {
                    option_a.setChecked(true);
                }
                if (answer.contains("B")) {
                    option_b.setChecked(true);
                }
                if (answer.contains("C")) {
                    option_c.setChecked(true);
                }
                if (answer.contains("D")) {
                    option_d.setChecked(true);
                }
                if (answer.contains("E")) {
                    option_e.setChecked(true);
                }
                if (answer.contains("F")) {
                    option_f.setChecked(true);
                }
                break;
        }
        // Question source "3" hides the analysis panel whatever pageIndex showed.
        if (question != null && question.equals("3")) {
            layout_analysis.setVisibility(View.GONE);
        }
        // The fetched answers are applied in the request callback through restoreAnswer, not here.
        if (question != null) {
            switch (question) {
                case "1":
                    exercis();
                    break;
                case "2":
                    recording();
                    break;
                case "3":
                    recording();
                    layout_analysis.setVisibility(View.GONE);
                    break;
                case "9":
                    recording();
                    break;
                case "8":
                    recording();
                    break;
            }
        }
        // Plain title with the order prefix. loadData also sets tv_test, with formatted HTML from
        // QuestionUtils, so the text from whichever runs last is shown.
        tv_test.setText(questionOrders + ". (单选题)" + title);
        // An option whose text is null is hidden, while empty but non-null text still shows the
        // button. QuestionUtils renders the HTML option text for its RadioButton.
        if (itema != null) {
            option_a.setText(QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itema, option_a));
        } else {
            option_a.setVisibility(View.GONE);
        }
        if (itemb != null) {
            option_b.setText(QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itemb, option_b));
        } else {
            option_b.setVisibility(View.GONE);
        }
        if (itemc != null) {
            option_c.setText(QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itemc, option_c));
        } else {
            option_c.setVisibility(View.GONE);
        }
        if (itemd != null) {
            option_d.setText(QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itemd, option_d));
        } else {
            option_d.setVisibility(View.GONE);
        }
        if (iteme != null) {
            option_e.setText(QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", iteme, option_e));
        } else {
            option_e.setVisibility(View.GONE);
        }
        if (itemf != null) {
            option_f.setText(QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itemf, option_f));
        } else {
            option_f.setVisibility(View.GONE);
        }

        // 将xml里定义的布局文件加载到内存中
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.big_img, null);
        // 查询出你要设置的控件
        PhotoView bigImg = (PhotoView) view.findViewById(R.id.big_imgs);
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(view).create(); // 显示这个view
        bigImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 模拟记录
     */
    private void recording() {
        // Loads the paper record for paper_id and restores any answer saved for questionOrders.
        // Only paper_id goes into the sign; the user id is passed to getPaperMeta outside it.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("paper_id", paper_id);
        String[] keys = {"paper_id"};
        String sign = PhoneInfo.getSign(keys, params);
        Obtain.getPaperMeta(paper_id, sign, spUtils.getUserID(), new NewUrlCallback() {
            @Override
            public void error(int meta, String error) {
            }

            @Override
            public void success(String resultJson) {
                new StringBuilder().append("真题记录").append(resultJson);
                ArrayList<String> strings = new ArrayList<>();
                StorgeDao dao = new StorgeDao(APP.activity);
                Map<String, String> PlusUserSelectedAnswers = new HashMap<String, String>();
                try {
                    JSONObject dataJson = new JSONObject(resultJson);
                    JSONObject jsondata = dataJson.getJSONObject("data");
                    JSONObject jsonObject = jsondata.getJSONObject("user_records");
                    // Records sit one level deeper here than in exercis, under
                    // data.user_records.records_list.
                    JSONObject jsonObject2 = jsonObject.getJSONObject("records_list");
                    Iterator<String> keys = jsonObject2.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = jsonObject2.getString(key);
                        strings.add(value);
                    }
                    for (int i = 0; i < strings.size(); i++) {
                        JSONObject jsonObject1 = new JSONObject(strings.get(i));
                        if (jsonObject1.has("item_list")) {
                            //Has list
                            Object item_list = jsonObject1.get("item_list");
                            if (item_list instanceof JSONObject) {
                                JSONObject item_list1 = jsonObject1.getJSONObject("item_list");
                                Iterator<String> keys1 = item_list1.keys();
                                while (keys1.hasNext()) {
                                    String orderKey = keys1.next();
                                    String value = item_list1.getString(orderKey);
                                    JSONObject jsonObject3 = new JSONObject(value);
                                    String answer = jsonObject3.getString("answer");
                                    PlusUserSelectedAnswers.put(orderKey, answer);
                                    if (questionOrders.equals(orderKey)) {
                                        restoreAnswer(dao, PlusUserSelectedAnswers.get(orderKey));
                                    }
                                }
                            }
                        } else {
                            //No list
                            Iterator<String> keys2 = jsonObject2.keys();
                            // Without item_list the record itself holds answer, and its order key
                            // is found by walking records_list for the entry whose text equals
                            // this record's text. For records_list {"3":{"answer":"B"}} with
                            // questionOrders "3", key "3" matches, so option B is checked and
                            // stored. Entries with identical text all match, each under its own
                            // key.
                            while (keys2.hasNext()) {
                                String orderKey = keys2.next();
                                if (!strings.get(i).equals(jsonObject2.getString(orderKey))) {
                                    continue;
                                }
                                String answer = jsonObject1.getString("answer");
                                new StringBuilder().append(orderKey).append("--answer---").append(answer);
                                PlusUserSelectedAnswers.put(orderKey, answer);
                                if (questionOrders.equals(orderKey)) {
                                    restoreAnswer(dao, PlusUserSelectedAnswers.get(orderKey));
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void initListener() {
        LinearLayout slide_to_answer_text = (LinearLayout) layout_analysis.findViewById(R.id.btn_see_analysis);
        // The handle consumes every touch event because onTouch returns true. On DOWN it records
        // the current heights of the question scroll area and of the analysis panel; setHeight and
        // the UP branch use these heights.
        slide_to_answer_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        scrollHeight = scroll_question_content.getHeight();
                        popupHeight = layout_analysis.getHeight();
                        beginY = 8;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Each MOVE calls setHeight with the fixed offset 10. The panel therefore
                        // becomes 10 px shorter than its height at DOWN and the scroll area 10 px
                        // taller, however far the finger travels.
                        newY = 5;
                        offsetHeight = +10;
                        setHeight(offsetHeight);
                        break;
                    case MotionEvent.ACTION_UP:
                        new StringBuilder().append(popupHeight).append("-----3---").append(lineHeight);
                        // With beginY 8 and newY 5, toMoveY is 3, which is below 10, so release
                        // takes the toggle branch. Before any MOVE, newY is 0, giving 8, which is
                        // still below 10.
                        int toMoveY = Math.abs(beginY - newY);
                        if (toMoveY < 10) { // 没有达到移动的最小高度，说明此时是需要对popupwindow进行显示或隐藏的操作
                            if (popupHeight < lineHeight) { // 窗口较矮时，展开到 lineHeight 的高度
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, lineHeight);
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                                layout_analysis.setLayoutParams(layoutParams);
                            } else { // popup窗口处于显示一半或全部显示的状态，就向上滑到头，也就是只显示个一条条
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PixelFormat.formatDipToPx(getActivity(), 38));
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                                layout_analysis.setLayoutParams(layoutParams);
                            }
                        }
                        break;
                }
                return true;
            }
        });
        // JavaScript, DOM storage and file access are enabled and caching is off, so each load
        // fetches the analysis content again instead of reading a cached copy.
        WebSettings webSetting = analysis_webview.getSettings();
        // 自适应屏幕
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 不支持缩放
        webSetting.setSupportZoom(false);
        // 设置默认字体大小
        webSetting.setDefaultFontSize(40);
        webSetting.setDomStorageEnabled(true);// 开启 DOM 存储
        webSetting.setUseWideViewPort(true);// 调整到适应webview的大小
        webSetting.setAllowFileAccess(true); // 设置可以访问文件
        // 设置WebView加载图片资源
        webSetting.setLoadsImagesAutomatically(true);

        webSetting.setLoadWithOverviewMode(true);

        // 不使用缓存
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Media in the analysis page may start playing without a user tap.
        analysis_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // When rich_analysis_file and rich_analysis are both set, the WebView shows whichever load
        // was issued last.
        if (!TextUtils.isEmpty(rich_analysis_file)) {
            analysis_webview.loadUrl(rich_analysis_file);
        }
        // Full-screen custom views requested by the page are shown through WebviewUtils with the
        // context, and removed with the WebView passed in.
        analysis_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                WebviewUtils.showCustomView(view, customViewCallback, getContext());
            }

            @Override
            public void onHideCustomView() {
                WebviewUtils.hideCustomView(analysis_webview);
            }
        });
    }

    /**
     * Touch positions that the drag handler sets to fixed values; only their difference is used on
     * release.
     */
    private int beginY;
    private int newY;
    /**
     * Panel height captured on DOWN. It is the base for setHeight and decides on release whether
     * the panel expands or collapses.
     */
    private int popupHeight;
    private int offsetHeight;
    /**
     * Height of the question scroll area captured on DOWN. setHeight adds the offset to it.
     */
    private int scrollHeight;
    private int lineHeight;
    /**
     * Smallest panel height, 40 dp converted to pixels in initView. setHeight makes no change that
     * would bring the panel to min or below.
     */
    private int min;
    private MyNestedScrollView scroll_question_content;
    private int screenHeight;

    // 按偏移量调整解析面板和题目滚动区的高度，面板不小于 min
    private void setHeight(int offset) {
        // Example: with popupHeight 300 and offset 10 the panel becomes 290 px. With min at 120
        // px, a panel captured at 125 px would give 115, which is at or below min, so neither view
        // changes.
        int analysisHeight = popupHeight - offset;
        if (analysisHeight <= min) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, analysisHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout_analysis.setLayoutParams(layoutParams);
        // The scroll area grows by the same offset the panel shrank, keeping their combined
        // height. Its new params carry only a width and a height.
        int contentHeight = scrollHeight + offset;
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, contentHeight);
        scroll_question_content.setLayoutParams(scrollParams);
    }

    @Override
    public void initView(View view) {
        // All views are looked up here. Every other method and the receiver read these fields, so
        // binding must happen before initData, initListener, loadData or any broadcast.
        option_re = (RelativeLayout) view.findViewById(R.id.option_re);
        analysis_scroll = (ScrollView) view.findViewById(R.id.analysis_scroll);
        option_linear = (RelativeLayout) view.findViewById(R.id.option_linear);
        collection_detail_resolve = (TextView) view.findViewById(R.id.collection_detail_resolve);
        collection_detail_answer = (TextView) view.findViewById(R.id.collection_detail_answer);
        test_answer_resolution = (RelativeLayout) view.findViewById(R.id.test_answer_resolution);
        analy_title = (LinearLayout) view.findViewById(R.id.analy_title);
        analy_img = (LinearLayout) view.findViewById(R.id.analy_img);
        tv_test = (TextView) view.findViewById(R.id.tv_test);
        option_orders = (TextView) view.findViewById(R.id.option_orders);
        item_a = (ImageView) view.findViewById(R.id.item_a);
        item_b = (ImageView) view.findViewById(R.id.item_b);
        item_c = (ImageView) view.findViewById(R.id.item_c);
        item_d = (ImageView) view.findViewById(R.id.item_d);
        item_e = (ImageView) view.findViewById(R.id.item_e);
        item_f = (ImageView) view.findViewById(R.id.item_f);
        multile_img = (LinearLayout) view.findViewById(R.id.multile_img);
        option_a = (RadioButton) view.findViewById(R.id.option_a);
        option_b = (RadioButton) view.findViewById(R.id.option_b);
        option_c = (RadioButton) view.findViewById(R.id.option_c);
        option_d = (RadioButton) view.findViewById(R.id.option_d);
        option_e = (RadioButton) view.findViewById(R.id.option_e);
        option_f = (RadioButton) view.findViewById(R.id.option_f);
        analysis_webview = (WebView) view.findViewById(R.id.analysis_webview);
        option_radiogroup = (RadioGroup) view.findViewById(R.id.option_radiogroup);
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        scroll_question_content = (MyNestedScrollView) view.findViewById(R.id.option_scrollview);
        layout_analysis = (LinearLayout) view.findViewById(R.id.layout_analysis);
        // Converted once here and used by setHeight as its lower limit.
        min = PixelFormat.formatDipToPx(getActivity(), 40);
        // The receiver is registered through LocalBroadcastManager, so only broadcasts sent
        // through that manager in this process reach it. day, night and eye switch colours,
        // remaining and remainings lock and unlock options A to D, and small, in and big set font
        // sizes.
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.leyikao.day");
        intentFilter.addAction("com.leyikao.night");
        intentFilter.addAction("com.leyikao.eye");
        intentFilter.addAction("com.leyikao.remaining");
        intentFilter.addAction("com.leyikao.remainings");
        intentFilter.addAction("com.leyikao.small");
        intentFilter.addAction("com.leyikao.in");
        intentFilter.addAction("com.leyikao.big");
        instance.registerReceiver(mMessageReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // Removes the receiver that initView registered, so broadcasts stop reaching this
        // fragment's views once they are torn down.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }

    /**
     * Checks and stores a recorded answer on this page. Each of the letters A to F that the answer
     * holds is checked and stored as its own record, with the fixed duration 8 that onClick also
     * stores for a live tap.
     */
    private void restoreAnswer(StorgeDao dao, String answer) {
        // The array order ties index i to the letter 'A' + i, so i = 2 gives "C" and option_c.
        RadioButton[] options = {option_a, option_b, option_c, option_d, option_e, option_f};
        for (int i = 0; i < options.length; i++) {
            String letter = String.valueOf((char) ('A' + i));
            if (answer.contains(letter)) {
                options[i].setChecked(true);
                StorageBeans storageBeans = new StorageBeans();
                // questionOrders must parse as an int. A NumberFormatException is not caught by
                // the JSONException handlers in the callers.
                storageBeans.setOrders(Integer.parseInt(questionOrders));
                storageBeans.setAnswer(letter);
                storageBeans.setDuration(8);
                storageBeans.setQuestion_id(id);
                storageBeans.setType(type);
                dao.insert(storageBeans);
            }
        }
    }

    /**
     * Static accessor returning the F option of the given fragment. mMessageReceiver reaches the
     * views through these accessors with TestFragment.this.
     */
    public static RadioButton getOptionF(TestFragment testFragment) {
        return testFragment.option_f;
    }

    public static TextView getTvTest(TestFragment testFragment) {
        return testFragment.tv_test;
    }

    @Override
    public void loadData() {
        // The answer line is always filled from answer. The plain analysis text is filled only
        // when there is no HTML analysis.
        TextView txt_analysis_answer = (TextView) layout_analysis.findViewById(R.id.txt_analysis_answer);
        txt_analysis_answer.setText(answer);
        analysisContent = (TextView) layout_analysis.findViewById(R.id.txt_analysis_content);
        if (TextUtils.isEmpty(rich_analysis)) {
            analysisContent.setText(analysis);
        }
        new StringBuilder().append("").append(title);
        // QuestionUtils derives a question-type string from questionOrders and type, then renders
        // title with it as HTML into tv_test.
        String questionType = QuestionUtils.getInstence().getQuestionType(questionOrders, type, "");
        Spanned details = QuestionUtils.getInstence().getHtmlDetatilInfo(questionType, title, tv_test);
        tv_test.setText(details);
        List<String> all = new ArrayList<>();
        List<String> mergeSrc = new ArrayList<>();
        // analysisValues must not be null, so the Bundle has to carry "values". Because the try
        // sits inside the loop, a JSONException in one entry, such as a missing orders or analysis
        // key, ends only that entry.
        if (analysisValues.size() != 0) {
            for (int i = 0; i < analysisValues.size(); i++) {
                try {
                    JSONObject jsonObject = new JSONObject(analysisValues.get(i));
                    String orders = jsonObject.getString("orders");
                    if (questionOrders.equals(orders)) {
                        JSONArray analysis = jsonObject.getJSONArray("analysis");
                        for (int j = 0; j < analysis.length(); j++) {
                            JSONObject o1 = (JSONObject) analysis.get(j);
                            // An element may hold content, src or both. Content pieces are
                            // collected in all, and each src becomes one thumbnail in analy_img,
                            // in array order.
                            if (o1.has("content")) {
                                TitleBeans title = JSON.parseObject(o1.toString(), TitleBeans.class);
                                all.add(title.getContent());
                            }
                            if (o1.has("src")) {
                                ImgBeans imgs = JSON.parseObject(o1.toString(), ImgBeans.class);
                                mergeSrc.add(imgs.getSrc());
                                final ImageView imageView = new ImageView(getContext());
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                imageView.setLayoutParams(layoutParams);
                                // mergeSrc.size() - 1 and index 0 both name the source just added,
                                // so each thumbnail shows its own image. For example, at the third
                                // image the size is 3 and index 2 is the newest.
                                if (mergeSrc.size() > 1) {
                                    Glide.with(getContext()).load(mergeSrc.get(mergeSrc.size() - 1)).into(imageView);
                                } else {
                                    Glide.with(getContext()).load(mergeSrc.get(0)).into(imageView);
                                }
                                analy_img.addView(imageView);
                                // 将xml里定义的布局文件加载到内存中
                                final View view = LayoutInflater.from(getContext()).inflate(R.layout.big_img, null);
                                // 查询出你要设置的控件
                                final PhotoView bigImg = (PhotoView) view.findViewById(R.id.big_imgs);
                                // Each image gets its own dialog and PhotoView, created now but
                                // shown only when its thumbnail is tapped.
                                final AlertDialog dialog = new AlertDialog.Builder(getContext())
                                        .setView(view).create(); // 显示这个view
                                // The viewer is preloaded with the second source once there are
                                // two or more, and with the first otherwise.
                                if (mergeSrc.size() > 1) {
                                    Glide.with(getContext()).load(mergeSrc.get(1)).into(bigImg);
                                } else {
                                    Glide.with(getContext()).load(mergeSrc.get(0)).into(bigImg);
                                }
                                // Tapping a thumbnail loads its own source into the full-screen
                                // viewer, then opens it on a black background that fills the
                                // window. setLayout is called after show, so the window already
                                // exists and the size sticks.
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Glide.with(getContext()).load(imgs.getSrc()).into(bigImg);
                                        dialog.show();

                                        Window window = dialog.getWindow();
                                        window.setBackgroundDrawable(new ColorDrawable(0xff000000));
                                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    }


                                });
                                bigImg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }
        String s = "";
        for (int i = 0; i < all.size(); i++) {
            s += all.get(i);
        }
        new StringBuilder().append("拼接的字符串---------").append(all.size());
        textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(getResources().getColor(R.color.them_zi));
        textView.setTextSize(16.0f);
        analy_title.addView(textView);
        // A saved size of 1, 2 or 3 sets 14, 16 or 20 sp on the six options, the question and the
        // analysis text, matching the small, in and big broadcasts. Any other value keeps the
        // layout sizes.
        int size = spUtils.getSize();
        if (size == 1) {
            option_a.setTextSize(14.0f);
            option_b.setTextSize(14.0f);
            option_c.setTextSize(14.0f);
            option_d.setTextSize(14.0f);
            option_e.setTextSize(14.0f);
            option_f.setTextSize(14.0f);
            tv_test.setTextSize(14.0f);
            analysisContent.setTextSize(14.0f);
        } else if (size == 2) {
            option_a.setTextSize(16.0f);
            option_b.setTextSize(16.0f);
            option_c.setTextSize(16.0f);
            option_d.setTextSize(16.0f);
            option_e.setTextSize(16.0f);
            option_f.setTextSize(16.0f);
            tv_test.setTextSize(16.0f);
            analysisContent.setTextSize(16.0f);
        } else if (size == 3) {
            option_a.setTextSize(20.0f);
            option_b.setTextSize(20.0f);
            option_c.setTextSize(20.0f);
            option_d.setTextSize(20.0f);
            option_e.setTextSize(20.0f);
            option_f.setTextSize(20.0f);
            tv_test.setTextSize(20.0f);
            analysisContent.setTextSize(20.0f);
        }
    }

    /**
     * Handles the colour, lock and font-size broadcasts registered in initView. The three panel
     * views are looked up on every broadcast, before the action is checked. Colour changes touch
     * resources only while the fragment is added, while the lock and size actions change the views
     * directly.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LinearLayout viewById = (LinearLayout) getLayoutAnalysis(TestFragment.this).findViewById(R.id.btn_see_analysis);
            TextView txt_analysis_answer = (TextView) getLayoutAnalysis(TestFragment.this).findViewById(R.id.txt_analysis_answer);
            TextView txt_analysis_content = (TextView) getLayoutAnalysis(TestFragment.this).findViewById(R.id.txt_analysis_content);
            // Night follows the same path as saved mode 1 in initData.
            if (intent.getAction().equals("com.leyikao.night")) {
                setWebColor("1");
                if (isAdded()) {
                    getnight();
                }
            } else if (intent.getAction().equals("com.leyikao.day")) {
                // Day sets white backgrounds and applies the A to D option icons again, each with
                // its bounds set from its minimum size.
                setWebColor("2");
                if (isAdded()) {
                    getOptionLinear(TestFragment.this).setBackgroundColor(Color.WHITE);
                    getAnalysisScroll(TestFragment.this).setBackgroundColor(Color.WHITE);
                    viewById.setBackgroundColor(Color.WHITE);
                    Drawable chA = getResources().getDrawable(R.drawable.option_imga);   //先用这个方法得到相应Drawable
                    chA.setBounds(0, 0, chA.getMinimumWidth(), chA.getMinimumHeight());//这一步必须要做,否则不会显示.
                    getOptionA(TestFragment.this).setCompoundDrawables(chA, null, null, null); //设置到控件中

                    Drawable chB = getResources().getDrawable(R.drawable.option_imgb);   //先用这个方法得到相应Drawable
                    chB.setBounds(0, 0, chB.getMinimumWidth(), chB.getMinimumHeight());//这一步必须要做,否则不会显示.
                    getOptionB(TestFragment.this).setCompoundDrawables(chB, null, null, null); //设置到控件中

                    Drawable chC = getResources().getDrawable(R.drawable.option_imgc);   //先用这个方法得到相应Drawable
                    chC.setBounds(0, 0, chC.getMinimumWidth(), chC.getMinimumHeight());//这一步必须要做,否则不会显示.
                    getOptionC(TestFragment.this).setCompoundDrawables(chC, null, null, null); //设置到控件中

                    Drawable chD = getResources().getDrawable(R.drawable.option_imgd);   //先用这个方法得到相应Drawable
                    chD.setBounds(0, 0, chD.getMinimumWidth(), chD.getMinimumHeight());//这一步必须要做,否则不会显示.
                    getOptionD(TestFragment.this).setCompoundDrawables(chD, null, null, null); //设置到控件中
                }
            } else if (intent.getAction().equals("com.leyikao.eye")) {
                // Eye uses the eye colour for the option area and them_eye for the analysis scroll
                // and the handle.
                setWebColor("3");
                if (isAdded()) {
                    getOptionLinear(TestFragment.this).setBackgroundColor(getResources().getColor(R.color.eye));
                    getAnalysisScroll(TestFragment.this).setBackgroundColor(getResources().getColor(R.color.them_eye));
                    viewById.setBackgroundColor(getResources().getColor(R.color.them_eye));
                }
            } else if (intent.getAction().equals("com.leyikao.remaining")) {
                // remaining locks only options A to D, so E and F keep their enabled state;
                // remainings enables the same four again.
                getOptionA(TestFragment.this).setEnabled(false);
                getOptionB(TestFragment.this).setEnabled(false);
                getOptionC(TestFragment.this).setEnabled(false);
                getOptionD(TestFragment.this).setEnabled(false);
            } else if (intent.getAction().equals("com.leyikao.remainings")) {
                getOptionA(TestFragment.this).setEnabled(true);
                getOptionB(TestFragment.this).setEnabled(true);
                getOptionC(TestFragment.this).setEnabled(true);
                getOptionD(TestFragment.this).setEnabled(true);
            } else if (intent.getAction().equals("com.leyikao.small")) {
                // The answer line keeps its size; only the options, the question and the analysis
                // content change.
                getOptionA(TestFragment.this).setTextSize(14.0f);
                getOptionB(TestFragment.this).setTextSize(14.0f);
                getOptionC(TestFragment.this).setTextSize(14.0f);
                getOptionD(TestFragment.this).setTextSize(14.0f);
                getOptionE(TestFragment.this).setTextSize(14.0f);
                getOptionF(TestFragment.this).setTextSize(14.0f);
                getTvTest(TestFragment.this).setTextSize(14.0f);
                txt_analysis_content.setTextSize(14.0f);
            } else if (intent.getAction().equals("com.leyikao.in")) {
                getOptionA(TestFragment.this).setTextSize(16.0f);
                getOptionB(TestFragment.this).setTextSize(16.0f);
                getOptionC(TestFragment.this).setTextSize(16.0f);
                getOptionD(TestFragment.this).setTextSize(16.0f);
                getOptionE(TestFragment.this).setTextSize(16.0f);
                getOptionF(TestFragment.this).setTextSize(16.0f);
                getTvTest(TestFragment.this).setTextSize(16.0f);
                txt_analysis_content.setTextSize(16.0f);
            } else if (intent.getAction().equals("com.leyikao.big")) {
                getOptionA(TestFragment.this).setTextSize(20.0f);
                getOptionB(TestFragment.this).setTextSize(20.0f);
                getOptionC(TestFragment.this).setTextSize(20.0f);
                getOptionD(TestFragment.this).setTextSize(20.0f);
                getOptionE(TestFragment.this).setTextSize(20.0f);
                getOptionF(TestFragment.this).setTextSize(20.0f);
                getTvTest(TestFragment.this).setTextSize(20.0f);
                txt_analysis_content.setTextSize(20.0f);
            }

        }
    };

    /**
     * The mode string "1", "2" or "3" goes to WebviewUtils.WebHtml together with the HTML body,
     * and the result is loaded with no base URL. Empty rich_analysis leaves the WebView as it is.
     */
    private void setWebColor(String s) {
        String html;
        if (!TextUtils.isEmpty(rich_analysis)) {
            html = WebviewUtils.WebHtml(rich_analysis, s);
            analysis_webview.loadDataWithBaseURL(null, html, "text/html",
                    "utf-8", null);
        }
    }

    /**
     * Applies the night colours: them_back for the option area and the analysis scroll, and
     * them_zi for the handle, options A to D, the question and both analysis texts. It then sets
     * the A to D option icons again. Options E and F keep their text colour, and callers check
     * isAdded first because getResources needs an attached fragment.
     */
    private void getnight() {
        LinearLayout viewById = (LinearLayout) layout_analysis.findViewById(R.id.btn_see_analysis);
        TextView txt_analysis_answer = (TextView) layout_analysis.findViewById(R.id.txt_analysis_answer);
        TextView txt_analysis_content = (TextView) layout_analysis.findViewById(R.id.txt_analysis_content);
        option_linear.setBackgroundColor(getResources().getColor(R.color.them_back));
        analysis_scroll.setBackgroundColor(getResources().getColor(R.color.them_back));
        viewById.setBackgroundColor(getResources().getColor(R.color.them_zi));
        option_a.setTextColor(getResources().getColor(R.color.them_zi));
        option_b.setTextColor(getResources().getColor(R.color.them_zi));
        option_c.setTextColor(getResources().getColor(R.color.them_zi));
        option_d.setTextColor(getResources().getColor(R.color.them_zi));
        tv_test.setTextColor(getResources().getColor(R.color.them_zi));
        txt_analysis_answer.setTextColor(getResources().getColor(R.color.them_zi));
        txt_analysis_content.setTextColor(getResources().getColor(R.color.them_zi));

        Drawable chA = getResources().getDrawable(R.drawable.option_imga);   //先用这个方法得到相应Drawable
        chA.setBounds(0, 0, chA.getMinimumWidth(), chA.getMinimumHeight());//这一步必须要做,否则不会显示.
        getOptionA(TestFragment.this).setCompoundDrawables(chA, null, null, null); //设置到控件中

        Drawable chB = getResources().getDrawable(R.drawable.option_imgb);   //先用这个方法得到相应Drawable
        chB.setBounds(0, 0, chB.getMinimumWidth(), chB.getMinimumHeight());//这一步必须要做,否则不会显示.
        getOptionB(TestFragment.this).setCompoundDrawables(chB, null, null, null); //设置到控件中

        Drawable chC = getResources().getDrawable(R.drawable.option_imgc);   //先用这个方法得到相应Drawable
        chC.setBounds(0, 0, chC.getMinimumWidth(), chC.getMinimumHeight());//这一步必须要做,否则不会显示.
        getOptionC(TestFragment.this).setCompoundDrawables(chC, null, null, null); //设置到控件中

        Drawable chD = getResources().getDrawable(R.drawable.option_imgd);   //先用这个方法得到相应Drawable
        chD.setBounds(0, 0, chD.getMinimumWidth(), chD.getMinimumHeight());//这一步必须要做,否则不会显示.
        getOptionD(TestFragment.this).setCompoundDrawables(chD, null, null, null); //设置到控件中
    }

    /**
     * Static accessors that return one field of the given fragment without any checks.
     */
    public static String getQuestionId(TestFragment testFragment) {
        return testFragment.id;
    }

    public static RelativeLayout getOptionLinear(TestFragment testFragment) {
        return testFragment.option_linear;
    }

    public static String getType(TestFragment testFragment) {
        return testFragment.type;
    }

    public static RadioButton getOptionD(TestFragment testFragment) {
        return testFragment.option_d;
    }

    public static RadioButton getOptionC(TestFragment testFragment) {
        return testFragment.option_c;
    }

    public static RadioButton getOptionB(TestFragment testFragment) {
        return testFragment.option_b;
    }

    public static RadioButton getOptionA(TestFragment testFragment) {
        return testFragment.option_a;
    }

    public static ScrollView getAnalysisScroll(TestFragment testFragment) {
        return testFragment.analysis_scroll;
    }

    public static RadioButton getOptionE(TestFragment testFragment) {
        return testFragment.option_e;
    }

    public static LinearLayout getLayoutAnalysis(TestFragment testFragment) {
        return testFragment.layout_analysis;
    }

    /**
     * newY is 0 until the first MOVE on the handle, and 5 after it.
     */
    public static int getNewY(TestFragment testFragment) {
        return testFragment.newY;
    }

    @Override
    public void onClick(View v) {
        // Each option tap first broadcasts com.leyikao.jumpchildnext, then stores one row with the
        // order, the tapped letter, the fixed duration 8, the question id and the type. Taps
        // arrive here only in answering mode, where initData attached this listener.
        Intent inent = new Intent("com.leyikao.jumpchildnext");
        // A new StorgeDao is built for each tap from the fragment context, while the restore paths
        // build theirs from APP.activity.
        StorgeDao dao = new StorgeDao(getContext());
        switch (v.getId()) {
            case R.id.option_a:
                broadcastManager.sendBroadcast(inent);
                StorageBeans storageBeans = new StorageBeans();
                storageBeans.setOrders(Integer.parseInt(questionOrders));
                storageBeans.setAnswer("A");
                storageBeans.setDuration(8);
                storageBeans.setQuestion_id(id);
                storageBeans.setType(type);
                dao.insert(storageBeans);
                break;
            case R.id.option_b:
                broadcastManager.sendBroadcast(inent);
                StorageBeans storageBeans1 = new StorageBeans();
                storageBeans1.setOrders(Integer.parseInt(questionOrders));
                storageBeans1.setAnswer("B");
                storageBeans1.setDuration(8);
                storageBeans1.setQuestion_id(id);
                storageBeans1.setType(type);
                dao.insert(storageBeans1);
                break;
            case R.id.option_c:
                broadcastManager.sendBroadcast(inent);
                StorageBeans storageBeans2 = new StorageBeans();
                storageBeans2.setOrders(Integer.parseInt(questionOrders));
                storageBeans2.setAnswer("C");
                storageBeans2.setDuration(8);
                storageBeans2.setQuestion_id(id);
                storageBeans2.setType(type);
                dao.insert(storageBeans2);
                break;
            case R.id.option_d:
                broadcastManager.sendBroadcast(inent);
                StorageBeans storageBeans3 = new StorageBeans();
                storageBeans3.setOrders(Integer.parseInt(questionOrders));
                storageBeans3.setAnswer("D");
                storageBeans3.setDuration(8);
                storageBeans3.setQuestion_id(id);
                storageBeans3.setType(type);
                dao.insert(storageBeans3);
                break;
            case R.id.option_e:
                broadcastManager.sendBroadcast(inent);
                StorageBeans storageBeans4 = new StorageBeans();
                storageBeans4.setOrders(Integer.parseInt(questionOrders));
                storageBeans4.setAnswer("E");
                storageBeans4.setDuration(8);
                storageBeans4.setQuestion_id(id);
                storageBeans4.setType(type);
                dao.insert(storageBeans4);
                break;
            case R.id.option_f:
                broadcastManager.sendBroadcast(inent);
                StorageBeans storageBeans5 = new StorageBeans();
                storageBeans5.setOrders(Integer.parseInt(questionOrders));
                storageBeans5.setAnswer("F");
                storageBeans5.setDuration(8);
                storageBeans5.setQuestion_id(id);
                storageBeans5.setType(type);
                dao.insert(storageBeans5);
                break;
        }
    }

    @Override
    public void setParams(Bundle pBundle) {
        // Keys missing from the Bundle leave their fields null. Only title is replaced by "" when
        // empty. A null option text hides that option, while a null pageIndex, a null answer in
        // review mode or null values makes initData or loadData throw.
        super.setParams(pBundle);
        title = pBundle.getString("title");
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        questionOrders = pBundle.getString("orders");
        itema = pBundle.getString("itema");
        itemb = pBundle.getString("itemb");
        itemc = pBundle.getString("itemc");
        itemd = pBundle.getString("itemd");
        iteme = pBundle.getString("iteme");
        itemf = pBundle.getString("itemf");
        answer = pBundle.getString("answer");
        analysis = pBundle.getString("analysis");
        type = pBundle.getString("type");
        id = pBundle.getString("id");
        pageIndex = pBundle.getString("index");
        question = pBundle.getString("question");
        paper_id = pBundle.getString("paper_id");
        practice_id = pBundle.getString("practice_id");
        analysisValues = pBundle.getStringArrayList("values");
        itemaimg = pBundle.getString("itemaimg");
        itembimg = pBundle.getString("itembimg");
        itemcimg = pBundle.getString("itemcimg");
        itemdimg = pBundle.getString("itemdimg");
        itemeimg = pBundle.getString("itemeimg");
        itemfimg = pBundle.getString("itemfimg");
        rich_analysis = pBundle.getString("rich_analysis");
        rich_analysis_file = pBundle.getString("rich_analysis_file");
    }
}
