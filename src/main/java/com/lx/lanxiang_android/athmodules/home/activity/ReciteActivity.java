/*
 * Runs the memorisation screen for one drill. It reads a drill bean from the launching intent and
 * builds a two-page pager: not-yet-mastered points on page 0 and mastered points on page 1. Two
 * tab labels show how many points fall on each page. backNum first fetches the IDs of points the
 * user has mastered and stores their count in length; only on that success does point() fetch the
 * drill's point file and set total, so each label needs both requests. Most of this state is in
 * static fields, so it is shared by every instance and outlives the activity.
 */
package com.lx.lanxiang_android.athmodules.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.ad.AdShowPosition;
import com.lx.lanxiang_android.ad.AdUtils;
import com.lx.lanxiang_android.ad.bean.AdDetatilsBeans;
import com.lx.lanxiang_android.ad.bean.AdShowCycleBean;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.view.MyViewpager;
import com.lx.lanxiang_android.athmodules.home.adapter.ReciteFragmentAdapter;
import com.lx.lanxiang_android.athmodules.home.beans.PracticeOutLineBean;
import com.lx.lanxiang_android.athmodules.home.fragment.MasterFragment;
import com.lx.lanxiang_android.athmodules.home.fragment.NotMasterFragment;
import com.lx.lanxiang_android.athtools.httptools.HttpFactroy;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记忆主页
 */

public class ReciteActivity extends BaseActivity implements View.OnClickListener {

    private MyViewpager point_viewpager;
    private List<Fragment> list;
    private NotMasterFragment notbackFragment;
    private ReciteFragmentAdapter optionAdapter;
    public static TextView point_not_back;
    public static TextView point_backed;
    private MasterFragment backedFragment;
    /**
     * Whether answers are shown: read from preferences in initData, then flipped and saved by
     * setAdapter.
     */
    private boolean answer;
    private TextView answer_set;
    /**
     * Static accessor for the adapter of the given instance; it returns null until that instance
     * has run setAdapter.
     */
    public static ReciteFragmentAdapter getOptionAdapter(ReciteActivity pointActivity) {
        return pointActivity.optionAdapter;
    }

    /**
     * Set in point() to the number of entries in the JSON array downloaded from url.
     */
    public static int total;//数据总数
    private RelativeLayout batch_down_back;
    private ImageView icon1;
    private ImageView icon2;
    public static SPUtils spUtils;
    public static String TAG = "PointActivity";
    public static String id;
    /**
     * Drill passed in the "drillListBean" extra; it supplies url, id and the outline_id handed to
     * both fragments.
     */
    private PracticeOutLineBean.DataBean.OutlineListBean.DrillListBean drillListBean;
    public static String url;//知识点地址
    /**
     * Set in backNum to the size of the server's "data" array for this drill; it is the mastered
     * count used in the labels.
     */
    public static int length;//已掌握的数据
    /**
     * Each fragment gets its own Bundle with the same url, id and outline_id. The list order fixes
     * the page indices that onClick switches to: 0 is not mastered and 1 is mastered. With only
     * two pages, an offscreen limit of 2 keeps both fragments attached while the user switches
     * between them.
     */
    private void setAdapter() {
        notbackFragment = new NotMasterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("id", id);
        bundle.putString("outline_id", drillListBean.getOutline_id());
        notbackFragment.setParams(bundle);
        backedFragment = new MasterFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("url", url);
        bundle1.putString("id", id);
        bundle1.putString("outline_id", drillListBean.getOutline_id());
        backedFragment.setParams(bundle1);
        list = new ArrayList<>();
        list.add(notbackFragment);
        list.add(backedFragment);
        optionAdapter = new ReciteFragmentAdapter(getSupportFragmentManager(), list);
        point_viewpager.setOffscreenPageLimit(2);
        point_viewpager.setAdapter(optionAdapter);
    }

    @Override
    public int getViewId() {
        return R.layout.activity_recite;
    }

    @Override
    public void initView() {
        point_viewpager = findViewById(R.id.point_viewpager);
        point_not_back = findViewById(R.id.point_not_back);
        point_backed = findViewById(R.id.point_backed);
        answer_set = findViewById(R.id.answer_set);
        icon1 = findViewById(R.id.icon1);
        icon2 = findViewById(R.id.icon2);
        batch_down_back = findViewById(R.id.batch_down_back);
    }

    @Override
    public void initListener() {
        point_not_back.setOnClickListener(this);
        point_backed.setOnClickListener(this);
        batch_down_back.setOnClickListener(this);
        // Highlights the not-mastered tab at start, matching page 0 being selected in initData.
        point_not_back.setTextColor(getResources().getColor(R.color.lanxiang));
        answer_set.setOnClickListener(this);
    }

    public NotMasterFragment getNotMaster() {
        return notbackFragment;
    }

    public MasterFragment getMaster() {
        return backedFragment;
    }

    @Override
    public void initData() {
        // Created before any request, because backNum reads the user ID and token from it.
        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        drillListBean = (PracticeOutLineBean.DataBean.OutlineListBean.DrillListBean) intent.getSerializableExtra("drillListBean");
        // The drill's own JSON file URL is the value the fragments and point() use.
        url = drillListBean.getJson_file_url();
        id = drillListBean.getId();
        point_viewpager.setCurrentItem(0);
        // The adapter must exist before backNum, because point() calls
        // optionAdapter.notifyDataSetChanged when the counts arrive.
        setAdapter();
        backNum();
        answer = spUtils.getAnswer();
        // A stored true means answers are visible, so the button offers to hide them ("隐藏答案");
        // otherwise it offers to show them.
        if (answer) {
            answer_set.setText("隐藏答案");
        } else {
            answer_set.setText("展示答案");
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * 加载并展示本页面的弹窗广告
     */
    @Override
    public void showAd() {
        // The ad position is looked up by the simple class name; if there is no mapping, or it is
        // empty, no ad is requested.
        String adPosition = AdUtils.getInstance().getAdData().get(getClass().getSimpleName());
        if (TextUtils.isEmpty(adPosition)) {
            return;
        }
        TreeMap<String, String> map = new TreeMap<>();
        // The drill id is sent as a one-entry JSON object, for example
        // {"ad_para_kpoint_drill_id":"42"} when id is "42".
        map.put("ad_para_kpoint_drill_id", id);
        String params = JSON.toJSONString(map);
        new StringBuilder().append("=").append(params);
        AdShowPosition.getInstance().getAdDetatil(adPosition, this, params, new AdShowPosition.AdCallback() {
            @Override
            public void error(int errorCode, String msg) {

            }

            @Override
            public void success(AdDetatilsBeans beans) {
                // A day-cycle map is computed for each ad by its index, but only ads whose
                // page_position is "pop" are passed on to be shown.
                for (int i = 0; i < beans.getData().getAd_list().size(); i++) {
                    AdDetatilsBeans.DataBean.AdListBean bean = beans.getData().getAd_list().get(i);
                    new StringBuilder().append("=").append(bean.getPage_position());
                    TreeMap<String, AdShowCycleBean> adDayCycle = AdUtils.getInstance().getAdDayCycle(ReciteActivity.this, beans, i, adPosition);
                    if ("pop".equals(bean.getPage_position())) {
                        AdUtils.getInstance().showAdDayCycle(ReciteActivity.this, adDayCycle, adPosition, bean);
                    }
                }
            }
        });
    }

    private DialogUtils dialogUtils;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.batch_down_back:
                finish();
                break;
            case R.id.point_not_back://切换未掌握
                // The answer toggle is shown only on the not-mastered page and hidden on the
                // mastered page.
                answer_set.setVisibility(View.VISIBLE);
                // Passing false switches pages without the smooth-scroll animation.
                point_viewpager.setCurrentItem(0, false);
                point_not_back.setTextColor(getResources().getColor(R.color.lanxiang));
                point_backed.setTextColor(getResources().getColor(R.color.point_back));
                int i = total - length;
                new StringBuilder().append(i).append("----222---");
                break;
            case R.id.point_backed://切换已掌握
                answer_set.setVisibility(View.GONE);
                point_viewpager.setCurrentItem(1, false);
                point_backed.setTextColor(getResources().getColor(R.color.lanxiang));
                point_not_back.setTextColor(getResources().getColor(R.color.point_back));
                break;
            case R.id.answer_set:
                setAnswer();
                break;

        }
    }

    /**
     * Flips the flag, updates the button label and saves the new value. It then refreshes the
     * adapter and asks the not-mastered fragment to redraw its current position, so the change
     * shows at once.
     */
    private void setAnswer() {
        //展示和隐藏答案
        if (answer) {
            answer = false;
            answer_set.setText("展示答案");
        } else {
            answer = true;
            answer_set.setText("隐藏答案");
        }
        spUtils.setAnswer(answer);
        optionAdapter.notifyDataSetChanged();
        int position = notbackFragment.getPosition();
        notbackFragment.changeData(position);
    }

    public static boolean isFirst = true;
    public static String kpoint_count;
    /**
     * Signs user_id, token and drill_id with PhoneInfo.getSign and asks the server which points
     * the user has done. Only status "0" updates length and goes on to point(). Errors and parse
     * failures are ignored, so the labels keep their layout text if this fails.
     */
    public void backNum() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("drill_id", id);
        String[] content = new String[] {"user_id", "token", "drill_id"};
        String sign = PhoneInfo.getSign(content, treeMap);
        Obtain.getKpointIdsUserdid(spUtils.getUserID(), spUtils.getUserToken(), id, sign, new NewUrlCallback() {
            @Override
            public void error(int errorCode, String msg) {

            }

            @Override
            public void success(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        JSONArray data = jsonObject.getJSONArray("data");
                       length = data.length();
                        point();
                    }
                } catch (JSONException e) {
                    new StringBuilder().append("------").append(e.toString());
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the static flag lets the next opening of the screen treat its first load as
        // first again.
        isFirst = true;
    }

    /**
     * Downloads the drill's point list from url and derives the labels. For example, 30 entries
     * with 12 mastered give 未掌握(18) and 已掌握(12); with length 0 the not-mastered label shows the
     * full total.
     */
    public void point() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGetJson(url, treeMap, new NewUrlCallback() {
            @Override
            public void error(int status, String msg) {

            }

            @Override
            public void success(String json) {
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    total = jsonArray.length();
                    if (length ==0) {
                        point_not_back.setText("未掌握(" + total + ")");
                        point_backed.setText("已掌握(" + length + ")");
                        // isFirst only flips to false on the first successful load; nothing else
                        // is done here.
                        if (isFirst) {
                            isFirst = false;

                        }
                    } else {
                        int i = total - length;
                        point_not_back.setText("未掌握(" + i + ")");
                        point_backed.setText("已掌握(" + length + ")");
                        if (isFirst) {
                            new StringBuilder().append("---和--").append(i);
                            isFirst = false;
                        }
                    }

                    // Refreshes the pager after the counts are known.
                    optionAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    new StringBuilder().append("-----").append(e.toString());
                    e.printStackTrace();
                }
            }
        });

    }
}
