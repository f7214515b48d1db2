/*
 * Shows one multiple-choice question with its options, answer and analysis, and records which
 * options the user picks. setParams copies the question fields from a Bundle. initView binds the
 * views and registers mMessageReceiver for nine local broadcast actions. initData, which needs
 * those fields already set, finds this question's entry in valueList, builds the title and the
 * analysis thumbnails, fills the six option boxes, and switches between answering and review from
 * index. It may also fetch earlier answers through exercis or recording. Option clicks, and the
 * exercis callback, write the shared storageBeans record through storgeDao.
 */
package com.lx.lanxiang_android.other.modeltest.fragment;

import android.app.Dialog;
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
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 解析界面使用
 *
 * 单选多选做过的界面
 *
 */
public class MultipleFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static match-parent layout parameters, one instance shared by every fragment of this class.
     */
    public static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    private String TAG = "MultipleFragment";
    private ImageView testfm_img;
    private LinearLayout nosuport_img;
    private LinearLayout nosuport_title;
    private LinearLayout multile_img;
    private String index; //1 做题  2 回顾
    private String ceshi;
    private String answer; //正确答案
    private String analysis; //文字解析
    private String rich_analysis; //富文本解析
    private String rich_analysis_file; //富文本解析文件地址

    private String paper_id;//真题使用
    private String practice_id;//试题使用
    private ScrollView analysis_scroll;
    private TextView collection_detail_resolve, collection_detail_answer;
    private LinearLayout analy_img;
    private RelativeLayout test_answer_resolution, option_linear;
    private RelativeLayout option_re;


    private WebView analysis_webview;
    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout fullscreenContainer;

    private String question;

    /**
     * Geometry for the bottom analysis panel. screenHeight comes from the display metrics and
     * lineHeight is two fifths of it. scrollHeight and popupHeight are taken on touch down, and
     * min is the 40 dp floor that setHeight respects.
     */
    private int screenHeight;
    private int scrollHeight;
    private int newY;
    private int offsetHeight;
    private int popupHeight;
    private int lineHeight;
    private int beginY;
    private int min;
    /**
     * Created at the start of initData. It supplies the stored display mode, text size, user id
     * and token.
     */
    private SPUtils spUtils;
    private MyNestedScrollView scroll_question_content;
    private LinearLayout layout_analysis;
    private RelativeLayout analysis_rela;


    /**
     * Built in initData. Later resized by the small, in and big broadcasts, which means those
     * broadcasts expect initData to have run.
     */
    public TextView analysisText;
    public TextView contentText;

    /**
     * Boxes A to F show itema to itemf. A box whose option string is null is hidden in initData.
     */
    private CheckBox check_A, check_B, check_C, check_D,check_E,check_F;
    private TextView tv_test;
    private String title;
    private String orders;
    private ImageView item_a, item_b, item_c, item_d,item_e,item_f;
    private String itema, itemb, itemc, itemd,iteme,itemf;
    private String titleimg, itemaimg, itembimg, itemcimg, itemdimg,itemeimg,itemfimg;

    private String id;
    private String type;
    /**
     * Analysis image sources, appended in the order the entries appear. Each thumbnail's click
     * listener holds a fixed index into this list, so entries must only ever be appended, never
     * removed or reordered.
     */
    public final List<String> imgSrcs = new ArrayList<>();
    /**
     * Collects the content text of analysis entries for the matching question. Nothing in this
     * class reads it.
     */
    public List<String> contentList = new ArrayList<>();
    /**
     * Raw JSON strings, one per question, each holding orders, title and analysis. initData loops
     * over the list without a null check, so setParams must find the "value" key.
     */
    public ArrayList<String> valueList;

    /**
     * A single record shared by onClick, exercis and recording. Each selection overwrites answer
     * and sets its own letter field, so the letter fields build up across clicks while answer
     * holds only the latest letter.
     */
    public StorageBeans storageBeans = new StorageBeans();
    public StorgeDao storgeDao = new StorgeDao(APP.activity);
    /**
     * When non-null, question cases 2, 8 and 9 skip fetching earlier answers from the server.
     */
    private String redo;

    /**
     * Empty: the views are bound in initView instead.
     */
    @Override
    public void prepareView() {

    }

    /**
     * Layout inflated for this fragment. initView looks up every view id in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_multiple;
    }


    /**
     * Builds the whole screen from the fields set by setParams. Steps: fill the analysis panel,
     * parse the matching entry of valueList for title and images, fill the options, choose answer
     * or review mode, optionally load earlier answers, apply the stored colour mode and text size,
     * then configure the WebView and load the rich analysis.
     */
    @Override
    public void initData() {
        // Must come first, because mode, size and the user credentials used further down are read
        // through it.
        spUtils = new SPUtils(getContext());
        layout_analysis.setVisibility(View.VISIBLE);
        TextView txt_analysis_answer = layout_analysis.findViewById(R.id.txt_analysis_answer);
        txt_analysis_answer.setText(answer);//答案
        TextView txt_analysis_content = layout_analysis.findViewById(R.id.txt_analysis_content);
        contentText = txt_analysis_content;
        // With rich analysis present the plain text is left unset, since the WebView shows the
        // rich version instead.
        if (TextUtils.isEmpty(rich_analysis)) {
            txt_analysis_content.setText(analysis);//内容
        }
        DisplayMetrics dm1 = getActivity().getResources().getDisplayMetrics();
        screenHeight = dm1.heightPixels;
        // Divides before multiplying, so the remainder is dropped. For example, 1920 px gives 1920
        // / 5 = 384, then 384 × 2 = 768 px, and 1921 px also gives 768.
        lineHeight = screenHeight / 5 * 2;

        List<String> imgList = new ArrayList<>();
        List<String> titleStr = new ArrayList<>();
        // Each entry gets its own try, so a malformed entry is skipped while the loop goes on. A
        // null orders throws inside the try, so it silently skips every entry.
        for (int i = 0; i < valueList.size(); i++) {
            try {
                JSONObject jsonobject = new JSONObject(valueList.get(i));
                String orders1 = jsonobject.getString("orders");
                // Only the entry whose orders string equals this fragment's orders is used. The
                // comparison is exact, so "3" and "03" do not match.
                if (orders.equals(orders1)) {
                    JSONArray titleObj = jsonobject.getJSONArray("title");
                    for (int m = 0; m < titleObj.length(); m++) {
                        JSONObject ss = (JSONObject) titleObj.get(m);
                        TitleBeans titleBeansss = JSON.parseObject(ss.toString(), TitleBeans.class);
                        // getQuestionInfo returns title fragments, which are appended in order and
                        // joined into one string after the loop.
                        titleStr.addAll(QuestionUtils.getInstence().getQuestionInfo(ss));
                    }
                    JSONArray analysis = jsonobject.getJSONArray("analysis");
                    for (int j = 0; j < analysis.length(); j++) {
                        JSONObject ss = (JSONObject) analysis.get(j);
                        // One analysis entry can carry both content and src. The two checks are
                        // independent, so both are handled.
                        if (ss.has("content")) {
                            TitleBeans titleBeans = JSON.parseObject(ss.toString(), TitleBeans.class);
                            contentList.add(titleBeans.getContent());
                        }
                        if (ss.has("src")) {
                            ImgBeans imgBeans = JSON.parseObject(ss.toString(), ImgBeans.class);
                            imgSrcs.add(imgBeans.getSrc());
                            // Each image source gets its own thumbnail, appended to analy_img in
                            // the same order as imgSrcs.
                            ImageView imageView = new ImageView(getContext());
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            imageView.setLayoutParams(params);
                            // Once more than one image source has been collected, every later
                            // thumbnail loads the source just added. Only the first thumbnail loads index
                            // 0.
                            if (imgSrcs.size() > 1) {
                                Glide.with(getContext()).load(imgSrcs.get(imgSrcs.size() - 1)).into(imageView);
                            } else {
                                Glide.with(getContext()).load(imgSrcs.get(0)).into(imageView);
                            }
                            analy_img.addView(imageView);
                            // Every thumbnail gets its own full-screen dialog holding a PhotoView
                            // for the enlarged image.
                            final View localView = LayoutInflater.from(getContext()).inflate(R.layout.big_img, null);
                            final PhotoView photoView = (PhotoView) localView.findViewById(R.id.big_imgs);
                            final Dialog localDialog = new AlertDialog.Builder(getContext())
                                    .setView(localView)
                                    .create();
                            // Runs exactly once, with k the index of the source just added. For
                            // the third image, size is 3 and k is 2, so finalK makes that
                            // thumbnail open imgSrcs[2].
                            for (int k = imgSrcs.size() - 1; k < imgSrcs.size(); k++) {
                                final int finalK = k;
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Glide.with(getContext()).load(imgSrcs.get(finalK)).into(photoView);
                                        localDialog.show();
                                        // A black background and a full-screen size are applied
                                        // each time the dialog opens.
                                        localDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xFF000000));
                                        localDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    }
                                });
                            }

                            // Tapping the enlarged image closes its dialog.
                            photoView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    localDialog.dismiss();
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Joins the title fragments in order. For example, fragments "1. " and "Which apply?" give
        // "1. Which apply?".
        String replace = "";
        for (int l = 0; l < titleStr.size(); l++) {
            replace += titleStr.get(l);
        }
        replace.replace("null", "");
        analysisText = new TextView(getContext());
        analysisText.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        analysisText.setTextColor(getResources().getColor(R.color.them_zi));
        analysisText.setTextSize(16);
        // The question type comes from orders and type, and getHtmlDetatilInfo turns the joined
        // title into styled text for that type.
        String questionType = QuestionUtils.getInstence().getQuestionType(orders, type, "");
        Spanned htmlDetatilInfo = QuestionUtils.getInstence().getHtmlDetatilInfo(questionType, replace, analysisText);
        analysisText.setText(htmlDetatilInfo);
        nosuport_title.addView(analysisText);


        // A null option string hides its box. An empty string still shows the box, with empty
        // text.
        if (itema != null) {
            check_A.setText(QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itema, check_A));
        } else {
            check_A.setVisibility(View.GONE);
        }
        if (itemb != null) {
            check_B.setText(QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itemb, check_B));
        } else {
            check_B.setVisibility(View.GONE);
        }
        if (itemc != null) {
            check_C.setText(QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itemc, check_C));
        } else {
            check_C.setVisibility(View.GONE);
        }
        if (itemd != null) {
            check_D.setText(QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itemd, check_D));
        } else {
            check_D.setVisibility(View.GONE);
        }
        if (iteme != null) {
            check_E.setText(QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", iteme, check_E));
        } else {
            check_E.setVisibility(View.GONE);
        }
        if (itemf != null) {
            check_F.setText(QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itemf, check_F));
        } else {
            check_F.setVisibility(View.GONE);
        }

        final View localView1 = LayoutInflater.from(getContext()).inflate(R.layout.big_img, null);
        final PhotoView photoView1 = (PhotoView) localView1.findViewById(R.id.big_imgs);
        final Dialog localDialog1 = new AlertDialog.Builder(getContext())
                .setView(localView1)
                .create();

        photoView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localDialog1.dismiss();
            }
        });
        // Answer mode ("1") shows the bottom analysis panel, hides the review block and routes box
        // clicks to onClick. Review mode ("2") shows the answer and analysis text and pre-checks
        // the correct boxes. A null index throws here, since switching on a null String does, and
        // any other value leaves the boxes without listeners.
        switch (index) {
            case "1"://做题
                layout_analysis.setVisibility(View.VISIBLE);
                test_answer_resolution.setVisibility(View.GONE);
                check_A.setOnClickListener(this);
                check_B.setOnClickListener(this);
                check_C.setOnClickListener(this);
                check_D.setOnClickListener(this);
                check_E.setOnClickListener(this);
                check_F.setOnClickListener(this);
                break;
            case "2"://回顾
                layout_analysis.setVisibility(View.GONE);
                test_answer_resolution.setVisibility(View.VISIBLE);
                collection_detail_resolve.setText(analysis);
                collection_detail_answer.setText(answer);
                check_A.setEnabled(false);
                check_B.setEnabled(false);
                check_C.setEnabled(false);
                check_D.setEnabled(false);
                // Uses a substring test on each letter. Answer "BD" checks B and D and nothing
                // else, and answer must be non-null here.
                if (answer.contains("A")){
                    check_A.setChecked(true);
                }

                if (answer.contains("B")){
                    check_B.setChecked(true);
                }

                if (answer.contains("C")){
                    check_C.setChecked(true);
                }

                if (answer.contains("D")){
                    check_D.setChecked(true);
                }
                if (answer.contains("E")){
                    check_E.setChecked(true);
                }

                if (answer.contains("F")){
                    check_F.setChecked(true);
                }
                break;
        }

        // Picks where earlier answers come from. "1" loads the practice record through exercis.
        // "2", "8" and "9" load the paper record through recording unless redo is set. "3" always
        // loads it and hides the analysis panel. Null or any other value fetches nothing.
        if (question != null) {
            switch (question) {
                case "1":
                    exercis();//试题使用
                    break;
                case "2":
                    if (redo != null) {
                    } else {
                        recording();//真题使用

                    }
                    break;
                case "3"://真题记录
                    recording();
                    layout_analysis.setVisibility(View.GONE);
                    break;
                case "8":
                    if (redo != null) {
                    } else {
                        recording();

                    }
                    break;
                case "9":
                    if (redo != null) {
                    } else {
                        recording();

                    }
                    break;

            }

        }

        // The WebView is shown only when there is rich analysis to display.
        if (TextUtils.isEmpty(rich_analysis)) {
            analysis_webview.setVisibility(View.GONE);
        }else{
            analysis_webview.setVisibility(View.VISIBLE);
        }

        // Stored display mode: 1 is night, 3 is eye-care, and any other value keeps the layout
        // colours and loads the rich analysis in day colours. Stored size: 1, 2 and 3 map to 14,
        // 16 and 20 sp. Any other size value keeps the defaults, which is 16 sp for analysisText.
        int mode = spUtils.getmode();
        int size = spUtils.getSize();
        if (mode == 1) {
            getnight();
            setWebColor("1");
        } else {
            if (mode == 3) {
                setWebColor("3");
                // Fragment.getResources throws once the fragment is detached, so the eye-care
                // colours are applied only while it is added.
                if (isAdded()) {
                    LinearLayout btn_see_analysis = (LinearLayout) layout_analysis.findViewById(R.id.btn_see_analysis);
                    option_linear.setBackgroundColor(getResources().getColor(R.color.eye));
                    analysis_scroll.setBackgroundColor(getResources().getColor(R.color.them_eye));
                    btn_see_analysis.setBackgroundColor(getResources().getColor(R.color.them_eye));
                }
            } else {
                setWebColor("2");
            }
        }
        if (size == 1) {
            check_A.setTextSize(14);
            check_B.setTextSize(14);
            check_C.setTextSize(14);
            check_D.setTextSize(14);
            check_E.setTextSize(14);
            check_F.setTextSize(14);
            analysisText.setTextSize(14);
            contentText.setTextSize(14);
        } else {
            if (size == 2) {
                check_A.setTextSize(16);
                check_B.setTextSize(16);
                check_C.setTextSize(16);
                check_D.setTextSize(16);
                check_E.setTextSize(16);
                check_F.setTextSize(16);
                analysisText.setTextSize(16);
                contentText.setTextSize(16);
            } else {
                if (size == 3) {
                    check_A.setTextSize(20);
                    check_B.setTextSize(20);
                    check_C.setTextSize(20);
                    check_D.setTextSize(20);
                    check_E.setTextSize(20);
                    check_F.setTextSize(20);
                    analysisText.setTextSize(20);
                    contentText.setTextSize(20);
                }
            }
        }
        // WebView settings: single-column layout, JavaScript on, high render priority, zoom off,
        // default font size 40, DOM storage, wide viewport with overview mode, file access,
        // automatic images and no cache.
        WebSettings ws = analysis_webview.getSettings();
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setJavaScriptEnabled(true);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setSupportZoom(false);
        ws.setDefaultFontSize(40);

        // 启用DOM存储
        ws.setDomStorageEnabled(true);

        // 宽度自适应
        ws.setUseWideViewPort(true);

        ws.setAllowFileAccess(true);                   //可以读取文件
        ws.setLoadsImagesAutomatically(true);           //设置是否自动加载图片
        ws.setLoadWithOverviewMode(true);//是否使用概览模式加载页面
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);        //不使用缓存

        // Lets media in the analysis play without a tap.
        analysis_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);

       // When both are given, the file URL is loaded here. setWebColor, called earlier in this
       // method, loads rich_analysis as inline HTML, so this later loadUrl is the content that
       // ends up displayed.
       if (!TextUtils.isEmpty(rich_analysis_file)){
            analysis_webview.loadUrl(rich_analysis_file);

        }

        // Full-screen video requests from the page are passed to WebviewUtils to show, and later
        // remove, the custom view.
        analysis_webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onHideCustomView() {
                WebviewUtils.hideCustomView(analysis_webview);
            }


            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                WebviewUtils.showCustomView(view, customViewCallback, getContext());
            }
        });
    }

    /**
     * Makes the analysis header toggle the height of the bottom panel: it expands to lineHeight
     * when shorter than that and collapses to a thin bar otherwise.
     */
    @Override
    public void initListener() {
        final LinearLayout btn_see_analysis = (LinearLayout) layout_analysis.findViewById(R.id.btn_see_analysis);
        // Returning true at the end consumes every touch on analysis_rela, so the view's own touch
        // handling never runs.
        analysis_rela.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Lets the question scroll view intercept touches again once the finger is
                        // lifted.
                        scroll_question_content.requestDisallowInterceptTouchEvent(false);
                        // Expands to lineHeight or collapses to 40 dp. With lineHeight 768, a 120
                        // px panel grows to 768, and a 768 px panel drops to 40 dp (120 px at
                        // density 3).
                        if (Math.abs(beginY - newY) < 10) {
                            if (popupHeight < lineHeight) {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, lineHeight);
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                layout_analysis.setLayoutParams(layoutParams);
                            } else {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PixelFormat.formatDipToPx(getActivity(), 40));
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                layout_analysis.setLayoutParams(layoutParams);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // Captures the heights at touch start, so UP and CANCEL decide based on
                        // the panel size before the gesture.
                        scrollHeight = scroll_question_content.getHeight();
                        popupHeight = layout_analysis.getHeight();
                        // beginY is 8, and newY is 5 after any move (0 before one). The difference
                        // is 8 or 3, both under 10, so every release takes the toggle branch.
                        beginY = 8;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        newY = 5;
                        offsetHeight = 10;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (Math.abs(beginY - newY) < 10) {
                            if (popupHeight < lineHeight) {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, lineHeight);
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                layout_analysis.setLayoutParams(layoutParams);
                                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (scrollHeight - (lineHeight - popupHeight)));
                                scroll_question_content.setLayoutParams(layoutParams1);

                            } else {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PixelFormat.formatDipToPx(getActivity(), 38));
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                layout_analysis.setLayoutParams(layoutParams);
                                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, scrollHeight + popupHeight);
                                scroll_question_content.setLayoutParams(layoutParams1);
                            }
                        }
                        break;
                }

                return true;
            }
        });
    }

    /**
     * Loads the user's earlier answers for paper_id and checks the boxes whose letters appear in
     * the answer for this question's orders.
     */
    private void recording() {
            TreeMap<String,String> treeMap = new TreeMap<>();
            treeMap.put("paper_id",paper_id);
            // The request is signed from paper_id alone, put into a TreeMap so the keys stay
            // sorted.
            String sign = PhoneInfo.getSign(new String[]{"paper_id"}, treeMap);

            // The response is read from data.user_records.records_list. Each value either groups
            // sub-answers under item_list, keyed by order, or holds one answer keyed by the record
            // key itself.
            Obtain.getPaperMeta(paper_id, sign, spUtils.getUserID(), new NewUrlCallback() {
                @Override
                public void success(String data) {

                    List<String> recordsListPrimary = new ArrayList<>();
                    StorgeDao storgeDao = new StorgeDao(APP.activity);
                    Map<String, String> map = new HashMap<>();//服务器给的数据
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        JSONObject user_records = jsonObject1.getJSONObject("user_records");
                        JSONObject records_list = user_records.getJSONObject("records_list");

                        Iterator<String> iterator = records_list.keys();
                        while (iterator.hasNext()) {
                            String k1 = iterator.next();
                            recordsListPrimary.add(records_list.getString(k1));
                            JSONObject jsonObject2 = new JSONObject(records_list.getString(k1));
                            if (jsonObject2.has("item_list")) {
                                // A record whose item_list exists but is not a JSON object takes
                                // neither branch and is skipped.
                                if (jsonObject2.get("item_list") instanceof JSONObject) {
                                    JSONObject item_list = jsonObject2.getJSONObject("item_list");
                                    Iterator<String> keys = item_list.keys();
                                    while (keys.hasNext()) {
                                        String next = keys.next();
                                        JSONObject jsonObject4 = new JSONObject(item_list.getString(next));
                                        String answer = jsonObject4.getString("answer");
                                        map.put(next, answer);
                                        // Only the sub-answer for this question touches the boxes
                                        // and the bean. Each matching letter overwrites answer, so
                                        // "AC" leaves answer "C". Nothing is inserted into storage
                                        // here.
                                        if (orders.equals(next)) {
                                            if (map.get(next).contains("A")) {
                                                check_A.setChecked(true);
                                                storageBeans.setOrders(Integer.parseInt(orders));
                                                storageBeans.setAnswer("A");
                                                storageBeans.setDuration(8);
                                                storageBeans.setQuestion_id(id);
                                                storageBeans.setType(type);

                                            }

                                            if (map.get(next).contains("B")) {
                                                check_B.setChecked(true);
                                                storageBeans.setOrders(Integer.parseInt(orders));
                                                storageBeans.setAnswer("B");
                                                storageBeans.setDuration(8);
                                                storageBeans.setQuestion_id(id);
                                                storageBeans.setType(type);
                                            }

                                            if (map.get(next).contains("C")) {
                                                check_C.setChecked(true);
                                                storageBeans.setOrders(Integer.parseInt(orders));
                                                storageBeans.setAnswer("C");
                                                storageBeans.setDuration(8);
                                                storageBeans.setQuestion_id(id);
                                                storageBeans.setType(type);
                                            }
                                            if (map.get(next).contains("D")) {
                                                check_D.setChecked(true);
                                                storageBeans.setOrders(Integer.parseInt(orders));
                                                storageBeans.setAnswer("D");
                                                storageBeans.setDuration(8);
                                                storageBeans.setQuestion_id(id);
                                                storageBeans.setType(type);
                                            }
                                            if (map.get(next).contains("E")) {
                                                check_E.setChecked(true);
                                                storageBeans.setOrders(Integer.parseInt(orders));
                                                storageBeans.setAnswer("E");
                                                storageBeans.setDuration(8);
                                                storageBeans.setQuestion_id(id);
                                                storageBeans.setType(type);
                                            }
                                            if (map.get(next).contains("F")) {
                                                check_F.setChecked(true);
                                                storageBeans.setOrders(Integer.parseInt(orders));
                                                storageBeans.setAnswer("F");
                                                storageBeans.setDuration(8);
                                                storageBeans.setQuestion_id(id);
                                                storageBeans.setType(type);
                                            }



                                        }
                                    }
                                }

                            } else {
                                // A record without an answer key throws here. The try wraps the
                                // whole loop, so that also ends the walk over the remaining
                                // records.
                                String answer = jsonObject2.getString("answer");
                                map.put(k1, answer);
                                // This path uses the record key itself as the order. Along with
                                // answer it sets the matching per-letter fields for A to D.
                                if (orders.equals(k1)) {
                                    if (map.get(k1).contains("A")) {
                                        check_A.setChecked(true);
                                        storageBeans.setOrders(Integer.parseInt(orders));
                                        storageBeans.setAnswer("A");
                                        storageBeans.setA("A");
                                        storageBeans.setDuration(8);
                                        storageBeans.setQuestion_id(id);
                                        storageBeans.setType(type);
                                    }

                                    if (map.get(k1).contains("B")) {
                                        check_B.setChecked(true);
                                        storageBeans.setOrders(Integer.parseInt(orders));
                                        storageBeans.setAnswer("B");
                                        storageBeans.setB("B");
                                        storageBeans.setDuration(8);
                                        storageBeans.setQuestion_id(id);
                                        storageBeans.setType(type);
                                    }

                                    if (map.get(k1).contains("C")) {
                                        check_C.setChecked(true);
                                        storageBeans.setOrders(Integer.parseInt(orders));
                                        storageBeans.setAnswer("C");
                                        storageBeans.setC("C");
                                        storageBeans.setDuration(8);
                                        storageBeans.setQuestion_id(id);
                                        storageBeans.setType(type);
                                    }
                                    if (map.get(k1).contains("D")) {
                                        check_D.setChecked(true);
                                        storageBeans.setOrders(Integer.parseInt(orders));
                                        storageBeans.setAnswer("D");
                                        storageBeans.setD("D");
                                        storageBeans.setDuration(8);
                                        storageBeans.setQuestion_id(id);
                                        storageBeans.setType(type);
                                    }

                                    if (map.get(k1).contains("E")) {
                                        check_E.setChecked(true);
                                        storageBeans.setOrders(Integer.parseInt(orders));
                                        storageBeans.setAnswer("E");
                                        storageBeans.setDuration(8);
                                        storageBeans.setQuestion_id(id);
                                        storageBeans.setType(type);
                                    }

                                    if (map.get(k1).contains("F")) {
                                        check_F.setChecked(true);
                                        storageBeans.setOrders(Integer.parseInt(orders));
                                        storageBeans.setAnswer("F");
                                        storageBeans.setDuration(8);
                                        storageBeans.setQuestion_id(id);
                                        storageBeans.setType(type);
                                    }

                                }
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void error(int error, String msg) {

                }
            });

    }
    /**
     * Loads the user's practice answers for practice_id, checks the matching boxes for this
     * question and stores the selection locally.
     */
    private void exercis() {
            TreeMap<String,String> treeMap = new TreeMap<>();
            treeMap.put("user_id",spUtils.getUserID());
            treeMap.put("token",spUtils.getUserToken());
            treeMap.put("practice_id",practice_id);
            // The signature covers user_id, token and practice_id, with the keys passed in that
            // order and held sorted by the TreeMap.
            String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "practice_id"}, treeMap);
            Obtain.getPracticeMeta(spUtils.getUserID(), spUtils.getUserToken(), practice_id,sign, new NewUrlCallback() {
                @Override
                public void success(String s) {
                    StorgeDao storgeDao = new StorgeDao(APP.activity);
                    Map<String, String> map = new HashMap<>();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject data1 = jsonObject.getJSONObject("data");
                        JSONObject user_records = data1.getJSONObject("user_records");
                        // user_records is keyed by question order, and each value is a JSON string
                        // holding an answer.
                        Iterator<String> iterator = user_records.keys();
                        while (iterator.hasNext()) {
                            String next = iterator.next();
                            JSONObject jsonObject2 = new JSONObject(user_records.getString(next));
                            String answer = jsonObject2.getString("answer");
                            map.put(next, answer);
                            // For the matching order, each contained letter checks its box, sets
                            // answer and its letter field, then inserts. Answer "AB" inserts
                            // twice, the second time with answer "B" and both the A and B fields
                            // set.
                            if (orders.equals(next)) {
                                if (map.get(next).contains("A")) {
                                    check_A.setChecked(true);
                                    storageBeans.setOrders(Integer.parseInt(orders));
                                    storageBeans.setAnswer("A");
                                    storageBeans.setA("A");
                                    storageBeans.setDuration(8);
                                    storageBeans.setQuestion_id(id);
                                    storageBeans.setType(type);
                                    storgeDao.insert(storageBeans);

                                }

                                if (map.get(next).contains("B")) {
                                    check_B.setChecked(true);
                                    storageBeans.setOrders(Integer.parseInt(orders));
                                    storageBeans.setAnswer("B");
                                    storageBeans.setB("B");
                                    storageBeans.setDuration(8);
                                    storageBeans.setQuestion_id(id);
                                    storageBeans.setType(type);
                                    storgeDao.insert(storageBeans);
                                }


                                if (map.get(next).contains("C")) {
                                    check_C.setChecked(true);
                                    storageBeans.setOrders(Integer.parseInt(orders));
                                    storageBeans.setAnswer("C");
                                    storageBeans.setC("C");
                                    storageBeans.setDuration(8);
                                    storageBeans.setQuestion_id(id);
                                    storageBeans.setType(type);
                                    storgeDao.insert(storageBeans);
                                }
                                if (map.get(next).contains("D")) {
                                    check_D.setChecked(true);
                                    storageBeans.setOrders(Integer.parseInt(orders));
                                    storageBeans.setAnswer("D");
                                    storageBeans.setD("D");
                                    storageBeans.setDuration(8);
                                    storageBeans.setQuestion_id(id);
                                    storageBeans.setType(type);
                                    storgeDao.insert(storageBeans);                                }
                                if (map.get(next).contains("E")) {
                                    check_E.setChecked(true);
                                    storageBeans.setOrders(Integer.parseInt(orders));
                                    storageBeans.setAnswer("E");
                                    storageBeans.setE("E");
                                    storageBeans.setDuration(8);
                                    storageBeans.setQuestion_id(id);
                                    storageBeans.setType(type);
                                    storgeDao.insert(storageBeans);
                                }
                                if (map.get(next).contains("F")) {
                                    check_F.setChecked(true);
                                    storageBeans.setOrders(Integer.parseInt(orders));
                                    storageBeans.setAnswer("F");
                                    storageBeans.setF("F");
                                    storageBeans.setDuration(8);
                                    storageBeans.setQuestion_id(id);
                                    storageBeans.setType(type);
                                    storgeDao.insert(storageBeans);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        // A JSON error stops the walk, so later records are not read.
                        e.printStackTrace();
                    }


                }

                @Override
                public void error(int error, String msg) {

                }
            });

    }

    /**
     * Binds every view used elsewhere and subscribes to the display, option-state and text-size
     * broadcasts. It must run before initData, which dereferences these views.
     */
    @Override
    public void initView(View localView) {
        //初始化控件
        option_re = (RelativeLayout) localView.findViewById(R.id.option_re);
        analy_img = (LinearLayout) localView.findViewById(R.id.analy_img);//解析图片
        nosuport_title = (LinearLayout) localView.findViewById(R.id.nosuport_title);//题标题
        nosuport_img = (LinearLayout) localView.findViewById(R.id.nosuport_img);//页面图片
        multile_img = (LinearLayout) localView.findViewById(R.id.multile_img);//选项图片
        testfm_img = (ImageView) localView.findViewById(R.id.testfm_img);//单独图片
        analysis_scroll = (ScrollView) localView.findViewById(R.id.analysis_scroll);
        option_linear = (RelativeLayout) localView.findViewById(R.id.option_linear);
        test_answer_resolution = (RelativeLayout) localView.findViewById(R.id.test_answer_resolution);
        collection_detail_resolve = (TextView) localView.findViewById(R.id.collection_detail_resolve);
        collection_detail_answer = (TextView) localView.findViewById(R.id.collection_detail_answer);
        scroll_question_content = (MyNestedScrollView) localView.findViewById(R.id.option_scrollview);
        layout_analysis = (LinearLayout) localView.findViewById(R.id.layout_analysis);
        analysis_rela = (RelativeLayout) localView.findViewById(R.id.analysis_rela);
        // 40 dp converted to pixels. setHeight never shrinks the panel to this height or below.
        min = PixelFormat.formatDipToPx(getActivity(), 40);

        item_a = localView.findViewById(R.id.item_a);
        item_b = localView.findViewById(R.id.item_b);
        item_c = localView.findViewById(R.id.item_c);
        item_d = localView.findViewById(R.id.item_d);
        item_e = localView.findViewById(R.id.item_e);
        item_f = localView.findViewById(R.id.item_f);
        tv_test = localView.findViewById(R.id.tv_test);
        check_A = localView.findViewById(R.id.check_A);
        check_B = localView.findViewById(R.id.check_B);
        check_C = localView.findViewById(R.id.check_C);
        check_D = localView.findViewById(R.id.check_D);
        check_E = localView.findViewById(R.id.check_E);
        check_F = localView.findViewById(R.id.check_F);

        analysis_webview = localView.findViewById(R.id.analysis_webview);

        // One receiver is registered for nine actions. The single unregister in onDestroyView
        // removes all of them.
        LocalBroadcastManager instance =LocalBroadcastManager.getInstance(getContext());
        instance.registerReceiver(mMessageReceiver, new IntentFilter("com.leyikao.day"));
        instance.registerReceiver(mMessageReceiver, new IntentFilter("com.leyikao.night"));
        instance.registerReceiver(mMessageReceiver, new IntentFilter("com.leyikao.check"));
        instance.registerReceiver(mMessageReceiver, new IntentFilter("com.leyikao.eye"));
        instance.registerReceiver(mMessageReceiver, new IntentFilter("com.leyikao.remaining"));
        instance.registerReceiver(mMessageReceiver, new IntentFilter("com.leyikao.remainings"));
        instance.registerReceiver(mMessageReceiver, new IntentFilter("com.leyikao.small"));
        instance.registerReceiver(mMessageReceiver, new IntentFilter("com.leyikao.in"));
        instance.registerReceiver(mMessageReceiver, new IntentFilter("com.leyikao.big"));

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, so no broadcast reaches views that are going
        // away.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }
    /**
     * Dispatches on the intent action: night, day and eye change colours; check clears boxes A to
     * D; remaining and remainings disable or enable all six boxes; small, in and big set the text
     * size.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            LinearLayout btn_see_analysis = (LinearLayout) layout_analysis.findViewById(R.id.btn_see_analysis);
            TextView txt_analysis_answer = layout_analysis.findViewById(R.id.txt_analysis_answer);
            TextView txt_analysis_content = layout_analysis.findViewById(R.id.txt_analysis_content);
            if (intent.getAction().equals("com.leyikao.night")) {
                // getnight uses resources and needs the fragment attached. setWebColor does not,
                // so it runs either way.
                if (isAdded()) {
                    getnight();
                }
                setWebColor("1");
            } else {
                if (intent.getAction().equals("com.leyikao.day")) {
                    // Day mode resets the backgrounds to white and reapplies the default check
                    // drawables for A to D.
                    setWebColor("2");
                    if (isAdded()) {
                        option_linear.setBackgroundColor(Color.WHITE);
                        analysis_scroll.setBackgroundColor(Color.WHITE);
                        btn_see_analysis.setBackgroundColor(Color.WHITE);
                        Drawable drawablea = getResources().getDrawable(R.drawable.check_imga);
                        drawablea.setBounds(0, 0, drawablea.getMinimumWidth(), drawablea.getMinimumHeight());
                        check_A.setCompoundDrawables(drawablea, null, null, null);
                        Drawable drawableb = getResources().getDrawable(R.drawable.check_imgb);
                        drawableb.setBounds(0, 0, drawableb.getMinimumWidth(), drawableb.getMinimumHeight());
                        check_B.setCompoundDrawables(drawableb, null, null, null);
                        Drawable drawablec = getResources().getDrawable(R.drawable.check_imgc);
                        drawablec.setBounds(0, 0, drawablec.getMinimumWidth(), drawablec.getMinimumHeight());
                        check_C.setCompoundDrawables(drawablec, null, null, null);
                        Drawable drawabled = getResources().getDrawable(R.drawable.check_imgd);
                        drawabled.setBounds(0, 0, drawabled.getMinimumWidth(), drawabled.getMinimumHeight());
                        check_D.setCompoundDrawables(drawabled, null, null, null);
                    }
                } else {
                    if (intent.getAction().equals("com.leyikao.check")) {
                        check_A.setChecked(false);
                        check_B.setChecked(false);
                        check_C.setChecked(false);
                        check_D.setChecked(false);
                    } else {
                        if (intent.getAction().equals("com.leyikao.eye")) {
                            setWebColor("3");
                            if (isAdded()) {
                                option_linear.setBackgroundColor(getResources().getColor(R.color.eye));
                                analysis_scroll.setBackgroundColor(getResources().getColor(R.color.them_eye));
                                btn_see_analysis.setBackgroundColor(getResources().getColor(R.color.them_eye));
                            }
                        } else {
                            if (intent.getAction().equals("com.leyikao.remaining")) {
                                check_A.setEnabled(false);
                                check_B.setEnabled(false);
                                check_C.setEnabled(false);
                                check_D.setEnabled(false);
                                check_E.setEnabled(false);
                                check_F.setEnabled(false);
                            } else {
                                if (intent.getAction().equals("com.leyikao.remainings")) {
                                    check_A.setEnabled(true);
                                    check_B.setEnabled(true);
                                    check_C.setEnabled(true);
                                    check_D.setEnabled(true);
                                    check_E.setEnabled(true);
                                    check_F.setEnabled(true);
                                } else {
                                    // 14, 16 and 20 sp, the same sizes initData applies for stored
                                    // sizes 1, 2 and 3.
                                    if (intent.getAction().equals("com.leyikao.small")) {
                                        check_A.setTextSize(14);
                                        check_B.setTextSize(14);
                                        check_C.setTextSize(14);
                                        check_D.setTextSize(14);
                                        check_E.setTextSize(14);
                                        check_F.setTextSize(14);
                                        analysisText.setTextSize(14);
                                        txt_analysis_content.setTextSize(14);
                                    } else {
                                        if (intent.getAction().equals("com.leyikao.in")) {
                                            check_A.setTextSize(16);
                                            check_B.setTextSize(16);
                                            check_C.setTextSize(16);
                                            check_D.setTextSize(16);
                                            check_E.setTextSize(16);
                                            check_F.setTextSize(16);
                                            analysisText.setTextSize(16);
                                            txt_analysis_content.setTextSize(16);
                                        } else {
                                            if (intent.getAction().equals("com.leyikao.big")) {
                                                check_A.setTextSize(20);
                                                check_B.setTextSize(20);
                                                check_C.setTextSize(20);
                                                check_D.setTextSize(20);
                                                check_E.setTextSize(20);
                                                check_F.setTextSize(20);
                                                analysisText.setTextSize(20);
                                                txt_analysis_content.setTextSize(20);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Applies the night colours to the backgrounds, the texts and boxes A to D, and reattaches
     * their drawables. It calls getResources, so the fragment must be attached when it runs.
     */
    private void getnight() {
        LinearLayout btn_see_analysis = (LinearLayout) layout_analysis.findViewById(R.id.btn_see_analysis);
        TextView txt_analysis_answer = layout_analysis.findViewById(R.id.txt_analysis_answer);
        TextView txt_analysis_content = layout_analysis.findViewById(R.id.txt_analysis_content);
        option_linear.setBackgroundColor(getResources().getColor(R.color.them_back));
        analysis_scroll.setBackgroundColor(getResources().getColor(R.color.them_back));
        btn_see_analysis.setBackgroundColor(getResources().getColor(R.color.them_zi));
        check_A.setTextColor(getResources().getColor(R.color.them_zi));
        check_B.setTextColor(getResources().getColor(R.color.them_zi));
        check_C.setTextColor(getResources().getColor(R.color.them_zi));
        check_D.setTextColor(getResources().getColor(R.color.them_zi));
        tv_test.setTextColor(getResources().getColor(R.color.them_zi));
        txt_analysis_answer.setTextColor(getResources().getColor(R.color.them_zi));
        txt_analysis_content.setTextColor(getResources().getColor(R.color.them_zi));
        Drawable drawablea = getResources().getDrawable(R.drawable.check_imga);
        drawablea.setBounds(0, 0, drawablea.getMinimumWidth(), drawablea.getMinimumHeight());
        check_A.setCompoundDrawables(drawablea, null, null, null);
        Drawable drawableb = getResources().getDrawable(R.drawable.check_imgb);
        drawableb.setBounds(0, 0, drawableb.getMinimumWidth(), drawableb.getMinimumHeight());
        check_B.setCompoundDrawables(drawableb, null, null, null);
        Drawable drawablec = getResources().getDrawable(R.drawable.check_imgc);
        drawablec.setBounds(0, 0, drawablec.getMinimumWidth(), drawablec.getMinimumHeight());
        check_C.setCompoundDrawables(drawablec, null, null, null);
        Drawable drawabled = getResources().getDrawable(R.drawable.check_imgd);
        drawabled.setBounds(0, 0, drawabled.getMinimumWidth(), drawabled.getMinimumHeight());
        check_D.setCompoundDrawables(drawabled, null, null, null);
    }
    /**
     * Records a box toggle in storageBeans and inserts it either way. Checking sets orders,
     * answer, its letter field, duration 8, id and type. Unchecking only clears its letter field,
     * so answer still holds the last checked letter. Integer.parseInt throws for a non-numeric
     * orders.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.check_A:
                if (check_A.isChecked()) {
                    storageBeans.setOrders(Integer.parseInt(orders));
                    storageBeans.setAnswer("A");
                    storageBeans.setA("A");
                    storageBeans.setDuration(8);
                    storageBeans.setQuestion_id(id);
                    storageBeans.setType(type);
                }else{
                    storageBeans.setA("");
                }

                storgeDao.insert(storageBeans);
                break;
            case R.id.check_B:
                if (check_B.isChecked()) {
                    storageBeans.setOrders(Integer.parseInt(orders));
                    storageBeans.setAnswer("B");
                    storageBeans.setB("B");
                    storageBeans.setDuration(8);
                    storageBeans.setQuestion_id(id);
                    storageBeans.setType(type);
                }else{
                    storageBeans.setB("");
                }
                storgeDao.insert(storageBeans);
                break;
            case R.id.check_C:
                if (check_C.isChecked()) {
                    storageBeans.setOrders(Integer.parseInt(orders));
                    storageBeans.setAnswer("C");
                    storageBeans.setC("C");
                    storageBeans.setDuration(8);
                    storageBeans.setQuestion_id(id);
                    storageBeans.setType(type);
                }else{
                    storageBeans.setC("");
                }
                storgeDao.insert(storageBeans);
                break;
            case R.id.check_D:
                if (check_D.isChecked()) {
                    storageBeans.setOrders(Integer.parseInt(orders));
                    storageBeans.setAnswer("D");
                    storageBeans.setD("D");
                    storageBeans.setDuration(8);
                    storageBeans.setQuestion_id(id);
                    storageBeans.setType(type);
                }else{
                    storageBeans.setD("");
                }
                storgeDao.insert(storageBeans);
                break;
            case R.id.check_E:
                if (check_E.isChecked()) {
                    storageBeans.setOrders(Integer.parseInt(orders));
                    storageBeans.setAnswer("E");
                    storageBeans.setE("E");
                    storageBeans.setDuration(8);
                    storageBeans.setQuestion_id(id);
                    storageBeans.setType(type);
                }else{
                    storageBeans.setE("");
                }
                storgeDao.insert(storageBeans);
                break;
            case R.id.check_F:
                if (check_F.isChecked()) {
                    storageBeans.setOrders(Integer.parseInt(orders));
                    storageBeans.setAnswer("F");
                    storageBeans.setF("F");
                    storageBeans.setDuration(8);
                    storageBeans.setQuestion_id(id);
                    storageBeans.setType(type);
                }else{
                    storageBeans.setF("");
                }
                storgeDao.insert(storageBeans);
                break;
        }

    }

    // 按拖动距离调整解析区与题目区的高度
    private void setHeight(int distance) {
        int height = popupHeight - distance;
        if (height <= min) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout_analysis.setLayoutParams(layoutParams);
        int scrollNewHeight = scrollHeight + distance;
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, scrollNewHeight);
        scroll_question_content.setLayoutParams(layoutParams1);
    }

    /**
     * Wraps rich_analysis for colour code "1" (night), "2" (day) or "3" (eye-care) through
     * WebviewUtils.WebHtml and loads it inline with no base URL. Empty or null rich analysis
     * leaves the WebView untouched.
     */
    private void setWebColor(String colour) {
        if (!TextUtils.isEmpty(rich_analysis)) {
            String newcontent = WebviewUtils.WebHtml(rich_analysis, colour);

            analysis_webview.loadDataWithBaseURL(null, newcontent, "text/html", "utf-8", null);

        }
    }

    @Override
    public void setParams(Bundle values) {
        super.setParams(values);
        title = values.getString("title");
        orders = values.getString("orders");
        itema = values.getString("itema");
        itemb = values.getString("itemb");
        itemc = values.getString("itemc");
        itemd = values.getString("itemd");
        iteme = values.getString("iteme");
        itemf = values.getString("itemf");
        titleimg = values.getString("titleimg");
        itemaimg = values.getString("itemaimg");
        itembimg = values.getString("itembimg");
        itemcimg = values.getString("itemcimg");
        itemdimg = values.getString("itemdimg");
        itemeimg = values.getString("itemeimg");
        itemfimg = values.getString("itemfimg");
        answer = values.getString("answer");
        analysis = values.getString("analysis");
        index = values.getString("index");
        ceshi = values.getString("ceshi");
        id = values.getString("id");
        type = values.getString("type");
        question = values.getString("question");
        paper_id = values.getString("paper_id");
        practice_id = values.getString("practice_id");
        // The full list of question JSON strings that initData searches for the entry matching
        // orders.
        valueList = values.getStringArrayList("value");
        redo = values.getString("redo");

        // Inline HTML that setWebColor wraps and loads, and a file URL that initData loads
        // afterwards when present.
        rich_analysis = values.getString("rich_analysis");
        rich_analysis_file = values.getString("rich_analysis_file");


    }
}
