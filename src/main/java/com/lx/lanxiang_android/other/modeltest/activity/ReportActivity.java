/*
 * Shows the result screen after a set of questions is answered. initData reads scores, counts, ids
 * and answer lists from the launching Intent, fills the header according to the "question" mode,
 * and builds a grid of answered question numbers from QuestionActivity.orlist. A tap on a grid
 * cell or on analyze-all goes through jump, which turns a question number into an index in keylist
 * and opens AnalyzeActivity. The other buttons redo the paper, request a generated practice set,
 * open the wrong-answer screen, or move to the next course section using the static penId and
 * practiceList lists of CourseGroupAdapter or CourseOutlineAdapter. The static lists here, along
 * with answer state in QuestionActivity, AnswerFragment and StorgeDao, are shared with other
 * screens and are cleared on back or destroy.
 */
package com.lx.lanxiang_android.other.modeltest.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athbase.baseview.CustomCircleProgressBar;
import com.lx.lanxiang_android.athmodules.courselive.activity.CompleteActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.CourseGroupAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.CourseOutlineAdapter;
import com.lx.lanxiang_android.athmodules.home.beans.GenerateBeans;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionListBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.WrongBeans;
import com.lx.lanxiang_android.athtools.httptools.HttpFactroy;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.CacheUtils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;
import com.lx.lanxiang_android.other.modeltest.adapter.ReportAdapter;
import com.lx.lanxiang_android.other.modeltest.db.StorgeDao;
import com.lx.lanxiang_android.other.modeltest.fragment.AnswerFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "ReportActivity";
    private Activity context = ReportActivity.this;
    private List<String> list;
    private ReportAdapter adapter;
    /**
     * Static so that other screens can read the lists set here. Each initData call replaces them
     * with the Intent's extras, and getStringArrayListExtra yields null when an extra is absent.
     */
    public static ArrayList<String> answerlist;
    public static ArrayList<String> globlist;
    public static ArrayList<String> keylist;
    private String url;
    private String bukao;
    /**
     * Shared static list. This class only checks its size, to decide whether the wrong-answer
     * screen opens, and empties it in onDestroy.
     */
    public static ArrayList<String> wronglist = new ArrayList<>();
    private TextView report_num, report_score, report_title, report_exam_title;
    private TextView report_submit, report_types, report_rank, report_max_scoure, report_total_count, report_min_scoure;
    private Button report_analyze_pen, report_analyze_exer, report_analyze_all;
    private RelativeLayout report_back;
    private Button report_wrong;
    private GridView report_grid;
    private CustomCircleProgressBar report_rate_circle;
    /**
     * Total number of questions from the "size" extra, 0 when the extra is missing. It is the
     * denominator of the practice accuracy and the right side of the "right/total" text.
     */
    private int size;
    private TextView cancle_pop1, cancle_pop;
    private TextView report_xian1, report_xian2, report_test_previous;
    private TextView report_cost, report_answer_num, report_rate_perent, report_rate_perent1;
    private RelativeLayout reprot_answer_rela, report_rate_rela, report_correct;
    private LinearLayout report_linear3;
    private String source;
    private LocalBroadcastManager mLocalBroadcastManager;
    private TextView mock_title, mock_mean_score, mock_score, mock_max_score, mock_did_right_tv, mock_did_time;
    private String did_right, fav_type, courseId, paper_id, module_id, col_id, cols_id, outline_id,
            ol_type;
    private CustomCircleProgressBar mock_report_rate_circle;
    private TextView mock_report_rate_perent, practice_time, practice_report_rate_perent,
            practice_update_time, practice_did_right;
    private View mock_share, practice_share;
    private TextView share;
    private String didRight, drill_id, submit_time, outline_title, question;
    private ArrayList<QuestionListBeans> questionList;
    private List<WrongBeans.DataBean> wrlist = new ArrayList<>();
    private SPUtils spUtils;
    /**
     * Keeps its default of 0 when size is 0, so the progress circle then shows no progress.
     */
    private int percentage;
    private boolean isAims = false;
    private PopupWindow sharePop;
    private LinearLayout weiXFriend, friendster, qqFriend, qqZone;
    private TextView total;
    private CustomCircleProgressBar practice_report_rate_circle;
    private GridView practice_report_grid;
    private RelativeLayout popu_share;
    private TextView ranking;
    private RelativeLayout botton_ad;
    private ImageView ad_pic, head;
    private TextView ad_title, nickname;
    private LinearLayout sina;
    private ScrollView recite_sv;
    private String pid, sid;
    private String duration, time_cost, useTime, nowTime;

    @Override
    public int getViewId() {
        // Layout inflated by BaseActivity for this screen.
        return R.layout.activity_report;
    }

    @Override
    public void initView() {
        // Binds every view that initData and initListener later touch. Those methods use these
        // fields directly, so they depend on this method having run first.
        report_xian2 = (TextView) findViewById(R.id.report_xian2);
        report_rate_rela = (RelativeLayout) findViewById(R.id.report_rate_rela);
        report_rate_circle = (CustomCircleProgressBar) findViewById(R.id.report_rate_circle);
        report_rate_perent = (TextView) findViewById(R.id.report_rate_perent);
        report_correct = (RelativeLayout) findViewById(R.id.report_correct);
        reprot_answer_rela = (RelativeLayout) findViewById(R.id.reprot_answer_rela);
        report_xian1 = (TextView) findViewById(R.id.report_xian1);
        report_cost = (TextView) findViewById(R.id.report_cost);
        report_answer_num = (TextView) findViewById(R.id.report_answer_num);
        report_analyze_pen = (Button) findViewById(R.id.report_analyze_pen);
        report_grid = (GridView) findViewById(R.id.report_grid);
        report_analyze_all = (Button) findViewById(R.id.report_analyze_all);
        report_back = (RelativeLayout) findViewById(R.id.report_back);
        report_title = (TextView) findViewById(R.id.report_title);
        report_num = (TextView) findViewById(R.id.report_num);
        report_score = (TextView) findViewById(R.id.report_score);
        report_exam_title = (TextView) findViewById(R.id.report_exam_title);
        report_submit = (TextView) findViewById(R.id.report_submit);
        report_types = (TextView) findViewById(R.id.report_types);
        report_wrong = (Button) findViewById(R.id.report_wrong);
        report_rank = (TextView) findViewById(R.id.report_rank);
        report_max_scoure = (TextView) findViewById(R.id.report_max_scoure);
        report_linear3 = (LinearLayout) findViewById(R.id.report_linear3);
        report_total_count = (TextView) findViewById(R.id.report_total_count);
        report_min_scoure = (TextView) findViewById(R.id.report_min_scoure);
        report_analyze_exer = (Button) findViewById(R.id.report_analyze_exer);
        report_test_previous = (TextView) findViewById(R.id.report_test_previous);
        // Kept for jump, which sends a local broadcast to pick a sub-item inside a composite
        // question.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        // Reads all Intent extras into fields, decides which widgets are visible for the given
        // mode, builds the answer grid and starts a background fetch of the paper JSON.
        spUtils = new SPUtils(ReportActivity.this);
        Intent intent = getIntent();
        // A missing "size" extra gives 0, which later skips the percentage step.
        size = intent.getIntExtra("size", 0);
        source = intent.getStringExtra("source");
        url = intent.getStringExtra("url");
        bukao = intent.getStringExtra("bukao");
        answerlist = intent.getStringArrayListExtra("answerlist");
        globlist = intent.getStringArrayListExtra("globlist");
        keylist = intent.getStringArrayListExtra("keylist");
        question = intent.getStringExtra("question");
        fav_type = intent.getStringExtra("fav_type");
        paper_id = intent.getStringExtra("paper_id");
        col_id = intent.getStringExtra("col_id");
        module_id = intent.getStringExtra("module_id");
        courseId = intent.getStringExtra("courseId");
        cols_id = intent.getStringExtra("cols_id");
        outline_id = intent.getStringExtra("outline_id");
        drill_id = intent.getStringExtra("drill_id");
        questionList = (ArrayList<QuestionListBeans>) intent.getSerializableExtra("questionList");
        intent.getStringArrayListExtra("orlist");
        did_right = intent.getStringExtra("did_right");
        String score = intent.getStringExtra("score");
        String paper_title = intent.getStringExtra("paper_title");
        submit_time = intent.getStringExtra("submit_time");
        outline_title = intent.getStringExtra("outline_title");
        String title = intent.getStringExtra("title");
        String max_score = intent.getStringExtra("max_score");
        String rank = intent.getStringExtra("rank");
        String min_score = intent.getStringExtra("min_score");
        String total_count = intent.getStringExtra("total_count");
        time_cost = intent.getStringExtra("time_cost");
        duration = intent.getStringExtra("duration");
        pid = intent.getStringExtra("pid");
        sid = intent.getStringExtra("sid");
        ol_type = intent.getStringExtra("ol_type");
        // The redo link appears only for a paper id with no source extra. A null source and an
        // empty source are treated the same by TextUtils.isEmpty.
        if (paper_id != null) {
            if (TextUtils.isEmpty(source)) {
                report_test_previous.setVisibility(View.VISIBLE);
            } else {
                report_test_previous.setVisibility(View.GONE);
            }
        } else {
            report_test_previous.setVisibility(View.GONE);
        }
        // The generate-practice request sends pid as ol_pro_id, so the button is shown only when
        // pid was passed in.
        if (pid != null) {
            report_analyze_exer.setVisibility(View.VISIBLE);
        } else {
            report_analyze_exer.setVisibility(View.GONE);
        }
        list = new ArrayList<>();
        // The grid numbers come from the static list QuestionActivity left behind, not from this
        // Intent. Every entry must be a decimal integer string, because parseInt throws
        // NumberFormatException on anything else.
        ArrayList<String> orlist = QuestionActivity.orlist;
        List<String> list2 = PhoneInfo.removeDuplicate(orlist);
        int[] li = new int[list2.size()];
        for (int i = 0; i < list2.size(); i++) {
            li[i] = Integer.parseInt(list2.get(i));
        }

        // The sort is numeric, not by string. For example, {"10","2","9"} becomes 2, 9, 10, where
        // a string sort would put "10" first.
        Arrays.sort(li);

        for (int i = 0; i < li.length; i++) {
            String l = li[i] + "";
            list.add(l);
        }
        // Grid position p therefore shows the p-th smallest question number. The click handler
        // passes that number minus 1 to jump(), so gaps in the numbers are handled.
        adapter = new ReportAdapter(list, this);
        report_grid.setAdapter(adapter);
        // "2", "3", "4" and "8" use the score card. "1" and "9" use the practice layout. Any other
        // value, or null, leaves the layout as inflated.
        if (question != null) {
            if (question.equals("3") || question.equals("4") || question.equals("2") || "8".equals(question)) {
                report_correct.setVisibility(View.VISIBLE);
                // When a score was passed in, the header shows it with a points label. Otherwise
                // it shows the did_right count with a questions label.
                if (!TextUtils.isEmpty(score)) {
                    report_title.setText("得分");
                    report_num.setText(score);
                    report_exam_title.setText(paper_title);
                    report_score.setText("分");
                } else {
                    report_title.setText("答对");
                    report_num.setText(did_right);
                    report_score.setText("题");
                }
                // "2" and "8" are labelled as past papers unless bukao is non-empty, in which case
                // the mock label overrides it. Both hide the two divider views.
                if (question.equals("2") || "8".equals(question)) {
                    //真题
                    report_types.setText("真题：");
                    if (!TextUtils.isEmpty(bukao)) {
                        report_types.setText("模考：");
                    }
                    report_submit.setText(submit_time);
                    report_xian1.setVisibility(View.GONE);
                    report_xian2.setVisibility(View.GONE);
                } else {
                    //模考
                    report_types.setText("模考：");
                    report_submit.setText(submit_time);
                }
                // Only mode "3" fills the rank, max, min and total-count row.
                if (question.equals("3")) {
                    report_linear3.setVisibility(View.VISIBLE);
                    report_rank.setText(rank);
                    report_max_scoure.setText(max_score);
                    report_total_count.setText(total_count);
                    report_min_scoure.setText(min_score);
                } else {
                    // INVISIBLE hides the row but keeps its space in the layout, unlike GONE.
                    report_linear3.setVisibility(View.INVISIBLE);
                }
            } else if (question.equals("1") || "9".equals(question)) {
                //练习
                report_xian1.setVisibility(View.GONE);
                report_xian2.setVisibility(View.GONE);
                report_correct.setVisibility(View.GONE);
                reprot_answer_rela.setVisibility(View.VISIBLE);
                report_rate_rela.setVisibility(View.VISIBLE);
                // Builds the "right/total" text. For example, did_right "7" with size 10 gives
                // "7/10". A missing did_right gives "0/10".
                if (did_right != null) {
                    didRight = did_right + "/" + size;
                    report_answer_num.setText(didRight);
                } else {
                    didRight = "0/" + size;
                    report_answer_num.setText(didRight);
                }
                // Guards the division by the total. When size is 0, percentage stays 0 and the
                // percent text keeps whatever the layout set.
                if (size != 0) {
                    percentage = PhoneInfo.getPercentage(Integer.parseInt(did_right != null ? did_right : "0"), size);
                    report_rate_perent.setText(percentage + "%");
                }
                report_rate_circle.setProgress(percentage);

                // With no time_cost extra, the elapsed time is formatted from duration instead.
                // duration must then be a numeric string, since parseInt throws on null or
                // non-digits.
                if (TextUtils.isEmpty(time_cost)) {
                    useTime = TimerUtils.ToTime(Integer.parseInt(duration));
                    report_cost.setText(useTime);
                } else {
                    useTime = time_cost;
                    report_cost.setText(useTime);
                }
                report_linear3.setVisibility(View.INVISIBLE);
                // Daily drill ("9") titles the report with the paper title. Plain practice ("1")
                // uses the outline title.
                if ("9".equals(question)) {
                    report_types.setText("每日演练：");
                    report_exam_title.setText(paper_title);
                } else {
                    report_exam_title.setText(outline_title);
                    report_types.setText("练习：");
                }
                // The practice header shows the current device time, not the submit_time extra.
                nowTime = PhoneInfo.getNowTime();
                report_submit.setText(nowTime);


            }
        }
        // Fetches the paper JSON from url with no parameters and caches the response under the
        // "mokao" key. Errors are ignored, so the cache is only written on success.
        TreeMap<String, String> hashMap = new TreeMap<>();
        HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGetJson(url, hashMap, new NewUrlCallback() {
            @Override
            public void success(String json) {
                CacheUtils.writeJson(ReportActivity.this,json,"mokao",false);
            }

            @Override
            public void error(int errorType, String errorInfo) {

            }
        });
        // The next-section button is shown only when a column id was passed in, because its
        // handler forwards col_id to the next screen.
        if (!TextUtils.isEmpty(col_id)) {
            report_analyze_pen.setVisibility(View.VISIBLE);
        } else {
            report_analyze_pen.setVisibility(View.GONE);
        }

    }

    @Override
    public void initListener() {
        // Most buttons go to onClick below. The grid and the next-section button have their own
        // listeners.
        report_analyze_all.setOnClickListener(this);
        report_wrong.setOnClickListener(this);
        report_back.setOnClickListener(this);
        report_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list holds question numbers as strings. For example, a cell showing "5" passes
                // 4, which jump turns back into "5" to search keylist.
                jumpAnalyzeAt(ReportActivity.this, Integer.parseInt(list.get(position)) - 1);
            }
        });
        report_analyze_exer.setOnClickListener(this);
        report_test_previous.setOnClickListener(this);
        report_analyze_pen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group adapter's lists are used when its penId is non-empty, and the outline
                // adapter's otherwise. indexOf returns -1 for a module id that is not present,
                // which makes aim 0.
                int p;
                if (CourseGroupAdapter.penId.size() == 0) {
                    p = CourseOutlineAdapter.penId.indexOf(getModuleId(ReportActivity.this));
                } else {
                    p = CourseGroupAdapter.penId.indexOf(getModuleId(ReportActivity.this));
                }
                // aim is the position after the current module. For example, a module at index 2
                // of a 3-entry penId gives aim 3, which equals the size, so CompleteActivity opens
                // instead of another practice.
                int aim = p + 1;
                if (CourseGroupAdapter.penId.size() == 0) {
                    if (aim == CourseOutlineAdapter.penId.size()) {
                        Intent intent = new Intent(ReportActivity.this, CompleteActivity.class);
                        intent.putExtra("type", "3");
                        intent.putExtra("course_id", getCourseId(ReportActivity.this));
                        intent.putExtra("col_id", getColId(ReportActivity.this));
                        intent.putExtra("cols_id", getColsId(ReportActivity.this));
                        startActivity(intent);
                        finish();
                    } else {
                        // Starts the first entry of the outline practiceList as a question "2"
                        // session, carrying its paper id, cols_id and module id, plus this
                        // screen's col_id and courseId.
                        Intent intent = new Intent(ReportActivity.this, QuestionActivity.class);
                        intent.putExtra("question", "2");
                        intent.putExtra("url", CourseOutlineAdapter.practiceList.get(0).getJson_file_url());
                        intent.putExtra("type", "4");
                        intent.putExtra("id", CourseOutlineAdapter.practiceList.get(0).getPaper_id());
                        intent.putExtra("report", "1");
                        intent.putExtra("col_id", getColId(ReportActivity.this));
                        intent.putExtra("cols_id", CourseOutlineAdapter.practiceList.get(0).getCols_id());
                        intent.putExtra("courseId", getCourseId(ReportActivity.this));
                        intent.putExtra("module_id", CourseOutlineAdapter.practiceList.get(0).getId());
                        startActivity(intent);
                        finish();
                        // Turns off the transition animation for this hand-off. The group branch
                        // below keeps the default.
                        overridePendingTransition(0, 0);
                    }
                } else {
                    if (aim == CourseGroupAdapter.penId.size()) {
                        Intent intent = new Intent(ReportActivity.this, CompleteActivity.class);
                        intent.putExtra("type", "3");
                        intent.putExtra("course_id", getCourseId(ReportActivity.this));
                        intent.putExtra("col_id", getColId(ReportActivity.this));
                        intent.putExtra("cols_id", getColsId(ReportActivity.this));
                        startActivity(intent);
                        finish();
                    } else {
                        // Same hand-off as the outline branch, but it reads from
                        // CourseGroupAdapter.practiceList.
                        Intent intent = new Intent(ReportActivity.this, QuestionActivity.class);
                        intent.putExtra("question", "2");
                        intent.putExtra("url", CourseGroupAdapter.practiceList.get(0).getJson_file_url());
                        intent.putExtra("type", "4");
                        intent.putExtra("id", CourseGroupAdapter.practiceList.get(0).getPaper_id());
                        intent.putExtra("report", "1");
                        intent.putExtra("col_id", getColId(ReportActivity.this));
                        intent.putExtra("cols_id", CourseGroupAdapter.practiceList.get(0).getCols_id());
                        intent.putExtra("courseId", getCourseId(ReportActivity.this));
                        intent.putExtra("module_id", CourseGroupAdapter.practiceList.get(0).getId());
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. report_analyze_pen and the grid have their own listeners, so they
        // never reach this switch.
        switch (v.getId()) {
            case R.id.report_analyze_all:
                //分析全部
                jumpAnalyze(0);
                break;
            case R.id.report_test_previous:
                mock();
                break;
            case R.id.report_analyze_exer:
                //生成练习
                TreeMap<String, String> treeMap = new TreeMap<>();
                treeMap.put("user_id", spUtils.getUserID());
                treeMap.put("token", spUtils.getUserToken());
                treeMap.put("ol_pro_id", pid);
                treeMap.put("ol_std_id", sid);
                treeMap.put("ol_type", ol_type);
                String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "ol_pro_id", "ol_std_id", "ol_type"}, treeMap);
                Obtain.getGeneratePractice(spUtils.getUserID(), spUtils.getUserToken(), pid, sid, ol_type, sign, "0", new NewUrlCallback() {
                    @Override
                    public void success(String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Status "0" opens the new practice. "29" closes this screen with a
                            // login-expired toast. Any other status shows the server's message.
                            String status = jsonObject.getString("status");
                            if (status.equals("0")) {
                                GenerateBeans bean = JSON.parseObject(json, GenerateBeans.class);
                                // The parsed bean's status is checked again, so a status that
                                // equals "0" as a string but not 0 as a number opens nothing.
                                if (bean.getStatus() == 0) {
                                    String json_file_url = bean.getData().getJson_file_url();
                                    Intent intent = new Intent(ReportActivity.this, QuestionActivity.class);
                                    intent.putExtra("subtitle", getOutlineTitle(ReportActivity.this));
                                    intent.putExtra("question", "1");
                                    intent.putExtra("url", json_file_url);
                                    intent.putExtra("fav_type", "2");
                                    // pid, sid and ol_type are passed on so the next report screen
                                    // can generate another set in the same way.
                                    intent.putExtra("pid", getPid(ReportActivity.this));
                                    intent.putExtra("sid", getSid(ReportActivity.this));
                                    intent.putExtra("ol_type", getOlType(ReportActivity.this));
                                    startActivity(intent);
                                    finish();
                                }
                            } else if (status.equals("29")) {
                                // The activity finishes before the toast. Toast.makeText still
                                // shows using this context.
                                ReportActivity.this.finish();
                                Toast.makeText(ReportActivity.this, "身份信息过期请重新登录!", Toast.LENGTH_SHORT).show();
                            } else {
                                String msg = jsonObject.getString("message");
                                Toast.makeText(ReportActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(int errorType, String errorInfo) {

                    }
                });
                break;
            case R.id.report_wrong:
                // Opens the parsing screen at index 0 with the current answer lists. An empty
                // wronglist only shows a toast.
                if (wronglist.size() != 0) {
                    Intent intent = new Intent(ReportActivity.this, ParsingActivity.class);
                    intent.putStringArrayListExtra("answerlist", answerlist);
                    intent.putStringArrayListExtra("globlist", globlist);
                    intent.putStringArrayListExtra("keylist", keylist);
                    intent.putExtra("question", question);
                    intent.putExtra("fav_type", fav_type);
                    intent.putExtra("index", 0);
                    intent.putExtra("outline_id", outline_id);
                    startActivity(intent);
                } else {
                    ToastUtils.showfToast(ReportActivity.this, "无错题");
                }
                break;
            case R.id.report_back:
                // Closes the screen through finish, which skips the answer clearing done in
                // onBackPressed.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Static entry used by the grid listener. It forwards to jump through jumpAnalyze with the
     * same zero-based position.
     */
    public static void jumpAnalyzeAt(ReportActivity context, int position) {
        context.jumpAnalyze(position);
    }

    private void jumpAnalyze(int position) {
        jump(position);
    }


    /**
     * Opens the analysis screen for the question whose number is position +
     * 1. First pass: for each globlist entry holding an "item_list" object, record that object's
     * keys under the question number at the same index in keylist. Second pass: find the keylist
     * entry whose number matches directly, or the composite question whose sub-item keys contain
     * it. Every failure inside is caught and printed, so a bad entry only skips that entry.
     */
    private void jump(int position) {
        try {
            // Collect the sub-question numbers of every composite question, keyed by its number
            for (int i = 0; i < globlist.size(); i++) {
                try {
                    String s = globlist.get(i);
                    // A cheap substring test on the raw JSON text skips entries that cannot hold
                    // sub-items, without parsing them.
                    if (globlist.get(i).contains("item_list")) {
                        JSONObject json = new JSONObject(globlist.get(i));
                        JSONObject jsonObject = json.getJSONObject("item_list");
                        Iterator sIterator = jsonObject.keys();
                        while (sIterator.hasNext()) {
                            String key = (String) sIterator.next();
                            itemValues.add(jsonObject.getString(key));
                        }
                        ArrayList<String> data = new ArrayList<>();

                        // The keys of item_list are the sub-question numbers. They are collected
                        // as strings in the order keys() returns them.
                        Iterator ite = jsonObject.keys();
                        while (ite.hasNext()) {
                            data.add("" + ite.next());
                        }
                        // Stores the sub-numbers under keylist's number at the same index i. If
                        // keylist is shorter than globlist, nothing is stored for the extra
                        // entries. subItemMap is a field, so repeat calls overwrite the same keys.
                        for (int j = 0; j < keylist.size(); j++) {
                            if (i == j) {
                                subItemMap.put(Integer.parseInt(keylist.get(j)), data);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Second pass: looks for a question whose own number matches position + 1, or whose
            // sub-numbers contain it.
            for (int i = 0; i < keylist.size(); i++) {
                try {
                    // Direct match. The analysis screen opens at keylist index i.
                    if (keylist.get(i).equals((position + 1) + "")) {
                        Intent intent = new Intent(this, AnalyzeActivity.class);
                        intent.putStringArrayListExtra("answerlist", answerlist);
                        intent.putStringArrayListExtra("globlist", globlist);
                        intent.putStringArrayListExtra("keylist", keylist);
                        intent.putExtra("question", question);
                        intent.putExtra("fav_type", fav_type);
                        intent.putExtra("url", url);
                        intent.putExtra("index", i);
                        intent.putExtra("outline_id", outline_id);
                        startActivity(intent);
                        // If the matched number is also listed as a sub-number of the same
                        // composite entry, a "com.leyikao.jumpbignext" broadcast carries its
                        // sub-index k right after the screen is started.
                        if (subItemMap.size() != 0) {
                            for (Map.Entry<Integer, ArrayList<String>> item : subItemMap.entrySet()) {
                                if (keylist.get(i).equals((item.getKey()) + "")) {
                                    List<String> list = item.getValue();
                                    for (int k = 0; k < list.size(); k++) {
                                        if (list.get(k).equals((position + 1) + "")) {
                                            Intent intent1 = new Intent("com.leyikao.jumpbignext");
                                            intent1.putExtra("item_list", k);
                                            mLocalBroadcastManager.sendBroadcast(intent1);
                                            break;
                                        }
                                    }
                                }
                            }

                        }
                        // Stops the search after the first direct match.
                        break;
                    } else if (!keylist.get(i).equals((position + 1) + "")) {
                        // No direct match at i. For example, with keylist ["1","2","5"] and
                        // sub-numbers ["3","4"] stored under 2, position 3 looks for "4". It
                        // matches at i=1, l=1 and opens index 1 with item_list_index "1".
                        for (Map.Entry<Integer, ArrayList<String>> item : subItemMap.entrySet()) {
                            if (keylist.get(i).equals((item.getKey()) + "")) {
                                List<String> q = item.getValue();
                                for (int l = 0; l < q.size(); l++) {
                                    if (q.get(l).equals((position + 1) + "")) {
                                        Intent intent = new Intent(this, AnalyzeActivity.class);
                                        intent.putStringArrayListExtra("answerlist", answerlist);
                                        intent.putStringArrayListExtra("globlist", globlist);
                                        intent.putStringArrayListExtra("keylist", keylist);
                                        intent.putExtra("question", question);
                                        intent.putExtra("fav_type", fav_type);
                                        intent.putExtra("url", url);
                                        intent.putExtra("index", i);
                                        intent.putExtra("outline_id", outline_id);
                                        intent.putExtra("item_list_index", l + "");
                                        startActivity(intent);
                                        break;
                                    }
                                }

                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Static accessors that read fields of the given instance. Listeners and callbacks call them
     * with ReportActivity.this to forward ids to the next screen.
     */
    public static String getModuleId(ReportActivity reportActivity) {
        return reportActivity.module_id;
    }

    public static String getCourseId(ReportActivity reportActivity) {
        return reportActivity.courseId;
    }

    public static String getColId(ReportActivity reportActivity) {
        return reportActivity.col_id;
    }

    public static String getColsId(ReportActivity reportActivity) {
        return reportActivity.cols_id;
    }

    public static String getTag(ReportActivity reportActivity) {
        return reportActivity.TAG;
    }

    public static String getOutlineTitle(ReportActivity reportActivity) {
        return reportActivity.outline_title;
    }

    public static String getPid(ReportActivity reportActivity) {
        return reportActivity.pid;
    }

    public static String getSid(ReportActivity reportActivity) {
        return reportActivity.sid;
    }

    public static String getOlType(ReportActivity reportActivity) {
        return reportActivity.ol_type;
    }

    @Override
    public void onBackPressed() {
        // Clearing runs after super, so the back press both closes the screen and empties the
        // answers QuestionActivity kept, letting the next session start fresh.
        super.onBackPressed();
        //清空答案
        QuestionActivity.answerList.clear();
        QuestionActivity.answerMap.clear();
    }

    /**
     * Filled by jump with sub-question numbers keyed by the composite question's number. TreeMap
     * keeps the keys in numeric order, and the map is never cleared.
     */
    public final ArrayList<String> itemValues = new ArrayList<>();
    public TreeMap<Integer, ArrayList<String>> subItemMap = new TreeMap<>();

    @Override
    public void onDestroy() {
        // Runs on every destroy, including after the finish calls that open other screens. It
        // empties the shared AnswerFragment map, wronglist and the StorgeDao store.
        super.onDestroy();
        AnswerFragment.hashmap.clear();
        wronglist.clear();
        StorgeDao dao = new StorgeDao(ReportActivity.this);
        dao.remove();
    }

    /**
     * Asks for the paper's metadata with a paper_id signature, then restarts it in
     * QuestionActivity as question "2", fav_type "3" with redo "1", using the id, type and
     * json_file_url the server returns.
     */
    private void mock() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("paper_id", paper_id);
        String sign = PhoneInfo.getSign(new String[]{"paper_id"}, treeMap);
        Obtain.getPaperMeta(paper_id, sign, spUtils.getUserID(), new NewUrlCallback() {
            @Override
            public void success(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject object = jsonObject.getJSONObject("data");
                    String json_file_url = object.getString("json_file_url");
                    String type = object.getString("type");
                    String id = object.getString("id");
                    Intent intent = new Intent(ReportActivity.this, QuestionActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", type);
                    intent.putExtra("url", json_file_url);
                    intent.putExtra("question", "2");
                    intent.putExtra("fav_type", "3");
                    intent.putExtra("redo", "1");
                    startActivity(intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int errorType, String errorInfo) {

            }
        });
    }

    private void report() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("course_id", courseId);
        treeMap.put("col_id", col_id);
        treeMap.put("cols_id", cols_id);
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("module_id", courseId);
        treeMap.put("finish_status", "1");
        String sign = PhoneInfo.getSign(new String[]{"user_id", "course_id", "col_id",
                "cols_id", "token", "module_id", "finish_status"}, treeMap);
        Obtain.reportOLPortionStatus(spUtils.getUserID(), courseId, col_id, cols_id, spUtils.getUserToken(),
                courseId, "1", sign, "2", new NewUrlCallback() {
                    @Override
                    public void success(String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String status = jsonObject.getString("status");
                            if (status.equals("0")) {
                                Intent intent = new Intent(ReportActivity.this, CompleteActivity.class);
                                intent.putExtra("type", "3");
                                intent.putExtra("course_id", getCourseId(ReportActivity.this));
                                intent.putExtra("col_id", getColId(ReportActivity.this));
                                intent.putExtra("cols_id", getColsId(ReportActivity.this));
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(int errorType, String errorInfo) {
                    }
                });
    }

    private void getUserMockDataInfo() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("paper_id", paper_id);
        String sign;
        sign = PhoneInfo.getSign(new String[]{"user_id", "token", "paper_id"}, treeMap);
    }

    private void getUserCurMockDataInfo() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("paper_id", paper_id);
        String sign;
        sign = PhoneInfo.getSign(new String[]{"user_id", "token", "paper_id"}, treeMap);
    }
}
