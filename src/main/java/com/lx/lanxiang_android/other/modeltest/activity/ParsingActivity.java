/*
 * Shows worked answers for the mock-test questions the user got wrong, one ViewPager page per
 * question. initData reads the cached "mokao" test JSON and walks every entry of its
 * question_list. Each entry whose key or orders value appears in ReportActivity.wronglist gets a
 * fragment: material, single-choice or judge, multiple-choice, short-answer, or unsupported. Its
 * questionJsonList index goes into pageIndexList, so page n shows
 * questionJsonList.get(pageIndexList.get(n)). A theme mode (1 night, 2 day, 3 eye) stored in
 * SPUtils recolors this screen and is broadcast locally on every page change. pdCollection asks
 * the server which of the test's question ids are favourites, sets the checkbox, and rebinds its
 * click listener to add or remove one. initData reads views and localBroadcastManager that
 * initView sets, so initView must run first.
 */
package com.lx.lanxiang_android.other.modeltest.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionImgBeans;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionListBeans;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionListItemBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.wxtotal.WXShare;
import com.lx.lanxiang_android.athtools.utils.CacheUtils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.login.beans.GetVerification;
import com.lx.lanxiang_android.other.modeltest.adapter.OptionAdapter;
import com.lx.lanxiang_android.other.modeltest.beans.MoBeans;
import com.lx.lanxiang_android.other.modeltest.fragment.AnMaterialFragment;
import com.lx.lanxiang_android.other.modeltest.fragment.AnalyMulFragment;
import com.lx.lanxiang_android.other.modeltest.fragment.AnalyzeFragment;
import com.lx.lanxiang_android.other.modeltest.fragment.MeasureFragment;
import com.lx.lanxiang_android.other.modeltest.fragment.MultipleFragment;
import com.lx.lanxiang_android.other.modeltest.fragment.NoSuportFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ParsingActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager analyze_viewpage;
    /**
     * Fragments in page order; entry n here corresponds to entry n of pageIndexList, because each
     * builder method appends exactly one fragment right before the index is recorded.
     */
    private List<Fragment> list;
    private RelativeLayout analyze_back;
    private RelativeLayout analyze_more;
    private RelativeLayout analyze_all;
    private ImageView analyze_back_img;
    private ImageView question_more;
    private CheckBox analyze_collection;
    /**
     * Pager adapter over list, built once at the end of initData after every fragment has been
     * added.
     */
    private OptionAdapter adapter;
    private RadioButton popu_mode_day;
    private RadioButton popu_mode_night;
    private RadioButton popu_mode_eye;
    private TextView popu_mode_share;
    private View view1;
    /**
     * Share-target popup, created anew on every onClick so the share listeners always act on the
     * latest instance.
     */
    private PopupWindow popupWindows;
    private String url;
    private SPUtils spUtils;
    /**
     * Id of the question on the current page. The favourite lookup, the add call and the share
     * link all read it, so it must be kept in step with the page shown.
     */
    private String question_id;
    /**
     * Intent extra that selects the parser and the favourite request: "1" parses QuestionListBeans
     * and sends an empty practice id; "2", "8" or "9" parse MoBeans and send practice_id.
     */
    private String question;
    /**
     * The "id" of the cached test object, sent with favourites whenever question is not "1".
     */
    private String practice_id;
    /**
     * olsid of the current page's question. It stays null when the JSON has no olsid, and
     * collection refuses to add a favourite while it is null or the text "null".
     */
    private String olsid;
    private int index;
    /**
     * Favourite category from the intent, passed unchanged to the favourite-id lookup.
     */
    private String fav_type;

    /**
     * Static so other classes can read it. Set from the intent on each initData and forwarded into
     * every fragment bundle that carries "globlist".
     */
    public static ArrayList<String> globlist;//富文本的question_list
    public static ArrayList<String> answerlist;//富文本的answer_list
    /**
     * Static list of every question id in the cached test, wrong or not, joined with commas for
     * the favourite lookup. initData only appends to it, so onDestroy clears it to keep a later
     * screen from inheriting these ids.
     */
    public static ArrayList<String> idList = new ArrayList<String>();//收藏的id
    private String TAG = "ParsingActivity";
    /**
     * Raw JSON text of every question, in question_list key order. Each fragment receives the
     * whole list as "value".
     */
    public final ArrayList<String> questionJsonList = new ArrayList<>();
    /**
     * questionJsonList index of the question shown on each ViewPager page.
     */
    private final ArrayList<Integer> pageIndexList = new ArrayList<>();
    /**
     * 当前主题模式：1夜间 2日间 3护眼
     */
    public int themeMode = 0;
    /**
     * Set in initView. This activity uses it both to receive theme actions and to send them to the
     * fragments.
     */
    public LocalBroadcastManager localBroadcastManager;

    /**
     * Recolors the header and pager for the three theme actions. This activity sends these actions
     * itself and also receives them, so every broadcast sent below re-runs this code as well.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the three registered actions arrive here, so getAction is one of them.
            if (intent.getAction().equals("com.leyikao.night")) {
                //夜间模式修改主题的颜色
                analyze_all.setBackgroundColor(getResources().getColor(R.color.them_back));
                analyze_viewpage.setBackgroundColor(getResources().getColor(R.color.them_back));
                // Night uses the question_collections drawable; the eye branch below uses
                // question_collection.
                Drawable drawable = getResources().getDrawable(R.drawable.question_collections);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                analyze_collection.setCompoundDrawables(null, null, drawable, null);
                question_more.setImageResource(R.mipmap.more_icon);
                analyze_back_img.setImageResource(R.mipmap.back_white);

            } else if (intent.getAction().equals("com.leyikao.day")) {
                //日间模式修改颜色
                analyze_all.setBackgroundColor(getResources().getColor(R.color.bg_white));
                // The day branch resets only the header background and the two icons; the pager
                // background and the checkbox drawable stay as the previous theme set them.
                question_more.setImageResource(R.mipmap.gengduo_icon);
                analyze_back_img.setImageResource(R.mipmap.back_return1);
            } else if (intent.getAction().equals("com.leyikao.eye")) {
                //护眼模式修改颜色
                analyze_all.setBackgroundColor(getResources().getColor(R.color.eye));
                analyze_viewpage.setBackgroundColor(getResources().getColor(R.color.eye));
                Drawable drawable = getResources().getDrawable(R.drawable.question_collection);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                analyze_collection.setCompoundDrawables(null, null, drawable, null);
                question_more.setImageResource(R.mipmap.gengduo_icon);
                analyze_back_img.setImageResource(R.mipmap.back_return1);

            }

        }
    };

    @Override
    public int getViewId() {
        return R.layout.activity_parsing;
    }

    @Override
    public void initData() {
        // Must be created before the getmode calls below and before pdCollection reads the user id
        // and token.
        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        // The url and index extras are read here; nothing else in this class reads them.
        url = intent.getStringExtra("url");
        // Both lists may be null when the extras are absent. They are stored as given and passed
        // into the bundles.
        answerlist = intent.getStringArrayListExtra("answerlist");
        globlist = intent.getStringArrayListExtra("globlist");
        question = intent.getStringExtra("question");
        index = intent.getIntExtra("index", 0);//页目
        fav_type = intent.getStringExtra("fav_type");
        list = new ArrayList<>();
        /**
         * 当前模式图标
         */
        if (spUtils.getmode() == 1) {
            popu_mode_night.setChecked(true);
        } else if (spUtils.getmode() == 2) {
            popu_mode_day.setChecked(true);
        } else if (spUtils.getmode() == 3) {
            popu_mode_eye.setChecked(true);
        }
        // Theme is decided from the radio buttons, not from getmode directly. If getmode returns
        // anything other than 1–3, no button is checked, themeMode stays 0 and nothing is
        // broadcast. The pager has no adapter yet, so only receivers already registered, such as
        // this activity's own, hear this first broadcast.
        if (popu_mode_night.isChecked()) {
            themeMode = 1;
            Intent intent2 = new Intent("com.leyikao.night");
            localBroadcastManager.sendBroadcast(intent2);
            analyze_all.setBackgroundColor(getResources().getColor(R.color.them_back));
            analyze_viewpage.setBackgroundColor(getResources().getColor(R.color.them_back));
            Drawable drawable = getResources().getDrawable(R.drawable.question_collections);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            analyze_collection.setCompoundDrawables(null, null, drawable, null);
            question_more.setImageResource(R.mipmap.more_icon);
            analyze_back_img.setImageResource(R.mipmap.back_white);
        }
        // Day mode relies solely on the broadcast reaching mMessageReceiver for its recoloring.
        if (popu_mode_day.isChecked()) {
            themeMode = 2;
            Intent intent2 = new Intent("com.leyikao.day");
            localBroadcastManager.sendBroadcast(intent2);
        }
        if (popu_mode_eye.isChecked()) {
            themeMode = 3;
            Intent intent2 = new Intent("com.leyikao.eye");
            localBroadcastManager.sendBroadcast(intent2);
            analyze_all.setBackgroundColor(getResources().getColor(R.color.eye));
            analyze_viewpage.setBackgroundColor(getResources().getColor(R.color.eye));
        }

        // The page-change listener keeps theme, question_id and olsid in step with the visible
        // page.
        analyze_viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //保证两边切换图标与底色
                int i = themeMode;
                // Re-sends the current theme on every page selection so that fragments created
                // while paging also get the colors. themeMode 0 sends nothing.
                if (i == 1) {
                    Intent intent1 = new Intent("com.leyikao.night");
                    localBroadcastManager.sendBroadcast(intent1);
                } else if (i == 2) {
                    Intent intent1 = new Intent("com.leyikao.day");
                    localBroadcastManager.sendBroadcast(intent1);
                } else if (i == 3) {
                    Intent intent1 = new Intent("com.leyikao.eye");
                    localBroadcastManager.sendBroadcast(intent1);
                }
                try {
                    // position is a ViewPager page index; pageIndexList maps it to the matching
                    // questionJsonList index.
                    int jsonIndex = pageIndexList.get(position);
                    JSONObject jsonObject = new JSONObject(questionJsonList.get(jsonIndex));
                    Object item_list = jsonObject.get("item_list");
                    // A question whose item_list is an object is a material question and is always
                    // parsed as QuestionListItemBeans. Otherwise the bean type depends on
                    // question, and any other value of question leaves question_id from the
                    // previous page.
                    if (item_list instanceof JSONObject) {
                        JSONObject item_list1 = (JSONObject) item_list;
                        QuestionListItemBeans questionListBeans = JSON.parseObject(questionJsonList.get(jsonIndex), QuestionListItemBeans.class);
                        question_id = questionListBeans.getId();
                    } else {
                        if (question.equals("1")) {
                            QuestionListBeans questionListBeans = JSON.parseObject(questionJsonList.get(jsonIndex), QuestionListBeans.class);
                            question_id = questionListBeans.getId();
                        } else if (question.equals("2") || "8".equals(question) || "9".equals(question)) {
                            MoBeans moBeans = JSON.parseObject(questionJsonList.get(jsonIndex), MoBeans.class);
                            question_id = moBeans.getId();
                        }
                    }
                    // Resets olsid to null when this question has none, so collection refuses
                    // instead of reusing the previous page's value.
                    olsid = jsonObject.has("olsid") ? jsonObject.getString("olsid") : null;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Repeats the favourite lookup for the new page, which also replaces the checkbox
                // click listener.
                pdCollection();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        List<String> value = new ArrayList<>();
        ArrayList<String> olsIdList = new ArrayList<>();
        // Only the first cached entry is read. It must carry "id" and a "question_list" object; a
        // JSONException from either is caught below and leaves the pager with whatever fragments
        // were built so far.
        List<String> stringList = CacheUtils.readJson(ParsingActivity.this, "mokao");
        try {
            JSONObject object = new JSONObject(stringList.get(0));
            JSONObject que = object.getJSONObject("question_list");
            practice_id = object.getString("id");
            Iterator<String> keys = que.keys();
            // Collects the non-empty keys of question_list into value.
            while (keys.hasNext()) {
                String key = keys.next();
                if (TextUtils.isEmpty(key)) {
                } else {
                    value.add(key);
                }
            }
            // A second pass over the same keys fills questionJsonList in keys() order, empty keys
            // included, so index i in the loop below names the i-th question.
            Iterator<String> keys1 = que.keys();
            while (keys1.hasNext()) {
                String key1 = keys1.next();
                questionJsonList.add(que.getString(key1));
            }
            for (int i = 0; i < questionJsonList.size(); i++) {
                JSONObject object1 = new JSONObject(questionJsonList.get(i));
                Object item_list = object1.get("item_list");
                // Material question: the keys of item_list are sub-question keys. The question
                // counts as wrong if any of them is in wronglist. For example, keys "12" and "13"
                // with "13" in wronglist give one AnMaterialFragment and record i in
                // pageIndexList.
                if (item_list instanceof JSONObject) {
                    JSONObject item_list1 = (JSONObject) item_list;
                    QuestionListItemBeans questionListBeans = JSON.parseObject(questionJsonList.get(i), QuestionListItemBeans.class);
                    question_id = questionListBeans.getId();

                    JSONObject item_list2 = object1.getJSONObject("item_list");
                    Iterator<String> keys2 = item_list2.keys();
                    boolean aBoolean = false;
                    while (keys2.hasNext()) {
                        String key = keys2.next();
                        //判断这个字段的key在list里是否包含key
                        int frequency = Collections.frequency(ReportActivity.wronglist, key);
                        if (frequency != 0) {
                            aBoolean = true;
                            // list.isEmpty() is checked before uncertaintytest appends, so it
                            // holds only when this question will be page 0. olsid therefore comes
                            // from the first page.
                            if (object1.has("olsid") && list.isEmpty()) {
                                olsid = object1.getString("olsid");
                            }
                        }
                    }
                    if (aBoolean) {
                        uncertaintytest(questionListBeans, questionJsonList);
                        pageIndexList.add(i);
                    }
                    // Every question id is recorded here, not only the wrong ones.
                    idList.add(questionListBeans.getId());
                } else {
                    // The same JSON is parsed twice: once for option text and analysis, once for
                    // option image sources.
                    QuestionListBeans questionListBeans = JSON.parseObject(questionJsonList.get(i), QuestionListBeans.class);
                    QuestionImgBeans questionImgBeans = JSON.parseObject(questionJsonList.get(i), QuestionImgBeans.class);
                    String type = questionListBeans.getType();
                    question_id = questionListBeans.getId();
                    // Non-material questions match on orders instead of on their key.
                    // Collections.frequency compares with equals, so the orders value must equal a
                    // wronglist entry exactly.
                    int frequency = Collections.frequency(ReportActivity.wronglist, questionListBeans.getOrders());

                    idList.add(questionListBeans.getId());
                    if (frequency != 0) {
                        // Type selects the page: "1" single choice and "3" judge share
                        // AnalyzeFragment, "2" multiple choice uses AnalyMulFragment, "13" short
                        // answer uses MultipleFragment, and anything else falls to
                        // NoSuportFragment.
                        if (type.equals("1")) {
                            multipletest(questionListBeans, questionJsonList, questionImgBeans); //单选 type=1
                        } else if (type.equals("2")) {
                            Analymultipletest(questionListBeans, questionJsonList, questionImgBeans);  //多选  type=2
                        } else if (type.equals("3")) {
                            multipletest(questionListBeans, questionJsonList, questionImgBeans);  //判断 type=3
                        } else if (type.equals("13")) {
                            multiple(questionListBeans, questionJsonList);  // 简答 type=13
                        } else {
                            nosuport(questionListBeans, questionJsonList);
                        }
                        // Recorded only after one of the builders above has appended, which keeps
                        // pageIndexList aligned with list.
                        pageIndexList.add(i);
                        // olsid is taken only from the question of the page shown first.
                        if (object1.has("olsid") && list.size() == 1) {
                            // After the append, a size of 1 means this fragment is page 0.
                            olsid = object1.getString("olsid");
                        }
                    }
                }
            }
            // The loop leaves question_id at the last question; the page shown first is page 0.
            if (!pageIndexList.isEmpty()) {
                // With no wrong questions, pageIndexList is empty and question_id keeps the last
                // question's id.
                question_id = new JSONObject(questionJsonList.get(pageIndexList.get(0))).getString("id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Built after all fragments exist; the pager opens on page 0, which the question_id and
        // olsid set above describe.
        adapter = new OptionAdapter(getSupportFragmentManager(), list);
        analyze_viewpage.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // First favourite lookup. It sets the checkbox for page 0 and installs the click listener
        // that replaces the one from initListener.
        pdCollection();

    }

    @Override
    public void initView() {
        analyze_viewpage = (ViewPager) findViewById(R.id.analyze_viewpage);
        analyze_back = (RelativeLayout) findViewById(R.id.analyze_back);
        analyze_more = (RelativeLayout) findViewById(R.id.analyze_more);
        analyze_all = (RelativeLayout) findViewById(R.id.analyze_all);
        analyze_back_img = (ImageView) findViewById(R.id.analyze_back_img);
        question_more = (ImageView) findViewById(R.id.question_more);
        analyze_collection = (CheckBox) findViewById(R.id.analyze_collection);
        // Theme popup content, inflated once. Every PopupWindow that onClick creates reuses this
        // one view, and the theme radio buttons live inside it.
        view1 = LayoutInflater.from(this).inflate(R.layout.popu_mode, null);
        popu_mode_night = (RadioButton) view1.findViewById(R.id.popu_mode_night);
        popu_mode_day = (RadioButton) view1.findViewById(R.id.popu_mode_day);
        popu_mode_share = (TextView) view1.findViewById(R.id.popu_mode_share);
        popu_mode_eye = (RadioButton) view1.findViewById(R.id.popu_mode_eye);

        // Registered here, before initData sends its first theme broadcast, and unregistered in
        // onDestroy.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.leyikao.day");
        intentFilter.addAction("com.leyikao.night");
        intentFilter.addAction("com.leyikao.eye");
        localBroadcastManager.registerReceiver(mMessageReceiver, intentFilter);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        // The collection listener set here is replaced once pdCollection gets a successful
        // response whose data is an object.
        analyze_back.setOnClickListener(this);
        analyze_more.setOnClickListener(this);
        analyze_collection.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Every click, including back, builds a fresh theme popup and share popup. The listeners
        // below are rebound each time so they dismiss these new instances.
        PopupWindow pop = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final View contentPopu = LayoutInflater.from(this).inflate(R.layout.popupwindow_share, null);
        final RelativeLayout share = (RelativeLayout) contentPopu.findViewById(R.id.popu_share);
        //微信好友
        final LinearLayout weixinghaoyou = (LinearLayout) contentPopu.findViewById(R.id.weixinghaoyou);
        //朋友圈
        final LinearLayout pengyouquan = (LinearLayout) contentPopu.findViewById(R.id.pengyouquan);
        popupWindows = new PopupWindow(contentPopu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (v.getId()) {
            case R.id.analyze_back:
                finish();
                break;
            case R.id.analyze_more:
                //弹出Windows
                // 设置弹窗内可点击，必加
                pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                // Lets the popup handle input and resize with the keyboard.
                pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                //使PopupWindow透明化背景
                backgroundAlpha(0.4f);
                // 设置外部可点击，必加
                pop.setOutsideTouchable(true);
                pop.setFocusable(true);
                // Setting a background drawable together with outside-touchable is what lets a tap
                // outside dismiss the popup.
                pop.setBackgroundDrawable(new ColorDrawable());
                //监听窗口的焦点事件，点击窗口外面则取消显示
                pop.setOnDismissListener(new poponDismissListener());
                // Anchored below the more button.
                pop.showAsDropDown(analyze_more);
                break;
            case R.id.analyze_collection:
                // Skipped while no question id is known, for example when the cache could not be
                // parsed.
                if (question_id != null) {
                    collection(question_id);
                }
                break;

        }

        // Each mode button stores its mode in SPUtils for the next launch, updates themeMode for
        // page changes, broadcasts, and recolors the header directly.
        popu_mode_night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themeMode = 1;
                spUtils.setmode(1);
                Intent intent = new Intent("com.leyikao.night");
                localBroadcastManager.sendBroadcast(intent);
                //夜间模式修改主题的颜色
                analyze_all.setBackgroundColor(getResources().getColor(R.color.them_back));
                analyze_viewpage.setBackgroundColor(getResources().getColor(R.color.them_back));
                Drawable drawable = getResources().getDrawable(R.drawable.question_collections);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                analyze_collection.setCompoundDrawables(null, null, drawable, null);
                question_more.setImageResource(R.mipmap.more_icon);
                analyze_back_img.setImageResource(R.mipmap.back_white);
                pop.dismiss();
            }
        });

        popu_mode_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themeMode = 2;
                spUtils.setmode(2);
                Intent intent = new Intent("com.leyikao.day");
                localBroadcastManager.sendBroadcast(intent);
                //日间模式修改颜色
                analyze_all.setBackgroundColor(getResources().getColor(R.color.bg_white));
                // Unlike the receiver's day branch, this one also resets the checkbox drawable.
                Drawable drawable = getResources().getDrawable(R.drawable.question_collection);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                analyze_collection.setCompoundDrawables(null, null, drawable, null);
                question_more.setImageResource(R.mipmap.gengduo_icon);
                analyze_back_img.setImageResource(R.mipmap.back_return1);
                pop.dismiss();
            }
        });

        popu_mode_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themeMode = 3;
                spUtils.setmode(3);
                Intent intent = new Intent("com.leyikao.eye");
                localBroadcastManager.sendBroadcast(intent);
                //护眼模式修改颜色
                analyze_all.setBackgroundColor(getResources().getColor(R.color.eye));
                analyze_viewpage.setBackgroundColor(getResources().getColor(R.color.eye));
                pop.dismiss();
            }
        });

        popu_mode_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出popWindow选择微信好友，朋友圈
                //先消失掉弹出分享选择框
                pop.dismiss();
                // 设置弹窗内可点击，必加
                popupWindows.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindows.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // 设置外部可点击，必加
                popupWindows.setOutsideTouchable(true);
                popupWindows.setFocusable(true);
                popupWindows.setBackgroundDrawable(new ColorDrawable());
                popupWindows.setAnimationStyle(R.style.share_popWindow_anim_style);
                // Shown at the bottom of the screen with its own slide animation.
                popupWindows.showAtLocation(contentPopu, Gravity.BOTTOM, 0, 0);
            }
        });


        //分享popWindow
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the share popup's outer layout dismisses it.
                popupWindows.dismiss();
            }
        });
        //微信好友
        weixinghaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share link is built at tap time from question_id, so it points at the page
                // shown when the user taps. The final argument, 0 here and 1 in the next listener,
                // selects the share target.
                WXShare.shareToWX(ParsingActivity.this, "这里有一份题库请查收！", "https://static.example/app/ic-m.jpg",
                        "https://m.example/share/question?question_id=" + question_id, "听说你无所不会？或许你可以来这里做题~",0);
                popupWindows.dismiss();
            }
        });

        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXShare.shareToWX(ParsingActivity.this, "这里有一份题库请查收！", "https://static.example/app/ic-m.jpg",
                        "https://m.example/share/question?question_id=" + question_id, "听说你无所不会？或许你可以来这里做题~",1);
                popupWindows.dismiss();
            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Values run from 0.0 (transparent) to 1.0 (opaque) and apply to the whole activity
        // window.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Restores full opacity whenever the theme menu closes, whether by selection or by an outside
     * tap.
     */
    public class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            //在dismiss中恢复透明度
            backgroundAlpha(1f);
        }
    }

    /**
     * 多选题解析  type=2
     */
    private void Analymultipletest(QuestionListBeans values, ArrayList<String> questionListBeans, QuestionImgBeans questionImgBeans) {

        // Multiple-choice page. Option text comes from the first content entry of each item list,
        // and its image from the same option in questionImgBeans. That image list must be
        // non-empty whenever the text list is, since only the text size is checked.
        AnalyMulFragment analyMulFragment = new AnalyMulFragment();
        Bundle bundle = new Bundle();
        if (values.getTitle().size() != 0) {
            bundle.putString("title", values.getTitle().get(0).getContent());
        }
        bundle.putString("orders", String.valueOf(values.getOrders()));
        if (values.getItem_a().size() != 0) {
            bundle.putString("itema", values.getItem_a().get(0).getContent());
            bundle.putString("itemaimg", questionImgBeans.getItem_a().get(0).getSrc());
        }
        if (values.getItem_b().size() != 0) {
            bundle.putString("itemb", values.getItem_b().get(0).getContent());
            bundle.putString("itembimg", questionImgBeans.getItem_b().get(0).getSrc());
        }
        // Options C and D are added only for type "1" or "2"; this builder is called only for type
        // "2".
        if (values.getType().equals("1") || values.getType().equals("2")) {
            if (values.getItem_c().size() != 0) {
                bundle.putString("itemc", values.getItem_c().get(0).getContent());
                bundle.putString("itemcimg", questionImgBeans.getItem_c().get(0).getSrc());
            }
            if (values.getItem_d().size() != 0) {
                bundle.putString("itemd", values.getItem_d().get(0).getContent());
                bundle.putString("itemdimg", questionImgBeans.getItem_d().get(0).getSrc());
            }
        }
        bundle.putString("answer", values.getAnswer());
        if (values.getAnalysis().size() != 0) {
            bundle.putString("analysis", values.getAnalysis().get(0).getContent());
        }
        // E and F carry text only here, without the image keys that multipletest adds.
        if (values.getItem_e().size() != 0) {
            bundle.putString("iteme", values.getItem_e().get(0).getContent());
        }
        if (values.getItem_f().size() != 0) {
            bundle.putString("itemf", values.getItem_f().get(0).getContent());
        }
        bundle.putString("rich_analysis", values.getRich_analysis());
        bundle.putString("rich_analysis_file", values.getRich_analysis_file());
        bundle.putString("type", values.getType());
        bundle.putString("id", values.getId());
        bundle.putString("question", question);
        bundle.putStringArrayList("answerlist", answerlist);
        bundle.putStringArrayList("globlist", globlist);
        bundle.putStringArrayList("value", questionListBeans);
        // setParams comes before the append. Each builder adds exactly one fragment, which keeps
        // list aligned with pageIndexList.
        analyMulFragment.setParams(bundle);
        list.add(analyMulFragment);

    }

    private void measure(QuestionListBeans values) {

        // Builds a MeasureFragment without size checks, so title, item_a, item_b and analysis must
        // each have at least one entry, or get(0) throws.
        MeasureFragment measureFragment = new MeasureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", values.getTitle().get(0).getContent());
        bundle.putString("orders", String.valueOf(values.getOrders()));
        bundle.putString("itema", values.getItem_a().get(0).getContent());
        bundle.putString("itemb", values.getItem_b().get(0).getContent());
        bundle.putString("answer", values.getAnswer());
        bundle.putString("analysis", values.getAnalysis().get(0).getContent());
        bundle.putString("type", values.getType());
        bundle.putString("id", values.getId());
        // Passes "index" as the string "2", as multiple and nosuport also do.
        bundle.putString("index", "2");
        bundle.putStringArrayList("value", questionJsonList);
        measureFragment.setParams(bundle);
        list.add(measureFragment);
    }

    /**
     * 单选题解析  type=1 判断题  type=3
     */
    private void multipletest(QuestionListBeans values, ArrayList<String> questionListBeans, QuestionImgBeans questionImgBeans) {

        // Single-choice and judge page. Judge questions (type "3") skip C and D even when present.
        // For example, a type "3" bean with a non-empty item_c still produces a bundle without
        // "itemc".
        AnalyzeFragment analyzeFragment = new AnalyzeFragment();
        Bundle bundle = new Bundle();
        //判断为空又一次剔除作用
        if (values.getTitle().size() != 0) {
            bundle.putString("title", values.getTitle().get(0).getContent());
        }
        bundle.putString("orders", String.valueOf(values.getOrders()));
        if (values.getItem_a().size() != 0) {
            bundle.putString("itema", values.getItem_a().get(0).getContent());
            bundle.putString("itemaimg", questionImgBeans.getItem_a().get(0).getSrc());
        }

        if (values.getItem_b().size() != 0) {
            bundle.putString("itemb", values.getItem_b().get(0).getContent());
            bundle.putString("itembimg", questionImgBeans.getItem_b().get(0).getSrc());
        }

        // E and F are sent with their images regardless of type.
        if (values.getItem_e().size() != 0) {
            bundle.putString("iteme", values.getItem_e().get(0).getContent());
            bundle.putString("itemeimg", questionImgBeans.getItem_e().get(0).getSrc());
        }
        if (values.getItem_f().size() != 0) {
            bundle.putString("itemf", values.getItem_f().get(0).getContent());
            bundle.putString("itemfimg", questionImgBeans.getItem_f().get(0).getSrc());
        }
        //单选的type=1 需要判断是否是ABCD 四个选项
        if (values.getType().equals("1") || values.getType().equals("2")) {
            if (values.getItem_c().size() != 0) {
                bundle.putString("itemc", values.getItem_c().get(0).getContent());
                bundle.putString("itemcimg", questionImgBeans.getItem_c().get(0).getSrc());
            }
            if (values.getItem_d().size() != 0) {
                bundle.putString("itemd", values.getItem_d().get(0).getContent());
                bundle.putString("itemdimg", questionImgBeans.getItem_d().get(0).getSrc());
            }
        }
        bundle.putString("rich_analysis", values.getRich_analysis());
        bundle.putString("rich_analysis_file", values.getRich_analysis_file());
        bundle.putString("answer", values.getAnswer());
        if (values.getAnalysis().size() != 0) {
            bundle.putString("analysis", values.getAnalysis().get(0).getContent());
        }
        bundle.putString("type", values.getType());
        bundle.putString("id", values.getId());
        bundle.putString("question", question);
        bundle.putStringArrayList("answerlist", answerlist);
        bundle.putStringArrayList("globlist", globlist);
        bundle.putStringArrayList("value", questionListBeans);
        analyzeFragment.setParams(bundle);
        list.add(analyzeFragment);

    }

    /**
     * 材料分析题
     */
    private void uncertaintytest(QuestionListItemBeans questionListBeans, ArrayList<String> value) {

        // Material page. The whole QuestionListItemBeans goes in as a Serializable, so the
        // fragment reads its sub-questions from the bean itself.
        AnMaterialFragment anMaterialFragment = new AnMaterialFragment();
        Bundle bundle = new Bundle();
        if (questionListBeans.getTitle().size() != 0) {
            bundle.putString("title", questionListBeans.getTitle().get(0).getContent());
        }
        bundle.putString("orders", String.valueOf(questionListBeans.getOrders()));
        bundle.putSerializable("questionlist", questionListBeans);
        bundle.putStringArrayList("value", value);
        bundle.putString("question", question);
        bundle.putStringArrayList("answerlist", answerlist);
        bundle.putStringArrayList("globlist", globlist);
        bundle.putString("type", questionListBeans.getType());
        anMaterialFragment.setParams(bundle);
        list.add(anMaterialFragment);
    }

    /**
     * 简答题 type=13
     */
    private void multiple(QuestionListBeans values, ArrayList<String> value) {

        // Short-answer page: options, analysis and answer as text only, with no image sources.
        MultipleFragment multipleFragment = new MultipleFragment();
        // This size check has no effect; each option below is guarded on its own.
        if (values.getItem_a().size() == 0) {
        }
        Bundle bundle = new Bundle();
        if (values.getTitle().size() != 0) {
            bundle.putString("title", values.getTitle().get(0).getContent());
        }
        bundle.putString("orders", String.valueOf(values.getOrders()));
        if (values.getItem_a().size() != 0) {
            bundle.putString("itema", values.getItem_a().get(0).getContent());
        }

        if (values.getItem_b().size() != 0) {
            bundle.putString("itemb", values.getItem_b().get(0).getContent());
        }
        if (values.getItem_c().size() != 0) {
            bundle.putString("itemc", values.getItem_c().get(0).getContent());
        }
        if (values.getItem_d().size() != 0) {
            bundle.putString("itemd", values.getItem_d().get(0).getContent());
        }
        if (values.getAnalysis().size() != 0) {
            bundle.putString("analysis", values.getAnalysis().get(0).getContent());
        }

        if (values.getItem_e().size() != 0) {
            bundle.putString("iteme", values.getItem_e().get(0).getContent());
        }
        if (values.getItem_f().size() != 0) {
            bundle.putString("itemf", values.getItem_f().get(0).getContent());
        }
        bundle.putString("rich_analysis", values.getRich_analysis());
        bundle.putString("rich_analysis_file", values.getRich_analysis_file());
        bundle.putString("answer", values.getAnswer());
        bundle.putString("type", values.getType());
        bundle.putString("id", values.getId());
        bundle.putString("question", question);
        bundle.putStringArrayList("value", value);
        bundle.putString("index", "2");
        multipleFragment.setParams(bundle);
        list.add(multipleFragment);
    }

    /**
     * 不支持解析的题型
     */
    private void nosuport(QuestionListBeans values, ArrayList<String> value) {

        // Unsupported type: only title, order, answer and analysis fields are passed. No "id" is
        // put, unlike the other builders.
        NoSuportFragment noSuportFragment = new NoSuportFragment();
        Bundle bundle = new Bundle();
        if (values.getTitle().size() != 0) {
            bundle.putString("title", values.getTitle().get(0).getContent());
        }
        bundle.putString("orders", String.valueOf(values.getOrders()));
        bundle.putString("answer", values.getAnswer());
        if (values.getAnalysis().size() != 0) {
            bundle.putString("analysis", values.getAnalysis().get(0).getContent());
        }
        bundle.putString("rich_analysis", values.getRich_analysis());
        bundle.putString("rich_analysis_file", values.getRich_analysis_file());
        bundle.putString("type", values.getType());
        bundle.putString("question", question);
        bundle.putString("index", "2");
        bundle.putStringArrayList("value", value);
        noSuportFragment.setParams(bundle);
        list.add(noSuportFragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // idList is static and only appended to, so it is cleared here so the next screen does not
        // start with these ids.
        idList.clear();
        // Pairs with the registration in initView; the receiver would otherwise keep this activity
        // reachable.
        localBroadcastManager.unregisterReceiver(mMessageReceiver);
    }

    /**
     * drawable转换为bitmap
     *
     * @param drawable
     * @return
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;

        } else {
            // Only a BitmapDrawable works here; any other drawable type throws ClassCastException
            // at this cast.
            BitmapDrawable bd = (BitmapDrawable) drawable;
            return bd.getBitmap();
        }

    }


    /**
     * 将list集合转换为string类型
     *
     * @param list
     * @param separator
     * @return
     */
    public String listToString(List list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // A separator follows every element and the last character is cut off. For example,
            // ["a","b"] becomes "a,b," and then "a,b". An empty list makes substring(0, -1) throw
            // StringIndexOutOfBoundsException, which pdCollection catches.
            sb.append(list.get(i)).append(separator);
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    /**
     * 收藏问题
     *
     * @param qid 问题的id
     */
    private void collection(String qid) {

        // olsid is null when the question JSON has no olsid and "null" when getString read a JSON
        // null. Either way the add is refused and the checkbox that the tap just checked is
        // unchecked again.
        if (olsid == null || olsid.equals("null")){
            //题目olsid无值，不允许收藏
            ToastUtils.showfToast(this,"此题暂不支持收藏");
            analyze_collection.setChecked(false);
        } else {
            // TreeMap keeps the keys sorted for getSign, which signs the four named fields. The
            // same values are then passed positionally to addFavQuestion.
            TreeMap<String, String> map = new TreeMap<>();
            map.put("user_id", spUtils.getUserID());
            map.put("token", spUtils.getUserToken());
            map.put("question_id", qid);
            map.put("olsid", olsid);
            String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "question_id", "olsid"}, map);
            // question "1" sends an empty practice id; every other value sends practice_id from
            // the cached test.
            if (question.equals("1")) {
                Obtain.addFavQuestion(spUtils.getUserID(), spUtils.getUserToken(), qid, olsid, sign, "", new NewUrlCallback() {
                    @Override
                    public void success(String json) {
                        // The parsed response is not inspected: every success callback shows the
                        // toast, and an error leaves the checkbox as the tap set it.
                        GetVerification verification = JSON.parseObject(json, GetVerification.class);
                        Toast.makeText(ParsingActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void error(int code, String msg) {

                    }
                });
            } else {
                Obtain.addFavQuestion(spUtils.getUserID(), spUtils.getUserToken(), qid, olsid, sign, practice_id, new NewUrlCallback() {
                    @Override
                    public void success(String json) {
                        GetVerification verification = JSON.parseObject(json, GetVerification.class);
                        Toast.makeText(ParsingActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void error(int code, String msg) {

                    }
                });

            }
        }
    }

    /**
     * 判断题目集合中是否包含当前题目id
     */
    private void pdCollection() {
            String values;
            try {
                // Joins the ids of every question in the test, not just the current one. An empty
                // idList throws inside listToString, and the catch sends an empty string instead.
                values = listToString(idList, ',');
            } catch (Exception e) {
                values = "";
                e.printStackTrace();
            }
        // Sorted map of the four fields signed by getSign, in the same order as the request
        // arguments.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("fav_type", fav_type);
        map.put("question_ids", values);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_type", "question_ids"}, map);

        Obtain.getFavidsByQuestionIds(spUtils.getUserID(), spUtils.getUserToken(), fav_type, values, sign, new NewUrlCallback() {
            @Override
            public void success(String json) {
                ArrayList<String> values = new ArrayList<String>();
                String fav_id = null;
                try {
                    JSONObject jsonObject = new JSONObject(json);

                    // The type of "data" is checked by its class simple name. Any value other than
                    // an object unchecks the box and leaves the current click listener in place.
                    String dataType = jsonObject.get("data").getClass().getSimpleName();
                    if (dataType.equals("JSONObject")) {
                        JSONObject fav_idJsonObject = jsonObject.getJSONObject("data");
                        Iterator<String> keys = fav_idJsonObject.keys();

                        while (keys.hasNext()) {

                            String key = keys.next();
                            values.add(key);
                        }
                        // The keys of data are the favourite question ids and their values are fav
                        // ids. With a key equal to question_id, frequency is 1: the box is checked
                        // and that question's fav_id is read. An empty data object keeps the box
                        // as it was, and the branch below still runs with fav_id null.
                        int frequency = Collections.frequency(values, question_id);
                        if (values.size() == 0) {
                        } else if (frequency == 1) {
                            analyze_collection.setChecked(true);
                            fav_id = fav_idJsonObject.getString(question_id);
                        } else {
                            analyze_collection.setChecked(false);
                        }
                        // Replaces the collection click listener: a checked box removes the
                        // favourite with its fav_id, an unchecked one adds it. Neither path
                        // refreshes the state afterwards; a tap that checks the box again adds it.
                        if (analyze_collection.isChecked()) {
                            // Copied into a local so the listener captures this lookup's fav_id.
                            String favId = fav_id;
                            analyze_collection.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The CheckBox toggles before onClick runs, so a checked state
                                    // here means the tap re-checked the box; it adds the favourite
                                    // again instead of removing it.
                                    if (analyze_collection.isChecked()) {
                                        collection(question_id);
                                        return;
                                    }
                                    TreeMap<String, String> map = new TreeMap<>();
                                    map.put("user_id", spUtils.getUserID());
                                    map.put("token", spUtils.getUserToken());
                                    map.put("fav_id", favId);
                                    String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_id"}, map);
                                    // Removes by the fav_id captured at lookup time. Success only
                                    // shows a toast and error does nothing, so the box stays
                                    // unchecked either way.
                                    Obtain.removeFavQuestion(spUtils.getUserID(), spUtils.getUserToken(), favId, sign, new NewUrlCallback() {
                                        @Override
                                        public void success(String json) {
                                            ToastUtils.showfToast(ParsingActivity.this,"取消收藏");
                                        }

                                        @Override
                                        public void error(int code, String msg) {

                                        }
                                    });
                                }
                            });

                        } else {
                            analyze_collection.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Every tap calls collection, whether it checked or unchecked
                                    // the box.
                                    collection(question_id);
                                }
                            });

                        }
                    }
                     else {
                        analyze_collection.setChecked(false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String msg) {

            }
        });

    }

}
