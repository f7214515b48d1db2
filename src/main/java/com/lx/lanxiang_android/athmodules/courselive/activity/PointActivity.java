/*
 * Shows two ViewPager pages for one module, picked by two tabs, with one progress bar visible per
 * page and the counts fetched from the server in backNum. Most state is static so that backNum,
 * the fragments and other screens can reach it without an instance. initData fills spUtils, id and
 * kpointCount and must run before backNum is called. The counts are fetched on create, and again
 * on each onRestart once isFirst is false; this class only ever sets isFirst to true.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.LiveFragmentPagerAdapter;
import com.lx.lanxiang_android.athmodules.courselive.fragment.BackedFragment;
import com.lx.lanxiang_android.athmodules.courselive.fragment.NotbackFragment;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Memorising the knowledge points of one outline module: the pages "未记住" (NotbackFragment) and
 * "已记住" (BackedFragment), each with a progress bar. backNum counts both from the ids the server
 * holds as remembered and the module's kpoint_count.
 */
public class PointActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Public and static so code outside this activity can move the bars; each new screen replaces
     * them in initView.
     */
    public static SeekBar point_notback_seekbar;
    public static SeekBar point_seekbar;
    /** True until the user first reports a point remembered on this screen. */
    public static boolean isFirst = true;
    /**
     * These statics keep the views and values of the latest screen created. backNum uses them even
     * when it is called from elsewhere.
     */
    private static TextView point_notback_tab;
    private static TextView point_back_tab;
    private static SPUtils spUtils;
    private static String id;
    private static int kpointCount;

    private RelativeLayout point_back;
    private ViewPager point_viewpager;

    @Override
    public int getViewId() {
        return R.layout.activity_point;
    }

    @Override
    public void initView() {
        point_back = findViewById(R.id.point_back);
        point_notback_tab = findViewById(R.id.point_notback_tab);
        point_back_tab = findViewById(R.id.point_back_tab);
        point_notback_seekbar = findViewById(R.id.point_notback_seekbar);
        point_seekbar = findViewById(R.id.point_seekbar);
        point_viewpager = findViewById(R.id.point_viewpager);
    }

    @Override
    public void initData() {
        // Reset on every create, so a new screen does not refetch on restart until isFirst is
        // cleared again.
        isFirst = true;
        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        try {
            // Integer.parseInt throws NumberFormatException both for a missing extra and for text
            // like "abc". Both fall back to 0, which backNum's clamp turns into a not-remembered
            // count of 0.
            kpointCount = Integer.parseInt(intent.getStringExtra("kpoint_count"));
        } catch (NumberFormatException e) {
            kpointCount = 0;
        }
        Bundle bundle = new Bundle();
        // Both fragments get this same bundle; an extra absent from the intent is stored as null
        // under its key.
        for (String key : new String[]{"id", "url", "col_id", "cols_id", "moudle_id", "courseId"}) {
            bundle.putString(key, intent.getStringExtra(key));
        }
        NotbackFragment notback = new NotbackFragment();
        notback.setParams(bundle);
        BackedFragment backed = new BackedFragment();
        backed.setParams(bundle);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(notback);
        fragments.add(backed);
        List<String> titles = new ArrayList<>();
        titles.add("未记住");
        titles.add("已记住");
        // Fragment and title order set the page indices: 0 is not remembered and 1 is remembered,
        // matching showPage and the tab clicks.
        point_viewpager.setAdapter(new LiveFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        showPage(0);
        backNum();
    }

    @Override
    public void initListener() {
        point_back.setOnClickListener(this);
        point_notback_tab.setOnClickListener(this);
        point_back_tab.setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches only after the user returns from another screen, and only once isFirst is
        // false, so the counts are not fetched again when nothing was reported.
        if (!isFirst) {
            backNum();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.point_back:
                finish();
                break;
            case R.id.point_notback_tab:
                showPage(0);
                break;
            case R.id.point_back_tab:
                showPage(1);
                break;
        }
    }

    private void showPage(int page) {
        point_viewpager.setCurrentItem(page);
        // Exactly one bar is visible at a time: page 0 shows point_notback_seekbar and page 1
        // shows point_seekbar.
        point_notback_seekbar.setVisibility(page == 0 ? View.VISIBLE : View.GONE);
        point_seekbar.setVisibility(page == 1 ? View.VISIBLE : View.GONE);
    }

    /** Asks for the ids remembered so far and shows both counts; the bars run over each page. */
    public static void backNum() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("list_id", id);
        // Signed over user_id, token and list_id; the module id is sent as list_id.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "list_id"}, map);
        Obtain.getOLKpointIdsUserdid(spUtils.getUserID(), spUtils.getUserToken(), id, sign, new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (!json.getString("status").equals("0")) {
                        // On a non-zero status the tabs keep their old texts and the bars their
                        // old ranges.
                        return;
                    }
                    // Example: kpointCount 20 and 7 ids in data give notback 13 and backed 7. The
                    // tabs then read (13) and (7), and the bars get max 12 and 6.
                    int backed = json.getJSONArray("data").length();
                    // Clamped at 0 for when the server lists more ids than kpoint_count, as
                    // happens when kpoint_count was missing and fell back to 0.
                    int notback = Math.max(kpointCount - backed, 0);
                    point_notback_tab.setText("未记住(" + notback + ")");
                    point_back_tab.setText("已记住(" + backed + ")");
                    // One less than the count, so positions 0 to n-1 match the n points; with 0 or
                    // 1 point the max stays 0.
                    point_notback_seekbar.setMax(Math.max(notback - 1, 0));
                    point_seekbar.setMax(Math.max(backed - 1, 0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String message) {
            }
        });
    }
}
