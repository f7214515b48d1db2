/*
 * Builds a weekly study-goal screen from two signed network requests, one for the current week's
 * report and plan and one for a list of past reports. getWeekReport's callback picks the plan or
 * no-plan layout, drives the circle progress with days reached against planned days, writes seven
 * per-day minute labels, scales seven column bars to one shared maximum, and sizes and colours
 * seven blocks against the daily plan value. getWeekReportList's callback appends rows to
 * listBeen, the list the adapter was built on. initView must run before initListener and initData,
 * since both use the views it finds. onRestart clears the list and repeats both requests.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanberio.util.CommonUtils;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athbase.baseview.CustomCircleProgressBar;
import com.lx.lanxiang_android.athbase.baseview.HomeListView;
import com.lx.lanxiang_android.athbase.baseview.PColumn;
import com.lx.lanxiang_android.athmodules.mine.adapter.WeekGoalAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.DataCenterWeekBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.WeekGoalBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.WeekListBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WeekGoalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Seven bar views, one for each of entries 0 to 6 of the report's days list; each receives
     * setData(seconds, max) and a paint colour in getWeekReport.
     */
    private PColumn column_one, column_two, column_three, column_four, column_five, column_six, column_seven;
    private RelativeLayout feed_back;
    private HomeListView week_goal_listview;
    private TextView circle_day, week_goal_days;

    private CustomCircleProgressBar week_goal_circle;

    private WeekGoalAdapter adapter;
    /**
     * The adapter holds this same list instance, so rows change only through addAll and clear on
     * it, each followed by notifyDataSetChanged.
     */
    private List<WeekListBeans.DataBean.ReportListBean> listBeen;

    /**
     * The data_center_one to data_center_sevent blocks have their height and background colour set
     * from each day's seconds against the plan; the data_center_num_ views show each day's
     * getMinute text.
     */
    private TextView data_center_one, data_center_two, data_center_three, data_center_four,
            data_center_five, data_center_six, data_center_sevent,
            data_center_num_one, data_center_num_two, data_center_num_three, data_center_num_four,
            data_center_num_five, data_center_num_six, data_center_num_sevent;


    /**
     * data_center_pcolum and week_goal_linear are shown when a plan exists; without one,
     * data_center_pcolum becomes INVISIBLE and keeps its space, week_goal_linear becomes GONE, and
     * data_center_linxian is left as it is.
     */
    private LinearLayout data_center_linxian, data_center_pcolum;
    private LinearLayout week_goal_linear;

    private String TAG = "WeekGoalActivity";
    private SPUtils spUtils;
    private ArrayList<Integer> weeknum = new ArrayList<>();   //七天最大时长的计算处理
    /**
     * Holds the integer parsed from plan_seconds_per_day and is compared with each day's study
     * seconds. It starts at 0 and is written only when a plan is present, so with no plan the
     * comparisons use the last plan read, or 0.
     */
    private int minutes;
    private TextView week_goal_adjustment;


    /**
     * Colours the status bar before the layout id is returned; any exception from the window calls
     * is printed and ignored, so the layout still loads.
     */
    @Override
    public int getViewId() {
        try {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.data_center_theme));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.activity_week_goal;
    }

    /**
     * Finds every view used later; the callbacks assume none of these fields is null.
     */
    @Override
    public void initView() {
        column_one = (PColumn) findViewById(R.id.column_one);
        column_two = (PColumn) findViewById(R.id.column_two);
        column_three = (PColumn) findViewById(R.id.column_three);
        column_four = (PColumn) findViewById(R.id.column_four);
        column_five = (PColumn) findViewById(R.id.column_five);
        column_six = (PColumn) findViewById(R.id.column_six);
        column_seven = (PColumn) findViewById(R.id.column_seven);
        feed_back = (RelativeLayout) findViewById(R.id.feed_back);
        week_goal_listview = (HomeListView) findViewById(R.id.week_goal_listview);
        circle_day = (TextView) findViewById(R.id.circle_day);
        week_goal_linear = (LinearLayout) findViewById(R.id.week_goal_linear);
        week_goal_days = (TextView) findViewById(R.id.week_goal_days);
        week_goal_circle = (CustomCircleProgressBar) findViewById(R.id.week_goal_circle);
        //七天数字显示————————————————————————
        data_center_one = (TextView) findViewById(R.id.data_center_one);
        data_center_two = (TextView) findViewById(R.id.data_center_two);
        data_center_three = (TextView) findViewById(R.id.data_center_three);
        data_center_four = (TextView) findViewById(R.id.data_center_four);
        data_center_five = (TextView) findViewById(R.id.data_center_five);
        data_center_six = (TextView) findViewById(R.id.data_center_six);
        data_center_sevent = (TextView) findViewById(R.id.data_center_sevent);

        data_center_num_one = (TextView) findViewById(R.id.data_center_num_one);
        data_center_num_two = (TextView) findViewById(R.id.data_center_num_two);
        data_center_num_three = (TextView) findViewById(R.id.data_center_num_three);
        data_center_num_four = (TextView) findViewById(R.id.data_center_num_four);
        data_center_num_five = (TextView) findViewById(R.id.data_center_num_five);
        data_center_num_six = (TextView) findViewById(R.id.data_center_num_six);
        data_center_num_sevent = (TextView) findViewById(R.id.data_center_num_sevent);

        data_center_linxian = (LinearLayout) findViewById(R.id.data_center_linxian);

        data_center_pcolum = (LinearLayout) findViewById(R.id.data_center_pcolum);

        week_goal_adjustment = (TextView) findViewById(R.id.week_goal_adjustment);

    }


    /**
     * Both clickable views route to onClick below, which switches on the view id.
     */
    @Override
    public void initListener() {

        week_goal_adjustment.setOnClickListener(this);

        feed_back.setOnClickListener(this);
    }

    /**
     * spUtils has to exist before the two requests, because both read the user id and token from
     * it; the adapter is bound to the empty listBeen, which the list callback fills later.
     */
    @Override
    public void initData() {
        spUtils = new SPUtils(this);

        listBeen = new ArrayList<>();
        adapter = new WeekGoalAdapter(this, listBeen);
        week_goal_listview.setAdapter(adapter);
        getWeekReport();
        getWeekReportList();

    }

    @Override
    public void loadData() {

    }


    /**
     * Back closes the screen. Adjustment opens TargetActivity, and when the user returns,
     * onRestart reloads both requests so an edited plan shows up.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feed_back:
                finish();
                break;
            case R.id.week_goal_adjustment:
                startActivity(new Intent(this,TargetActivity.class));
                break;
        }
    }

    //周计划报表列表
    public void getWeekReportList() {
        // The user id and token are placed in a TreeMap, which keeps its keys sorted, and the same
        // values are passed to the request, so the sign is built from the parameters that are
        // sent.
        TreeMap<String, Object> map1 = new TreeMap<>();
        map1.put("user_id", spUtils.getUserID());
        map1.put("token", spUtils.getUserToken());
        String sing = PhoneInfo.getSign(new String[]{"user_id", "token"}, map1);
        Obtain.getWeekReportList(spUtils.getUserID(), spUtils.getUserToken(), sing, "0", new NewUrlCallback() {
            @Override
            public void success(String response) {
                // The response is parsed by fastjson and its report_list is appended without a
                // status check; because this appends, any earlier rows must be cleared first,
                // which onRestart does.
                WeekListBeans weekListBeans = JSON.parseObject(response, WeekListBeans.class);
                listBeen.addAll(weekListBeans.getData().getReport_list());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(int resultCode, String msg) {

            }
        });
    }

    //获取周计划报表
    public void getWeekReport() {
        // The date from PhoneInfo.getDate goes both into the signed map and into the request.
        String date = PhoneInfo.getDate();
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("date", date);
        String sing = PhoneInfo.getSign(new String[]{"user_id", "token", "date"}, map);
        Obtain.getWeekReport(spUtils.getUserID(), spUtils.getUserToken(), date, sing, new NewUrlCallback() {
            @Override
            public void success(String response) {
                // The same response is read three times: with org.json for status and plan_info,
                // with fastjson as WeekGoalBeans for the plan and the reached count, and as
                // DataCenterWeekBeans for the per-day seconds.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Only status "0" updates the screen; any other status leaves every view as it
                    // was.
                    if (status.equals("0")) {
                        String plan_info = data.getString("plan_info");
                        WeekGoalBeans weekGoalBeans = JSON.parseObject(response, WeekGoalBeans.class);
                        // plan_info is read as text, and a plan counts as present only when that
                        // text is longer than 4 characters; for example, a two-character value
                        // such as [] takes the no-plan branch.
                        if (plan_info.length() >4){
                            data_center_linxian.setVisibility(View.GONE);
                            data_center_pcolum.setVisibility(View.VISIBLE);
                            week_goal_linear.setVisibility(View.VISIBLE);
                            int g = Integer.parseInt(weekGoalBeans.getData().getPlan_info().getPlan_seconds_per_day());

                            // The circle's maximum becomes the planned day count and its progress
                            // is set below from the reached count; for example, 5 planned days
                            // with 3 reached fills 3 of 5.
                            String minute = PhoneInfo.getMinute(g);
                            circle_day.setText("目标" + weekGoalBeans.getData().getPlan_info().getPlan_days() + "天，每天" + minute + "分钟");
                            week_goal_circle.setMaxProgress(Integer.parseInt(weekGoalBeans.getData().getPlan_info().getPlan_days()));

                            // Stored so that the per-day block comparisons further down use the
                            // plan value from this response.
                            minutes = g;
                        }else {
                            data_center_pcolum.setVisibility(View.INVISIBLE);
                            week_goal_linear.setVisibility(View.GONE);
                            circle_day.setText("当前无目标");
                        }

                        // The reached-day count is shown as text and as circle progress whether or
                        // not a plan exists.
                        week_goal_days.setText(weekGoalBeans.getData().getWeek_report().getReach_day_count() + "");
                        week_goal_circle.setProgress(weekGoalBeans.getData().getWeek_report().getReach_day_count());

                        DataCenterWeekBeans dataCenterWeekBeans = JSON.parseObject(response, DataCenterWeekBeans.class);
                        // This loop appends to the field weeknum, which is cleared first so only
                        // this response takes part in the maximum below.
                        weeknum.clear();
                        for (int i = 0; i < dataCenterWeekBeans.getData().getDays().size(); i++) {
                            weeknum.add(dataCenterWeekBeans.getData().getDays().get(i).getStudy_seconds());
                        }
                        // The per-day seconds are copied into an int array and sorted ascending,
                        // so the last element is the week's largest day; for example, [1200, 0,
                        // 3600] sorts to [0, 1200, 3600], giving 3600. The lines below read days 0
                        // to 6 directly, so the response needs at least seven entries.
                        int min[] = new int[weeknum.size()];
                        for (int i = 0; i < weeknum.size(); i++)
                            min[i] = weeknum.get(i);
                        Arrays.sort(min);
                        // The plan is parsed a second time here, when present, to set the chart
                        // scale; without a plan it counts as 0.
                        int plan = plan_info.length() >4 ? Integer.parseInt(weekGoalBeans.getData().getPlan_info().getPlan_seconds_per_day()) : 0;


                        // The labels use getMinute's formatted text, while the raw seconds in
                        // screentime1 to screentime7 drive the bars and blocks.
                        String minute1 = PhoneInfo.getMinute(dataCenterWeekBeans.getData().getDays().get(0).getStudy_seconds());
                        String minute2 = PhoneInfo.getMinute(dataCenterWeekBeans.getData().getDays().get(1).getStudy_seconds());
                        String minute3 = PhoneInfo.getMinute(dataCenterWeekBeans.getData().getDays().get(2).getStudy_seconds());
                        String minute4 = PhoneInfo.getMinute(dataCenterWeekBeans.getData().getDays().get(3).getStudy_seconds());
                        String minute5 = PhoneInfo.getMinute(dataCenterWeekBeans.getData().getDays().get(4).getStudy_seconds());
                        String minute6 = PhoneInfo.getMinute(dataCenterWeekBeans.getData().getDays().get(5).getStudy_seconds());
                        String minute7 = PhoneInfo.getMinute(dataCenterWeekBeans.getData().getDays().get(6).getStudy_seconds());

                        int screentime1 = dataCenterWeekBeans.getData().getDays().get(0).getStudy_seconds();
                        int screentime2 = dataCenterWeekBeans.getData().getDays().get(1).getStudy_seconds();
                        int screentime3 = dataCenterWeekBeans.getData().getDays().get(2).getStudy_seconds();
                        int screentime4 = dataCenterWeekBeans.getData().getDays().get(3).getStudy_seconds();
                        int screentime5 = dataCenterWeekBeans.getData().getDays().get(4).getStudy_seconds();
                        int screentime6 = dataCenterWeekBeans.getData().getDays().get(5).getStudy_seconds();
                        int screentime7 = dataCenterWeekBeans.getData().getDays().get(6).getStudy_seconds();
                        //数字显示
                        data_center_num_one.setText(minute1);
                        data_center_num_two.setText(minute2);
                        data_center_num_three.setText(minute3);
                        data_center_num_four.setText(minute4);
                        data_center_num_five.setText(minute5);
                        data_center_num_six.setText(minute6);
                        data_center_num_sevent.setText(minute7);

                        //柱状图显示
                        int max = min[weeknum.size() - 1];
                        if (max <= plan) {
                            max = plan;
                            column_one.setData(screentime1, max);
                            column_two.setData(screentime2, max);
                            column_three.setData(screentime3, max);
                            column_four.setData(screentime4, max);
                            column_five.setData(screentime5, max);
                            column_six.setData(screentime6, max);
                            column_seven.setData(screentime7, max);
                        } else {
                            max = min[weeknum.size() - 1];
                            column_one.setData(screentime1, max);
                            column_two.setData(screentime2, max);
                            column_three.setData(screentime3, max);
                            column_four.setData(screentime4, max);
                            column_five.setData(screentime5, max);
                            column_six.setData(screentime6, max);
                            column_seven.setData(screentime7, max);


                        }


                        // Block heights are integer fractions of the screen width i; for example,
                        // a width of 1080 gives 1/6 = 180, 1/8 = 135, 1/13 = 83 and 1/16 = 67,
                        // while a day of 0 seconds gets a fixed height of 10.
                        int i = CommonUtils.getScreenWidth(WeekGoalActivity.this);
                        ViewGroup.LayoutParams layoutParams = data_center_one.getLayoutParams();

                        // A day strictly above the plan value gets the data_center_week_color
                        // colour; for this first day, exceeding the plan by more than 600 gives
                        // 1/8 of the width and any smaller excess gives 1/6.
                        if (screentime1 > minutes) {
                            if (screentime1 - minutes > 600) {
                                layoutParams.height = i * 1 / 8;
                            } else {
                                layoutParams.height = i * 1 / 6;
                            }
                            data_center_one.setLayoutParams(layoutParams);
                            data_center_one.setBackgroundColor(getResources().getColor(R.color.data_center_week_color));
                            // The matching column's mPaint field is recoloured directly, so the
                            // bar and its block share a colour.
                            column_one.mPaint.setColor(getResources().getColor(R.color.data_center_week_color));
                        } else {
                            // A day equal to or below the plan lands here and gets the
                            // data_center_week colour: 0 seconds gives 10, falling short by more
                            // than 1200 gives 1/16, and anything closer gives 1/13.
                            if (screentime1 == 0) {
                                layoutParams.height = 10;
                            } else {
                                if (minutes - screentime1 > 1200) {
                                    layoutParams.height = i * 1 / 16;
                                } else {
                                    layoutParams.height = i * 1 / 13;
                                }
                            }
                            data_center_one.setLayoutParams(layoutParams);
                            data_center_one.setBackgroundColor(getResources().getColor(R.color.data_center_week));
                            column_one.mPaint.setColor(getResources().getColor(R.color.data_center_week));
                        }


                        // Each remaining day takes its own block's LayoutParams. Here, exceeding
                        // the plan by less than 600 gives 1/8 of the width and any larger excess
                        // gives 1/6; the at-or-below rules are the same as for the first day.
                        ViewGroup.LayoutParams layoutParams1 = data_center_two.getLayoutParams();

                        if (screentime2 > minutes) {
                            if (screentime2 - minutes < 600) {
                                layoutParams1.height = i * 1 / 8;
                            } else {
                                layoutParams1.height = i * 1 / 6;
                            }
                            data_center_two.setLayoutParams(layoutParams1);
                            data_center_two.setBackgroundColor(getResources().getColor(R.color.data_center_week_color));
                            column_two.mPaint.setColor(getResources().getColor(R.color.data_center_week_color));
                        } else {
                            if (screentime2 == 0) {
                                layoutParams1.height = 10;
                            } else {
                                if (minutes - screentime2 > 1200) {
                                    layoutParams1.height = i * 1 / 16;
                                } else {
                                    layoutParams1.height = i * 1 / 13;

                                }
                            }
                            data_center_two.setLayoutParams(layoutParams1);
                            data_center_two.setBackgroundColor(getResources().getColor(R.color.data_center_week));
                            column_two.mPaint.setColor(getResources().getColor(R.color.data_center_week));
                        }

                        // The third day follows the same rules as the second: above the plan, the
                        // excess is compared with 600; otherwise the value is checked for 0 and
                        // then the shortfall is compared with 1200.
                        ViewGroup.LayoutParams layoutParams2 = data_center_three.getLayoutParams();

                        if (screentime3 > minutes) {
                            if (screentime3 - minutes < 600) {
                                layoutParams2.height = i * 1 / 8;
                            } else {
                                layoutParams2.height = i * 1 / 6;
                            }
                            data_center_three.setLayoutParams(layoutParams2);
                            data_center_three.setBackgroundColor(getResources().getColor(R.color.data_center_week_color));
                            column_three.mPaint.setColor(getResources().getColor(R.color.data_center_week_color));
                        } else {
                            if (screentime3 == 0) {
                                layoutParams2.height = 10;
                            } else {
                                if (minutes - screentime3 > 1200) {
                                    layoutParams2.height = i * 1 / 16;
                                } else {
                                    layoutParams2.height = i * 1 / 13;
                                }
                            }
                            data_center_three.setLayoutParams(layoutParams2);
                            data_center_three.setBackgroundColor(getResources().getColor(R.color.data_center_week));
                            column_three.mPaint.setColor(getResources().getColor(R.color.data_center_week));
                        }

                        ViewGroup.LayoutParams layoutParams3 = data_center_four.getLayoutParams();

                        if (screentime4 > minutes) {
                            if (screentime4 - minutes < 600) {
                                layoutParams3.height = i * 1 / 8;
                            } else {
                                layoutParams3.height = i * 1 / 6;
                            }
                            data_center_four.setLayoutParams(layoutParams3);
                            data_center_four.setBackgroundColor(getResources().getColor(R.color.data_center_week_color));
                            column_four.mPaint.setColor(getResources().getColor(R.color.data_center_week_color));
                        } else {
                            if (screentime4 == 0) {
                                layoutParams3.height = 10;
                            } else {
                                if (minutes - screentime4 > 1200) {
                                    layoutParams3.height = i * 1 / 16;
                                } else {
                                    layoutParams3.height = i * 1 / 13;
                                }
                            }
                            data_center_four.setLayoutParams(layoutParams3);
                            data_center_four.setBackgroundColor(getResources().getColor(R.color.data_center_week));
                            column_four.mPaint.setColor(getResources().getColor(R.color.data_center_week));
                        }

                        // The fifth day applies the same two-colour, four-height scheme to
                        // data_center_five and column_five.
                        ViewGroup.LayoutParams layoutParams4 = data_center_five.getLayoutParams();

                        if (screentime5 > minutes) {
                            if (screentime5 - minutes < 600) {
                                layoutParams4.height = i * 1 / 8;
                            } else {
                                layoutParams4.height = i * 1 / 6;
                            }
                            data_center_five.setLayoutParams(layoutParams4);
                            data_center_five.setBackgroundColor(getResources().getColor(R.color.data_center_week_color));
                            column_five.mPaint.setColor(getResources().getColor(R.color.data_center_week_color));
                        } else {
                            if (screentime5 == 0) {
                                layoutParams4.height = 10;
                            } else {
                                if (minutes - screentime5 > 1200) {
                                    layoutParams4.height = i * 1 / 16;
                                } else {
                                    layoutParams4.height = i * 1 / 13;
                                }
                            }
                            data_center_five.setLayoutParams(layoutParams4);
                            data_center_five.setBackgroundColor(getResources().getColor(R.color.data_center_week));
                            column_five.mPaint.setColor(getResources().getColor(R.color.data_center_week));
                        }

                        ViewGroup.LayoutParams layoutParams5 = data_center_six.getLayoutParams();

                        if (screentime6 > minutes) {
                            if (screentime6 - minutes < 600) {
                                layoutParams5.height = i * 1 / 8;
                            } else {
                                layoutParams5.height = i * 1 / 6;
                            }
                            data_center_six.setLayoutParams(layoutParams5);
                            data_center_six.setBackgroundColor(getResources().getColor(R.color.data_center_week_color));
                            column_six.mPaint.setColor(getResources().getColor(R.color.data_center_week_color));
                        } else {
                            if (screentime6 == 0) {
                                layoutParams5.height = 10;
                            } else {
                                if (minutes - screentime6 > 1200) {
                                    layoutParams5.height = i * 1 / 16;
                                } else {
                                    layoutParams5.height = i * 1 / 13;
                                }
                            }
                            data_center_six.setLayoutParams(layoutParams5);
                            data_center_six.setBackgroundColor(getResources().getColor(R.color.data_center_week));
                            column_six.mPaint.setColor(getResources().getColor(R.color.data_center_week));
                        }

                        // The last day, at index 6, drives data_center_sevent and column_seven
                        // with the same thresholds as the second to sixth days.
                        ViewGroup.LayoutParams layoutParams6 = data_center_sevent.getLayoutParams();

                        if (screentime7 > minutes) {
                            if (screentime7 - minutes < 600) {
                                layoutParams6.height = i * 1 / 8;
                            } else {
                                layoutParams6.height = i * 1 / 6;
                            }
                            data_center_sevent.setLayoutParams(layoutParams6);
                            data_center_sevent.setBackgroundColor(getResources().getColor(R.color.data_center_week_color));
                            column_seven.mPaint.setColor(getResources().getColor(R.color.data_center_week_color));
                        } else {
                            if (screentime7 == 0) {
                                layoutParams6.height = 10;
                            } else {
                                if (minutes - screentime7 > 1200) {
                                    layoutParams6.height = i * 1 / 16;
                                } else {
                                    layoutParams6.height = i * 1 / 13;
                                }
                            }
                            data_center_sevent.setLayoutParams(layoutParams6);
                            data_center_sevent.setBackgroundColor(getResources().getColor(R.color.data_center_week));
                            column_seven.mPaint.setColor(getResources().getColor(R.color.data_center_week));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Request failures are ignored, so the screen keeps its previous report values.
            @Override
            public void error(int resultCode, String msg) {

            }
        });

    }

    /**
     * Clearing listBeen and notifying before the refetch removes the old rows, so the list
     * callback's addAll does not duplicate them; the report views are simply overwritten by the
     * new response.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        listBeen.clear();
        adapter.notifyDataSetChanged();
        getWeekReport();
        getWeekReportList();

    }
}
