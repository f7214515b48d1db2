/*
 * Lets the user set a weekly target (a number of days and a daily duration) with seek bars, and
 * saves it to the server. initData wires the bar listeners and then calls getWeekPlanConf. That
 * call fetches the allowed ranges, sizes the bars from them, and only then calls getWeekPlan, so
 * the saved plan is applied to bars whose max and whose minDays offset are already known. The bar
 * listeners write plan_days and plan_seconds_per_day, and setWeekPlan sends them when save is
 * clicked. Every request is signed with PhoneInfo.getSign over a TreeMap of its parameters.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.TargetBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.TargetConBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TargetActivity extends BaseActivity implements View.OnClickListener {

    private SeekBar target_seekbar;
    private SeekBar target_seektool;
    private String TAG = "TargetActivity";
    private Button target_save;
    private RelativeLayout feed_back;
    /**
     * Values sent by setWeekPlan. Only the seek bar listeners write them, so both stay 0 until a
     * bar reports a change.
     */
    private int plan_days;
    private int plan_seconds_per_day;
    /**
     * Day bounds from the configuration response. minDays offsets target_seekbar, so progress 0
     * means minDays days.
     */
    public int minDays;
    public int maxDays;
    /**
     * Duration bounds in seconds from the configuration response. They set the duration bars'
     * ranges and the clamp in target_seektool's listener.
     */
    public int minSecondsPerDay;
    public int maxSecondsPerDay;
    private TextView target_day;
    private TextView target_mintue;
    private IndicatorSeekBar target_indica_seekbar;
    private SPUtils spUtils;


    @Override
    public int getViewId() {
        // setStatusBarColor needs API 21. Any exception is only printed, so the layout id is still
        // returned.
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.data_center_theme));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.activity_target;


    }

    /**
     * Sends the values the bars last produced. On status "0" the screen closes, otherwise the
     * server's message is shown as a toast.
     */
    public void setWeekPlan() {
        TreeMap<String, String> parameter = new TreeMap<String, String>();
        parameter.put("user_id", spUtils.getUserID());
        parameter.put("token", spUtils.getUserToken());
        parameter.put("plan_days", String.valueOf(plan_days));
        parameter.put("plan_seconds_per_day", String.valueOf(plan_seconds_per_day));
        // Names the map entries that getSign signs. The same four values are then passed one by
        // one to Obtain.setWeekPlan.
        String[] arry = new String[]{"user_id", "token", "plan_days", "plan_seconds_per_day"};
        String atsign = PhoneInfo.getSign(arry, parameter);
        Obtain.setWeekPlan(spUtils.getUserID(), spUtils.getUserToken(),
                String.valueOf(plan_days), String.valueOf(plan_seconds_per_day), atsign, new NewUrlCallback() {
                    @Override
                    public void success(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("0")) {
                                finish();

                            } else {
                                String message = jsonObject.getString("message");
                                Toast.makeText(TargetActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network failures land here and do nothing, so the screen stays open with no
                    // message.
                    @Override
                    public void error(int Status, String ErrorMessage) {

                    }
                });
    }

    /**
     * Loads the user's saved plan and moves the bars to it. It is called only from
     * getWeekPlanConf's success path, after minDays and the bar maxima are set.
     */
    public void getWeekPlan() {
        TreeMap<String, String> parameter = new TreeMap<String, String>();
        parameter.put("user_id", spUtils.getUserID());
        parameter.put("token", spUtils.getUserToken());
        String[] arry = new String[]{"user_id", "token"};
        String atsign = PhoneInfo.getSign(arry, parameter);
        Obtain.getWeekPlan(spUtils.getUserID(), spUtils.getUserToken(), atsign, new NewUrlCallback() {
            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("0")) {
                        Object data = jsonObject.get("data");
                        // Only an object-shaped data field applies the plan; any other shape
                        // leaves the bars where they are.
                        if (data instanceof JSONObject) {
                            JSONObject dataJson = (JSONObject) data;
                            //作息安排
                            TargetBeans targetBeans = JSON.parseObject(response, TargetBeans.class);
                            // Seconds divided by 600 give tens of minutes, the unit the duration
                            // bars count in. For example, 1800 s gives 3, which matches a bar max
                            // of maxSecondsPerDay / 60 / 10.
                            int planMinutesPerDay = Integer.parseInt(targetBeans.getData().getPlan_seconds_per_day()) / 600;
                            int planDays = Integer.parseInt(targetBeans.getData().getPlan_days());
                            // The day bar is offset by minDays: with minDays 3 and a saved plan of
                            // 5 days, progress is 2.
                            int progress = planDays - minDays;
                            target_day.setText(targetBeans.getData().getPlan_days() + "天");
                            target_mintue.setText(planMinutesPerDay + "分钟");
                            //设置进度
                            target_seekbar.setProgress(progress);
                            target_seektool.setProgress(planMinutesPerDay);
                            target_indica_seekbar.setProgress(planMinutesPerDay);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int Status, String ErrorMessage) {

            }
        });

    }

    /**
     * Fetches the allowed ranges with an empty signed parameter set and configures the bars. The
     * saved plan is requested only after this succeeds.
     */
    public void getWeekPlanConf() {

        TreeMap<String, String> parameter = new TreeMap<String, String>();
        String[] arry = new String[]{};
        String atsign = PhoneInfo.getSign(arry, parameter);
        Obtain.getWeekPlanConf(atsign, new NewUrlCallback() {

            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("0")) {
                        TargetConBeans targetConBeans = JSON.parseObject(response, TargetConBeans.class);
                        minDays = targetConBeans.getData().getPlan_days().getMin();
                        maxDays = targetConBeans.getData().getPlan_days().getMax();
                        // The day bar spans 0 to max minus min; with min 1 and max 7 its max is 6,
                        // and the listener adds minDays back.
                        int i = maxDays - minDays;
                        target_seekbar.setMax(i);
                        minSecondsPerDay = targetConBeans.getData().getPlan_seconds_per_day().getMin();
                        maxSecondsPerDay = targetConBeans.getData().getPlan_seconds_per_day().getMax();
                        // Seconds become whole minutes, then tens of minutes. For example, 7200 s
                        // gives 120 minutes and a bar max of 12, and a minimum of 600 s gives the
                        // indicator bar a min of 1.
                        int maxM = maxSecondsPerDay / 60;
                        int minM = minSecondsPerDay / 60;
                        int maxM10 = minM / 10;
                        int maxm10 = maxM / 10;
                        // target_seektool gets no minimum here, so its listener clamps low values
                        // instead.
                        target_seektool.setMax(maxm10);
                        target_indica_seekbar.setMax(maxm10);
                        target_indica_seekbar.setMin(maxM10);
                        getWeekPlan();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int Status, String ErrorMessage) {

            }
        });
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(TargetActivity.this);
        int progress = target_seekbar.getProgress();

        target_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Converts the offset progress back to a day count, e.g. progress 2 with minDays 3
                // gives 5.
                plan_days = progress + minDays;
                target_day.setText(plan_days + "天");


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        target_seektool.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress counts tens of minutes, and anything at or below the configured minimum
                // is raised to it. With minSecondsPerDay 900 (15 minutes), progress 1 gives 10
                // minutes, which is clamped to 15 minutes and stored as 900 s.
                int mintue = progress * 10;
                int minminute = minSecondsPerDay / 60;
                if ((mintue < minminute) || (mintue == minminute)) {
                    plan_seconds_per_day = minminute * 60;

                    target_mintue.setText(minminute + "分钟");
                } else {
                    plan_seconds_per_day = mintue * 60;
                    target_mintue.setText(mintue + "分钟");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        target_indica_seekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // There is no clamp here because this bar's own min was set from minSecondsPerDay.
                // Progress 4 stores 2400 s.
                int mintue = seekParams.progress * 10;
                plan_seconds_per_day = mintue * 60;
                target_mintue.setText(mintue + "分钟");
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        // Started after the listeners are attached, so bar changes made by the loaded plan are
        // observed.
        getWeekPlanConf();


    }

    @Override
    public void initListener() {
        target_save.setOnClickListener(this);
        feed_back.setOnClickListener(this);

    }

    /**
     * initData dereferences these fields, so they must be bound before it runs.
     */
    @Override
    public void initView() {
        target_seekbar = (SeekBar) findViewById(R.id.target_seekbar);
        target_seektool = (SeekBar) findViewById(R.id.target_seektool);
        target_save = (Button) findViewById(R.id.target_save);
        feed_back = (RelativeLayout) findViewById(R.id.feed_back);
        target_day = (TextView) findViewById(R.id.target_day);
        target_mintue = (TextView) findViewById(R.id.target_mintue);
        target_indica_seekbar = (IndicatorSeekBar) findViewById(R.id.target_indica_seekbar);


    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Save sends the plan, and back closes without saving.
        switch (v.getId()) {
            case R.id.target_save:
                setWeekPlan();
                break;
            case R.id.feed_back:
                finish();
                break;
        }

    }
}
