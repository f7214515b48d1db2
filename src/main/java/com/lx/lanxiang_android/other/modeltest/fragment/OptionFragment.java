/*
 * Shows one multiple-choice question with up to six options, its stem and its analysis, and
 * records each chosen option in a local store through StorgeDao. setParams copies the question's
 * strings and its JSON list out of a Bundle. initData reads those fields together with the views
 * found in initView, so both must have run before it. SPUtils holds the display mode, the text
 * size and the per-option exclusion flags; the long-press handlers, the click handlers and
 * onDestroy all read and write those flags. Earlier answers come back from the server through
 * exercis or recording and re-check the options. A local broadcast receiver, registered in
 * initView and unregistered in onDestroyView, lets other screens change the theme and text size,
 * clear the checks, or lock and unlock the options.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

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
 * Option taps arrive through View.OnClickListener, because initData passes this fragment to each
 * option's setOnClickListener. The onTouch method only runs if something registers this fragment
 * as a touch listener, and no code in this class does so.
 */
public class OptionFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {


    /**
     * 全屏容器界面
     */
    private FrameLayout fullscreenContainer;

    /**
     * 全屏时视频加载view
     */
    private View customView;
    /**
     * 解析webview
     */
    private WebView analysis_webview;
    private LinearLayout option_img, nosuport_img, analy_img ;

    private ScrollView analysis_scroll ;
    private String TAG = OptionFragment.class.getSimpleName();
    private ImageView testfm_img,  item_a,  item_b, item_c, item_d,  item_e,  item_f;
    private TextView tv_test, option_orders;
    private RadioButton option_a, option_b,  option_c,  option_d,  option_e,  option_f;
    private LinearLayout option_linear, nosuport_title;
    /**
     * setParams fills these from Bundle keys of the same names, and an absent key leaves the field
     * null. orders links this question to its entry in valueList and to the keys of server answer
     * records, and it is parsed with Integer.parseInt whenever an answer is stored, so it must
     * hold digits. index is reset to "" when it is empty, so that initData's empty check treats it
     * as interactive mode.
     */
    private String question, paper_id, titleimg, title, itema, itemaimg, itemb, itembimg, itemc, itemcimg, itemd, itemdimg, iteme, itemeimg, itemf, itemfimg, answer, analysis, index = "", orders, type, id, practice_id, redo,rich_analysis,rich_analysis_file;
    /**
     * min is 40 dp converted to pixels in initView. setHeight will not shrink the analysis panel
     * to this height or below.
     */
    private int select,min;
    private Dialog answer_dialog,dialogQuestion;
    private int position;
    /**
     * Used to send the jump-to-next intent after an option is chosen. initView assigns it, so
     * onClick and selectA need initView to have run first.
     */
    public LocalBroadcastManager localBroadcastManager;
    /**
     * A shared match-parent size, used both to put a full-screen view into its container and to
     * put that container onto the window's decor view.
     */
    public static final FrameLayout.LayoutParams matchParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private PhotoView answer_photo,dialogQuestionImageView;
    /**
     * Each element is a JSON string that carries at least "orders", "title" and "analysis".
     * initData calls size() on this list, so the "value" key must be present in the Bundle.
     */
    public ArrayList<String> valueList;
    private boolean flag;

    private ViewPager viewPager;
    private SPUtils spUtils;
    /**
     * 问题解析
     */
    public TextView analysisTitleView;
    public TextView analysisContentView;
    public final List<String> optionList = new ArrayList<String>();
    /**
     * initData fills this with the text pieces of the matching question's "analysis" array, in
     * array order, and joins them into the plain-text analysis.
     */
    public List<String> analysisParts =new ArrayList<>();

    /**
     * 滑动区域
     */
    private MyNestedScrollView scroll_question_content;
    /**
     * 坐标位置
     */
    private int newY, beginY, lineHeight, scrollHeight, popupHeight;
    /**
     * 解析区域
     */
    private LinearLayout layout_analysis;

    private int offsetHeight;

    /**
     * 获取手机屏幕大小尺寸
     */
    private int screenHeight;


    @Override
    public void prepareView() {

    }

    /**
     * Replaces runs of spaces with non-breaking entities so the HTML renderer keeps them. The
     * three-space run is replaced first; otherwise the two-space rule would consume its first two
     * spaces and leave a single plain space behind. Example: "a   b" becomes
     * "a&nbsp;&nbsp;&nbsp;b".
     */
    public String fixDoubleSpaceIssue(String str) {
        // A run of five spaces becomes three entities and then two entities: the first rule takes
        // the leading three spaces and the second rule takes the remaining two. "a  b" becomes
        // "a&nbsp;&nbsp;b".
        return str.replaceAll("   ", "&nbsp;&nbsp;&nbsp;")
                .replaceAll("  ", "&nbsp;&nbsp;")
                .replaceAll("    ", "&nbsp;&nbsp;&nbsp;&nbsp;");
    }
    @Override
    public int getLayoutId() {
        return R.layout.option_fragment;
    }

    @Override
    public void initData() {
        // The long-press handlers, the click handlers, exercis, recording and onDestroy all read
        // this instance, so it has to be created before any of them run.
        spUtils = new SPUtils(getContext());
        String choose;
        // An empty index selects interactive mode "1": the analysis panel is shown and the options
        // take taps. Mode "2" is read-only review: the options are disabled, the panel is hidden
        // and the correct letters are checked. Any other index matches neither case, so the
        // options get no click listener and stay enabled.
        if (TextUtils.isEmpty(index)) {
            choose = "1";
        } else {
            choose = index;
        }
        switch (choose) {
            case "1":
                layout_analysis.setVisibility(View.VISIBLE);
                option_a.setOnClickListener(this);
                option_b.setOnClickListener(this);
                option_c.setOnClickListener(this);
                option_d.setOnClickListener(this);
                option_e.setOnClickListener(this);
                option_f.setOnClickListener(this);
                break;
            case "2":
                layout_analysis.setVisibility(View.GONE);
                option_a.setEnabled(false);
                option_b.setEnabled(false);
                option_c.setEnabled(false);
                option_d.setEnabled(false);
                option_e.setEnabled(false);
                option_f.setEnabled(false);
                // The check is a substring test on the answer string, so "AC" checks A and C and
                // leaves the other four unchecked. answer must be non-null in review mode, or
                // contains throws.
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
        // question decides where earlier answers are restored from. "1" reads the practice record
        // through exercis. "2", "8" and "9" read the paper record only when redo is absent. "3"
        // always reads the paper record and also hides the analysis panel. A null or any other
        // value fetches nothing.
        if (question != null) {
            switch (question) {
                //练习
                case "1":
                    exercis();
                    break;
                case "2":
                    if (redo == null) {
                        recording();
                    }
                    break;
                case "3":
                    recording();
                    layout_analysis.setVisibility(View.GONE);
                    break;
                case "8":
                    if (redo == null) {
                        recording();
                    }
                    break;
                case "9":
                    if (redo == null) {
                        recording();
                    }
                    break;
            }
        }
        // Mode 1 is night and mode 3 is eye-care. Any other value keeps the layout's default
        // colours and passes "2", for day, to setWebColor.
        int getmode = spUtils.getmode();
        // A stored size of 1, 2 or 3 later maps to 14, 16 or 20 sp. Any other value leaves the
        // options at their layout size and the stem at the 16 sp set below.
        int size = spUtils.getSize();
        // The web view is shown only when rich analysis HTML exists. Otherwise the analysis is
        // shown as plain text in txt_analysis_content further down.
        if (TextUtils.isEmpty(rich_analysis)) {
            analysis_webview.setVisibility(View.GONE);
        } else {
            analysis_webview.setVisibility(View.VISIBLE);
        }
        if (getmode == 1) {
            getnight();
            setWebColor("1");
        } else if (getmode == 3) {
            // getResources needs the fragment to be attached to its activity, so the eye-care
            // colours are applied only while isAdded is true. The web colouring below runs either
            // way.
            if (isAdded()) {
                final LinearLayout btn = layout_analysis.findViewById(R.id.btn_see_analysis);
                option_linear.setBackgroundColor(getResources().getColor(R.color.eye));
                analysis_scroll.setBackgroundColor(getResources().getColor(R.color.them_eye));
                btn.setBackgroundColor(getResources().getColor(R.color.them_eye));
            }
            setWebColor("3");
        } else {
            setWebColor("2");
        }
        //排除A选项
        option_a.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press toggles option A's exclusion flag in SPUtils. "0" strikes the
                // option out with the exclude icon and grey text, then stores "1". "1" restores
                // the normal icon and text colour, then stores "0". Any other stored value changes
                // nothing. Returning true consumes the long press, so no click fires after it.
                if (spUtils.getOptionA().equals("0")) {
                    Drawable drawable = getResources().getDrawable(R.drawable.option_exclude);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    option_a.setCompoundDrawables(drawable, null, null, null);
                    option_a.setTextColor(getResources().getColor(R.color.bg_gray_shadow));
                    spUtils.setOptionA("1");
                } else if (spUtils.getOptionA().equals("1")) {
                    Drawable drawable = getResources().getDrawable(R.drawable.option_imga);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    option_a.setCompoundDrawables(drawable, null, null, null);
                    option_a.setTextColor(getResources().getColor(R.color.bg_cache_night));
                    spUtils.setOptionA("0");
                }

                return true;
            }
        });
        //排除B选项
        option_b.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Same toggle as option A, applied to option B with B's own icons and flag.
                if (spUtils.getOptionB().equals("0")) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.b);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    option_b.setCompoundDrawables(drawable, null, null, null);
                    option_b.setTextColor(getResources().getColor(R.color.bg_gray_shadow));
                    spUtils.setOptionB("1");
                } else if (spUtils.getOptionB().equals("1")) {
                    Drawable drawable = getResources().getDrawable(R.drawable.option_imgb);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    option_b.setCompoundDrawables(drawable, null, null, null);
                    option_b.setTextColor(getResources().getColor(R.color.bg_cache_night));
                    spUtils.setOptionB("0");
                }
                return true;
            }
        });
        //排除C选项
        option_c.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Same toggle as option A, applied to option C's icon and flag.
                if (spUtils.getOptionC().equals("0")) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.c);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    option_c.setCompoundDrawables(drawable, null, null, null);
                    option_c.setTextColor(getResources().getColor(R.color.bg_gray_shadow));
                    spUtils.setOptionC("1");
                } else if (spUtils.getOptionC().equals("1")) {
                    Drawable drawable = getResources().getDrawable(R.drawable.option_imgc);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    option_c.setCompoundDrawables(drawable, null, null, null);
                    option_c.setTextColor(getResources().getColor(R.color.bg_cache_night));
                    spUtils.setOptionC("0");
                }
                return true;
            }
        });
        //排除D选项
        option_d.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // Same toggle as option A, applied to option D's icon and flag.
                if (spUtils.getOptionD().equals("0")) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.d);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    option_d.setCompoundDrawables(drawable, null, null, null);
                    option_d.setTextColor(getResources().getColor(R.color.bg_gray_shadow));
                    spUtils.setOptionD("1");
                } else if (spUtils.getOptionD().equals("1")) {
                    Drawable drawable = getResources().getDrawable(R.drawable.option_imgd);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    option_d.setCompoundDrawables(drawable, null, null, null);
                    option_d.setTextColor(getResources().getColor(R.color.bg_cache_night));
                    spUtils.setOptionD("0");
                }
                return true;
            }
        });
        //排除E选项
        option_e.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // Same toggle as option A, applied to option E's flag and text colour.
                if (spUtils.getOptionE().equals("0")) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.d);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    option_e.setCompoundDrawables(drawable, null, null, null);
                    option_e.setTextColor(getResources().getColor(R.color.bg_gray_shadow));
                    spUtils.setOptionE("1");
                } else if (spUtils.getOptionE().equals("1")) {
                    Drawable drawable = getResources().getDrawable(R.drawable.option_imge);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    option_e.setCompoundDrawables(drawable, null, null, null);
                    option_e.setTextColor(getResources().getColor(R.color.bg_cache_night));
                    spUtils.setOptionE("0");
                }
                return true;
            }
        });
        //排除F选项
        option_f.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // Same toggle as option A, applied to option F's flag and text colour.
                if (spUtils.getOptionF().equals("0")) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.d);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    option_f.setCompoundDrawables(drawable, null, null, null);
                    option_f.setTextColor(getResources().getColor(R.color.bg_gray_shadow));
                    spUtils.setOptionF("1");
                } else if (spUtils.getOptionF().equals("1")) {
                    Drawable drawable = getResources().getDrawable(R.drawable.option_imgf);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    option_f.setCompoundDrawables(drawable, null, null, null);
                    option_f.setTextColor(getResources().getColor(R.color.bg_cache_night));
                    spUtils.setOptionF("0");
                }
                return true;
            }
        });
        // The answer text is placed in the analysis panel as it is, with no HTML conversion.
        TextView option_answer = layout_analysis.findViewById(R.id.txt_analysis_answer);
        option_answer.setText(answer);
        analysisContentView = layout_analysis.findViewById(R.id.txt_analysis_content);
        /**
         * 解析
         */
        //所有层级的内容
        List<String> analysis_analysis = new ArrayList<>();
        //所有层级的题目标题文本
        List<String> anylysisListTitle = new ArrayList<>();
        // Every entry in valueList is parsed, but only entries whose "orders" equals this
        // fragment's orders add to the stem and analysis lists. getJSONArray throws JSONException
        // when a key is absent. The catch below then logs the error and skips the rest of that
        // entry, so a missing "title" also drops that entry's analysis.
        for (int i = 0; i < valueList.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject(valueList.get(i));
                String order = jsonObject.getString("orders");
                //选择做的题目的解析
                if (orders != null && orders.equals(order)) {
                    //题目标题
                    JSONArray jsonArrayTitle = jsonObject.getJSONArray("title");
                    if (jsonArrayTitle != null) {
                        for (int j = 0; j < jsonArrayTitle.length(); j++) {
                            // Each title element is turned into text pieces by QuestionUtils. A
                            // non-null result is appended in order, and the pieces are joined into
                            // the stem further down.
                            JSONObject jsonObjects = (JSONObject) jsonArrayTitle.get(j);
                            List<String> list;
                            list = QuestionUtils.getInstence().getQuestionInfo(jsonObjects);
                            //将获取的内容添加进list
                            if (list != null) {
                                anylysisListTitle.addAll(list);
                            }
                        }
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("analysis");
                    if (jsonArray != null) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObjects = (JSONObject) jsonArray.get(j); //单元素json
                            List<String> list;//所有的解析list
                            list = QuestionUtils.getInstence().getQuestionInfo(jsonObjects);
                            //将获取的内容添加进list
                            if (list != null) {
                                analysisParts.addAll(list);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        /**
         * 拼接答案解析
         */

        String tempAnalyst = "";
        // The pieces are joined in list order. If no entry matched, the result is "", and the
        // panel gets the conversion of an empty string.
        for (int i = 0; i < analysisParts.size(); i++) {
            tempAnalyst = tempAnalyst + analysisParts.get(i);
        }
        // When rich analysis exists, the web view carries the analysis and this text view keeps
        // its layout content.
        if(TextUtils.isEmpty(rich_analysis)){
            Spanned htmlAnaylysis = QuestionUtils.getInstence().getHtmlDetatilInfo("", tempAnalyst,analysisContentView);
            analysisContentView.setText(htmlAnaylysis);
        }

        /**
         * 拼接题目
         */
        String tempStrTitle = "";
        for (int i = 0; i < anylysisListTitle.size(); i++) {
            tempStrTitle = tempStrTitle + anylysisListTitle.get(i);
        }
        // Runs of spaces are turned into entities before the HTML conversion, so the spacing in
        // the stem survives rendering.
        tempStrTitle=fixDoubleSpaceIssue(tempStrTitle);

        /**
         * 题目标题
         */
        //题干
        analysisTitleView = new TextView(getContext());
        // The stem view is built in code and appended to nosuport_title. Each run of initData
        // therefore adds one more title view to that container.
        analysisTitleView.setLayoutParams(new LinearLayout.LayoutParams((LinearLayout.LayoutParams.WRAP_CONTENT),LinearLayout.LayoutParams.WRAP_CONTENT));
        analysisTitleView.setTextColor(getResources().getColor(R.color.them_zi));
        analysisTitleView.setTextSize(16f);
        // The result of getQuestionType, computed from orders and type, is passed as the first
        // argument of the stem's HTML conversion, where the analysis conversion passes "".
        String title_Layout_type = QuestionUtils.getInstence().getQuestionType(orders, type, "");

        Spanned htmlTitle = QuestionUtils.getInstence().getHtmlDetatilInfo(title_Layout_type, tempStrTitle,analysisTitleView);
        analysisTitleView.setText(htmlTitle);
        nosuport_title.addView(analysisTitleView);

        // An option whose Bundle text is null is hidden. A question with only itema to itemd set
        // shows A to D and hides E and F.
        if (itema!= null){
            option_a.setText(QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itema,option_a));
        }else{
            option_a.setVisibility(View.GONE);
        }
 if (itemb!= null){
     option_b.setText(QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itemb,option_b));
        }else{
            option_b.setVisibility(View.GONE);
        }
//c
 if (itemc!= null){
     option_c.setText(QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itemc,option_c));
        }else{
            option_c.setVisibility(View.GONE);
        }
        //d
 if (itemd!= null){
     option_d.setText(QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itemd,option_d));
        }else{
            option_d.setVisibility(View.GONE);
        }
        if (iteme!= null){
            option_e.setText(QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", iteme,option_e));
        }else{
            option_e.setVisibility(View.GONE);
        }
        if (itemf!= null){
            option_f.setText(QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itemf,option_f));
        }else{
            option_f.setVisibility(View.GONE);
        }


        // This builds a dialog that holds a zoomable PhotoView, and a tap on the image dismisses
        // the dialog.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.big_img, null);
        final PhotoView bigImg = view.findViewById(R.id.big_imgs);
        final Dialog dialog = new AlertDialog.Builder(getContext())
                .setView(view)
                .create();
        bigImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Every option, the stem and the analysis text get the same size: 1 gives 14 sp, 2 gives
        // 16 sp and 3 gives 20 sp. These match the small, in and big broadcast actions handled by
        // the receiver.
        if (size == 1) {
            option_a.setTextSize(14f);
            option_b.setTextSize(14f);
            option_c.setTextSize(14f);
            option_d.setTextSize(14f);
            option_e.setTextSize(14f);
            option_f.setTextSize(14f);
            analysisTitleView.setTextSize(14f);
            analysisContentView.setTextSize(14f);
        } else if (size == 2) {
            option_a.setTextSize(16f);
            option_b.setTextSize(16f);
            option_c.setTextSize(16f);
            option_d.setTextSize(16f);
            option_e.setTextSize(16f);
            option_f.setTextSize(16f);
            analysisTitleView.setTextSize(16f);
            analysisContentView.setTextSize(16f);
        } else if (size == 3) {
            option_a.setTextSize(20f);
            option_b.setTextSize(20f);
            option_c.setTextSize(20f);
            option_d.setTextSize(20f);
            option_e.setTextSize(20f);
            option_f.setTextSize(20f);
            analysisTitleView.setTextSize(20f);
            analysisContentView.setTextSize(20f);
        }

        /**
         * 解析webview设置
         */
        WebSettings settings = analysis_webview.getSettings();
        //自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //javascript是否可用
        settings.setJavaScriptEnabled(true);
        //优先渲染
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //是否支持缩放
        settings.setSupportZoom(false);
        //设置字体大小
        settings.setDefaultFontSize(40);
        //设置是否支持dom存储
        settings.setDomStorageEnabled(true);
        //是否支持自适应屏幕
        settings.setUseWideViewPort(true);
        //是否允许访问文件
        settings.setAllowFileAccess(true);
        //设置是否加载图片
        settings.setLoadsImagesAutomatically(true);
        // Together with wide-viewport mode, this starts the page zoomed out so that its content
        // fits the width of the view.
        settings.setLoadWithOverviewMode(true);
        //关闭缓存
        settings.setCacheMode(2);
        //媒体播放不需要用户手势
        analysis_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // setWebColor has already loaded the rich analysis HTML above. When a file URL is present
        // as well, this load is issued afterwards, and is therefore the last one started.
        if(!TextUtils.isEmpty(rich_analysis_file)){
           analysis_webview.loadUrl(rich_analysis_file);
        }
        //给webView设置状态监听
        analysis_webview.setWebChromeClient(new WebChromeClient() {
            // Entering and leaving full screen for page media is handed to WebviewUtils, which
            // receives this page's web view and context.
            @Override
            public void onHideCustomView() {
                WebviewUtils.hideCustomView(analysis_webview);
            }

            @Override
            public void onShowCustomView(View view, final IX5WebChromeClient.CustomViewCallback customViewCallback) {
                WebviewUtils.showCustomView(view, customViewCallback,getContext());

            }
        });

    }

    @Override
    public void initListener() {
        // The analysis button acts as a toggle for the analysis panel's height. This listener
        // returns true for every event, so the button never produces ordinary click events.
        final LinearLayout btn = (LinearLayout) layout_analysis.findViewById(R.id.btn_see_analysis);
        btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();
                switch (action) {
                    // On press, the current heights of the question area and the analysis panel
                    // are recorded as the base for the toggle, and beginY is set to 8.
                    case MotionEvent.ACTION_DOWN:
                        scrollHeight = scroll_question_content.getHeight();
                        popupHeight = layout_analysis.getHeight();
                        beginY = 8;
                        break;

                    case MotionEvent.ACTION_UP:
                        // A release counts as a tap when beginY and newY differ by less than 10. A
                        // panel shorter than lineHeight is expanded to lineHeight; otherwise it
                        // collapses to 40 dp. On a 2000 px screen lineHeight is 800, so a 120 px
                        // panel grows to 800 px. A second tap finds 800 not below 800 and
                        // collapses it. lineHeight is set in loadData; while it is 0, every tap
                        // collapses the panel.
                        if (Math.abs(beginY - newY) < 10) {
                            if (popupHeight < lineHeight) {
                                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT, lineHeight);
                                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                layout_analysis.setLayoutParams(layoutParams1);
                            } else {
                                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT, PixelFormat.formatDipToPx(getActivity(), 40));
                                layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                layout_analysis.setLayoutParams(layoutParams2);
                            }
                        }

                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void initView(View view) {
        // Looks up every view that initData, the listeners and the receiver later use. This must
        // run before those methods, because they dereference these fields without null checks.
        analy_img = (LinearLayout) view.findViewById(R.id.analy_img);
        nosuport_title = (LinearLayout) view.findViewById(R.id.nosuport_title);
        nosuport_img = (LinearLayout) view.findViewById(R.id.nosuport_img);
        //题目选项
        option_img = (LinearLayout) view.findViewById(R.id.option_img);
        analysis_scroll = (ScrollView) view.findViewById(R.id.analysis_scroll);
        option_linear = (LinearLayout) view.findViewById(R.id.option_linear);
        testfm_img = (ImageView) view.findViewById(R.id.testfm_img);
        tv_test = (TextView) view.findViewById(R.id.tv_test);
        option_orders = (TextView) view.findViewById(R.id.option_orders);
        item_a = (ImageView) view.findViewById(R.id.item_a);
        item_b = (ImageView) view.findViewById(R.id.item_b);
        item_c = (ImageView) view.findViewById(R.id.item_c);
        item_d = (ImageView) view.findViewById(R.id.item_d);
        item_e = (ImageView) view.findViewById(R.id.item_e);
        item_f = (ImageView) view.findViewById(R.id.item_f);
        option_a = (RadioButton) view.findViewById(R.id.option_a);
        option_b = (RadioButton) view.findViewById(R.id.option_b);
        option_c = (RadioButton) view.findViewById(R.id.option_c);
        option_d = (RadioButton) view.findViewById(R.id.option_d);
        option_e = (RadioButton) view.findViewById(R.id.option_e);
        option_f = (RadioButton) view.findViewById(R.id.option_f);



        /**
         *  解析webview设置
         */
        analysis_webview = (WebView) view.findViewById(R.id.analysis_webview);
        // This manager sends the jump-to-next intent. The receiver is registered separately below,
        // through its own call to getInstance.
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        //滑动区域
        scroll_question_content = (MyNestedScrollView) view.findViewById(R.id.option_scrollview);
        layout_analysis = (LinearLayout) view.findViewById(R.id.layout_analysis);
        // The 40 dp floor is converted with the activity's display density, so on a 3x screen it
        // is 120 px.
        min = PixelFormat.formatDipToPx(getActivity(), 40);
        /**
         * 注册广播
         */
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getContext());
        // The day, night and eye actions switch the colour theme. The small, in and big actions
        // set the text size. The check action clears every option. The remaining action disables
        // the options and remainings enables them again.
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
        // Registered each time a view is created, and unregistered in onDestroyView, so each view
        // lifetime has exactly one registration.
        broadcastManager.registerReceiver(mMessageReceiver, intentFilter);
    }



    @Override
    public void loadData() {
      //完整显示横线的高度值
        screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
        // Integer division happens before the multiplication: a 2001 px screen gives 2001 / 5 =
        // 400, then 400 * 2 = 800 px, which is the height the analysis panel expands to.
        lineHeight = screenHeight / 5 * 2;
    }

    @Override
    public void onClick(View view) {
        // The same jump-to-next intent object is sent for whichever option is chosen in this
        // click.
        final Intent intent = new Intent("com.leyikao.jumptonext");
        //数据库操作
        final StorgeDao db = new StorgeDao(APP.activity);
        // A tap on an option marked excluded ("1" in SPUtils) restores it: the normal icon
        // returns, the text is recoloured for night or other modes, the flag is cleared, and
        // nothing is recorded. Otherwise the option is checked, its selected icon is shown,
        // jump-to-next is broadcast, and a StorageBeans row is inserted. That row holds orders as
        // an int, the letter, a duration of 8, the question id and the type. Option A takes the
        // same path through selectA.
        switch (view.getId()) {
            //A选项
            case R.id.option_a:
            selectA();
                break;
            //B选项
            case R.id.option_b:
                // Same path as selectA, with option B's icons, its flag and the letter "B".
                if (spUtils.getOptionB().equals("1")) {

                    Drawable drawable = getResources().getDrawable(R.mipmap.b_o);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    option_b.setCompoundDrawables(drawable, null, null, null);
                    if (spUtils.getmode() == 1) {
                        option_b.setTextColor(getResources().getColor(R.color.them_zi));
                    } else {
                        option_b.setTextColor(getResources().getColor(R.color.bg_cache_night));
                    }
                    spUtils.setOptionB("0");
                } else {
                    option_b.setChecked(true);
                    Drawable drawable = getResources().getDrawable(R.drawable.option_imgb);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    option_b.setCompoundDrawables(drawable, null, null, null);
                    // The broadcast goes out before the row is stored. A receiver that moves to
                    // the next page does so before the answer for this page is written.
                    localBroadcastManager.sendBroadcast(intent);

                    //插入数据库
                    StorageBeans storageBeans = new StorageBeans();
                    storageBeans.setOrders(Integer.parseInt(orders));
                    storageBeans.setAnswer("B");
                    storageBeans.setDuration(8);
                    storageBeans.setQuestion_id(id);
                    storageBeans.setType(type);
                    db.insert(storageBeans);
                }
                break;
            //C选项
            case R.id.option_c:
                // Same path as option B, with C's icons, flag and letter.
                if (spUtils.getOptionC().equals("1")) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.c_o);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    option_c.setCompoundDrawables(drawable, null, null, null);
                    if (spUtils.getmode() == 1) {
                        option_c.setTextColor(getResources().getColor(R.color.them_zi));
                    } else {
                        option_c.setTextColor(getResources().getColor(R.color.bg_cache_night));
                    }
                    spUtils.setOptionC("0");
                } else {
                    option_c.setChecked(true);
                    Drawable drawable = getResources().getDrawable(R.drawable.option_imgc);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    option_c.setCompoundDrawables(drawable, null, null, null);
                    localBroadcastManager.sendBroadcast(intent);
                    //插入数据库
                    StorageBeans storageBeans = new StorageBeans();
                    storageBeans.setOrders(Integer.parseInt(orders));
                    storageBeans.setAnswer("C");
                    storageBeans.setDuration(8);
                    storageBeans.setQuestion_id(id);
                    storageBeans.setType(type);
                    db.insert(storageBeans);
                }
                break;
            //D选项
            case R.id.option_d:
                // Same path as option B, with D's icons, flag and letter.
                if (spUtils.getOptionD().equals("1")) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.d_o);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    option_d.setCompoundDrawables(drawable, null, null, null);
                    if (spUtils.getmode() == 1) {
                        option_d.setTextColor(getResources().getColor(R.color.them_zi));
                    } else {
                        option_d.setTextColor(getResources().getColor(R.color.bg_cache_night));
                    }
                    spUtils.setOptionD("0");
                } else {
                    option_d.setChecked(true);
                    Drawable drawable = getResources().getDrawable(R.drawable.option_imgd);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    option_d.setCompoundDrawables(drawable, null, null, null);
                    localBroadcastManager.sendBroadcast(intent);
                    //插入数据库
                    StorageBeans storageBeans = new StorageBeans();
                    storageBeans.setOrders(Integer.parseInt(orders));
                    storageBeans.setAnswer("D");
                    storageBeans.setDuration(8);
                    storageBeans.setQuestion_id(id);
                    storageBeans.setType(type);
                    db.insert(storageBeans);
                }
                break;
            //E选项
            case R.id.option_e:
                // Compared with the constant first, so a null flag from SPUtils counts as not
                // excluded instead of throwing.
                if ("1".equals(spUtils.getOptionE())) {

                    Drawable drawable = getResources().getDrawable(R.mipmap.e_o);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    option_e.setCompoundDrawables(drawable, null, null, null);
                    if (spUtils.getmode() == 1) {
                        option_e.setTextColor(getResources().getColor(R.color.them_zi));
                    } else {
                        option_e.setTextColor(getResources().getColor(R.color.bg_cache_night));
                    }
                    spUtils.setOptionE("0");
                } else {
                    option_e.setChecked(true);
                    Drawable drawable = getResources().getDrawable(R.drawable.option_imge);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    option_e.setCompoundDrawables(drawable, null, null, null);
                    localBroadcastManager.sendBroadcast(intent);
                    //插入数据库
                    StorageBeans storageBeans = new StorageBeans();
                    storageBeans.setOrders(Integer.parseInt(orders));
                    storageBeans.setAnswer("E");
                    storageBeans.setDuration(8);
                    storageBeans.setQuestion_id(id);
                    storageBeans.setType(type);
                    db.insert(storageBeans);
                }
                break;
            //F选项
            case R.id.option_f:
                // Same null-tolerant comparison as option E, with F's icons, flag and letter.
                if ("1".equals(spUtils.getOptionF())) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.f_o);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    option_f.setCompoundDrawables(drawable, null, null, null);
                    if (spUtils.getmode() == 1) {
                        option_f.setTextColor(getResources().getColor(R.color.them_zi));
                    } else {
                        option_f.setTextColor(getResources().getColor(R.color.bg_cache_night));
                    }
                    spUtils.setOptionF("0");
                } else {
                    option_f.setChecked(true);
                    Drawable drawable = getResources().getDrawable(R.drawable.option_imgf);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    option_f.setCompoundDrawables(drawable, null, null, null);
                    localBroadcastManager.sendBroadcast(intent);
                    //插入数据库
                    StorageBeans storageBeans = new StorageBeans();
                    storageBeans.setOrders(Integer.parseInt(orders));
                    storageBeans.setAnswer("F");
                    storageBeans.setDuration(8);
                    storageBeans.setQuestion_id(id);
                    storageBeans.setType(type);
                    db.insert(storageBeans);
                }
                break;
        }

    }

    /**
     * The receiver is unregistered with the view, to match its registration in initView, so a
     * recreated view registers it once again.
     */
    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }

    /**
     * The exclusion flags are shared through SPUtils, so they are cleared here and the next
     * question starts with no option struck out.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        spUtils.setOptionA("0");
        spUtils.setOptionB("0");
        spUtils.setOptionC("0");
        spUtils.setOptionD("0");
        spUtils.setOptionE("0");
        spUtils.setOptionF("0");
    }

    /**
     * A touch counts as inside an option's left icon when its raw screen X is at most twice the
     * width of that icon. With a 48 px icon, any touch at x ≤ 96 is consumed. For option A such a
     * touch also selects A. Each option needs a left compound drawable here, because the array
     * entry is dereferenced without a null check.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.option_a:
                if (motionEvent.getRawX() <= option_a.getCompoundDrawables()[0].getBounds().width() * 2) {
                 selectA();
                 return true;
                }
                break;
            case R.id.option_b:
                if (motionEvent.getRawX() <= option_b.getCompoundDrawables()[0].getBounds().width() * 2) {
                    return true;
                }
                break;
            case R.id.option_c:
               if (motionEvent.getRawX() <= option_c.getCompoundDrawables()[0].getBounds().width() * 2) {
                    return true;
                }
                break;
            case R.id.option_d:
                if (motionEvent.getRawX() <= option_d.getCompoundDrawables()[0].getBounds().width() * 2) {
                    return true;
                }
                break;
            case R.id.option_e:
                if (motionEvent.getRawX() <= option_e.getCompoundDrawables()[0].getBounds().width() * 2) {
                    return true;
                }
                break;
            case R.id.option_f:
                if (motionEvent.getRawX() <= option_f.getCompoundDrawables()[0].getBounds().width() * 2) {
                    return true;
                }
                break;
        }
        // Touches outside the icon zone, and touches on other views, fall through to normal click
        // handling.
        return false;
    }

    @Override
    public void setParams(Bundle bundle) {
        // setParams only copies values into fields and touches no views, so it can run before the
        // view exists.
        super.setParams(bundle);

        title = bundle.getString("title");
        titleimg = bundle.getString("titleimg");
        orders = bundle.getString("orders");
        itema = bundle.getString("itema");
        itemaimg = bundle.getString("itemaimg");
        itemb = bundle.getString("itemb");
        itembimg = bundle.getString("itembimg");
        itemc = bundle.getString("itemc");
        itemcimg = bundle.getString("itemcimg");
        itemd = bundle.getString("itemd");
        itemdimg = bundle.getString("itemdimg");
        iteme = bundle.getString("iteme");
        itemeimg = bundle.getString("itemeimg");
        itemf = bundle.getString("itemf");
        itemfimg = bundle.getString("itemfimg");
        answer = bundle.getString("answer");
        analysis = bundle.getString("analysis");
        type = bundle.getString("type");
        id = bundle.getString("id");
        index = bundle.getString("index");
        // A missing or empty index is stored as "", and initData then treats the question as
        // interactive.
        if (TextUtils.isEmpty(index)){
            index="";
        }
        paper_id = bundle.getString("paper_id");
        question = bundle.getString("question");
        practice_id = bundle.getString("practice_id");
        // The "value" list feeds the stem and analysis parsing in initData.
        valueList = bundle.getStringArrayList("value");
        redo = bundle.getString("redo");
        //题主解析
        rich_analysis = bundle.getString("rich_analysis");
        //题主解析文件
        rich_analysis_file = bundle.getString("rich_analysis_file");

    }

    /**
     * 获取练习记录并回显已选答案
     */

    private void exercis() {
        // The signature covers user_id, token and practice_id. A TreeMap keeps its keys in sorted
        // order, so the signing call sees them in a fixed order.
        TreeMap<String, String> termMap = new TreeMap<>();
        termMap.put("user_id", spUtils.getUserID());
        termMap.put("token", spUtils.getUserToken());
        termMap.put("practice_id", practice_id);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "practice_id"}, termMap);
        // The reply arrives asynchronously through the callback. Errors are ignored, which leaves
        // the options as they were.
        Obtain.getPracticeMeta(spUtils.getUserID(), spUtils.getUserToken(), practice_id, sign, new NewUrlCallback() {
            @Override
            public void error(int code, String msg) {
            }
            @Override
            public void success(String success) {
                final StorgeDao db = new StorgeDao(APP.activity);
                Map<String, String> stringMap = new HashMap<>();
                try {
                    JSONObject jsonObject = new JSONObject(success);
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONObject user_records = data.getJSONObject("user_records");
                    // Each key of user_records is a question's order, and its value is a JSON
                    // string that holds that question's chosen answer. Only the key equal to this
                    // fragment's orders changes the options. Each letter found in the answer
                    // checks its option and inserts a row, so "BD" checks B and D and stores two
                    // rows.
                    Iterator<String> iterable = user_records.keys();
                    while (iterable.hasNext()) {
                        String key = iterable.next();
                        JSONObject item = new JSONObject(user_records.getString(key));
                        String answer = item.getString("answer");
                        stringMap.put(key, answer);
                        // orders must be non-null here, or this comparison throws inside the
                        // callback.
                        if (orders.equals(key)) {
                            if (stringMap.get(key).contains("A")) {
                                option_a.setChecked(true);
                                //插入数据库
                                StorageBeans storageBeans = new StorageBeans();
                                storageBeans.setOrders(Integer.parseInt(orders));
                                storageBeans.setAnswer("A");
                                storageBeans.setDuration(8);
                                storageBeans.setQuestion_id(id);
                                storageBeans.setType(type);
                                db.insert(storageBeans);
                            }
                            if (stringMap.get(key).contains("B")) {
                                option_b.setChecked(true);
                                //插入数据库
                                StorageBeans storageBeans = new StorageBeans();
                                storageBeans.setOrders(Integer.parseInt(orders));
                                storageBeans.setAnswer("B");
                                storageBeans.setDuration(8);
                                storageBeans.setQuestion_id(id);
                                storageBeans.setType(type);
                                db.insert(storageBeans);
                            }
                            if (stringMap.get(key).contains("C")) {
                                option_c.setChecked(true);
                                //插入数据库
                                StorageBeans storageBeans = new StorageBeans();
                                storageBeans.setOrders(Integer.parseInt(orders));
                                storageBeans.setAnswer("C");
                                storageBeans.setDuration(8);
                                storageBeans.setQuestion_id(id);
                                storageBeans.setType(type);
                                db.insert(storageBeans);
                            }
                            if (stringMap.get(key).contains("D")) {
                                option_d.setChecked(true);
                                //插入数据库
                                StorageBeans storageBeans = new StorageBeans();
                                storageBeans.setOrders(Integer.parseInt(orders));
                                storageBeans.setAnswer("D");
                                storageBeans.setDuration(8);
                                storageBeans.setQuestion_id(id);
                                storageBeans.setType(type);
                                db.insert(storageBeans);
                            }
                            if (stringMap.get(key).contains("E")) {
                                option_e.setChecked(true);
                                //插入数据库
                                StorageBeans storageBeans = new StorageBeans();
                                storageBeans.setOrders(Integer.parseInt(orders));
                                storageBeans.setAnswer("E");
                                storageBeans.setDuration(8);
                                storageBeans.setQuestion_id(id);
                                storageBeans.setType(type);
                                db.insert(storageBeans);
                            }
                            if (stringMap.get(key).contains("F")) {
                                option_f.setChecked(true);
                                //插入数据库
                                StorageBeans storageBeans = new StorageBeans();
                                storageBeans.setOrders(Integer.parseInt(orders));
                                storageBeans.setAnswer("F");
                                storageBeans.setDuration(8);
                                storageBeans.setQuestion_id(id);
                                storageBeans.setType(type);
                                db.insert(storageBeans);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 获取试卷作答记录并回显已选答案
     */

    private void recording() {
        // Only paper_id is signed here. The user id is passed to getPaperMeta outside the
        // signature.
        TreeMap<String, String> termMap = new TreeMap<>();
        termMap.put("paper_id", paper_id);
        String sign = PhoneInfo.getSign(new String[]{"paper_id"}, termMap);
        Obtain.getPaperMeta(paper_id,  sign, spUtils.getUserID(), new NewUrlCallback() {
            @Override
            public void error(int code, String msg) {

            }

            @Override
            public void success(String success) {

                final StorgeDao db = new StorgeDao(APP.activity);
                Map<String, String> stringMap = new HashMap<>();
                try {
                    JSONObject jsonObject = new JSONObject(success);
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONObject user_records = data.getJSONObject("user_records");
                    // Paper records sit one level deeper than practice records, under
                    // user_records.records_list, and are keyed by question order in the same way.
                    JSONObject records_list = user_records.getJSONObject("records_list");
                    Iterator<String> iterable = records_list.keys();
                    while (iterable.hasNext()) {
                        String key = iterable.next();
                        JSONObject item = new JSONObject(records_list.getString(key));
                        String answer = item.getString("answer");
                        stringMap.put(key, answer);
                        if (orders.equals(key)) {
                            // The letters of the recorded answer are matched by substring, and
                            // each letter found checks its option.
                            if (stringMap.get(key).contains("A")) {
                                option_a.setChecked(true);
                                StorageBeans storageBeans = new StorageBeans();
                                storageBeans.setOrders(Integer.parseInt(orders));
                                storageBeans.setAnswer("A");
                                storageBeans.setDuration(8);
                                storageBeans.setQuestion_id(id);
                                storageBeans.setType(type);
                            }
                            if (stringMap.get(key).contains("B")) {
                                option_b.setChecked(true);
                                StorageBeans storageBeans = new StorageBeans();
                                storageBeans.setOrders(Integer.parseInt(orders));
                                storageBeans.setAnswer("B");
                                storageBeans.setDuration(8);
                                storageBeans.setQuestion_id(id);
                                storageBeans.setType(type);
                            }
                            if (stringMap.get(key).contains("C")) {
                                option_c.setChecked(true);
                                StorageBeans storageBeans = new StorageBeans();
                                storageBeans.setOrders(Integer.parseInt(orders));
                                storageBeans.setAnswer("C");
                                storageBeans.setDuration(8);
                                storageBeans.setQuestion_id(id);
                                storageBeans.setType(type);
                            }
                            if (stringMap.get(key).contains("D")) {
                                option_d.setChecked(true);
                                StorageBeans storageBeans = new StorageBeans();
                                storageBeans.setOrders(Integer.parseInt(orders));
                                storageBeans.setAnswer("D");
                                storageBeans.setDuration(8);
                                storageBeans.setQuestion_id(id);
                                storageBeans.setType(type);
                            }
                            if (stringMap.get(key).contains("E")) {
                                option_e.setChecked(true);
                                //插入数据库
                                StorageBeans storageBeans = new StorageBeans();
                                storageBeans.setOrders(Integer.parseInt(orders));
                                storageBeans.setAnswer("E");
                                storageBeans.setDuration(8);
                                storageBeans.setQuestion_id(id);
                                storageBeans.setType(type);
                                db.insert(storageBeans);
                            }
                            if (stringMap.get(key).contains("F")) {
                                option_f.setChecked(true);
                                //插入数据库
                                StorageBeans storageBeans = new StorageBeans();
                                storageBeans.setOrders(Integer.parseInt(orders));
                                storageBeans.setAnswer("F");
                                storageBeans.setDuration(8);
                                storageBeans.setQuestion_id(id);
                                storageBeans.setType(type);
                                db.insert(storageBeans);
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 设置滑动高度
     */
    private void setHeight(int newY) {
        //解析区域高度不足最小值时不再调整
        if ((popupHeight - newY) <= min) {
           return;
        }
        // The panel loses newY pixels and the question area gains the same amount, so their
        // combined height stays constant. With popupHeight 600, scrollHeight 1000 and newY 200,
        // the panel becomes 400 and the question area 1200. With min at 120, a newY of 480 leaves
        // exactly 120, so the guard returns first.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, popupHeight - newY);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout_analysis.setLayoutParams(layoutParams1);
        int k = (scrollHeight + newY);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, k);
        scroll_question_content.setLayoutParams(layoutParams2);
    }

    /**
     * 夜间模式适配
     */

    private void getnight() {
        // Recolours the backgrounds and the analysis texts with the night colours. The views are
        // looked up inside layout_analysis, so initView must have run.
        final LinearLayout btn = (LinearLayout) layout_analysis.findViewById(R.id.btn_see_analysis);
        TextView option_answer = layout_analysis.findViewById(R.id.txt_analysis_answer);
        TextView option_content = layout_analysis.findViewById(R.id.txt_analysis_content);
        option_linear.setBackgroundColor(getResources().getColor(R.color.them_back));
        analysis_scroll.setBackgroundColor(getResources().getColor(R.color.them_back));
        btn.setBackgroundColor(getResources().getColor(R.color.them_zi));
        tv_test.setTextColor(getResources().getColor(R.color.them_zi));
        option_answer.setTextColor(getResources().getColor(R.color.them_zi));
        option_content.setTextColor(getResources().getColor(R.color.them_zi));
    }


    /**
     * 定义广播接收器
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // These lookups run for every broadcast, so each action acts on the panel of the
            // current view.
            final LinearLayout btn = (LinearLayout) layout_analysis.findViewById(R.id.btn_see_analysis);
            final TextView option_answer = layout_analysis.findViewById(R.id.txt_analysis_answer);
            final TextView option_content = layout_analysis.findViewById(R.id.txt_analysis_content);
            // Each theme action reloads the rich analysis HTML with the matching mode ("1" night,
            // "2" day, "3" eye-care) before changing colours. Colour changes that need resources
            // wait until the fragment is attached.
            if (intent.getAction().equals("com.leyikao.night")) {
                setWebColor("1");
                if (isAdded()) {
                    getnight();
                }
            }else if(intent.getAction().equals("com.leyikao.day")) {
                setWebColor("2");
                if (isAdded()) {
                    option_linear.setBackgroundColor(Color.WHITE);
                    analysis_scroll.setBackgroundColor(Color.WHITE);
                    btn.setBackgroundColor(Color.WHITE);
                }
            }else if(intent.getAction().equals("com.leyikao.check")){
                // Unchecks all six options. It changes neither the exclusion flags nor the stored
                // rows.
                option_a.setChecked(false);
                option_b.setChecked(false);
                option_c.setChecked(false);
                option_d.setChecked(false);
                option_e.setChecked(false);
                option_f.setChecked(false);
            }else if(intent.getAction().equals("com.leyikao.eye")){
                setWebColor("3");
                if (isAdded()) {
                    option_linear.setBackgroundColor(getResources().getColor(R.color.eye));
                    analysis_scroll.setBackgroundColor(getResources().getColor(R.color.them_eye));
                    btn.setBackgroundColor(getResources().getColor(R.color.them_eye));
                }

            }else if (intent.getAction().equals("com.leyikao.remaining")) {
                // Disabling the options stops them from taking clicks until the remainings action
                // enables them again.
                option_a.setEnabled(false);
                option_b.setEnabled(false);
                option_c.setEnabled(false);
                option_d.setEnabled(false);
                option_e.setEnabled(false);
                option_f.setEnabled(false);
            } else if (intent.getAction().equals("com.leyikao.remainings")) {
                option_a.setEnabled(true);
                option_b.setEnabled(true);
                option_c.setEnabled(true);
                option_d.setEnabled(true);
                option_e.setEnabled(true);
                option_f.setEnabled(true);
            }  else if (intent.getAction().equals("com.leyikao.small")) {
                // Sizes the options, the stem and the plain analysis text the same way as
                // initData's size 1. option_content is the same view as analysisContentView.
                option_a.setTextSize(14f);
                option_b.setTextSize(14f);
                option_c.setTextSize(14f);
                option_d.setTextSize(14f);
                option_e.setTextSize(14f);
                option_f.setTextSize(14f);
                analysisTitleView.setTextSize(14f);
                option_content.setTextSize(14f);
            } else if (intent.getAction().equals("com.leyikao.in")) {
                option_a.setTextSize(16f);
                option_b.setTextSize(16f);
                option_c.setTextSize(16f);
                option_d.setTextSize(16f);
                option_e.setTextSize(16f);
                option_f.setTextSize(16f);
                analysisTitleView.setTextSize(16f);

                option_content.setTextSize(16f);


            } else if (intent.getAction().equals("com.leyikao.big")) {
                option_a.setTextSize(20f);
                option_b.setTextSize(20f);
                option_c.setTextSize(20f);
                option_d.setTextSize(20f);
                option_e.setTextSize(20f);
                option_f.setTextSize(20f);
                analysisTitleView.setTextSize(20f);
                option_content.setTextSize(20f);
            }
        }
    };

    /**
     * 根据模式设置webview的样式
     */

    private void setWebColor(String option) {
        // The mode string is passed to WebviewUtils.WebHtml together with the rich analysis, and
        // the resulting HTML is loaded with no base URL. An empty rich analysis loads nothing, and
        // the web view then stays hidden.
        if (!TextUtils.isEmpty(rich_analysis)) {
            String data = WebviewUtils.WebHtml(rich_analysis, option);
            analysis_webview.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        }
    }

    //点选A
    private void selectA(){
        //发广播
        final Intent intent = new Intent("com.leyikao.jumptonext");
        // Shared by onClick and onTouch, so a tap on the option and a touch on its icon zone
        // behave the same way.
        final StorgeDao db = new StorgeDao(APP.activity);
        if (spUtils.getOptionA().equals("1")) {
            Drawable drawable = getResources().getDrawable(R.mipmap.a_o);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            option_a.setCompoundDrawables(drawable, null, null, null);
            if (spUtils.getmode() == 1) {
                option_a.setTextColor(getResources().getColor(R.color.them_zi));
            } else {
                option_a.setTextColor(getResources().getColor(R.color.bg_cache_night));
            }
            spUtils.setOptionA("0");
        } else {
            option_a.setChecked(true);
            Drawable drawable =  getResources().getDrawable(R.drawable.option_imga);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            option_a.setCompoundDrawables(drawable, null, null, null);
            localBroadcastManager.sendBroadcast(intent);
            //插入数据库
            StorageBeans storageBeans = new StorageBeans();
            storageBeans.setOrders(Integer.parseInt(orders));
            storageBeans.setAnswer("A");
            storageBeans.setDuration(8);
            storageBeans.setQuestion_id(id);
            storageBeans.setType(type);
            db.insert(storageBeans);
        }
    }


    /**
     * A black full-screen container. It consumes every touch, so the views beneath it get none
     * while it is shown.
     */
    public static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }
    /**
     * 退出全屏
     */
    private void hideCustomView() {
        // Does nothing unless a custom view is showing. Otherwise it restores the status bar,
        // removes the container from the decor view, clears both fields, tells the web content
        // that the view is hidden, and shows the web view again.
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        analysis_webview.setVisibility(View.VISIBLE);
    }
    /**
     * true为退出全屏，false为全屏
     */
    private void setStatusBarVisibility(boolean visible) {
        // The mask is always FLAG_FULLSCREEN. Passing 0 clears that flag and shows the status bar,
        // while passing the flag itself sets it and hides the status bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    /**
     * Set by showCustomView, and invoked by hideCustomView once the container is removed.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * 全屏显示自定义视图
     */
    private void showCustomView(View view, final IX5WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // Only one custom view is shown at a time. A second request is ended at once through
            // its own callback.
            callback.onCustomViewHidden();
            return;
        }
        getActivity().getWindow().getDecorView();

        // The container is laid over the whole window through the decor view, which the cast
        // assumes is a FrameLayout. The new view is tracked in customView and the status bar is
        // hidden.
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(getContext());
        fullscreenContainer.addView(view, matchParams);
        decor.addView(fullscreenContainer, matchParams);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }






}
