/*
 * Shows a single question with two answer options (A and B) and saves the answer the user picks.
 * setParams copies the page inputs out of a Bundle, and initView binds the views and registers a
 * local broadcast receiver. initData then needs both of those done, because it reads orders, index
 * and layout_analysis without checks. It builds the question and analysis text from the JSON
 * strings in valueList, sets the page mode from index, loads earlier answers according to
 * question, and applies the stored theme and font size. In mode "1" a tap on an option stores a
 * StorageBeans row and broadcasts a jump-to-next intent, and the receiver applies theme, size,
 * reset and lock actions sent from elsewhere.
 */
package com.lx.lanxiang_android.other.modeltest.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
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
 * Serves as the click listener for option_a and option_b, but initData attaches it only when index
 * is "1".
 */
public class MeasureFragment extends BaseFragment implements View.OnClickListener {
    private String TAG = "MeasureFragment";

    /**
     * Assigned in initView; onClick sends the jump-to-next intent through it.
     */
    public LocalBroadcastManager broadcastManager;
    private LinearLayout nosuport_title, nosuport_img, option_linear, measure_linear, measure_img;
    //解析问题
    private TextView collection_detail_resolve, tv_test, option_orders;
    private RadioButton option_a, option_b;
    private ImageView item_a, item_b, testfm_img;
    /**
     * All of these come from setParams. question picks which earlier answers initData loads,
     * paper_id feeds recording, practice_id feeds exercis, and a non-null redo skips loading for
     * question "2", "8" and "9".
     */
    private String paper_id, question, practice_id, redo, rich_analysis, rich_analysis_file;
    public TextView analysisContent, questionText;
    /**
     * orders is the question number. It selects the matching valueList entry and is the key for
     * saved answers, and the StorageBeans paths pass it to Integer.parseInt, so it must hold
     * digits there.
     */
    private String titleimg, itema, itemaimg, itemb, itembimg, answer, analysis, type, id, index, orders, title;
    //答案解析
    private boolean flag;
    private LinearLayout layout_analysis;
    /**
     * Height of layout_analysis, captured on touch-down. setHeight subtracts the offset from it,
     * and ACTION_UP compares it with lineHeight to choose between expanding and collapsing.
     */
    private int popupHeight;
    /**
     * initData fills this with the analysis fragments of the valueList entry that matches orders,
     * then joins them into the plain-text analysis.
     */
    public List<String> analysisList = new ArrayList<String>();
    private SPUtils spUtils;
    /**
     * Each element is a JSON object string with an orders value plus title and analysis arrays.
     * Only entries whose orders equals this page's orders are read.
     */
    public ArrayList<String> valueList;
    //---网页控件
    private WebView analysis_webview;
    private MyNestedScrollView scroll_question_content;
    private ScrollView analysis_scroll;
    private ViewPager viewPager;

    private int screenHeight;//屏幕高度
    /**
     * Set in initData as (screenHeight / 5) * 2 with integer division. For example, a 2341 px
     * screen gives 468 * 2 = 936 px.
     */
    private int lineHeight; //解析区域展开时的高度
    /**
     * The touch handler sets this to the fixed values 8 and 5. It does not read them from the
     * MotionEvent.
     */
    private int beginY;
    private int newY;
    private int offsetHeight;
    /**
     * Height of the question scroll view, captured on touch-down. setHeight grows it by the same
     * offset that the panel shrinks.
     */
    private int scrollHeight;
    /**
     * Lower limit for the panel height, 40 dp converted to pixels in initView. setHeight does
     * nothing once the shrunk height would be at or below it.
     */
    private int min;
    private int select;
    private int position; //当前的下标

    //广播监听夜间、护眼、字号及选项状态的切换
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Looked up again from layout_analysis on every broadcast, so the receiver depends on
            // initView having bound layout_analysis first.
            LinearLayout LayoutAnalysis = layout_analysis.findViewById(R.id.btn_see_analysis);
            TextView see_analysis_up = layout_analysis.findViewById(R.id.txt_analysis_answer);
            TextView analysis_content = layout_analysis.findViewById(R.id.txt_analysis_content);
            if (intent.getAction().equals("com.leyikao.night")) {
                // setWebColor runs before the isAdded check because it uses no Resources, while
                // the colour calls below need an attached fragment for getResources.
                setWebColor("1");
                if (isAdded()) {
                    //题目
                    option_linear.setBackgroundColor(getResources().getColor(R.color.them_back));
                    analysis_scroll.setBackgroundColor(getResources().getColor(R.color.them_back));
                    //页面要跟随切换
                    LayoutAnalysis.setBackgroundColor(getResources().getColor(R.color.them_zi));
                    //字体颜色
                    option_a.setTextColor(getResources().getColor(R.color.them_zi));
                    option_b.setTextColor(getResources().getColor(R.color.them_zi));
                    //答案解析下拉部分
                    see_analysis_up.setTextColor(getResources().getColor(R.color.them_zi));
                    analysis_content.setTextColor(getResources().getColor(R.color.them_zi));

                    //题目背景跟字体颜色都要切换图片（A,B）
                    Drawable drawable_a = getResources().getDrawable(R.drawable.option_imga);
                    drawable_a.setBounds(0, 0, drawable_a.getMinimumWidth(), drawable_a.getMinimumHeight());
                    option_a.setCompoundDrawables(drawable_a, null, null, null);

                    Drawable drawable_b = getResources().getDrawable(R.drawable.option_imgb);
                    drawable_b.setBounds(0, 0, drawable_b.getMinimumWidth(), drawable_b.getMinimumHeight());
                    option_b.setCompoundDrawables(drawable_b, null, null, null);
                }

            } else if (intent.getAction().equals("com.leyikao.day")) {
                // Day mode changes only the backgrounds and the option icons. It leaves text
                // colours as they are.
                setWebColor("2");
                if (isAdded()) {
                    //题目
                    option_linear.setBackgroundColor(Color.WHITE);
                    analysis_scroll.setBackgroundColor(Color.WHITE);
                    //页面要跟随切换
                    LayoutAnalysis.setBackgroundColor(Color.WHITE);
                    //题目背景跟字体颜色都要切换图片（A,B）
                    Drawable drawable_a = getResources().getDrawable(R.drawable.option_imga);
                    drawable_a.setBounds(0, 0, drawable_a.getMinimumWidth(), drawable_a.getMinimumHeight());
                    option_a.setCompoundDrawables(drawable_a, null, null, null);
                    Drawable drawable_b = getResources().getDrawable(R.drawable.option_imgb);
                    drawable_b.setBounds(0, 0, drawable_b.getMinimumWidth(), drawable_b.getMinimumHeight());
                    option_b.setCompoundDrawables(drawable_b, null, null, null);

                }
            } else if (intent.getAction().equals("com.leyikao.check")) {
                // Clears only the checked state. The options stay enabled, and no stored answer
                // row is touched.
                option_a.setChecked(false);
                option_b.setChecked(false);
            } else if (intent.getAction().equals("com.leyikao.eye")) {
                setWebColor("3");
                if (isAdded()) {
                    //题目
                    option_linear.setBackgroundColor(getResources().getColor(R.color.eye));
                    analysis_scroll.setBackgroundColor(getResources().getColor(R.color.them_eye));
                    //页面要跟随切换
                    LayoutAnalysis.setBackgroundColor(getResources().getColor(R.color.them_eye));
                }
            } else if (intent.getAction().equals("com.leyikao.remaining")) {
                // Locks both options so they can no longer be tapped until the remainings action
                // enables them again.
                option_a.setEnabled(false);
                option_b.setEnabled(false);
            } else if (intent.getAction().equals("com.leyikao.remainings")) {
                option_a.setEnabled(true);
                option_b.setEnabled(true);


            } else if (intent.getAction().equals("com.leyikao.small")) {
                // The sizes are in sp, the default unit for setTextSize. initData applies the same
                // 14/16/20 steps at startup from spUtils.getSize.
                option_a.setTextSize(14);
                option_b.setTextSize(14);
                questionText.setTextSize(14);
                analysis_content.setTextSize(14);
            } else if (intent.getAction().equals("com.leyikao.in")) {
                option_a.setTextSize(16);
                option_b.setTextSize(16);
                questionText.setTextSize(16);
                analysis_content.setTextSize(16);
            } else if (intent.getAction().equals("com.leyikao.big")) {
                option_a.setTextSize(20);
                option_b.setTextSize(20);
                questionText.setTextSize(20);
                analysis_content.setTextSize(20);
            }
        }
    };


    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.measure_fragment;
    }

    @Override
    public void initData() {

        // Created before exercis and recording are called below, because both read the user id
        // (and exercis the token) from spUtils.
        spUtils = new SPUtils(getContext());

        //答案
        layout_analysis.setVisibility(View.VISIBLE);
        //答案
        TextView see_analysis_up = layout_analysis.findViewById(R.id.txt_analysis_answer);
        //解析
        analysisContent = layout_analysis.findViewById(R.id.txt_analysis_content);


        // Shows the bundle's answer string unchanged as the panel's answer line.
        see_analysis_up.setText(answer);

        List<String> titleList = new ArrayList<String>();
        List<String> resultList = new ArrayList<String>();
        //题目
        questionText = new TextView(getContext());
        // Goes through every valueList entry. For an entry whose orders matches this page, title
        // fragments from QuestionUtils.getQuestionInfo go into resultList and analysis fragments
        // into analysisList. A JSONException skips only that entry, and a null valueList leaves
        // both lists empty.
        if (valueList != null) {
            for (int i = 0; i < valueList.size(); i++) {
                try {
                    JSONObject object = new JSONObject(valueList.get(i));
                    String orders_father = object.getString("orders");
                    TitleBeans beans;
                    // orders must be non-null here, because equals is called on it.
                    if (orders.equals(orders_father)) {
                        JSONArray titleArray = object.getJSONArray("title");
                        for (int j = 0; j < titleArray.length(); j++) {
                            JSONObject titleobject = (JSONObject) titleArray.get(j);
                            beans = JSON.parseObject(titleobject.toString(), TitleBeans.class);
                            titleList = QuestionUtils.getInstence().getQuestionInfo(titleobject);
                            resultList.addAll(titleList);
                        }
                        //解析
                        JSONArray analysisArray = object.getJSONArray("analysis");
                        for (int j = 0; j < analysisArray.length(); j++) {
                            JSONObject analysisobject = (JSONObject) analysisArray.get(j);
                            List<String> listAn = QuestionUtils.getInstence().getQuestionInfo(analysisobject);
                            // 解析列表
                            analysisList.addAll(listAn);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Joins the fragments in list order. With an empty list the result stays "", and an empty
        // question is shown.
        String result = "";
        for (int i = 0; i < resultList.size(); i++) {
            result = result + resultList.get(i);
        }
        // String.replace removes every match, not just the first; for example "nullA.nullB"
        // becomes "A.B".
        result = result.replace("null", "");
        //显示题目
        questionText = new TextView(getContext());
        questionText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        questionText.setTextColor(getResources().getColor(R.color.them_zi));
        questionText.setTextSize(16);
        // The question type label comes from orders and type. getHtmlDetatilInfo combines it with
        // the joined text into the Spanned shown in questionText.
        String questionType = QuestionUtils.getInstence().getQuestionType(orders, type, "");
        String tt = result;
        Spanned spanned = QuestionUtils.getInstence().getHtmlDetatilInfo(questionType, tt, questionText);
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(spanned);
        questionText.setText(spanned);
        // --加题目内容
        nosuport_title.addView(questionText);
        //解析
        String analysisResult = "";
        for (int i = 0; i < analysisList.size(); i++) {
            analysisResult = analysisResult + analysisList.get(i);
        }
        // The plain-text analysis is rendered only when there is no rich HTML analysis. Otherwise
        // the WebView carries the analysis and analysisContent keeps no text.
        if (TextUtils.isEmpty(rich_analysis)) {
            String questionTypes = "";
            Spanned spanneds = QuestionUtils.getInstence().getHtmlDetatilInfo(questionTypes, analysisResult, analysisContent);
            analysisContent.setText(spanneds);
        }

        //有无选项
        if (itema != null) {
            String questionTypes = "";
            Spanned itemSpanned = QuestionUtils.getInstence().getHtmlDetatilOptionInfo(questionTypes, itema, option_a);
            option_a.setText(itemSpanned);
        } else { //不要A
            option_a.setVisibility(View.GONE);
        }
        if (itemb != null) {
            //B
            String questionTypes = "";
            Spanned itemSpannedb = QuestionUtils.getInstence().getHtmlDetatilOptionInfo(questionTypes, itemb, option_b);
            option_b.setText(itemSpannedb);
        } else { //不要B
            option_b.setVisibility(View.GONE);
        }


        // Tapping the PhotoView closes the dialog that holds it.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.big_img, null);
        PhotoView big_img = dialogView.findViewById(R.id.big_imgs);

        final Dialog j = new AlertDialog.Builder(getContext()).setView(dialogView).create();
        big_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                j.dismiss();
            }
        });
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        lineHeight = (screenHeight / 5) * 2;
        // index sets the page mode and must be non-null, because a switch on a String calls
        // hashCode on it. "1" makes the options clickable and shows the panel. "2" is read-only:
        // options disabled, analysis shown as text, and the answer's letters pre-checked. Any
        // other value attaches no click listener.
        switch (index) {
            case "1"://模考
                measure_linear.setVisibility(View.GONE);
                layout_analysis.setVisibility(View.VISIBLE);
                //绑定监听事件
                option_a.setOnClickListener(this);
                option_b.setOnClickListener(this);
                break;
            case "2"://收藏

                measure_linear.setVisibility(View.VISIBLE);
                layout_analysis.setVisibility(View.GONE);
                collection_detail_resolve.setText(analysis);
                option_a.setEnabled(false);
                option_b.setEnabled(false);

                // contains lets a multi-letter answer such as "AB" check both options.
                if (answer.contains("A")) {
                    option_a.setChecked(true);
                }

                if (answer.contains("B")) {
                    option_b.setChecked(true);
                }
                break;


        }

        // question picks how earlier answers are loaded. "2", "8" and "9" call recording unless
        // redo is set, "1" calls exercis, and "3" always calls recording and hides the panel. A
        // null or any other value loads nothing.
        if (question != null) {
            switch (question) {
                case "2": //真题

                    if (redo != null) {
                        //重做
                    } else {
                        recording();//执行练习记录
                    }
                    break;
                case "8"://顺序练习
                    if (redo != null) {
                        //重做
                    } else {
                        recording();//执行练习记录
                    }
                    break;
                case "9"://随机练习
                    if (redo != null) {
                        //重做
                    } else {
                        recording();//执行练习记录
                    }
                    break;
                case "1": //模考
                    exercis();
                    break;
                case "3": //下载练
                    recording();
                    layout_analysis.setVisibility(View.GONE);
                    break;
            }
        }
        //标准答案
        if (TextUtils.isEmpty(rich_analysis)) {
            analysis_webview.setVisibility(View.GONE);
        } else {
            analysis_webview.setVisibility(View.VISIBLE);
        }
        //夜间
        int mode = spUtils.getmode();
        LinearLayout LayoutAna = layout_analysis.findViewById(R.id.btn_see_analysis);
        if (mode == 1) {
            setWebColor("1");
            if (isAdded()) {
                //题目
                option_linear.setBackgroundColor(getResources().getColor(R.color.them_back));
                analysis_scroll.setBackgroundColor(getResources().getColor(R.color.them_back));
                //页面要跟随切换
                LayoutAna.setBackgroundColor(getResources().getColor(R.color.them_zi));
                //字体颜色
                option_a.setTextColor(getResources().getColor(R.color.them_zi));
                option_b.setTextColor(getResources().getColor(R.color.them_zi));
                //答案解析下拉部分
                see_analysis_up.setTextColor(getResources().getColor(R.color.them_zi));
                analysisContent.setTextColor(getResources().getColor(R.color.them_zi));
                //题目背景跟字体颜色都要切换图片（A,B）
                Drawable drawable_a = getResources().getDrawable(R.drawable.option_imga);
                drawable_a.setBounds(0, 0, drawable_a.getMinimumWidth(), drawable_a.getMinimumHeight());
                option_a.setCompoundDrawables(drawable_a, null, null, null);

                Drawable drawable_b = getResources().getDrawable(R.drawable.option_imgb);
                drawable_b.setBounds(0, 0, drawable_b.getMinimumWidth(), drawable_b.getMinimumHeight());
                option_b.setCompoundDrawables(drawable_b, null, null, null);
            }

        } else if (mode == 3) {
            setWebColor("3");
            if (isAdded()) {
                //题目
                option_linear.setBackgroundColor(getResources().getColor(R.color.eye));
                analysis_scroll.setBackgroundColor(getResources().getColor(R.color.them_eye));
                //页面要跟随切换
                LayoutAna.setBackgroundColor(getResources().getColor(R.color.them_eye));

            }
        } else {
            setWebColor("2");
        }
        //字号
        int size = spUtils.getSize();
        // Stored sizes 1, 2 and 3 map to 14, 16 and 20. Any other value keeps the 16 already set
        // on questionText and leaves the other views at their layout sizes.
        if (size == 1) {
            option_a.setTextSize(14);
            option_b.setTextSize(14);
            questionText.setTextSize(14);
            analysisContent.setTextSize(14);
        } else if (size == 2) {
            option_a.setTextSize(16);
            option_b.setTextSize(16);
            questionText.setTextSize(16);
            analysisContent.setTextSize(16);
        } else if (size == 3) {
            option_a.setTextSize(20);
            option_b.setTextSize(20);
            questionText.setTextSize(20);
            analysisContent.setTextSize(20);
        }


        // These settings apply to later loads, both the rich_analysis_file URL below and any HTML
        // the receiver reloads through setWebColor. LOAD_NO_CACHE makes each load skip the WebView
        // cache.
        WebSettings settings = analysis_webview.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportZoom(false);
        settings.setDefaultFontSize(40);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        analysis_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Loading the URL after the inline HTML means that, when both exist, the page at this URL
        // replaces what setWebColor loaded above.
        if (!TextUtils.isEmpty(rich_analysis_file)) {
            analysis_webview.loadUrl(rich_analysis_file);
        }
        WebView mWebView = analysis_webview;
        // Full-screen custom views, as the WebView requests for video, are shown and hidden
        // through WebviewUtils.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onHideCustomView() {
                WebviewUtils.hideCustomView(analysis_webview);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                WebviewUtils.showCustomView(view, callback, getContext());
            }
        });

    }

    /**
     * Fetches this user's saved answers for practice_id. If one exists for this page's orders, it
     * checks the matching options and inserts them into StorgeDao. The sign comes from
     * PhoneInfo.getSign over the listed parameter names and the TreeMap, whose keys are kept in
     * sorted order. Error responses are ignored.
     */
    private void exercis() {
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("practice_id", practice_id);
        String[] params = {"user_id", "token", "practice_id"};
        String sign = PhoneInfo.getSign(params, treeMap);
        Obtain.getPracticeMeta(spUtils.getUserID(), spUtils.getUserToken(), practice_id, sign, new NewUrlCallback() {
            @Override
            public void success(String jsonStr) {
                String tag = TAG;
                StringBuilder sb = new StringBuilder();
                sb.append("练习记录");
                sb.append(jsonStr);
                StorgeDao storgeDao1 = new StorgeDao(APP.activity);
                Map<String, String> user_records = new HashMap<String, String>();
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    JSONObject user_recordsObj = dataObj.getJSONObject("user_records");
                    // Each key of user_records is a question number, and each value is itself a
                    // JSON object string whose answer field holds the chosen letters.
                    Iterator<String> userKeys = user_recordsObj.keys();
                    while (userKeys.hasNext()) {
                        String next = userKeys.next();
                        JSONObject objs = new JSONObject(user_recordsObj.getString(next));
                        String answer = objs.getString("answer");
                        String tag2 = TAG;
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(next);
                        sb2.append("--answer---");
                        sb2.append(answer);
                        user_records.put(next, answer);
                        // Only the key equal to orders affects this page. Because contains is
                        // used, an answer of "AB" checks both options and inserts two rows, one
                        // for A and one for B.
                        if (orders.equals(next)) {
                            if (user_records.get(next).contains("A")) {
                                option_a.setChecked(true);
                                StorageBeans storageBeans = new StorageBeans();
                                storageBeans.setOrders(Integer.parseInt(orders));
                                storageBeans.setAnswer("A");//答案
                                // Every StorageBeans built in this file gets the same fixed
                                // duration of 8.
                                storageBeans.setDuration(8);//用时
                                storageBeans.setQuestion_id(id);//题目id
                                storageBeans.setType(type);//类型
                                storgeDao1.insert(storageBeans);
                            }
                            if (user_records.get(next).contains("B")) {
                                option_b.setChecked(true);
                                StorageBeans storageBeans = new StorageBeans();
                                storageBeans.setOrders(Integer.parseInt(orders));
                                storageBeans.setAnswer("B");//答案
                                storageBeans.setDuration(8);//用时
                                storageBeans.setQuestion_id(id);//题目id
                                storageBeans.setType(type);//类型
                                storgeDao1.insert(storageBeans);
                            }
                        }

                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void error(int code, String errMsg) {
            }
        });
    }

    /**
     * Fetches the records for paper_id and checks the options this user picked before for this
     * page's orders. Each records_list value is either a group whose item_list maps question
     * numbers to answer objects, or a single record that carries its own answer. Error responses
     * are ignored.
     */
    private void recording() {
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("paper_id", paper_id);
        String[] params = {"paper_id"};
        String sign = PhoneInfo.getSign(params, treeMap);
        Obtain.getPaperMeta(paper_id, sign, spUtils.getUserID(), new NewUrlCallback() {
            @Override
            public void success(String jsonStr) {
                String tag = TAG;
                StringBuilder sb = new StringBuilder();
                sb.append(paper_id);
                sb.append("--真题记录--");
                sb.append(jsonStr);
                // Collects the raw record strings in the order the records_list keys are iterated,
                // so the loop below can parse each one.
                ArrayList<String> arrayList = new ArrayList();
                arrayList = new ArrayList<>();
                StorgeDao storgeDao1 = new StorgeDao(APP.activity);
                // 题目
                // 答案
                Map<String, String> user_records = new HashMap<String, String>();
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    JSONObject user_recordsObj = dataObj.getJSONObject("user_records");
                    JSONObject records_listObj = user_recordsObj.getJSONObject("records_list");
                    Iterator<String> keys = records_listObj.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        String recordsString = records_listObj.getString(next);
                        arrayList.add(recordsString);
                    }
                    for (int i = 0; i < arrayList.size(); i++) {
                        JSONObject listObj = new JSONObject(arrayList.get(i));
                        // An item_list that is present but not a JSON object, such as an array, is
                        // skipped, and no answer is taken from that record.
                        if (listObj.has("item_list")) {
                            if (listObj.get("item_list") instanceof JSONObject) {
                                JSONObject item_listObj = listObj.getJSONObject("item_list");
                                Iterator<String> orderKeys = item_listObj.keys();
                                while (orderKeys.hasNext()) {
                                    String ordersString = orderKeys.next();
                                    JSONObject optObj = new JSONObject(item_listObj.getString(ordersString));
                                    String answer = optObj.getString("answer");
                                    user_records.put(ordersString, answer);
                                    // As in exercis, contains means an answer of "AB" checks both
                                    // options.
                                    if (orders.equals(ordersString)) {
                                        if (user_records.get(ordersString).contains("A")) {
                                            option_a.setChecked(true);
                                            StorageBeans storageBeans = new StorageBeans();
                                            storageBeans.setOrders(Integer.parseInt(orders));//题号
                                            storageBeans.setAnswer("A");//答案
                                            storageBeans.setDuration(8);//用时
                                            storageBeans.setQuestion_id(id);//题目id
                                            storageBeans.setType(type);//类型
                                        }
                                        if (user_records.get(ordersString).contains("B")) {
                                            option_b.setChecked(true);
                                            StorageBeans storageBeans = new StorageBeans();
                                            storageBeans.setOrders(Integer.parseInt(orders));//题号
                                            storageBeans.setAnswer("B");//答案
                                            storageBeans.setDuration(8);//用时
                                            storageBeans.setQuestion_id(id);//题目id
                                            storageBeans.setType(type);//类型
                                        }
                                    }
                                }
                            }
                        } else {
                            // With no item_list, this record's own "answer" is paired only with
                            // the records_list key that holds this record. The current question
                            // therefore matches when orders is that key.
                            Iterator<String> orderKeys = records_listObj.keys();
                            while (orderKeys.hasNext()) {
                                String ordersString = orderKeys.next();
                                // The match compares whole record strings. If two keys hold
                                // identical record text, both are treated as keys of this record.
                                if (!arrayList.get(i).equals(records_listObj.getString(ordersString))) {
                                    continue;
                                }
                                String answer = listObj.getString("answer");
                                user_records.put(ordersString, answer);
                                if (orders.equals(ordersString)) {
                                    if (user_records.get(ordersString).contains("A")) {
                                        option_a.setChecked(true);
                                        StorageBeans storageBeans = new StorageBeans();
                                        storageBeans.setOrders(Integer.parseInt(orders));//题号
                                        storageBeans.setAnswer("A");//答案
                                        storageBeans.setDuration(8);//用时
                                        storageBeans.setQuestion_id(id);//题目id
                                        storageBeans.setType(type);//类型
                                    }
                                    if (user_records.get(ordersString).contains("B")) {
                                        option_b.setChecked(true);
                                        StorageBeans storageBeans = new StorageBeans();
                                        storageBeans.setOrders(Integer.parseInt(orders));//题号
                                        storageBeans.setAnswer("B");//答案
                                        storageBeans.setDuration(8);//用时
                                        storageBeans.setQuestion_id(id);//题目id
                                        storageBeans.setType(type);//类型
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void error(int code, String errMsg) {
            }
        });
    }

    @Override
    public void initListener() {

        LinearLayout LayoutAnalysis = layout_analysis.findViewById(R.id.btn_see_analysis);
        // Drags and taps on the analysis header resize or toggle the bottom panel. Each event
        // reads the heights and limits prepared by initView and initData.
        LayoutAnalysis.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://down时记录布局文件的原高度
                        scrollHeight = scroll_question_content.getHeight();
                        popupHeight = layout_analysis.getHeight();
                        // beginY and newY are fixed, so on ACTION_UP after a move the difference
                        // is |8 - 5| = 3. Before any move newY is still 0, giving 8. Both are
                        // under 10, so the toggle branch runs.
                        beginY = 8;
                        break;
                    case MotionEvent.ACTION_MOVE://move时按固定偏移量调整底部高度
                        newY = 5;
                        offsetHeight = 10;
                        // Each move asks setHeight for popupHeight - 10. popupHeight changes only
                        // on touch-down, so repeated moves in one gesture all set the same height.
                        setHeight(offsetHeight);
                        break;
                    case MotionEvent.ACTION_UP://up时移动很小则切换解析区域的展开/收起
                        if (Math.abs(beginY - newY) < 10) {
                            // A panel shorter than lineHeight expands to lineHeight; otherwise it
                            // collapses to 40 dp. With lineHeight 936, a 300 px panel expands and
                            // a 936 px panel collapses.
                            if (popupHeight < lineHeight) {
                                RelativeLayout.LayoutParams params =
                                        new RelativeLayout.LayoutParams(
                                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                                lineHeight);
                                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                layout_analysis.setLayoutParams(params);
                            } else {
                                RelativeLayout.LayoutParams params =
                                        new RelativeLayout.LayoutParams(
                                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                                PixelFormat.formatDipToPx(getActivity(), 40));
                                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                layout_analysis.setLayoutParams(params);
                            }
                        }
                        break;
                }
                // Returning true consumes the touch-down, which is what makes the view receive the
                // MOVE and UP events that follow it.
                return true;
            }
        });

    }

    /**
     * Reloads the rich analysis as inline HTML built by WebviewUtils.WebHtml for the given mode
     * code: "1" night, "2" day, "3" eye. It does nothing when there is no rich analysis.
     */
    private void setWebColor(String type) {
        if (!TextUtils.isEmpty(rich_analysis)) {
            String html = WebviewUtils.WebHtml(rich_analysis, type);
            analysis_webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }

    }

    @Override
    public void initView(View view) {
        nosuport_title = view.findViewById(R.id.nosuport_title);
        nosuport_img = view.findViewById(R.id.nosuport_img);
        measure_img = view.findViewById(R.id.measure_img);
        testfm_img = view.findViewById(R.id.testfm_img);
        analysis_scroll = view.findViewById(R.id.analysis_scroll);
        option_linear = view.findViewById(R.id.option_linear);
        measure_linear = view.findViewById(R.id.measure_linear);
        collection_detail_resolve = view.findViewById(R.id.collection_detail_resolve);
        tv_test = view.findViewById(R.id.tv_test);
        option_orders = view.findViewById(R.id.option_orders);
        option_a = view.findViewById(R.id.option_a);
        option_b = view.findViewById(R.id.option_b);
        item_a = view.findViewById(R.id.item_a);
        item_b = view.findViewById(R.id.item_b);
        analysis_webview = view.findViewById(R.id.analysis_webview);
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        //答案
        layout_analysis = view.findViewById(R.id.layout_analysis);
        //滚动范围
        scroll_question_content = view.findViewById(R.id.option_scrollview);
        //解析的高度
        min = PixelFormat.formatDipToPx(getActivity(), 40);

        // getInstance returns the same process-wide manager as the field holds. The receiver
        // registered through this local therefore also gets the broadcasts sent through the field.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.leyikao.day");
        intentFilter.addAction("com.leyikao.night");
        intentFilter.addAction("com.leyikao.check");
        intentFilter.addAction("com.leyikao.eye");
        intentFilter.addAction("com.leyikao.small");
        intentFilter.addAction("com.leyikao.in");
        intentFilter.addAction("com.leyikao.big");
        intentFilter.addAction("com.leyikao.remaining");
        intentFilter.addAction("com.leyikao.remainings");
        // Paired with unregisterReceiver in onDestroyView, so the receiver stops touching widgets
        // once the view is gone.
        broadcastManager.registerReceiver(mMessageReceiver, intentFilter);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the registration made in initView.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onClick(View v) {
        //管道跳转下一题
        Intent i = new Intent("com.leyikao.jumptonext");
        StorgeDao storgeDao = new StorgeDao(APP.activity);
        switch (v.getId()) {
            case R.id.option_a:
                StorageBeans storageBeans = new StorageBeans();
                storageBeans.setOrders(Integer.parseInt(orders));//题号
                storageBeans.setAnswer("A");//答案
                storageBeans.setDuration(8);//用时
                storageBeans.setQuestion_id(id);//题目id
                storageBeans.setType(type);//类型
                storgeDao.insert(storageBeans);

                broadcastManager.sendBroadcast(i);
                break;
            case R.id.option_b:
                StorageBeans storageBeans1 = new StorageBeans();
                storageBeans1.setOrders(Integer.parseInt(orders));//题号
                storageBeans1.setAnswer("B");//答案
                storageBeans1.setDuration(8);//用时
                storageBeans1.setQuestion_id(id);//题目id
                storageBeans1.setType(type);//类型
                storgeDao.insert(storageBeans1);
                broadcastManager.sendBroadcast(i);
                break;
        }

    }

    /**
     * Shrinks the panel to popupHeight minus the offset and grows the question scroll area by the
     * same amount. For example, popupHeight 500 with offset 10 gives a 490 px panel and a scroll
     * area of scrollHeight + 10. If the result is at or below min nothing changes: with min 45 and
     * a 50 px panel the result is 40, so the method returns.
     */
    private void setHeight(int offsetHeight) {
        //解析区域高度减去偏移量，不大于最小高度时不再缩小
        final int maxHeight = popupHeight - offsetHeight;
        if (maxHeight <= min) {
            return;
        }
        final int height = maxHeight;
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, height);
        // A new LayoutParams carries no rules, so ALIGN_PARENT_BOTTOM is added again to keep the
        // panel at the bottom of its RelativeLayout.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout_analysis.setLayoutParams(params);
        int maxHeights = scrollHeight + offsetHeight;
        RelativeLayout.LayoutParams scrollParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, maxHeights);
        // This replaces any rules the scroll view had in its previous RelativeLayout params,
        // keeping only the width and the new height.
        scroll_question_content.setLayoutParams(scrollParams);

    }

    @Override
    public void setParams(Bundle bundle) {
        super.setParams(bundle);
        // 条目布局题目
        title = bundle.getString("title");
        // 条目布局下标
        orders = bundle.getString("orders");
        // 条目布局选项1
        itema = bundle.getString("itema");
        // 条目布局选项2
        itemb = bundle.getString("itemb");
        // 条目布局选项1图片
        itemaimg = bundle.getString("itemaimg");
        // 条目布局选项2图片
        itembimg = bundle.getString("itembimg");
        // 答案
        answer = bundle.getString("answer");
        //解析
        analysis = bundle.getString("analysis");
        // 类型
        type = bundle.getString("type");
        // Question id saved with every answer row this fragment stores.
        id = bundle.getString("id");
        //页面模式
        index = bundle.getString("index");
        //真题id
        paper_id = bundle.getString("paper_id");
        //练习类型
        question = bundle.getString("question");
        //练习id
        practice_id = bundle.getString("practice_id");
        // 题目图片
        titleimg = bundle.getString("titleimg");
        //题目数据
        valueList = bundle.getStringArrayList("value");
        //重做
        redo = bundle.getString("redo");
        //富文本解析内容
        rich_analysis = bundle.getString("rich_analysis");
        //富文本H5地址
        rich_analysis_file = bundle.getString("rich_analysis_file");
    }
}
