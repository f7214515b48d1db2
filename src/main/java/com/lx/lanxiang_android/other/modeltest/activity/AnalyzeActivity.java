/*
 * Shows a swipeable series of answer-analysis pages for questions loaded from the url in the
 * intent, with a display-settings popup, a share sheet and a favorite check box. initView inflates
 * the popup and registers a local broadcast receiver for the three theme actions. initData
 * restores the saved theme and font size, broadcasts them and starts the request. The request's
 * success callback turns each question's JSON into one fragment chosen by its type and hands all
 * of them to the ViewPager. On each page change the current question_id and olsid are read again
 * from that page's JSON, and pdCollection asks the server which built questions are favorited,
 * then wires the check box to either add or remove the current one.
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
import com.lx.lanxiang_android.athtools.httptools.HttpFactroy;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.wxtotal.WXShare;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.QuestionUtils;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the back button, the more button and the favorite box all go to
 * onClick, until pdCollection replaces the favorite box's listener.
 */
public class AnalyzeActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "AnalyzeActivity";
    private ViewPager analyze_viewpage;
    /**
     * Fragments in page order. Each builder method appends exactly one, and the OptionAdapter
     * created in the request callback shows them.
     */
    private List<Fragment> list;
    private RelativeLayout analyze_back;
    private RelativeLayout analyze_more;
    /**
     * Address of the question-list request. Its response must hold a question_list object and a
     * top-level id.
     */
    private String url;
    private CheckBox analyze_collection;
    /**
     * Static, so it holds whatever the most recently initialised instance read from its intent.
     * The builders forward it unchanged into fragment bundles.
     */
    public static ArrayList<String> answerlist;
    public static ArrayList<String> globlist;
    /**
     * Question-set code from the intent. onPageSelected compares it with 1, 2, 8 and 9 to pick the
     * bean class, and collection sends practice_id only when it is not 1.
     */
    private String question;
    /**
     * Page to open once the pages are built. It is 0 when the intent has no such extra.
     */
    private int index;
    private SPUtils spUtils;
    /**
     * Id of the question treated as current. During the build loop it ends as the last built
     * question's id, and onPageSelected then replaces it with the shown page's id. Favoriting, the
     * favorite lookup result and both share links read it.
     */
    private String question_id;
    /**
     * Share sheet. onClick replaces it on every click, so the share handlers read this field and
     * not a local.
     */
    private PopupWindow popupWindows;
    /**
     * Top-level id of the question-list response. It is sent with a new favorite for any question
     * set other than 1.
     */
    private String practice_id;
    /**
     * Content of the settings popup, inflated once in initView. initData reads its buttons, and
     * every onClick gives them fresh listeners.
     */
    private View view1;
    /**
     * Favorite category sent to the favorite-id lookup in pdCollection.
     */
    private String fav_type;
    /**
     * Value needed to add a favorite. collection refuses when it is null or the text null.
     */
    private String olsid;
    private RadioButton popu_mode_night;
    private RadioButton popu_mode_day;
    private RadioButton popu_mode_eye;
    /**
     * Raw JSON of each question, in the order keys() returned them. A page position indexes
     * directly into this list.
     */
    public final ArrayList<String> questionJsons = new ArrayList<>();
    /**
     * Static ids of the built questions in page order, joined with commas for the favorite lookup.
     * A static list outlives the activity, so onDestroy empties it.
     */
    public static ArrayList<String> idList = new ArrayList<>();
    /**
     * 0 means no theme, 1 night, 2 day and 3 eye. onPageSelected broadcasts the matching action
     * again.
     */
    public int themeMode = 0;
    private TextView popu_mode_share;
    private RelativeLayout analyze_all;
    private RadioButton popu_mode_small;
    private RadioButton popu_mode_in;
    private RadioButton popu_mode_big;
    private ImageView analyze_back_img;
    private ImageView question_more;
    /**
     * Passed only to material pages. initData overwrites this default with the extra, which is
     * null when the intent lacks it.
     */
    private String item_list_index = "0";


    @Override
    public int getViewId() {
        return R.layout.activity_analyze;
    }

    /**
     * Reads the intent, restores the saved mode and font size, then starts the request that builds
     * the pages. It uses the popup buttons, the analyze_* views and broadcastManager, all assigned
     * in initView, so initView must run first.
     */
    @Override
    public void initData() {
        spUtils = new SPUtils(AnalyzeActivity.this);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        answerlist = intent.getStringArrayListExtra("answerlist");
        globlist = intent.getStringArrayListExtra("globlist");
        question = intent.getStringExtra("question");
        index = intent.getIntExtra("index", 0);
        fav_type = intent.getStringExtra("fav_type");
        item_list_index = intent.getStringExtra("item_list_index");
        list = new ArrayList<>();
        // Stored mode 1 is night, 2 day and 3 eye; stored size 1 is small, 2 in and 3 big. Any
        // other stored value checks no button, so themeMode stays 0 and no broadcast is sent for
        // that setting.
        int getmode = spUtils.getmode();
        int size = spUtils.getSize();
        if (getmode == 1) {
            popu_mode_night.setChecked(true);
        } else if (getmode == 2) {
            popu_mode_day.setChecked(true);
        } else if (getmode == 3) {
            popu_mode_eye.setChecked(true);
        }
        if (size == 1) {
            popu_mode_small.setChecked(true);
        } else if (size == 2) {
            popu_mode_in.setChecked(true);
        } else if (size == 3) {
            popu_mode_big.setChecked(true);
        }
        // Size is broadcast before theme. LocalBroadcastManager queues these and delivers them to
        // receivers later on the main thread, not inside sendBroadcast.
        if (popu_mode_small.isChecked()) {
            Intent intent11 = new Intent("com.leyikao.small");
            broadcastManager.sendBroadcast(intent11);
        }
        if (popu_mode_in.isChecked()) {
            Intent intent12 = new Intent("com.leyikao.in");
            broadcastManager.sendBroadcast(intent12);
        }
        if (popu_mode_big.isChecked()) {
            Intent intent13 = new Intent("com.leyikao.big");
            broadcastManager.sendBroadcast(intent13);
        }
        // Night styling is applied here at once. mMessageReceiver makes the same changes again
        // when it handles the broadcast.
        if (popu_mode_night.isChecked()) {
            themeMode = 1;
            //发送广播
            Intent intent1 = new Intent("com.leyikao.night");
            broadcastManager.sendBroadcast(intent1);
            analyze_all.setBackgroundColor(getResources().getColor(R.color.them_back));
            analyze_viewpage.setBackgroundColor(getResources().getColor(R.color.them_back));
            Drawable drawable = getResources().getDrawable(R.drawable.question_collections);
            // setCompoundDrawables uses the drawable's own bounds, so they are set first. A
            // drawable without bounds has zero size and would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            analyze_collection.setCompoundDrawables(null, null, drawable, null);
            question_more.setImageResource(R.mipmap.more_icon);
            analyze_back_img.setImageResource(R.mipmap.back_white);
        }
        // Day changes no view here. The receiver's day branch sets the white background and the
        // dark top-bar icons when the broadcast arrives.
        if (popu_mode_day.isChecked()) {
            themeMode = 2;
            //发送广播
            Intent intent1 = new Intent("com.leyikao.day");
            broadcastManager.sendBroadcast(intent1);
        }
        // Eye mode colors the page here. The receiver also resets the collection icon and the
        // top-bar images.
        if (popu_mode_eye.isChecked()) {
            themeMode = 3;
            //发送广播
            Intent intent1 = new Intent("com.leyikao.eye");
            broadcastManager.sendBroadcast(intent1);
            analyze_all.setBackgroundColor(getResources().getColor(R.color.eye));
            analyze_viewpage.setBackgroundColor(getResources().getColor(R.color.eye));
        }


        // Runs on each page change, and once by hand after the adapter is set if the shown page
        // did not move.
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sends the current theme action again on every page change, so receivers for
                // these actions, this activity's among them, see the theme again. With themeMode 0
                // nothing is sent.
                if (themeMode == 1) {
                    Intent intent1 = new Intent("com.leyikao.night");
                    broadcastManager.sendBroadcast(intent1);
                } else if (themeMode == 2) {
                    Intent intent1 = new Intent("com.leyikao.day");
                    broadcastManager.sendBroadcast(intent1);
                } else if (themeMode == 3) {
                    Intent intent1 = new Intent("com.leyikao.eye");
                    broadcastManager.sendBroadcast(intent1);
                }
                // A question whose item_list is a JSON object is read as QuestionListItemBeans.
                // Otherwise the bean class follows question, and any value other than 1, 2, 8 or 9
                // leaves question_id as it was. A missing item_list throws JSONException, which
                // also skips the olsid update.
                try {
                    JSONObject jsonObject = new JSONObject(questionJsons.get(position));
                    Object item_list = jsonObject.get("item_list");
                    if (item_list instanceof JSONObject) {
                        JSONObject class_ids = (JSONObject) item_list;
                        QuestionListItemBeans questionListItemBeans = JSON.parseObject(questionJsons.get(position), QuestionListItemBeans.class);
                        question_id = questionListItemBeans.getId();
                    } else {
                        if (question.equals("1")) {
                            QuestionListBeans questionListBeans = JSON.parseObject(questionJsons.get(position), QuestionListBeans.class);
                            question_id = questionListBeans.getId();
                        } else if (question.equals("2")) {
                            MoBeans questionBeans = JSON.parseObject(questionJsons.get(position), MoBeans.class);
                            question_id = questionBeans.getId();
                        } else if ("8".equals(question)) {
                            MoBeans questionBeans = JSON.parseObject(questionJsons.get(position), MoBeans.class);
                            question_id = questionBeans.getId();
                        } else if ("9".equals(question)) {
                            MoBeans questionBeans = JSON.parseObject(questionJsons.get(position), MoBeans.class);
                            question_id = questionBeans.getId();
                        }
                    }
                    // A page without the field gets no olsid, not the value of an earlier page.
                    olsid = jsonObject.has("olsid") ? jsonObject.getString("olsid") : null;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs even when parsing failed, using whatever question_id and olsid hold at that
                // point.
                pdCollection();

            }
        };
        analyze_viewpage.addOnPageChangeListener(pageChangeListener);

        ArrayList<String> question_list = new ArrayList<>();
        // Empty parameter map: the request carries only what url itself contains.
        TreeMap<String, String> params = new TreeMap<String, String>();
        NewUrlCallback callback = new NewUrlCallback() {

            @Override
            public void success(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    JSONObject question_conten = json.getJSONObject("question_list");
                    String id = json.getString("id");
                    practice_id = id;
                    Iterator<String> keys = question_conten.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        if (!TextUtils.isEmpty(next)){
                            question_list.add(next);
                        }
                    }

                    // This second pass fills questionJsons completely before any fragment is
                    // built, so every builder gets the full list as its value argument.
                    Iterator<String> ke = question_conten.keys();
                    while (ke.hasNext()) {
                        String next = ke.next();
                        questionJsons.add(question_conten.getString(next));
                    }

                    // Each question adds exactly one fragment and one idList entry. This keeps
                    // fragment i, idList entry i and questionJsons entry i aligned for
                    // onPageSelected and pdCollection.
                    for (int i = 0; i < questionJsons.size(); i++) {
                        JSONObject jsonObject = new JSONObject(questionJsons.get(i));
                        Object item_list = jsonObject.get("item_list");
                        // An object item_list marks a material-style question. It is built by
                        // uncertaintytest whatever its type.
                        if (item_list instanceof JSONObject) {
                            JSONObject class_ids = (JSONObject) item_list;
                            QuestionListItemBeans questionListBeans = JSON.parseObject(questionJsons.get(i), QuestionListItemBeans.class);
                            uncertaintytest(questionListBeans, questionJsons);
                            question_id = questionListBeans.getId();
                            idList.add(questionListBeans.getId());
                            // olsid ends as the value of the last question that has one.
                            // onPageSelected then sets it for each page.
                            if (jsonObject.has("olsid")) {
                                String olsid = jsonObject.getString("olsid");
                                AnalyzeActivity.this.olsid = olsid;
                            }
                        } else {
                            // The same JSON is parsed twice: once for the text fields, and once as
                            // QuestionImgBeans for the option image sources and beans.
                            QuestionListBeans questionListBeans = JSON.parseObject(questionJsons.get(i), QuestionListBeans.class);
                            QuestionImgBeans questionListImgBeans = JSON.parseObject(questionJsons.get(i), QuestionImgBeans.class);
                            String type = questionListBeans.getType();
                            idList.add(questionListBeans.getId());
                            question_id = questionListBeans.getId();

                            // Type 1 and 3 go to AnalyzeFragment, 2 to AnalyMulFragment, 13 to
                            // MultipleFragment, and anything else to NoSuportFragment. Example: a
                            // type 3 question goes through multipletest, which then leaves out
                            // options c and d.
                            if (type.equals("1")) {
                                multipletest(questionListBeans, questionJsons, questionListImgBeans, questionJsons.get(i));
                            } else if (type.equals("2")) {
                                Analymultipletest(questionListBeans, questionJsons, questionListImgBeans, questionJsons.get(i));
                            } else if (type.equals("3")) {
                                multipletest(questionListBeans, questionJsons, questionListImgBeans, questionJsons.get(i));
                            } else if (type.equals("13")) {
                                multiple(questionListBeans, questionJsons);
                            } else {
                                nosuport(questionListBeans, questionJsons);
                            }
                            if (jsonObject.has("olsid")) {
                                String olsid = jsonObject.getString("olsid");
                                AnalyzeActivity.this.olsid = olsid;
                            }
                        }
                    }

                } catch (JSONException e) {
                    // A JSONException stops the loop. The pages built so far are still shown
                    // below, and the questions after it get no page.
                    e.printStackTrace();
                }
                // The adapter is created only after every fragment has been added to list.
                adapter = new OptionAdapter(getSupportFragmentManager(), list);
                analyze_viewpage.setAdapter(adapter);
                // Example: index 0 on a pager already at 0 fires no page-selected event, so the
                // check below calls onPageSelected(0) by hand. Index 4 moves the pager, and the
                // listener fires on its own. With no questions, the size guard skips the call.
                int shownPage = analyze_viewpage.getCurrentItem();
                jumpToPage(index);
                adapter.notifyDataSetChanged();
                // When the shown page did not change, no page-selected event fires, so the shown
                // page is resolved here and pdCollection runs for it.
                if (analyze_viewpage.getCurrentItem() == shownPage && shownPage < questionJsons.size()) {
                    pageChangeListener.onPageSelected(shownPage);
                }
            }

            @Override
            public void error(int code, String msg) {

            }
        };
        //只需要将我们的地址在里面访问即可
        HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGetJson(url, params, callback);
    }


    @Override
    public void initListener() {
        analyze_back.setOnClickListener(this);
        analyze_more.setOnClickListener(this);
        analyze_collection.setOnClickListener(this);
    }


    @Override
    public void initView() {
        analyze_viewpage = findViewById(R.id.analyze_viewpage);
        analyze_back = findViewById(R.id.analyze_back);
        analyze_more = findViewById(R.id.analyze_more);
        analyze_all = findViewById(R.id.analyze_all);
        analyze_back_img = findViewById(R.id.analyze_back_img);
        question_more = findViewById(R.id.question_more);

        analyze_collection = findViewById(R.id.analyze_collection);
        // Inflated without a parent so it can become the content of a PopupWindow later.
        view1 = LayoutInflater.from(this).inflate(R.layout.popu_mode, null);
        popu_mode_night = view1.findViewById(R.id.popu_mode_night);
        popu_mode_day = view1.findViewById(R.id.popu_mode_day);
        popu_mode_share = view1.findViewById(R.id.popu_mode_share);
        popu_mode_eye = view1.findViewById(R.id.popu_mode_eye);
        popu_mode_small = view1.findViewById(R.id.popu_mode_small);
        popu_mode_in = view1.findViewById(R.id.popu_mode_in);
        popu_mode_big = view1.findViewById(R.id.popu_mode_big);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.leyikao.day");
        intentFilter.addAction("com.leyikao.night");
        intentFilter.addAction("com.leyikao.eye");
        broadcastManager.registerReceiver(mMessageReceiver, intentFilter);
    }


    /**
     * Restyles the top bar for theme actions sent on this LocalBroadcastManager, by this activity
     * or by any other sender. Day resets only the background and the top-bar images; it leaves the
     * pager background and the collection icon as they were.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.leyikao.night")) {  //匹配要接受的值
                analyze_all.setBackgroundColor(getResources().getColor(R.color.them_back));
                analyze_viewpage.setBackgroundColor(getResources().getColor(R.color.them_back));
                Drawable drawable = getResources().getDrawable(R.drawable.question_collections);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                analyze_collection.setCompoundDrawables(null, null, drawable, null);
                question_more.setImageResource(R.mipmap.more_icon);
                analyze_back_img.setImageResource(R.mipmap.back_white);

            } else if (intent.getAction().equals("com.leyikao.day")) {
                analyze_all.setBackgroundColor(getResources().getColor(R.color.bg_white));
                question_more.setImageResource(R.mipmap.gengduo_icon);
                analyze_back_img.setImageResource(R.mipmap.back_return1);

            } else if (intent.getAction().equals("com.leyikao.eye")) {
                analyze_all.setBackgroundColor(getResources().getColor(R.color.eye));
                analyze_viewpage.setBackgroundColor(getResources().getColor(R.color.eye));
                Drawable drawable = getResources().getDrawable(R.drawable.question_collection);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                analyze_collection.setCompoundDrawables(null, null, drawable, null);
                question_more.setImageResource(R.mipmap.gengduo_icon);
                analyze_back_img.setImageResource(R.mipmap.back_return1);
            }

        }
    };


    /**
     * 跳转至指定页面
     */
    public void jumpToPage(int position) {
        // ViewPager clamps a position outside the page range, so an index past the last page opens
        // the last page.
        analyze_viewpage.setCurrentItem(position);
    }


    /**
     * Assigned in initView. initData and the click handlers send through it, so it is null until
     * initView has run.
     */
    public LocalBroadcastManager broadcastManager;
    private OptionAdapter adapter;

    /**
     * Material-style question page. An empty title list gives the page no title.
     */
    private void uncertaintytest(QuestionListItemBeans questionList, ArrayList<String> list) {
        AnMaterialFragment uncertaintyFragment = new AnMaterialFragment();
        Bundle bundle = new Bundle();
        if (questionList.getTitle().size() != 0) {
            bundle.putString("title", questionList.getTitle().get(0).getContent());
        }
        bundle.putString("orders", String.valueOf(questionList.getOrders()));
        // The cast needs the bean to be Serializable; otherwise it throws ClassCastException.
        bundle.putSerializable("questionlist", (Serializable) questionList);
        bundle.putStringArrayList("value", list);
        bundle.putString("question", question);
        // item_list_index from the intent goes only to these material pages.
        bundle.putString("item_list_index", item_list_index);
        bundle.putStringArrayList("answerlist", answerlist);
        bundle.putStringArrayList("globlist", globlist);
        bundle.putString("type", questionList.getType());
        uncertaintyFragment.setParams(bundle);
        this.list.add(uncertaintyFragment);
    }


    /**
     * 设置参数
     */
    private void measure(QuestionListBeans questionList) {
        MeasureFragment measureFragment = new MeasureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", questionList.getTitle().get(0).getContent());
        bundle.putString("orders", String.valueOf(questionList.getOrders()));
        bundle.putString("itema", questionList.getItem_a().get(0).getContent());
        bundle.putString("itemb", questionList.getItem_b().get(0).getContent());
        bundle.putString("answer", questionList.getAnswer());
        bundle.putString("analysis", questionList.getAnalysis().get(0).getContent());
        bundle.putString("type", questionList.getType());
        bundle.putString("id", questionList.getId());
        bundle.putString("index", "2");
        bundle.putStringArrayList("value", questionJsons);

        measureFragment.setParams(bundle);
        list.add(measureFragment);

    }

    /**
     * Builds the type 13 page. The title, each option and the analysis contribute only their first
     * entry's content, and an empty list leaves that key out of the bundle.
     */
    private void multiple(QuestionListBeans bean, ArrayList<String> value) {
        MultipleFragment multipleFragment = new MultipleFragment();
        int size = bean.getItem_a().size();
        Bundle bundle = new Bundle();
        if (bean.getTitle().size() != 0) {
            bundle.putString("title", bean.getTitle().get(0).getContent());
        }
        bundle.putString("orders", String.valueOf(bean.getOrders()));
        if (bean.getItem_a().size() != 0) {
            bundle.putString("itema", bean.getItem_a().get(0).getContent());
        }
        if (bean.getItem_b().size() != 0) {
            bundle.putString("itemb", bean.getItem_b().get(0).getContent());
        }
        if (bean.getItem_c().size() != 0) {
            bundle.putString("itemc", bean.getItem_c().get(0).getContent());
        }
        if (bean.getItem_d().size() != 0) {
            bundle.putString("itemd", bean.getItem_d().get(0).getContent());
        }
        if (bean.getAnalysis().size() != 0) {
            bundle.putString("analysis", bean.getAnalysis().get(0).getContent());
        }
        if (bean.getItem_e().size() != 0) {
            bundle.putString("iteme", bean.getItem_e().get(0).getContent());
        }
        if (bean.getItem_f().size() != 0) {
            bundle.putString("itemf", bean.getItem_f().get(0).getContent());
        }
        // The rich analysis fields are put even when null, and the fragment then reads a null
        // string.
        bundle.putString("rich_analysis", bean.getRich_analysis());
        bundle.putString("rich_analysis_file",bean.getRich_analysis_file());
        bundle.putString("answer", bean.getAnswer());
        bundle.putString("type", bean.getType());
        bundle.putString("id", bean.getId());
        bundle.putString("question", question);
        bundle.putStringArrayList("value", value);
        bundle.putString("index","2");
        multipleFragment.setParams(bundle);
        list.add(multipleFragment);
    }


    /**
     * Fallback page for any type without its own fragment. It carries the title, answer and
     * analysis but no options and no id.
     */
    private void nosuport(QuestionListBeans bean, ArrayList<String> value) {
        NoSuportFragment nosuportFragment = new NoSuportFragment();
        Bundle bundle = new Bundle();
        if (bean.getTitle().size() != 0) {
            bundle.putString("title", bean.getTitle().get(0).getContent());
        }
        bundle.putString("orders", String.valueOf(bean.getOrders()));
        bundle.putString("answer", bean.getAnswer());

        // All analysis entries are joined, then every occurrence of the text null, which string
        // concatenation makes from a null content, is removed. Example: contents A, null and B
        // give AnullB and then AB. A literal null in real text is removed too.
        if (bean.getAnalysis().size() != 0) {
            ArrayList<String> analysis_all = new ArrayList<>();
            for (int i = 0; i < bean.getAnalysis().size(); i++) {
                analysis_all.add(bean.getAnalysis().get(i).getContent());
            }
            String s = "";
            for (int i = 0; i < analysis_all.size(); i++) {
                s = s + analysis_all.get(i);
            }
            String replace = s.replace("null", "");
            bundle.putString("analysis", replace);
        }
        bundle.putString("rich_analysis", bean.getRich_analysis());
        bundle.putString("rich_analysis_file", bean.getRich_analysis_file());
        bundle.putString("type", bean.getType());
        bundle.putString("question", question);
        bundle.putString("index","2");
        bundle.putStringArrayList("value", value);
        nosuportFragment.setParams(bundle);
        list.add(nosuportFragment);
    }

    /**
     * Builds an AnalyzeFragment for types 1 and 3. For each non-empty option list it parses
     * jsonString again, passes every element of that option's JSON array through
     * QuestionUtils.getOptionInfo and joins all returned strings into the option text. The first
     * image bean of the same option supplies its src and serialized bean.
     */
    private void multipletest(QuestionListBeans bean, ArrayList<String> value, QuestionImgBeans questionList, String jsonString) {
        AnalyzeFragment multipleFragment = new AnalyzeFragment();
        Bundle bundle = new Bundle();
        if (bean.getTitle().size() != 0) {
            bundle.putString("title", bean.getTitle().get(0).getContent());
        }
        bundle.putString("orders", String.valueOf(bean.getOrders()));
        // Example: item_a with two elements whose getOptionInfo results are [x] and [y, z] gives
        // itema "xyz".
        if (bean.getItem_a().size() != 0) {

            ArrayList<String> listItema = new ArrayList<>();
            try {
                JSONObject questionJson = new JSONObject(jsonString);
                JSONArray content = questionJson.getJSONArray("item_a");
                for (int j = 0; j < content.length(); j++) {
                    JSONObject option = (JSONObject) content.get(j);
                    List<String> optionInfo = QuestionUtils.getInstence().getOptionInfo(option);
                    listItema.addAll(optionInfo);
                }
            } catch (Exception e) {
                // Any failure, such as a missing array or an element that is not a JSON object, is
                // only logged. The text built up to that point, possibly empty, is still stored.
                e.printStackTrace();
            }

            String s = "";
            for (int i = 0; i < listItema.size(); i++) {
                s = s + listItema.get(i);
            }

            bundle.putString("itema", s);
            // The image bean's list is indexed at 0 whenever the text bean's list is non-empty.
            // Both beans are parsed from the same JSON string.
            bundle.putString("itemaimg", questionList.getItem_a().get(0).getSrc());
            bundle.putSerializable("imgaBean", questionList.getItem_a().get(0));
        }
        if (bean.getItem_b().size() != 0) {

            ArrayList<String> listItemb = new ArrayList<>();
            try {
                JSONObject questionJson = new JSONObject(jsonString);
                JSONArray content = questionJson.getJSONArray("item_b");
                for (int j = 0; j < content.length(); j++) {
                    JSONObject option = (JSONObject) content.get(j);
                    List<String> optionInfo = QuestionUtils.getInstence().getOptionInfo(option);
                    listItemb.addAll(optionInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String s = "";
            for (int i = 0; i < listItemb.size(); i++) {
                s = s + listItemb.get(i);
            }

            bundle.putString("itemb", s);
            bundle.putString("itembimg", questionList.getItem_b().get(0).getSrc());
            bundle.putSerializable("imgbBean", questionList.getItem_b().get(0));
        }
        if (bean.getItem_e().size() != 0) {

            ArrayList<String> listIteme = new ArrayList<>();
            try {
                JSONObject questionJson = new JSONObject(jsonString);
                JSONArray content = questionJson.getJSONArray("item_e");
                for (int j = 0; j < content.length(); j++) {
                    JSONObject option = (JSONObject) content.get(j);
                    List<String> optionInfo = QuestionUtils.getInstence().getOptionInfo(option);
                    listIteme.addAll(optionInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String s = "";
            for (int i = 0; i < listIteme.size(); i++) {
                s = s + listIteme.get(i);
            }
            bundle.putString("iteme", s);
            bundle.putString("itemeimg", questionList.getItem_e().get(0).getSrc());
            bundle.putSerializable("imgeBean", questionList.getItem_e().get(0));
        }
        if (bean.getItem_f().size() != 0) {

            ArrayList<String> listItemf = new ArrayList<>();
            try {
                JSONObject questionJson = new JSONObject(jsonString);
                JSONArray content = questionJson.getJSONArray("item_f");
                for (int j = 0; j < content.length(); j++) {
                    JSONObject option = (JSONObject) content.get(j);
                    List<String> optionInfo = QuestionUtils.getInstence().getOptionInfo(option);
                    listItemf.addAll(optionInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String s = "";
            for (int i = 0; i < listItemf.size(); i++) {
                s = s + listItemf.get(i);
            }
            bundle.putString("itemf", s);
            bundle.putString("itemfimg", questionList.getItem_f().get(0).getSrc());
            bundle.putSerializable("imgfBean", questionList.getItem_f().get(0));
        }
        // Options c and d are added only for type 1 or 2, so a type 3 page gets at most a, b, e
        // and f.
        if (bean.getType().equals("1") || bean.getType().equals("2")) {
            if (bean.getItem_c().size() != 0) {
                ArrayList<String> listItemc = new ArrayList<>();
                try {
                    JSONObject questionJson = new JSONObject(jsonString);
                    JSONArray content = questionJson.getJSONArray("item_c");
                    for (int j = 0; j < content.length(); j++) {
                        JSONObject option = (JSONObject) content.get(j);
                        List<String> optionInfo = QuestionUtils.getInstence().getOptionInfo(option);
                        listItemc.addAll(optionInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String s = "";
                for (int i = 0; i < listItemc.size(); i++) {
                    s = s + listItemc.get(i);
                }

                bundle.putString("itemc", s);
                bundle.putString("itemcimg", questionList.getItem_c().get(0).getSrc());
                bundle.putSerializable("imgcBean", questionList.getItem_c().get(0));
            }
            if (bean.getItem_d().size() != 0) {

                ArrayList<String> listItemd = new ArrayList<>();
                try {
                    JSONObject questionJson = new JSONObject(jsonString);
                    JSONArray content = questionJson.getJSONArray("item_d");
                    for (int j = 0; j < content.length(); j++) {
                        JSONObject option = (JSONObject) content.get(j);
                        List<String> optionInfo = QuestionUtils.getInstence().getOptionInfo(option);
                        listItemd.addAll(optionInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String s = "";
                for (int i = 0; i < listItemd.size(); i++) {
                    s = s + listItemd.get(i);
                }
                bundle.putString("itemd", s);
                bundle.putString("itemdimg", questionList.getItem_d().get(0).getSrc());
                bundle.putSerializable("imgdBean", questionList.getItem_d().get(0));
            }
        }

        // The answer and rich analysis are stored even when null. The plain analysis keeps only
        // its first entry's content.
        bundle.putString("answer", bean.getAnswer());
        bundle.putString("rich_analysis", bean.getRich_analysis());
        bundle.putString("rich_analysis_file",bean.getRich_analysis_file());
        if (bean.getAnalysis().size() != 0) {
            bundle.putString("analysis", bean.getAnalysis().get(0).getContent());
        }
        bundle.putString("type", bean.getType());
        bundle.putString("id", bean.getId());
        bundle.putString("question", question);
        // Unlike Analymultipletest, this builder puts no index entry.
        bundle.putStringArrayList("answerlist", answerlist);
        bundle.putStringArrayList("globlist", globlist);
        bundle.putStringArrayList("value", value);
        multipleFragment.setParams(bundle);
        list.add(multipleFragment);
    }

    /**
     * Same option assembly as multipletest, but it builds an AnalyMulFragment and also puts index
     * 2. Its only caller passes type 2 questions, so the type check before options c and d always
     * passes here.
     */
    private void Analymultipletest(QuestionListBeans bean, ArrayList<String> value, QuestionImgBeans questionList, String jsonString) {
        AnalyMulFragment multipleFragment = new AnalyMulFragment();
        Bundle bundle = new Bundle();
        if (bean.getTitle().size() != 0) {
            bundle.putString("title", bean.getTitle().get(0).getContent());
        }
        bundle.putString("orders", String.valueOf(bean.getOrders()));
        if (bean.getItem_a().size() != 0) {

            ArrayList<String> listItema = new ArrayList<>();
            try {
                JSONObject questionJson = new JSONObject(jsonString);
                JSONArray content = questionJson.getJSONArray("item_a");
                for (int j = 0; j < content.length(); j++) {
                    JSONObject option = (JSONObject) content.get(j);
                    List<String> optionInfo = QuestionUtils.getInstence().getOptionInfo(option);
                    listItema.addAll(optionInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String s = "";
            for (int i = 0; i < listItema.size(); i++) {
                s = s + listItema.get(i);
            }

            bundle.putString("itema", s);
            bundle.putString("itemaimg", questionList.getItem_a().get(0).getSrc());
            bundle.putSerializable("imgaBean", questionList.getItem_a().get(0));
        }
        if (bean.getItem_b().size() != 0) {

            ArrayList<String> listItemb = new ArrayList<>();
            try {
                JSONObject questionJson = new JSONObject(jsonString);
                JSONArray content = questionJson.getJSONArray("item_b");
                for (int j = 0; j < content.length(); j++) {
                    JSONObject option = (JSONObject) content.get(j);
                    List<String> optionInfo = QuestionUtils.getInstence().getOptionInfo(option);
                    listItemb.addAll(optionInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String s = "";
            for (int i = 0; i < listItemb.size(); i++) {
                s = s + listItemb.get(i);
            }

            bundle.putString("itemb", s);
            bundle.putString("itembimg", questionList.getItem_b().get(0).getSrc());
            bundle.putSerializable("imgbBean", questionList.getItem_b().get(0));
        }
        if (bean.getItem_e().size() != 0) {

            ArrayList<String> listIteme = new ArrayList<>();
            try {
                JSONObject questionJson = new JSONObject(jsonString);
                JSONArray content = questionJson.getJSONArray("item_e");
                for (int j = 0; j < content.length(); j++) {
                    JSONObject option = (JSONObject) content.get(j);
                    List<String> optionInfo = QuestionUtils.getInstence().getOptionInfo(option);
                    listIteme.addAll(optionInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String s = "";
            for (int i = 0; i < listIteme.size(); i++) {
                s = s + listIteme.get(i);
            }
            bundle.putString("iteme", s);
            bundle.putString("itemeimg", questionList.getItem_e().get(0).getSrc());
            bundle.putSerializable("imgeBean", questionList.getItem_e().get(0));
        }
        if (bean.getItem_f().size() != 0) {

            ArrayList<String> listItemf = new ArrayList<>();
            try {
                JSONObject questionJson = new JSONObject(jsonString);
                JSONArray content = questionJson.getJSONArray("item_f");
                for (int j = 0; j < content.length(); j++) {
                    JSONObject option = (JSONObject) content.get(j);
                    List<String> optionInfo = QuestionUtils.getInstence().getOptionInfo(option);
                    listItemf.addAll(optionInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String s = "";
            for (int i = 0; i < listItemf.size(); i++) {
                s = s + listItemf.get(i);
            }
            bundle.putString("itemf", s);
            bundle.putString("itemfimg", questionList.getItem_f().get(0).getSrc());
            bundle.putSerializable("imgfBean", questionList.getItem_f().get(0));
        }
        if (bean.getType().equals("1") || bean.getType().equals("2")) {
            if (bean.getItem_c().size() != 0) {
                ArrayList<String> listItemc = new ArrayList<>();
                try {
                    JSONObject questionJson = new JSONObject(jsonString);
                    JSONArray content = questionJson.getJSONArray("item_c");
                    for (int j = 0; j < content.length(); j++) {
                        JSONObject option = (JSONObject) content.get(j);
                        List<String> optionInfo = QuestionUtils.getInstence().getOptionInfo(option);
                        listItemc.addAll(optionInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String s = "";
                for (int i = 0; i < listItemc.size(); i++) {
                    s = s + listItemc.get(i);
                }

                bundle.putString("itemc", s);
                bundle.putString("itemcimg", questionList.getItem_c().get(0).getSrc());
                bundle.putSerializable("imgcBean", questionList.getItem_c().get(0));
            }
            if (bean.getItem_d().size() != 0) {

                ArrayList<String> listItemd = new ArrayList<>();
                try {
                    JSONObject questionJson = new JSONObject(jsonString);
                    JSONArray content = questionJson.getJSONArray("item_d");
                    for (int j = 0; j < content.length(); j++) {
                        JSONObject option = (JSONObject) content.get(j);
                        List<String> optionInfo = QuestionUtils.getInstence().getOptionInfo(option);
                        listItemd.addAll(optionInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String s = "";
                for (int i = 0; i < listItemd.size(); i++) {
                    s = s + listItemd.get(i);
                }
                bundle.putString("itemd", s);
                bundle.putString("itemdimg", questionList.getItem_d().get(0).getSrc());
                bundle.putSerializable("imgdBean", questionList.getItem_d().get(0));
            }
        }

        bundle.putString("answer", bean.getAnswer());
        bundle.putString("rich_analysis", bean.getRich_analysis());
        bundle.putString("rich_analysis_file",bean.getRich_analysis_file());
        if (bean.getAnalysis().size() != 0) {
            bundle.putString("analysis", bean.getAnalysis().get(0).getContent());
        }
        bundle.putString("type", bean.getType());
        bundle.putString("id", bean.getId());
        // multiple and nosuport put the same index value. multipletest puts none.
        bundle.putString("index","2");
        bundle.putString("question", question);
        bundle.putStringArrayList("answerlist", answerlist);
        bundle.putStringArrayList("globlist", globlist);
        bundle.putStringArrayList("value", value);
        multipleFragment.setParams(bundle);
        list.add(multipleFragment);
    }

    /**
     * Nothing is loaded here; the question request starts at the end of initData.
     */
    @Override
    public void loadData() {
    }

    /**
     * Sets the alpha of the whole window. onClick dims it to 0.4 when the settings popup opens,
     * and poponDismissListener restores 1.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * 弹窗关闭时恢复背景透明度
     */
    public class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    /**
     * Returns null for null. A non-null drawable must be a BitmapDrawable, or the cast throws
     * ClassCastException.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
         BitmapDrawable bd = (BitmapDrawable) drawable;
       return bd.getBitmap();
    }


    @Override
    public void onClick(View v) {
        PopupWindow popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view2 = LayoutInflater.from(this).inflate(R.layout.popupwindow_share, null);

        RelativeLayout popu_share = view2.findViewById(R.id.popu_share);
        LinearLayout weixinghaoyou = (LinearLayout) view2.findViewById(R.id.weixinghaoyou);
        LinearLayout pengyouquan = (LinearLayout) view2.findViewById(R.id.pengyouquan);
        popupWindows = new PopupWindow(view2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // analyze_back closes the screen and analyze_more opens the settings popup.
        // analyze_collection adds a favorite only once some question_id is known.
        switch (v.getId()) {
            case R.id.analyze_back:
                finish();
                break;
            case R.id.analyze_more:
                popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // The window is dimmed before the popup shows. Dismissal, including by an outside
                // touch, runs poponDismissListener, which undoes the dimming.
                backgroundAlpha(0.4f);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // A background drawable is set together with outside-touchable so that a touch
                // outside the popup dismisses it.
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setOnDismissListener(new poponDismissListener());
                popupWindow.showAsDropDown(analyze_more);
                break;
            case R.id.analyze_collection:
                if (question_id != null) {
                    collection(question_id);
                }
                break;
            default:
                break;
        }
        // Each theme button saves its mode and updates themeMode for later page changes. It then
        // broadcasts the action, restyles the top bar at once and closes the popup.
        popu_mode_night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themeMode = 1;
                spUtils.setmode(1);
                //发送广播
                Intent intent1 = new Intent("com.leyikao.night");
                broadcastManager.sendBroadcast(intent1);
                analyze_all.setBackgroundColor(getResources().getColor(R.color.them_back));
                analyze_viewpage.setBackgroundColor(getResources().getColor(R.color.them_back));
                Drawable drawable = getResources().getDrawable(R.drawable.question_collections);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                analyze_collection.setCompoundDrawables(null, null, drawable, null);
                question_more.setImageResource(R.mipmap.more_icon);
                analyze_back_img.setImageResource(R.mipmap.back_white);
                popupWindow.dismiss();
            }
        });

        // Unlike initData and the receiver, the day button also resets the collection icon.
        popu_mode_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themeMode = 2;
                spUtils.setmode(2);
                //发送广播
                Intent intent1 = new Intent("com.leyikao.day");
                broadcastManager.sendBroadcast(intent1);
                analyze_all.setBackgroundColor(getResources().getColor(R.color.bg_white));
                Drawable drawable = getResources().getDrawable(R.drawable.question_collection);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                analyze_collection.setCompoundDrawables(null, null, drawable, null);
                question_more.setImageResource(R.mipmap.gengduo_icon);
                analyze_back_img.setImageResource(R.mipmap.back_return1);
                popupWindow.dismiss();
            }
        });

        popu_mode_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themeMode = 3;
                spUtils.setmode(3);
                //发送广播
                Intent intent1 = new Intent("com.leyikao.eye");
                broadcastManager.sendBroadcast(intent1);
                analyze_all.setBackgroundColor(getResources().getColor(R.color.eye));
                analyze_viewpage.setBackgroundColor(getResources().getColor(R.color.eye));
                Drawable drawable = getResources().getDrawable(R.drawable.question_collection);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                analyze_collection.setCompoundDrawables(null, null, drawable, null);
                question_more.setImageResource(R.mipmap.gengduo_icon);
                analyze_back_img.setImageResource(R.mipmap.back_return1);
                popupWindow.dismiss();
            }
        });

        // The size buttons only save and broadcast. This activity registers no receiver for the
        // size actions.
        popu_mode_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存字体大小
                spUtils.setSize(1);
                Intent intent11 = new Intent("com.leyikao.small");
                broadcastManager.sendBroadcast(intent11);
                popupWindow.dismiss();

            }
        });


        popu_mode_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                spUtils.setSize(2);
                Intent intent12 = new Intent("com.leyikao.in");
                broadcastManager.sendBroadcast(intent12);
                popupWindow.dismiss();
            }
        });


        popu_mode_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spUtils.setSize(3);
                Intent intent13 = new Intent("com.leyikao.big");
                broadcastManager.sendBroadcast(intent13);
                popupWindow.dismiss();
            }
        });

        // Closes the settings popup and shows the share sheet at the bottom with its slide
        // animation. It uses the popupWindows field, which this same click has just replaced.
        popu_mode_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupWindows.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindows.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindows.setOutsideTouchable(true);
                popupWindows.setFocusable(true);
                popupWindows.setBackgroundDrawable(new ColorDrawable());
                popupWindows.setAnimationStyle(R.style.share_popWindow_anim_style);
                popupWindows.showAtLocation(view2, Gravity.BOTTOM, 0, 0);
            }
        });


        // A tap on the share layout's root closes the sheet.
        popu_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindows.dismiss();
            }
        });

        // Both share targets send the same title, image and description, with a link that ends in
        // question_id, and differ only in the last argument: 0 here, 1 below. A null question_id
        // becomes the text null in the link.
        weixinghaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imgUrl = "https://cdn.example/static/app/ic-m.jpg";
                String title = "这里有一份题库请查收！";
                String description = "听说你无所不会？或许你可以来这里做题~";
                String url = "https://m.example/share/question?question_id=" + question_id;
                WXShare.shareToWX(AnalyzeActivity.this, title, imgUrl, url, description, 0);
                popupWindows.dismiss();
            }
        });
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imgUrl = "https://cdn.example/static/app/ic-m.jpg";
                String title = "这里有一份题库请查收！";
                String description = "听说你无所不会？或许你可以来这里做题~";
                String url = "https://m.example/share/question?question_id="+question_id;
                WXShare.shareToWX(AnalyzeActivity.this, title, imgUrl, url, description, 1);
                popupWindows.dismiss();
            }
        });


    }

    /**
     * Asks which of the built questions are favorited, then sets the favorite box and its click
     * action for the current question_id. The request carries every id in idList, not just the
     * current one. Its sign is computed from the four parameters named below.
     */
    private void pdCollection() {
        String idsStr = "";
        try {
            idsStr = listToString(idList, ',');
        } catch (Exception e) {
            e.printStackTrace();
        }


        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("user_id", spUtils.getUserID());
        params.put("token", spUtils.getUserToken());
        params.put("fav_type", fav_type);
        params.put("question_ids", idsStr);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_type", "question_ids"}, params);
        Obtain.getFavidsByQuestionIds(spUtils.getUserID(), spUtils.getUserToken(), fav_type, idsStr, sign, new NewUrlCallback() {
            @Override
            public void success(String data) {
                // Local list of the response's keys. It is separate from the static idList field,
                // which it shadows inside this callback.
                ArrayList<String> idList = new ArrayList<>();
                String fav_id = null;
                try {
                    JSONObject json = new JSONObject(data);
                    // data must be a JSON object that maps favorited question ids to fav ids. Any
                    // other value unchecks the box and leaves its click listener unchanged.
                    if (json.get("data") instanceof JSONObject) {
                        JSONObject jsonObject = json.getJSONObject("data");

                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String next = iterator.next();
                            idList.add(next);
                        }

                        // Object keys are unique, so frequency is 0 or 1. Example: with keys 12
                        // and 40 and question_id 40, the box is checked and fav_id is read from
                        // key 40; with question_id 7 it is unchecked. An object with no keys
                        // leaves the check state as it was.
                        int frequency = Collections.frequency(idList, question_id);
                        if (idList.size() != 0) {
                            if (frequency == 1) {
                                analyze_collection.setChecked(true);
                                fav_id = jsonObject.getString(question_id);
                            } else {
                                analyze_collection.setChecked(false);
                            }
                        }


                        // The listener follows the box's state after this update. Checked means
                        // the next click removes the favorite by fav_id; unchecked means the next
                        // click adds one.
                        if (analyze_collection.isChecked()) {
                            // fav_id is copied into an effectively final local so the listener can
                            // capture it.
                            String finalFav_id = fav_id;
                            analyze_collection.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    TreeMap<String, String> params = new TreeMap<String, String>();
                                    params.put("user_id", spUtils.getUserID());
                                    params.put("token", spUtils.getUserToken());
                                    params.put("fav_id", finalFav_id);
                                    String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_id"}, params);

                                    // A CheckBox toggles itself before its listener runs, so the
                                    // box already shows unchecked when this request goes out. On
                                    // success the activity's onClick becomes the listener again,
                                    // so the next click adds a favorite.
                                    Obtain.removeFavQuestion(spUtils.getUserID(), spUtils.getUserToken(), finalFav_id, sign, new NewUrlCallback() {

                                        @Override
                                        public void success(String data) {
                                            ToastUtils.showfToast(AnalyzeActivity.this, "取消收藏");
                                            analyze_collection.setOnClickListener(AnalyzeActivity.this);
                                        }

                                        @Override
                                        public void error(int code, String msg) { }
                                    });
                                }
                            });
                        } else {
                            analyze_collection.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reads the field question_id when clicked, not when the
                                    // listener was set.
                                    collection(question_id);
                                }
                            });
                        }
                    } else {
                        analyze_collection.setChecked(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }


            @Override
            public void error(int code, String msg) { }
        });
    }


    /**
     * Appends each element and the separator, then drops the final separator: ["12","34"] gives
     * "12,34," and then "12,34". With an empty list the end index is -1, so substring throws
     * StringIndexOutOfBoundsException.
     */
    public String listToString(List<String> list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(separator);
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    /**
     * Adds question_id as a favorite. Without a usable olsid it shows a notice and unchecks the
     * box instead.
     */
    private void collection(String question_id) {
        // A null reference and the four-letter text null both count as missing.
        if (olsid == null || olsid.equals("null")) {
            ToastUtils.showfToast(AnalyzeActivity.this, "此题暂不支持收藏");
            analyze_collection.setChecked(false);
        } else {

            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("user_id", spUtils.getUserID());
            params.put("token", spUtils.getUserToken());
            params.put("question_id", question_id);
            params.put("olsid",olsid);
            // The sign covers user_id, token, question_id and olsid. The final argument passed to
            // addFavQuestion is not part of it.
            String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "question_id","olsid"}, params);
            // Set 1 passes an empty string as that final argument. Any other set passes
            // practice_id from the list response.
            if (question.equals("1")) {
                Obtain.addFavQuestion(spUtils.getUserID(), spUtils.getUserToken(), question_id, olsid,sign,"", new NewUrlCallback() {

                    @Override
                    public void success(String data) {
                        GetVerification getVerification = JSON.parseObject(data, GetVerification.class);
                        // Any response that reaches success shows the success toast.
                        Toast.makeText(AnalyzeActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void error(int code, String msg) { }
                });
            } else {
                Obtain.addFavQuestion(spUtils.getUserID(), spUtils.getUserToken(), question_id,olsid, sign,practice_id, new NewUrlCallback() {

                    @Override
                    public void success(String data) {
                        GetVerification getVerification = JSON.parseObject(data, GetVerification.class);
                        Toast.makeText(AnalyzeActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void error(int code, String msg) { }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The catch lets a failure here still reach the idList clearing below.
        try {
            broadcastManager.unregisterReceiver(mMessageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // idList is static, so without this the next instance would append its ids after these
        // ones.
        idList.clear();
    }


}
