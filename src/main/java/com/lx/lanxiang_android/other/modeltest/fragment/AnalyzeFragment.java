/*
 * Shows the review page for one answered test question: its stem with a number and type label, up
 * to six options, the expected answer, the answer given this time, a pooled correct-rate figure
 * and either a plain-text or a rich-HTML analysis. setParams copies the page's Bundle into fields,
 * and initView binds the layout views and registers a local broadcast receiver for theme and
 * font-size changes. initData then builds the stem and analysis text, wires the option-image
 * viewer, fills the option labels and statistics and applies the saved theme and size, and
 * loadData marks the options with icons. initData and loadData dereference views bound in initView
 * and fields filled by setParams, so both of those must have run first. onDestroyView unregisters
 * the receiver that initView registered.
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
import android.view.WindowManager;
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
import com.lx.lanxiang_android.other.modeltest.view.WebviewUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析Fragment
 */

public class AnalyzeFragment extends BaseFragment {


    /**
     * Labels for the statistics row. In this class analyze_num and analyze_easy_wrong receive text
     * in initData, while analyze_answered and analyze_wrong only receive theme backgrounds.
     */
    private TextView analyze_answered;
    private TextView analyze_num;
    private TextView analyze_easy_wrong;
    private TextView analyze_wrong;

    /**
     * Question data copied from the Bundle by setParams. orders is the question number as a
     * string: initData matches it against the orders field of JSON records and parses it as an
     * integer, so it must be a decimal number.
     */
    private String title;
    private String orders;
    private String itema;
    private String itemb;
    private String itemc;
    private String itemd;
    private String iteme;
    private String itemf;
    /**
     * Image sources for options A to D. Glide loads them into the shared full-screen viewer;
     * options E and F have no image field.
     */
    private String itemaimg;
    private String itemcimg;
    private String itemdimg;
    private String itembimg;
    private TextView analyze_right;
    /**
     * Expected answer letters. loadData tests it with contains() for each letter, so it must be
     * non-null by then, and "A,C" and "AC" both mark A and C.
     */
    private  String answer;
    private String analysis;
    private LinearLayout nosuport_title;
    public TextView questionText;
    private TextView textViews;
    private LinearLayout nosuport_img;
    /**
     * Question type code, which setParams turns into "" when absent. "1" is labelled single
     * choice, "2" multiple choice, and any other value, including "", is labelled true/false.
     */
    private String type;
    private LinearLayout analy_title;
    private TextView analyze_answer;
    private RelativeLayout anzlyze_option;
    private TextView analyze_resolve;
    /**
     * Separate option TextViews that only the night branch of initData recolors.
     */
    private TextView item_a, item_b,item_c, item_d;
    /**
     * One box per option A to F. initData makes them unclickable, so their checked state comes
     * only from loadData.
     */
    private CheckBox check_A, check_B, check_C, check_D, check_E, check_F;
    private ImageView analyze_item_a, analyze_item_c, analyze_item_b, analyze_item_d;
    private String id;
    private LinearLayout analy_img;
    /**
     * JSON answer records from the Bundle key "answerlist". Each entry is either a single record
     * or an object whose item_list maps keys to records; loadData uses the records whose orders
     * equals this page's.
     */
    private ArrayList<String> answerlist;
    private ArrayList<String> globlist;
    private TextView fragment_analyze_answer;
    private TextView tv_test;
    /**
     * JSON question records from the Bundle key "value". initData scans them for records whose
     * orders matches and concatenates their title and analysis fragments.
     */
    public ArrayList<String> values;
    private SPUtils spUtils;
    private String TAG = "AnalyzeFragment";
    /**
     * X5 WebView for the rich analysis. initData makes it visible only when rich_analysis is
     * non-empty and otherwise shows the plain-text analysis instead.
     */
    private WebView analysis_webview;
    private String rich_analysis_file;
    /**
     * When null or empty, the analysis shown is the plain text built from the values records.
     */
    private String rich_analysis;//新的题解析
    private NestedViewPager fragment_analyze_viewpage;

    /**
     * Handles the six actions registered in initView. The three theme branches recolor views only
     * while isAdded() holds, because getResources() on a detached fragment throws
     * IllegalStateException. The three size branches touch no resources and run unguarded.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.leyikao.night")) {
                // Night: web theme code "1", option and resolve text in them_zi, and every
                // statistics label on them_right.
                setWebColor("1");
                if (isAdded()) {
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
                // Day: web theme code "2", white option background, and the statistics labels
                // alternating between them_day and linearlayout backgrounds. Text colors set by
                // the night branch are not reset here.
                setWebColor("2");
                if (isAdded()) {
                    anzlyze_option.setBackgroundColor(Color.WHITE);
                    analyze_right.setBackgroundColor(getResources().getColor(R.color.them_day));
                    analyze_answer.setBackgroundColor(getResources().getColor(R.color.linearlayout));
                    analyze_answered.setBackgroundColor(getResources().getColor(R.color.them_day));
                    analyze_num.setBackgroundColor(getResources().getColor(R.color.linearlayout));
                    analyze_wrong.setBackgroundColor(getResources().getColor(R.color.them_day));
                    analyze_easy_wrong.setBackgroundColor(getResources().getColor(R.color.linearlayout));
                }
            } else if (intent.getAction().equals("com.leyikao.eye")) {
                // Eye care: web theme code "3" and the eye background, with every statistics label
                // on them_eye.
                setWebColor("3");

                if (isAdded()) {
                    anzlyze_option.setBackgroundColor(getResources().getColor(R.color.eye));
                    analyze_right.setBackgroundColor(getResources().getColor(R.color.them_eye));
                    analyze_answer.setBackgroundColor(getResources().getColor(R.color.them_eye));
                    analyze_answered.setBackgroundColor(getResources().getColor(R.color.them_eye));
                    analyze_num.setBackgroundColor(getResources().getColor(R.color.them_eye));
                    analyze_wrong.setBackgroundColor(getResources().getColor(R.color.them_eye));
                    analyze_easy_wrong.setBackgroundColor(getResources().getColor(R.color.them_eye));
                }
            } else if (intent.getAction().equals("com.leyikao.small")) {
                // Small text is 14 sp, applied to the six option boxes, the stem and the resolve
                // label. The plain-text analysis view keeps its size.
                check_A.setTextSize(14);
                check_B.setTextSize(14);
                check_C.setTextSize(14);
                check_D.setTextSize(14);
                check_E.setTextSize(14);
                check_F.setTextSize(14);
                questionText.setTextSize(14);
                analyze_resolve.setTextSize(14);

            } else if (intent.getAction().equals("com.leyikao.in")) {
                // Medium text is 16 sp, the same size initData first gives the stem.
                check_A.setTextSize(16);
                check_B.setTextSize(16);
                check_C.setTextSize(16);
                check_D.setTextSize(16);
                check_E.setTextSize(16);
                check_F.setTextSize(16);
                questionText.setTextSize(16);
                analyze_resolve.setTextSize(16);
            } else if (intent.getAction().equals("com.leyikao.big")) {
                // Large text is 20 sp, applied to the same eight views as the other size branches.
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
     * Re-renders the rich analysis for a theme code ("1" night, "2" day, "3" eye care, as
     * initData's comments label them). WebviewUtils.WebHtml wraps rich_analysis for that code, and
     * the result is loaded as UTF-8 HTML with no base URL. With no rich analysis it does nothing,
     * which leaves the plain-text fallback untouched.
     */
    private void setWebColor(String type) {

        if (!TextUtils.isEmpty(rich_analysis)) {
            String html = WebviewUtils.WebHtml(rich_analysis, type);
            analysis_webview.loadDataWithBaseURL(null, html, "text/html", "utf-8",null);
        }
    }

    @Override
    public void prepareView() {
    }

    @Override
    public int getLayoutId() {
        // Layout whose views initView binds by id.
        return R.layout.fragment_analyze;
    }

    @Override
    public void initData() {

        // Saved preferences supply the theme code and the size code read below.
        spUtils = new SPUtils(getContext());

        //判断模式
        int getmode = spUtils.getmode();
        //获取字体大小
        int getSize = spUtils.getSize();
        // Applies the saved theme once at start. A mode other than 1 to 3 changes no colors. Night
        // recolors the item_a to item_d TextViews, whereas the receiver's night branch recolors
        // check boxes A to D instead.
        if (getmode == 1) { //夜间模式
            setWebColor("1");
            if (isAdded()) {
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
        } else if (getmode == 2) { //日间模式
            // At start, day mode only whitens the option background; the statistics labels keep
            // their layout colors.
            setWebColor("2");
            if (isAdded()) {
                anzlyze_option.setBackgroundColor(Color.WHITE);
            }
        } else if (getmode == 3) {//护眼模式
            setWebColor("3");
            if (isAdded()) {
                anzlyze_option.setBackgroundColor(getResources().getColor(R.color.eye));
                analyze_right.setBackgroundColor(getResources().getColor(R.color.them_eye));
                analyze_answer.setBackgroundColor(getResources().getColor(R.color.them_eye));
                analyze_answered.setBackgroundColor(getResources().getColor(R.color.them_eye));
                analyze_num.setBackgroundColor(getResources().getColor(R.color.them_eye));
                analyze_wrong.setBackgroundColor(getResources().getColor(R.color.them_eye));
                analyze_easy_wrong.setBackgroundColor(getResources().getColor(R.color.them_eye));
            }
        }


        // This local list hides the title field and collects the stem fragments of the matching
        // record. analysisit collects that record's analysis fragments.
        ArrayList<String> title = new ArrayList<>();
        ArrayList<String> analysisit = new ArrayList<>();
        // With no values list, both lists stay empty, so the stem shows only its number and type
        // label, and the text analysis is empty.
        if (values != null) {
            for (int i = 0; i < values.size(); i++) {
                // Each record is parsed on its own, so a malformed record, or one lacking
                // "orders", "analysis" or "title", is skipped with a stack trace and the scan goes
                // on. Analysis fragments already added from a record before its title fails remain
                // in the list.
                try {
                    JSONObject jsonObjects = new JSONObject(values.get(i));
                    // The match is on the string form of the number. If several records share it,
                    // their fragments are all appended in list order.
                    if (jsonObjects.getString("orders").equals(orders)) {

                        JSONArray analysis = jsonObjects.getJSONArray("analysis");
                        for (int h = 0; h < analysis.length(); h++) {
                            JSONObject js = (JSONObject) analysis.get(h);

                            // QuestionUtils turns one fragment object into strings, which are
                            // appended in array order.
                            analysisit.addAll(QuestionUtils.getInstence().getQuestionInfo(js));

                        }

                        JSONArray stems = jsonObjects.getJSONArray("title");
                        for (int s = 0; s < stems.length(); s++) {
                            JSONObject jsonObject = (JSONObject) stems.get(s);

                            title.addAll(QuestionUtils.getInstence().getQuestionInfo(jsonObject));

                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // Concatenates the stem fragments into one HTML-bearing string, which stays "" when
        // nothing matched.
        String titles = "";
        for (int i = 0; i < title.size(); i++) {
            titles = titles + title.get(i);
        }

        // The stem view is built in code and added to nosuport_title. It is the view that the
        // receiver's and this method's size branches resize, so it starts at 16 sp in them_zi
        // until the size code below changes it.
        questionText = new TextView(getContext());
        questionText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        questionText.setTextSize(16);
        questionText.setTextColor(getResources().getColor(R.color.them_zi));

        // Worked example: orders "7" with type "1" gives "7.(单选题)", type "2" gives "7. (多选题)", and
        // type "" or "3" gives "7. (判断题)". The single-choice label has no space after the dot.
        String ordersTitle = "";
        if ("1".equals(type)) {
            ordersTitle = orders + ".(单选题)";
        } else if ("2".equals(type)) {
            ordersTitle = orders + ". (多选题)";
        } else {
            ordersTitle = orders + ". (判断题)";
        }

        //添加到布局上
        nosuport_title.addView(questionText);

        // The label and the concatenated stem are rendered into one Spanned. The target TextView
        // is passed in along with them.
        Spanned stemsSpan = QuestionUtils.getInstence().getHtmlDetatilInfo(ordersTitle, titles, questionText);
        questionText.setText(stemsSpan);


        // Concatenates the analysis fragments the same way as the stem.
        String analy = "";
        for (int i = 0; i < analysisit.size(); i++) {
            analy = analy + analysisit.get(i);
        }

        textViews = new TextView(getContext());
        textViews.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textViews.setTextSize(16);
        textViews.setTextColor(getResources().getColor(R.color.them_zi));

        // The text analysis is attached only when there is no rich analysis. Together with the
        // visibility check below, this means exactly one of the two analysis views is shown.
        if (TextUtils.isEmpty(rich_analysis)){
            analy_title.addView(textViews);
            Spanned analySpan = QuestionUtils.getInstence().getHtmlDetatilInfo("", analy, textViews);
            textViews.setText(analySpan);
        }

        if (TextUtils.isEmpty(rich_analysis))
        {
            analysis_webview.setVisibility(View.GONE);
        }else {
            analysis_webview.setVisibility(View.VISIBLE);
        }

        // One PhotoView and one dialog are shared by the four option-image listeners. Each
        // listener loads its own image into the same view before showing the dialog, so the viewer
        // always shows the last tapped option's image.
        View viewes = LayoutInflater.from(getContext()).inflate(R.layout.big_img, null);
        PhotoView photoView = viewes.findViewById(R.id.big_imgs);


        AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(viewes).create();

        analyze_item_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Loads option A's image into the shared viewer before the dialog is shown.
                Glide.with(getContext()).load(itemaimg).into(photoView);

                // The black background and MATCH_PARENT size are set after show(), once the dialog
                // has its window, so the viewer covers the whole screen.
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


            }
        });

        analyze_item_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Loads option B's image, then shows the same dialog with the same full-screen
                // window settings.
                Glide.with(getContext()).load(itembimg).into(photoView);
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            }
        });
        analyze_item_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Loads option C's image, then shows the shared dialog.
                Glide.with(getContext()).load(itemcimg).into(photoView);
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            }
        });
        analyze_item_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Loads option D's image, then shows the shared dialog.
                Glide.with(getContext()).load(itemdimg).into(photoView);
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            }
        });


        // Tapping the enlarged image closes the viewer. The dialog is kept, so a later tap on an
        // option image reuses it.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // A null option hides its box, so a four-option question shows only A to D. An empty but
        // non-null string still shows an empty box.
        if (itema != null) {
            Spanned detatilOptionInfo = QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itema, check_A);
            check_A.setText(detatilOptionInfo);
        } else {
            check_A.setVisibility(View.GONE);
        }
        if (itemb != null) {
            Spanned detatilOptionInfo = QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itemb, check_B);
            check_B.setText(detatilOptionInfo);
        } else {
            check_B.setVisibility(View.GONE);
        }
        if (itemc != null) {
            Spanned detatilOptionInfo = QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itemc, check_C);
            check_C.setText(detatilOptionInfo);
        } else {
            check_C.setVisibility(View.GONE);
        }
        if (itemd != null) {
            Spanned detatilOptionInfo = QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itemd, check_D);
            check_D.setText(detatilOptionInfo);
        } else {
            check_D.setVisibility(View.GONE);
        }
        if (iteme != null) {
            Spanned detatilOptionInfo = QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", iteme, check_E);
            check_E.setText(detatilOptionInfo);
        } else {
            check_E.setVisibility(View.GONE);
        }

        if (itemf != null) {
            Spanned detatilOptionInfo = QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itemf, check_F);
            check_F.setText(detatilOptionInfo);
        } else {
            check_F.setVisibility(View.GONE);
        }


        // Shows the raw expected-answer string, commas included.
        analyze_answer.setText(answer);


        // The boxes only display results, so taps must not toggle the marks that loadData sets.
        check_A.setClickable(false);
        check_B.setClickable(false);
        check_C.setClickable(false);
        check_D.setClickable(false);
        check_E.setClickable(false);
        check_F.setClickable(false);


        // Pooled statistics come from ReportActivity's static lists. For every keylist entry equal
        // to orders, every globlist entry is parsed and the labels are rewritten, so the last
        // parse that succeeds decides what is shown.
        ArrayList<String> keylist = ReportActivity.keylist;
        // The local name hides the globlist field, so this block reads ReportActivity's list and
        // not the Bundle's.
        ArrayList<String> globlist = ReportActivity.globlist;
        String analyorder = orders;
        // Zero-based index of this question: orders "5" gives 4. A null or non-numeric orders
        // throws NumberFormatException here, outside any try, and ends initData before the font
        // size and WebView setup below.
        int poss = Integer.parseInt(analyorder) - 1;
        for (int i = 0; i < keylist.size(); i++) {

            for (int j = 0; j < globlist.size(); j++) {


                if (keylist.get(i).equals(orders)) {

                    try {
                        JSONObject jsonObject = new JSONObject(globlist.get(j));
                        // Three shapes are handled: an item_list object keyed by index strings, an
                        // item_list that is not an object, and no item_list at all. The latter two
                        // read the statistics from globlist at position poss.
                        if (jsonObject.has("item_list")) {

                            if (jsonObject.get("item_list") instanceof JSONObject) {
                                JSONObject obj2 = jsonObject.getJSONObject("item_list");
                                Iterator iterator = obj2.keys();

                                // Each pass looks up the key String.valueOf(poss), not the
                                // iterated key, so the same entry's figures are written once per
                                // key. If that key is absent, getString throws JSONException,
                                // which the catch below prints.
                                while (iterator.hasNext()) {
                                    String key = (String) iterator.next();
                                    GlobListBeans globListBeans = JSON.parseObject(obj2.getString(String.valueOf(poss)), GlobListBeans.class);

                                    int globcount = globListBeans.getCount();
                                    int globerror = globListBeans.getError();

                                    // Worked example: count 40 and error 10 give 30 right and
                                    // 0.75f, which formats to "0.75"; times 100 rounds to 75, so
                                    // the label reads "75%  /40". Count 3 and error 1 give
                                    // 0.6666667, which formats to "0.67" and becomes 67. A count
                                    // of zero gives NaN from the float division instead of
                                    // throwing here.
                                    int rightrate = globcount - globerror;
                                    float roght = (float) rightrate / globcount;
                                    DecimalFormat df2 = new DecimalFormat("0.00");
                                    double parseDouble = Double.parseDouble(df2.format(roght));

                                    long round = Math.round(parseDouble * 100);

                                    analyze_num.setText(round + "%" + "  /"+globListBeans.getCount());
                                    analyze_easy_wrong.setText(globListBeans.getEasy_wrong());
                                }

                            } else {
                                // Index as in the example above. A poss past the end of globlist
                                // throws IndexOutOfBoundsException, which the catch below prints,
                                // leaving the labels unchanged.
                                GlobListBeans globListBeanss = JSON.parseObject(globlist.get(poss), GlobListBeans.class);
                                int gcount = globListBeanss.getCount();
                                int gerror = globListBeanss.getError();
                                int gright = gcount - gerror;
                                float rights = (float) gright / gcount;
                                DecimalFormat df = new DecimalFormat("0.00");
                                double parseDouble = Double.parseDouble(df.format(rights));

                                long round = Math.round(parseDouble * 100);
                                analyze_num.setText(round + "%" + "  /"+globListBeanss.getCount());
                                analyze_easy_wrong.setText(globListBeanss.getEasy_wrong());
                            }

                        } else {

                            // Without item_list, the position is bounds-checked first. Out of
                            // range, the label shows the "not counted" message and
                            // analyze_easy_wrong is left as it was.
                            if (poss > globlist.size() - 1) {
                                analyze_num.setText("数据未统计");
                            } else {
                                GlobListBeans globListBeanss = JSON.parseObject(globlist.get(poss), GlobListBeans.class);
                                int gcount = globListBeanss.getCount();
                                int gerror = globListBeanss.getError();
                                int gright = gcount - gerror;
                                float rights = (float) gright / gcount;
                                DecimalFormat df = new DecimalFormat("0.00");
                                double parseDouble = Double.parseDouble(df.format(rights));

                                long round = Math.round(parseDouble * 100);
                                // The same rate calculation, except that this label has no spaces
                                // before the slash, for example "75%/40".
                                analyze_num.setText(round + "%" + "/"+globListBeanss.getCount());
                                analyze_easy_wrong.setText(globListBeanss.getEasy_wrong());
                            }
                        }


                    } catch (Exception e) {
                        // Any failure for one globlist entry is printed, and the loops go on with
                        // the next entry.
                        e.printStackTrace();
                    }
                }


            }


        }




        //字体
        if (getSize == 1) { //小
            // Applies the saved size code: 1 gives 14 sp, 2 gives 16 sp and 3 gives 20 sp. This
            // code resizes the stem and resolve label but not the text analysis view, and any
            // other code leaves the sizes as built.
            check_A.setTextSize(14);
            check_B.setTextSize(14);
            check_C.setTextSize(14);
            check_D.setTextSize(14);
            check_E.setTextSize(14);
            check_F.setTextSize(14);
            questionText.setTextSize(14);
            analyze_resolve.setTextSize(14);
        } else if (getSize == 2) { //中
            check_A.setTextSize(16);
            check_B.setTextSize(16);
            check_C.setTextSize(16);
            check_D.setTextSize(16);
            check_E.setTextSize(16);
            check_F.setTextSize(16);
            questionText.setTextSize(16);
            analyze_resolve.setTextSize(16);
        } else if (getSize == 3) { //大
            check_A.setTextSize(20);
            check_B.setTextSize(20);
            check_C.setTextSize(20);
            check_D.setTextSize(20);
            check_E.setTextSize(20);
            check_F.setTextSize(20);
            questionText.setTextSize(20);
            analyze_resolve.setTextSize(20);
        }


        // These settings are applied to the same WebView that setWebColor loaded into at the start
        // of this method. LOAD_NO_CACHE makes the view skip its cache and load page resources from
        // the network.
        WebSettings webSettings = analysis_webview.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);//支持JS
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setDefaultFontSize(40);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);//打开页面时， 自适应屏幕
        webSettings.setAllowFileAccess(true);//允许访问文件
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setLoadWithOverviewMode(true);  //缩放至屏幕的大小
        //设置不用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        analysis_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Only null is skipped here. An empty string is still loaded, into a view that was hidden
        // above.
        if (rich_analysis != null) {
            analysis_webview.loadDataWithBaseURL(null, rich_analysis, "text/html", "utf-8",null);
        }
        // Full-screen requests from the web content, such as video, are passed to WebviewUtils,
        // which gets this fragment's context for showing them.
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


    @Override
    public void initListener() {

    }

    @Override
    public void onDestroyView() {
        // Unregisters before super.onDestroyView() while the fragment is still attached, so
        // getContext() still returns the context that was used to register in initView.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }

    @Override
    public void initView(View view) {


        // Binds every view the other methods use. initData and loadData dereference these fields
        // without null checks, so each id must exist in fragment_analyze.
        nosuport_title = view.findViewById(R.id.nosuport_title);
        nosuport_img = view.findViewById(R.id.nosuport_img);
        analy_title = view.findViewById(R.id.analy_title);
        analy_img = view.findViewById(R.id.analy_img);

        analyze_num = view.findViewById(R.id.analyze_num);
        analyze_easy_wrong = view.findViewById(R.id.analyze_easy_wrong);
        tv_test = view.findViewById(R.id.tv_test);
        item_a = view.findViewById(R.id.item_a);
        item_b = view.findViewById(R.id.item_b);
        item_c = view.findViewById(R.id.item_c);
        item_d = view.findViewById(R.id.item_d);


        check_A = view.findViewById(R.id.check_A);
        check_B = view.findViewById(R.id.check_B);
        check_C = view.findViewById(R.id.check_C);
        check_D = view.findViewById(R.id.check_D);
        check_E = view.findViewById(R.id.check_E);
        check_F = view.findViewById(R.id.check_F);

        analyze_item_a = view.findViewById(R.id.analyze_item_a);
        analyze_item_b = view.findViewById(R.id.analyze_item_b);
        analyze_item_c = view.findViewById(R.id.analyze_item_c);
        analyze_item_d = view.findViewById(R.id.analyze_item_d);
        analyze_resolve = view.findViewById(R.id.analyze_resolve);
        analyze_answer = view.findViewById(R.id.analyze_answer);
        anzlyze_option = view.findViewById(R.id.anzlyze_option);
        analyze_right = view.findViewById(R.id.analyze_right);
        analyze_answered = view.findViewById(R.id.analyze_answered);
        analyze_wrong = view.findViewById(R.id.analyze_wrong);

        analysis_webview = view.findViewById(R.id.analysis_webview);

        fragment_analyze_answer = view.findViewById(R.id.fragment_analyze_answer);

        // The receiver is registered through LocalBroadcastManager, so only broadcasts sent
        // in-process through the same manager reach it. Registration here pairs with the
        // unregistration in onDestroyView.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.leyikao.day");
        intentFilter.addAction("com.leyikao.night");
        intentFilter.addAction("com.leyikao.eye");
        intentFilter.addAction("com.leyikao.small");
        intentFilter.addAction("com.leyikao.in");
        intentFilter.addAction("com.leyikao.big");
        localBroadcastManager.registerReceiver(mMessageReceiver, intentFilter);

    }

    /**
     * Marks the options in two passes. First, each expected letter gets a checked box and a white
     * letter icon. Then the record of this attempt's answer for the same question number recolors
     * each letter chosen in it, green when the whole answer matches and red-style wrong icons
     * otherwise. Expected letters that were not chosen keep their white icons.
     */
    @Override
    public void loadData() {
        //显示正确答案  选中

        if (answer.contains("A")) {
            // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
            // to its minimum size first; without them the icon would have zero size and not show.
            check_A.setChecked(true);
            Drawable right = getResources().getDrawable(R.drawable.option_a_white);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            check_A.setCompoundDrawables(right, null, null, null);
        }

        if (answer.contains("B")) {
            check_B.setChecked(true);
            Drawable right = getResources().getDrawable(R.drawable.option_b_white);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            check_B.setCompoundDrawables(right, null, null, null);
        }

        if (answer.contains("C")) {
            check_C.setChecked(true);
            Drawable right = getResources().getDrawable(R.drawable.option_c_white);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            check_C.setCompoundDrawables(right, null, null, null);
        }

        if (answer.contains("D")) {
            check_D.setChecked(true);
            Drawable right = getResources().getDrawable(R.drawable.option_d_white);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            check_D.setCompoundDrawables(right, null, null, null);
        }


        if (answer.contains("E")) {
            check_E.setChecked(true);
            Drawable right = getResources().getDrawable(R.drawable.option_e_white);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            check_E.setCompoundDrawables(right, null, null, null);
        }


        if (answer.contains("F")) {
            check_F.setChecked(true);
            Drawable right = getResources().getDrawable(R.drawable.option_f_white);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            check_F.setCompoundDrawables(right, null, null, null);
        }

        // For each record, the comma-stripped answer is compared as a whole with this map's value
        // for the question number. The map is a static field of QuestionActivity, read at this
        // point.
        Map<String, String> answerss = QuestionActivity.answerMap;
        // Only JSONException is caught per entry. A record that fails to parse that way is printed
        // and skipped.
        for (int p = 0; p < answerlist.size(); p++) {
            try {
                JSONObject jsonObject = new JSONObject(answerlist.get(p));
                if (jsonObject.has("item_list")) {
                    JSONObject obj2 = jsonObject.getJSONObject("item_list");
                    Iterator iterator = obj2.keys();

                    // Each item_list value is parsed as a separate answer record, and only those
                    // whose orders equals this page's number are used.
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        obj2.getString(key);

                        AnalyzeBeans analyzeBeans = JSON.parseObject(obj2.getString(key), AnalyzeBeans.class);
                        String analyorder = analyzeBeans.getOrders();
                        if (analyorder.equals(orders)) {
                            // Shows this attempt's answer text as stored, commas included, after
                            // the "本次作答：" prefix.
                            fragment_analyze_answer.setText("本次作答：" + analyzeBeans.getAnswer());

                            // Worked example: if the map holds "AC" for this question and the
                            // record's answer is "A,C", stripping gives "AC", which matches, so A
                            // and C turn green. An answer of "A" does not match, so A gets the
                            // wrong icon and C keeps its white icon from the first pass. A partly
                            // right multiple-choice answer marks every chosen letter wrong.
                            if (analyzeBeans.getAnswer().replace(",", "").contains("A")) {
                                if (analyzeBeans.getAnswer().replace(",", "").equals(answerss.get(analyorder))) {
                                    check_A.setChecked(true);
                                    Drawable right = getResources().getDrawable(R.drawable.option_a_green);
                                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                                    check_A.setCompoundDrawables(right, null, null, null);
                                } else {
                                    check_A.setChecked(true);
                                    Drawable wrong = getResources().getDrawable(R.mipmap.button_a_wrong);
                                    wrong.setBounds(0, 0, wrong.getMinimumWidth(), wrong.getMinimumHeight());
                                    check_A.setCompoundDrawables(wrong, null, null, null);

                                }
                            }
                            // Same test for B: a whole-answer match gives the green icon, and
                            // otherwise B gets the wrong icon.
                            if (analyzeBeans.getAnswer().replace(",", "").contains("B")) {
                                if (analyzeBeans.getAnswer().replace(",", "").equals(answerss.get(analyorder))) {
                                    check_B.setChecked(true);
                                    Drawable right = getResources().getDrawable(R.drawable.option_b_green);
                                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                                    check_B.setCompoundDrawables(right, null, null, null);
                                } else {
                                    check_B.setChecked(true);
                                    Drawable wrong = getResources().getDrawable(R.mipmap.button_b_wrong);
                                    wrong.setBounds(0, 0, wrong.getMinimumWidth(), wrong.getMinimumHeight());
                                    check_B.setCompoundDrawables(wrong, null, null, null);
                                }
                            }
                            // Same test for C, replacing the white icon when C was expected as
                            // well as chosen.
                            if (analyzeBeans.getAnswer().replace(",", "").contains("C")) {
                                if (analyzeBeans.getAnswer().replace(",", "").equals(answerss.get(analyorder))) {
                                    check_C.setChecked(true);
                                    Drawable right = getResources().getDrawable(R.drawable.option_c_green);
                                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                                    check_C.setCompoundDrawables(right, null, null, null);
                                } else {
                                    check_C.setChecked(true);
                                    Drawable wrong = getResources().getDrawable(R.mipmap.button_c_wrong);
                                    wrong.setBounds(0, 0, wrong.getMinimumWidth(), wrong.getMinimumHeight());
                                    check_C.setCompoundDrawables(wrong, null, null, null);
                                }
                            }
                            // Same test for D.
                            if (analyzeBeans.getAnswer().replace(",", "").contains("D")) {
                                if (analyzeBeans.getAnswer().replace(",", "").equals(answerss.get(analyorder))) {
                                    check_D.setChecked(true);
                                    Drawable right = getResources().getDrawable(R.drawable.option_d_green);
                                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                                    check_D.setCompoundDrawables(right, null, null, null);
                                } else {
                                    check_D.setChecked(true);
                                    Drawable wrong = getResources().getDrawable(R.mipmap.button_d_wrong);
                                    wrong.setBounds(0, 0, wrong.getMinimumWidth(), wrong.getMinimumHeight());
                                    check_D.setCompoundDrawables(wrong, null, null, null);
                                }
                            }

                            // Same test for E.
                            if (analyzeBeans.getAnswer().replace(",", "").contains("E")) {
                                if (analyzeBeans.getAnswer().replace(",", "").equals(answerss.get(analyorder))) {
                                    check_E.setChecked(true);
                                    Drawable right = getResources().getDrawable(R.drawable.option_e_green);
                                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                                    check_E.setCompoundDrawables(right, null, null, null);
                                } else {
                                    check_E.setChecked(true);
                                    Drawable wrong = getResources().getDrawable(R.mipmap.button_e_wrong);
                                    wrong.setBounds(0, 0, wrong.getMinimumWidth(), wrong.getMinimumHeight());
                                    check_E.setCompoundDrawables(wrong, null, null, null);
                                }
                            }

                            // Same test for F.
                            if (analyzeBeans.getAnswer().replace(",", "").contains("F")) {
                                if (analyzeBeans.getAnswer().replace(",", "").equals(answerss.get(analyorder))) {
                                    check_F.setChecked(true);
                                    Drawable right = getResources().getDrawable(R.drawable.option_f_green);
                                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                                    check_F.setCompoundDrawables(right, null, null, null);
                                } else {
                                    check_F.setChecked(true);
                                    Drawable wrong = getResources().getDrawable(R.mipmap.button_f_wrong);
                                    wrong.setBounds(0, 0, wrong.getMinimumWidth(), wrong.getMinimumHeight());
                                    check_F.setCompoundDrawables(wrong, null, null, null);
                                }
                            }
                        }
                    }
                } else {

                    // A record without item_list is parsed directly and goes through the same
                    // matching and marking as the keyed records above.
                    AnalyzeBeans analyzeBeans = JSON.parseObject(answerlist.get(p), AnalyzeBeans.class);
                    String analyorder = analyzeBeans.getOrders();
                    if (analyorder.equals(orders)) {
                        // Shows this attempt's answer text, as for the keyed records.
                        fragment_analyze_answer.setText("本次作答：" + analyzeBeans.getAnswer());

                        // Same whole-answer comparison: green icons for chosen letters on a match,
                        // and wrong icons for all chosen letters otherwise.
                        if (analyzeBeans.getAnswer().replace(",", "").contains("A")) {
                            if (analyzeBeans.getAnswer().replace(",", "").equals(answerss.get(analyorder))) {
                                check_A.setChecked(true);
                                Drawable right = getResources().getDrawable(R.drawable.option_a_green);
                                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                                check_A.setCompoundDrawables(right, null, null, null);
                            } else {
                                check_A.setChecked(true);
                                Drawable wrong = getResources().getDrawable(R.mipmap.button_a_wrong);
                                wrong.setBounds(0, 0, wrong.getMinimumWidth(), wrong.getMinimumHeight());
                                check_A.setCompoundDrawables(wrong, null, null, null);

                            }
                        }
                        // Same test for B.
                        if (analyzeBeans.getAnswer().replace(",", "").contains("B")) {
                            if (analyzeBeans.getAnswer().replace(",", "").equals(answerss.get(analyorder))) {
                                check_B.setChecked(true);
                                Drawable right = getResources().getDrawable(R.drawable.option_b_green);
                                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                                check_B.setCompoundDrawables(right, null, null, null);
                            } else {
                                check_B.setChecked(true);
                                Drawable wrong = getResources().getDrawable(R.mipmap.button_b_wrong);
                                wrong.setBounds(0, 0, wrong.getMinimumWidth(), wrong.getMinimumHeight());
                                check_B.setCompoundDrawables(wrong, null, null, null);
                            }
                        }
                        // Same test for C.
                        if (analyzeBeans.getAnswer().replace(",", "").contains("C")) {
                            if (analyzeBeans.getAnswer().replace(",", "").equals(answerss.get(analyorder))) {
                                check_C.setChecked(true);
                                Drawable right = getResources().getDrawable(R.drawable.option_c_green);
                                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                                check_C.setCompoundDrawables(right, null, null, null);
                            } else {
                                check_C.setChecked(true);
                                Drawable wrong = getResources().getDrawable(R.mipmap.button_c_wrong);
                                wrong.setBounds(0, 0, wrong.getMinimumWidth(), wrong.getMinimumHeight());
                                check_C.setCompoundDrawables(wrong, null, null, null);
                            }
                        }
                        // Same test for D.
                        if (analyzeBeans.getAnswer().replace(",", "").contains("D")) {
                            if (analyzeBeans.getAnswer().replace(",", "").equals(answerss.get(analyorder))) {
                                check_D.setChecked(true);
                                Drawable right = getResources().getDrawable(R.drawable.option_d_green);
                                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                                check_D.setCompoundDrawables(right, null, null, null);
                            } else {
                                check_D.setChecked(true);
                                Drawable wrong = getResources().getDrawable(R.mipmap.button_d_wrong);
                                wrong.setBounds(0, 0, wrong.getMinimumWidth(), wrong.getMinimumHeight());
                                check_D.setCompoundDrawables(wrong, null, null, null);
                            }
                        }

                        // Same test for E.
                        if (analyzeBeans.getAnswer().replace(",", "").contains("E")) {
                            if (analyzeBeans.getAnswer().replace(",", "").equals(answerss.get(analyorder))) {
                                check_E.setChecked(true);
                                Drawable right = getResources().getDrawable(R.drawable.option_e_green);
                                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                                check_E.setCompoundDrawables(right, null, null, null);
                            } else {
                                check_E.setChecked(true);
                                Drawable wrong = getResources().getDrawable(R.mipmap.button_e_wrong);
                                wrong.setBounds(0, 0, wrong.getMinimumWidth(), wrong.getMinimumHeight());
                                check_E.setCompoundDrawables(wrong, null, null, null);
                            }
                        }

                        // Same test for F.
                        if (analyzeBeans.getAnswer().replace(",", "").contains("F")) {
                            if (analyzeBeans.getAnswer().replace(",", "").equals(answerss.get(analyorder))) {
                                check_F.setChecked(true);
                                Drawable right = getResources().getDrawable(R.drawable.option_f_green);
                                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                                check_F.setCompoundDrawables(right, null, null, null);
                            } else {
                                check_F.setChecked(true);
                                Drawable wrong = getResources().getDrawable(R.mipmap.button_f_wrong);
                                wrong.setBounds(0, 0, wrong.getMinimumWidth(), wrong.getMinimumHeight());
                                check_F.setCompoundDrawables(wrong, null, null, null);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // The failing entry is printed, and the loop continues with the next answer
                // record.
                e.printStackTrace();
            }

        }



    }


    /**
     * 设置当前页的内容
     */
    @Override
    public void setParams(Bundle args) {
        // Every missing key leaves its field null. Only type is replaced with "", so the type
        // label falls into the true/false case, while a null option hides its box in initData.
        super.setParams(args);
        title = args.getString("title");
        orders = args.getString("orders");
        itema = args.getString("itema");
        itemb = args.getString("itemb");
        itemc = args.getString("itemc");
        itemd = args.getString("itemd");
        iteme = args.getString("iteme");
        itemf = args.getString("itemf");
        itemaimg = args.getString("itemaimg");
        itembimg = args.getString("itembimg");
        itemcimg = args.getString("itemcimg");
        itemdimg = args.getString("itemdimg");

        answer = args.getString("answer");
        analysis = args.getString("analysis");
        type = args.getString("type");
        if (TextUtils.isEmpty(type)) {
            type = "";
        }
        id = args.getString("id");
        // These lists feed the answer marking in loadData and the stem and analysis text in
        // initData. The "value" key fills the values field.
        answerlist = args.getStringArrayList("answerlist");
        globlist = args.getStringArrayList("globlist");
        values = args.getStringArrayList("value");

        // Decides which analysis view initData shows and what setWebColor re-renders on theme
        // changes.
        rich_analysis = args.getString("rich_analysis");
        rich_analysis_file = args.getString("rich_analysis_file");
    }
}
