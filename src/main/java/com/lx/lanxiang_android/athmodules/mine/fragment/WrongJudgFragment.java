/*
 * Shows one choice question from the wrong-answer book for review, then grades the user's tap and
 * reveals the answer and explanation. setParams copies the question fields out of a Bundle, and
 * initView binds the layout's views. initData then builds the stem and plain analysis from the
 * JSON entries in valueList whose "orders" matches this question, renders the options, wires the
 * image zoom dialog and loads any rich analysis into the WebView. A tap on option A–D grades it,
 * and answertrue reveals the answer, the previous attempt from MyWrongDetailActivity.wrMap, and
 * adds correctly answered ids to the static MyWrongActivity.idList. On a back press, deletWrong
 * may send a removal request for each id in that list, so the list is state shared with the
 * activities.
 */
package com.lx.lanxiang_android.athmodules.mine.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.mine.activity.MyWrongActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.MyWrongDetailActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.WrBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.QuestionUtils;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.other.modeltest.beans.TitleBeans;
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

public class WrongJudgFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout collection_detail_linear;
    private LinearLayout analy_title;
    private LinearLayout analy_img;
    private TextView judment_shang;
    private LinearLayout analyze_img;
    private LinearLayout judment_linear;   //显示隐藏
    private TextView analyze_answer;
    private TextView analyze_num;
    private TextView analyze_easy_wrong;
    private String TAG = "JudgmentFragment";
    private LinearLayout nosuport_title;
    private LinearLayout nosuport_img;
    private TextView tv_test;
    private TextView option_orders;
    /**
     * JSON strings for the questions, each read for an "orders" value and "title" and "analysis"
     * arrays; initData uses only the entries whose "orders" equals this fragment's orders.
     */
    public ArrayList<String> valueList;
    private CheckBox option_a, option_b, option_c, option_d, option_e, option_f;
    private String titles;
    private String orders;
    private String id;
    private String answer;
    private String wranswer;
    private String type;
    private String types;
    private String itemaimg;//a选项图片题干
    private String itembimg;//b选项图片题干
    private String itemcimg;//c选项图片题干
    private String itemdimg;//d选项图片题干
    private String itema;
    private String itemb;
    private String itemc;
    private String itemd;
    private String iteme;
    private String itemf;
    private String analysis;//解析
    private String rich_analysis;//富文本解析
    private String rich_analysis_file;
    /**
     * Set only for types "8", "24" and "25"; answertrue uses it as the key into a previous
     * record's "item_list".
     */
    private String ids;
    private String list_id;//传过来
    private String error_type;//传过来
    private String enterType;//传过来
    private ImageView analyze_item_a;//ABCD的图片选项
    private ImageView analyze_item_b;
    private ImageView analyze_item_c;
    private ImageView analyze_item_d;
    private TextView collection_detail_resolve;
    private TextView textViews;
    private String trim, trim2, trim3, trim4;
    private TextView item_a,item_b,item_c,item_d;
    private WebView analysis_webview;
    private SPUtils spUtils;

    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.judgment_fragment;
    }

    @Override
    public void initData() {
        // spUtils is created here, so the back-key listener and deletWrong depend on initData
        // having run first.
        spUtils = new SPUtils(getContext());
        // Shows the correct answer text; onClick compares each tapped letter with this same field.
        analyze_answer.setText(answer);

        List<String> titleList = new ArrayList<>();
        List<String> analysisList = new ArrayList<>();
        // Every entry whose "orders" matches adds its pieces, so two matching entries add their
        // text twice. orders must be non-null here. A malformed entry throws JSONException, which
        // is printed, and the loop moves on with whatever that entry had already added.
        for (int i = 0; i < valueList.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject(valueList.get(i));
                String string = jsonObject.getString("orders");
                if (orders.equals(string)) {
                    JSONArray jsonArray = jsonObject.getJSONArray("title");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject obj = (JSONObject) jsonArray.get(j);
                        TitleBeans titleBeans = JSON.parseObject(obj.toString(), TitleBeans.class);
                        // QuestionUtils turns each title object into a list of strings, which are
                        // appended in array order.
                        titleList.addAll(QuestionUtils.getInstence().getQuestionInfo(obj));
                    }
                    JSONArray analysis = jsonObject.getJSONArray("analysis");
                    for (int j = 0; j < analysis.length(); j++) {
                        JSONObject obj = (JSONObject) analysis.get(j);
                        analysisList.addAll(QuestionUtils.getInstence().getQuestionInfo(obj));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //解析题干
        String s = "";
        // Joins the stem pieces into one string; for example, pieces "a" and "b" give "ab".
        for (int i = 0; i < titleList.size(); i++) {
            s = s + titleList.get(i);
        }
        // This local shadows the tv_test field, so the view bound in initView is not the one
        // filled here; the new view is added to nosuport_title instead.
        TextView tv_test = new TextView(getContext());
        tv_test.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv_test.setTextColor(getResources().getColor(R.color.them_zi));  // 设置文本颜色
        tv_test.setTextSize(16);
        // The question type, worked out from orders, type and types, selects how
        // getHtmlDetatilInfo renders the stem.
        String tikuType = QuestionUtils.getInstence().getQuestionType(orders, type, types);
        Spanned htmlDetatilInfo = QuestionUtils.getInstence().
                getHtmlDetatilInfo(tikuType, s, tv_test);
        tv_test.setText(htmlDetatilInfo);
        nosuport_title.addView(tv_test);

        //解析解析
        String s1 = "";
        for (int i = 0; i < analysisList.size(); i++) {
            s1 = s1 + analysisList.get(i);
        }
        textViews = new TextView(getContext());
        textViews.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textViews.setTextSize(16);
        textViews.setTextColor(getResources().getColor(R.color.them_zi));
        // The analysis is rendered with an empty type string, unlike the stem.
        Spanned analysisInfo = QuestionUtils.getInstence().
                getHtmlDetatilInfo("", s1, textViews);
        textViews.setText(analysisInfo);
        //没有富文本解析时显示文字解析
        if (TextUtils.isEmpty(rich_analysis)) {
            analy_title.addView(textViews);
        }

        if (TextUtils.isEmpty(rich_analysis)) {
            analysis_webview.setVisibility(View.GONE);
        } else {
            analysis_webview.setVisibility(View.VISIBLE);
        }
        //选择解析部分
        if (itema != null) {
            Spanned htmlDetatilOptionInfo = QuestionUtils.getInstence().
                    getHtmlDetatilOptionInfo("", itema, option_a);
            option_a.setText(htmlDetatilOptionInfo);
        } else {
            option_a.setVisibility(View.GONE);
        }

        if (itemb != null) {
            Spanned htmlDetatilOptionInfo1 = QuestionUtils.getInstence()
                    .getHtmlDetatilOptionInfo("", itemb, option_b);
            option_b.setText(htmlDetatilOptionInfo1);
        } else {
            option_b.setVisibility(View.GONE);
        }

        if (itemc != null) {
            Spanned htmlDetatilOptionInfo2 = QuestionUtils.
                    getInstence().getHtmlDetatilOptionInfo("", itemc, option_c);
            option_c.setText(htmlDetatilOptionInfo2);
        } else {
            option_c.setVisibility(View.GONE);
        }

        if (itemd != null) {
            Spanned htmlDetatilOptionInfo3 = QuestionUtils
                    .getInstence().getHtmlDetatilOptionInfo("", itemd, option_d);
            option_d.setText(htmlDetatilOptionInfo3);
        } else {
            option_d.setVisibility(View.GONE);
        }

        if (iteme != null) {
            Spanned htmlDetatilOptionInfo4 = QuestionUtils
                    .getInstence().getHtmlDetatilOptionInfo("", iteme, option_e);
            option_e.setText(htmlDetatilOptionInfo4);
        } else {
            option_e.setVisibility(View.GONE);
        }

        if (itemf != null) {
            Spanned htmlDetatilOptionInfo5 = QuestionUtils
                    .getInstence().getHtmlDetatilOptionInfo("", itemf, option_f);
            option_f.setText(htmlDetatilOptionInfo5);
        } else {
            option_f.setVisibility(View.GONE);
        }


        // Type "3" always hides C and D. Any other type makes them visible again, overriding the
        // null checks above, so an absent itemc still shows option_c with no text.
        if (type.equals("3")) {
            option_c.setVisibility(View.GONE);
            option_d.setVisibility(View.GONE);
        } else {
            option_c.setVisibility(View.VISIBLE);
            option_d.setVisibility(View.VISIBLE);
        }

        trim = item_a.getText().toString().trim();
        trim2 = item_b.getText().toString().trim();
        trim3 = item_c.getText().toString().trim();
        trim4 = item_d.getText().toString().trim();
        //图片
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.big_img, null);
        final PhotoView imageView = dialogView.findViewById(R.id.big_imgs);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(dialogView);
        final Dialog dialog = builder.create();
        analyze_item_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Glide.with(getContext()).load(itemaimg).into(imageView);
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        });
        analyze_item_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Glide.with(getContext()).load(itembimg).into(imageView);
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        });

        analyze_item_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Glide.with(getContext()).load(itemcimg).into(imageView);
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        });
        analyze_item_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Glide.with(getContext()).load(itemdimg).into(imageView);
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        });

        // Tapping the enlarged image closes the shared dialog.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        WebSettings settings = analysis_webview.getSettings();
        // 设置自适应
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //允许JS
        settings.setJavaScriptEnabled(true);
        //设置渲染
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //不支持缩放
        settings.setSupportZoom(false);
        //设置默认字体
        settings.setDefaultFontSize(40);
        //设置支持存储
        settings.setDomStorageEnabled(true);
        //设置支持自适应
        settings.setUseWideViewPort(true);
        //设置支持文件流
        settings.setAllowFileAccess(true);
        //设置支持自动加载图片
        settings.setLoadsImagesAutomatically(true);
        //支持竖向自动缩放
        settings.setLoadWithOverviewMode(true);
        // 设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置webView支持播放音频，注意设置这一步，不然音频不能播放
        analysis_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // 加载数据
        if (rich_analysis != null) {
            // The rich analysis is loaded as an inline HTML string with no base URL; the null
            // check means an empty string is still loaded.
            analysis_webview.loadDataWithBaseURL(null, rich_analysis, "text/html", "utf-8", null);
        }
        // Full-screen custom views, such as video in the rich analysis, are handed to WebviewUtils
        // to show and hide.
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
        // Only A–D get click listeners, so E and F can be shown but never grade a tap.
        option_a.setOnClickListener(this);
        option_b.setOnClickListener(this);
        option_c.setOnClickListener(this);
        option_d.setOnClickListener(this);
        // The root view must be focusable and hold focus, or its key listener receives no back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On back key down, removal runs only when spUtils.isWrong() is true and enterType
                // is "1". Returning false lets the back press go on as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String s = analyze_easy_wrong.getText().toString().trim();
                    if (spUtils.isWrong()) {
                        if (enterType.equals("1")) {
                            // deletWrong works from MyWrongActivity.idList, not from the id passed
                            // in.
                            deletWrong(id);
                        }
                    }
                }
                return false;
            }
        });
    }

    //删除错题本中数据
    private void deletWrong(String idss) {
        // Sends one signed removal request for each id in the shared idList. Nothing here clears
        // the list, and both callbacks are empty, so results are ignored and each later back press
        // sends the same ids again.
        for (int i = 0; i < MyWrongActivity.idList.size(); i++) {
            //生成sign字段
            TreeMap<String, String> signMap = new TreeMap<>();
            signMap.put("user_id", spUtils.getUserID());
            signMap.put("token", spUtils.getUserToken());
            signMap.put("list_id", list_id);
            signMap.put("error_type", error_type);
            signMap.put("question_id", MyWrongActivity.idList.get(i));
            // The signature covers the five named fields, with their values taken from signMap.
            String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "list_id", "error_type", "question_id"}, signMap);
            // The same user, token, list and error type go with every request; only question_id
            // changes per loop.
            Obtain.removeError(spUtils.getUserID(), spUtils.getUserToken(), list_id, error_type, MyWrongActivity.idList.get(i), sign, new NewUrlCallback() {
                @Override
                public void success(String o) {
                }

                @Override
                public void error(int errorNo, String strMsg) {

                }
            });
        }
    }

    @Override
    public void initView(View rootView) {
        analy_title = rootView.findViewById(R.id.analy_title);
        analy_img = rootView.findViewById(R.id.analy_img);
        judment_shang = rootView.findViewById(R.id.judment_shang);
        analyze_img = (LinearLayout) rootView.findViewById(R.id.analyze_img);
        judment_linear = (LinearLayout) rootView.findViewById(R.id.judment_linear);
        analyze_answer = (TextView) rootView.findViewById(R.id.analyze_answer);
        analyze_num = (TextView) rootView.findViewById(R.id.analyze_num);
        analyze_easy_wrong = (TextView) rootView.findViewById(R.id.analyze_easy_wrong);
        collection_detail_linear = rootView.findViewById(R.id.collection_detail_linear);
        nosuport_title = rootView.findViewById(R.id.nosuport_title);
        nosuport_img = rootView.findViewById(R.id.nosuport_img);
        tv_test = rootView.findViewById(R.id.tv_test);
        option_orders = rootView.findViewById(R.id.option_orders);
        item_a = rootView.findViewById(R.id.item_a);
        item_b = rootView.findViewById(R.id.item_b);
        item_c = rootView.findViewById(R.id.item_c);
        item_d = rootView.findViewById(R.id.item_d);
        option_a = rootView.findViewById(R.id.check_A);
        option_b = rootView.findViewById(R.id.check_B);
        option_c = rootView.findViewById(R.id.check_C);
        option_d = rootView.findViewById(R.id.check_D);
        option_e = rootView.findViewById(R.id.check_E);
        option_f = rootView.findViewById(R.id.check_F);
        analyze_item_a = rootView.findViewById(R.id.analyze_item_a);
        analyze_item_b = rootView.findViewById(R.id.analyze_item_b);
        analyze_item_c = rootView.findViewById(R.id.analyze_item_c);
        analyze_item_d = rootView.findViewById(R.id.analyze_item_d);
        collection_detail_resolve = rootView.findViewById(R.id.collection_detail_resolve);
        analysis_webview = rootView.findViewById(R.id.analysis_webview);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        // Each case checks its letter when it matches answer and sets the label to "正确". Otherwise
        // it sets "错误" and swaps in that letter's wrong icon. It then records the chosen letter
        // and calls answertrue. For example, with answer "B", tapping A marks A wrong, shows "A",
        // and answertrue checks B.
        switch (view.getId()) {
            case R.id.check_A:
                if ("A".equals(answer)) {
                    option_a.setChecked(true);
                    analyze_easy_wrong.setText("正确");
                } else {
                    analyze_easy_wrong.setText("错误");
                    Drawable drawable = getResources().getDrawable(R.mipmap.button_a_wrong);
                    // setCompoundDrawables draws a drawable using its own bounds, so the bounds
                    // are set to its minimum size before the swap.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    //使用代码设置checkbox的图片
                    option_a.setCompoundDrawables(drawable, null, null, null);
                }
                analyze_num.setText("A");
                answertrue();
                break;
            case R.id.check_B:
                if ("B".equals(answer)) {
                    option_b.setChecked(true);
                    analyze_easy_wrong.setText("正确");
                } else {
                    analyze_easy_wrong.setText("错误");
                    Drawable drawable = getResources().getDrawable(R.mipmap.button_b_wrong);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    //使用代码设置checkbox的图片
                    option_b.setCompoundDrawables(drawable, null, null, null);
                }
                analyze_num.setText("B");
                answertrue();
                break;
            case R.id.check_C:
                if ("C".equals(answer)) {
                    option_c.setChecked(true);
                    analyze_easy_wrong.setText("正确");
                } else {
                    analyze_easy_wrong.setText("错误");
                    Drawable drawable = getResources().getDrawable(R.mipmap.button_c_wrong);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    //使用代码设置checkbox的图片
                    option_c.setCompoundDrawables(drawable, null, null, null);
                }
                analyze_num.setText("C");
                answertrue();
                break;
            case R.id.check_D:
                if ("D".equals(answer)) {
                    option_d.setChecked(true);
                    analyze_easy_wrong.setText("正确");
                } else {
                    analyze_easy_wrong.setText("错误");
                    Drawable drawable = getResources().getDrawable(R.mipmap.button_d_wrong);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    //使用代码设置checkbox的图片
                    option_d.setCompoundDrawables(drawable, null, null, null);
                }
                analyze_num.setText("D");
                answertrue();
                break;
        }
    }

    private void answertrue() {
        // Correctness is read back from the label onClick just set, and a correct answer queues
        // this id for removal by deletWrong. A second grading of the same question would add the
        // id again.
        if (analyze_easy_wrong.getText().toString().trim().contains("正确")) {
            MyWrongActivity.idList.add(id);
        }
        // The correct option is always shown checked, whatever was tapped.
        if ("A".equals(answer)) {
            option_a.setChecked(true);
        }
        if ("B".equals(answer)) {
            option_b.setChecked(true);
        }
        if ("C".equals(answer)) {
            option_c.setChecked(true);
        }
        if ("D".equals(answer)) {
            option_d.setChecked(true);
        }
        // Disables A–D so a question is graded once; E and F have no listeners to disable.
        option_a.setEnabled(false);
        option_b.setEnabled(false);
        option_c.setEnabled(false);
        option_d.setEnabled(false);
        // Reveals the analysis sections that stay hidden until an option is tapped.
        judment_linear.setVisibility(View.VISIBLE);
        //收藏查看内嵌布局
        collection_detail_linear.setVisibility(View.VISIBLE);
        judment_shang.setVisibility(View.VISIBLE);
        //上次做题记录显示
        String s = MyWrongDetailActivity.wrMap.get(id);
        // The previous attempt is shown only for enterType "1"; for other values judment_shang is
        // made visible without new text.
        if (enterType.equals("1")) {
            Map<String, String> map = new HashMap<>();
            try {
                JSONObject jsonObject1 = new JSONObject(s);
                // Handles two record shapes. With an "item_list" object, its entries are copied
                // into a map and looked up by ids; for example, item_list {"12":
                // "{\"answer\":\"A\"}"} with ids "12" gives "上次作答：A", and a missing key gives
                // "上次作答：未作答". Otherwise the whole record is parsed as one WrBeans.
                if (jsonObject1.has("item_list")) {
                    Object data = jsonObject1.get("item_list");
                    // If "item_list" exists but is not a JSON object, no previous attempt text is
                    // set.
                    if (data instanceof JSONObject) {
                        JSONObject content_info = (JSONObject) data;
                        JSONObject jsonObject2 = jsonObject1.getJSONObject("item_list");
                        Iterator<String> iterator = jsonObject2.keys();
                        while (iterator.hasNext()) {//遍历
                            String key = iterator.next();
                            //获取键值对
                            String string = jsonObject2.getString(key);
                            map.put(key, string);
                        }
                        String s1 = map.get(ids);
                        if (s1 != null) {
                            WrBeans wrBeans = JSON.parseObject(s1, WrBeans.class);
                            judment_shang.setText("上次作答：" + wrBeans.getAnswer());
                        } else {
                            judment_shang.setText("上次作答：未作答");
                        }
                    }
                } else {
                    WrBeans wrBeans = JSON.parseObject(s, WrBeans.class);
                    judment_shang.setText("上次作答：" + wrBeans.getAnswer());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setParams(Bundle bundle) {
        // Runs before initData, which reads valueList, orders and type from the fields set here;
        // type must be non-null for the check below.
        super.setParams(bundle);
        titles = bundle.getString("title");
        orders = bundle.getString("orders");
        itema = bundle.getString("itema");
        itemb = bundle.getString("itemb");
        itemc = bundle.getString("itemc");
        itemd = bundle.getString("itemd");
        iteme = bundle.getString("iteme");
        itemf = bundle.getString("itemf");
        answer = bundle.getString("answer");
        wranswer = bundle.getString("wranswer");
        id = bundle.getString("id");
        analysis = bundle.getString("analysis");
        type = bundle.getString("type");
        // For all other types, ids and types stay null, so getQuestionType gets a null types and
        // answertrue looks up a null key.
        if (type.equals("8") || type.equals("24") || type.equals("25")) {
            ids = bundle.getString("ids");
            types = bundle.getString("types");
        }
        // The question JSON list that initData scans for the entries matching orders.
        valueList = bundle.getStringArrayList("value");
        list_id = bundle.getString("list_id");
        error_type = bundle.getString("error_type");
        // enterType "1" enables both the previous-attempt display and removal on back press.
        enterType = bundle.getString("enterType");
        //小标图片
        itemaimg = bundle.getString("itemaimg");
        itembimg = bundle.getString("itembimg");
        itemcimg = bundle.getString("itemcimg");
        itemdimg = bundle.getString("itemdimg");
        rich_analysis = bundle.getString("rich_analysis");
        rich_analysis_file = bundle.getString("rich_analysis_file");
    }
}
