/*
 * Shows one mock exam's detail page and moves the user from sign-up through a countdown, into
 * QuestionActivity for the exam, and on to ReportActivity for results. initData clears the answer
 * state shared with QuestionActivity, then loads the paper JSON, either through getUrl when motype
 * is "2" or directly from the url extra. shuju and getData turn that JSON into the static answer
 * lists and questionList, and isRegister then fetches the mock metadata and picks the sign
 * button's label, colours and listener from registration, submission, the grading flag and the
 * server times. While entry is still ahead, a daemon Timer posts message 6 each second and the
 * handler ticks the countdown until stop() runs isRegister again. delay leads to onfinish, and
 * onfinish and model each open the report from a server reply. initView must run before initData,
 * and initData before initListener, because each uses views the earlier one sets.
 */
package com.lx.lanxiang_android.athmodules.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.ad.AdShowPosition;
import com.lx.lanxiang_android.ad.AdUtils;
import com.lx.lanxiang_android.ad.bean.AdDetatilsBeans;
import com.lx.lanxiang_android.ad.bean.AdShowCycleBean;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseDetalisActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.HandoutActivity;
import com.lx.lanxiang_android.athmodules.home.beans.ItemListBeans;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionListBeans;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionListItemBeans;
import com.lx.lanxiang_android.athtools.httptools.HttpFactroy;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;
import com.lx.lanxiang_android.other.modeltest.activity.ReportActivity;
import com.lx.lanxiang_android.other.modeltest.beans.RecordBeans;
import com.lx.lanxiang_android.other.modeltest.beans.StorageBeans;
import com.lx.lanxiang_android.other.modeltest.db.StorgeDao;
import com.lx.lanxiang_android.other.modeltest.fragment.AnswerFragment;
import com.lx.lanxiang_android.view.CustomWebView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the back, handout, buy and sign views. In most states
 * isRegister replaces the sign view's listener with an anonymous one, so the sign case in onClick
 * only runs while this object is still that view's listener.
 */
public class ModelDetailActivity extends BaseActivity implements View.OnClickListener {

    private static String TAG = "ModelDetailActivity";
    private Button model_detail_signup;
    private static TextView model_detail_buy;
    private LinearLayout model_detail_sign;
    private static SPUtils spUtils;
    private RelativeLayout model_detail_back;
    private TextView model_detail_endtime, model_detail_startime, model_detail_title;
    /**
     * A clock reading taken once, when the instance is built, and parsed as an int. Only onClick's
     * sign branch uses it. isRegister declares its own nowTime on every pass, so the two readings
     * can differ by however long the page has been open.
     */
    public final int nowTime = Integer.parseInt(TimerUtils.getTime());
    /**
     * Static, so each instance's initData overwrites it. The metadata, delay, records, save and ad
     * requests all read it when they are built.
     */
    private static String id;
    private String title, type;
    private String url;
    private String examid;
    private String examtype;
    private TextView model_detail_num;
    private TextView model_detail_name;
    private String starttime;
    private String endtime;
    private String deadline;
    private String enter;
    private String appoint;
    private RelativeLayout model_detail_linear3;
    private TextView model_detail_content;
    private RelativeLayout model_detail_rela;
    private CustomWebView model_detail_web;
    private LinearLayout model_detail_linear2;
    private Handler handler;
    private String json_file_url;
    private ScrollView model_details_scroll;

    /**
     * Refers to whatever list object QuestionActivity.keylist holds when this class loads, so
     * additions made here are seen through both names as long as that field is not reassigned.
     * shuju's second pass puts the item_list keys of composite questions here. model() treats a
     * stored row as an item only when its orders, as a string, equals one of these keys.
     */
    public static ArrayList<String> keylist = QuestionActivity.keylist;
    /**
     * Holds the orders of questions whose item_list is a JSON object. In model(), an item's parent
     * object is written into the sheet only under a bigorders value found here.
     */
    public static ArrayList<String> unlist = QuestionActivity.unlist;
    /**
     * Holds the orders of questions without an object item_list. When keylist is not empty,
     * model() sends a top-level entry only for rows whose orders appear here.
     */
    public static ArrayList<String> xlist = QuestionActivity.xlist;
    /**
     * Receives every answer in the order shuju meets them. Composite questions add their items'
     * answers and never their own.
     */
    public static ArrayList<String> answerList = QuestionActivity.answerList;
    /**
     * Keyed by the orders as a string, so two entries with the same orders keep only the later
     * answer.
     */
    public static Map<String, String> answerMap = QuestionActivity.answerMap;
    /**
     * Filled in question_list key order. Both of shuju's passes index into it, so it decides the
     * order of answerList, xlist and keylist.
     */
    public final ArrayList<String> questionJsonList = new ArrayList<>();//题目总的总数据（无小题），json形式list集合
    /**
     * Parsed from total_count and sent to ReportActivity as the size extra. It stays 0 when shuju
     * never runs or fails before it reaches this value.
     */
    private int total;
    /**
     * Must match the text TimerUtils.getSealingTime2 returns. Otherwise parse throws and the four
     * countdown fields keep their earlier values.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Countdown state. isRegister sets it once, the handler shows it, and computeTime decrements
     * it, all on the main thread.
     */
    private long hour, min, mSecond, day;
    /**
     * Created in initData. startRun schedules on it, and stop() and onDestroy cancel it and set it
     * to null, after which startRun returns at once.
     */
    private Timer timer;//定时器

    /**
     * Cleared only by stop(). After that, computeTime calls isRegister instead of counting down.
     */
    private boolean isRun = true;//是否开始计时
    private TextView times_hours, times_mintues, times_mSecond, times_days;
    private LinearLayout model_detail_time;
    /**
     * The paper's start_time as shuju read it, sent back unchanged by model() as begin_time.
     */
    private String begin_time;
    /**
     * The flattened question list getData builds and the report screens receive. It is null until
     * getData runs.
     */
    private ArrayList<QuestionListBeans> questionList;

    public ArrayList<QuestionListBeans> getQuestion() {
        return questionList;
    }


    /**
     * Package-level accessors for private views and fields. url, examtype and examid are set only
     * after isRegister's metadata request succeeds, so those getters return null before then.
     */
    static Button getModelDetailSignup(ModelDetailActivity activity) {
        return activity.model_detail_signup;
    }

    static LinearLayout getModelDetailJoin(ModelDetailActivity activity) {
        return activity.model_detail_sign;
    }

    static String getUrlField(ModelDetailActivity activity) {
        return activity.url;
    }

    static String getExamtype(ModelDetailActivity activity) {
        return activity.examtype;
    }

    static String getExamid(ModelDetailActivity activity) {
        return activity.examid;
    }

    /**
     * Built in initData from the mock_details_dialog layout. Only its close button is wired, in
     * initListener.
     */
    private AlertDialog alertDialog;
    private ImageView details_dialog_shut;
    private ListView details_post_listview1;
    private List<String> stringList1 = new ArrayList<>();
    private List<String> idList1 = new ArrayList<>();
    private LinearLayout details_dialog_linear1, details_dialog_linear2, details_dialog_linear3, details_dialog_linear4,
            details_dialog_linear7, details_dialog_linear8, details_dialog_linear9;
    private TextView details_dialog_line1, details_dialog_line2, details_dialog_line3, details_dialog_line4, details_dialog_line7, details_dialog_line8, details_dialog_line9, details_dialog_ethnic1, details_dialog_post1,
            details_dialog_post3, details_dialog_post4;
    private RelativeLayout details_dialog_show1;
    private ListView mock_sign_listview3, mock_sign_listview4;
    private List<String> stringList3 = new ArrayList<>();
    private List<String> idList3 = new ArrayList<>();
    private List<String> stringList4 = new ArrayList<>();
    private List<String> idList4 = new ArrayList<>();
    private Button details_dialog_submit;
    //姓名
    private EditText details_dialog_name, details_dialog_name2;
    private TextView details_protoc_name;
    private NestedScrollView details_dialog_scrollview;
    private ListView mock_sign_listview;
    /**
     * The loading dialog shown in initData. hideProgress dismisses it and then sets this field to
     * null, so it is dismissed at most once.
     */
    private DialogUtils dialogUtils;
    /**
     * A separate loading dialog, created anew on each delay() call and closed on the failure paths
     * of delay and onfinish.
     */
    private DialogUtils delayDialog;
    private TextView model_detail_handout;
    /**
     * The raw file_json from the metadata, handed to HandoutActivity unchanged.
     */
    private String handout;
    private String courseId;
    /**
     * Set only when appoint_form is longer than four characters. Otherwise it keeps its previous
     * value, null on the first pass.
     */
    private String form_jsons;
    private String appoint_form_ids;
    private String first, second, third, fourth, fiveth, sixth;


    @Override
    public int getViewId() {
        return R.layout.activity_model_detail;
    }

    /**
     * Resets the shared answer state, builds the countdown handler, configures the web view,
     * inflates the dialog and starts loading the paper. It reads model_detail_web,
     * model_detail_title and the countdown views that initView binds, so initView must already
     * have run.
     */
    @Override
    public void initData() {
        spUtils = new SPUtils(ModelDetailActivity.this);
        StorgeDao storgeDao = new StorgeDao(this);
        // Empties the StorgeDao store that onfinish fills and model() reads, so rows from a paper
        // opened earlier are not mixed into this one.
        storgeDao.remove();
        // The lists below are static and shared with QuestionActivity. Without clearing them,
        // shuju would append this paper's orders and answers after the previous paper's.
        answerList.clear();
        answerMap.clear();
        QuestionActivity.orlist.clear();
        keylist.clear();
        unlist.clear();
        xlist.clear();
        QuestionActivity.nolist.clear();
        // Stays on screen until hideProgress runs, which happens on isRegister's error path and at
        // the end of its success path.
        dialogUtils = new DialogUtils(ModelDetailActivity.this, R.style.CustomDialog);
        dialogUtils.show();

        // A daemon Timer, so its thread does not keep the process alive. No task runs until
        // startRun schedules one.
        timer = new Timer(true);
        // The no-argument Handler binds to the looper of the thread running initData. Messages
        // posted from the Timer thread are therefore handled on that thread, where views may be
        // changed.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {   //消息
                    case 6:
                        // Each tick first shows the current values, then calls computeTime to
                        // decrement them for the next tick. When all four are zero it shows zeros
                        // and calls stop(). Example: 0 days, 0 hours, 0 minutes, 1 second shows 1
                        // and ticks to all zeros; the next message shows 0 and stops.
                        if (day == 0 && hour == 0 && min == 0 && mSecond == 0) {
                            times_days.setText("0");
                            times_hours.setText("0");
                            times_mintues.setText("0");
                            times_mSecond.setText("0");
                            stop();
                        } else {
                            times_days.setText(day + "");
                            times_hours.setText(hour + "");
                            times_mintues.setText(min + "");
                            times_mSecond.setText(mSecond + "");
                            computeTime();
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };

        model_detail_web.setInitialScale(5);

        WebSettings mWebSettings = model_detail_web.getSettings();
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // JavaScript must be enabled because isRegister wraps the exam intro with an onload script
        // that resizes its images.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDefaultFontSize(40);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // Serves cached content whenever a copy exists, even a stale one, and goes to the network
        // only otherwise.
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        Intent intent = getIntent();
        // The paper id used by every request in this class. The url extra is the paper JSON
        // address used when motype is not "2".
        id = intent.getStringExtra("id");//试卷ID
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
        json_file_url = intent.getStringExtra("url");
        String motype = intent.getStringExtra("motype");


        model_detail_title.setText(title);
        View mock_show = LayoutInflater.from(this).inflate(R.layout.mock_details_dialog, null);
        details_dialog_shut = (ImageView) mock_show.findViewById(R.id.details_dialog_shut);
        details_dialog_scrollview = (NestedScrollView) mock_show.findViewById(R.id.details_dialog_scrollview);
        details_post_listview1 = (ListView) mock_show.findViewById(R.id.details_post_listview1);
        details_dialog_linear1 = (LinearLayout) mock_show.findViewById(R.id.details_dialog_linear1);
        details_dialog_linear2 = (LinearLayout) mock_show.findViewById(R.id.details_dialog_linear2);
        details_dialog_linear3 = (LinearLayout) mock_show.findViewById(R.id.details_dialog_linear3);
        details_dialog_linear4 = (LinearLayout) mock_show.findViewById(R.id.details_dialog_linear4);
        details_dialog_linear7 = (LinearLayout) mock_show.findViewById(R.id.details_dialog_linear7);
        details_dialog_linear8 = (LinearLayout) mock_show.findViewById(R.id.details_dialog_linear8);
        details_dialog_linear9 = (LinearLayout) mock_show.findViewById(R.id.details_dialog_linear9);

        details_dialog_line1 = (TextView) mock_show.findViewById(R.id.details_dialog_line1);
        details_dialog_line2 = (TextView) mock_show.findViewById(R.id.details_dialog_line2);
        details_dialog_line3 = (TextView) mock_show.findViewById(R.id.details_dialog_line3);
        details_dialog_line4 = (TextView) mock_show.findViewById(R.id.details_dialog_line4);
        details_dialog_line7 = (TextView) mock_show.findViewById(R.id.details_dialog_line7);
        details_dialog_line8 = (TextView) mock_show.findViewById(R.id.details_dialog_line8);
        details_dialog_line9 = (TextView) mock_show.findViewById(R.id.details_dialog_line9);


        details_dialog_submit = (Button) mock_show.findViewById(R.id.details_dialog_submit);

        //创建一个AlertDialog对象
        alertDialog = new AlertDialog.Builder(this).setView(mock_show).create();

        Log.e(TAG, json_file_url + "获取url");

        // When motype is "2", getUrl first reads the JSON address from the mock metadata. Any
        // other value fetches the url extra directly.
        if (motype.equals("2")) {
            getUrl();
        } else {

            TreeMap map = new TreeMap();
            // On a request error, isRegister still runs, so the intro and the sign button appear
            // even without questions. A question_list that is not an object skips shuju but still
            // runs isRegister. A response that is not valid JSON runs neither.
            HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGetJson(json_file_url, map, new NewUrlCallback() {
                @Override
                public void error(int errorCode, String msg) {
                    isRegister();
                }

                @Override
                public void success(String data) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data);
                        if (jsonObject.get("question_list") instanceof JSONObject) {
                            shuju(data);
                            isRegister();
                        } else {
                            Log.e(TAG, "获取url");
                            isRegister();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Binds the activity's views. It must run before initData, which configures model_detail_web
     * and sets model_detail_title.
     */
    @Override
    public void initView() {
        model_detail_signup = (Button) findViewById(R.id.model_detail_signup);
        model_detail_sign = (LinearLayout) findViewById(R.id.model_detail_sign);
        model_detail_back = (RelativeLayout) findViewById(R.id.model_detail_back);
        model_detail_title = (TextView) findViewById(R.id.model_detail_title);
        model_detail_startime = (TextView) findViewById(R.id.model_detail_startime);
        model_detail_endtime = (TextView) findViewById(R.id.model_detail_endtime);
        model_detail_buy = (TextView) findViewById(R.id.model_detail_buy);
        model_detail_linear3 = (RelativeLayout) findViewById(R.id.model_detail_linear3);
        model_detail_content = (TextView) findViewById(R.id.model_detail_content);
        model_detail_name = (TextView) findViewById(R.id.model_detail_name);
        model_detail_web = (CustomWebView) findViewById(R.id.model_detail_web);
        model_detail_rela = (RelativeLayout) findViewById(R.id.model_detail_rela);
        model_detail_linear2 = (LinearLayout) findViewById(R.id.model_detail_linear2);
        model_detail_num = (TextView) findViewById(R.id.model_detail_num);
        model_detail_time = (LinearLayout) findViewById(R.id.model_detail_time);
        times_days = (TextView) findViewById(R.id.times_days);
        times_hours = (TextView) findViewById(R.id.times_hours);
        times_mintues = (TextView) findViewById(R.id.times_mintues);
        times_mSecond = (TextView) findViewById(R.id.times_mSecond);
        model_detail_handout = (TextView) findViewById(R.id.model_detail_handout);
    }

    /**
     * model_detail_sign starts with this object as its listener. isRegister swaps it out in most
     * states. details_dialog_shut only exists after initData inflates the dialog, so initData must
     * come first.
     */
    @Override
    public void initListener() {
        model_detail_sign.setOnClickListener(this);
        model_detail_back.setOnClickListener(this);
        model_detail_buy.setOnClickListener(this);
        model_detail_handout.setOnClickListener(this);
        details_dialog_shut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void loadData() {
    }

    /**
     * Two-step load for motype "2". The mock metadata supplies json_file_url, the times and the
     * title. That address is then fetched and handled the same way as initData's direct path. A
     * failure in either request ends the chain, and a JSON error in the first step stops before
     * the second request is made.
     */
    private void getUrl() {
        TreeMap map = new TreeMap();
        map.put("paper_id", id);
        // PhoneInfo.getSign computes the signature from the listed keys of map. The same
        // build-map-then-sign step comes before every request in this class.
        String sign = PhoneInfo.getSign(new String[]{"paper_id"}, map);

        Obtain.getMockMeta(id, sign, spUtils.getUserID(), new NewUrlCallback() {
            @Override
            public void error(int errorCode, String msg) {
            }

            @Override
            public void success(String data) {

                try {
                    JSONObject jsonObject = new JSONObject(data);

                    JSONObject object = jsonObject.getJSONObject("data");
                    String url = object.getString("json_file_url");
                    String start_time = object.getString("start_time");
                    String end_time = object.getString("end_time");
                    String title = object.getString("title");

                    // The start is shown with a trailing dash and the end through getStrhour,
                    // forming a range. isRegister later writes both views again from its own copy
                    // of the metadata.
                    model_detail_startime.setText(TimerUtils.getStrTime3(start_time) + "-");
                    model_detail_endtime.setText(TimerUtils.getStrhour(end_time));

                    model_detail_title.setText(title);

                    Log.e(TAG, url + "获取url-------------" + data);
                    TreeMap map = new TreeMap();
                    HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGetJson(url, map, new NewUrlCallback() {
                        @Override
                        public void error(int errorCode, String msg) {
                        }

                        @Override
                        public void success(String data) {
                            Log.e(TAG, "url-------------" + data);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(data);
                                // get throws when question_list is missing; the catch below then
                                // skips isRegister.
                                if (jsonObject.get("question_list") instanceof JSONObject) {

                                    shuju(data);
                                    isRegister();
                                } else {
                                    Log.e(TAG, "获取url");
                                    isRegister();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    });


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });


    }

    /**
     * Flattens question_list into questionList. A question whose item_list is a JSON object
     * contributes one bean per item, and any other question contributes itself. Example: key 1
     * with no items and key 2 with items a and b give three beans, in key order. An exception
     * stops the walk but keeps the beans added so far.
     */
    private void getData(JSONObject json) {
        questionList = new ArrayList<>();
        try {
            //获取JSON中的每个key值
            Iterator iterator = json.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();//获取key值
                // Each value is parsed again from its string form so that item_list can be tested
                // as a JSONObject.
                JSONObject value = new JSONObject(json.getString(key));//根据key值获取里面的value值 then transform to JSONObject
                Object iListData = value.get("item_list");
                if (iListData instanceof JSONObject) {
                    JSONObject item_list_json = (JSONObject) iListData;
                    Iterator ite = item_list_json.keys();
                    while (ite.hasNext()) {
                        String item_ky = (String) ite.next();
                        QuestionListBeans strJson = JSON.parseObject(item_list_json.getString(item_ky), QuestionListBeans.class);
                        questionList.add(strJson);
                    }
                } else {
                    QuestionListBeans strJson = JSON.parseObject(json.getString(key), QuestionListBeans.class);
                    questionList.add(strJson);
                }
            }

            for (int i = 0; i < questionList.size(); i++) {
                Log.e(TAG, "题目1:" + questionList.get(i).getOrders());

            }
            Log.e(TAG, "题目2:" + questionList.size());


        } catch (Exception e) {
            Log.e(TAG, "题目3:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Reads the paper JSON. It stores total_count and start_time, fills the shared answer
     * structures in a first pass and calls getData, then records the item keys and orders of
     * composite questions in a second pass. Each pass has its own JSONException catch, so a
     * failure in the first still lets the second run.
     */
    private void shuju(String data) {
        List<String> Strings = new ArrayList<>();
        ArrayList<String> Strings1 = new ArrayList<>();
        //循环获取每一个数组
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);

            String total_count = jsonObject.getString("total_count");//题目总数
            String start_time = jsonObject.getString("start_time");
            JSONObject questionListObj = jsonObject.getJSONObject("question_list");
            begin_time = start_time;

            // Kept in total for ReportActivity's size extra.
            total = Integer.parseInt(total_count);
            //这个是题的总数量
            Log.e(TAG, "----" + total);

            String paper_id = jsonObject.getString("id");

            Iterator iterator = questionListObj.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (!TextUtils.isEmpty(key)) {
                    Strings.add(key);
                }

            }
            // This key order decides the order of questionJsonList, and through it the order of
            // answerList, xlist and keylist.
            Iterator iterator1 = questionListObj.keys();
            while (iterator1.hasNext()) {
                String key = (String) iterator1.next();
                String value = questionListObj.getString(key);
                questionJsonList.add(value);
            }
            for (int i = 0; i < questionJsonList.size(); i++) {
                JSONObject jsst = new JSONObject(questionJsonList.get(i));
                // get throws if a question has no item_list key. That ends the first pass and
                // skips getData.
                Object ob = jsst.get("item_list");
                // Composite question: its own orders goes into unlist, and each item's answer goes
                // into answerList and into answerMap under the item's orders. The parent's answer
                // is not recorded.
                if (ob instanceof JSONObject) {
                    JSONObject jsonobj = (JSONObject) ob;
                    unlist.add(String.valueOf(JSON.parseObject(questionJsonList.get(i), QuestionListItemBeans.class).getOrders()));//非客观题的序号
                    JSONObject jsonObject1 = jsst.getJSONObject("item_list");
                    Iterator iterator2 = jsonObject1.keys();
                    while (iterator2.hasNext()) {
                        String key1 = (String) iterator2.next();
                        //客观题答案和answerMap
                        ItemListBeans itemListBeans = JSON.parseObject(jsonObject1.getString(key1), ItemListBeans.class);
                        //客观题答案
                        answerList.add(itemListBeans.getAnswer());
                        answerMap.put(String.valueOf(itemListBeans.getOrders()), itemListBeans.getAnswer());
                    }


                } else {
                    // Single question: orders is mapped to type in nolist and added to xlist and
                    // orlist, and its answer is stored under its own orders.
                    QuestionListBeans questionListBeans = JSON.parseObject(questionJsonList.get(i), QuestionListBeans.class);
                    QuestionActivity.nolist.put(questionListBeans.getOrders(), questionListBeans.getType());
                    xlist.add(String.valueOf(questionListBeans.getOrders()));//客观题的总序号
                    answerList.add(questionListBeans.getAnswer());
                    answerMap.put(String.valueOf(questionListBeans.getOrders()), questionListBeans.getAnswer());
                    QuestionActivity.orlist.add(questionListBeans.getOrders());
                }
            }
            getData(questionListObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Second pass, covering composite questions only. getJSONObject throws for any question
        // whose item_list is not an object, and the per-question catch moves on to the next
        // question.
        ArrayList<String> stringList = new ArrayList<>();
        //循环获取每一个数组
        for (int y = 0; y < questionJsonList.size(); y++) {
            // Cleared at the start of each question, so it holds only the current question's item
            // values.
            stringList.clear();
            String kst = questionJsonList.get(y);
            JSONObject jsonObject1 = null;
            try {
                jsonObject1 = new JSONObject(kst);
                JSONObject jsonObject3 = jsonObject1.getJSONObject("item_list");
                Iterator iterator2 = jsonObject3.keys();
                while (iterator2.hasNext()) {
                    String key1 = (String) iterator2.next();
                    if (!TextUtils.isEmpty(key1)) {
                        Strings1.add(key1);
                    }
                }

                Iterator iterator = jsonObject3.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String value = jsonObject3.getString(key);
                    stringList.add(value);
                    // These keys are what model() compares against each stored row's orders to
                    // decide whether the row is an item of a composite question.
                    keylist.add(key);
                }

                for (int x = 0; x < stringList.size(); x++) {
                    ItemListBeans questionListBeans = JSON.parseObject(stringList.get(x), ItemListBeans.class);
                    int orders = questionListBeans.getOrders();
                    QuestionActivity.orlist.add(String.valueOf(questionListBeans.getOrders()));
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * 获取模考信息并按报名、考试、判卷状态刷新页面
     */
    public void isRegister() {
        // Fetches the mock metadata, fills the page, then sets the sign button in three blocks run
        // in order: the registration phase, the grading flag or submission state, and the
        // after-end handling. Later blocks overwrite labels and listeners set by earlier ones, so
        // the final state comes from the last block that matches. It is called after the paper
        // loads, from stop(), from computeTime once isRun is false, and from the sign-up success
        // path.
        TreeMap map = new TreeMap();
        map.put("paper_id", id);
        String sign = PhoneInfo.getSign(new String[]{"paper_id"}, map);
        Obtain.getMockMeta(id, sign, spUtils.getUserID(), new NewUrlCallback() {
            @Override
            public void error(int errorCode, String msg) {
                // On error only the loading dialog and the model_detail_rela view are removed. The
                // button keeps its layout defaults.
                hideProgress();
                model_detail_rela.setVisibility(View.GONE);
            }

            @Override
            public void success(String data) {
                Log.e(TAG, "---isRegister----" + data);

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    JSONObject object = jsonObject.getJSONObject("data");
                    String jsonFileUrl = object.getString("json_file_url");
                    String type = object.getString("type");
                    String id = object.getString("id");
                    String course_id = object.getString("course_id");
                    String course_name = object.getString("course_name");
                    String exam_intro = object.getString("exam_intro");
                    String appoint_total = object.getString("appoint_total");
                    String is_bought_course = object.getString("is_bought_course");//0返回没有， 1，返回有
                    String appoint_form_id = object.getString("appoint_form_id");

                    String file_json = object.getString("file_json");
                    handout = file_json;
                    // Values of four characters or fewer, such as "[]" or "null", count as no
                    // handout and hide the entry.
                    if (file_json.length() > 4) {
                        model_detail_handout.setVisibility(View.VISIBLE);
                    } else {
                        model_detail_handout.setVisibility(View.GONE);
                    }
                    String appoint_form = object.getString("appoint_form");
                    // The same length test guards the getJSONObject call, which would throw on a
                    // short value such as "[]".
                    if (appoint_form.toString().length() > 4) {
                        JSONObject appoint_form1 = object.getJSONObject("appoint_form");
                        String form_json = appoint_form1.getString("form_json");
                        form_jsons = form_json;
                    }
                    appoint_form_ids = appoint_form_id;
                    if (is_bought_course.equals("1")) {
                        model_detail_buy.setText("查看课程");

                    } else {
                        model_detail_buy.setText("点击购买");
                    }


                    // Html.fromHtml renders the registration count in orange inside the
                    // surrounding text.
                    String builder = "已报名" + "<font color='#ff8200'>" + appoint_total + "</font>" +
                            "人";
                    model_detail_num.setText(Html.fromHtml(builder));

                    // Without a course name, the course row and the buy button are both hidden.
                    if (TextUtils.isEmpty(course_name)) {
                        model_detail_linear2.setVisibility(View.GONE);
                        model_detail_buy.setVisibility(View.GONE);
                    } else {
                        model_detail_name.setText(course_name);
                    }
                    //webview
                    String content = "<html><style type=text/css> body {margin:18; background:#ffffff;}</style></head>" +
                            "<script type='text/javascript'>window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in " +
                            " $img){$img[p].style.width = '100%';$img[p].style.height ='auto'}}</script>" + exam_intro + "</body></html>";
                    // The wrapper sets the body margin and adds an onload script that gives every
                    // img full width and automatic height. exam_intro is inserted as-is. With a
                    // null base URL, relative links in the intro have no base to resolve against.
                    model_detail_web.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

                    // These fields are read by the click listeners when they fire and by onfinish
                    // and model(). Until this point they are null.
                    courseId = course_id;
                    url = jsonFileUrl;
                    examid = id;
                    examtype = type;

                    starttime = object.getString("start_time");
                    endtime = object.getString("end_time");
                    deadline = object.getString("deadline_time");
                    enter = object.getString("enter_time");
                    appoint = object.getString("appoint_time");
                    // A fresh clock reading for this pass. It shadows the nowTime field, and the
                    // listeners created below capture this value, not the time of the later click.
                    int nowTime = Integer.parseInt(TimerUtils.getTime());

                    model_detail_startime.setText(TimerUtils.getStrTime3(starttime) + "-");
                    model_detail_endtime.setText(TimerUtils.getStrhour(endtime));

                    JSONObject user_data = object.getJSONObject("user_data");

                    String delay_mark = object.getString("delay_mark");//是否延迟判卷 0-未延迟，1-判卷延迟

                    // The four times are epoch-second integers, as shown by the comparisons below
                    // between end_time and System.currentTimeMillis() / 1000.
                    int deadline1 = Integer.parseInt(deadline);
                    int enter_time = Integer.parseInt(enter);
                    int start_time = Integer.parseInt(starttime);
                    int end_time = Integer.parseInt(endtime);

                    // Uses contains("1") rather than equals, so any status text that includes a 1
                    // counts as registered.
                    String appoint_data = user_data.getJSONObject("appoint_info").get("appoint_status").toString();
                    if (appoint_data.contains("1")) {
                        //已报名
                        if (enter_time > nowTime) {
                            //未开始
                            model_detail_signup.setText("已报名");
                            // 显示报名后的时间
                            model_detail_time.setVisibility(View.VISIBLE);
                            // The countdown targets enter_time + 10. TimerUtils formats it,
                            // dateFormat parses it back, and the difference from now is split into
                            // days, hours, minutes and seconds. Example: a diff of 90,061,000 ms
                            // is 25 whole hours, so day is 1 and hour is 25 − 24 = 1; min is 1501
                            // − 1440 − 60 = 1; mSecond is 90061 − 86400 − 3600 − 60 = 1. If
                            // parsing fails, the fields stay at zero and the first tick calls
                            // stop().
                            String viewFutureTime = TimerUtils.getSealingTime2(String.valueOf(enter_time + 10));
                            Log.e(TAG, "----时间---" + viewFutureTime);
                            long diff;
                            try {
                                Date futureDate = dateFormat.parse(viewFutureTime);
                                Date nowDate = new Date();
                                diff = futureDate.getTime() - nowDate.getTime();
                                day = diff / (60 * 60 * 1000) / 24;
                                hour = (diff / (60 * 60 * 1000) - day * 24);
                                min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
                                mSecond = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Starts the one-second ticks. From here on, the handler shows the
                            // values and calls computeTime each second.
                            startRun();
                            model_detail_signup.setTextColor(Color.WHITE);
                            model_detail_signup.setBackgroundColor(getResources().getColor(R.color.bg_keyong));
                            model_detail_sign.setBackgroundColor(getResources().getColor(R.color.bg_keyong));
                            // Stays disabled until the countdown reaches zero and stop() runs
                            // isRegister again.
                            model_detail_sign.setEnabled(false);

                        } else {
                            //已开始
                            if (!user_data.has("user_paper_id") && System.currentTimeMillis() / 1000 > end_time + 1800) {
                                //未参加且已过考试结束半小时，可补考
                                model_detail_linear3.setVisibility(View.VISIBLE);
                                // This block, the next two and the deadline block below are
                                // separate ifs rather than else-ifs, so several can apply at once.
                                // Example: with no user_paper_id and now equal to end + 2000, this
                                // block and the next both match, and later blocks may replace the
                                // makeup label and listener. The after-end block at the bottom of
                                // the method sets the makeup state again.
                                model_detail_content.setText("考试结束，您未参加!");
                                model_detail_signup.setText("已结束，参加补考");
                                model_detail_signup.setTextColor(Color.WHITE);
                                hideProgress();
                                model_detail_signup.setBackgroundColor(getResources().getColor(R.color.bg_keyong));
                                model_detail_sign.setBackgroundColor(getResources().getColor(R.color.bg_keyong));
                                model_detail_sign.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(ModelDetailActivity.this, QuestionActivity.class);
                                        // Seconds from this pass's reading to end_time; negative
                                        // once the exam has ended. Example: end 5000 and now 7000
                                        // give −2000.
                                        int now = end_time - nowTime;
                                        // Rechecks the live clock on each tap, so the makeup exam
                                        // opens only after end_time + 1800 even if the page stayed
                                        // open across that moment.
                                        if (System.currentTimeMillis() / 1000 < end_time + 1800L) {
                                            ToastUtils.showToast(ModelDetailActivity.this, "进入考试时间已过，请考试结束半小时后补考");
                                            return;
                                        }
                                        // The makeup path passes question "2" and bukao "1". The
                                        // regular entry paths pass question "3" and no bukao.
                                        intent.putExtra("question", "2");
                                        intent.putExtra("bukao", "1");
                                        intent.putExtra("url", url);
                                        intent.putExtra("type", examtype);
                                        intent.putExtra("id", examid);
                                        intent.putExtra("now", now);
                                        intent.putExtra("fav_type", "2");
                                        intent.putExtra("startime", start_time);
                                        intent.putExtra("entertime", enter_time);
                                        startActivity(intent);
                                        // The detail page closes once the exam screen is launched.
                                        ModelDetailActivity.this.finish();
                                    }
                                });
                            }
                            if (!user_data.has("user_paper_id") && System.currentTimeMillis() / 1000 > end_time) {
                                model_detail_signup.setText("模考结束");
                                model_detail_content.setText("考试结束，您未参加!");
                                model_detail_sign.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ToastUtils.showToast(ModelDetailActivity.this, "入场时间已过，请考试结束30分钟后参加补考");
                                    }
                                });
                                hideProgress();
                            }
                            // Sign-up deadline passed with no paper. The label becomes the
                            // in-progress text that onClick's 进行中 branch looks for, but the
                            // listener set here only shows a toast, so that branch is not reached
                            // while this listener is in place.
                            if (!user_data.has("user_paper_id") && deadline1 < Integer.parseInt(TimerUtils.getTime())) {
                                if (enter_time > nowTime) {
                                    model_detail_content.setText("等待模考开始");
                                } else if (nowTime > start_time && nowTime < end_time) {
                                    model_detail_content.setText("模考进行中");
                                }
                                model_detail_signup.setText("模考进行中");
                                model_detail_sign.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ToastUtils.showToast(ModelDetailActivity.this, "入场时间已过，请考试结束30分钟后参加补考");
                                    }
                                });
                                hideProgress();
                            }
                            if (deadline1 > Integer.parseInt(TimerUtils.getTime())) {
                                // Before the deadline, a registered user gets an enabled 进入
                                // button. It opens QuestionActivity with the start, enter and end
                                // times.
                                model_detail_signup.setText("进入");
                                model_detail_signup.setTextColor(Color.WHITE);
                                model_detail_signup.setBackgroundColor(getResources().getColor(R.color.lanxiang));
                                model_detail_sign.setBackgroundColor(getResources().getColor(R.color.lanxiang));
                                model_detail_sign.setEnabled(true);
                                model_detail_sign.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(ModelDetailActivity.this, QuestionActivity.class);
                                        int now = end_time - nowTime;
                                        intent.putExtra("question", "3");
                                        intent.putExtra("url", url);
                                        intent.putExtra("type", examtype);
                                        intent.putExtra("id", examid);
                                        intent.putExtra("now", now);
                                        intent.putExtra("fav_type", "3");

                                        intent.putExtra("startime", start_time);
                                        intent.putExtra("entertime", enter_time);
                                        intent.putExtra("end_time", end_time);
                                        startActivity(intent);
                                        ModelDetailActivity.this.finish();
                                    }
                                });
                            }
                        }

                    }

                    if (delay_mark.equals("1")) {
                        // The server's grading flag takes priority over the submission state here.
                        // The button leads to delay(), which asks the server again before showing
                        // results.
                        Log.e(TAG, "delay_mark---11--" + delay_mark);
                        model_detail_content.setText("正在判卷中~");
                        model_detail_linear3.setVisibility(View.VISIBLE);
                        model_detail_sign.setEnabled(true);
                        model_detail_signup.setText("查看考试结果");
                        model_detail_signup.setTextColor(Color.WHITE);
                        model_detail_signup.setBackgroundDrawable(getResources().getDrawable(R.drawable.them_red_button));
                        model_detail_sign.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                delay();
                            }
                        });
                    } else {
                        // Status text for the waiting and running windows. Nothing is set between
                        // enter_time and start_time, or at exactly start_time or end_time.
                        if (enter_time > nowTime) {
                            model_detail_content.setText("等待模考开始");
                        } else if (nowTime > start_time && nowTime < end_time) {
                            model_detail_content.setText("模考进行中");
                        }
                        // Branches on user_paper_id, then on is_submit "0" versus any other value.
                        // Without user_paper_id this block changes nothing and leaves the
                        // registration block's result.
                        if (user_data.has("user_paper_id")) {
                            if (user_data.has("is_submit")) {
                                if (user_data.getString("is_submit").equals("0")) {
                                    if (enter_time > nowTime) {
                                        model_detail_linear3.setVisibility(View.VISIBLE);
                                        model_detail_content.setText("等待模考开始");
                                        model_detail_signup.setText("已报名");
                                        model_detail_signup.setTextColor(Color.WHITE);
                                        model_detail_signup.setBackgroundColor(getResources().getColor(R.color.bg_keyong));
                                        model_detail_sign.setBackgroundColor(getResources().getColor(R.color.bg_keyong));
                                        model_detail_sign.setEnabled(false);
                                    } else {
                                        model_detail_signup.setText("进入");
                                        model_detail_signup.setTextColor(Color.WHITE);
                                        model_detail_signup.setBackgroundColor(getResources().getColor(R.color.lanxiang));
                                        model_detail_sign.setBackgroundColor(getResources().getColor(R.color.lanxiang));
                                        model_detail_sign.setEnabled(true);
                                        model_detail_sign.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(ModelDetailActivity.this, QuestionActivity.class);
                                                int now = end_time - nowTime;
                                                intent.putExtra("question", "3");
                                                intent.putExtra("url", url);
                                                intent.putExtra("type", examtype);
                                                intent.putExtra("id", examid);
                                                intent.putExtra("now", now);
                                                intent.putExtra("fav_type", "3");

                                                intent.putExtra("startime", start_time);
                                                intent.putExtra("entertime", enter_time);
                                                intent.putExtra("end_time", end_time);
                                                startActivity(intent);
                                                ModelDetailActivity.this.finish();
                                            }
                                        });
                                    }
                                } else {
                                    //已提交，考试结束301秒后判卷完成
                                    int judge_time = Integer.parseInt(endtime) + 301;
                                    // Example: end 1000 gives judge_time 1301. At now 1200 the
                                    // text reports grading in progress, and at 1400 it reports
                                    // grading done. The button leads to delay() in both cases.
                                    model_detail_linear3.setVisibility(View.VISIBLE);
                                    if (nowTime > end_time) {
                                        if (nowTime > judge_time) {
                                            model_detail_content.setText("判卷已完成，请查看结果");
                                        } else {
                                            model_detail_content.setText("正在判卷中~");
                                        }
                                    } else {
                                        model_detail_content.setText("正在判卷中~");
                                    }
                                    model_detail_sign.setEnabled(true);
                                    model_detail_signup.setText("查看考试结果");
                                    model_detail_signup.setTextColor(Color.WHITE);
                                    model_detail_signup.setBackgroundDrawable(getResources().getDrawable(R.drawable.them_red_button));
                                    model_detail_sign.setBackgroundColor(getResources().getColor(R.color.lanxiang));
                                    model_detail_sign.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            delay();
                                        }
                                    });
                                }
                            } else if (enter_time > nowTime) {
                                // user_paper_id is present but there is no is_submit key. The same
                                // waiting-or-enter split applies as for an unsubmitted paper, but
                                // the content text and panel keep what was set above.
                                model_detail_signup.setText("已报名");
                                model_detail_signup.setTextColor(Color.WHITE);
                                model_detail_signup.setBackgroundColor(getResources().getColor(R.color.bg_keyong));
                                model_detail_sign.setBackgroundColor(getResources().getColor(R.color.bg_keyong));
                                model_detail_sign.setEnabled(false);
                            } else {
                                model_detail_signup.setText("进入");
                                model_detail_signup.setTextColor(Color.WHITE);
                                model_detail_signup.setBackgroundColor(getResources().getColor(R.color.lanxiang));
                                model_detail_sign.setBackgroundColor(getResources().getColor(R.color.lanxiang));
                                model_detail_sign.setEnabled(true);
                                model_detail_sign.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(ModelDetailActivity.this, QuestionActivity.class);
                                        int now = end_time - nowTime;
                                        intent.putExtra("question", "3");
                                        intent.putExtra("url", url);
                                        intent.putExtra("type", examtype);
                                        intent.putExtra("id", examid);
                                        intent.putExtra("now", now);
                                        intent.putExtra("fav_type", "3");

                                        intent.putExtra("startime", start_time);
                                        intent.putExtra("entertime", enter_time);
                                        startActivity(intent);
                                        ModelDetailActivity.this.finish();
                                    }
                                });
                            }
                        }
                    }

                    // The after-end block runs last and overrides the earlier ones. Past
                    // judge_time, a user with a paper is sent to delay() and a user without one
                    // gets the makeup path. Between end_time and judge_time every user gets the
                    // grading label and delay().
                    int judge_time = Integer.parseInt(endtime) + 301;
                    if (nowTime > end_time) {
                        if (nowTime > judge_time) {
                            if (user_data.has("user_paper_id")) {
                                // Both arms lead to delay(). The delayed arm leaves the content
                                // text as the delay branch above set it.
                                if (delay_mark.equals("1")) {
                                    model_detail_linear3.setVisibility(View.VISIBLE);
                                    model_detail_sign.setEnabled(true);
                                    model_detail_signup.setText("查看考试结果");
                                    model_detail_signup.setTextColor(Color.WHITE);
                                    model_detail_signup.setBackgroundDrawable(getResources().getDrawable(R.drawable.them_red_button));
                                    model_detail_sign.setBackgroundColor(getResources().getColor(R.color.lanxiang));
                                    model_detail_sign.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            delay();
                                        }
                                    });
                                } else {
                                    model_detail_linear3.setVisibility(View.VISIBLE);
                                    model_detail_content.setText("判卷已完成，请查看结果");
                                    model_detail_sign.setEnabled(true);
                                    model_detail_signup.setText("查看考试结果");
                                    model_detail_signup.setTextColor(Color.WHITE);
                                    model_detail_signup.setBackgroundDrawable(getResources().getDrawable(R.drawable.them_red_button));
                                    model_detail_sign.setBackgroundColor(getResources().getColor(R.color.lanxiang));
                                    model_detail_sign.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            delay();
                                        }
                                    });
                                }
                            } else {
                                model_detail_linear3.setVisibility(View.VISIBLE);
                                model_detail_content.setText("考试结束，您未参加!");
                                model_detail_signup.setText("已结束，参加补考");
                                model_detail_signup.setTextColor(Color.WHITE);
                                model_detail_signup.setBackgroundColor(getResources().getColor(R.color.bg_keyong));
                                model_detail_sign.setBackgroundColor(getResources().getColor(R.color.bg_keyong));
                                model_detail_sign.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(ModelDetailActivity.this, QuestionActivity.class);
                                        int now = end_time - nowTime;
                                        // Rechecks the clock on tap. Between judge_time (end +
                                        // 301) and end + 1800, the tap only shows the toast.
                                        if (System.currentTimeMillis() / 1000 < end_time + 1800L) {
                                            ToastUtils.showToast(ModelDetailActivity.this, "进入考试时间已过，请考试结束半小时后补考");
                                            return;
                                        }
                                        intent.putExtra("question", "2");
                                        intent.putExtra("bukao", "1");
                                        intent.putExtra("url", url);
                                        intent.putExtra("type", examtype);
                                        intent.putExtra("id", examid);
                                        intent.putExtra("now", now);
                                        intent.putExtra("fav_type", "2");
                                        intent.putExtra("startime", start_time);
                                        intent.putExtra("entertime", enter_time);
                                        startActivity(intent);
                                        ModelDetailActivity.this.finish();
                                    }
                                });
                            }
                        } else {
                            model_detail_content.setText("判卷中~");
                            model_detail_linear3.setVisibility(View.VISIBLE);
                            model_detail_sign.setEnabled(true);
                            model_detail_signup.setText("查看考试结果");
                            model_detail_signup.setTextColor(Color.WHITE);
                            model_detail_signup.setBackgroundDrawable(getResources().getDrawable(R.drawable.them_red_button));
                            model_detail_sign.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    delay();
                                }
                            });
                        }
                    }

                    // Reached only when every lookup above succeeded. The JSONException path below
                    // hides model_detail_rela only.
                    hideProgress();
                    model_detail_rela.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    model_detail_rela.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * 查询是否延迟判卷，判卷完成后获取练习记录
     */
    private void delay() {
        // The dialog is dismissed on every path except a successful onfinish(), which leaves the screen.
        delayDialog = new DialogUtils(this, R.style.CustomDialog);
        delayDialog.show();
        TreeMap map = new TreeMap();
        map.put("paper_id", id);
        map.put("user_id", spUtils.getUserID());
        String sign = PhoneInfo.getSign(new String[]{"paper_id", "user_id"}, map);
        // The server's mark is checked first: data "1" means grading is still running, whatever
        // the local time. Otherwise the end + 301 rule decides. Example with end 1000: at now 1000
        // it shows 判卷中~, at 1200 it asks the user to wait, and at 1302 it calls onfinish.
        Obtain.getDelayMark(id, spUtils.getUserID(), sign, new NewUrlCallback() {
            @Override
            public void error(int errorCode, String msg) {
                delayDialog.dismiss();
            }

            @Override
            public void success(String data) {
                Log.e(TAG, "是否延迟判卷--" + data);
                try {
                    if (new JSONObject(data).getString("data").equals("1")) {
                        delayDialog.dismiss();
                        ToastUtils.showfToast(ModelDetailActivity.this, "模考正在批卷中请稍后~");
                    } else {
                        // endtime is set only by isRegister, and delay is reached only through
                        // listeners that isRegister installs.
                        int end_time = Integer.parseInt(endtime);
                        int judge_time = end_time + 301;
                        // Uses a fresh clock reading, so a page opened before judge_time can reach
                        // the result once judge_time has passed.
                        int nowTime = Integer.parseInt(TimerUtils.getTime());
                        if (nowTime > end_time) {
                            if (nowTime > judge_time) {
                                onfinish();
                            } else {
                                delayDialog.dismiss();
                                Toast.makeText(ModelDetailActivity.this, "请稍后", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            delayDialog.dismiss();
                            Toast.makeText(ModelDetailActivity.this, "判卷中~", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    delayDialog.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取练习记录并跳转到报告页
     */
    private void onfinish() {
        // Starts two independent requests. getMockRecords' reply is only logged. getPaperMeta's
        // reply stores each recorded answer through StorgeDao, fills the report lists and opens
        // ReportActivity.
        TreeMap map = new TreeMap();
        map.put("paper_id", id);
        String sign = PhoneInfo.getSign(new String[]{"paper_id"}, map);
        Obtain.getMockRecords(id, spUtils.getUserID(), spUtils.getUserToken(), sign, new NewUrlCallback() {
            @Override
            public void error(int errorCode, String msg) {
            }

            @Override
            public void success(String data) {
                Log.e(TAG, "模考的练习记录---" + data);
            }
        });
        TreeMap map1 = new TreeMap();
        map1.put("paper_id", id);
        String sign1 = PhoneInfo.getSign(new String[]{"paper_id"}, map1);
        Obtain.getPaperMeta(id, sign1, spUtils.getUserID(), new NewUrlCallback() {
            @Override
            public void error(int errorCode, String msg) {
                delayDialog.dismiss();
            }

            @Override
            public void success(String data) {
                Log.e(TAG, "真题的练习记录---" + data);
                StorgeDao storgeDao = new StorgeDao(ModelDetailActivity.this);
                ArrayList<String> recordKeys = new ArrayList<>();
                ArrayList<String> recordValues = new ArrayList<>();
                ArrayList<String> globlist = new ArrayList<>();
                ArrayList<String> globKeys = new ArrayList<>();
                ArrayList<String> answerlist = new ArrayList<>();
                try {
                    JSONObject answerObject = new JSONObject();
                    // data, glob_stats, paper_stats and user_records are required. If any is
                    // missing, getJSONObject or getString throws, the dialog closes and the report
                    // does not open.
                    JSONObject object = new JSONObject(data).getJSONObject("data");
                    JSONObject glob_stats = object.getJSONObject("glob_stats");
                    JSONObject paper_stats = object.getJSONObject("paper_stats");
                    String max_score = paper_stats.getString("max_score");
                    String min_score = paper_stats.getString("min_score");
                    String total_count = paper_stats.getString("total_count");
                    String rank = paper_stats.getString("rank");
                    JSONObject user_records = object.getJSONObject("user_records");
                    // A records_list of four characters or fewer, such as "[]", means there are no
                    // stored answers. The report still opens, with an empty answerlist.
                    if (user_records.getString("records_list").length() > 4) {
                        JSONObject records_list = user_records.getJSONObject("records_list");
                        Iterator<String> iterator = records_list.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            recordKeys.add(key);
                            Log.e(TAG, "records_list1------" + records_list.getString(key));
                            recordValues.add(records_list.getString(key));
                            RecordBeans recordBeans = JSON.parseObject(records_list.getString(key), RecordBeans.class);
                            JSONObject record = new JSONObject(records_list.getString(key));
                            // A record whose item_list is an object stores each item under its
                            // item key. A record whose item_list has some other type adds nothing.
                            // A record without item_list is stored under its own key.
                            if (record.has("item_list")) {
                                if (record.get("item_list") instanceof JSONObject) {
                                    JSONObject item_list = record.getJSONObject("item_list");
                                    Iterator<String> iterator1 = item_list.keys();
                                    while (iterator1.hasNext()) {
                                        String itemKey = iterator1.next();
                                        Log.e(TAG, itemKey + "--11---" + item_list.getString(itemKey));
                                        RecordBeans itemBeans = JSON.parseObject(item_list.getString(itemKey), RecordBeans.class);
                                        // Commas are stripped only for AnswerFragment.hashmap, so
                                        // "A,C" becomes "AC". StorgeDao and answerlist keep the
                                        // original text.
                                        String answer = itemBeans.getAnswer().replace(",", "");
                                        AnswerFragment.hashmap.put(itemKey, answer);
                                        Log.e(TAG, itemKey + "--11---" + itemBeans.getAnswer());
                                        StorageBeans storageBeans = new StorageBeans();
                                        // The item key becomes the stored orders, which model()
                                        // later uses to group rows under their parent question.
                                        storageBeans.setOrders(Integer.parseInt(itemKey));
                                        storageBeans.setAnswer(itemBeans.getAnswer());
                                        storageBeans.setDuration(8);
                                        storageBeans.setQuestion_id(itemBeans.getQuestion_id());
                                        storageBeans.setType(itemBeans.getType());
                                        storgeDao.insert(storageBeans);
                                        // answerObject is a single object reused for every record.
                                        // Each put overwrites orders and answer, and toString()
                                        // copies the current pair into answerlist, so each entry
                                        // keeps its own values.
                                        answerObject.put("orders", itemKey);
                                        answerObject.put("answer", itemBeans.getAnswer());
                                        answerlist.add(answerObject.toString());
                                    }
                                }
                            } else {
                                Log.e(TAG, "没有------" + key);
                                StorageBeans storageBeans = new StorageBeans();
                                storageBeans.setOrders(Integer.parseInt(key));
                                storageBeans.setAnswer(recordBeans.getAnswer());
                                storageBeans.setDuration(8);
                                storageBeans.setQuestion_id(recordBeans.getQuestion_id());
                                storageBeans.setType(recordBeans.getType());
                                storgeDao.insert(storageBeans);
                                String answer = recordBeans.getAnswer().replace(",", "");
                                AnswerFragment.hashmap.put(key, answer);
                                answerObject.put("orders", key);
                                answerObject.put("answer", recordBeans.getAnswer());
                                answerlist.add(answerObject.toString());
                            }
                        }
                    }
                    JSONObject user_paper = user_records.getJSONObject("user_paper");
                    String submit_time = user_paper.getString("submit_time");
                    String paper_title = user_paper.getString("paper_title");
                    String score = user_paper.getString("score");
                    String did_right = user_paper.getString("did_right");
                    String paper_id = user_paper.getString("paper_id");
                    // globlist and globKeys are parallel lists: the same index holds a glob_stats
                    // value and its key.
                    Iterator<String> iterator = glob_stats.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        globlist.add(glob_stats.getString(key));
                        globKeys.add(key);
                    }
                    Intent intent = new Intent(ModelDetailActivity.this, ReportActivity.class);
                    // total comes from shuju and is 0 if the paper JSON was never parsed.
                    intent.putExtra("size", total);
                    intent.putExtra("url", url);
                    intent.putStringArrayListExtra("answerlist", answerlist);
                    intent.putStringArrayListExtra("globlist", globlist);
                    intent.putStringArrayListExtra("keylist", globKeys);
                    intent.putExtra("question", "3");
                    intent.putExtra("score", score);
                    intent.putExtra("max_score", max_score);
                    intent.putExtra("rank", rank);
                    intent.putExtra("min_score", min_score);
                    intent.putExtra("total_count", total_count);
                    intent.putExtra("fav_type", "3");
                    intent.putExtra("paper_title", paper_title);
                    intent.putExtra("submit_time", submit_time);
                    intent.putExtra("did_right", did_right);
                    intent.putExtra("paper_id", paper_id);
                    intent.putExtra("source", "ModelDetatilActivity");
                    // The flattened list from getData; null if getData never ran.
                    intent.putExtra("questionList", questionList);
                    startActivity(intent);
                    ModelDetailActivity.this.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "错误----" + e.toString());
                    delayDialog.dismiss();
                }
            }
        });
    }

    /**
     * The first tick comes after one second and then one every second, each posting message 6 to
     * the handler. Once stop() or onDestroy has set timer to null, the method returns without
     * scheduling.
     */
    private void startRun() {
        if (timer == null) {
            return;
        }
        timer.schedule(new RequestTimerTask(), 1000, 1000);

    }

    /**
     * One-second countdown step with borrowing. For example, day 0, hour 0, min 1, mSecond 0
     * becomes min 0, mSecond 59. Hour borrows from day at 23. This runs only while isRun is true;
     * otherwise it reloads the page state instead.
     */
    private void computeTime() {
        if (isRun) {
            --mSecond;
            if (mSecond < 0) {
                --min;
                mSecond = 59;
                if (min < 0) {
                    min = 59;
                    --hour;
                    if (hour < 0) {
                        hour = 23;
                        --day;
                    }
                }
            }
        } else {//是否开始计时
            isRegister();

        }

    }

    /**
     * Runs on the Timer's background thread, so it only posts message 6. All view work happens in
     * the handler, on the thread that created it.
     */
    public class RequestTimerTask extends TimerTask {

        @Override
        public void run() {
            Message message = new Message();
            message.what = 6;
            handler.sendMessage(message);
        }
    }


    /**
     * Handles the views registered in initListener. The model_detail_sign case runs only while
     * this object is still that view's listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.model_detail_back:
                finish();
                break;
            case R.id.model_detail_handout: {
                Intent intent2 = new Intent(ModelDetailActivity.this, HandoutActivity.class);
                // handout is null until isRegister sets it.
                intent2.putExtra("file_json", handout);
                startActivity(intent2);
                break;
            }


            case R.id.model_detail_buy: {
                Intent intent = new Intent(ModelDetailActivity.this, CourseDetalisActivity.class);
                intent.putExtra("id", courseId);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            }

            case R.id.model_detail_sign:

                try {

                    // The branch follows the button's label. Any label containing 报名 takes the
                    // sign-up path, and 进行中 takes the exam path. "已报名" also contains 报名, but every
                    // place that sets it also disables model_detail_sign, so it produces no tap.
                    String charSequence = model_detail_signup.getText().toString().trim();


                    // These fields are null until isRegister succeeds. Integer.parseInt then
                    // throws, and the outer catch drops the tap.
                    int deadline1 = Integer.parseInt(deadline);
                    int enter_time = Integer.parseInt(enter);
                    int start_time = Integer.parseInt(starttime);
                    int end_time = Integer.parseInt(endtime);
                    int appoint_time = Integer.parseInt(appoint);

                    Log.e(TAG, "----222----" + charSequence);

                    //未报名
                    if (charSequence.contains("报名")) {
                        // Once the deadline has passed, the label becomes 报名已截止, the button is
                        // disabled and no request is sent.
                        if (deadline1 < Integer.parseInt(TimerUtils.getTime())) {
                            Toast.makeText(this, "报名时间已经截止", Toast.LENGTH_SHORT).show();
                            model_detail_signup.setText("报名已截止");
                            model_detail_signup.setEnabled(false);
                        } else {
                            TreeMap map = new TreeMap();
                            map.put("paper_id", id);
                            map.put("user_id", spUtils.getUserID());
                            map.put("token", spUtils.getUserToken());
                            map.put("mobile", spUtils.getUserName());
                            // Signed over the four values that paperAppoint sends.
                            String sign = PhoneInfo.getSign(new String[]{"paper_id", "user_id", "token", "mobile"}, map);
                            Obtain.paperAppoint(id, spUtils.getUserID(), spUtils.getUserToken(), spUtils.getUserName(), sign, new NewUrlCallback() {
                                @Override
                                public void error(int errorCode, String msg) {

                                }

                                @Override
                                public void success(String data) {
                                    try {

                                        JSONObject jsonObject = new JSONObject(data);
                                        String status = jsonObject.getString("status");
                                        // status "0" means success. Any other status, and the
                                        // error callback, leave the screen unchanged.
                                        if (status.equals("0")) {
                                            ToastUtils.showfToast(ModelDetailActivity.this, "报名成功");
                                            //已报名
                                            if (enter_time > nowTime) {
                                                model_detail_signup.setText("已报名");
                                                model_detail_signup.setTextColor(Color.WHITE);
                                                model_detail_signup.setBackgroundColor(getResources().getColor(R.color.bg_keyong));
                                                model_detail_sign.setBackgroundColor(getResources().getColor(R.color.bg_keyong));
                                                model_detail_sign.setEnabled(false);
                                            } else {

                                                if (nowTime < start_time) {
                                                    isRegister();
                                                } else {
                                                    model_detail_signup.setText("进入");
                                                    // Replaces this object as the sign listener, so
                                                    // later taps open the exam directly.
                                                    model_detail_sign.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Intent intent = new Intent(ModelDetailActivity.this, QuestionActivity.class);
                                                            int now = end_time - nowTime;
                                                            Log.e("时间--", now + "");
                                                            intent.putExtra("question", "3");
                                                            intent.putExtra("url", url);
                                                            intent.putExtra("type", examtype);
                                                            intent.putExtra("id", examid);
                                                            intent.putExtra("now", now);
                                                            intent.putExtra("fav_type", "3");
                                                            intent.putExtra("startime", start_time);
                                                            intent.putExtra("entertime", enter_time);
                                                            intent.putExtra("end_time", end_time);
                                                            startActivity(intent);
                                                            ModelDetailActivity.this.finish();
                                                        }
                                                    });
                                                }

                                            }

                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }

                    } else if (charSequence.contains("进行中")) {
                        // The toast does not stop the launch. now is then zero or negative; for
                        // example, end 5000 and nowTime 5100 give −100.
                        if (nowTime >= end_time) {
                            ToastUtils.showfToast(this, "考试时间已过");
                        }
                        int now = end_time - nowTime;
                        Log.e(TAG, nowTime + "----" + deadline1);
                        Log.e(TAG, "时间--" + now);
                        Intent intent = new Intent(ModelDetailActivity.this, QuestionActivity.class);
                        intent.putExtra("question", "3");
                        intent.putExtra("url", url);
                        intent.putExtra("type", examtype);
                        intent.putExtra("id", examid);
                        intent.putExtra("now", now);
                        intent.putExtra("fav_type", "3");
                        intent.putExtra("startime", start_time);
                        intent.putExtra("entertime", enter_time);
                        intent.putExtra("end_time", end_time);
                        startActivity(intent);
                        ModelDetailActivity.this.finish();


                    } else if (charSequence.contains("入场")) {
                        // The same launch as the 进行中 branch, without the late-time toast.
                        Intent intent = new Intent(ModelDetailActivity.this, QuestionActivity.class);
                        int now = end_time - nowTime;
                        intent.putExtra("question", "3");
                        intent.putExtra("url", url);
                        intent.putExtra("type", examtype);
                        intent.putExtra("id", examid);
                        intent.putExtra("now", now);
                        intent.putExtra("fav_type", "3");
                        intent.putExtra("startime", start_time);
                        intent.putExtra("entertime", enter_time);
                        intent.putExtra("end_time", end_time);
                        startActivity(intent);
                        ModelDetailActivity.this.finish();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Clears the stored answers, drops pending ticks and stops the Timer thread, so no countdown
     * message reaches the destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        StorgeDao storgeDao = new StorgeDao(this);
        storgeDao.remove();
        if (handler != null) {
            // Passing null removes every pending message and callback on this handler.
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(6);
        }

        if (timer != null) {
            //回收所有线程资源
            timer.cancel();
            // purge drops cancelled tasks from the queue. With timer set to null, any later
            // startRun returns at once.
            timer.purge();
            timer = null;
        }
    }

    /**
     * 停止定时器更新
     */
    public void stop() {
        // Hides the countdown and ends the ticking, then calls isRegister so the button reflects
        // the state now that entry time has arrived. Clearing the handler also discards a tick
        // queued before cancel took effect.
        model_detail_time.setVisibility(View.GONE);
        isRun = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(6);
        }
        isRegister();
    }

    @Override
    public void showAdPop() {

        // AdUtils' data is looked up by this class's simple name. An empty or missing slot key
        // means no ad is requested.
        String space_key = AdUtils.getInstance().getAdData().get(getClass().getSimpleName());
        if (TextUtils.isEmpty(space_key)) {
            return;
        }
        TreeMap treeMap = new TreeMap();
        treeMap.put("ad_para_paper_id", id);
        // The paper id is sent as the JSON object {"ad_para_paper_id": id}.
        String para = JSON.toJSONString(treeMap);
        AdShowPosition.getInstance().getAdDetatil(space_key, this, para, new AdShowPosition.AdCallback() {
            @Override
            public void error(int errorCode, String msg) {

            }

            @Override
            public void success(AdDetatilsBeans adDetatilsBeans) {
                // getAdDayCycle runs for every ad in the list. Only ads whose page_position is
                // "pop" are passed to showAdDayCycle.
                for (int i = 0; i < adDetatilsBeans.getData().getAd_list().size(); i++) {
                    Log.e("getAdDetatil", "=" + adDetatilsBeans.getData().getAd_list().get(i).getPage_position());
                    TreeMap<String, AdShowCycleBean> sTrees = AdUtils.getInstance().getAdDayCycle(ModelDetailActivity.this, adDetatilsBeans, i, space_key);
                    if ("pop".equals(adDetatilsBeans.getData().getAd_list().get(i).getPage_position())) {
                        AdDetatilsBeans.DataBean.AdListBean adListBean = adDetatilsBeans.getData().getAd_list().get(i);
                        AdUtils.getInstance().showAdDayCycle(ModelDetailActivity.this, sTrees, space_key, adListBean);
                    }
                }
            }
        });


    }

    /**
     * Closes the loading dialog once. Afterwards dialogUtils is null and later calls do nothing.
     */
    public void hideProgress() {
        if (dialogUtils != null) {
            if (dialogUtils.isShowing()) {
                // The dialog's context is unwrapped with getBaseContext to reach the activity
                // behind it.
                Context context = ((ContextWrapper) dialogUtils.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    // When that activity is finishing or destroyed, the dialog is dropped without
                    // calling dismiss.
                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                        dialogUtils = null;
                        return;
                    }
                    dialogUtils.dismiss();
                } else
                    dialogUtils.dismiss();
            }
            dialogUtils = null;
        }
    }

    /**
     * Builds a full answer sheet from the StorgeDao rows, sends it with getSavePaper, and opens
     * ReportActivity from the reply. Items of composite questions are nested in their parent's
     * item_list under bigorders. Single questions go in at the top level under their own orders.
     */
    public void model() {
        TreeMap map = new TreeMap();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("paper_id", id);
        map.put("paper_type", type);
        // Signed over the four values sent with the save request.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "paper_id", "paper_type"}, map);

        StorgeDao storgeDao = new StorgeDao(this);
        List<StorageBeans> list = storgeDao.selectAll();
        JSONObject jsonObject = new JSONObject();

        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonObject3 = new JSONObject();

        int size = list.size();
        int[] ints = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ints[i] = list.get(i).getOrders();
        }
        // After sorting, the loop leaves the largest orders in last_question_order. Example: [3,
        // 1, 7] gives 7; an empty store gives 0.
        Arrays.sort(ints);
        int last_question_order = 0;
        for (int b : ints) {
            last_question_order = b;
        }


        for (int i = 0; i < size; i++) {

            JSONObject jsonObject5 = new JSONObject();

            try {
                String a = list.get(i).getA();
                String b = list.get(i).getB();
                String c = list.get(i).getC();
                String d = list.get(i).getD();
                String e = list.get(i).getE();
                String f = list.get(i).getF();
                keylist.toString();
                String s = String.valueOf(list.get(i).getOrders());
                String bigorders = list.get(i).getBigorders();

                // The inner work repeats once per xlist entry, and runs once when xlist is empty.
                // Putting the same key again only replaces the earlier value, so the result does
                // not change.
                for (int j = 0; j < Math.max(xlist.size(), 1); j++) {
                    if (keylist.size() != 0) {
                        // Each keylist entry is compared with this row's orders. The else arm runs
                        // for every entry that does not match and repeats the same put, so only
                        // whether s is in xlist matters there.
                        for (int k = 0; k < keylist.size(); k++) {
                            if (keylist.get(k).equals(s)) {
                                jsonObject5.put("duration", list.get(i).getDuration());
                                jsonObject5.put("orders", list.get(i).getOrders());
                                // Item entries carry the fixed question_id "-169", and the row's
                                // own question_id is moved into item_id.
                                jsonObject5.put("question_id", "-169");
                                jsonObject5.put("type", list.get(i).getType());
                                jsonObject5.put("item_id", list.get(i).getQuestion_id());

                                // Option fields a to d decide the answer form. If any of them is
                                // non-null, PhoneInfo.getSum combines all six; otherwise the
                                // stored answer text is sent. e or f alone does not trigger the
                                // combination.
                                if (a != null || b != null || c != null || d != null) {
                                    jsonObject5.put("answer", PhoneInfo.getSum(a, b, c, d, e, f));
                                } else {
                                    jsonObject5.put("answer", list.get(i).getAnswer());
                                }


                                // If jsonObject2 already holds a parent for bigorders, that parent
                                // is reused, so items of one parent collect in a single item_list.
                                // Example: items 5 and 6 with bigorders "4" end up under
                                // answers["4"].item_list with keys "5" and "6".
                                jsonObject1 = jsonObject2.optJSONObject(bigorders) != null ? jsonObject2.optJSONObject(bigorders) : new JSONObject();
                                jsonObject3 = jsonObject1.optJSONObject("item_list") != null ? jsonObject1.optJSONObject("item_list") : new JSONObject();
                                jsonObject3.put(String.valueOf(list.get(i).getOrders()), jsonObject5);

                                jsonObject1.put("duration", 4);
                                jsonObject1.put("answer", "");
                                jsonObject1.put("item_list", jsonObject3);
                                jsonObject1.put("question_id", "-169");

                                jsonObject1.put("type", "8");
                                // The parent is written under bigorders only if unlist holds that
                                // value. Otherwise the item is left out of the sheet.
                                for (int x = 0; x < unlist.size(); x++) {
                                    if (unlist.get(x).equals(bigorders)) {
                                        jsonObject1.put("orders", unlist.get(x));
                                        jsonObject2.put(unlist.get(x), jsonObject1);
                                    }
                                }
                            } else {

                                // Only orders listed in xlist are sent from this arm. A row whose
                                // orders is in neither keylist nor xlist is left out.
                                if (xlist.contains(s)) {
                                    if (a != null || b != null || c != null || d != null) {
                                        jsonObject5.put("answer", PhoneInfo.getSum(a, b, c, d, e, f));
                                    } else {
                                        jsonObject5.put("answer", list.get(i).getAnswer());
                                    }
                                    jsonObject5.put("duration", list.get(i).getDuration());
                                    jsonObject5.put("orders", list.get(i).getOrders());
                                    jsonObject5.put("question_id", list.get(i).getQuestion_id());
                                    jsonObject5.put("type", list.get(i).getType());
                                    jsonObject2.put(String.valueOf(list.get(i).getOrders()), jsonObject5);
                                    Log.e(TAG, "----falsesssss----" + jsonObject2.toString());
                                }
                            }
                        }
                    } else {
                        //没有大题
                        if (a != null || b != null || c != null || d != null) {
                            // With no composite questions at all, every row is sent at the top
                            // level, without the xlist check.
                            jsonObject5.put("answer", PhoneInfo.getSum(a, b, c, d, e, f));
                        } else {
                            jsonObject5.put("answer", list.get(i).getAnswer());
                        }
                        jsonObject5.put("duration", list.get(i).getDuration());
                        jsonObject5.put("orders", list.get(i).getOrders());
                        jsonObject5.put("question_id", list.get(i).getQuestion_id());
                        jsonObject5.put("type", list.get(i).getType());
                        jsonObject2.put(String.valueOf(list.get(i).getOrders()), jsonObject5);
                    }
                }
                Log.e(TAG, "answer------true" + jsonObject2.toString());


            } catch (JSONException d) {
                d.printStackTrace();
            }

        }

        try {
            jsonObject.put("answers", jsonObject2);
            jsonObject.put("begin_time", begin_time);
            // did_count, duration, error_count, last_item_orders and ritht_count are fixed
            // literals, not derived from the rows.
            jsonObject.put("did_count", 0);
            jsonObject.put("duration", 200);
            jsonObject.put("error_count", 4);
            jsonObject.put("last_item_orders", 0);
            jsonObject.put("last_orders", last_question_order);
            jsonObject.put("paper_id", id);
            jsonObject.put("ritht_count", 7);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("---dog", String.valueOf(jsonObject));

        String string = jsonObject.toString();
        // The sheet is sent as one JSON string together with the paper's id and type. status "50"
        // shows the grading toast, "0" opens the report, and any other status does nothing.
        Obtain.getSavePaper(spUtils.getUserID(), spUtils.getUserToken(), id, type, sign, string, "2", new NewUrlCallback() {
            @Override
            public void error(int errorCode, String msg) {
                Log.e(TAG, errorCode + "----" + msg);
            }

            @Override
            public void success(String data) {
                Log.e(TAG, "模考--" + data);
                try {
                    JSONObject jsonObject1 = new JSONObject(data);
                    String status = jsonObject1.getString("status");
                    if (status.equals("50")) {
                        ToastUtils.showfToast(ModelDetailActivity.this, "模考正在批卷中请稍后~");
                    } else if (status.equals("0")) {
                        JSONObject jsonObject2;
                        ArrayList<String> answerlist = new ArrayList<>();//所有的答案
                        ArrayList<String> globlist = new ArrayList<>();
                        // This local shadows the static keylist. It carries the glob_stats keys to
                        // ReportActivity as a list parallel to globlist.
                        ArrayList<String> keylist = new ArrayList<>();
                        String score = null, paper_title = null, submit_time = null;
                        // A missing key stops parsing but keeps the lists as filled so far. The
                        // report still opens, with null score, title or time for any value not yet
                        // reached.
                        try {

                            jsonObject1 = new JSONObject(data);
                            JSONObject object = jsonObject1.getJSONObject("data");
                            JSONObject answers_list = object.getJSONObject("answers_list");
                            JSONObject glob_stats = object.getJSONObject("glob_stats");
                            JSONObject user_paper_data = object.getJSONObject("user_paper");
                            score = user_paper_data.getString("score");
                            paper_title = user_paper_data.getString("paper_title");
                            submit_time = user_paper_data.getString("submit_time");
                            Iterator iterator2 = glob_stats.keys();
                            while (iterator2.hasNext()) {
                                String key1 = (String) iterator2.next();
                                globlist.add(glob_stats.getString(key1));
                                keylist.add(key1);


                            }

                            Iterator iterator = answers_list.keys();
                            while (iterator.hasNext()) {
                                String key = (String) iterator.next();
                                String value = answers_list.getString(key);
                                answerlist.add(value);

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        for (int i = 0; i < answerlist.size(); i++) {

                            try {
                                jsonObject2 = new JSONObject(answerlist.get(i));
                                String answer = jsonObject2.getString("answer");
                                String orders = jsonObject2.getString("orders");
                                // Commas are removed as in onfinish, so "B,D" becomes "BD", before
                                // the answer goes into AnswerFragment.hashmap under the orders
                                // string.
                                answer = answer.replace(",", "");
                                AnswerFragment.hashmap.put(orders, answer);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }

                        Log.e(TAG, "--22-" + total);
                        Intent intent = new Intent(ModelDetailActivity.this, ReportActivity.class);
                        intent.putExtra("size", total);
                        intent.putExtra("url", url);
                        intent.putStringArrayListExtra("answerlist", answerlist);
                        intent.putStringArrayListExtra("globlist", globlist);
                        intent.putStringArrayListExtra("keylist", keylist);
                        intent.putExtra("question", "3");
                        intent.putExtra("score", score);
                        intent.putExtra("fav_type", "3");
                        intent.putExtra("paper_title", paper_title);
                        intent.putExtra("submit_time", submit_time);
                        intent.putExtra("questionList", getQuestion());
                        startActivity(intent);
                        ModelDetailActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });

    }
}
