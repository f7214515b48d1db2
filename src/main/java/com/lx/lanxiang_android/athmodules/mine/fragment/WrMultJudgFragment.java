/*
 * Shows one multiple-choice question from the wrong-answer review screens, grades the checked
 * boxes against the stored key, and then reveals the key, the analysis and the last recorded
 * attempt. setParams copies the question data out of the Bundle into fields, and initView binds
 * the views. initData builds the stem from the matching entry in values, fills or hides options A
 * to F, and sets up the analysis display. initListener tracks the checked letters in list and
 * grades them on submit through answertrue, which adds correctly answered ids to the static
 * MyWrongActivity.idList. When the user presses back, deletWrong sends one removeError request for
 * each id in that list.
 */
package com.lx.lanxiang_android.athmodules.mine.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WrMultJudgFragment extends BaseFragment {
    private String TAG = "JudgmentFragment";
    private TextView judgmult_submit;
    private TextView judment_shang;
    private LinearLayout analyze_img;
    private LinearLayout judment_linear;
    private TextView analyze_answer;
    private TextView analyze_num;
    private TextView analyze_easy_wrong;
    private LinearLayout collection_detail_linear;
    private TextView collection_detail_resolve;
    /**
     * Correct option letters, compared whole against the sorted selection, so a key such as "AC"
     * only matches when exactly A and C were checked. After submit, each of A to F that it
     * contains is ticked.
     */
    private String answer;
    // Starts as null; appending selected options yields a "null" prefix that is stripped later
    private String self;
    private String titles;

    private String analysis;
    private String error_type;
    /**
     * JSON strings, each with an "orders" key and a "title" array. Only entries whose "orders"
     * equals this fragment's orders contribute to the question stem.
     */
    public ArrayList<String> values;

    private String itema;
    private String itemb;
    private String itemc;
    private String itemd;
    private String iteme;
    private String itemf;
    private String wranswer;

    /**
     * Key of this question, used to pick its entry out of values and passed to getQuestionType to
     * build the stem prefix.
     */
    private String orders;
    private String type;
    /**
     * Set only when type is "8". It is passed to getQuestionType and otherwise stays null.
     */
    private String types;
    /**
     * Set only when type is "8". It is the key looked up in the item_list map of the last-attempt
     * record, so for other types that lookup finds nothing.
     */
    private String ids;
    private String id;
    private String list_id;
    /**
     * When "1", answertrue shows the last recorded attempt and the back key may trigger
     * deletWrong.
     */
    private String enterType;

    private String itemaimg;
    private String itembimg;
    private String itemcimg;
    private String itemdimg;
    private LinearLayout nosuport_img;
    private LinearLayout nosuport_title;
    private TextView tv_test;
    private TextView option_orders;
    private String trim;
    private String trim2;
    private String trim3;
    private String trim4;
    private TextView item_a;
    private TextView item_b;
    private TextView item_c;
    private TextView item_d;
    private CheckBox option_a;
    private CheckBox option_b;
    private CheckBox option_c;
    private CheckBox option_d;
    private CheckBox option_e;
    private CheckBox option_f;
    /**
     * Letters of the checkboxes currently ticked. Listeners add a letter on check and remove it on
     * uncheck, submit sorts the list, and answertrue clears it.
     */
    private ArrayList<String> list;
    private String rich_analysis;
    private String rich_analysis_file;
    private WebView analysis_webview;
    private ImageView analyze_item_a;
    private ImageView analyze_item_b;
    private ImageView analyze_item_c;
    private ImageView analyze_item_d;
    /**
     * Created in code rather than inflated, and appended to nosuport_title to hold the rendered
     * stem.
     */
    private TextView textView;

    /**
     * Created in initData and used by the back-key listener and deletWrong, so initData has to run
     * before a back press is handled.
     */
    private SPUtils spUtils;


    @Override
    public int getLayoutId() {

        return R.layout.judgmult_fragment;
    }

    @Override
    public void loadData() {


    }

    @Override
    public void prepareView() {

    }

    @Override
    public void initData() {
        // spUtils is only assigned here.
        spUtils = new SPUtils(getContext());
        // The result panel stays hidden until answertrue makes it visible after submit.
        judment_linear.setVisibility(View.GONE);
        judgmult_submit.setVisibility(View.VISIBLE);

        // Empty or null rich_analysis falls back to the plain analysis text and hides the WebView.
        // Otherwise the WebView shows the HTML loaded further down.
        if (TextUtils.isEmpty(rich_analysis)) {
            collection_detail_resolve.setText(analysis);
            analysis_webview.setVisibility(View.GONE);

        } else {
            analysis_webview.setVisibility(View.VISIBLE);

        }

        // The key is written now but is only seen once judment_linear becomes visible.
        analyze_answer.setText(answer);
        list = new ArrayList<>();

        ArrayList<String> stringArrayList = new ArrayList<>();

        List<String> ss = new ArrayList<>();

        // Each entry is parsed independently. An entry without "orders" or "title" throws
        // JSONException, is printed and skipped, so one bad entry does not stop the others.
        for (int i = 0; i < values.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject(values.get(i));
                String order = jsonObject.getString("orders");

                if (orders.equals(order)) {
                    JSONArray jsonArray = jsonObject.getJSONArray("title");

                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject ele = (JSONObject) jsonArray.get(j);
                        TitleBeans titleBeans = JSON.parseObject(ele.toString(), TitleBeans.class);
                        // QuestionUtils turns each title element into text pieces, which are
                        // appended in order so the stem keeps the element order.
                        ss.addAll(QuestionUtils.getInstence().getQuestionInfo(ele));
                    }

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        String sys = "";

        // String concatenation turns a null piece into the text "null". For example, pieces
        // "Which", null and " hold" give "Whichnull hold" here.
        for (int i = 0; i < ss.size(); i++) {
            sys = sys + ss.get(i);

        }

        // Strips those "null" fragments, so the example above becomes "Which hold".
        sys = sys.replace("null", "");

        new StringBuilder().append("拼接的字符串---------").append(ss.toString());

        textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(getResources().getColor(R.color.them_zi));
        textView.setTextSize(16);
        // The type prefix from getQuestionType and the joined stem are rendered together into a
        // Spanned. textView is passed in so QuestionUtils can work against the view that will show
        // it.
        String content = QuestionUtils.getInstence().getQuestionType(orders, type, types);
        Spanned htmlDetatilInfo = QuestionUtils.getInstence().getHtmlDetatilInfo(content, sys, textView);
        new StringBuilder().append("").append(htmlDetatilInfo);

        textView.setText(htmlDetatilInfo);

        // Each run of initData adds a new TextView to nosuport_title.
        nosuport_title.addView(textView);

        // An option missing from the Bundle is null and its checkbox is hidden. An empty string is
        // non-null and still shows a box.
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


        // Snapshots the current text of the four item TextViews into trim to trim4.
        trim = item_a.getText().toString().trim();
        trim2 = item_b.getText().toString().trim();
        trim3 = item_c.getText().toString().trim();
        trim4 = item_d.getText().toString().trim();


        // Hides the image container. The zoom listeners below are still attached to the four
        // thumbnails.
        analyze_img.setVisibility(View.GONE);


        // One dialog and one PhotoView are shared by all four thumbnails. Each click loads its own
        // URL into the same PhotoView before showing the dialog.
        LayoutInflater inflaters = LayoutInflater.from(getContext());

        View layouts = inflaters.inflate(R.layout.big_img, null);
        PhotoView photoView = (PhotoView) layouts.findViewById(R.id.big_imgs);
        AlertDialog.Builder builderImg = new AlertDialog.Builder(getContext());
        Dialog dialog = builderImg.setView(layouts).create();

        analyze_item_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Glide.with(getContext()).load(itemaimg).into(photoView);
                dialog.show();
                // The black background and full-screen size are applied on every show, after
                // show() has been called on the dialog.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        });

        analyze_item_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Glide.with(getContext()).load(itembimg).into(photoView);
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        });

        analyze_item_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Glide.with(getContext()).load(itemcimg).into(photoView);
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        });

        analyze_item_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Glide.with(getContext()).load(itemdimg).into(photoView);
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        });

        // Tapping the enlarged image closes the shared dialog.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });


        // Single-column layout, wide viewport and overview mode fit the analysis HTML to the
        // screen width. The default font size of 40 is set against that wide viewport.
        final WebSettings settings = analysis_webview.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应文本内容大小
        settings.setJavaScriptEnabled(true);  //设置支持JavaScript
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH); //提高html加载优先级
        settings.setSupportZoom(false);
        settings.setDefaultFontSize(40);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes the WebView fetch resources from the network instead of its cache on
        // every load.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        analysis_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // A null base URL leaves relative links in the HTML with no base. An empty rich_analysis
        // is loaded here even though the WebView was hidden above.
        if (rich_analysis != null) {
            analysis_webview.loadDataWithBaseURL(null, rich_analysis, "text/html", "utf-8", null);

        }
        // Full-screen custom views requested by the page, such as video, are handed to
        // WebviewUtils to show and hide.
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
    public void setParams(Bundle bundle) {
        // Every field read by initData and answertrue is filled here, so setParams must run before
        // them. Keys missing from the Bundle leave their fields null.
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
        values = bundle.getStringArrayList("value");
        list_id = bundle.getString("list_id");
        error_type = bundle.getString("error_type");
        enterType = bundle.getString("enterType");

        itemaimg = bundle.getString("itemaimg");
        itembimg = bundle.getString("itembimg");
        itemcimg = bundle.getString("itemcimg");
        itemdimg = bundle.getString("itemdimg");
        rich_analysis = bundle.getString("rich_analysis");
        rich_analysis_file = bundle.getString("rich_analysis_file");

        // ids and types are only read for type "8". For other types they stay null, and answertrue
        // then shows the not-answered text for item_list records.
        if (type.equals("8")) {
            ids = bundle.getString("ids");
            types = bundle.getString("types");
        }


    }

    @Override
    public void initListener() {

        // Listeners are registered for A to F, so list and self can only ever hold those six
        // letters.
        option_a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // ArrayList.remove drops the first "A". Because check events alternate, the list
                // holds each letter at most once.
                if (b) {
                    list.add("A");
                } else {
                    list.remove("A");
                }


            }
        });
        option_b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    list.add("B");
                } else {
                    list.remove("B");
                }


            }
        });
        option_c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    list.add("C");
                } else {
                    list.remove("C");
                }


            }
        });
        option_d.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    list.add("D");
                } else {
                    list.remove("D");
                }


            }
        });
        option_e.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    list.add("E");
                } else {
                    list.remove("E");
                }
            }
        });
        option_f.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    list.add("F");
                } else {
                    list.remove("F");
                }
            }
        });

        // Submitting appends the sorted letters to self and grades them. For example, ticking C
        // and then A gives list [C, A], which sorts to [A, C], so self becomes "nullAC" and is
        // read as "AC".
        judgmult_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The natural string order puts letters alphabetically, matching the way the key
                // is compared as one string.
                Collections.sort(list, new Comparator<String>() {
                    @Override
                    public int compare(String str1, String str2) {
                        return str1.compareTo(str2);
                    }
                });

                Iterator<String> sListIterator = list.iterator();
                while (sListIterator.hasNext()) {
                    String s = sListIterator.next();
                    new StringBuilder().append(s).append("集合-----").append(list.toString());
                    self += s;
                }

                // Grading runs after self has been built, because answertrue reads self.
                answertrue();


            }
        });

        // The root view must be focusable and focused to receive the back key through its
        // OnKeyListener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of back is handled. Both paths return false, so the key is
                // not consumed and normal back handling continues.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String trim = analyze_easy_wrong.getText().toString().trim();
                    // Deletion only runs in wrong-book mode with enterType "1". It sends
                    // removeError for every id collected in idList, not just this question.
                    if (spUtils.isWrong() && enterType.equals("1")) {
                        deletWrong(id);
                    }
                    return false;
                }
                return false;
            }
        });


    }

    /**
     * Sends one removeError request for each id in the static MyWrongActivity.idList, which
     * answertrue fills with questions answered correctly.
     */
    private void deletWrong(String id) {

        new StringBuilder().append("idlist-----").append(MyWrongActivity.idList.toString());
        for (int i = 0; i < MyWrongActivity.idList.size(); i++) {
            // The same five values go into the sign and into the request. The TreeMap keeps the
            // keys sorted by name.
            TreeMap<String, String> loginValuesMap = new TreeMap<>();
            loginValuesMap.put("user_id", spUtils.getUserID());
            loginValuesMap.put("token", spUtils.getUserToken());
            loginValuesMap.put("list_id", list_id);
            loginValuesMap.put("error_type", error_type);
            loginValuesMap.put("question_id", MyWrongActivity.idList.get(i));
            String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "list_id", "error_type", "question_id"}, loginValuesMap);
            // The request results are not acted on, and nothing in this method removes ids from
            // idList.
            Obtain.removeError(spUtils.getUserID(), spUtils.getUserToken(), list_id, error_type, MyWrongActivity.idList.get(i), sign, new NewUrlCallback() {
                @Override
                public void success(String s) {
                    new StringBuilder().append("数据---").append(s);

                }

                @Override
                public void error(int i, String s) {

                }
            });


        }

    }

    /**
     * Grades the collected selection, then shows the key: it ticks the boxes named in answer,
     * locks options A to F, shows the analysis, and, when enterType is "1", shows the last
     * recorded attempt for this question.
     */
    private void answertrue() {

        // self stays null when submit is pressed with nothing ever ticked, which counts as wrong.
        if (self != null) {
            String replace = self.replace("null", "");
            // Exact string equality: "AC" matches a key of "AC", while "A" or "ACD" does not.
            if (replace.equals(answer)) {
                analyze_easy_wrong.setText("正确");
                // The ids of correct answers collect in the static idList, which deletWrong reads
                // on back.
                MyWrongActivity.idList.add(id);

            } else {
                analyze_easy_wrong.setText("错误");


            }
        } else {
            analyze_easy_wrong.setText("错误");
        }

//        判断多选
        if (answer.contains("A")) {
            // Ticking the key's boxes fires the listeners, which add those letters to list. The
            // list.clear() at the end discards them.
            option_a.setChecked(true);
        } else {
            option_a.setChecked(false);
        }
        if (answer.contains("B")) {
            option_b.setChecked(true);
        } else {
            option_b.setChecked(false);
        }
        if (answer.contains("C")) {
            option_c.setChecked(true);
        } else {
            option_c.setChecked(false);
        }
        if (answer.contains("D")) {
            option_d.setChecked(true);
        } else {
            option_d.setChecked(false);
        }
        if (answer.contains("E")) {
            option_e.setChecked(true);
        } else {
            option_e.setChecked(false);
        }
        if (answer.contains("F")) {
            option_f.setChecked(true);
        } else {
            option_f.setChecked(false);
        }


        // Locks all six boxes so the revealed key cannot be altered after grading.
        option_a.setEnabled(false);
        option_b.setEnabled(false);
        option_c.setEnabled(false);
        option_d.setEnabled(false);
        option_e.setEnabled(false);
        option_f.setEnabled(false);


        // Shows the user's own letters with the "null" prefix stripped. It is left unchanged when
        // nothing was selected.
        if (self != null) {
            String replace = self.replace("null", "");

            analyze_num.setText(replace);
        }
        judment_linear.setVisibility(View.VISIBLE);
        collection_detail_linear.setVisibility(View.VISIBLE);

        // Reads the stored last-attempt JSON for this question id. It is only parsed when
        // enterType is "1".
        String s = MyWrongDetailActivity.wrMap.get(id);
        new StringBuilder().append("----enterType---").append(enterType);

        if (enterType.equals("1")) {

            Map<String, String> map = new HashMap<>();

            try {
                JSONObject jsonObject = new JSONObject(s);
                // A record without item_list is parsed as one WrBeans, and its answer is shown
                // directly.
                if (!jsonObject.has("item_list")) {

                    WrBeans wrBeans = JSON.parseObject(s, WrBeans.class);
                    String answer = wrBeans.getAnswer();
                    judment_shang.setText("上次作答：" + answer);

                } else {


                    Object itemList = jsonObject.get("item_list");
                    // item_list is only handled when it is a JSON object. Any other form leaves
                    // judment_shang text unchanged.
                    if (itemList instanceof JSONObject) {

                        // item_list is a JSONObject
                        JSONObject nestedJsonObject = (JSONObject) itemList;


                        JSONObject jsonObject1 = jsonObject.getJSONObject("item_list");

                        Iterator<String> iterator = jsonObject1.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            String value = jsonObject1.getString(key);
                            // Copies each sub-question key and its raw JSON string into map for
                            // the lookup by ids.
                            map.put(key, value);

                        }


                        // A missing entry, including every lookup when ids is null, shows the
                        // not-answered text.
                        String s1 = map.get(ids);
                        if (s1 != null) {
                            //意味着作答了
                            WrBeans wrBeans2 = JSON.parseObject(s1, WrBeans.class);

                            judment_shang.setText("上次作答：" + wrBeans2.getAnswer());
                        } else {
                            //意味着没有作答

                            judment_shang.setText("上次作答：未作答");

                        }


                    }


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Shown in every mode. Outside enterType "1" it keeps whatever text the layout gave it.
        judment_shang.setVisibility(View.VISIBLE);
        // Clears both the user's letters and those added by the setChecked calls above, so the
        // next selection starts empty.
        list.clear();


    }

    @Override
    public void initView(View view) {
        // Binds every view field. initData and initListener dereference these, so this must run
        // first.
        judgmult_submit = view.findViewById(R.id.judgmult_submit);
        judment_shang = view.findViewById(R.id.judment_shang);
        analyze_img = view.findViewById(R.id.analyze_img);
        judment_linear = view.findViewById(R.id.judment_linear);
        analyze_answer = view.findViewById(R.id.analyze_answer);
        analyze_num = view.findViewById(R.id.analyze_num);
        analyze_easy_wrong = view.findViewById(R.id.analyze_easy_wrong);
        collection_detail_linear = view.findViewById(R.id.collection_detail_linear);
        nosuport_title = view.findViewById(R.id.nosuport_title);
        nosuport_img = (LinearLayout) view.findViewById(R.id.nosuport_img);
        tv_test = (TextView) view.findViewById(R.id.tv_test);
        option_orders = (TextView) view.findViewById(R.id.option_orders);
        item_a = (TextView) view.findViewById(R.id.item_a);
        item_b = (TextView) view.findViewById(R.id.item_b);
        item_c = (TextView) view.findViewById(R.id.item_c);
        item_d = (TextView) view.findViewById(R.id.item_d);
        // The checkbox ids check_A to check_F map in order to option_a to option_f, which carry
        // the letters A to F in the listeners and in answertrue.
        option_a = view.findViewById(R.id.check_A);
        option_b = view.findViewById(R.id.check_B);
        option_c = view.findViewById(R.id.check_C);
        option_d = view.findViewById(R.id.check_D);
        option_e = view.findViewById(R.id.check_E);
        option_f = view.findViewById(R.id.check_F);
        analyze_item_a = view.findViewById(R.id.analyze_item_a);
        analyze_item_b = view.findViewById(R.id.analyze_item_b);
        analyze_item_c = view.findViewById(R.id.analyze_item_c);
        analyze_item_d = view.findViewById(R.id.analyze_item_d);
        collection_detail_resolve = view.findViewById(R.id.collection_detail_resolve);
        analysis_webview = view.findViewById(R.id.analysis_webview);
    }
}
