/*
 * Shows study totals for the user id given in the "user_id" Intent extra, which need not be the
 * signed-in user, while the token always comes from SPUtils. loadData signs user_id and token and
 * calls Obtain.getGlobalStudyData. When the status is "0", it parses the reply with fastjson and
 * writes each figure into its TextView with a unit suffix. Nothing is cached, so every call to
 * loadData fetches again.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.HistoryInfoBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.TreeMap;

/**
 * The study history of the user named by the "user_id" extra: total and continuous study days,
 * today's and the total study time, the best day, medals and the best mock score.
 */
public class HistoryInfoActivity extends BaseActivity implements View.OnClickListener {

    private SPUtils spUtils;
    private RelativeLayout history_info_back;
    private TextView history_info_total_days;
    private TextView history_info_continuous_days;
    private TextView history_info_today;
    private TextView history_info_total_time;
    private TextView history_info_highest;
    private TextView history_info_medal;
    private TextView history_info_score;

    @Override
    public int getViewId() {
        return R.layout.activity_history_info;
    }

    @Override
    public void initView() {
        history_info_back = findViewById(R.id.history_info_back);
        history_info_total_days = findViewById(R.id.history_info_total_days);
        history_info_continuous_days = findViewById(R.id.history_info_continuous_days);
        history_info_today = findViewById(R.id.history_info_today);
        history_info_total_time = findViewById(R.id.history_info_total_time);
        history_info_highest = findViewById(R.id.history_info_highest);
        history_info_medal = findViewById(R.id.history_info_medal);
        history_info_score = findViewById(R.id.history_info_score);
    }

    @Override
    public void initData() {
        // Created here because loadData reads the token from it, so loadData must run after
        // initData.
        spUtils = new SPUtils(this);
    }

    @Override
    public void initListener() {
        history_info_back.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Read when data loads, not in initData. If the extra is missing, userId is null, and that
        // null is what goes into the map and the signature.
        String userId = getIntent().getStringExtra("user_id");
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", userId);
        map.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, map);
        Obtain.getGlobalStudyData(userId, spUtils.getUserToken(), sign, new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Any status other than "0" shows the server's message and stops. A JSON parse
                    // failure stops without a message, and the views keep their layout text.
                    if (!object.getString("status").equals("0")) {
                        Toast.makeText(HistoryInfoActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                HistoryInfoBeans.DataBean data = JSON.parseObject(result, HistoryInfoBeans.class).getData();
                // Day and medal counts are shown as given, with 天 (days) or 枚 (a counter word for
                // medals) appended; they are not parsed.
                history_info_total_days.setText(data.getTotal_study_days() + "天");
                history_info_continuous_days.setText(data.getLianxu_study_days() + "天");
                // The three time fields are counts of seconds sent as text. Each is parsed to an
                // int, passed to PhoneInfo.getMinute and labelled 分钟 (minutes); for example,
                // "1800" becomes getMinute(1800). They must be integer text within int range.
                history_info_today.setText(PhoneInfo.getMinute(Integer.parseInt(data.getToday_study_seconds())) + "分钟");
                history_info_total_time.setText(PhoneInfo.getMinute(Integer.parseInt(data.getTotal_study_seconds())) + "分钟");
                history_info_highest.setText(PhoneInfo.getMinute(Integer.parseInt(data.getHighest_study_seconds())) + "分钟");
                history_info_medal.setText(data.getMedal_count() + "枚");
                // A null best score shows "-"; any other value is shown unchanged.
                history_info_score.setText(data.getMax_score() == null ? "-" : data.getMax_score());
            }

            @Override
            public void error(int code, String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener, so this id check is the only case
        // needed.
        if (v.getId() == R.id.history_info_back) {
            finish();
        }
    }
}
