/*
 * Shows a user's mock-exam result: avatar, name, score and, when the response carries class data,
 * the previous and current rank with their totals. initData reads the paper ids, type, avatar URL,
 * name and user id from the launching Intent, loads the avatar as a circle, then requests the
 * data. The callback writes straight into the views bound by initView, so initView must have run
 * first. Nothing is shown on a failed request, and the back area only closes the screen.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;
import com.lx.lanxiang_android.athmodules.mine.beans.PerRankInfoBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PerRankInfoActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = PerRankInfoActivity.class.getSimpleName();
    private ImageView per_rank_info_avatar;
    private RelativeLayout feed_back;
    private TextView per_rank_info_last, per_rank_info_last_total, per_rank_info_this, per_rank_info_this_total, per_rank_info_name;
    private TextView per_rank_info_score;
    /**
     * paper_id is used when type is "1" and paper_ids for any other type; all of these come from
     * Intent extras and are null if the caller omits them.
     */
    private String paper_id, paper_ids, type, imgUrl, name, user_id;
    private SPUtils spUtils;

    @Override
    public int getViewId() {
        try {
            Window window = getWindow();
            // The flag is needed for setStatusBarColor to take effect; any Exception from either
            // call is logged and the layout id is still returned.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.data_center_theme));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.activity_per_rank_info;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        paper_id = intent.getStringExtra("paper_id");
        paper_ids = intent.getStringExtra("paper_ids");
        type = intent.getStringExtra("type");
        imgUrl = intent.getStringExtra("imgUrl");
        name = intent.getStringExtra("name");
        user_id = intent.getStringExtra("user_id");
        // per_rank_info_avatar must already be bound here, which relies on initView running before
        // initData; Glide loads the URL asynchronously and crops it to a circle.
        Glide.with(this).load(imgUrl).transform(new GlideCircleTransform(this)).into(per_rank_info_avatar);
        getMyMockData();
    }

    /*获取我的模考数据*/
    public void getMyMockData() {

        // The TreeMap holds the same values that are sent in the request, so the sign is computed
        // over exactly what is posted.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", user_id);
        treeMap.put("token", spUtils.getUserToken());
        // type must be non-null here; for example type "1" signs paper_id, while "2" or any other
        // value signs paper_ids.
        if (type.equals("1")) {
            treeMap.put("paper_id", paper_id);

        } else {
            treeMap.put("paper_id", paper_ids);
        }

        String[] keys = {"user_id", "token", "paper_id"};
        String postSign = PhoneInfo.getSign(keys, treeMap);
        // The same test picks which id is sent, so the signed paper_id and the posted one always
        // match.
        if (type.equals("1")) {
            Obtain.getMyMockData(user_id, spUtils.getUserToken(), paper_id, postSign, new NewUrlCallback() {
                @Override
                public void success(String json) {
                    JSONObject jsonObject1 = null;
                    try {
                        jsonObject1 = new JSONObject(json);
                        String code = jsonObject1.getString("status");
                        // Only status "0" fills the views; any other status leaves the layout
                        // defaults untouched.
                        if (code.equals("0")) {
                            JSONObject data = jsonObject1.getJSONObject("data");
                            // The whole response text is parsed again with fastjson into the bean,
                            // while the org.json data object is kept only to inspect class_data.
                            PerRankInfoBeans perRankInfoBeans = JSON.parseObject(json, PerRankInfoBeans.class);
                            Object obj = data.get("class_data");
                            // Rank figures are written only when class_data is a JSON object; if
                            // it is an array, null or absent, the rank views keep their defaults
                            // but score and name are still set. For example rank 3 of 50 people
                            // shows "3" and "/50".
                            if (obj instanceof JSONObject) {
                                per_rank_info_last.setText(perRankInfoBeans.getData().getGlobal_data().getPrev_user_rank() + "");
                                per_rank_info_last_total.setText("/" + perRankInfoBeans.getData().getGlobal_data().getPrev_total_people());
                                per_rank_info_this.setText(perRankInfoBeans.getData().getGlobal_data().getUser_rank() + "");
                                per_rank_info_this_total.setText("/" + perRankInfoBeans.getData().getGlobal_data().getCur_total_people());
                            }
                            // getUser_score() must be a decimal integer string for parseInt; only
                            // JSONException is caught by this block.
                            per_rank_info_score.setText(PhoneInfo.getScore(Integer.parseInt(perRankInfoBeans.getData().getGlobal_data().getUser_score())));
                            per_rank_info_name.setText(name);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Failed requests are ignored, so the screen keeps its layout defaults.
                @Override
                public void error(int statusCode, String msg) {
                }
            });
        } else {
            // Same handling as the type "1" branch, but the request carries paper_ids.
            Obtain.getMyMockData(user_id, spUtils.getUserToken(), paper_ids, postSign, new NewUrlCallback() {
                @Override
                public void success(String json) {
                    JSONObject jsonObject1 = null;
                    try {
                        jsonObject1 = new JSONObject(json);
                        String code = jsonObject1.getString("status");
                        if (code.equals("0")) {
                            JSONObject data = jsonObject1.getJSONObject("data");
                            PerRankInfoBeans perRankInfoBeans = JSON.parseObject(json, PerRankInfoBeans.class);
                            Object obj = data.get("class_data");
                            if (obj instanceof JSONObject) {
                                per_rank_info_last.setText(perRankInfoBeans.getData().getGlobal_data().getPrev_user_rank() + "");
                                per_rank_info_last_total.setText("/" + perRankInfoBeans.getData().getGlobal_data().getPrev_total_people());
                                per_rank_info_this.setText(perRankInfoBeans.getData().getGlobal_data().getUser_rank() + "");
                                per_rank_info_this_total.setText("/" + perRankInfoBeans.getData().getGlobal_data().getCur_total_people());
                            }
                            per_rank_info_score.setText(PhoneInfo.getScore(Integer.parseInt(perRankInfoBeans.getData().getGlobal_data().getUser_score())));
                            per_rank_info_name.setText(name);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void error(int statusCode, String msg) {
                }
            });
        }
    }

    @Override
    public void initListener() {
        feed_back.setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initView() {
        per_rank_info_avatar = findViewById(R.id.per_rank_info_avatar);
        feed_back = findViewById(R.id.feed_back);
        per_rank_info_score = findViewById(R.id.per_rank_info_score);
        per_rank_info_last = findViewById(R.id.per_rank_info_last);
        per_rank_info_last_total = findViewById(R.id.per_rank_info_last_total);
        per_rank_info_this = findViewById(R.id.per_rank_info_this);
        per_rank_info_this_total = findViewById(R.id.per_rank_info_this_total);
        per_rank_info_name = findViewById(R.id.per_rank_info_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feed_back:
                finish();
                break;
        }
    }
}
