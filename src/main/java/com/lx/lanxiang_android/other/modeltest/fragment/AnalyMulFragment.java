/*
 * Shows the review page for one multiple-choice question from a finished test. setParams copies
 * the Bundle into fields, initView looks up the views and registers a local broadcast receiver for
 * theme and text-size actions, initData builds the question text, analysis text and images, option
 * labels and the correct-rate line, and loadData marks the correct options and the user's chosen
 * options with icons. Theme and size are read from SPUtils once in initData and can later change
 * through mMessageReceiver, which onDestroyView unregisters. initData and loadData read orders,
 * type, answer and answerlist without null checks, and initData uses views found in initView, so
 * setParams and initView must both run before them. Shared state comes from static fields:
 * ReportActivity.keylist and globlist for statistics, and QuestionActivity.answerMap for the
 * correct answers.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athbase.baseview.NestedViewPager;
import com.lx.lanxiang_android.athtools.utils.QuestionUtils;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;
import com.lx.lanxiang_android.other.modeltest.activity.ReportActivity;
import com.lx.lanxiang_android.other.modeltest.beans.AnalyzeBeans;
import com.lx.lanxiang_android.other.modeltest.beans.GlobListBeans;
import com.lx.lanxiang_android.other.modeltest.beans.ImgBeans;
import com.lx.lanxiang_android.other.modeltest.beans.TitleBeans;
import com.lx.lanxiang_android.other.modeltest.view.WebviewUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view field is null until initView runs, and questionText stays null until initData creates
 * it.
 */
public class AnalyMulFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created in initData rather than found in initView, so it is null until initData has run. The
     * size branches of mMessageReceiver call setTextSize on it directly, so they depend on
     * initData having run first.
     */
    public TextView questionText;
    private LinearLayout analy_title;
    private LinearLayout analy_img;
    private String TAG = "AnalyzeFragment";
    /**
     * Filled by setParams from Bundle keys of the same names. A null option text (itema to itemf)
     * makes initData hide that option's CheckBox. answer holds the correct option letters, which
     * loadData searches for A to F with contains, so both "AC" and "A,C" mark options A and C.
     */
    private String title, orders, itema, itemb, itemc, itemd, iteme, itemf, itemaimg, itembimg, itemcimg, itemdimg, itemeimg, itemfimg, answer;
    private String analysis;
    private String type;
    private String id;
    /**
     * JSON strings, each expected to carry "orders", an "analysis" array and a "title" array.
     * initData reads only the entries whose "orders" equals this fragment's orders, and skips the
     * whole block when the list is null.
     */
    public ArrayList<String> values;
    private String index;
    /**
     * Set by setParams from the "globlist" key. initData declares a local of the same name bound
     * to ReportActivity.globlist, and the statistics are read from that local.
     */
    private ArrayList<String> globlist;
    private TextView analyze_num, analyze_easy_wrong;
    private TextView tv_test;
    private TextView item_a;
    private TextView item_b;
    private TextView item_c;
    private TextView item_d;
    private CheckBox check_A;
    private CheckBox check_B;
    private CheckBox check_C;
    private CheckBox check_D;
    private CheckBox check_E;
    private CheckBox check_F;
    private ImageView analyze_item_a;
    private ImageView analyze_item_b;
    private ImageView analyze_item_c;
    private ImageView analyze_item_d;
    private ImageView analyze_item_e;
    private ImageView analyze_item_f;
    private TextView analyze_resolve;
    private TextView analyze_answer;
    private TextView option_orders;
    private RelativeLayout anzlyze_option;
    private TextView analyze_right;
    private TextView analyze_answered;
    private TextView analyze_wrong;
    private WebView analysis_webview;
    /**
     * JSON strings describing the user's answers. An entry either holds an "item_list" object
     * whose values are answer records, or is itself one answer record. loadData uses only records
     * whose orders match this question.
     */
    private ArrayList<String> answerlist;
    private TextView fragment_analyze_answer;
    private NestedViewPager fragment_analyze_viewpage;
    /**
     * HTML for the analysis. When it is non-empty the WebView shows it and the plain analysis
     * TextView is not added; when it is null or empty the WebView is hidden.
     */
    private String rich_analysis;

    /**
     * Layout inflated by BaseFragment; every id looked up in initView must exist in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_analymul;
    }

    /**
     * Created in initData and read once there for the stored theme mode and text size.
     */
    private SPUtils spUtils;
    private TextView textViews;
    private LinearLayout nosuport_img;
    private LinearLayout nosuport_title;
    private String rich_analysis_file;


    /**
     * Left empty; all view setup happens in initView and initData.
     */
    @Override
    public void prepareView() {

    }

    /**
     * Builds everything except the answer marks. The steps run in this order: apply the stored
     * theme, parse the matching entries of values into title text, analysis text and image views,
     * fill the option boxes, read the correct-rate statistics, apply the stored text size, then
     * configure the WebView. Parsing errors in one entry are caught and only skip the rest of that
     * entry, but a null orders, type or static list fails the whole method.
     */
    @Override
    public void initData() {
        spUtils = new SPUtils(getContext());
        // Mode 1 is matched by the night broadcast, 2 by day and 3 by eye, as the same colours and
        // setWebColor codes are used in mMessageReceiver. size 1, 2 and 3 map to 14, 16 and 20 sp
        // further down.
        int getmode = spUtils.getmode();
        int size = spUtils.getSize();
        if (getmode == 1) {
            setWebColor("1");
            // getResources throws IllegalStateException when the fragment is not attached, so the
            // colour changes are skipped in that case; setWebColor above does not need resources
            // and runs either way.
            if (isAdded()){
                anzlyze_option.setBackgroundColor(getResources().getColor(R.color.them_back));
                analyze_resolve.setTextColor(getResources().getColor(R.color.them_zi));
                item_a.setTextColor(getResources().getColor(R.color.them_zi));
                item_b.setTextColor(getResources().getColor(R.color.them_zi));
                item_c.setTextColor(getResources().getColor(R.color.them_zi));
                item_d.setTextColor(getResources().getColor(R.color.them_zi));
                tv_test.setTextColor(getResources().getColor(R.color.them_zi));
                analyze_right.setBackgroundColor(getResources().getColor(R.color.them_right));
                analyze_answer.setBackgroundColor(getResources().getColor(R.color.them_right));
                analyze_answered.setBackgroundColor(getResources().getColor(R.color.them_right));
                analyze_num.setBackgroundColor(getResources().getColor(R.color.them_right));
                analyze_wrong.setBackgroundColor(getResources().getColor(R.color.them_right));
                analyze_easy_wrong.setBackgroundColor(getResources().getColor(R.color.them_right));

            }
        } else if (getmode == 2) {
            // Mode 2 only resets the option area to white; the label backgrounds keep the layout's
            // colours, unlike the day branch of mMessageReceiver, which also sets them.
            setWebColor("2");
            if (isAdded()){
                anzlyze_option.setBackgroundColor(Color.WHITE);
            }
        } else if (getmode == 3) {
            setWebColor("3");
            if (isAdded()){
                anzlyze_option.setBackgroundColor(getResources().getColor(R.color.eye));
                analyze_right.setBackgroundColor(getResources().getColor(R.color.them_eye));
                analyze_answer.setBackgroundColor(getResources().getColor(R.color.them_eye));
                analyze_answered.setBackgroundColor(getResources().getColor(R.color.them_eye));
                analyze_num.setBackgroundColor(getResources().getColor(R.color.them_eye));
                analyze_wrong.setBackgroundColor(getResources().getColor(R.color.them_eye));
                analyze_easy_wrong.setBackgroundColor(getResources().getColor(R.color.them_eye));

            }
        }
        // content1 collects the title pieces, content collects the analysis text pieces, and src
        // collects image URLs in the order they appear in the analysis array.
        List<String> src1 = new ArrayList<>();
        List<String> content1 = new ArrayList<>();
        List<String> src = new ArrayList<>();
        List<String> content = new ArrayList<>();
        if (values != null) {
            for (int i = 0; i < values.size(); i++) {
                try {
                    JSONObject jsonObject = new JSONObject(values.get(i));
                    // getString throws JSONException when "orders" is missing; the catch below
                    // then skips this entry and the loop moves on to the next one.
                    String orders1 = jsonObject.getString("orders");

                    // orders comes from setParams and must be non-null, otherwise this call throws
                    // NullPointerException, which the JSONException catch does not handle.
                    if (orders.equals(orders1)) {
                        JSONArray analysis = jsonObject.getJSONArray("analysis");

                        for (int j = 0; j < analysis.length(); j++) {
                            // An element can carry "content", "src" or both; each key is checked
                            // separately, so an element with both adds text and an image.
                            JSONObject object = (JSONObject) analysis.get(j);
                            if (object.has("content")) {
                                // fastjson maps the element onto TitleBeans; only its content
                                // string is kept, to be joined into one analysis string later.
                                TitleBeans titleBeans = JSON.parseObject(object.toString(), TitleBeans.class);
                                String content2 = titleBeans.getContent();
                                content.add(content2);
                            }

                            if (object.has("src")) {
                                ImgBeans imgBeans = JSON.parseObject(object.toString(), ImgBeans.class);
                                String imgsrc = imgBeans.getSrc();
                                // The URL is appended before loading, so the list's last element
                                // is always the image being built in this pass.
                                src.add(imgsrc);
                                //加载图片
                                ImageView imageView = new ImageView(getContext());
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                imageView.setLayoutParams(layoutParams);

                                // Both branches load the URL that was just added: when the list
                                // has one element, index 0 is that element, and otherwise size
                                // minus one is. For the third image, size is 3 and index 2 is
                                // loaded.
                                if (src.size() > 1) {
                                    Glide.with(getContext())
                                            .load(src.get(src.size() - 1))
                                            .into(imageView);
                                } else {
                                    Glide.with(getContext())
                                            .load(src.get(0))
                                            .into(imageView);
                                }
                                // Images are stacked in analy_img in the order of the analysis
                                // array, below any text.
                                analy_img.addView(imageView);


                                // Each image gets its own dialog holding a PhotoView that loads
                                // the same URL, so tapping opens a zoomable full-size copy.
                                View dialog1 = LayoutInflater.from(getContext()).inflate(R.layout.big_img, null);
                                PhotoView big_imgs = (PhotoView) dialog1.findViewById(R.id.big_imgs);
                                AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(dialog1).create();

                                if (src.size() > 1) {
                                    Glide.with(getContext())
                                            .load(src.get(src.size() - 1))
                                            .into(big_imgs);
                                } else {
                                    Glide.with(getContext())
                                            .load(src.get(0))
                                            .into(big_imgs);
                                }


                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The black background and the full-window size are
                                        // applied on every tap, right after show().
                                        dialog.show();
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
                                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.MATCH_PARENT);
                                    }
                                });

                                big_imgs.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Tapping the enlarged image closes its dialog.
                                        dialog.dismiss();
                                    }
                                });
                            }

                        }


                        // getJSONArray throws JSONException when "title" is missing, which skips
                        // the title for this entry but keeps the analysis already gathered.
                        JSONArray src1_content = jsonObject.getJSONArray("title");
                        for (int j = 0; j < src1_content.length(); j++) {
                            JSONObject object = (JSONObject) src1_content.get(j);
                            // QuestionUtils turns each title element into strings that are
                            // appended in order and later joined into one HTML string.
                            List<String> questionInfo = QuestionUtils.getInstence().getQuestionInfo(object);

                            content1.addAll(questionInfo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }
        //分析标题
        String content3 = "";
        // Joins the title pieces with no separator; when nothing matched, content3 stays empty and
        // the TextView shows only what getHtmlDetatilInfo builds from the question type.
        for (int i = 0; i < content1.size(); i++) {
            content3 += content1.get(i);
        }
        // A new TextView is created and added on every initData call, so each call appends another
        // title view to nosuport_title.
        questionText = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        questionText.setLayoutParams(layoutParams1);
        questionText.setTextSize(16);
        questionText.setTextColor(getResources().getColor(R.color.them_zi));
        // The type label from getQuestionType is passed together with the joined title into
        // getHtmlDetatilInfo, which also receives the target TextView and returns the Spanned text
        // to show.
        String questionType = QuestionUtils.getInstence().getQuestionType(orders, type, "");
        Spanned htmlDetatilInfo = QuestionUtils.getInstence().getHtmlDetatilInfo(questionType, content3, questionText);
        questionText.setText(htmlDetatilInfo);
        nosuport_title.addView(questionText);

        //分析内容
        String content4 = "";
        // Joins the analysis text pieces with no separator; when there were none the label is
        // empty.
        for (int i = 0; i < content.size(); i++) {
            content4 += content.get(i);
        }


        textViews = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textViews.setLayoutParams(layoutParams2);
        textViews.setTextSize(16);
        textViews.setTextColor(getResources().getColor(R.color.them_zi));
        // Every value of type sets the same plain joined text; type must be non-null, otherwise
        // equals throws.
        if (type.equals("1")) {
            textViews.setText(content4);
        } else if (type.equals("2")) {
            textViews.setText(content4);

        } else {
            textViews.setText(content4);
        }


        // The plain analysis label is shown only when there is no rich HTML analysis, so only one
        // of the two forms appears.
        if (TextUtils.isEmpty(rich_analysis)) {
            analy_title.addView(textViews);
        }

        if (TextUtils.isEmpty(rich_analysis)) {
            analysis_webview.setVisibility(View.GONE);
        } else {
            analysis_webview.setVisibility(View.VISIBLE);
        }

        View dialog1 = LayoutInflater.from(getContext()).inflate(R.layout.big_img, null);
        PhotoView big_imgs = (PhotoView) dialog1.findViewById(R.id.big_imgs);
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(dialog1).create();

        //加载选项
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

        // This runs after the null checks, so it sets the final visibility of C and D: type "3"
        // hides them and their labels, and any other type makes them visible again even when itemc
        // or itemd was null.
        if (type.equals("3")) {
            check_C.setVisibility(View.GONE);
            check_D.setVisibility(View.GONE);
            item_c.setVisibility(View.GONE);
            item_d.setVisibility(View.GONE);
        } else {
            item_c.setVisibility(View.VISIBLE);
            item_d.setVisibility(View.VISIBLE);
            check_C.setVisibility(View.VISIBLE);
            check_D.setVisibility(View.VISIBLE);
        }


        analyze_answer.setText(answer);
        // The boxes are review-only; their checked state is set in code by loadData and cannot be
        // changed by taps.
        check_A.setClickable(false);
        check_B.setClickable(false);
        check_C.setClickable(false);
        check_D.setClickable(false);
        check_E.setClickable(false);
        check_F.setClickable(false);


        // Both lists are static fields on ReportActivity and must be non-null here; the local
        // globlist hides the field of the same name.
        ArrayList<String> keylist = ReportActivity.keylist;
        ArrayList<String> globlist = ReportActivity.globlist;
        // orders is one-based, so orders "5" reads element 4; a non-numeric orders throws
        // NumberFormatException, which is not caught.
        int index = Integer.parseInt(orders) - 1;

        // The body runs only for the key equal to orders, and then once per element of globlist,
        // so the statistics line is rewritten on each pass and the last successful pass decides
        // what is shown.
        for (int i = 0; i < keylist.size(); i++) {
            for (int j = 0; j < globlist.size(); j++) {
                if (keylist.get(i).equals(orders)) {
                    try {
                        JSONObject jsonObject = new JSONObject(globlist.get(j));
                        // The statistics element comes in three shapes: "item_list" that is not an
                        // object, where globlist[index] is read; "item_list" as an object, where
                        // its entry under the key index is read; and no "item_list", where
                        // globlist[index] is read again.
                        if (jsonObject.has("item_list")) {
                            Object item_list = jsonObject.get("item_list");
                            if (!(item_list instanceof JSONObject)) {
                                // When index is past the end of the list, a not-counted notice is
                                // shown instead of a rate and this pass is skipped.
                                if (index > globlist.size() - 1) {
                                    analyze_num.setText("数据未统计");
                                    continue;
                                }
                                GlobListBeans globListBeans = JSON.parseObject(globlist.get(index), GlobListBeans.class);
                                int count = globListBeans.getCount();
                                int error = globListBeans.getError();

                                // The correct rate is (count − error) / count, rounded to two
                                // decimals by the format and then turned into a whole percent.
                                // Example: count 3 and error 1 give 0.6666667, formatted "0.67",
                                // then 67.0, shown as "67%  /3".
                                float v = (float) (count - error) / (float) count;
                                DecimalFormat df = new DecimalFormat("0.00");
                                double transformed_score = Double.parseDouble(df.format(v));
                                long round = Math.round(transformed_score * 100);

                                analyze_num.setText(round + "%  /" + globListBeans.getCount());
                                // The easy-wrong text from the statistics record is shown as
                                // given.
                                analyze_easy_wrong.setText(globListBeans.getEasy_wrong());
                            } else {
                                JSONObject item_list1 = jsonObject.getJSONObject("item_list");
                                Iterator<String> keys = item_list1.keys();

                                // Each pass looks up the key equal to index rather than the
                                // current key next, so every pass writes the same values; a
                                // missing key throws JSONException, which skips this element.
                                while (keys.hasNext()) {
                                    String next = keys.next();
                                    String string = item_list1.getString(String.valueOf(index));
                                    GlobListBeans globListBeans = JSON.parseObject(string, GlobListBeans.class);
                                    int count = globListBeans.getCount();
                                    int error = globListBeans.getError();

                                    float v = (float) (count - error) / (float) count;
                                    DecimalFormat df = new DecimalFormat("0.00");
                                    double transformed_score = Double.parseDouble(df.format(v));
                                    long round = Math.round(transformed_score * 100);

                                    analyze_num.setText(round + "%  /" + globListBeans.getCount());
                                    analyze_easy_wrong.setText(globListBeans.getEasy_wrong());
                                }
                            }

                        } else {
                            // Same range check as above, without a continue because nothing else
                            // follows in this branch.
                            if (index > globlist.size() - 1) {
                                analyze_num.setText("数据未统计");
                            } else {
                                GlobListBeans globListBeans1 = JSON.parseObject(globlist.get(index), GlobListBeans.class);
                                int count = globListBeans1.getCount();
                                int error = globListBeans1.getError();

                                // Same rate calculation as above: count 40 and error 10 give 0.75,
                                // formatted "0.75", shown as "75%/40"; this shape prints no spaces
                                // before the slash.
                                float v = (float) (count - error) / (float) count;
                                DecimalFormat df = new DecimalFormat("0.00");
                                double transformed_score = Double.parseDouble(df.format(v));
                                long round = Math.round(transformed_score * 100);

                                analyze_num.setText(round + "%/" + globListBeans1.getCount());
                                analyze_easy_wrong.setText(globListBeans1.getEasy_wrong());
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        // The stored size applies to the option boxes, the question text and analyze_resolve; the
        // analysis text label keeps the 16 sp set above. A size other than 1 to 3 leaves the
        // layout sizes.
        if (size == 1) {
            check_A.setTextSize(14);
            check_B.setTextSize(14);
            check_C.setTextSize(14);
            check_D.setTextSize(14);
            check_E.setTextSize(14);
            check_F.setTextSize(14);
            questionText.setTextSize(14);
            analyze_resolve.setTextSize(14);
        } else if (size == 2) {
            check_A.setTextSize(16);
            check_B.setTextSize(16);
            check_C.setTextSize(16);
            check_D.setTextSize(16);
            check_E.setTextSize(16);
            check_F.setTextSize(16);
            questionText.setTextSize(16);
            analyze_resolve.setTextSize(16);
        } else if (size == 3) {
            check_A.setTextSize(20);
            check_B.setTextSize(20);
            check_C.setTextSize(20);
            check_D.setTextSize(20);
            check_E.setTextSize(20);
            check_F.setTextSize(20);
            questionText.setTextSize(20);
            analyze_resolve.setTextSize(20);
        }

        WebSettings settings = analysis_webview.getSettings();

        // Layout and zoom settings for the rich analysis: single-column layout, a wide viewport
        // with overview mode so the page fits the screen width, and a default font size of 40.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportZoom(false);
        settings.setDefaultFontSize(40);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);//设定支持viewport
        settings.setAllowFileAccess(true);//开启本地文件权
        settings.setLoadsImagesAutomatically(true);   //支持自动加载图片
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        // LOAD_NO_CACHE makes resources be fetched again on each load rather than read from the
        // cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        analysis_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Loads the HTML as given; with a null base URL, relative links in it have no base to
        // resolve against.
        if (rich_analysis != null) {
            analysis_webview.loadDataWithBaseURL(null, rich_analysis, "text/html", "utf-8", null);
        }
        // Fullscreen video requests from the page are passed to WebviewUtils, which shows and
        // hides the custom view.
        analysis_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onHideCustomView() {
                WebviewUtils.hideCustomView(analysis_webview);

            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {

                WebviewUtils.showCustomView(view, customViewCallback,getContext());


            }
        });


    }


    @Override
    public void initListener() {

    }

    /**
     * Looks up every view used by initData, loadData and the receiver, then registers the
     * receiver; must run before initData and loadData.
     */
    @Override
    public void initView(View viewRoot) {
        nosuport_title = viewRoot.findViewById(R.id.nosuport_title);
        nosuport_img = viewRoot.findViewById(R.id.nosuport_img);
        analyze_num = viewRoot.findViewById(R.id.analyze_num);
        analyze_easy_wrong = viewRoot.findViewById(R.id.analyze_easy_wrong);
        tv_test = viewRoot.findViewById(R.id.tv_test);
        item_a = viewRoot.findViewById(R.id.item_a);
        item_b = viewRoot.findViewById(R.id.item_b);
        item_c = viewRoot.findViewById(R.id.item_c);
        item_d = viewRoot.findViewById(R.id.item_d);
        check_A = viewRoot.findViewById(R.id.check_A);
        check_B = viewRoot.findViewById(R.id.check_B);
        check_C = viewRoot.findViewById(R.id.check_C);
        check_D = viewRoot.findViewById(R.id.check_D);
        check_E = viewRoot.findViewById(R.id.check_E);
        check_F = viewRoot.findViewById(R.id.check_F);
        analyze_item_a = viewRoot.findViewById(R.id.analyze_item_a);
        analyze_item_b = viewRoot.findViewById(R.id.analyze_item_b);
        analyze_item_c = viewRoot.findViewById(R.id.analyze_item_c);
        analyze_item_d = viewRoot.findViewById(R.id.analyze_item_d);
        analyze_item_e = viewRoot.findViewById(R.id.analyze_item_e);
        analyze_item_f = viewRoot.findViewById(R.id.analyze_item_f);
        analyze_resolve = viewRoot.findViewById(R.id.analyze_resolve);
        analyze_answer = viewRoot.findViewById(R.id.analyze_answer);
        anzlyze_option = viewRoot.findViewById(R.id.anzlyze_option);
        analyze_right = viewRoot.findViewById(R.id.analyze_right);
        analyze_answered = viewRoot.findViewById(R.id.analyze_answered);
        analyze_wrong = viewRoot.findViewById(R.id.analyze_wrong);
        analy_title = viewRoot.findViewById(R.id.analy_title);
        analy_img = viewRoot.findViewById(R.id.analy_img);
        analysis_webview = viewRoot.findViewById(R.id.analysis_webview);
        fragment_analyze_answer = viewRoot.findViewById(R.id.fragment_analyze_answer);
        //注册本地广播监听
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter intentFilter = new IntentFilter();

        // Three theme actions and three text-size actions, matching the branches in
        // mMessageReceiver.
        intentFilter.addAction("com.leyikao.day");
        intentFilter.addAction("com.leyikao.night");
        intentFilter.addAction("com.leyikao.eye");
        intentFilter.addAction("com.leyikao.small");
        intentFilter.addAction("com.leyikao.in");
        intentFilter.addAction("com.leyikao.big");
        broadcastManager.registerReceiver(mMessageReceiver, intentFilter);


    }

    /**
     * Marks options in two passes. The first gives every correct letter in answer a white icon.
     * The second finds this question's record in answerlist, shows the user's answer text, and for
     * each letter the user picked sets a green icon when QuestionActivity.answerMap has that
     * letter for this question and the mipmap icon otherwise, replacing any white icon. Example:
     * correct "AC" and user "A,B" leave A green, B with its mipmap icon and C white.
     */
    @Override
    public void loadData() {
        if (answer.contains("A")) {
            check_A.setChecked(true);
            Drawable drawable = getResources().getDrawable(R.drawable.multile_a_white);
            // setCompoundDrawables needs explicit bounds, so each icon is sized to its minimum
            // width and height before it is attached on the left.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            check_A.setCompoundDrawables(drawable, null, null, null);
        }

        if (answer.contains("B")) {
            check_B.setChecked(true);
            Drawable drawable = getResources().getDrawable(R.drawable.multile_b_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            check_B.setCompoundDrawables(drawable, null, null, null);
        }
        if (answer.contains("C")) {
            check_C.setChecked(true);
            Drawable drawable = getResources().getDrawable(R.drawable.multile_c_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            check_C.setCompoundDrawables(drawable, null, null, null);
        }
        if (answer.contains("D")) {
            check_D.setChecked(true);
            Drawable drawable = getResources().getDrawable(R.drawable.multile_d_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            check_D.setCompoundDrawables(drawable, null, null, null);
        }
        if (answer.contains("E")) {
            check_E.setChecked(true);
            Drawable drawable = getResources().getDrawable(R.drawable.multile_e_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            check_E.setCompoundDrawables(drawable, null, null, null);
        }
        if (answer.contains("F")) {
            check_F.setChecked(true);
            Drawable drawable = getResources().getDrawable(R.drawable.multile_f_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            check_F.setCompoundDrawables(drawable, null, null, null);
        }
        // Static map from question order to the correct answer letters; the entry for this
        // question must exist, otherwise contains below throws NullPointerException.
        Map<String, String> answerMap = QuestionActivity.answerMap;
        for (int i = 0; i < answerlist.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject(answerlist.get(i));
                // An answer entry either wraps records in an "item_list" object or is a single
                // record; the two branches do the same marking.
                boolean item_lists = jsonObject.has("item_list");
                if (item_lists) {
                    JSONObject item_list = jsonObject.getJSONObject("item_list");
                    Iterator<String> keys = item_list.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        // Each value under item_list is parsed into AnalyzeBeans; only records
                        // whose orders match this fragment change the views.
                        AnalyzeBeans analyzeBeans = JSON.parseObject(item_list.getString(next), AnalyzeBeans.class);
                        String orders1 = analyzeBeans.getOrders();
                        if (orders1.equals(orders)) {
                            // Shows the user's answer text for this question before the letter
                            // checks.
                            fragment_analyze_answer.setText("本次作答：" + analyzeBeans.getAnswer());
                            if (analyzeBeans.getAnswer().replace(",", "").contains("A")) {


                                // A picked letter that is also in the correct answer gets the
                                // green icon; a picked letter that is not correct gets the mipmap
                                // icon. Both cases leave the box checked.
                                if (answerMap.get(orders1).contains("A")) {
                                    check_A.setChecked(true);
                                    Drawable drawable = getResources().getDrawable(R.drawable.multile_a_green);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    check_A.setCompoundDrawables(drawable, null, null, null);
                                } else {
                                    check_A.setChecked(true);
                                    Drawable drawable = getResources().getDrawable(R.mipmap.a_ofc);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    check_A.setCompoundDrawables(drawable, null, null, null);
                                }

                            }
                            if (analyzeBeans.getAnswer().replace(",", "").contains("B")) {

                                if (answerMap.get(orders1).contains("B")) {
                                    check_B.setChecked(true);
                                    Drawable drawable = getResources().getDrawable(R.drawable.multile_b_green);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    check_B.setCompoundDrawables(drawable, null, null, null);
                                } else {
                                    check_B.setChecked(true);
                                    Drawable drawable = getResources().getDrawable(R.mipmap.b_ofc);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    check_B.setCompoundDrawables(drawable, null, null, null);
                                }
                            }
                            if (analyzeBeans.getAnswer().replace(",", "").contains("C")) {

                                if (answerMap.get(orders1).contains("C")) {
                                    check_C.setChecked(true);
                                    Drawable drawable = getResources().getDrawable(R.drawable.multile_c_green);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    check_C.setCompoundDrawables(drawable, null, null, null);
                                } else {
                                    check_C.setChecked(true);
                                    Drawable drawable = getResources().getDrawable(R.mipmap.c_ofc);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    check_C.setCompoundDrawables(drawable, null, null, null);
                                }
                            }
                            if (analyzeBeans.getAnswer().replace(",", "").contains("D")) {

                                if (answerMap.get(orders1).contains("D")) {
                                    check_D.setChecked(true);
                                    Drawable drawable = getResources().getDrawable(R.drawable.multile_d_green);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    check_D.setCompoundDrawables(drawable, null, null, null);
                                } else {
                                    check_D.setChecked(true);
                                    Drawable drawable = getResources().getDrawable(R.mipmap.d_ofc);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    check_D.setCompoundDrawables(drawable, null, null, null);
                                }
                            }
                            if (analyzeBeans.getAnswer().replace(",", "").contains("E")) {

                                if (answerMap.get(orders1).contains("E")) {
                                    check_E.setChecked(true);
                                    Drawable drawable = getResources().getDrawable(R.drawable.multile_e_green);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    check_E.setCompoundDrawables(drawable, null, null, null);
                                } else {
                                    check_E.setChecked(true);
                                    Drawable drawable = getResources().getDrawable(R.mipmap.e_ofc);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    check_E.setCompoundDrawables(drawable, null, null, null);
                                }

                            }
                            if (analyzeBeans.getAnswer().replace(",", "").contains("F")) {

                                if (answerMap.get(orders1).contains("F")) {
                                    check_F.setChecked(true);
                                    Drawable drawable = getResources().getDrawable(R.drawable.multile_f_green);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    check_F.setCompoundDrawables(drawable, null, null, null);
                                } else {
                                    check_F.setChecked(true);
                                    Drawable drawable = getResources().getDrawable(R.mipmap.f_ofc);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    check_F.setCompoundDrawables(drawable, null, null, null);
                                }

                                if (answerMap.get(orders1).contains("F")) {
                                    check_F.setChecked(true);
                                } else {
                                    check_F.setChecked(true);
                                    Drawable drawable = getResources().getDrawable(R.mipmap.f_ofc);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    check_F.setCompoundDrawables(drawable, null, null, null);
                                }
                            }
                        }

                    }
                } else {
                    // The single-record shape: the whole entry is parsed as one AnalyzeBeans
                    // record.
                    AnalyzeBeans analyzeBeans = JSON.parseObject(answerlist.get(i), AnalyzeBeans.class);
                    String orders1 = analyzeBeans.getOrders();
                    if (orders1.equals(orders)) {
                        fragment_analyze_answer.setText("本次作答：" + analyzeBeans.getAnswer());
                        if (analyzeBeans.getAnswer().replace(",", "").contains("A")) {


                            // Same green-or-mipmap choice as in the item_list branch, made against
                            // answerMap for this question.
                            if (answerMap.get(orders1).contains("A")) {
                                check_A.setChecked(true);
                                Drawable drawable = getResources().getDrawable(R.drawable.multile_a_green);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                check_A.setCompoundDrawables(drawable, null, null, null);
                            } else {
                                check_A.setChecked(true);
                                Drawable drawable = getResources().getDrawable(R.mipmap.a_ofc);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                check_A.setCompoundDrawables(drawable, null, null, null);
                            }

                        }
                        if (analyzeBeans.getAnswer().replace(",", "").contains("B")) {

                            if (answerMap.get(orders1).contains("B")) {
                                check_B.setChecked(true);
                                Drawable drawable = getResources().getDrawable(R.drawable.multile_b_green);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                check_B.setCompoundDrawables(drawable, null, null, null);
                            } else {
                                check_B.setChecked(true);
                                Drawable drawable = getResources().getDrawable(R.mipmap.b_ofc);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                check_B.setCompoundDrawables(drawable, null, null, null);
                            }
                        }
                        if (analyzeBeans.getAnswer().replace(",", "").contains("C")) {

                            if (answerMap.get(orders1).contains("C")) {
                                check_C.setChecked(true);
                                Drawable drawable = getResources().getDrawable(R.drawable.multile_c_green);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                check_C.setCompoundDrawables(drawable, null, null, null);
                            } else {
                                check_C.setChecked(true);
                                Drawable drawable = getResources().getDrawable(R.mipmap.c_ofc);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                check_C.setCompoundDrawables(drawable, null, null, null);
                            }
                        }
                        if (analyzeBeans.getAnswer().replace(",", "").contains("D")) {

                            if (answerMap.get(orders1).contains("D")) {
                                check_D.setChecked(true);
                                Drawable drawable = getResources().getDrawable(R.drawable.multile_d_green);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                check_D.setCompoundDrawables(drawable, null, null, null);
                            } else {
                                check_D.setChecked(true);
                                Drawable drawable = getResources().getDrawable(R.mipmap.d_ofc);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                check_D.setCompoundDrawables(drawable, null, null, null);
                            }
                        }
                        if (analyzeBeans.getAnswer().replace(",", "").contains("E")) {

                            if (answerMap.get(orders1).contains("E")) {
                                check_E.setChecked(true);
                                Drawable drawable = getResources().getDrawable(R.drawable.multile_e_green);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                check_E.setCompoundDrawables(drawable, null, null, null);
                            } else {
                                check_E.setChecked(true);
                                Drawable drawable = getResources().getDrawable(R.mipmap.e_ofc);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                check_E.setCompoundDrawables(drawable, null, null, null);
                            }

                        }
                        if (analyzeBeans.getAnswer().replace(",", "").contains("F")) {

                            if (answerMap.get(orders1).contains("F")) {
                                check_F.setChecked(true);
                                Drawable drawable = getResources().getDrawable(R.drawable.multile_f_green);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                check_F.setCompoundDrawables(drawable, null, null, null);
                            } else {
                                check_F.setChecked(true);
                                Drawable drawable = getResources().getDrawable(R.mipmap.f_ofc);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                check_F.setCompoundDrawables(drawable, null, null, null);
                            }

                            if (answerMap.get(orders1).contains("F")) {
                                check_F.setChecked(true);
                            } else {
                                check_F.setChecked(true);
                                Drawable drawable = getResources().getDrawable(R.mipmap.f_ofc);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                check_F.setCompoundDrawables(drawable, null, null, null);
                            }
                        }
                    }
                }


            } catch (JSONException e) {
                // A malformed answer entry is skipped and the loop continues with the next one.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Unregisters the receiver registered in initView before the view is torn down, so theme and
     * size broadcasts stop reaching the released views.
     */
    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }

    /**
     * Reacts to the six actions registered in initView. Theme actions reload the WebView through
     * setWebColor and recolour views only while the fragment is attached, because they read
     * resources. Size actions call setTextSize without that check, since they need no resources.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The night branch colours the option CheckBoxes A to D, while initData's mode 1
            // colours the item_a to item_d labels instead.
            if (intent.getAction().equals("com.leyikao.night")) {
                setWebColor("1");
                if (isAdded()){
                    anzlyze_option.setBackgroundColor(getResources().getColor(R.color.them_back));
                    analyze_resolve.setTextColor(getResources().getColor(R.color.them_zi));
                    check_A.setTextColor(getResources().getColor(R.color.them_zi));
                    check_B.setTextColor(getResources().getColor(R.color.them_zi));
                    check_C.setTextColor(getResources().getColor(R.color.them_zi));
                    check_D.setTextColor(getResources().getColor(R.color.them_zi));
                    tv_test.setTextColor(getResources().getColor(R.color.them_zi));
                    analyze_right.setBackgroundColor(getResources().getColor(R.color.them_right));
                    analyze_answer.setBackgroundColor(getResources().getColor(R.color.them_right));
                    analyze_answered.setBackgroundColor(getResources().getColor(R.color.them_right));
                    analyze_num.setBackgroundColor(getResources().getColor(R.color.them_right));
                    analyze_wrong.setBackgroundColor(getResources().getColor(R.color.them_right));
                    analyze_easy_wrong.setBackgroundColor(getResources().getColor(R.color.them_right));
                }

            } else if (intent.getAction().equals("com.leyikao.day")) {

                // Unlike initData's mode 2, the day branch also resets the label backgrounds,
                // alternating between them_day and linearlayout.
                setWebColor("2");
                if (isAdded()){
                    anzlyze_option.setBackgroundColor(Color.WHITE);
                    analyze_right.setBackgroundColor(getResources().getColor(R.color.them_day));
                    analyze_answer.setBackgroundColor(getResources().getColor(R.color.linearlayout));
                    analyze_answered.setBackgroundColor(getResources().getColor(R.color.them_day));
                    analyze_num.setBackgroundColor(getResources().getColor(R.color.linearlayout));
                    analyze_wrong.setBackgroundColor(getResources().getColor(R.color.them_day));
                    analyze_easy_wrong.setBackgroundColor(getResources().getColor(R.color.linearlayout));

                }


            } else if (intent.getAction().equals("com.leyikao.eye")) {

                // Same colours as initData's mode 3.
                setWebColor("3");
                if (isAdded()){
                    anzlyze_option.setBackgroundColor(getResources().getColor(R.color.eye));
                    analyze_right.setBackgroundColor(getResources().getColor(R.color.them_eye));
                    analyze_answer.setBackgroundColor(getResources().getColor(R.color.them_eye));
                    analyze_answered.setBackgroundColor(getResources().getColor(R.color.them_eye));
                    analyze_num.setBackgroundColor(getResources().getColor(R.color.them_eye));
                    analyze_wrong.setBackgroundColor(getResources().getColor(R.color.them_eye));
                    analyze_easy_wrong.setBackgroundColor(getResources().getColor(R.color.them_eye));

                }

            } else if (intent.getAction().equals("com.leyikao.small")) {
               // Same sizes as the stored size values 1, 2 and 3 in initData: 14, 16 and 20 sp.
               // questionText must already have been created by initData.
               check_A.setTextSize(14);
                check_B.setTextSize(14);
                check_C.setTextSize(14);
                check_D.setTextSize(14);
                check_E.setTextSize(14);
                check_F.setTextSize(14);
                questionText.setTextSize(14);
                analyze_resolve.setTextSize(14);
            } else if (intent.getAction().equals("com.leyikao.in")) {
                check_A.setTextSize(16);
                check_B.setTextSize(16);
                check_C.setTextSize(16);
                check_D.setTextSize(16);
                check_E.setTextSize(16);
                check_F.setTextSize(16);
                questionText.setTextSize(16);
                analyze_resolve.setTextSize(16);
            } else if (intent.getAction().equals("com.leyikao.big")) {
                check_A.setTextSize(20);
                check_B.setTextSize(20);
                check_C.setTextSize(20);
                check_D.setTextSize(20);
                check_E.setTextSize(20);
                check_F.setTextSize(20);
                questionText.setTextSize(20);
                analyze_resolve.setTextSize(20);
            }
        }
    };


    /**
     * Copies each Bundle key into its field; Bundle.getString and getStringArrayList return null
     * for missing keys, so absent keys leave null fields. The list for values is read from the
     * "value" key.
     */
    @Override
    public void setParams(Bundle params) {
        super.setParams(params);
        title = params.getString("title");
        orders = params.getString("orders");
        itema = params.getString("itema");
        itemb = params.getString("itemb");
        itemc = params.getString("itemc");
        itemd = params.getString("itemd");
        iteme = params.getString("iteme");
        itemf = params.getString("itemf");
        itemaimg = params.getString("itemaimg");
        itembimg = params.getString("itembimg");
        itemcimg = params.getString("itemcimg");
        itemdimg = params.getString("itemdimg");
        itemeimg = params.getString("itemeimg");
        itemfimg = params.getString("itemfimg");
        answer = params.getString("answer");
        analysis = params.getString("analysis");
        type = params.getString("type");
        id = params.getString("id");
        index = params.getString("index");
        answerlist = params.getStringArrayList("answerlist");
        globlist = params.getStringArrayList("globlist");
        values = params.getStringArrayList("value");
        rich_analysis = params.getString("rich_analysis");
        rich_analysis_file = params.getString("rich_analysis_file");

    }

    /**
     * Does nothing when there is no rich analysis. Otherwise it passes the HTML and the theme code
     * ("1" night, "2" day or "3" eye, as the callers use it) to WebviewUtils.WebHtml and loads the
     * result. The parameter type hides the field of the same name.
     */
    private void setWebColor(String type) {

        if (!TextUtils.isEmpty(rich_analysis)) {

            String s = WebviewUtils.WebHtml(rich_analysis, type);
            analysis_webview.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);
        }
    }


}
