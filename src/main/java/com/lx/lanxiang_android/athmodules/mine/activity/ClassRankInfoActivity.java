/*
 * Shows how a class did on one mock exam, together with the user's own rank in that class.
 * initData reads the paper, type and class extras and starts two independent requests.
 * getClassMockData fills the highest, mean and lowest score views, and getMyClassRank fills the
 * class name and the previous and current rank views. The two responses write to separate views,
 * so the order in which they return does not matter. In both requests, type "1" sends paper_id and
 * any other value sends paper_ids.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.ClassMockBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.MyClassRankBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassRankInfoActivity extends BaseActivity {

    private String TAG = "ClassRankInfoActivity";
    private RelativeLayout feed_back;
    private SPUtils spUtils;
    /**
     * class_rank_info_height, _mine and _lowest are filled by getClassMockData; the name, class
     * and rank views are filled by getMyClassRank.
     */
    private TextView class_rank_info_name, class_rank_info_class, class_rank_info_height, class_rank_info_mine, class_rank_info_lowest, class_rank_info_last, class_rank_info_last_total,
            class_rank_info_this, class_rank_info_this_total;

    @Override
    public int getViewId() {
        // The status bar is colored here, before the layout id is returned; any exception is
        // printed and swallowed, so the layout still loads with the default bar.
        try {
            Window window = getWindow();
            // 要确保状态栏可以绘制颜色，不跟随系统样式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.data_center_theme));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.activity_class_rank_info;
    }

    @Override
    public void initView() {
        class_rank_info_name = findViewById(R.id.class_rank_info_name);
        class_rank_info_class = findViewById(R.id.class_rank_info_class);
        class_rank_info_height = findViewById(R.id.class_rank_info_height);
        class_rank_info_mine = findViewById(R.id.class_rank_info_mine);
        class_rank_info_lowest = findViewById(R.id.class_rank_info_lowest);
        class_rank_info_last = findViewById(R.id.class_rank_info_last);
        class_rank_info_last_total = findViewById(R.id.class_rank_info_last_total);
        class_rank_info_this = findViewById(R.id.class_rank_info_this);
        class_rank_info_this_total = findViewById(R.id.class_rank_info_this_total);
        feed_back = findViewById(R.id.feed_back);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        // The back area only closes the activity; no result is set for the caller.
        feed_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // spUtils must exist before getMyClassRank runs, because that method reads the stored user
        // id and token from it.
        spUtils = new SPUtils(this);
        paper_id = getIntent().getStringExtra("paper_id");
        paper_ids = getIntent().getStringExtra("paper_ids");
        type = getIntent().getStringExtra("type");
        class_id = getIntent().getStringExtra("class_id");
        class_name = getIntent().getStringExtra("class_name");
        // Both requests start at once without waiting for each other, and neither depends on the
        // other's result.
        getClassMockData();
        getMyClassRank();
    }

    /**
     * These are set only by initData from intent extras; type must not be null, because both
     * request methods call type.equals on it.
     */
    private String paper_id;
    private String paper_ids;
    private String class_id;
    private String type;
    private String class_name;

    /**
     * Class-wide statistics are signed with only paper_id and class_id, with no user id or token,
     * unlike getMyClassRank.
     */
    public void getClassMockData() {
        TreeMap treeMap = new TreeMap();
        if (type.equals("1")) {
            treeMap.put("paper_id", paper_id);
        } else {
            treeMap.put("paper_id", paper_ids);
        }
        treeMap.put("class_id", class_id);
        // The signature uses the same paper id and class_id that go to Obtain.getClassMockData, so
        // the branch choice above must match the call below.
        String sign = PhoneInfo.getSign(new String[]{"paper_id", "class_id"}, treeMap);
        if (type.equals("1")) {
            Obtain.getClassMockData(paper_id, class_id, sign, new NewUrlCallback() {
                @Override
                public void success(String responsed) {
                    try {
                        JSONObject jsonObject = new JSONObject(responsed);
                        String status = jsonObject.getString("status");
                        // Only status "0" updates the views; other statuses, JSON errors and
                        // request failures leave the three score views unchanged.
                        if (status.equals("0")) {
                            ClassMockBeans classMockBeans = JSON.parseObject(responsed, ClassMockBeans.class);
                            // Each score arrives as a string and must parse as an integer before
                            // PhoneInfo.getScore formats it; the mean score goes into
                            // class_rank_info_mine.
                            class_rank_info_height.setText(PhoneInfo.getScore(Integer.parseInt(classMockBeans.getData().getClass_data().getMax_score())));
                            class_rank_info_mine.setText(PhoneInfo.getScore(Integer.parseInt(classMockBeans.getData().getClass_data().getMean_score())));
                            class_rank_info_lowest.setText(PhoneInfo.getScore(Integer.parseInt(classMockBeans.getData().getClass_data().getMin_score())));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Failures are ignored and leave the score views at their layout defaults.
                @Override
                public void error(int status, String error) {
                }
            });
        } else {
            Obtain.getClassMockData(paper_ids, class_id, sign, new NewUrlCallback() {
                @Override
                public void success(String responsed) {
                    try {
                        JSONObject jsonObject = new JSONObject(responsed);
                        String status = jsonObject.getString("status");
                        if (status.equals("0")) {
                            ClassMockBeans classMockBeans = JSON.parseObject(responsed, ClassMockBeans.class);
                            class_rank_info_height.setText(PhoneInfo.getScore(Integer.parseInt(classMockBeans.getData().getClass_data().getMax_score())));
                            class_rank_info_mine.setText(PhoneInfo.getScore(Integer.parseInt(classMockBeans.getData().getClass_data().getMean_score())));
                            class_rank_info_lowest.setText(PhoneInfo.getScore(Integer.parseInt(classMockBeans.getData().getClass_data().getMin_score())));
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


    /**
     * 获取考试排行榜
     */
    public void getMyClassRank() {
        // Unlike the class statistics request, this one identifies the user with the id and token
        // stored through SPUtils rather than an intent extra.
        TreeMap treeMap = new TreeMap();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        if (type.equals("1")) {
            treeMap.put("paper_id", paper_id);
        } else {
            treeMap.put("paper_id", paper_ids);
        }
        // The key list and map hold the same three values later passed to Obtain.getMyClassRank,
        // so the paper id must be chosen the same way in both places.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "paper_id"}, treeMap);
        if (type.equals("1")) {
            Obtain.getMyClassRank(spUtils.getUserID(), spUtils.getUserToken(), paper_id, sign, new NewUrlCallback() {
                @Override
                public void success(String responsed) {
                    try {
                        JSONObject jsonObject = new JSONObject(responsed);
                        String status = jsonObject.getString("status");
                        // class_name comes from the intent, not the response, yet it is shown only
                        // after a successful rank response.
                        if (status.equals("0")) {
                            MyClassRankBeans myClassRankBeans = JSON.parseObject(responsed, MyClassRankBeans.class);
                            class_rank_info_name.setText(class_name);
                            // The same class name is written to both the name view and the class
                            // view.
                            class_rank_info_class.setText(class_name);
                            class_rank_info_last.setText(myClassRankBeans.getData().getUser_class_rank().getPrev_class_rank() + "");
                            // Rank and count are shown as separate views, so a previous rank of 3
                            // out of 30 reads as "3" and "/30".
                            class_rank_info_last_total.setText("/" + myClassRankBeans.getData().getUser_class_rank().getPrev_class_count());
                            class_rank_info_this.setText(myClassRankBeans.getData().getUser_class_rank().getClass_rank() + "");
                            class_rank_info_this_total.setText("/" + myClassRankBeans.getData().getUser_class_rank().getClass_count());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Errors are dropped silently, leaving the rank views at their defaults.
                @Override
                public void error(int status, String error) {
                }
            });
        } else {
            Obtain.getMyClassRank(spUtils.getUserID(), spUtils.getUserToken(), paper_ids, sign, new NewUrlCallback() {
                @Override
                public void success(String responsed) {
                    try {
                        JSONObject jsonObject = new JSONObject(responsed);
                        String status = jsonObject.getString("status");
                        if (status.equals("0")) {
                            MyClassRankBeans myClassRankBeans = JSON.parseObject(responsed, MyClassRankBeans.class);
                            class_rank_info_name.setText(class_name);
                            class_rank_info_class.setText(class_name);
                            class_rank_info_last.setText(myClassRankBeans.getData().getUser_class_rank().getPrev_class_rank() + "");
                            class_rank_info_last_total.setText("/" + myClassRankBeans.getData().getUser_class_rank().getPrev_class_count());
                            class_rank_info_this.setText(myClassRankBeans.getData().getUser_class_rank().getClass_rank() + "");
                            class_rank_info_this_total.setText("/" + myClassRankBeans.getData().getUser_class_rank().getClass_count());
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
}
