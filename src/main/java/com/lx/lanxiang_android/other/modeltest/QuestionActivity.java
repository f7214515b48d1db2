/*
 * Runs one question session as pages in a ViewPager: practice, paper, timed mock exam or
 * wrong-question review, chosen by the "question" intent extra. initData reads the extras and
 * calls one loader. The loader's HTTP callback hands the JSON to shuju, which builds one fragment
 * per top-level question plus a final AnswerFragment. shuju also fills static lists and maps that
 * getAnswer and the fragments read, while recording or exercis copy earlier answers from the
 * server into StorgeDao. On exit or submit, getAnswer turns the stored answers into JSON and a
 * save method posts it. Theme, font size and countdown state reach the fragments as local
 * broadcasts, and three Handlers drive the count-up clock and the two mock-exam countdowns.
 */
package com.lx.lanxiang_android.other.modeltest;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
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
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.home.beans.ItemListBeans;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionImgBeans;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionListBeans;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionListItemBeans;
import com.lx.lanxiang_android.athmodules.home.util.Constants;
import com.lx.lanxiang_android.athtools.httptools.HttpFactroy;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.wxtotal.WXShare;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.ColCompel;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Identity;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.QuestionUtils;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.login.beans.GetVerification;
import com.lx.lanxiang_android.other.modeltest.activity.ReportActivity;
import com.lx.lanxiang_android.other.modeltest.adapter.OptionAdapter;
import com.lx.lanxiang_android.other.modeltest.beans.MoBeans;
import com.lx.lanxiang_android.other.modeltest.beans.QuestionBeans;
import com.lx.lanxiang_android.other.modeltest.beans.RecordBeans;
import com.lx.lanxiang_android.other.modeltest.beans.ReportBeans;
import com.lx.lanxiang_android.other.modeltest.beans.StorageBeans;
import com.lx.lanxiang_android.other.modeltest.db.StorgeDao;
import com.lx.lanxiang_android.other.modeltest.fragment.AnswerFragment;
import com.lx.lanxiang_android.other.modeltest.fragment.MeasureFragment;
import com.lx.lanxiang_android.other.modeltest.fragment.MultipleFragment;
import com.lx.lanxiang_android.other.modeltest.fragment.NoSuportFragment;
import com.lx.lanxiang_android.other.modeltest.fragment.OptionFragment;
import com.lx.lanxiang_android.other.modeltest.fragment.UncertaintyFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen hooks come from BaseActivity, and the class is also the click listener for the header
 * buttons. initData, initListener and the click handlers use views and receivers set up in
 * initView, so initView has to run first.
 */
public class QuestionActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "QuestionActivity";
    private DialogUtils dialogUtils;
    /**
     * Static so that code holding no reference to the activity can reach the count-up display;
     * mHandler writes "mm:ss" into it and getAnswer parses it back into the submitted duration.
     */
    public static CheckedTextView question_time;
    public ViewPager viewPager;
    /**
     * Mode code that picks the loader in initData: "1" calls exercise, "3" calls model and sets up
     * the countdowns, "5" calls wrong, and "2", "4", "8" and "9" call exams. It also picks the
     * save method on exit and the id parser in getQuestionId.
     */
    private String question;
    private SPUtils spUtils;
    /**
     * Passed on to every question fragment when present. exams skips the call to recording while
     * it is non-null.
     */
    private String redo;
    private String report;

    private RelativeLayout activity_question;
    private RelativeLayout question_rela;
    private RelativeLayout question_back;
    private ImageView question_more;
    private TextView popu_mode_share;
    /**
     * Fragments in page order. shuju appends one fragment per question_list entry and then the
     * AnswerFragment, so the last index is always the answer-sheet page that onPageSelected treats
     * specially.
     */
    private List<Fragment> list;
    private String fav_type;
    private OptionAdapter adapter;
    private String pid;
    private String sid;
    private String ol_type;
    private String right_del;
    private LinearLayout question_linea;
    private RelativeLayout question_collections;
    private RelativeLayout question_answers;
    private RelativeLayout question_more_rela;
    private RadioButton popu_mode_night;
    private RadioButton popu_mode_day;
    private RadioButton popu_mode_eye;
    private RadioButton popu_mode_small;
    private RadioButton popu_mode_in;
    private RadioButton popu_mode_big;
    private LinearLayout popu_item_chong;

    private RelativeLayout popu_mode_diss;
    private String type;
    private TextView xian1;
    private String subtitle;
    public PopupWindow popupWindows;
    private String paid;
    private String url;
    private TextView question_minutes;
    private TextView question_seconds;
    private RelativeLayout question_countdown;
    private TextView question_title;
    private TextView question_minor;
    private TextView second_title;
    private TextView question_overall;
    private ImageView question_answer;
    private TextView question_answer1;
    private CheckBox question_collection;
    private ImageView question_back_retrn;
    private RelativeLayout question_remaining;
    private TextView question_minute;
    private TextView question_second;
    private TextView question_hours;
    /**
     * Holds the last "olsid" value read from a question's JSON in shuju or getQuestionId.
     * collection sends it with a favorite request, or refuses when the value contains "null".
     */
    private String olsid;
    private String drill_outline_id;
    private String source;
    private View view1;
    private String practice_id;
    private String question_id;

    /**
     * startTime, endTime and enterTime come from intent extras and are compared with
     * TimerUtils.getTime(). The countdowns subtract one from these differences every 1000 ms, so
     * they are treated as seconds.
     */
    public int startTime;
    public int endTime;
    public int enterTime;
    private String outline_type;
    /**
     * Seconds left until startTime. initData sets it, and remainingRunnable and getRemaining each
     * lower it by one per call.
     */
    private int remaining;
    private String col_id;
    private String cols_id;
    private String courseId;

    public LocalBroadcastManager localBroadcastManager;
    /**
     * mockss fills hashmap with the report answers, keyed by orders and with commas removed, e.g.
     * "A,C" becomes "AC". judge fills map with each id's progress value from the server.
     */
    private Map<String, String> hashmap = new HashMap<>();
    private Map<String, String> map = new TreeMap<>();
    private String module_id;

    /**
     * Lets fragments move the pager through local broadcasts. It is registered in initView and
     * unregistered in onDestroy, so it only works between those two calls.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.leyikao.jumptonext")) {
                jumpToNext();
            } else if (intent.getAction().equals("com.leyikao.jumptopage")) {
                // With no "index" extra the pager jumps to page 0.
                int index = intent.getIntExtra("index", 0);
                jumpToPage(index);
            }
        }
    };
    private String outline_id;
    private String begin_time;
    /**
     * Only getData assigns it, so getQuestion and getQuestionList return null until getData has
     * run.
     */
    private ArrayList<QuestionListBeans> questionList;
    /**
     * 0 means no theme was chosen yet, 1 night, 2 day and 3 eye-care. The page-change listener
     * uses it to apply the header colours again and to resend the theme broadcast on every page
     * selection.
     */
    public int themeMode = 0;
    /**
     * Holds the last ViewPager scroll state (idle, dragging or settling) passed to
     * onPageScrollStateChanged, not a page index.
     */
    public static int currentIndex;

    /**
     * Moves to the next page with animation. ViewPager clamps an index past the end to the last
     * page, so calling this on the answer sheet leaves the pager there.
     */
    public void jumpToNext() {
        int index = viewPager.getCurrentItem();
        viewPager.setCurrentItem(index + 1);
    }

    /**
     * Jumps straight to the page with no scroll animation, which is what fragments get when they
     * broadcast an index.
     */
    public void jumpToPage(int index) {
        viewPager.setCurrentItem(index, false);
    }

    @Override
    public int getViewId() {
        return R.layout.activity_question;
    }


    /**
     * Nothing is loaded here; all loading starts from initData through the mode switch.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        activity_question = (RelativeLayout) findViewById(R.id.activity_question);
        viewPager = (ViewPager) findViewById(R.id.question_viewpage);
        question_time = (CheckedTextView) findViewById(R.id.question_time);
        question_answer = (ImageView) findViewById(R.id.question_answer);
        question_answer1 = findViewById(R.id.question_answer1);
        question_answers = (RelativeLayout) findViewById(R.id.question_answers);
        question_collection = (CheckBox) findViewById(R.id.question_collection);
        question_collections = (RelativeLayout) findViewById(R.id.question_collections);
        question_countdown = (RelativeLayout) findViewById(R.id.question_countdown);
        question_minutes = findViewById(R.id.question_minutes);
        question_seconds = findViewById(R.id.question_seconds);
        question_title = (TextView) findViewById(R.id.question_title);
        question_minor = (TextView) findViewById(R.id.question_minor);
        question_overall = (TextView) findViewById(R.id.question_overall);
        second_title = (TextView) findViewById(R.id.second_title);
        question_rela = (RelativeLayout) findViewById(R.id.question_rela);
        question_linea = (LinearLayout) findViewById(R.id.question_linea);
        question_more = (ImageView) findViewById(R.id.question_more);
        question_back = (RelativeLayout) findViewById(R.id.question_back);
        question_back_retrn = findViewById(R.id.question_back_retrn);
        question_more_rela = (RelativeLayout) findViewById(R.id.question_more_rela);
        question_remaining = findViewById(R.id.question_remaining);
        //加载popupwindow布局
        view1 = LayoutInflater.from(this).inflate(R.layout.popu_mode, null);
        popu_mode_night = (RadioButton) view1.findViewById(R.id.popu_mode_night);
        popu_mode_day = (RadioButton) view1.findViewById(R.id.popu_mode_day);
        popu_mode_share = (TextView) view1.findViewById(R.id.popu_mode_share);
        popu_item_chong = (LinearLayout) view1.findViewById(R.id.popu_item_chong);
        popu_mode_eye = (RadioButton) view1.findViewById(R.id.popu_mode_eye);
        popu_mode_small = (RadioButton) view1.findViewById(R.id.popu_mode_small);
        popu_mode_in = (RadioButton) view1.findViewById(R.id.popu_mode_in);
        popu_mode_big = (RadioButton) view1.findViewById(R.id.popu_mode_big);
        xian1 = view1.findViewById(R.id.xian1);
        popu_mode_diss = (RelativeLayout) view1.findViewById(R.id.popu_mode_diss);
        question_second = findViewById(R.id.question_second);
        question_minute = findViewById(R.id.question_minute);
        question_hours = findViewById(R.id.question_hours);
        // The receiver is registered before initData runs, so broadcasts fragments send while the
        // first page loads are already handled.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.leyikao.jumptonext");
        mIntentFilter.addAction("com.leyikao.jumptopage");
        localBroadcastManager.registerReceiver(mMessageReceiver, mIntentFilter);
    }

    /**
     * Main-thread handler for the exam-end countdown. onDestroy removes its callbacks only when
     * question is "3", the only mode that posts them.
     */
    public Handler countdownHandler = new Handler();
    /**
     * Counts down to endTime. Example: endTime minus now minus 1 is 125, formatLongToTimeStr gives
     * "0：2：5", field 1 becomes "02" in question_minutes and field 2 becomes "05" in
     * question_seconds. The hour field 0 is never displayed.
     */
    public Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            //与当前时间间隔
            long l = endTime - Integer.parseInt(TimerUtils.getTime()) - 1;
            // formatLongToTimeStr always returns three fields, so indexes 1 and 2 are minutes and
            // seconds. Index 0, the hour, is skipped by the loop's checks.
            String[] times = formatLongToTimeStr(l).split("：");
            for (int i = 0; i < times.length; i++) {
                if (i == 1) {
                    // Single digits get a leading zero (5 becomes "05"). Values of 100 or more
                    // keep all their digits.
                    if (Integer.parseInt(times[1]) < 10) {
                        question_minutes.setText("0" + times[1]);
                    } else {
                        question_minutes.setText(times[1]);
                    }

                }

                if (i == 2) {
                    if (Integer.parseInt(times[2]) < 10) {
                        question_seconds.setText("0" + times[2]);
                    } else {
                        question_seconds.setText(times[2]);
                    }

                }

            }
            // The runnable posts itself again only while time remains. When l is 0 or less it
            // stops, and no further tick happens unless something posts it again.
            if (l > 0) {
                countdownHandler.postDelayed(this, 1000);
            }
            String trim = question_minutes.getText().toString().trim();
            String trim1 = question_seconds.getText().toString().trim();
            String trim2 = question_hours.getText().toString().trim();
            // When minutes and seconds both read "00" with less than an hour left, the paper is
            // submitted once on a worker thread through mockss. The hour field is read but not part of the test.
            if (trim.equals("00") && trim1.equals("00") && l < 60 * 60) {
                // mockss signs the request, builds the answer JSON through getAnswer (which
                // queries StorgeDao) and starts the save call. Doing this on a new thread keeps
                // that work off the UI thread that runs this runnable.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mockss();
                    }
                }).start();
            }
        }
    };


    /**
     * Counts down to the exam start. remainingRunnable lowers remaining once per second, shows
     * minutes and seconds in question_minute and question_second, and at "00" and "00" swaps in
     * the exam-end countdown.
     */
    public Handler remainingHandler = new Handler();
    public Runnable remainingRunnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            --remaining;
            // Example: remaining goes from 3 to 2, so the text is "0：0：2" and the display shows
            // "00" and "02".
            String[] times = formatLongToTimeStr(Long.valueOf(remaining)).split("：");
            for (int i = 0; i < times.length; i++) {
                if (i == 1) {
                    if (Integer.parseInt(times[1]) < 10) {
                        question_minute.setText("0" + times[1]);
                    } else {
                        question_minute.setText(times[1]);
                    }

                }

                if (i == 2) {
                    if (Integer.parseInt(times[2]) < 10) {
                        question_second.setText("0" + times[2]);
                    } else {
                        question_second.setText(times[2]);
                    }

                }

            }
            // Stops posting once remaining reaches 0. At that tick both fields read "00", so the
            // handover below runs exactly once on the normal path.
            if (remaining > 0) {
                remainingHandler.postDelayed(this, 1000);
            }
            String trim = question_minute.getText().toString().trim();
            String trim1 = question_second.getText().toString().trim();
            // Handover at start time: the end countdown view replaces the start countdown,
            // "com.leyikao.remainings" tells fragments the exam has begun, the answer-sheet button
            // appears and countdownRunnable starts its one-second loop.
            if (trim.equals("00") && trim1.equals("00") && remaining < 60 * 60) {
                question_countdown.setVisibility(View.VISIBLE);
                question_remaining.setVisibility(View.GONE);
                Intent intent = new Intent("com.leyikao.remainings");
                localBroadcastManager.sendBroadcast(intent);
                question_answer.setVisibility(View.VISIBLE);
                countdownHandler.postDelayed(countdownRunnable, 1000);
            }
        }
    };

    /**
     * Sets up the session. It clears shared state, reads the intent, starts the mode's loader,
     * applies the saved theme and size, attaches both page listeners and starts judge. The loaders
     * answer asynchronously, so the pages appear later, in shuju.
     */
    @Override
    public void initData() {
        // Public static handle to the running activity, set before any loading starts.
        question_instance = this;
        StorgeDao storgeDao = new StorgeDao(this);
        // The local answer store and the static collections outlive this activity, so they are
        // emptied first. Otherwise a previous session's answers and question orders would mix into
        // shuju's lists and into what getAnswer submits. recording and exercis then refill the
        // store from the server.
        storgeDao.remove();
        keylist.clear();
        unlist.clear();
        idMap.clear();
        nolist.clear();
        orlist.clear();
        answerList.clear();
        answerMap.clear();
        xlist.clear();
        uncerMap.clear();
        idList.clear();

        spUtils = new SPUtils(this);
        // The loading dialog stays up until shuju ends, or until model finds question_list is not
        // a JSON object.
        dialogUtils = new DialogUtils(this, R.style.CustomDialog);
        dialogUtils.show();
        list = new ArrayList<>();
        Intent intent = getIntent();
        question = intent.getStringExtra("question");
        url = intent.getStringExtra("url");
        type = intent.getStringExtra("type");
        paid = intent.getStringExtra("id");
        // Kept in the public nowTime field; 0 when the extra is absent.
        nowTime = intent.getIntExtra("now", 0);
        fav_type = intent.getStringExtra("fav_type");
        startTime = intent.getIntExtra("startime", 0);
        endTime = intent.getIntExtra("end_time", 0);
        enterTime = intent.getIntExtra("entertime", 0);
        // One snapshot of the current time. The mode-"3" branches and remaining are computed from
        // it, while the page listener reads TimerUtils.getTime() again on each event.
        serverTime = Integer.parseInt(TimerUtils.getTime());
        subtitle = intent.getStringExtra("subtitle");
        pid = intent.getStringExtra("pid");
        sid = intent.getStringExtra("sid");
        ol_type = intent.getStringExtra("ol_type");
        right_del = intent.getStringExtra("right_del");
        redo = intent.getStringExtra("redo");
        report = intent.getStringExtra("report");
        col_id = intent.getStringExtra("col_id");
        cols_id = intent.getStringExtra("cols_id");
        courseId = intent.getStringExtra("courseId");
        module_id = intent.getStringExtra("module_id");
        source = intent.getStringExtra("source");
        drill_outline_id = intent.getStringExtra("outline_id");

        new StringBuilder().append("url--").append(url);

        // Example: startTime 1000 and serverTime 940 give remaining 60, a one-minute wait before
        // the exam opens.
        remaining = startTime - serverTime;
        // A missing "question" extra makes this String switch throw NullPointerException, so
        // callers must always supply it. An unlisted value starts no loader, and no pages are
        // built.
        switch (question) {
            case "1":
                exercise();
                break;
            // Mock exam: the count-up clock is hidden and the countdown area is shown. The three
            // branches test three cases: before enterTime the answer-sheet button is hidden; once
            // both enterTime and startTime have passed the end countdown starts; while startTime
            // is still ahead the start countdown runs.
            case "3":
                question_time.setVisibility(View.GONE);
                question_countdown.setVisibility(View.VISIBLE);
                if (serverTime < enterTime) {
                    question_answer.setVisibility(View.GONE);
                } else if (serverTime > enterTime && serverTime > startTime) {
                    question_answer.setVisibility(View.VISIBLE);
                    countdownHandler.postDelayed(countdownRunnable, 1000);
                } else if (startTime > serverTime) {
                    // Tells already registered fragments that the exam has not started yet.
                    Intent intent1 = new Intent("com.leyikao.remaining");
                    localBroadcastManager.sendBroadcast(intent1);
                    question_remaining.setVisibility(View.VISIBLE);
                    remainingHandler.postDelayed(remainingRunnable, 1000);
                    // Fills the end countdown with the full exam length while waiting. Example:
                    // endTime minus startTime is 1800, so "0：30：0" shows "30" and "00".
                    String[] times = formatLongToTimeStr((long) (endTime - startTime)).split("：");
                    for (int i = 0; i < times.length; i++) {
                        if (i == 1) {
                            if (Integer.parseInt(times[1]) < 10) {
                                question_minutes.setText("0" + times[1]);
                            } else {
                                question_minutes.setText(times[1]);
                            }

                        }

                        if (i == 2) {
                            if (Integer.parseInt(times[2]) < 10) {
                                question_seconds.setText("0" + times[2]);
                            } else {
                                question_seconds.setText(times[2]);
                            }

                        }

                    }

                }
                // All three mock-exam branches load the paper the same way; only the countdown
                // setup above differs.
                model();
                break;

            // Modes "2", "4", "8" and "9" share one loader; they differ later in title handling,
            // the id parser and the save method.
            case "2":
                exams();
                break;

            case "4":
                exams();
                break;
            case "5":
                wrong();
                break;
            case "8":
                exams();
                break;

            case "9":
                exams();
                break;
        }
        //判断是否收藏
        Jdcollection();
        //界面初始化

        int getmode = spUtils.getmode();
        // Saved display settings: mode 1 night, 2 day, 3 eye-care; size 1 small, 2 medium, 3
        // large. Any other stored value checks no radio button, so no broadcast below fires and
        // themeMode stays 0.
        int size = spUtils.getSize();
        if (getmode == 1) {
            // 夜间模式
            popu_mode_night.setChecked(true);
        } else if (getmode == 2) {
            // 日间模式
            popu_mode_day.setChecked(true);
        } else if (getmode == 3) {
            // 护眼模式
            popu_mode_eye.setChecked(true);
        }

        if (size == 1) {
            // 小字号
            popu_mode_small.setChecked(true);
        } else if (size == 2) {
            // 适中
            popu_mode_in.setChecked(true);
        } else if (size == 3) {
            // 大字号
            popu_mode_big.setChecked(true);
        }
        // These broadcasts reach only receivers registered right now. The question fragments are
        // created later in shuju, so onPageSelected sends the size and theme again on every page
        // change.
        if (popu_mode_small.isChecked()) {
            Intent intent1 = new Intent("com.leyikao.small");
            localBroadcastManager.sendBroadcast(intent1);
        }
        if (popu_mode_in.isChecked()) {
            Intent intent1 = new Intent("com.leyikao.in");
            localBroadcastManager.sendBroadcast(intent1);
        }
        if (popu_mode_big.isChecked()) {
            Intent intent1 = new Intent("com.leyikao.big");
            localBroadcastManager.sendBroadcast(intent1);
        }

        // Night mode recolours the header views here, because they belong to the activity and
        // receive no broadcast.
        if (popu_mode_night.isChecked()) {
            themeMode = 1;
            Intent intent1 = new Intent("com.leyikao.night");
            localBroadcastManager.sendBroadcast(intent1);
            activity_question.setBackgroundColor(getResources().getColor(R.color.them_back));
            question_title.setTextColor(getResources().getColor(R.color.them_zi));
            question_overall.setTextColor(getResources().getColor(R.color.them_zi));
            question_minor.setTextColor(getResources().getColor(R.color.them_zi));
            viewPager.setBackgroundColor(getResources().getColor(R.color.them_back));
            question_answer.setImageResource(R.mipmap.datika_icon_white);
            question_more.setImageResource(R.mipmap.more_icon);
            Drawable drawable = getResources().getDrawable(R.drawable.question_collections);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            question_collection.setCompoundDrawables(drawable, null, null, null);
            question_back_retrn.setImageResource(R.mipmap.back_white);

        }
        // Day mode only broadcasts; the header keeps the colours from the layout.
        if (popu_mode_day.isChecked()) {
            themeMode = 2;
            Intent intent1 = new Intent("com.leyikao.day");
            localBroadcastManager.sendBroadcast(intent1);
        }
        // Eye-care mode changes the background, the answer-sheet icon, the favorite icon bounds
        // and the more icon. setBounds is needed because setCompoundDrawables draws nothing for a
        // drawable without bounds.
        if (popu_mode_eye.isChecked()) {
            themeMode = 3;
            activity_question.setBackgroundColor(getResources().getColor(R.color.eye));
            question_answer.setImageResource(R.mipmap.datika);
            Drawable drawable = getResources().getDrawable(R.drawable.question_collection);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            question_collection.setCompoundDrawables(drawable, null, null, null);
            question_more.setImageResource(R.mipmap.gengduo_icon);
            Intent intent1 = new Intent("com.leyikao.eye");
            localBroadcastManager.sendBroadcast(intent1);
        }

        // This listener is set with setOnPageChangeListener and a second one is added at the end
        // of initData; ViewPager calls both on every page event. This one handles theme, header
        // visibility, size and start-time broadcasts.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Applies the stored theme again on each page change, so fragments created after
                // the first broadcasts still get the current theme.
                if (themeMode == 1) {
                    activity_question.setBackgroundColor(getResources().getColor(R.color.them_back));
                    question_title.setTextColor(getResources().getColor(R.color.them_zi));
                    question_overall.setTextColor(getResources().getColor(R.color.them_zi));
                    question_minor.setTextColor(getResources().getColor(R.color.them_zi));
                    question_answer.setImageResource(R.mipmap.datika_icon_white);
                    Drawable drawable = getResources().getDrawable(R.drawable.question_collections);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    question_collection.setCompoundDrawables(drawable, null, null, null);
                    question_more.setImageResource(R.mipmap.more_icon);
                    question_back_retrn.setImageResource(R.mipmap.back_white);
                    Intent intent1 = new Intent("com.leyikao.night");
                    localBroadcastManager.sendBroadcast(intent1);
                } else if (themeMode == 2) {
                    Intent intent1 = new Intent("com.leyikao.day");
                    localBroadcastManager.sendBroadcast(intent1);
                } else if (themeMode == 3) {
                    activity_question.setBackgroundColor(getResources().getColor(R.color.eye));
                    question_answer.setImageResource(R.mipmap.datika);
                    Drawable drawable = getResources().getDrawable(R.drawable.question_collection);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    question_collection.setCompoundDrawables(drawable, null, null, null);
                    question_more.setImageResource(R.mipmap.gengduo_icon);
                    Intent intent1 = new Intent("com.leyikao.eye");
                    localBroadcastManager.sendBroadcast(intent1);
                }
                new StringBuilder().append("---").append(themeMode);

                // The last page is the AnswerFragment. It gets a white background, most header
                // controls are hidden, and question_linea and question_answer1 are shown in their
                // place. This runs after the theme block, so the white background wins over the
                // theme colour.
                if (position == (getFragmentList(QuestionActivity.this).size() - 1)) {
                    activity_question.setBackgroundColor(Color.WHITE);
                    question_collection.setVisibility(View.GONE);
                    question_time.setVisibility(View.GONE);
                    question_countdown.setVisibility(View.GONE);
                    question_title.setVisibility(View.GONE);
                    question_minor.setVisibility(View.GONE);
                    question_overall.setVisibility(View.GONE);
                    question_linea.setVisibility(View.VISIBLE);
                    question_more.setVisibility(View.GONE);
                    question_answer.setVisibility(View.GONE);
                    question_answer1.setVisibility(View.VISIBLE);
                    second_title.setVisibility(View.GONE);
                } else {
                    // Back on a question page the header is restored. Mode "3" shows the countdown
                    // area instead of the count-up clock.
                    if (getQuestionType(QuestionActivity.this).equals("3")) {
                        question_time.setVisibility(View.GONE);
                        question_countdown.setVisibility(View.VISIBLE);
                    } else {
                        question_time.setVisibility(View.VISIBLE);
                        question_countdown.setVisibility(View.GONE);
                    }

                    question_collection.setVisibility(View.VISIBLE);
                    question_title.setVisibility(View.VISIBLE);
                    question_minor.setVisibility(View.VISIBLE);
                    question_overall.setVisibility(View.VISIBLE);
                    question_linea.setVisibility(View.GONE);
                    question_more.setVisibility(View.VISIBLE);
                    question_answer.setVisibility(View.VISIBLE);
                    question_answer1.setVisibility(View.GONE);
                }

                int size = spUtils.getSize();
                if (size == 1) {
                    Intent intent1 = new Intent("com.leyikao.small");
                    localBroadcastManager.sendBroadcast(intent1);
                } else if (size == 2) {
                    Intent intent1 = new Intent("com.leyikao.in");
                    localBroadcastManager.sendBroadcast(intent1);
                } else if (size == 3) {
                    Intent intent1 = new Intent("com.leyikao.big");
                    localBroadcastManager.sendBroadcast(intent1);
                }
                // This local serverTime hides the field. Each selection reads the clock again and
                // tells fragments whether the exam start has passed ("remainings") or not
                // ("remaining").
                int serverTime = Integer.parseInt(TimerUtils.getTime());
                if (startTime > serverTime) {
                    Intent intent1 = new Intent("com.leyikao.remaining");
                    localBroadcastManager.sendBroadcast(intent1);
                } else {
                    Intent intent1 = new Intent("com.leyikao.remainings");
                    localBroadcastManager.sendBroadcast(intent1);
                }
            }

            /**
             * 这个方法会在屏幕滚动过程中不断被调用。
             * @param position  当前页面，及你点击滑动的页面
             * @param positionOffset  当前页面偏移的百分比
             * @param positionOffsetPixels 当前页面偏移的像素位置
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires many times during a drag. Only scrolls from page 0 resend
                // the start-time state, so the first page gets it before it settles.
                int serverTime = Integer.parseInt(TimerUtils.getTime());

                if (position == 0) {
                    if (startTime > serverTime) {
                        Intent intent1 = new Intent("com.leyikao.remaining");
                        localBroadcastManager.sendBroadcast(intent1);
                    } else {
                        Intent intent1 = new Intent("com.leyikao.remainings");
                        localBroadcastManager.sendBroadcast(intent1);
                    }
                }

            }


            @Override
            public void onPageScrollStateChanged(int state) {
                currentIndex = state;
            }
        });

        // Resets the four option values kept through SPUtils to "0" before any question page
        // shows.
        spUtils.setOptionA("0");
        spUtils.setOptionB("0");
        spUtils.setOptionC("0");
        spUtils.setOptionD("0");
        viewPager.setCurrentItem(0, false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int arg0) {

            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            // Second listener. For question pages it sets the "NN/" counter and the current
            // question id; on every page, the answer sheet included, it refreshes the favorite
            // state. Example: position 4 shows "05/", position 11 shows "12/".
            public void onPageSelected(int arg0) {
                if (arg0 < getFragmentList(QuestionActivity.this).size() - 1) {
                    if (arg0 + 1 > 9) {
                        question_minor.setText((arg0 + 1) + "/");
                    } else {
                        question_minor.setText("0" + (arg0 + 1) + "/");
                    }
                    try {
                        // getQuestionId reads questionJsonList by page index. That list has one
                        // entry per question page in the same order, so the guard against the last
                        // page keeps the index in range.
                        getQuestionId(arg0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Runs after getQuestionId, so the favorite lookup compares against the id of the
                // page just selected.
                pdCollection();
            }
        });
        judge();
    }


    /**
     * Dims the whole window while the settings popup is open. A value of 1f restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Registered on each settings popup so the dimming is undone however the popup closes, by an
     * item click or a touch outside.
     */
    public class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Initial click targets. Later, pdCollection and getFavidsBySourceids replace the listener on
     * question_collection, and Jdcollection replaces the one on question_collections. A view keeps
     * only the last listener set, so after those callbacks clicks no longer reach onClick.
     */
    @Override
    public void initListener() {
        question_time.setOnClickListener(this);
        question_answers.setOnClickListener(this);
        question_collection.setOnClickListener(this);
        question_back.setOnClickListener(this);
        question_more_rela.setOnClickListener(this);
        question_collections.setOnClickListener(this);

    }


    /**
     * Returns null for null and the BitmapDrawable's own bitmap otherwise. Any other Drawable type
     * fails the cast with ClassCastException.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap;
    }

    // 递归删除文件或目录
    private void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        } else if (file.exists()) {
            file.delete();
        }
    }

    public int nowTime;

    /**
     * Returns hours, minutes and seconds joined by the full-width colon "：". Callers split on that
     * same character, so both sides must change together. For example, 125 seconds gives "0：2：5".
     * Callers pad fields 1 and 2 to two digits themselves. They show only those two fields (the
     * countdowns have no hour field), so every whole minute stays in the minute field and the hour
     * stays 0: a 120-minute exam gives "0：120：0".
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = l.intValue();
        if (second > 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        // Hours are never computed and stay 0, as the callers' split expects.
        return hour + "：" + minute + "：" + second;

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Set once in initData from TimerUtils.getTime().
     */
    public int serverTime;

    public static QuestionActivity question_instance;

    /**
     * The receiver is unregistered first so no jump broadcast reaches a dying activity. The
     * countdown callbacks are removed only in mode "3", the only mode that posts them. Clearing
     * mHandler ends the count-up chain, which would otherwise keep posting every second.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
        if (question.equals("3")) {
            countdownHandler.removeCallbacks(countdownRunnable);
            remainingHandler.removeCallbacks(remainingRunnable);
        }
        mHandler.removeMessages(1);
        mHandler.removeCallbacksAndMessages(null);
    }

    public ArrayList<QuestionListBeans> getQuestion() {
        return questionList;
    }

    /**
     * Sub-question keys (item_list keys of grouped questions) from shuju's second pass. getAnswer
     * leaves stored answers with these orders out of the top-level entries, since they belong
     * inside a parent. mock uses the list to tell sub-answers from plain ones.
     */
    public static ArrayList<String> keylist = new ArrayList<>();

    /**
     * Orders of grouped questions, whose item_list is a JSON object. mock searches it for a stored
     * answer's parent order.
     */
    public static ArrayList<String> unlist = new ArrayList<>();
    /**
     * Sub-question orders mapped to the pid read from each item. getAnswer sends that pid as
     * question_id for the child and for its parent entry.
     */
    public static Map<String, String> idMap = new HashMap<>();

    /**
     * Every question_list key, plus the orders of each plain question, so one question can appear
     * twice. getAnswer walks it to choose between grouped and plain handling; mockss adds report
     * keys to it.
     */
    public static ArrayList<String> xlist = new ArrayList<>();
    /**
     * nolist maps orders to question type; orlist lists orders for plain questions and every
     * sub-question. orlist goes to the AnswerFragment under "orlist".
     */
    public static ArrayList<String> orlist = new ArrayList<>();
    public static Map<String, String> nolist = new HashMap<>();
    /**
     * Correct answers from the question JSON: the list in parse order and the map keyed by orders.
     */
    public static ArrayList<String> answerList = new ArrayList<>();
    public static Map<String, String> answerMap = new HashMap<>();
    /**
     * Ids of top-level questions in page order. pdCollection joins them with commas for one
     * favorite lookup covering the whole session.
     */
    public static ArrayList<String> idList = new ArrayList<>();
    /**
     * Grouped question orders mapped to the keys of its sub-items. As a TreeMap its keys sort as
     * strings, so "10" comes before "9".
     */
    public static Map<String, List<String>> uncerMap = new TreeMap<>();
    /**
     * Raw JSON for each top-level question, in the order of question_list's keys. Each entry
     * yields exactly one page, so list index and page index match, which getQuestionId relies on.
     */
    public final ArrayList<String> questionJsonList = new ArrayList<>();

    /**
     * Builds the single-choice page. Text comes from the title and from each non-empty
     * item_a..item_f list, and images come from element 0 of the matching list in beans. The
     * bundle also carries the answer, analysis, ids and mode.
     */
    private void option(QuestionListBeans bean, QuestionImgBeans beans, String value) {
        //解析列表数据
        OptionFragment optionFragment = new OptionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("index", "1");
        // Title and option keys are only put when the bean's list has entries, so a fragment must
        // accept missing "title" or "itemX" keys.
        if (bean.getTitle().size() != 0) {
            bundle.putString("title", bean.getTitle().get(0).getContent());
            bundle.putString("titleimg", beans.getTitle().get(0).getSrc());
        }
        if (bean.getItem_a().size() != 0) {
            // A选项
            List<String> optionalist = new ArrayList<>();
            try {
                // Each option parses value again and flattens every element through
                // QuestionUtils.getOptionInfo. If parsing fails the option's text is "", while its
                // image src and bean are still put.
                JSONObject json_value = new JSONObject(value);
                JSONArray a = json_value.getJSONArray("item_a");
                for (int j = 0; j < a.length(); j++) {
                    JSONObject object = (JSONObject) a.get(j);
                    optionalist.addAll(QuestionUtils.getInstence().getOptionInfo(object));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Pieces are joined with no separator, e.g. ["x²", "+1"] becomes "x²+1".
            String optionaString = "";
            for (int i = 0; i < optionalist.size(); i++) {
                optionaString += optionalist.get(i);
            }
            bundle.putString("itema", optionaString);
            bundle.putString("itemaimg", beans.getItem_a().get(0).getSrc());
            bundle.putSerializable("imgaBean", beans.getItem_a().get(0));
        }
        if (bean.getItem_b().size() != 0) {
            //B选项
            List<String> optionblist = new ArrayList<>();
            try {
                JSONObject json_value = new JSONObject(value);
                JSONArray b = json_value.getJSONArray("item_b");
                for (int j = 0; j < b.length(); j++) {
                    JSONObject object = (JSONObject) b.get(j);

                    optionblist.addAll(QuestionUtils.getInstence().getOptionInfo(object));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String optionbString = "";
            for (int i = 0; i < optionblist.size(); i++) {
                optionbString += optionblist.get(i);
            }
            bundle.putString("itemb", optionbString);
            bundle.putString("itembimg", beans.getItem_b().get(0).getSrc());
            bundle.putSerializable("imgbBean", beans.getItem_b().get(0));
        }
        if (bean.getItem_c().size() != 0) {
            //C选项
            List<String> optioncList = new ArrayList<>();
            try {
                JSONObject json_value = new JSONObject(value);
                JSONArray c = json_value.getJSONArray("item_c");
                for (int j = 0; j < c.length(); j++) {
                    JSONObject object = (JSONObject) c.get(j);
                    optioncList.addAll(QuestionUtils.getInstence().getOptionInfo(object));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String optioncString = "";
            for (int i = 0; i < optioncList.size(); i++) {
                optioncString += optioncList.get(i);
            }
            bundle.putString("itemc", optioncString);
            bundle.putString("itemcimg", beans.getItem_c().get(0).getSrc());
            bundle.putSerializable("imgcBean", beans.getItem_c().get(0));

        }
        if (bean.getItem_d().size() != 0) {
            //D选项
            List<String> optiondList = new ArrayList<>();
            try {
                JSONObject json_value = new JSONObject(value);
                JSONArray d = json_value.getJSONArray("item_d");
                for (int j = 0; j < d.length(); j++) {
                    JSONObject object = (JSONObject) d.get(j);
                    optiondList.addAll(QuestionUtils.getInstence().getOptionInfo(object));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String optiondString = "";
            for (int i = 0; i < optiondList.size(); i++) {
                optiondString += optiondList.get(i);
            }
            bundle.putString("itemd", optiondString);
            bundle.putString("itemdimg", beans.getItem_d().get(0).getSrc());
            bundle.putSerializable("imgdBean", beans.getItem_d().get(0));

        }
        if (bean.getItem_e().size() != 0) {
            //E选项
            List<String> optioneList = new ArrayList<>();
            try {
                JSONObject json_value = new JSONObject(value);
                JSONArray e = json_value.getJSONArray("item_e");
                for (int j = 0; j < e.length(); j++) {
                    JSONObject object = (JSONObject) e.get(j);
                    optioneList.addAll(QuestionUtils.getInstence().getOptionInfo(object));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String optioneString = "";
            for (int i = 0; i < optioneList.size(); i++) {
                optioneString += optioneList.get(i);
            }
            bundle.putString("iteme", optioneString);
            bundle.putString("itemeimg", beans.getItem_e().get(0).getSrc());
            bundle.putSerializable("imgeBean", beans.getItem_e().get(0));
        }
        if (bean.getItem_f().size() != 0) {
            // F选项
            List<String> optionfList = new ArrayList<>();
            try {
                JSONObject json_value = new JSONObject(value);
                JSONArray f = json_value.getJSONArray("item_f");
                for (int j = 0; j < f.length(); j++) {
                    JSONObject object = (JSONObject) f.get(j);

                    optionfList.addAll(QuestionUtils.getInstence().getOptionInfo(object));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String optionfString = "";
            for (int i = 0; i < optionfList.size(); i++) {
                optionfString += optionfList.get(i);
            }
            bundle.putString("itemf", optionfString);
            bundle.putString("itemfimg", beans.getItem_f().get(0).getSrc());
            bundle.putSerializable("imgfBean", beans.getItem_f().get(0));
        }
        // The orders number is passed as a string.
        bundle.putString("orders", String.valueOf(bean.getOrders()));
        bundle.putString("answer", bean.getAnswer());
        if (bean.getAnalysis().size() != 0) {
            bundle.putString("analysis", bean.getAnalysis().get(0).getContent());
        }
        bundle.putString("rich_analysis", bean.getRich_analysis());
        bundle.putString("rich_analysis_file", bean.getRich_analysis_file());
        if (redo != null) {
            bundle.putString("redo", redo);
        }
        bundle.putString("type", bean.getType());
        bundle.putString("id", bean.getId());
        bundle.putString("paper_id", paid);
        bundle.putString("practice_id", practice_id);
        // Wrong-question mode hands the fragment question "1", so the fragment sees the same mode
        // value as in practice mode.
        if (question.equals("5")) {
            bundle.putString("question", "1");
        } else {
            bundle.putString("question", question);
        }
        // Every question's raw JSON goes into each fragment's bundle, not just the current one.
        bundle.putStringArrayList("value", questionJsonList);
        optionFragment.setParams(bundle);
        list.add(optionFragment);

    }

    /**
     * Builds the multiple-choice page for types "2" and "13" with the same keys as option, but
     * "index" is put after the options, and the fragment is a MultipleFragment.
     */
    private void multiple(QuestionListBeans bean, QuestionImgBeans beans, String value) {
        MultipleFragment multipleFragment = new MultipleFragment();
        int size = bean.getItem_a().size();
        Bundle bundle1 = new Bundle();
        if (bean.getTitle().size() != 0) {

            bundle1.putString("title", bean.getTitle().get(0).getContent());
            bundle1.putString("titleimg", beans.getTitle().get(0).getSrc());
        }
        bundle1.putString("orders", String.valueOf(bean.getOrders()));
        bundle1.putString("answer", bean.getAnswer());
        if (bean.getAnalysis().size() != 0) {
            bundle1.putString("analysis", bean.getAnalysis().get(0).getContent());
        }
        bundle1.putString("rich_analysis", bean.getRich_analysis());
        bundle1.putString("rich_analysis_file", bean.getRich_analysis_file());
        // A选项
        if (bean.getItem_a().size() != 0) {
            List<String> optionalist = new ArrayList<>();
            try {
                JSONObject json_value = new JSONObject(value);
                JSONArray a = json_value.getJSONArray("item_a");
                for (int j = 0; j < a.length(); j++) {
                    JSONObject object = (JSONObject) a.get(j);
                    optionalist.addAll(QuestionUtils.getInstence().getOptionInfo(object));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String optionaString = "";
            for (int i = 0; i < optionalist.size(); i++) {
                optionaString += optionalist.get(i);
            }
            bundle1.putString("itema", optionaString);
            bundle1.putString("itemaimg", beans.getItem_a().get(0).getSrc());
            bundle1.putSerializable("imgaBean", beans.getItem_a().get(0));
        }
        //B选项
        if (bean.getItem_b().size() != 0) {
            List<String> optionblist = new ArrayList<>();
            try {
                JSONObject json_value = new JSONObject(value);
                JSONArray b = json_value.getJSONArray("item_b");
                for (int j = 0; j < b.length(); j++) {
                    JSONObject object = (JSONObject) b.get(j);
                    optionblist.addAll(QuestionUtils.getInstence().getOptionInfo(object));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String optionbString = "";
            for (int i = 0; i < optionblist.size(); i++) {
                optionbString += optionblist.get(i);
            }


            bundle1.putString("itemb", optionbString);
            bundle1.putString("itembimg", beans.getItem_b().get(0).getSrc());
            bundle1.putSerializable("imgbBean", beans.getItem_b().get(0));

        }
        //C选项
        if (bean.getItem_c().size() != 0) {
            //C选项
            List<String> optioncList = new ArrayList<>();
            try {
                JSONObject json_value = new JSONObject(value);
                JSONArray c = json_value.getJSONArray("item_c");
                for (int j = 0; j < c.length(); j++) {
                    JSONObject object = (JSONObject) c.get(j);
                    optioncList.addAll(QuestionUtils.getInstence().getOptionInfo(object));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String optioncString = "";
            for (int i = 0; i < optioncList.size(); i++) {
                optioncString += optioncList.get(i);
            }
            bundle1.putString("itemc", optioncString);
            bundle1.putString("itemcimg", beans.getItem_c().get(0).getSrc());
            bundle1.putSerializable("imgcBean", beans.getItem_c().get(0));
        }
        //D选项 
        if (bean.getItem_d().size() != 0) {
            //D选项
            List<String> optiondList = new ArrayList<>();
            try {
                JSONObject json_value = new JSONObject(value);
                JSONArray d = json_value.getJSONArray("item_d");
                for (int j = 0; j < d.length(); j++) {
                    JSONObject object = (JSONObject) d.get(j);
                    optiondList.addAll(QuestionUtils.getInstence().getOptionInfo(object));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String optiondString = "";
            for (int i = 0; i < optiondList.size(); i++) {
                optiondString += optiondList.get(i);
            }
            bundle1.putString("itemd", optiondString);
            bundle1.putString("itemdimg", beans.getItem_d().get(0).getSrc());
            bundle1.putSerializable("imgdBean", beans.getItem_d().get(0));
        }
        //E选项
        if (bean.getItem_e().size() != 0) {
            //E选项
            List<String> optioneList = new ArrayList<>();
            try {
                JSONObject json_value = new JSONObject(value);
                JSONArray e = json_value.getJSONArray("item_e");
                for (int j = 0; j < e.length(); j++) {
                    JSONObject object = (JSONObject) e.get(j);
                    optioneList.addAll(QuestionUtils.getInstence().getOptionInfo(object));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String optioneString = "";
            for (int i = 0; i < optioneList.size(); i++) {
                optioneString += optioneList.get(i);
            }
            bundle1.putString("iteme", optioneString);
            bundle1.putString("itemeimg", beans.getItem_e().get(0).getSrc());
            bundle1.putSerializable("imgeBean", beans.getItem_e().get(0));
        }
        //F选项
        if (bean.getItem_f().size() != 0) {
            List<String> optionfList = new ArrayList<>();
            try {
                JSONObject json_value = new JSONObject(value);
                JSONArray f = json_value.getJSONArray("item_f");
                for (int j = 0; j < f.length(); j++) {
                    JSONObject object = (JSONObject) f.get(j);
                    optionfList.addAll(QuestionUtils.getInstence().getOptionInfo(object));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String optionfString = "";
            for (int i = 0; i < optionfList.size(); i++) {
                optionfString += optionfList.get(i);
            }
            bundle1.putString("itemf", optionfString);
            bundle1.putString("itemfimg", beans.getItem_f().get(0).getSrc());
            bundle1.putSerializable("imgfBean", beans.getItem_f().get(0));
        }
        if (redo != null) {
            bundle1.putString("redo", redo);
        }
        bundle1.putString("type", bean.getType());
        bundle1.putString("id", bean.getId());
        bundle1.putString("index", "1");
        bundle1.putString("paper_id", paid);
        bundle1.putString("practice_id", practice_id);
        if (question.equals("5")) {
            bundle1.putString("question", "1");
        } else {
            bundle1.putString("question", question);
        }
        bundle1.putStringArrayList("value", questionJsonList);
        multipleFragment.setParams(bundle1);
        list.add(multipleFragment);

    }

    /**
     * Builds the type "3" page. Only options A and B are read, and "answer" is put only when the
     * answer string is not empty.
     */
    private void measure(QuestionListBeans bean, QuestionImgBeans beans, String value) {
        MeasureFragment measureFragment = new MeasureFragment();
        Bundle bundle = new Bundle();
        if (bean.getTitle().size() != 0) {
            String questionTitle = bean.getTitle().get(0).getContent();
            bundle.putString("title", questionTitle);
            bundle.putString("titleimg", beans.getTitle().get(0).getSrc());
        }
        if (bean.getItem_a().size() != 0) {
            // A选项
            List<String> optionalist = new ArrayList<>();
            try {
                JSONObject json_value = new JSONObject(value);
                JSONArray a = json_value.getJSONArray("item_a");
                for (int j = 0; j < a.length(); j++) {
                    JSONObject object = (JSONObject) a.get(j);
                    optionalist.addAll(QuestionUtils.getInstence().getOptionInfo(object));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String optionaString = "";
            for (int i = 0; i < optionalist.size(); i++) {
                optionaString += optionalist.get(i);
            }
            bundle.putString("itema", optionaString);
            bundle.putString("itemaimg", beans.getItem_a().get(0).getSrc());
            bundle.putSerializable("imgaBean", beans.getItem_a().get(0));

        }
        if (bean.getItem_b().size() != 0) {
            //B选项
            List<String> optionblist = new ArrayList<>();
            try {
                JSONObject json_value = new JSONObject(value);
                JSONArray b = json_value.getJSONArray("item_b");
                for (int j = 0; j < b.length(); j++) {
                    JSONObject object = (JSONObject) b.get(j);
                    optionblist.addAll(QuestionUtils.getInstence().getOptionInfo(object));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String optionbString = "";
            for (int i = 0; i < optionblist.size(); i++) {
                optionbString += optionblist.get(i);
            }
            bundle.putString("itemb", optionbString);
            bundle.putString("itembimg", beans.getItem_b().get(0).getSrc());
            bundle.putSerializable("imgbBean", beans.getItem_b().get(0));

        }
        bundle.putString("orders", String.valueOf(bean.getOrders()));
        if (!bean.getAnswer().equals(""))
            bundle.putString("answer", bean.getAnswer());
        if (bean.getAnalysis().size() != 0) {
            bundle.putString("analysis", bean.getAnalysis().get(0).getContent());
        }
        bundle.putString("rich_analysis", bean.getRich_analysis());
        bundle.putString("rich_analysis_file", bean.getRich_analysis_file());
        if (redo != null) {
            bundle.putString("redo", redo);
        }
        bundle.putString("type", bean.getType());
        bundle.putString("id", bean.getId());
        bundle.putString("index", "1");
        bundle.putString("paper_id", paid);
        bundle.putString("practice_id", practice_id);
        if (question.equals("5")) {
            bundle.putString("question", "1");
        } else {
            bundle.putString("question", question);
        }
        bundle.putStringArrayList("value", questionJsonList);
        measureFragment.setParams(bundle);
        list.add(measureFragment);

    }

    /**
     * Fallback page for any type without its own builder. It gets title, answer and analysis but
     * no options, ids, redo or paper data.
     */
    private void nosuport(QuestionListBeans bean, QuestionImgBeans beans) {
        NoSuportFragment notesFragment = new NoSuportFragment();
        Bundle bundle = new Bundle();
        // 题目

        if (bean.getTitle().size() != 0) {
            bundle.putString("title", bean.getTitle().get(0).getContent());
            bundle.putString("titleimg", beans.getTitle().get(0).getSrc());
        }

        bundle.putString("orders", String.valueOf(bean.getOrders()));
        bundle.putString("answer", bean.getAnswer());
        bundle.putString("rich_analysis", bean.getRich_analysis());
        bundle.putString("rich_analysis_file", bean.getRich_analysis_file());
        if (bean.getAnalysis().size() != 0) {
            bundle.putString("analysis", bean.getAnalysis().get(0).getContent());
        }

        bundle.putString("type", bean.getType());
        bundle.putString("index", "1");
        if (question.equals("5")) {
            bundle.putString("question", "1");
        } else {
            bundle.putString("question", question);
        }
        bundle.putStringArrayList("value", questionJsonList);
        notesFragment.setParams(bundle);
        list.add(notesFragment);

    }

    /**
     * Save dispatch by mode: "1" calls saveexercise, "2", "8" and "9" call saveexams, "3" calls
     * mocks on a worker thread behind the loading dialog, and "5" calls saveWrong. Any other
     * value, "4" included, saves nothing here. Exceptions are printed and swallowed.
     */
    public void saveResult() {
        try {
            if (!TextUtils.isEmpty(question)) {
                if (question.equals("1")) {
                    saveexercise("1");
                } else if (question.equals("2") || "8".equals(question) || "9".equals(question)) {
                    saveexams("1");
                } else if (question.equals("3")) {
                    // mocks dismisses this dialog and finishes the activity when its save
                    // succeeds.
                    dialogUtils.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mocks();
                        }
                    }).start();

                } else if (question.equals("5")) {
                    saveWrong();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens the question JSON into questionList: a grouped entry adds one bean per sub-item,
     * and any other entry adds itself. An exception stops the loop, and questionList keeps what
     * was parsed so far.
     */
    private void getData(JSONObject jsonObject) {
        questionList = new ArrayList<>();
        try {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object itemList = new JSONObject(jsonObject.getString(key)).get("item_list");
                if (itemList instanceof JSONObject) {
                    JSONObject items = (JSONObject) itemList;
                    Iterator<String> itemKeys = items.keys();
                    while (itemKeys.hasNext()) {
                        QuestionListBeans questionListBeans = JSON.parseObject(items.getString(itemKeys.next()), QuestionListBeans.class);
                        questionList.add(questionListBeans);
                    }
                } else {
                    QuestionListBeans questionListBeans = JSON.parseObject(jsonObject.getString(key), QuestionListBeans.class);
                    questionList.add(questionListBeans);
                }
            }
            for (int i = 0; i < questionList.size(); i++) {
                new StringBuilder().append("题目1:").append(questionList.get(i).getOrders());
            }
            new StringBuilder().append("题目2:").append(questionList.size());
        } catch (Exception e) {
            new StringBuilder().append("题目3:").append(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Fills jsonObject with answers keyed by orders and object with the submission summary.
     * Grouped questions become type "8" parents holding their children, and plain answers become
     * flat entries.
     */
    private void getAnswer(JSONObject jsonObject, JSONObject object) {

        StorgeDao storgeDao = new StorgeDao(QuestionActivity.this);
        List<StorageBeans> list = storgeDao.selectAll();
        int size = list.size();
        int listSize[] = new int[size];

        for (int i = 0; i < list.size(); i++) {
            listSize[i] = list.get(i).getOrders();
        }
        // Sorts the stored orders so the loop leaves the largest in last. Example: [3, 1, 7] sorts
        // to [1, 3, 7], so last is 7; an empty store leaves last at 0.
        Arrays.sort(listSize);
        int last = 0;
        for (int i = 0; i < size; i++) {
            // 获取排序后的题目索引
            last = listSize[i];

        }

        int size2 = list.size();
        try {

            // String forms of bigQuestionMap's keys, so they can be compared with the string
            // entries of xlist.
            ArrayList<String> key = new ArrayList<>();
            if(bigQuestionMap!=null&&bigQuestionMap.size()>0){
                Iterator<Map.Entry<Integer, ArrayList<String>>> iterator = bigQuestionMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, ArrayList<String>> next = iterator.next();
                    key.add(next.getKey() + "");
                }
            }

            // Each xlist entry that is a grouped parent gets a parent object built from its
            // children's stored answers. Any other entry runs the flat branch, which puts every
            // non-child stored answer by orders. Putting the same key again overwrites it, so
            // duplicate entries give the same result.
            if (xlist.size() > 0) {
                for (int i = 0; i < xlist.size(); i++) {
                    if (key.contains(xlist.get(i))) {
                        new StringBuilder().append("此题目有小题").append(xlist.get(i));
                        Iterator<Map.Entry<Integer, ArrayList<String>>> iterator = bigQuestionMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<Integer, ArrayList<String>> next = iterator.next();
                            if (xlist.get(i).equals(next.getKey() + "")) {
                                new StringBuilder().append("大题题号").append(String.valueOf(next.getKey()));
                                JSONObject obj1 = new JSONObject();
                                List<String> small = next.getValue();
                                JSONObject jsonObjects = new JSONObject();
                                for (int j = 0; j < small.size(); j++) {
                                    new StringBuilder().append("-------小题题号:").append(small.get(j));
                                    for (int n = 0; n < size2; n++) {
                                        // Children are matched by orders: small holds item_list
                                        // keys, compared with each stored answer's orders as a
                                        // string.
                                        if (small.get(j).equals(String.valueOf(list.get(n).getOrders()))) {
                                            JSONObject answer = new JSONObject();
                                            String a = list.get(n).getA();
                                            String b = list.get(n).getB();
                                            String c = list.get(n).getC();
                                            String d = list.get(n).getD();
                                            String e = list.get(n).getE();
                                            String f = list.get(n).getF();
                                            new StringBuilder().append("进入 小题题号").append(list.get(n).getOrders());
                                            answer.put("duration", list.get(n).getDuration());
                                            answer.put("orders", list.get(n).getOrders());
                                            answer.put("question_id", idMap.get(String.valueOf(list.get(n).getOrders())));
                                            answer.put("type", list.get(n).getType());
                                            answer.put("item_id", list.get(n).getQuestion_id());
                                            // With all six option fields null the stored answer
                                            // string is sent; otherwise PhoneInfo.getSum builds
                                            // the answer from the six option values.
                                            if (a == null && b == null && c == null && d == null && e == null&&f==null) {
                                                answer.put("answer", list.get(n).getAnswer());
                                            } else {
                                                answer.put("answer", PhoneInfo.getSum(a, b, c, d, e,f));
                                            }
                                            obj1.put(String.valueOf(list.get(n).getOrders()), answer);
                                            // Parent fields are set only when a child matched, and
                                            // the parent's question_id comes from the last matched
                                            // child. With no matched child, "answer" is absent,
                                            // isNull returns true, and the parent is left out.
                                            jsonObjects.put("duration", 4);
                                            jsonObjects.put("answer", "");
                                            jsonObjects.put("item_list", obj1);
                                            jsonObjects.put("type", "8");
                                            jsonObjects.put("question_id",
                                                    idMap.get(String.valueOf(list.get(n).getOrders())));
                                            jsonObjects.put("orders", next.getKey());
                                        }
                                    }
                                }
                                if (!jsonObjects.isNull("answer"))
                                    jsonObject.put(String.valueOf(next.getKey()), jsonObjects);

                            }
                        }

                    } else {
                        for (int m = 0; m < size2; m++) {
                            if (keylist == null || !keylist.contains(String.valueOf(list.get(m).getOrders()))) {
                                JSONObject jsonObject1 = new JSONObject();
                                String a = list.get(m).getA();
                                String b = list.get(m).getB();
                                String c = list.get(m).getC();
                                String d = list.get(m).getD();
                                String e = list.get(m).getE();
                                String f = list.get(m).getF();

                                if (a == null && b == null && c == null && d == null && e == null&&f==null) {
                                    jsonObject1.put("answer", list.get(m).getAnswer());
                                } else {
                                    jsonObject1.put("answer", PhoneInfo.getSum(a, b, c, d, e,f));
                                }

                                jsonObject1.put("duration", list.get(m).getDuration());
                                jsonObject1.put("orders", list.get(m).getOrders());
                                jsonObject1.put("question_id", list.get(m).getQuestion_id());
                                // A stored answer with a null type is left out of the submission.
                                if (list.get(m).getType() != null) {
                                    jsonObject1.put("type", list.get(m).getType());
                                    jsonObject.put(String.valueOf(list.get(m).getOrders()), jsonObject1);
                                }


                            }

                        }

                    }

                }

            }
            // Duration comes from the count-up text through TimerUtils.formatTurnHour. If that
            // parse fails the duration stays 0.
            long timeText = 0;
            try {
                timeText = TimerUtils.formatTurnHour(question_time.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // did_count is the number of distinct stored orders. Example: stored orders [2, 2, 5]
            // give 2.
            ArrayList<Integer> lists = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (!lists.contains(list.get(i).getOrders())) {
                    lists.add(list.get(i).getOrders());
                }

            }


            // The error, right and last-item counts are sent as fixed zeros.
            try {
                object.put("answers", jsonObject);
                object.put("begin_time", begin_time);
                object.put("duration", timeText);
                object.put("last_orders", last);
                object.put("did_count", lists.size());
                object.put("last_item_orders", 0);
                object.put("error_count", 0);
                object.put("ritht_count", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Practice loader: fetches the question set, builds the pages, then restores earlier practice
     * answers through exercis. The empty map means no query parameters; the parameters are already
     * in url.
     */
    private void exercise() {

        TreeMap<String, String> treeMap = new TreeMap<>();

        HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGetJson(url, treeMap, new NewUrlCallback() {
            @Override
            public void success(String result) {
                new StringBuilder().append("练习-").append(result);
                shuju(result);
                exercis();
            }

            @Override
            public void error(int code, String errorstr) {

            }
        });
    }

    /**
     * Static accessors that take the activity as an argument. The callbacks in this class use
     * several of them to reach views and fields.
     */
    public static TextView getQuestionTitle(QuestionActivity questionActivity) {
        return questionActivity.question_title;
    }

    public static TextView getQuestionOverall(QuestionActivity questionActivity) {
        return questionActivity.question_overall;
    }

    public static TextView getQuestionMinor(QuestionActivity questionActivity) {
        return questionActivity.question_minor;
    }

    public static LinearLayout getQuestionLinea(QuestionActivity questionActivity) {
        return questionActivity.question_linea;
    }

    public static ImageView getQuestionMore(QuestionActivity questionActivity) {
        return questionActivity.question_more;
    }

    public static ImageView getQuestionAnswer(QuestionActivity questionActivity) {
        return questionActivity.question_answer;
    }

    public static TextView getQuestionAnswer1(QuestionActivity questionActivity) {
        return questionActivity.question_answer1;
    }

    public static CheckBox getQuestionCollection(QuestionActivity questionActivity) {
        return questionActivity.question_collection;
    }

    public static RelativeLayout getQuestionCollections(QuestionActivity questionActivity) {
        return questionActivity.question_collections;
    }

    public static RelativeLayout getQuestionCountdown(QuestionActivity questionActivity) {
        return questionActivity.question_countdown;
    }

    public static RelativeLayout getQuestionRemaining(QuestionActivity questionActivity) {
        return questionActivity.question_remaining;
    }

    public static ImageView getQuestionBackReturn(QuestionActivity questionActivity) {
        return questionActivity.question_back_retrn;
    }

    public static RelativeLayout getActivityQuestion(QuestionActivity questionActivity) {
        return questionActivity.activity_question;
    }

    public static TextView getQuestionMinutes(QuestionActivity questionActivity) {
        return questionActivity.question_minutes;
    }

    public static TextView getQuestionSeconds(QuestionActivity questionActivity) {
        return questionActivity.question_seconds;
    }

    public static TextView getQuestionMinute(QuestionActivity questionActivity) {
        return questionActivity.question_minute;
    }

    public static TextView getQuestionSecond(QuestionActivity questionActivity) {
        return questionActivity.question_second;
    }

    public static TextView getQuestionHours(QuestionActivity questionActivity) {
        return questionActivity.question_hours;
    }

    public static TextView getSecondTitle(QuestionActivity questionActivity) {
        return questionActivity.second_title;
    }

    public static String getQuestionType(QuestionActivity questionActivity) {
        return questionActivity.question;
    }

    public static String getUrl(QuestionActivity questionActivity) {
        return questionActivity.url;
    }

    public static ArrayList getQuestionList(QuestionActivity questionActivity) {
        return questionActivity.questionList;
    }

    public static Map getHashmap(QuestionActivity questionActivity) {
        return questionActivity.hashmap;
    }

    /**
     * Post-decrement: with remaining at 30 this returns 30 and leaves 29, so each call also takes
     * one second off the start countdown.
     */
    public static int getRemaining(QuestionActivity questionActivity) {
        return questionActivity.remaining--;
    }

    public static SPUtils getSpUtils(QuestionActivity questionActivity) {
        return questionActivity.spUtils;
    }

    public static String getFavType(QuestionActivity questionActivity) {
        return questionActivity.fav_type;
    }

    /**
     * The live fragment list; once shuju has run, its last element is the AnswerFragment.
     */
    public static List getFragmentList(QuestionActivity questionActivity) {
        return questionActivity.list;
    }

    public static Map getMap(QuestionActivity questionActivity) {
        return questionActivity.map;
    }

    public static String getCourseId(QuestionActivity questionActivity) {
        return questionActivity.courseId;
    }

    public static String getColId(QuestionActivity questionActivity) {
        return questionActivity.col_id;
    }

    public static String getTag(QuestionActivity questionActivity) {
        return questionActivity.TAG;
    }

    /**
     * Parsed from question_count in shuju. onClick and mockss use it as the answer-sheet page
     * index and as the report size.
     */
    public int questionCount;
    /**
     * Paper loader: builds the pages, restores earlier paper answers unless redo was passed, then
     * checks which questions are favorites.
     */
    private void exams() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGetJson(url, treeMap, new NewUrlCallback() {
            @Override
            public void success(String result) {
                new StringBuilder().append("真题--").append(result);
                shuju(result);
                if (redo == null) {
                    recording();
                }
                pdCollection();


            }

            @Override
            public void error(int code, String errorstr) {

            }
        });

    }

    /**
     * Mock loader: pages are built only when question_list is a JSON object. Otherwise the loading
     * dialog is closed and the pager stays empty.
     */
    private void model() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGetJson(url, treeMap, new NewUrlCallback() {
            @Override
            public void success(String result) {
                new StringBuilder().append("模考-").append(result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.get("question_list") instanceof JSONObject) {
                        shuju(result);
                        pdCollection();
                        recording();
                    } else {
                        dialogUtils.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String errorstr) {

            }
        });
    }

    /**
     * Wrong-question loader: builds the pages, restores practice answers through exercis, then
     * checks favorites.
     */
    private void wrong() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGetJson(url, treeMap, new NewUrlCallback() {
            @Override
            public void success(String result) {
                new StringBuilder().append("错题--").append(result);
                shuju(result);
                exercis();
                pdCollection();

            }

            @Override
            public void error(int code, String errorstr) {

            }
        });
    }

    /**
     * Fetches the user's earlier answers for paper paid, writes each into StorgeDao with a fixed
     * duration of 8, then moves the pager to the position PhoneInfo.getLast derives from the
     * record keys.
     */
    private void recording() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("paper_id", paid);
        String sign = PhoneInfo.getSign(new String[]{"paper_id"}, treeMap);
        Obtain.getPaperMeta(paid, sign, spUtils.getUserID(), new NewUrlCallback() {
            @Override
            public void success(String result) {

                new StringBuilder().append("真题的练习记录---").append(result);
                ArrayList<String> list = new ArrayList<>();
                StorgeDao storgeDao = new StorgeDao(APP.activity);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject = jsonObject.getJSONObject("data");
                    jsonObject = jsonObject.getJSONObject("user_records");
                    jsonObject = jsonObject.getJSONObject("records_list");
                    new StringBuilder().append("----长度---").append(jsonObject.length());
                    if (jsonObject.length() != 0) {
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            new StringBuilder().append("所有的key---").append(key);
                            list.add(key);
                            new StringBuilder().append("----数据---").append(jsonObject.getString(key));
                            JSONObject jsonObject1 = new JSONObject(jsonObject.getString(key));
                            // Grouped records store one row per sub-item, using the orders and
                            // type from the item itself. A record whose item_list is not an object
                            // stores nothing.
                            if (jsonObject1.has("item_list")) {
                                if (jsonObject1.get("item_list") instanceof JSONObject) {
                                    JSONObject itemList = jsonObject1.getJSONObject("item_list");
                                    Iterator<String> iterator1 = itemList.keys();
                                    while (iterator1.hasNext()) {
                                        String next = iterator1.next();
                                        JSONObject object1 = new JSONObject(itemList.getString(next));
                                        String answer = object1.getString("answer");
                                        String question_item_id = object1.getString("question_item_id");
                                        String orders = object1.getString("orders");
                                        String type = object1.getString("type");
                                        new StringBuilder().append("-------").append(object1.toString());
                                        StorageBeans beans = new StorageBeans();
                                        beans.setOrders(Integer.parseInt(orders));
                                        // An empty answer is not set, so the stored row keeps
                                        // StorageBeans' default answer.
                                        if (!TextUtils.isEmpty(answer))
                                            beans.setAnswer(answer);
                                        beans.setDuration(8);
                                        beans.setQuestion_id(question_item_id);
                                        beans.setType(type);
                                        storgeDao.insert(beans);
                                    }
                                }

                            } else {
                                // A plain record's key is its orders; Integer.parseInt on a
                                // non-numeric key throws NumberFormatException, which this catch
                                // for JSONException does not handle.
                                RecordBeans recordBeans = JSON.parseObject(jsonObject.getString(key), RecordBeans.class);
                                new StringBuilder().append(key).append("-----").append(recordBeans.getAnswer()).append("------").append(recordBeans.getAnswer().length());
                                if (recordBeans.getAnswer().length() > 2) {
                                    StorageBeans storageBeans = new StorageBeans();
                                    storageBeans.setOrders(Integer.parseInt(key));
                                    storageBeans.setAnswer(recordBeans.getAnswer());
                                    storageBeans.setDuration(8);
                                    storageBeans.setQuestion_id(recordBeans.getQuestion_id());
                                    storageBeans.setType(recordBeans.getType());
                                    storgeDao.insert(storageBeans);
                                } else {
                                    StorageBeans storageBeans = new StorageBeans();
                                    storageBeans.setOrders(Integer.parseInt(key));
                                    storageBeans.setAnswer(recordBeans.getAnswer());
                                    storageBeans.setDuration(8);
                                    storageBeans.setQuestion_id(recordBeans.getQuestion_id());
                                    storageBeans.setType(recordBeans.getType());
                                    storgeDao.insert(storageBeans);
                                }
                            }


                        }
                        // Runs once, after all records are stored. An empty records_list skips
                        // this, and the pager stays on page 0.
                        int last = PhoneInfo.getLast(list);
                        new StringBuilder().append("最后一题--").append(last);
                        viewPager.setCurrentItem(last);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String errorstr) {

            }
        });
    }

    /**
     * Fetches earlier practice answers for practice_id and stores each sub-item. The orders come
     * from the item_list key and the type is "". Records without an item_list object store
     * nothing.
     */
    private void exercis() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("practice_id", practice_id);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "practice_id"}, treeMap);
        Obtain.getPracticeMeta(spUtils.getUserID(), spUtils.getUserToken(), practice_id, sign, new NewUrlCallback() {
            @Override
            public void success(String result) {
                new StringBuilder().append("练习记录---").append(result);
                ArrayList<String> list = new ArrayList<>();
                StorgeDao storgeDao = new StorgeDao(APP.activity);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject = jsonObject.getJSONObject("data");
                    jsonObject = jsonObject.getJSONObject("user_records");
                    if (jsonObject.length() != 0) {
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            new StringBuilder().append("所有的key---").append(key);
                            list.add(key);
                            new StringBuilder().append("----数据---").append(jsonObject.getString(key));
                            JSONObject jsonObject1 = new JSONObject(jsonObject.getString(key));
                            if (jsonObject1.has("item_list")) {
                                if (jsonObject1.get("item_list") instanceof JSONObject) {
                                    JSONObject itemList = jsonObject1.getJSONObject("item_list");
                                    Iterator<String> iterator1 = itemList.keys();
                                    while (iterator1.hasNext()) {
                                        String next = iterator1.next();
                                        JSONObject object1 = new JSONObject(itemList.getString(next));
                                        String answer = object1.getString("answer");
                                        String question_item_id = object1.getString("question_item_id");
                                        new StringBuilder().append("-------").append(object1.toString());
                                        StorageBeans beans = new StorageBeans();
                                        beans.setOrders(Integer.parseInt(next));
                                        if (!TextUtils.isEmpty(answer))
                                            beans.setAnswer(answer);
                                        beans.setDuration(8);
                                        beans.setQuestion_id(question_item_id);
                                        beans.setType("");
                                        storgeDao.insert(beans);
                                    }
                                }

                            }
                            // This sits inside the key loop, so the pager moves after each key.
                            // The final position is the one getLast computes from the full key
                            // list.
                            int last = PhoneInfo.getLast(list);
                            new StringBuilder().append("最后一题--").append(last);
                            viewPager.setCurrentItem(last);


                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int i, String s) {

            }
        });
    }

    /**
     * Grouped question orders mapped to their sub-item keys. It is filled at the end of shuju, and
     * getAnswer uses it to nest children under parents.
     */
    public  TreeMap<Integer, ArrayList<String>> bigQuestionMap = new TreeMap<>();

    /**
     * Parses the question JSON and builds the pages. It starts the count-up, reads the header
     * fields, makes one fragment per question_list entry while filling the shared lists, indexes
     * grouped questions, then adds the AnswerFragment and sets the adapter.
     */
    private void shuju(String result) {
        startCounter();
        String question_count = null;
        String total_count = null;
        JSONObject jsonObject2 = null;
        AnswerFragment answerFragment = new AnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("question", question);
        bundle.putString("fav_type", fav_type);
        bundle.putString("right_del", right_del);
        bundle.putString("report", report);
        bundle.putString("col_id", col_id);
        bundle.putString("cols_id", cols_id);
        bundle.putString("courseId", courseId);
        bundle.putString("module_id", module_id);

        List titleList = new ArrayList<>();
        ArrayList<String> itemKeys = new ArrayList<>();
        ArrayList<String> mo = new ArrayList<>();
        ArrayList<String> strings = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);


            question_count = jsonObject.getString("question_count");
            total_count = jsonObject.getString("total_count");
            // finish only schedules teardown, so the rest of this method still runs for an empty
            // set.
            if (question_count.equals("0")) {
                ToastUtils.showfToast(this, "题库暂无题");
                finish();
            }
            String start_time = jsonObject.getString("start_time");
            jsonObject2 = jsonObject.getJSONObject("question_list");
            begin_time=start_time;
            questionCount = Integer.parseInt(question_count);
            // The header total shows question_count, or total_count when question_count is empty.
            if (!TextUtils.isEmpty(question_count)) {
                question_overall.setText(question_count);
            } else {
                question_overall.setText(total_count);
            }

            // practice_id comes from the response "id". Favorites, exercis and the save methods
            // all send it, so those calls need shuju to have run first.
            practice_id = jsonObject.getString("id");
            bundle.putString("id", practice_id);
            // Header title by mode: practice and wrong-question modes use the subtitle extra, and
            // the paper modes ("2", "3", "4", "8", "9") use the JSON title. Mode "9" also forwards
            // the outline id.
            if (question.equals("1")) {
                String outlineId = jsonObject.getString("outline_id");
                String outlineType = jsonObject.getString("outline_type");
                String outline_title = jsonObject.getString("outline_title");
                question_title.setText(subtitle);
                outline_type = outlineType;
                outline_id = outlineId;
                bundle.putString("outline_title", outline_title);
                bundle.putString("pid", pid);
                bundle.putString("sid", sid);
                bundle.putString("outline_type", outline_type);
            } else if (question.equals("3") || question.equals("4") || question.equals("2") || "8".equals(question) || "9".equals(question)) {
                String title = jsonObject.getString("title");
                question_title.setText(title);
                bundle.putString("title", title);
                if ("9".equals(question)) {
                    bundle.putString("outline_id", drill_outline_id);
                }

            } else if (question.equals("5")) {
                question_title.setText(subtitle);
            }
            Iterator iterator2 = jsonObject2.keys();
            while (iterator2.hasNext()) {
                String key = (String) iterator2.next();
                if (!TextUtils.isEmpty(key)) {
                    titleList.add(key);
                }
            }
            for (int i = 0; i < titleList.size(); i++) {
                String questionId1 = (String) titleList.get(i);
            }
            // questionJsonList and xlist receive the entries in the iteration order of keys().
            // That order is the page order.
            Iterator iterator1 = jsonObject2.keys();
            while (iterator1.hasNext()) {
                String s = (String) iterator1.next();
                String jsonString = jsonObject2.getString(s);
                questionJsonList.add(jsonObject2.getString(s));
                xlist.add(s);
            }

            for (int i = 0; i < questionJsonList.size(); i++) {
                JSONObject jsonObject1 = new JSONObject(questionJsonList.get(i));
                Object o = jsonObject1.get("item_list");
                // Grouped entry: its item_list is an object, so it gets an UncertaintyFragment.
                // orders goes to mo and unlist, the id to idList, and each child's correct answer
                // and pid go into the shared maps.
                if (o instanceof JSONObject) {
                    JSONObject jsonObject3 = (JSONObject) o;
                    QuestionListItemBeans questionListItemBeans = JSON.parseObject(questionJsonList.get(i), QuestionListItemBeans.class);

                    mo.add(String.valueOf(questionListItemBeans.getOrders()));
                    uncertaintytest(questionListItemBeans, questionJsonList);
                    String type = questionListItemBeans.getType();
                    currentType = type;
                    bundle.putStringArrayList("orderlist", mo);
                    bundle.putString("type", questionListItemBeans.getType());
                    bundle.putInt("orders", questionListItemBeans.getOrders());
                    unlist.add(String.valueOf(questionListItemBeans.getOrders()));
                    idList.add(questionListItemBeans.getId());
                    JSONObject item_list = jsonObject1.getJSONObject("item_list");
                    List<String> questionOption = new ArrayList<>();
                    Iterator<String> iterator = item_list.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        ItemListBeans listItemBeans = JSON.parseObject(item_list.getString(key), ItemListBeans.class);
                        answerList.add(listItemBeans.getAnswer());
                        answerMap.put(String.valueOf(listItemBeans.getOrders()), listItemBeans.getAnswer());
                        questionOption.add(key);
                        idMap.put(String.valueOf(listItemBeans.getOrders()), listItemBeans.getPid());
                        // question_overall is set inside the child loop, so after a grouped entry
                        // it shows that entry's last child key, replacing the count set earlier.
                        question_overall.setText(key);
                    }
                    uncerMap.put(String.valueOf(questionListItemBeans.getOrders()), questionOption);
                    if (jsonObject1.has("olsid")) {
                        olsid = jsonObject1.getString("olsid");
                    }
                } else {

                    QuestionListBeans questionListBeans = JSON.parseObject(questionJsonList.get(i), QuestionListBeans.class);
                    QuestionImgBeans questionImgBeans = JSON.parseObject(questionJsonList.get(i), QuestionImgBeans.class);
                    JSONObject jsonObject3 = new JSONObject(questionJsonList.get(i));
                    JSONArray title = jsonObject3.getJSONArray("title");
                    if (jsonObject1.has("olsid")) {
                        olsid = jsonObject1.getString("olsid");
                    }
                    idList.add(questionListBeans.getId());
                    nolist.put(questionListBeans.getOrders(), questionListBeans.getType());
                    orlist.add(questionListBeans.getOrders());
                    String type = questionListBeans.getType();
                    strings.add(String.valueOf(questionListBeans.getOrders()));
                    answerList.add(questionListBeans.getAnswer());
                    answerMap.put(String.valueOf(questionListBeans.getOrders()), questionListBeans.getAnswer());
                    currentType = type;
                    if (type.equals("1")) {
                        option(questionListBeans, questionImgBeans, questionJsonList.get(i));
                    } else if (type.equals("2")) {
                        multiple(questionListBeans, questionImgBeans, questionJsonList.get(i));
                    } else if (type.equals("3")) {
                        measure(questionListBeans, questionImgBeans, questionJsonList.get(i));
                    } else if (type.equals("13")) {
                        multiple(questionListBeans, questionImgBeans, questionJsonList.get(i));
                    } else {
                        nosuport(questionListBeans, questionImgBeans);
                    }
                    xlist.add(String.valueOf(questionListBeans.getOrders()));


                }
                // Paper modes pass the paper's own "type" to the answer sheet.
                if (question.equals("2") || question.equals("3") || "8".equals(question) || "9".equals(question)) {
                    String paper_type = jsonObject.getString("type");
                    bundle.putString("paper_type", paper_type);
                }

                
                bundle.putString("result", result);
                bundle.putStringArrayList("values", questionJsonList);
                bundle.putStringArrayList("orderslist", strings);
            }
            // ViewPager does not call onPageSelected for the first page, so question_id and
            // second_title are set here for page 0.
            getQuestionId(0);

        } catch (JSONException e) {
            e.printStackTrace();
            new StringBuilder().append("---练习错误---").append(e.toString());
        }
        // Second pass. getJSONObject throws for entries whose item_list is not an object, and the
        // catch skips them, so only grouped entries add to bigQuestionMap, keylist, nolist and
        // orlist.
        ArrayList<String> lists = new ArrayList<>();
        for (int i = 0; i < questionJsonList.size(); i++) {
            JSONObject jsonObject1 = null;
            try {
                jsonObject1 = new JSONObject(questionJsonList.get(i));
                JSONObject item_list = jsonObject1.getJSONObject("item_list");
                String s = jsonObject1.getString("orders");
                for (int j = 0; j < mo.size(); j++) {
                    // Grouped entries, found by matching orders with mo, record their sub-item
                    // keys in bigQuestionMap.
                    if (s.equals(mo.get(j))) {
                        Iterator<String> stringIterator = item_list.keys();
                        while (stringIterator.hasNext()) {
                            String s1 = item_list.getString(stringIterator.next());
                            lists.add(s1);
                        }
                        ArrayList<String> key = new ArrayList<>();
                        Iterator<String> stringIterator1 = item_list.keys();
                        while (stringIterator1.hasNext()) {
                            String next = stringIterator1.next();
                            key.add(next);
                        }
                        bigQuestionMap.put(Integer.valueOf(s),key);
                    }
                }
                Iterator<String> iterator = item_list.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (!TextUtils.isEmpty(key)) {
                        itemKeys.add(key);
                    }
                }
                for (int j = 0; j < itemKeys.size(); j++) {
                    String questionId1 = itemKeys.get(j);
                }

                Iterator<String> iterator1 = item_list.keys();
                while (iterator1.hasNext()) {
                    String s1 = iterator1.next();
                    lists.add(item_list.getString(s1));
                    // Every sub-item key goes into keylist, and its orders and type into orlist
                    // and nolist.
                    keylist.add(s1);
                    ItemListBeans itemListBeans = JSON.parseObject(item_list.getString(s1), ItemListBeans.class);
                    new StringBuilder().append(itemListBeans.getOrders()).append("----").append(itemListBeans.getType());
                    nolist.put(String.valueOf(itemListBeans.getOrders()), itemListBeans.getType());
                    orlist.add(String.valueOf(itemListBeans.getOrders()));
                }

                for (int j = 0; j < lists.size(); j++) {
                    String s1 = lists.get(j);
                    ItemListBeans note = JSON.parseObject(s1, ItemListBeans.class);
                    int orders = note.getOrders();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        // orlist is complete only after the second pass, so the answer-sheet bundle gets it here.
        bundle.putStringArrayList("orlist", orlist);
        answerFragment.setParams(bundle);
        list.add(answerFragment);
        adapter = new OptionAdapter(getSupportFragmentManager(), list);
        // ViewPager raises limits below 1 to 1, so one page on each side of the current one is
        // still created.
        viewPager.setOffscreenPageLimit(0);//设置viewPager预加载0页
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Closes the loading dialog that initData opened.
        dialogUtils.dismiss();
    }

    /**
     * Count-up clock. Each message 1 adds a second, splits it into minutes and seconds, writes
     * "mm:ss" to question_time and posts the next message. Example: 754 s is 12 min 34 s, giving
     * digits 1, 2, 3, 4 and "12:34"; 65 s gives "01:05".
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                elapsedSeconds++;
                secondsPart = elapsedSeconds % 60;
                minutesPart = elapsedSeconds / 60;
                // Past 99 minutes the handler returns without posting, so the clock stops for good
                // on "99:59".
                if (minutesPart > 99) {
                    return;
                }
                if (secondsPart < 10 && minutesPart < 10) {
                    //小于10秒，同时小于10分钟
                    timeDigits[0] = 0;
                    timeDigits[1] = minutesPart;
                    timeDigits[2] = 0;
                    timeDigits[3] = secondsPart;
                } else if (secondsPart >= 10 && minutesPart < 10) {
                    //大于10秒，小于10分钟
                    timeDigits[0] = 0;
                    timeDigits[1] = minutesPart;
                    // Two-digit values are split into digits with charAt(...) - '0', e.g. 34 gives
                    // 3 and 4.
                    timeDigits[2] = (secondsPart + "").charAt(0) - '0';
                    timeDigits[3] = (secondsPart + "").charAt(1) - '0';
                } else if (secondsPart < 10 && minutesPart >= 10) {
                    //大于10分钟，小于10秒
                    timeDigits[0] = (minutesPart + "").charAt(0) - '0';
                    timeDigits[1] = (minutesPart + "").charAt(1) - '0';
                    timeDigits[2] = 0;
                    timeDigits[3] = secondsPart;
                } else if (secondsPart >= 10 && minutesPart >= 10) {
                    //大于10分钟，大于10秒
                    timeDigits[0] = (minutesPart + "").charAt(0) - '0';
                    timeDigits[1] = (minutesPart + "").charAt(1) - '0';
                    timeDigits[2] = (secondsPart + "").charAt(0) - '0';
                    timeDigits[3] = (secondsPart + "").charAt(1) - '0';
                }
                question_time.setText(timeDigits[0] + "" + timeDigits[1] + ":" + timeDigits[2] + "" + timeDigits[3]);
                sendEmptyMessageDelayed(1, 1000);
            }
        }

    };
    public int elapsedSeconds = 0;
    public int minutesPart = 0;
    public int secondsPart = 0;
    public int timeDigits[] = {0, 0, 0, 0};
    public String timeText = "00:00";

    /**
     * Each call starts its own chain of messages. Calling it twice without stopCounter makes the
     * clock advance twice per second.
     */
    public void startCounter() {
        //通过handler发送消息，更新UI界面数据
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Removes every pending message and callback on mHandler, which stops the chain.
     */
    public void stopCounter() {
        //后台计时器停止计时
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Sets question_id for a page. Grouped entries use QuestionListItemBeans; plain entries use
     * QuestionListBeans in modes "1" and "5" and MoBeans in "2", "8" and "9". Plain entries in
     * modes "3" and "4" leave question_id unchanged.
     */
    private void getQuestionId(int position) {
        try {
            JSONObject object = new JSONObject(questionJsonList.get(position));
            Object o = object.get("item_list");
            if (o instanceof JSONObject) {
                JSONObject itemList = (JSONObject) o;
                QuestionListItemBeans listItemBeans = JSON.parseObject(questionJsonList.get(position), QuestionListItemBeans.class);
                question_id = listItemBeans.getId();
            } else {
                if (question.equals("1") || question.equals("5")) {
                    QuestionListBeans questionListBeans = JSON.parseObject(questionJsonList.get(position), QuestionListBeans.class);
                    question_id = questionListBeans.getId();
                } else if (question.equals("2") || "8".equals(question) || "9".equals(question)) {
                    MoBeans module = JSON.parseObject(questionJsonList.get(position), MoBeans.class);
                    question_id = module.getId();
                }
                if (object.has("olsid")) {
                    olsid = object.getString("olsid");
                }
            }
            JSONObject object1 = new JSONObject(questionJsonList.get(position));
            // A missing second_outline_name makes getString throw. The catch below then leaves
            // second_title as it was.
            String second_outline_name = object1.getString("second_outline_name");
            if (!TextUtils.isEmpty(second_outline_name)) {
                second_title.setVisibility(View.VISIBLE);
                second_title.setText(second_outline_name);
            } else {
                second_title.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds the question to favorites. The "practice" source goes through drillFav. Other sources
     * need olsid, and practice mode sends an empty last argument where other modes send
     * practice_id.
     */
    private void collection(String question_id) {
        if ("practice".equals(source)) {
            drillFav(question_id);
            return;
        }
        new StringBuilder().append("olsid=-----").append(olsid);
        // The check reads olsid without a null test, so olsid must have been set by shuju or
        // getQuestionId before a favorite is added.
        if (olsid.contains("null")) {
            ToastUtils.showfToast(this, "此题暂不支持收藏");
            question_collection.setChecked(false);
        } else {
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("user_id", spUtils.getUserID());
            treeMap.put("token", spUtils.getUserToken());
            treeMap.put("question_id", question_id);
            treeMap.put("olsid", olsid);
            String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "question_id", "olsid"}, treeMap);
            if (question.equals("1")) {
                Obtain.addFavQuestion(spUtils.getUserID(), spUtils.getUserToken(), question_id, olsid, sign, "", new NewUrlCallback() {
                    @Override
                    public void success(String result) {
                        GetVerification verification = JSON.parseObject(result, GetVerification.class);
                        Toast.makeText(QuestionActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void error(int code, String errorstr) {

                    }
                });
            } else {
                Obtain.addFavQuestion(spUtils.getUserID(), spUtils.getUserToken(), question_id, olsid, sign, practice_id, new NewUrlCallback() {
                    @Override
                    public void success(String result) {
                        GetVerification verification = JSON.parseObject(result, GetVerification.class);
                        Toast.makeText(QuestionActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void error(int code, String errorstr) {

                    }
                });
            }

        }


    }

    /**
     * Builds an UncertaintyFragment from a QuestionBeans item. Title element 0 is read without a
     * size check, so every item must have a title.
     */
    private void uncertainty(QuestionBeans bean, int position) {
        UncertaintyFragment uncertaintyFragment = new UncertaintyFragment();
        Bundle bundle = new Bundle();
        String title = bean.getQuestion_list().get(position).getTitle().get(0).getContent();
        bundle.putString("title", title);
        bundle.putString("orders", bean.getQuestion_list().get(position).getOrders());
        bundle.putString("item_list", bean.getQuestion_list().get(position).getItem_list().toString());
        bundle.putInt("item_listsize", bean.getQuestion_list().get(position).getItem_list().size());
        uncertaintyFragment.setParams(bundle);
        list.add(uncertaintyFragment);

    }

    /**
     * Builds the page for a grouped question. It passes the whole bean as a serializable along
     * with every question's raw JSON; mode "3" also passes startTime so the fragment can check the
     * exam start.
     */
    private void uncertaintytest(QuestionListItemBeans bean, ArrayList questionJsonList) {
        UncertaintyFragment uncertaintyFragment = new UncertaintyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("index", "1");
        if (bean.getTitle().size() != 0) {
            String questionTitle = bean.getTitle().get(0).getContent();
            bundle.putString("title", questionTitle);
        }
        bundle.putString("orders", String.valueOf(bean.getOrders()));
        bundle.putSerializable("questionlist", bean);
        bundle.putStringArrayList("value", questionJsonList);
        if (question.equals("5")) {
            bundle.putString("question", "1");
        } else {
            bundle.putString("question", question);
        }
        if (question.equals("3")) {
            bundle.putString("startime", String.valueOf(startTime));
        }
        if (redo != null) {
            bundle.putString("redo", redo);
        }
        bundle.putString("type", bean.getType());
        bundle.putString("paper_id", paid);
        bundle.putString("practice_id", practice_id);
        uncertaintyFragment.setParams(bundle);
        list.add(uncertaintyFragment);

    }

    /**
     * Asks the server which of this session's questions are favorites, then sets
     * question_collection to match the current question and gives it a listener that adds or
     * removes the favorite.
     */
    private void pdCollection() {
        if (idList.size() != 0) {
            String ids;
            try {
                ids = listToString(idList, ',');
            } catch (Exception e) {
                e.printStackTrace();
                ids = "";
            }
            if ("practice".equals(source)) {
                getFavidsBySourceids(ids);
                return;
            }
            String id = listToString(idList, ',');
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("user_id", spUtils.getUserID());
            treeMap.put("token", spUtils.getUserToken());
            treeMap.put("fav_type", fav_type);
            treeMap.put("question_ids", id);
            String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_type", "question_ids"}, treeMap);
            Obtain.getFavidsByQuestionIds(spUtils.getUserID(), spUtils.getUserToken(), fav_type, id, sign, new NewUrlCallback() {
                @Override
                public void success(String result) {

                    ArrayList list = new ArrayList<>();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.get("data") instanceof JSONObject) {
                            JSONObject data = object.getJSONObject("data");
                            Iterator<String> iterator = data.keys();
                            int count = 0;
                            // The response's data keys are favorite question ids, and each value
                            // is that favorite's fav id. Once the current id has been seen, count
                            // stays 1, so the box ends checked exactly when the current id is a
                            // key. Empty data leaves the box unchanged.
                            String favId = null;
                            while (iterator.hasNext()) {
                                String next1 = iterator.next();
                                list.add(next1);
                                count = Collections.frequency(list, getCurrentQuestionId(QuestionActivity.this));
                                if (list.size() != 0) {
                                    if (count == 1) {
                                        getQuestionCollection(QuestionActivity.this).setChecked(true);
                                        favId = data.getString(getCurrentQuestionId(QuestionActivity.this));
                                    } else {
                                        getQuestionCollection(QuestionActivity.this).setChecked(false);
                                    }
                                }
                            }
                            // The listener is chosen from the state at load time: checked removes
                            // using favId, unchecked calls collection.
                            if (getQuestionCollection(QuestionActivity.this).isChecked()) {
                                new StringBuilder().append("删除收藏的id-------").append(favId);
                                String finalFavId = favId;
                                getQuestionCollection(QuestionActivity.this).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        TreeMap<String, String> treeMap = new TreeMap<>();
                                        treeMap.put("user_id", getSpUtils(QuestionActivity.this).getUserID());
                                        treeMap.put("token", getSpUtils(QuestionActivity.this).getUserToken());
                                        treeMap.put("fav_id", finalFavId);
                                        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_id"}, treeMap);
                                        Obtain.removeFavQuestion(getSpUtils(QuestionActivity.this).getUserID(), getSpUtils(QuestionActivity.this).getUserToken(), finalFavId, sign, new NewUrlCallback() {
                                            @Override
                                            public void success(String result) {
                                                ToastUtils.showfToast(QuestionActivity.this, "取消收藏");
                                            }

                                            @Override
                                            public void error(int code, String errorstr) {

                                            }
                                        });
                                    }
                                });

                            } else {
                                getQuestionCollection(QuestionActivity.this).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        collection(getCurrentQuestionId(QuestionActivity.this));
                                    }
                                });
                            }
                        } else {
                            getQuestionCollection(QuestionActivity.this).setChecked(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        new StringBuilder().append("错误-------").append(e.toString());
                    }

                }

                @Override
                public void error(int i, String s) {

                }
            });
        }
    }

    /**
     * Favorite lookup for the "practice" source, keyed by source ids and Constants.PRACTICETYPE.
     * Its single listener decides at click time instead of load time.
     */
    private void getFavidsBySourceids(String ids) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("fav_type", Constants.PRACTICETYPE);
        treeMap.put("source_ids", ids);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_type", "source_ids"}, treeMap);
        Obtain.getFavidsBySourceids(spUtils.getUserID(), spUtils.getUserToken(), Constants.PRACTICETYPE, ids, sign, String.valueOf(0), new NewUrlCallback() {
            @Override
            public void success(String result) {

                ArrayList list = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.get("data") instanceof JSONObject) {
                        JSONObject data = object.getJSONObject("data");
                        Iterator<String> iterator = data.keys();
                        int count = 0;
                        String favId = null;
                        while (iterator.hasNext()) {
                            String next1 = iterator.next();
                            list.add(next1);
                            count = Collections.frequency(list, getCurrentQuestionId(QuestionActivity.this));
                            if (list.size() != 0) {
                                if (count == 1) {
                                    getQuestionCollection(QuestionActivity.this).setChecked(true);
                                    favId = data.getString(getCurrentQuestionId(QuestionActivity.this));
                                } else {
                                    getQuestionCollection(QuestionActivity.this).setChecked(false);
                                }
                            }
                        }
                        new StringBuilder().append("删除收藏的id-------").append(favId);
                        String finalFavId = favId;
                        getQuestionCollection(QuestionActivity.this).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // CompoundButton toggles before it calls the listener, so
                                // isChecked here is the new state. Now checked adds the favorite;
                                // now unchecked removes it with the fav id found at load.
                                if (getQuestionCollection(QuestionActivity.this).isChecked()) {
                                    collection(getCurrentQuestionId(QuestionActivity.this));
                                } else {
                                    TreeMap<String, String> treeMap = new TreeMap<>();
                                    treeMap.put("user_id", getSpUtils(QuestionActivity.this).getUserID());
                                    treeMap.put("token", getSpUtils(QuestionActivity.this).getUserToken());
                                    treeMap.put("fav_id", finalFavId);
                                    String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_id"}, treeMap);
                                    Obtain.removeFavQuestion(getSpUtils(QuestionActivity.this).getUserID(), getSpUtils(QuestionActivity.this).getUserToken(), finalFavId, sign, new NewUrlCallback() {
                                        @Override
                                        public void success(String result) {
                                            ToastUtils.showfToast(QuestionActivity.this, "取消收藏");
                                        }

                                        @Override
                                        public void error(int code, String errorstr) {

                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        getQuestionCollection(QuestionActivity.this).setChecked(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    new StringBuilder().append("错误-------").append(e.toString());
                }

            }

            @Override
            public void error(int i, String s) {

            }
        });
    }

    /**
     * The id of the page currently shown, as set by getQuestionId.
     */
    public static String getCurrentQuestionId(QuestionActivity questionActivity) {
        return questionActivity.question_id;
    }


    /**
     * Checks favorites for the whole module identified by practice_id and puts the add or remove
     * action on the question_collections container rather than the checkbox. Status "29" closes
     * the screen and calls Identity.getIdentity.
     */
    private void Jdcollection() {
        new StringBuilder().append(fav_type).append("----practice_id=-----").append(practice_id);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("fav_type", fav_type);
        treeMap.put("source_module_id", practice_id);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_type", "source_module_id"}, treeMap);
        Obtain.getFavidsByModule(spUtils.getUserID(), spUtils.getUserToken(), fav_type, practice_id, sign, "0", new NewUrlCallback() {
            @Override
            public void success(String result) {
                new StringBuilder().append("判断--").append(result);
                ArrayList list = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    if (status.equals("0")) {
                        if (object.get("data") instanceof JSONObject) {
                            JSONObject data = object.getJSONObject("data");
                            Iterator<String> iterator = data.keys();
                            int count = 0;
                            String favId = null;
                            while (iterator.hasNext()) {
                                String next1 = iterator.next();

                                list.add(next1);
                                count = Collections.frequency(list, getCurrentQuestionId(QuestionActivity.this));
                                if (list.size() != 0) {
                                    if (count == 1) {
                                        getQuestionCollection(QuestionActivity.this).setChecked(true);
                                        favId = data.getString(getCurrentQuestionId(QuestionActivity.this));
                                    } else {
                                        getQuestionCollection(QuestionActivity.this).setChecked(false);
                                    }

                                }
                            }
                            if (getQuestionCollection(QuestionActivity.this).isChecked()) {
                                new StringBuilder().append("删除收藏的id-------").append(favId);
                                String finalFavId = favId;
                                getQuestionCollections(QuestionActivity.this).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        TreeMap<String, String> treeMap = new TreeMap<>();
                                        treeMap.put("user_id", getSpUtils(QuestionActivity.this).getUserID());
                                        treeMap.put("token", getSpUtils(QuestionActivity.this).getUserToken());
                                        treeMap.put("fav_id", finalFavId);
                                        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_id"}, treeMap);
                                        Obtain.removeFavQuestion(getSpUtils(QuestionActivity.this).getUserID(), getSpUtils(QuestionActivity.this).getUserToken(), finalFavId, sign, new NewUrlCallback() {
                                            @Override
                                            public void success(String result) {
                                                ToastUtils.showfToast(QuestionActivity.this, "取消收藏");
                                            }

                                            @Override
                                            public void error(int code, String errorstr) {

                                            }
                                        });
                                    }
                                });

                            } else {
                                getQuestionCollections(QuestionActivity.this).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        collection(getCurrentQuestionId(QuestionActivity.this));
                                    }
                                });
                            }

                        } else {
                            getQuestionCollection(QuestionActivity.this).setChecked(false);
                        }

                    } else if (status.equals("29")) {
                        QuestionActivity.this.finish();
                        new Identity(QuestionActivity.this).getIdentity();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    new StringBuilder().append("错误-------").append(e.toString());
                }

            }

            @Override
            public void error(int i, String s) {

            }
        });
    }


    /**
     * Submits paper answers with the flag "1". With a equal to "1" the screen closes once the save
     * succeeds; "2" from the redo dialog keeps it open. A failed save does not close the screen.
     */
    private void saveexams(String a) {
        new StringBuilder().append(type).append("---paid----").append(paid);
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("user_id", spUtils.getUserID());
            treeMap.put("token", spUtils.getUserToken());
            treeMap.put("paper_id", paid);
            treeMap.put("paper_type", type);
            String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "paper_id", "paper_type"}, treeMap);
            JSONObject jsonObject = new JSONObject();
            JSONObject object = new JSONObject();
            try {
                // getAnswer fills both objects before paper_id is added, and an exception there
                // still lets the request go out with whatever was filled.
                getAnswer(jsonObject, object);
                object.put("paper_id", paid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Obtain.getSavePaper(spUtils.getUserID(), spUtils.getUserToken(), paid, type, sign, String.valueOf(object), "1", new NewUrlCallback() {
                @Override
                public void success(String result) {
                    new StringBuilder().append("保存真题--").append(result);
                    if (a.equals("1")) {
                        QuestionActivity.this.finish();
                    }
                }

                @Override
                public void error(int code, String errorstr) {
                    new StringBuilder().append(code).append("---").append(errorstr);
                }
            });


    }

    /**
     * Submits practice answers with the outline fields shuju stored. A successful save closes the
     * screen only when aa is "1"; a failed save always closes it.
     */
    private void saveexercise(String aa) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("practice_id", practice_id);

        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "practice_id"}, treeMap);
        JSONObject jsonObject = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            getAnswer(jsonObject, object);
            object.put("outline_id", outline_id);
            object.put("outline_type", outline_type);
            object.put("practice_id", practice_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Obtain.savePractice(spUtils.getUserID(), spUtils.getUserToken(), practice_id, sign, object.toString(), "1", new NewUrlCallback() {
            @Override
            public void success(String result) {
                new StringBuilder().append("提交---").append(result);
                if ("1".equals(aa)) {
                    QuestionActivity.this.finish();
                }
            }

            @Override
            public void error(int code, String errorstr) {
                new StringBuilder().append(code).append("---").append(errorstr);
                QuestionActivity.this.finish();
            }
        });

    }

    /**
     * Submits wrong-question answers with right_del and closes the screen whether the call
     * succeeds or fails.
     */
    private void saveWrong() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("practice_id", practice_id);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "practice_id"}, treeMap);
        JSONObject jsonObject = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            getAnswer(jsonObject, object);
            object.put("outline_id", outline_id);
            object.put("outline_type", outline_type);
            object.put("practice_id", practice_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Obtain.saveErrorPractice(spUtils.getUserID(), spUtils.getUserToken(), practice_id, sign, object.toString(), "1", right_del, new NewUrlCallback() {
            @Override
            public void success(String result) {
                new StringBuilder().append("----错题----").append(result);
                QuestionActivity.this.finish();
            }

            @Override
            public void error(int code, String errorstr) {
                QuestionActivity.this.finish();
            }
        });
    }


    /**
     * Adds a favorite for the "practice" source, sending the question id as module_id with
     * module_type "12". On success pdCollection runs again so the checkbox and its listener match
     * the new state.
     */
    private void drillFav(String question_id) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("module_type", "12");
        treeMap.put("module_id", question_id);
        treeMap.put("outline_id", drill_outline_id);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "module_type", "module_id", "outline_id"}, treeMap);
        Obtain.addDrillFav(spUtils.getUserID(), spUtils.getUserToken(), "12", question_id, drill_outline_id, sign, new NewUrlCallback() {
            @Override
            public void success(String result) {
                GetVerification verification = JSON.parseObject(result, GetVerification.class);
                pdCollection();
                Toast.makeText(QuestionActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void error(int code, String errorstr) {

            }
        });
    }

    /**
     * Loads the course progress map. When the value for col_id lacks any bit of ColCompel.pracOut,
     * or the status is not "0", it calls section. A missing col_id entry does nothing.
     */
    private void judge() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, treeMap);
        Obtain.getOLUserDid(spUtils.getUserID(), spUtils.getUserToken(), sign, courseId, col_id, new NewUrlCallback() {
            @Override
            public void success(String result) {
                new StringBuilder().append(getCourseId(QuestionActivity.this)).append("---322---").append(result);
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    if (status.equals("0")) {
                        JSONObject data = object.getJSONObject("data");
                        Iterator<String> iterator = data.keys();
                        while (iterator.hasNext()) {
                            String id = iterator.next();
                            String progress = data.getString(id);
                            getMap(QuestionActivity.this).put(id, progress);
                        }
                        if (getMap(QuestionActivity.this).get(getColId(QuestionActivity.this)) != null) {

                            int a = Integer.parseInt(getMap(QuestionActivity.this).get(getColId(QuestionActivity.this)).toString());
                            // b equals pracOut only when every bit of pracOut is set in a.
                            int b = a & ColCompel.pracOut;
                            if (b != ColCompel.pracOut) {
                                section();
                            }

                        }
                    } else {
                        section();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String errorstr) {

            }
        });
    }

    // 练习完成
    private void section() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("course_id", courseId);
        treeMap.put("col_id", col_id);
        treeMap.put("cols_id", cols_id);
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("module_id", module_id);
        treeMap.put("finish_status", "2");
        String sign = PhoneInfo.getSign(new String[]{"user_id", "course_id", "col_id", "cols_id", "token", "module_id", "finish_status"}, treeMap
        );
        Obtain.reportOLPortionStatus(spUtils.getUserID(), courseId, col_id, cols_id, spUtils.getUserToken(), module_id, "2", sign, "2", new NewUrlCallback() {
            @Override
            public void success(String result) {
                new StringBuilder().append("----部分视频完成---").append(result);
            }

            @Override
            public void error(int code, String errorstr) {
                new StringBuilder().append("----练习完成---").append(errorstr);
            }
        });
    }

    public static String getRedo(QuestionActivity questionActivity) {
        return questionActivity.redo;
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }


    public static DialogUtils getDialogUtils(QuestionActivity questionActivity) {
        return questionActivity.dialogUtils;
    }

    /**
     * Public static entry points to the private save methods, so callers outside the class can
     * choose the save for a mode.
     */
    public static void invokeSaveExercise(QuestionActivity activity, String aa) {
        activity.saveexercise(aa);
    }

    public static void invokeSaveExams(QuestionActivity activity, String aa) {
        activity.saveexams(aa);
    }

    public static void invokeMocks(QuestionActivity activity) {
        activity.mocks();
    }

    public static void invokeSaveWrong(QuestionActivity activity) {
        activity.saveWrong();
    }

    /**
     * Builds a paper submission straight from StorgeDao. Sub-answers, matched through keylist, go
     * into one shared itemList and bigQuestion, placed under every unlist entry equal to the row's
     * bigorders. Other answers are keyed by orders. The summary counts are fixed numbers.
     */
    private void mock() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("paper_id", paid);
        treeMap.put("paper_type", type);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "paper_id", "paper_type"}, treeMap);
        List<StorageBeans> list = new StorgeDao(this).selectAll();
        JSONObject object = new JSONObject();
        JSONObject itemList = new JSONObject();
        JSONObject bigQuestion = new JSONObject();
        JSONObject answers = new JSONObject();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            JSONObject answer = new JSONObject();
            try {
                String a = list.get(i).getA();
                String b = list.get(i).getB();
                String c = list.get(i).getC();
                String d = list.get(i).getD();
                String e = list.get(i).getE();
                String f = list.get(i).getF();
                keylist.toString();
                String orders = String.valueOf(list.get(i).getOrders());
                String bigorders = list.get(i).getBigorders();
                // The keylist and xlist loops only decide which branch stores a row. Putting the
                // same key again overwrites it, so repeated matches give the same answers.
                for (int j = 0; j < xlist.size(); j++) {
                    if (keylist.size() != 0) {
                        for (int k = 0; k < keylist.size(); k++) {
                            if (keylist.get(k).equals(orders)) {
                                answer.put("duration", list.get(i).getDuration());
                                answer.put("orders", list.get(i).getOrders());
                                answer.put("question_id", idMap.get(String.valueOf(list.get(i).getOrders())));
                                answer.put("type", list.get(i).getType());
                                answer.put("item_id", list.get(i).getQuestion_id());
                                if (a == null && b == null && c == null && d == null) {
                                    answer.put("answer", list.get(i).getAnswer());
                                } else {
                                    answer.put("answer", PhoneInfo.getSum(a, b, c, d, e, f));
                                }
                                itemList.put(String.valueOf(list.get(i).getOrders()), answer);
                                bigQuestion.put("duration", 4);
                                bigQuestion.put("answer", "");
                                bigQuestion.put("item_list", itemList);
                                bigQuestion.put("question_id", idMap.get(String.valueOf(list.get(i).getOrders())));
                                bigQuestion.put("type", "8");
                                for (int n = 0; n < unlist.size(); n++) {
                                    if (unlist.get(n).equals(bigorders)) {
                                        bigQuestion.put("orders", unlist.get(n));
                                        answers.put(unlist.get(n), bigQuestion);
                                    }
                                }
                            } else if (xlist.get(j).equals(orders)) {
                                if (a == null && b == null && c == null && d == null) {
                                    answer.put("answer", list.get(i).getAnswer());
                                } else {
                                    answer.put("answer", PhoneInfo.getSum(a, b, c, d, e, f));
                                }
                                answer.put("duration", list.get(i).getDuration());
                                answer.put("orders", list.get(i).getOrders());
                                answer.put("question_id", list.get(i).getQuestion_id());
                                answer.put("type", list.get(i).getType());
                                answers.put(String.valueOf(list.get(i).getOrders()), answer);
                                new StringBuilder().append("----falsesssss----").append(answers.toString());
                            }
                        }
                    } else {
                        if (a == null && b == null && c == null && d == null) {
                            answer.put("answer", list.get(i).getAnswer());
                        } else {
                            answer.put("answer", PhoneInfo.getSum(a, b, c, d, e, f));
                        }
                        answer.put("duration", list.get(i).getDuration());
                        answer.put("orders", list.get(i).getOrders());
                        answer.put("question_id", list.get(i).getQuestion_id());
                        answer.put("type", list.get(i).getType());
                        answers.put(String.valueOf(list.get(i).getOrders()), answer);
                    }
                }
                new StringBuilder().append("answer------true").append(answers.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            object.put("answers", answers);
            object.put("begin_time", begin_time);
            object.put("did_count", 0);
            object.put("duration", 200);
            object.put("error_count", 4);
            object.put("last_item_orders", 11);
            object.put("last_orders", 7);
            object.put("paper_id", paid);
            object.put("ritht_count", 7);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String.valueOf(object);
        Obtain.getSavePaper(spUtils.getUserID(), spUtils.getUserToken(), paid, type, sign, String.valueOf(object), "1", new NewUrlCallback() {
            @Override
            public void success(String result) {
                new StringBuilder().append("保存模考--").append(result);
            }

            @Override
            public void error(int code, String errorstr) {
                new StringBuilder().append(code).append("---").append(errorstr);
            }
        });
    }

    /**
     * Saves the mock exam with flag "1" and closes the screen either way. The dialog is dismissed
     * only on success, and the null check covers a session where it was never created.
     */
    private void mocks() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("paper_id", paid);
        treeMap.put("paper_type", type);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "paper_id", "paper_type"}, treeMap);
        JSONObject jsonObject = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            getAnswer(jsonObject, object);
            object.put("paper_id", paid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Obtain.getSavePaper(spUtils.getUserID(), spUtils.getUserToken(), paid, type, sign, String.valueOf(object), "1", new NewUrlCallback() {
            @Override
            public void success(String result) {
                new StringBuilder().append("保存真题--").append(result);
                if (dialogUtils != null) dialogUtils.dismiss();
                finish();

            }

            @Override
            public void error(int code, String errorstr) {
                new StringBuilder().append(code).append("---").append(errorstr);
                finish();
            }
        });
    }

    /**
     * Submits the mock exam with flag "2" when time runs out. Status "50" shows a notice and
     * closes the screen. Status "0" reads the report, fills hashmap and opens ReportActivity. A
     * JSON error in the outer parse closes the screen.
     */
    private void mockss() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("paper_id", paid);
        treeMap.put("paper_type", type);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "paper_id", "paper_type"}, treeMap);
        JSONObject jsonObject = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            getAnswer(jsonObject, object);
            object.put("paper_id", paid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Obtain.getSavePaper(spUtils.getUserID(), spUtils.getUserToken(), paid, type, sign, String.valueOf(object), "2", new NewUrlCallback() {
            @Override
            public void success(String result) {
                new StringBuilder().append("保存模考--").append(result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String times = jsonObject.getString("status");
                    if (times.equals("50")) {
                        ToastUtils.showfToast(QuestionActivity.this, "提交已成功，请稍后查看答案");

                        QuestionActivity.this.finish();

                    } else if (times.equals("0")) {
                        // This local answerList hides the static field, so the report answers
                        // never reach the shared list.
                        ArrayList<String> answerList = new ArrayList<>();
                        ArrayList<String> globalList = new ArrayList<>();
                        ArrayList<String> keyList = new ArrayList<>();
                        String score = null;
                        String paper_title = null;
                        String submit_time = null;
                        try {
                            JSONObject object = new JSONObject(result);
                            object = object.getJSONObject("data");
                            JSONObject answersList = object.getJSONObject("answers_list");
                            JSONObject glob_stats = object.getJSONObject("glob_stats");
                            JSONObject user_paper = object.getJSONObject("user_paper");
                            score = user_paper.getString("score");
                            paper_title = user_paper.getString("paper_title");
                            submit_time = user_paper.getString("submit_time");
                            Iterator<String> iterator = glob_stats.keys();
                            while (iterator.hasNext()) {
                                String next = iterator.next();
                                globalList.add(glob_stats.getString(next));
                                keyList.add(next);
                            }

                            Iterator<String> iterator1 = answersList.keys();
                            while (iterator1.hasNext()) {
                                String next = iterator1.next();
                                // Report keys are also added to the static xlist.
                                xlist.add(next);
                                answerList.add(answersList.getString(next));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        for (int i = 0; i < answerList.size(); i++) {
                            try {
                                String s = answerList.get(i);
                                JSONObject jsonObject1 = new JSONObject(s);
                                if (jsonObject1.has("item_list")) {
                                    if (jsonObject1.get("item_list") instanceof JSONObject) {
                                        JSONObject itemList = jsonObject1.getJSONObject("item_list");
                                        Iterator<String> keys = itemList.keys();
                                        while (keys.hasNext()) {
                                            String next = keys.next();
                                            ReportBeans beans = JSON.parseObject(itemList.getString(next), ReportBeans.class);
                                            String answer = beans.getAnswer();
                                            String orders = beans.getOrders();
                                            // Commas are stripped before storing, so "A,C" is
                                            // stored as "AC" under its orders.
                                            String s1 = answer.replace(",", "");
                                            getHashmap(QuestionActivity.this).put(orders, s1);
                                        }
                                    } else {
                                        String answer = jsonObject1.getString("answer");
                                        String orders = jsonObject1.getString("orders");
                                        String s1 = answer.replace(",", "");
                                        getHashmap(QuestionActivity.this).put(orders, s1);
                                        new StringBuilder().append(answer).append("-----").append(orders);
                                    }

                                } else {
                                    String answer = jsonObject1.getString("answer");
                                    String orders = jsonObject1.getString("orders");
                                    String s1 = answer.replace(",", "");
                                    getHashmap(QuestionActivity.this).put(orders, s1);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        Intent intent = new Intent(QuestionActivity.this, ReportActivity.class);
                        intent.putExtra("size", questionCount);
                        intent.putExtra("url", getUrl(QuestionActivity.this));
                        intent.putStringArrayListExtra("answerlist", answerList);
                        intent.putStringArrayListExtra("globlist", globalList);
                        intent.putStringArrayListExtra("keylist", keyList);
                        intent.putExtra("question", getQuestionType(QuestionActivity.this));
                        intent.putExtra("score", score);
                        intent.putExtra("paper_title", paper_title);
                        intent.putExtra("submit_time", submit_time);
                        intent.putExtra("fav_type", getFavType(QuestionActivity.this));
                        intent.putExtra("questionList", getQuestionList(QuestionActivity.this));
                        QuestionActivity.this.startActivity(intent);
                        QuestionActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    QuestionActivity.this.finish();
                }


            }

            @Override
            public void error(int code, String errorstr) {
                new StringBuilder().append(code).append("---").append(errorstr);

            }
        });
    }

    /**
     * Type of the last question shuju parsed, grouped or plain.
     */
    public String currentType;

    /**
     * Joins the items with separator and cuts the trailing one: ["12", "15"] gives "12,15," and
     * then "12,15". An empty list makes substring(0, -1) throw, so callers must pass at least one
     * item, as pdCollection checks.
     */
    public String listToString(List list, char separator) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            stringBuilder.append(list.get(i)).append(separator);
        }
        return stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
    }

    @Override
    public void onClick(View v) {
        // A new PopupWindow wraps the shared view1 on every click. The popup-item listeners set
        // after the switch capture this new window, so they dismiss the one actually shown.
        PopupWindow popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (v.getId()) {
            case R.id.question_answers:
                // Jumps to the page at questionCount, which is the answer sheet when
                // question_count equals the number of question_list entries.
                viewPager.setCurrentItem(questionCount,false);
                break;
            case R.id.question_collection:
                // question_id stays null until getQuestionId sets it, and the click is ignored
                // until then.
                if (question_id == null) break;
                collection(question_id);


                break;
            // Confirming saves by mode and lets the save callback close the screen; cancelling
            // does nothing. Unlike saveResult, mode "4" is saved as a paper here.
            case R.id.question_back:
                new AlertDialog.Builder(this)
                        .setMessage("确定退出练习？退出后未完成的练习会保存在练习历史中")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (getQuestionType(QuestionActivity.this).equals("1")) {
                                    saveexercise("1");
                                } else if (getQuestionType(QuestionActivity.this).equals("2") || "4".equals(getQuestionType(QuestionActivity.this)) || "8".equals(getQuestionType(QuestionActivity.this)) || "9".equals(getQuestionType(QuestionActivity.this))) {
                                    saveexams("1");
                                } else if (getQuestionType(QuestionActivity.this).equals("3")) {
                                    mocks();
                                } else if (getQuestionType(QuestionActivity.this).equals("5")) {
                                    saveWrong();
                                }

                            }
                        })
                        .create()
                        .show();
                break;
            case R.id.question_more_rela:
                try {
                    // The window stays dimmed until poponDismissListener restores it when the
                    // popup closes.
                    backgroundAlpha(0.4f);
                    //点击外部popupwindow消失
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    popupWindow.setBackgroundDrawable(new ColorDrawable());
                    popupWindow.setOnDismissListener(new poponDismissListener());
                    popupWindow.showAsDropDown(question_more_rela);
                    popu_item_chong.setVisibility(View.VISIBLE);
                    xian1.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            // Pauses the count-up while the dialog is open; only the dialog's button restarts it.
            // Closing the dialog any other way leaves the clock stopped.
            case R.id.question_time:
                stopCounter();
                View dialog = LayoutInflater.from(this).inflate(R.layout.question_dialog, null);
                TextView textView = (TextView) dialog.findViewById(R.id.question_dialog_carr);
                Dialog alert = new AlertDialog.Builder(QuestionActivity.this)
                        .setView(dialog).create();
                alert.show();
                textView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                        startCounter();
                    }
                });
                break;
        }

        // A new redo dialog view is inflated on each click, and only the popup item's listener
        // uses it.
        View view9 = LayoutInflater.from(this).inflate(R.layout.question_redo, null);
        TextView tui_confirm = (TextView) view9.findViewById(R.id.tui_confirm);
        TextView tui_remove = (TextView) view9.findViewById(R.id.tui_remove);
        // Start over: a "com.leyikao.check" broadcast goes to fragments, stored answers are
        // deleted, and modes "1", "2", "8" and "9" save with "2" so the screen stays open. Mode
        // "3" calls mocks, which closes the screen. The pager then returns to page 0.
        popu_item_chong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                CarryOutDialog.onShow(view9, QuestionActivity.this);

                tui_remove.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CarryOutDialog.onDismiss();
                    }
                });
                tui_confirm.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CarryOutDialog.onDismiss();
                        Intent intent = new Intent("com.leyikao.check");
                        localBroadcastManager.sendBroadcast(intent);
                        StorgeDao storgeDao = new StorgeDao(QuestionActivity.this);
                        storgeDao.remove();
                        if (getQuestionType(QuestionActivity.this).equals("1")) {
                            saveexercise("2");
                        } else if (getQuestionType(QuestionActivity.this).equals("2") || "8".equals(getQuestionType(QuestionActivity.this)) || "9".equals(getQuestionType(QuestionActivity.this))) {
                            saveexams("2");
                        } else if (getQuestionType(QuestionActivity.this).equals("3")) {
                            mocks();
                        }
                        viewPager.setCurrentItem(0);
                    }
                });
            }
        });

        popu_mode_diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Each theme choice saves the mode through SPUtils, so initData restores it next time;
        // updates themeMode for onPageSelected; broadcasts to fragments; and recolours the header.
        popu_mode_night.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spUtils.setmode(1);
                themeMode = 1;
                Intent intent1 = new Intent("com.leyikao.night");
                localBroadcastManager.sendBroadcast(intent1);
                getActivityQuestion(QuestionActivity.this).setBackgroundColor(getResources().getColor(R.color.them_back));
                getQuestionTitle(QuestionActivity.this).setTextColor(getResources().getColor(R.color.them_zi));
                getQuestionOverall(QuestionActivity.this).setTextColor(getResources().getColor(R.color.them_zi));
                getQuestionMinor(QuestionActivity.this).setTextColor(getResources().getColor(R.color.them_zi));
                getQuestionAnswer(QuestionActivity.this).setImageResource(R.mipmap.datika_icon_white);
                Drawable drawable = getResources().getDrawable(R.drawable.question_collections);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                getQuestionCollection(QuestionActivity.this).setCompoundDrawables(drawable, null, null, null);
                getQuestionMore(QuestionActivity.this).setImageResource(R.mipmap.more_icon);
                getQuestionBackReturn(QuestionActivity.this).setImageResource(R.mipmap.back_white);
                popupWindow.dismiss();
            }
        });
        popu_mode_day.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spUtils.setmode(2);
                themeMode = 2;
                Intent intent1 = new Intent("com.leyikao.day");
                localBroadcastManager.sendBroadcast(intent1);
                getActivityQuestion(QuestionActivity.this).setBackgroundColor(Color.WHITE);
                getQuestionAnswer(QuestionActivity.this).setImageResource(R.mipmap.datika_icon);
                Drawable drawable = getResources().getDrawable(R.drawable.question_collection);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                getQuestionCollection(QuestionActivity.this).setCompoundDrawables(drawable, null, null, null);
                getQuestionMore(QuestionActivity.this).setImageResource(R.mipmap.gengduo_icon);
                getQuestionBackReturn(QuestionActivity.this).setImageResource(R.mipmap.back_return1);
                popupWindow.dismiss();

            }
        });
        popu_mode_eye.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spUtils.setmode(3);
                themeMode = 3;
                Intent intent1 = new Intent("com.leyikao.eye");
                localBroadcastManager.sendBroadcast(intent1);
                getActivityQuestion(QuestionActivity.this).setBackgroundColor(getResources().getColor(R.color.eye));
                getQuestionAnswer(QuestionActivity.this).setImageResource(R.mipmap.datika);
                Drawable drawable = getResources().getDrawable(R.drawable.question_collection);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                getQuestionCollection(QuestionActivity.this).setCompoundDrawables(drawable, null, null, null);
                getQuestionMore(QuestionActivity.this).setImageResource(R.mipmap.gengduo_icon);
                getQuestionBackReturn(QuestionActivity.this).setImageResource(R.mipmap.back_return1);
                popupWindow.dismiss();
            }
        });
        // Size choices save the size and broadcast it. Header views keep their text size.
        popu_mode_small.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spUtils.setSize(1);
                Intent intent1 = new Intent("com.leyikao.small");
                localBroadcastManager.sendBroadcast(intent1);
                popupWindow.dismiss();
            }
        });

        popu_mode_in.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spUtils.setSize(2);
                Intent intent1 = new Intent("com.leyikao.in");
                localBroadcastManager.sendBroadcast(intent1);
                popupWindow.dismiss();
            }
        });
        popu_mode_big.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spUtils.setSize(3);
                Intent intent1 = new Intent("com.leyikao.big");
                localBroadcastManager.sendBroadcast(intent1);
                popupWindow.dismiss();
            }
        });


        //加载popupwindow布局
        View view7 = LayoutInflater.from(this).inflate(R.layout.popupwindow_share, null);
        // Share popup built from its own layout, full width. Touching its background closes it.
        RelativeLayout share_relative = (RelativeLayout) view7.findViewById(R.id.popu_share);
        LinearLayout weixingFriend = view7.findViewById(R.id.weixinghaoyou);
        LinearLayout pengyouQuan = view7.findViewById(R.id.pengyouquan);
        popupWindows = new PopupWindow(view7, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popu_mode_share.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupWindows.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindows.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                //点击外部popupwindow消失
                popupWindows.setOutsideTouchable(true);
                popupWindows.setFocusable(true);
                popupWindows.setBackgroundDrawable(new ColorDrawable());
                popupWindows.setAnimationStyle(R.style.share_popWindow_anim_style);
                popupWindows.showAtLocation(view7, Gravity.BOTTOM, 0, 0);


            }
        });

        share_relative.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindows.dismiss();
            }
        });

        weixingFriend.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = "这里有一份题库请查收！";
                String img = "https://assets.example/static/app/ic-m.jpg";
                String describe = "听说你无所不会？或许你可以来这里做题~";

                // Both share buttons send the same title, image and description with the current
                // question id added to the link. The friend button passes 0 as the last argument
                // and the other button passes 1.
                WXShare.shareToWX(QuestionActivity.this, title, img, "https://m.sharesite.example/share/question?question_id=" + getCurrentQuestionId(QuestionActivity.this), describe, 0);
                popupWindows.dismiss();
            }
        });
        pengyouQuan.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = "这里有一份题库请查收！";
                String describe = "听说你无所不会？或许你可以来这里做题~";
                String img = "https://assets.example/static/app/ic-m.jpg";

                WXShare.shareToWX(QuestionActivity.this, title, img, "https://m.sharesite.example/share/question?question_id=" + getCurrentQuestionId(QuestionActivity.this), describe, 1);
                popupWindows.dismiss();
            }
        });

    }

    /**
     * Replaces the default back action with a confirm dialog. Without a super call, leaving
     * depends on the save callbacks calling finish. Mode "3" saves on a worker thread behind the
     * loading dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(QuestionActivity.this)
                .setMessage("确定退出练习？退出后未完成的练习会保存在练习历史中")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getQuestionType(QuestionActivity.this).equals("1")) {
                            saveexercise("1");
                        } else if (getQuestionType(QuestionActivity.this).equals("2") || "4".equals(getQuestionType(QuestionActivity.this)) || "8".equals(getQuestionType(QuestionActivity.this)) || "9".equals(getQuestionType(QuestionActivity.this))) {
                            saveexams("1");
                        } else if (getQuestionType(QuestionActivity.this).equals("3")) {
                            dialogUtils.show();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    mocks();
                                }
                            }).start();

                        } else if (getQuestionType(QuestionActivity.this).equals("5")) {
                            saveWrong();
                        }

                    }
                })
                .create()
                .show();

    }
}
