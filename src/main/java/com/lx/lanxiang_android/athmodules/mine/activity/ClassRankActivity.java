/*
 * Shows the signed-in user's result for one mock exam: name, circular avatar, formatted score, and
 * previous and current class rank with head counts. initData reads the intent extras and loads the
 * avatar into the view found by initView, so initView must already have run. It then calls
 * getMyMockData, which builds a signed request and fills the text views only when the response
 * status is "0". The header's back area closes the screen.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.view.View;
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

public class ClassRankActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "ClassRankActivity";
    /**
     * Both imgUrl and name come straight from the intent and are used only for display; name is
     * written to the screen only after a successful response.
     */
    private String imgUrl;
    private ImageView per_rank_info_avatar;
    private RelativeLayout feed_back;
    private TextView per_rank_info_score, per_rank_info_last, per_rank_info_last_total, per_rank_info_this, per_rank_info_this_total, per_rank_info_name;
    private String name;
    private SPUtils spUtils;

    @Override
    public int getViewId() {
        return R.layout.activity_class_rank;
    }

    @Override
    public void initView() {
        // initData and the response callbacks write into these views, so they must be looked up
        // before either runs.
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
    public void loadData() {

    }

    @Override
    public void initListener() {
        // The activity is its own click listener; onClick tells sources apart by view id.
        feed_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        // type decides which of paper_id and paper_ids is sent, so type must be present: a missing
        // extra makes type.equals throw in getMyMockData.
        paper_id = intent.getStringExtra("paper_id");
        paper_ids = intent.getStringExtra("paper_ids");
        type = intent.getStringExtra("type");
        imgUrl = intent.getStringExtra("imgUrl");
        name = intent.getStringExtra("name");
        user_id = intent.getStringExtra("user_id");
        // The avatar goes into a view from initView, so a call to initData before initView would
        // have no target view.
        Glide.with(this)
                .load(imgUrl)
                .transform(new GlideCircleTransform(this))
                .into(per_rank_info_avatar);
        getMyMockData();
    }

    /**
     * These request parameters are set only in initData, and getMyMockData reads them, so it must
     * not run before initData.
     */
    private String paper_id;
    private String paper_ids;
    private String type;
    private String user_id;

    /**
     * The two branches differ only in which paper id goes into the signature and the request; type
     * "1" picks paper_id, any other value picks paper_ids.
     */
    public void getMyMockData() {

        TreeMap treeMap = new TreeMap();
        treeMap.put("user_id", user_id);
        treeMap.put("token", spUtils.getUserToken());
        if (type.equals("1")) {
            treeMap.put("paper_id", paper_id);
        } else {
            treeMap.put("paper_id", paper_ids);
        }
        // The sign is computed from the same user_id, token and paper id that are then passed to
        // Obtain.getMyMockData, so a change to one of those values must be made in both places or
        // the two will disagree.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "paper_id"}, treeMap);
        if (type.equals("1")) {
            Obtain.getMyMockData(user_id, spUtils.getUserToken(), paper_id, sign, new NewUrlCallback() {
                @Override
                public void success(String responsed) {
                    try {
                        JSONObject jsonObject = new JSONObject(responsed);
                        String status = jsonObject.getString("status");
                        // Any status other than "0", a JSON error or a failed request leaves every
                        // view showing its layout default.
                        if (status.equals("0")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // The body is parsed twice: org.json is used to check status and the
                            // type of class_data, and fastjson maps the same text into
                            // PerRankInfoBeans for the values.
                            PerRankInfoBeans perRankInfoBeans = JSON.parseObject(responsed, PerRankInfoBeans.class);
                            Object class_data = data.get("class_data");
                            // Rank fields are filled only when class_data is a JSON object; if it
                            // is an array, null or missing, the rank views keep their previous
                            // text while the score and name below are still set.
                            if (class_data instanceof JSONObject) {
                                per_rank_info_last.setText(perRankInfoBeans.getData().getClass_data().getPrev_class_rank()+"");
                                // The total is shown after a slash next to the rank, so a rank of
                                // 5 and a total of 40 read as "5" and "/40".
                                per_rank_info_last_total.setText("/" + perRankInfoBeans.getData().getClass_data().getPrev_total_people());
                                per_rank_info_this.setText(perRankInfoBeans.getData().getClass_data().getCur_class_rank()+"");
                                per_rank_info_this_total.setText("/" + perRankInfoBeans.getData().getClass_data().getCur_total_people());
                            }
                            // user_score is read as a string and must hold a plain integer for
                            // Integer.parseInt; PhoneInfo.getScore then turns that number into the
                            // shown text.
                            per_rank_info_score.setText(PhoneInfo.getScore(Integer.parseInt(perRankInfoBeans.getData().getGlobal_data().getUser_score())));
                            per_rank_info_name.setText(name);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Failures are ignored, so the screen stays in its initial state.
                @Override
                public void error(int status, String error) {
                }
            });
        } else {
            Obtain.getMyMockData(user_id, spUtils.getUserToken(), paper_ids, sign, new NewUrlCallback() {
                @Override
                public void success(String responsed) {
                    try {
                        JSONObject jsonObject = new JSONObject(responsed);
                        String status = jsonObject.getString("status");
                        if (status.equals("0")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            PerRankInfoBeans perRankInfoBeans = JSON.parseObject(responsed, PerRankInfoBeans.class);
                            Object class_data = data.get("class_data");
                            if (class_data instanceof JSONObject) {
                                per_rank_info_last.setText(perRankInfoBeans.getData().getClass_data().getPrev_class_rank()+"");
                                per_rank_info_last_total.setText("/" + perRankInfoBeans.getData().getClass_data().getPrev_total_people());
                                per_rank_info_this.setText(perRankInfoBeans.getData().getClass_data().getCur_class_rank()+"");
                                per_rank_info_this_total.setText("/" + perRankInfoBeans.getData().getClass_data().getCur_total_people());
                            }
                            per_rank_info_score.setText(PhoneInfo.getScore(Integer.parseInt(perRankInfoBeans.getData().getGlobal_data().getUser_score())));
                            per_rank_info_name.setText(name);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void error(int status, String error) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only feed_back is handled; any other view id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.feed_back:
                finish();
                break;
        }
    }
}
