/*
 * Shows the signed-in user's study dashboard. Once initView binds the views and initListener wires
 * the fixed buttons, initData shows a loading dialog and sends six server requests. Each request
 * is signed over at least user_id and token by PhoneInfo.getSign and answered through a
 * NewUrlCallback that parses the JSON and updates only its own views. getWeekPlan stores the daily
 * target in the minute field and only then calls getWeekReport, which compares each of seven days
 * against that target to size and colour the bar chart. getUserClass decides which listeners the
 * class, leaderboard and mock views get, and the clear button confirms in a dialog before
 * clearData wipes the records and reruns initData. The back button and the feed_back view post a
 * sticky MyNotice on EventBus, and onRestart refreshes only the study totals and the week plan.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lanberio.util.CommonUtils;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;
import com.lx.lanxiang_android.athbase.baseview.HomeListView;
import com.lx.lanxiang_android.athbase.baseview.MyGridView;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyNotice;
import com.lx.lanxiang_android.athmodules.mine.adapter.DataListAdapter;
import com.lx.lanxiang_android.athmodules.mine.adapter.DataMockAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.AbsenceBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.DataCenterBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.DataCenterWeekBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.DataMockBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.TargetBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Identity;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TouchUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener: onClick dispatches by view id, and getUserClass may later
 * register this same instance on three more views, so their cases in onClick only run after a
 * status 0 class response.
 */
public class DataCenterActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "DataCenterActivity";

    /**
     * Read for user id, token and exam settings before every request; it is created in initData,
     * so no request method can run before initData has.
     */
    private SPUtils spUtils;
    private RelativeLayout feed_back;
    private TextView data_center_student;
    private TextView data_center_target;
    private TextView data_center_cover;
    private TextView data_center_history;
    private TextView data_center_aims;
    private RelativeLayout data_cetner_relas;
    private RelativeLayout data_center_lines;
    private RelativeLayout data_center_found;
    private RelativeLayout data_center_teach;
    private TextView data_center_one;
    private TextView data_center_two;
    private TextView data_center_three;
    private TextView data_center_four;
    private TextView data_center_five;
    private TextView data_center_six;
    private TextView data_center_sevent;
    private TextView data_center_num_one;
    private TextView data_center_num_two;
    private TextView data_center_num_three;
    private TextView data_center_num_four;
    private TextView data_center_num_five;
    private TextView data_center_num_six;
    private TextView data_center_num_sevent;
    private TextView data_center_mocak;
    private ImageView data_center_img;
    private TextView data_center_name;
    private TextView data_center_text1;
    private TextView data_center_num;
    private RelativeLayout data_center_rela;
    private RelativeLayout data_center_leaderboard;
    private RelativeLayout data_center_mock_rela;
    private TextView data_center_minute;
    private TextView data_center_rank;
    private TextView data_center_grand_minu;
    private TextView data_center_grand_days;
    private TextView data_center_continuous_days;
    private TextView data_center_tvw;
    private TextView data_center_noun; //排名
    private LinearLayout data_center_linxian;//线性布局
    private LinearLayout data_center_pcolum;//柱状图
    /**
     * Holds the int parsed from plan_seconds_per_day in getWeekPlan and is compared directly with
     * each day's study_seconds in getWeekReport; it stays 0 until a plan object arrives and keeps
     * its last value when a later response carries no plan.
     */
    private int minute; //目标

    private DialogUtils dialogUtils;
    private RelativeLayout data_center_notice;
    private TextView clear_data;

    private TextView data_center_abcen_mock;

    /**
     * Sent as the paper_id extra for the type 1 ranking, whichever activity the leaderboard view
     * opens; paper_ids plays the same part for the type 2 ranking.
     */
    private String paper_id;
    private String paper_ids;

    private HomeListView data_center_listview;

    /**
     * Passed to DataMockAdapter in initData; getLatelyMockScore appends to it and then calls
     * notifyDataSetChanged on that adapter.
     */
    private List<DataMockBeans.DataBean.MockListBean> listBeen;
    private MyGridView data_center_gridview;
    private DataMockAdapter adapter;

    /**
     * Absent-mock list passed to DataListAdapter; absence appends to it, and clearData empties it
     * before initData replaces both the list and the adapter.
     */
    private List<AbsenceBeans.DataBean.MockListBean> listBeanList;
    private DataListAdapter dataListAdapter;
    private TextView data_center_tea_fraction;
    private TextView data_center_tea_ranking;
    private TextView data_center_mocak_fraction;
    private TextView data_center_mocak_ranking;
    private RelativeLayout data_center_hide;
    private LinearLayout data_center_mock;

    /**
     * Created at the end of initData and used by dispatchTouchEvent for every gesture.
     */
    private TouchUtils touchUtils;

    /**
     * Sees each touch before the views do: the down point is stored in touchUtils, moves are
     * turned into a direction against it, and up is reported through actionUp. Whatever the
     * direction, the event still goes on to super, so lists and buttons keep receiving touches.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int eventAction = ev.getAction();
        int x, y;
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN: // 按下事件，记录按下时手指在屏幕的坐标
                x = (int) ev.getX();
                y = (int) ev.getY();
                touchUtils.setDownXY(x, y);

                break;
            case MotionEvent.ACTION_UP: // 抬起事件
                touchUtils.actionUp();
                break;
            case MotionEvent.ACTION_MOVE: // 移动事件，方向为4时关闭页面
                x = (int) ev.getX();
                y = (int) ev.getY();
                int direction = touchUtils.getDirection(x, y);
                // Only a move can close the page this way; finish is called mid-gesture and the
                // event is still dispatched afterwards.
                if (direction == 4)
                    DataCenterActivity.this.finish();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Styles the status bar before returning the layout id; any exception from the window calls is
     * printed and swallowed, so the layout id is still returned.
     */
    @Override
    public int getViewId() {
        try {
            Window window = getWindow();
            // This flag lets the window paint the status bar background, which the colour set on
            // the next line needs.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.data_center_theme));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.activity_data_center;
    }


    @Override
    public void loadData() {
    }

    /**
     * Binds every view field from activity_data_center; initListener and all the request callbacks
     * use these fields, so they rely on this having run first.
     */
    @Override
    public void initView() {

        data_center_listview = (HomeListView) findViewById(R.id.data_center_listview);
        data_center_abcen_mock = (TextView) findViewById(R.id.data_center_abcen_mock);
        data_center_gridview = (MyGridView) findViewById(R.id.data_center_gridview);
        data_center_noun = (TextView) findViewById(R.id.data_center_noun);
        data_center_tvw = (TextView) findViewById(R.id.data_center_tvw);
        data_center_num = (TextView) findViewById(R.id.data_center_num);
        data_center_text1 = (TextView) findViewById(R.id.data_center_text1);
        data_center_notice = (RelativeLayout) findViewById(R.id.data_center_notice);
        data_center_hide = (RelativeLayout) findViewById(R.id.data_center_hide);
        data_center_tea_fraction = (TextView) findViewById(R.id.data_center_tea_fraction);
        data_center_tea_ranking = (TextView) findViewById(R.id.data_center_tea_ranking);


        data_center_mock = (LinearLayout) findViewById(R.id.data_center_mock);
        data_center_mocak_fraction = (TextView) findViewById(R.id.data_center_mocak_fraction);
        data_center_mocak_ranking = (TextView) findViewById(R.id.data_center_mocak_ranking);


        data_center_found = (RelativeLayout) findViewById(R.id.data_center_found);
        data_center_mocak = (TextView) findViewById(R.id.data_center_mocak);
        data_center_teach = (RelativeLayout) findViewById(R.id.data_center_teach);
        data_center_lines = (RelativeLayout) findViewById(R.id.data_center_lines);

        data_center_num_one = (TextView) findViewById(R.id.data_center_num_one);
        data_center_num_two = (TextView) findViewById(R.id.data_center_num_two);
        data_center_num_three = (TextView) findViewById(R.id.data_center_num_three);
        data_center_num_four = (TextView) findViewById(R.id.data_center_num_four);
        data_center_num_five = (TextView) findViewById(R.id.data_center_num_five);
        data_center_num_six = (TextView) findViewById(R.id.data_center_num_six);
        data_center_num_sevent = (TextView) findViewById(R.id.data_center_num_sevent);

        data_center_one = (TextView) findViewById(R.id.data_center_one);
        data_center_two = (TextView) findViewById(R.id.data_center_two);
        data_center_three = (TextView) findViewById(R.id.data_center_three);
        data_center_four = (TextView) findViewById(R.id.data_center_four);
        data_center_five = (TextView) findViewById(R.id.data_center_five);
        data_center_six = (TextView) findViewById(R.id.data_center_six);
        data_center_sevent = (TextView) findViewById(R.id.data_center_sevent);

        data_center_history = (TextView) findViewById(R.id.data_center_history);
        data_center_aims = (TextView) findViewById(R.id.data_center_aims);
        data_center_cover = (TextView) findViewById(R.id.data_center_cover);

        data_center_img = (ImageView) findViewById(R.id.data_center_img);
        data_center_name = (TextView) findViewById(R.id.data_center_name);
        data_center_rela = (RelativeLayout) findViewById(R.id.data_center_rela);

        feed_back = (RelativeLayout) findViewById(R.id.feed_back);
        data_center_student = (TextView) findViewById(R.id.data_center_student);
        data_center_leaderboard = (RelativeLayout) findViewById(R.id.data_center_leaderboard);
        data_center_mock_rela = (RelativeLayout) findViewById(R.id.data_center_mock_rela);
        data_center_target = (TextView) findViewById(R.id.data_center_target);


        data_center_minute = (TextView) findViewById(R.id.data_center_minute);
        data_center_rank = (TextView) findViewById(R.id.data_center_rank);
        data_center_grand_minu = (TextView) findViewById(R.id.data_center_grand_minu);
        data_center_grand_days = (TextView) findViewById(R.id.data_center_grand_days);
        data_center_continuous_days = (TextView) findViewById(R.id.data_center_continuous_days);

        data_center_linxian = (LinearLayout) findViewById(R.id.data_center_linxian);
        data_center_pcolum = (LinearLayout) findViewById(R.id.data_center_pcolum);

        data_cetner_relas = (RelativeLayout) findViewById(R.id.data_cetner_relas);

        clear_data = (TextView) findViewById(R.id.clear_data);
    }

    /**
     * Registers this activity only on views whose behaviour never changes; data_center_rela,
     * data_center_leaderboard and data_center_mock_rela are left out because getUserClass picks
     * their listeners from the class status.
     */
    @Override
    public void initListener() {
        feed_back.setOnClickListener(this);
        data_center_student.setOnClickListener(this);
        data_center_target.setOnClickListener(this);
        data_center_history.setOnClickListener(this);
        data_cetner_relas.setOnClickListener(this);
        data_center_lines.setOnClickListener(this);
        data_center_found.setOnClickListener(this);
        data_center_teach.setOnClickListener(this);
        clear_data.setOnClickListener(this);
    }

    /**
     * Builds the dialog, both lists and both adapters, then issues every request; clearData calls
     * this method again, so each run starts from new empty lists and adapters and shows the dialog
     * again.
     */
    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        dialogUtils = new DialogUtils(this, R.style.CustomDialog);
        dialogUtils.show();

        // A new list on every run, so a rerun from clearData starts the grid empty instead of
        // appending to the old entries.
        listBeen = new ArrayList<>();
        adapter = new DataMockAdapter(this, listBeen);
        data_center_gridview.setAdapter(adapter);

        listBeanList = new ArrayList<>();
        dataListAdapter = new DataListAdapter(this, listBeanList);
        data_center_listview.setAdapter(dataListAdapter);
        //学习
        getGlobalStudyData();

        // Also triggers getWeekReport when it succeeds, so the week bars need no separate call
        // here.
        getWeekPlan();
        //模考
        getLatelyMockScore();
        //班级
        getUserClass();

        noticeCount();

        absence();

        // Created last, so dispatchTouchEvent depends on initData having completed.
        touchUtils = new TouchUtils();

    }


    /**
     * One case per view id; the three views registered by getUserClass reach their cases here only
     * in the class member branch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feed_back:
                MyNotice myNotice = new MyNotice();
                // Posted sticky, so an EventBus subscriber that registers after this activity
                // closes still receives it; onBackPressed posts the same event.
                EventBus.getDefault().postSticky(myNotice);
                finish();
                break;
            case R.id.data_center_student:
                startActivity(new Intent(this, StudentReportActivity.class));
                break;
            case R.id.data_center_target:
                startActivity(new Intent(this, TargetActivity.class));
                break;
            case R.id.data_center_history:
                Intent intent = new Intent(this, HistoryInfoActivity.class);
                // The history screen receives the stored user id and type 1.
                intent.putExtra("user_id", spUtils.getUserID());
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.data_cetner_relas:
                startActivity(new Intent(this, WeekGoalActivity.class));
                break;
            case R.id.data_center_lines:
                startActivity(new Intent(this, MedalActivity.class));
                break;
            // Reached only when getUserClass saw status 0 and registered this activity on
            // data_center_rela; otherwise that view shows a toast instead.
            case R.id.data_center_rela:
                startActivity(new Intent(this, InsideClassActivity.class));
                break;
            // Type 1 ranking carries paper_id; the non-member branch in getUserClass sends the
            // same extras to FullMemberActivity instead.
            case R.id.data_center_leaderboard:
                Intent intent1 = new Intent(this, LeaderboardActivity.class);
                intent1.putExtra("paper_id", paper_id);
                intent1.putExtra("type", "1");
                startActivity(intent1);
                break;
            // data_center_found and data_center_teach open the same FoundaActivity, told apart
            // only by mock_type 1 or 2.
            case R.id.data_center_found:
                Intent intent2 = new Intent(this, FoundaActivity.class);
                intent2.putExtra("mock_type", "1");
                startActivity(intent2);
                break;
            // Type 2 ranking carries paper_ids rather than paper_id.
            case R.id.data_center_mock_rela:
                Intent intent3 = new Intent(this, LeaderboardActivity.class);
                intent3.putExtra("paper_ids", paper_ids);
                intent3.putExtra("type", "2");
                startActivity(intent3);
                break;
            case R.id.data_center_teach:
                Intent intent4 = new Intent(this, FoundaActivity.class);
                intent4.putExtra("mock_type", "2");
                startActivity(intent4);
                break;
            // Does not clear directly; delete asks for confirmation first.
            case R.id.clear_data:

                delete();

                break;
        }
    }

    /**
     * Builds a two-button confirmation from the out_item layout and shows it through
     * CarryOutDialog; confirm runs clearData and then dismisses, remove only dismisses, so nothing
     * is cleared unless confirm is tapped.
     */
    private void delete() {
        View view = LayoutInflater.from(this).inflate(R.layout.out_item, null);
        TextView confirm = (TextView) view.findViewById(R.id.tui_confirm);
        TextView remove = (TextView) view.findViewById(R.id.tui_remove);
        TextView tips = (TextView) view.findViewById(R.id.tips);

        // The tip asks the user to confirm deleting their lesson-listening records.
        tips.setText("确认删除听课记录吗？");

        CarryOutDialog.onShow(view, this);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clearData only starts the request; the dialog closes right away rather than when
                // the server answers.
                clearData();
                CarryOutDialog.onDismiss();
            }
        });
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarryOutDialog.onDismiss();
            }
        });
    }


    /**
     * Asks the server to clear the user's learning data and, on status 0, rebuilds the whole page
     * through initData; an error callback or any other status leaves the page as it was.
     */
    private void clearData() {
        // Every request here signs the same way: the signed values go into a TreeMap, paramsKey
        // names exactly those keys, and PhoneInfo.getSign receives both; a new signed parameter
        // goes into both, as getWeekReport does with date.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        String[] paramsKey = new String[]{"user_id", "token"};
        String sig = PhoneInfo.getSign(paramsKey, treeMap);
        Obtain.clearUserLearnData(spUtils.getUserID(), spUtils.getUserToken(), sig, new NewUrlCallback() {
            @Override
            public void error(int i, String s) {

            }

            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String status = object.getString("status");
                    if (status.equals("0")) {
                        // Empties the old absent list first; initData then assigns a fresh list
                        // and adapter and repeats every request, loading dialog included.
                        listBeanList.clear();
                        initData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Loads the absent mocks with the extra argument 0 and either fills the list view or hides
     * data_center_abcen_mock; it only appends, so it relies on initData having supplied an empty
     * list.
     */
    private void absence() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        String[] paramsKey = new String[]{"user_id", "token"};
        String sig = PhoneInfo.getSign(paramsKey, treeMap);
        Obtain.getAbsentMocks(spUtils.getUserID(), spUtils.getUserToken(), sig, "0", new NewUrlCallback() {

            @Override
            public void error(int i, String s) {

            }

            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String status = object.getString("status");
                    if (status.equals("0")) {
                        JSONObject data = object.getJSONObject("data");
                        // mock_list is read as raw text and only its length is tested: Android's
                        // getString turns an empty array into "[]", length 2, which takes the else
                        // branch and hides the label, while anything longer than 7 characters is
                        // parsed.
                        String mockList = data.getString("mock_list");
                        if (mockList.length() > 7) {
                            // fastjson parses the whole response again into AbsenceBeans; the
                            // org.json pass above only decides whether to do so.
                            AbsenceBeans absenceBeans = JSON.parseObject(s, AbsenceBeans.class);
                            listBeanList.addAll(absenceBeans.getData().getMock_list());
                            dataListAdapter.notifyDataSetChanged();
                        } else {
                            data_center_abcen_mock.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //模考
    public void getLatelyMockScore() {
        // Fills the mock grid with recent scores, or hides data_center_mock and data_center_mocak
        // when mock_list is short; onRestart does not call it, so the grid keeps what initData
        // loaded.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        String[] paramsKey = new String[]{"user_id", "token"};
        String sig = PhoneInfo.getSign(paramsKey, treeMap);
        Obtain.getLatelyMockScore(spUtils.getUserID(), spUtils.getUserToken(), sig, new NewUrlCallback() {
            @Override
            public void error(int i, String s) {

            }

            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String status = object.getString("status");
                    // data is read before status is checked, so a response without a data object
                    // ends in the JSONException catch with no view changed.
                    JSONObject data = object.getJSONObject("data");
                    if (status.equals("0")) {
                        String mockList = data.getString("mock_list");
                        // Same raw-length test as absence but with 4: "[]" (length 2) hides both
                        // views, while a list with entries goes on to be parsed.
                        if (mockList.length() > 4) {
                            // The column count follows the entry count and is set before the
                            // entries are added, e.g. three mocks give 2 columns and a single mock
                            // gives 1.
                            DataMockBeans dataMockBeans = JSON.parseObject(s,DataMockBeans.class);
                            //数据大于1，网格布局2列
                            if (dataMockBeans.getData().getMock_list().size() > 1) {
                                {
                                    data_center_gridview.setNumColumns(2);
                                }
                            } else {
                                data_center_gridview.setNumColumns(1);
                            }
                            // Appends to the list held by the adapter, then notifies it so the
                            // grid redraws.
                            listBeen.addAll(dataMockBeans.getData().getMock_list());
                            adapter.notifyDataSetChanged();

                        } else {
                            data_center_mock.setVisibility(View.GONE);
                            data_center_mocak.setVisibility(View.GONE);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the cover, medal and study totals from one response and is the one request that closes
     * the loading dialog; onRestart calls it again without showing the dialog.
     */
    public void getGlobalStudyData() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        String[] paramsKey = new String[]{"user_id", "token"};
        String sig = PhoneInfo.getSign(paramsKey, treeMap);
        Obtain.getGlobalStudyData(spUtils.getUserID(), spUtils.getUserToken(), sig, new NewUrlCallback() {
            @Override
            public void error(int i, String s) {
                dialogUtils.dismiss();
            }

            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String status = object.getString("status");
                    if (status.equals("0")) {
                        JSONObject data = object.getJSONObject("data");
                        // first_user is taken as raw text and treated as present only when longer
                        // than 4, so a JSON null, which getString turns into "null" of length 4,
                        // skips the avatar and name.
                        String userString = data.getString("first_user");

                        // The full response is parsed with fastjson whatever first_user holds,
                        // because the medal count, study seconds and rank below all come from it.
                        DataCenterBeans dataCenterBeans = JSON.parseObject(s, DataCenterBeans.class);
                        if (userString.length() > 4) {
                            // Glide is started only while the activity is not finishing, and
                            // GlideCircleTransform crops the avatar round.
                            if (DataCenterActivity.this != null && !isFinishing()) {
                                Glide.with(DataCenterActivity.this).load(dataCenterBeans.getData().getFirst_user().getHeadimgurl()).transform(new GlideCircleTransform(DataCenterActivity.this)).into(data_center_img);
                            }

                            // The nickname goes into an HTML string in one colour, followed by
                            // fixed black text, and Html.fromHtml turns it into styled text.
                            String name = "<font color='#d3746a'>" + dataCenterBeans.getData().getFirst_user().getNickname() + "</font><font color=\"#000000\">" + "占领了封面";
                            data_center_name.setText(Html.fromHtml(name));
                        }
                        int medalCount = dataCenterBeans.getData().getMedal_count();
                        // A zero medal count replaces the label with a no-medals text and hides
                        // both count views; any other count is shown as its number.
                        if (medalCount == 0) {
                            data_center_text1.setText("暂无勋章");
                            data_center_num.setVisibility(View.GONE);
                            data_center_tvw.setVisibility(View.GONE);
                        } else {
                            data_center_num.setText(medalCount + "");
                        }

                        // Today's and total seconds become display strings through
                        // PhoneInfo.getMinute before they reach the text views.
                        int todayStudySeconds = dataCenterBeans.getData().getToday_study_seconds();
                        int totalStudySeconds = dataCenterBeans.getData().getTotal_study_seconds();

                        String minute = PhoneInfo.getMinute(todayStudySeconds);
                        String minute1 = PhoneInfo.getMinute(totalStudySeconds);
                        data_center_minute.setText(minute + "");
                        data_center_rank.setText(dataCenterBeans.getData().getRank() + "");
                        data_center_continuous_days.setText(dataCenterBeans.getData().getLianxu_study_days() + "");
                        data_center_grand_days.setText(dataCenterBeans.getData().getTotal_study_days() + "");
                        data_center_grand_minu.setText(minute1 + "");
                        // The rank appears twice: as the raw number in data_center_rank and
                        // through PhoneInfo.getRank in data_center_noun.
                        data_center_noun.setText(PhoneInfo.getRank(dataCenterBeans.getData().getRank() + ""));
                        // The loading dialog shown in initData is dismissed only by this request,
                        // on success, on a non-zero status, on a parse error and on a network
                        // error.
                        dialogUtils.dismiss();
                        // data_center_hide is hidden only after a status 0 response has filled the
                        // views.
                        data_center_hide.setVisibility(View.GONE);
                    } else {
                        dialogUtils.dismiss();
                    }
                } catch (JSONException e) {
                    dialogUtils.dismiss();
                }
            }
        });
    }

    //是否在班级
    public void getUserClass() {
        // Chooses listeners for the class, leaderboard and mock views: status 0 routes all three
        // to onClick, and any other status gives the class view a toast and sends both rankings to
        // FullMemberActivity. An error callback sets nothing, so the three views stay without a
        // listener from this class.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        String[] paramsKey = new String[]{"user_id", "token"};
        String sig = PhoneInfo.getSign(paramsKey, treeMap);
        Obtain.getUserClass(spUtils.getUserID(), spUtils.getUserToken(), sig, new NewUrlCallback() {
            @Override
            public void error(int i, String s) {

            }

            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String status = object.getString("status");
                    if (status.equals("0")) {
                        // setEnabled(true) is called only in this branch; the non-member branch
                        // leaves the enabled state unchanged.
                        data_center_rela.setEnabled(true);
                        data_center_rela.setOnClickListener(DataCenterActivity.this);
                        data_center_leaderboard.setOnClickListener(DataCenterActivity.this);
                        data_center_mock_rela.setOnClickListener(DataCenterActivity.this);
                    } else {
                        data_center_rela.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Non-members get a toast saying they have not joined a class
                                // instead of the class screen.
                                Toast.makeText(DataCenterActivity.this, "您没有加入班级", Toast.LENGTH_SHORT).show();
                            }
                        });

                        data_center_leaderboard.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Same extras as the type 1 leaderboard case in onClick, but the
                                // target is FullMemberActivity.
                                Intent intent = new Intent(DataCenterActivity.this, FullMemberActivity.class);
                                intent.putExtra("paper_id", paper_id);
                                intent.putExtra("type", "1");
                                startActivity(intent);
                            }
                        });

                        data_center_mock_rela.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Same extras as the type 2 case in onClick, again sent to
                                // FullMemberActivity.
                                Intent intent = new Intent(DataCenterActivity.this, FullMemberActivity.class);
                                intent.putExtra("paper_ids", paper_ids);
                                intent.putExtra("type", "2");
                                startActivity(intent);
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Loads the daily target and then chains getWeekReport, so minute is set before the bars
     * compare against it; on status 29 the activity finishes, Identity.getIdentity runs and no
     * report is requested.
     */
    public void getWeekPlan() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        String[] paramsKey = new String[]{"user_id", "token"};
        String sig = PhoneInfo.getSign(paramsKey, treeMap);
        Obtain.getWeekPlan(spUtils.getUserID(), spUtils.getUserToken(), sig, new NewUrlCallback() {
            @Override
            public void error(int i, String s) {

            }

            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String status = object.getString("status");
                    if (status.equals("0")) {
                        // data is fetched as a plain Object because it need not be a JSON object;
                        // only an object counts as a plan, and anything else shows the no-target
                        // text.
                        Object data = object.get("data");
                        if (data instanceof JSONObject) {
                            JSONObject data2 = object.getJSONObject("data");
                            TargetBeans targetBeans = JSON.parseObject(s, TargetBeans.class);
                            // plan_seconds_per_day arrives as a string: "1800", for example,
                            // becomes 1800, is stored in minute for getWeekReport and also goes
                            // through PhoneInfo.getMinute for the label next to plan_days.
                            int aInt = Integer.parseInt(targetBeans.getData().getPlan_seconds_per_day());
                            String minute = PhoneInfo.getMinute(aInt);
                            DataCenterActivity.this.minute = aInt;
                            data_center_aims.setText("目标" + targetBeans.getData().getPlan_days() + "天，每天" + minute + "分钟");
                        } else {
                            // With no plan object the label says there is no current target, and
                            // minute keeps whatever value it already had.
                            data_center_aims.setText("当前无目标");
                        }
                        // Called after both branches, so the bars are drawn whether or not a plan
                        // exists.
                        getWeekReport();
                    } else if (status.equals("29")) {
                        finish();
                        Identity identity = new Identity(DataCenterActivity.this);
                        identity.getIdentity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Requests the week report for the date PhoneInfo.getDate returns, then writes each day's
     * study time into the seven number labels and sizes the seven bars against the daily target in
     * minute.
     */
    public void getWeekReport() {
        // The same string is both signed and sent, so the signed date and the sent date always
        // match.
        String now = PhoneInfo.getDate();
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("date", now);
        String[] paramsKey = new String[]{"user_id", "token", "date"};
        String sig = PhoneInfo.getSign(paramsKey, treeMap);
        Obtain.getWeekReport(spUtils.getUserID(), spUtils.getUserToken(), now, sig, new NewUrlCallback() {
            @Override
            public void error(int i, String s) {

            }

            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String status = object.getString("status");
                    // data is read before status; a response without it ends in the catch and
                    // leaves the chart untouched.
                    JSONObject data = object.getJSONObject("data");

                    if (status.equals("0")) {
                        // The length test on the raw string separates an empty plan_info from a
                        // populated one. A populated plan hides the line layout and keeps the bar
                        // chart; otherwise the bar chart is hidden and the line layout shown.
                        String planInfo = data.getString("plan_info");
                        if (planInfo.length() > 4) {
                            data_center_linxian.setVisibility(View.GONE);
                            data_center_pcolum.setVisibility(View.VISIBLE);
                        } else {
                            data_center_pcolum.setVisibility(View.GONE);
                            data_center_linxian.setVisibility(View.VISIBLE);
                        }

                        // fastjson reparses the full response; days is read by fixed index 0 to 6,
                        // one entry per label and bar, in that order.
                        DataCenterWeekBeans dataCenterWeekBeans = JSON.parseObject(s, DataCenterWeekBeans.class);

                        int studySeconds = dataCenterWeekBeans.getData().getDays().get(0).getStudy_seconds();
                        int studySeconds1 = dataCenterWeekBeans.getData().getDays().get(1).getStudy_seconds();
                        int studySeconds2 = dataCenterWeekBeans.getData().getDays().get(2).getStudy_seconds();
                        int studySeconds3 = dataCenterWeekBeans.getData().getDays().get(3).getStudy_seconds();
                        int studySeconds4 = dataCenterWeekBeans.getData().getDays().get(4).getStudy_seconds();
                        int studySeconds5 = dataCenterWeekBeans.getData().getDays().get(5).getStudy_seconds();
                        int studySeconds6 = dataCenterWeekBeans.getData().getDays().get(6).getStudy_seconds();

                        String minute = PhoneInfo.getMinute(studySeconds);
                        String minute2 = PhoneInfo.getMinute(studySeconds1);
                        String minute3 = PhoneInfo.getMinute(studySeconds2);
                        String minute4 = PhoneInfo.getMinute(studySeconds3);
                        String minute5 = PhoneInfo.getMinute(studySeconds4);
                        String minute6 = PhoneInfo.getMinute(studySeconds5);
                        String minute7 = PhoneInfo.getMinute(studySeconds6);

                        // These reread days 0 to 6, so they equal studySeconds to studySeconds6;
                        // the labels use the first set and the bar heights use this one.
                        int studySeconds7 = dataCenterWeekBeans.getData().getDays().get(0).getStudy_seconds();
                        int studySeconds8 = dataCenterWeekBeans.getData().getDays().get(1).getStudy_seconds();
                        int studySeconds9 = dataCenterWeekBeans.getData().getDays().get(2).getStudy_seconds();
                        int studySeconds10 = dataCenterWeekBeans.getData().getDays().get(3).getStudy_seconds();
                        int studySeconds11 = dataCenterWeekBeans.getData().getDays().get(4).getStudy_seconds();
                        int studySeconds12 = dataCenterWeekBeans.getData().getDays().get(5).getStudy_seconds();
                        int studySeconds13 = dataCenterWeekBeans.getData().getDays().get(6).getStudy_seconds();

                        // Local copy of the target; the first bar compares against the field
                        // itself, which holds the same value.
                        int minute1 = DataCenterActivity.this.minute;


                        // Labels follow day order: data_center_num_one shows day 0 and
                        // data_center_num_sevent day 6.
                        data_center_num_one.setText(minute);
                        data_center_num_two.setText(minute2);
                        data_center_num_three.setText(minute3);
                        data_center_num_four.setText(minute4);
                        data_center_num_five.setText(minute5);
                        data_center_num_six.setText(minute6);
                        data_center_num_sevent.setText(minute7);

                        // Bar heights are fractions of the screen width in integer arithmetic
                        // evaluated left to right, so screenWidth * 1 / 8 on a 1080 px screen is
                        // 135.
                        int screenWidth = CommonUtils.getScreenWidth(DataCenterActivity.this);

                        // Above the target, a bar within 600 of it is 1/8 of the width and one
                        // further above is 1/6, both in data_center_week_color. At or below it,
                        // zero gives a fixed 10, more than 1200 short gives 1/16 and anything else
                        // 1/13, in data_center_week. With width 1080 and target 1800: 2100 gives
                        // 135, 3000 gives 180, 0 gives 10, 500 gives 67, 1000 gives 83.
                        ViewGroup.LayoutParams layoutParams = data_center_one.getLayoutParams();
                        // Equal to the target does not count as above it: 1800 against 1800 takes
                        // the else branch and gets 1/13.
                        if (studySeconds7 > DataCenterActivity.this.minute) {
                            // A difference of exactly 600 already takes the taller 1/6 height.
                            if (studySeconds7 - minute1 < 600) {
                                layoutParams.height = screenWidth * 1 / 8;
                            } else {
                                layoutParams.height = screenWidth * 1 / 6;
                            }
                            data_center_one.setLayoutParams(layoutParams);
                            data_center_one.setBackgroundColor(getResources().getColor(R.color.data_center_week_color));
                        } else {
                            // The zero test comes first, so an empty day gets 10 even when the
                            // target lies more than 1200 above it.
                            if (studySeconds7 == 0) {
                                layoutParams.height = 10;
                            } else if (minute1 - studySeconds7 > 1200) {
                                layoutParams.height = screenWidth * 1 / 16;
                            } else {
                                layoutParams.height = screenWidth * 1 / 13;
                            }
                            data_center_one.setLayoutParams(layoutParams);
                            data_center_one.setBackgroundColor(getResources().getColor(R.color.data_center_week));
                        }
                        // Day 1, same rule; with width 1080 and target 0, as before any plan
                        // arrives, every non-zero day is above target, e.g. 300 gives 135 and 900
                        // gives 180.
                        ViewGroup.LayoutParams layoutParams1 = data_center_two.getLayoutParams();
                        if (studySeconds8 > minute1) {
                            if (studySeconds8 - minute1 < 600) {
                                layoutParams1.height = screenWidth * 1 / 8;
                            } else {
                                layoutParams1.height = screenWidth * 1 / 6;
                            }
                            data_center_two.setLayoutParams(layoutParams1);
                            data_center_two.setBackgroundColor(getResources().getColor(R.color.data_center_week_color));
                        } else {
                            if (studySeconds8 == 0) {
                                layoutParams1.height = 10;
                            } else if (minute1 - studySeconds8 > 1200) {
                                layoutParams1.height = screenWidth * 1 / 16;
                            } else {
                                layoutParams1.height = screenWidth * 1 / 13;
                            }
                            data_center_two.setLayoutParams(layoutParams1);
                            data_center_two.setBackgroundColor(getResources().getColor(R.color.data_center_week));
                        }
                        // Day 2, same rule; on a 720 px screen with target 3600, 4000 gives 90 and
                        // 1000 gives 45.
                        ViewGroup.LayoutParams layoutParams2 = data_center_three.getLayoutParams();
                        if (studySeconds9 > minute1) {
                            if (studySeconds9 - minute1 < 600) {
                                layoutParams2.height = screenWidth * 1 / 8;
                            } else {
                                layoutParams2.height = screenWidth * 1 / 6;
                            }
                            data_center_three.setLayoutParams(layoutParams2);
                            data_center_three.setBackgroundColor(getResources().getColor(R.color.data_center_week_color));
                        } else {
                            if (studySeconds9 == 0) {
                                layoutParams2.height = 10;
                            } else if (minute1 - studySeconds9 > 1200) {
                                layoutParams2.height = screenWidth * 1 / 16;
                            } else {
                                layoutParams2.height = screenWidth * 1 / 13;
                            }
                            data_center_three.setLayoutParams(layoutParams2);
                            data_center_three.setBackgroundColor(getResources().getColor(R.color.data_center_week));
                        }
                        // Day 3, same rule; with width 1080 and target 1800, 2400 is exactly 600
                        // above and gets 180.
                        ViewGroup.LayoutParams layoutParams3 = data_center_four.getLayoutParams();
                        if (studySeconds10 > minute1) {
                            if (studySeconds10 - minute1 < 600) {
                                layoutParams3.height = screenWidth * 1 / 8;
                            } else {
                                layoutParams3.height = screenWidth * 1 / 6;
                            }
                            data_center_four.setLayoutParams(layoutParams3);
                            data_center_four.setBackgroundColor(getResources().getColor(R.color.data_center_week_color));
                        } else {
                            if (studySeconds10 == 0) {
                                layoutParams3.height = 10;
                            } else if (minute1 - studySeconds10 > 1200) {
                                layoutParams3.height = screenWidth * 1 / 16;
                            } else {
                                layoutParams3.height = screenWidth * 1 / 13;
                            }
                            data_center_four.setLayoutParams(layoutParams3);
                            data_center_four.setBackgroundColor(getResources().getColor(R.color.data_center_week));
                        }
                        // Day 4, same rule; with width 1080 and target 1800, 600 is exactly 1200
                        // short and gets 83.
                        ViewGroup.LayoutParams layoutParams4 = data_center_five.getLayoutParams();
                        if (studySeconds11 > minute1) {
                            if (studySeconds11 - minute1 < 600) {
                                layoutParams4.height = screenWidth * 1 / 8;
                            } else {
                                layoutParams4.height = screenWidth * 1 / 6;
                            }
                            data_center_five.setLayoutParams(layoutParams4);
                            data_center_five.setBackgroundColor(getResources().getColor(R.color.data_center_week_color));
                        } else {
                            if (studySeconds11 == 0) {
                                layoutParams4.height = 10;
                            } else if (minute1 - studySeconds11 > 1200) {
                                layoutParams4.height = screenWidth * 1 / 16;
                            } else {
                                layoutParams4.height = screenWidth * 1 / 13;
                            }
                            data_center_five.setLayoutParams(layoutParams4);
                            data_center_five.setBackgroundColor(getResources().getColor(R.color.data_center_week));
                        }
                        // Day 5, same rule; the height is set on the LayoutParams the view already
                        // has and written back with setLayoutParams so the layout picks it up.
                        ViewGroup.LayoutParams layoutParams5 = data_center_six.getLayoutParams();
                        if (studySeconds12 > minute1) {
                            if (studySeconds12 - minute1 < 600) {
                                layoutParams5.height = screenWidth * 1 / 8;
                            } else {
                                layoutParams5.height = screenWidth * 1 / 6;
                            }
                            data_center_six.setLayoutParams(layoutParams5);
                            data_center_six.setBackgroundColor(getResources().getColor(R.color.data_center_week_color));
                        } else {
                            if (studySeconds12 == 0) {
                                layoutParams5.height = 10;
                            } else if (minute1 - studySeconds12 > 1200) {
                                layoutParams5.height = screenWidth * 1 / 16;
                            } else {
                                layoutParams5.height = screenWidth * 1 / 13;
                            }
                            data_center_six.setLayoutParams(layoutParams5);
                            data_center_six.setBackgroundColor(getResources().getColor(R.color.data_center_week));
                        }
                        // Day 6, the last entry read from days; the colour switches with the
                        // branch, so an above-target day gets data_center_week_color and every
                        // other day data_center_week.
                        ViewGroup.LayoutParams layoutParams6 = data_center_sevent.getLayoutParams();
                        if (studySeconds13 > minute1) {
                            if (studySeconds13 - minute1 < 600) {
                                layoutParams6.height = screenWidth * 1 / 8;
                            } else {
                                layoutParams6.height = screenWidth * 1 / 6;
                            }
                            data_center_sevent.setLayoutParams(layoutParams6);
                            data_center_sevent.setBackgroundColor(getResources().getColor(R.color.data_center_week_color));
                        } else {
                            if (studySeconds13 == 0) {
                                layoutParams6.height = 10;
                            } else if (minute1 - studySeconds13 > 1200) {
                                layoutParams6.height = screenWidth * 1 / 16;
                            } else {
                                layoutParams6.height = screenWidth * 1 / 13;
                            }
                            data_center_sevent.setLayoutParams(layoutParams6);
                            data_center_sevent.setBackgroundColor(getResources().getColor(R.color.data_center_week));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
    }

    //获取消息是否显示小红点

    private void noticeCount() {
        // Signs app_module 2 together with user_id and token; exam type, exam level and province
        // go with the request but are not part of the signature.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("app_module", "2");
        String[] paramsKey = new String[]{"user_id", "token", "app_module"};
        String sig = PhoneInfo.getSign(paramsKey, treeMap);
        Obtain.getNoticeCount(spUtils.getUserID(), spUtils.getUserToken(), "2", sig, spUtils.getExamType(), spUtils.getExamLevel(), spUtils.getProvince(), new NewUrlCallback() {
            @Override
            public void error(int i, String s) {

            }

            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // No status check here: data and sub are read directly, and a missing one ends
                    // in the catch with the notice view unchanged.
                    JSONObject data = object.getJSONObject("data");
                    JSONObject sub = data.getJSONObject("sub");
                    String monthDataReport = sub.getString("month_data_report");
                    // month_data_report is judged by raw text length: more than 8 characters shows
                    // data_center_notice, so an empty string or the text "null" hides it.
                    if (monthDataReport.length() > 8) {
                        data_center_notice.setVisibility(View.VISIBLE);
                    } else {
                        data_center_notice.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs the inherited back handling, then posts the same sticky MyNotice as the feed_back
     * button, so both exits notify subscribers.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        MyNotice myNotice = new MyNotice();
        EventBus.getDefault().postSticky(myNotice);
    }

    /**
     * Refreshes only the study totals and the week plan, which chains the week report; the mock
     * grid, absent list, class listeners and notice keep what initData loaded, and the loading
     * dialog is not shown again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        getGlobalStudyData();
        getWeekPlan();
    }
}
