/*
 * Loads two outline lists from the server, request type "1" for the memorize section and type "2"
 * for the practice section, and turns each non-empty list into a scrollable tab strip backed by a
 * ViewPager of ReciteFragment pages, one page per outline entry. Both requests go out together
 * from initData, and their callbacks fill separate tab-name and fragment lists. The two callbacks
 * share only the no-data view. The two responses can arrive in either order, so the no-data check
 * runs after each one. spUtils must be set before getData runs, because the request parameters are
 * read from it.
 */
package com.lx.lanxiang_android.athmodules.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.Gson;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.home.adapter.ReciteAdapter;
import com.lx.lanxiang_android.athmodules.home.beans.PracticeOutLineBean;
import com.lx.lanxiang_android.athmodules.home.fragment.ReciteFragment;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.GlobalTools;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 每日一练
 */
public class EveryDayPracticeActivity extends BaseActivity {
    private XTabLayout recite_tab;
    private ViewPager recite_vp;  //记忆tab

    private XTabLayout practice_tab;
    private ViewPager practice_vp;  //练习tab
    private RelativeLayout open_member_rela; //返回键

    private RelativeLayout recite_rl;//记忆
    private RelativeLayout lianxi; //练习
    private RelativeLayout null_data;//无数据

    private SPUtils spUtils;

    /**
     * Index i in each fragment list matches index i in its tab-name list and in the outline_list
     * that produced it.
     */
    private ArrayList<Fragment> reciteFragments = new ArrayList<>();
    private ArrayList<Fragment> praciteFragments = new ArrayList<>();
    /**
     * Outline names for the memorize section, filled in the type "1" callback before showTab reads
     * them.
     */
    private ArrayList<String> tabs;

    private ArrayList<String> practice_tabs;

    @Override
    public int getViewId() {
        return R.layout.activity_every_day_paractice;
    }

    @Override
    public void initView() {
        recite_tab = findViewById(R.id.recite_tab);
        recite_vp = findViewById(R.id.recite_vp);

        practice_tab = findViewById(R.id.practice_tab);
        practice_vp = findViewById(R.id.practice_vp);

        open_member_rela = findViewById(R.id.open_member_rela);
        recite_rl = findViewById(R.id.recite_rl);
        lianxi = findViewById(R.id.lianxi);

        null_data = findViewById(R.id.null_data);
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        tabs = new ArrayList<>();
        practice_tabs = new ArrayList<>();

        getData();
    }

    /**
     * The two requests are independent, and each callback touches only its own section plus
     * null_data.
     */
    private void getData() {
        getOutlineList("1");
        getOutlineList("2");
    }

    private void getOutlineList(final String type) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("type", type);
        treeMap.put("exam_type", spUtils.getExamType());
        treeMap.put("province_id", spUtils.getProvince());
        // The TreeMap keeps its keys sorted. Only user_id, token and type go into the signature;
        // exam_type and province_id are in the map but are not among the signed keys.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "type"}, treeMap);
        Obtain.getOutlineList(spUtils.getUserToken(), spUtils.getUserID(), type, spUtils.getExamType(), spUtils.getProvince(), sign, new NewUrlCallback() {
            @Override
            public void error(int statusCode, String error) {

            }

            @Override
            public void success(String json) {
                new StringBuilder().append("=").append(json);
                // A response that fails checkResult leaves every view as it was.
                if (GlobalTools.checkResult(json)) {
                    Gson gson = new Gson();
                    PracticeOutLineBean outlineBean = gson.fromJson(json, PracticeOutLineBean.class);
                    // An empty outline_list leaves this section hidden and falls through to the
                    // no-data check below.
                    if (outlineBean.getData().getOutline_list().size() > 0) {
                        if ("1".equals(type)) {
                            null_data.setVisibility(View.GONE);
                            recite_rl.setVisibility(View.VISIBLE);
                            for (int i = 0; i < outlineBean.getData().getOutline_list().size(); i++) {
                                tabs.add(outlineBean.getData().getOutline_list().get(i).getName());
                            }
                            showTab(outlineBean);
                        } else if ("2".equals(type)) {
                            null_data.setVisibility(View.GONE);
                            lianxi.setVisibility(View.VISIBLE);
                            for (int i = 0; i < outlineBean.getData().getOutline_list().size(); i++) {
                                practice_tabs.add(outlineBean.getData().getOutline_list().get(i).getName());
                            }
                            showPracticeTab(outlineBean);
                        }
                    }
                    // Example: type "1" returns an empty list first, both sections are still GONE,
                    // so null_data is shown. If type "2" then returns entries, the branch above
                    // hides null_data again.
                    if (recite_rl.getVisibility() == View.GONE && lianxi.getVisibility() == View.GONE) {
                        null_data.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Builds one page per name in tabs and indexes outline_list with the same i, so tabs must hold
     * exactly the names added from this outlineBean. Each page receives type "1" and only the
     * first drill of its outline. When drill_list is empty, no "content" key is put in the bundle.
     */
    private void showTab(PracticeOutLineBean outlineBean) {
        for (int i = 0; i < tabs.size(); i++) {
            ReciteFragment reciteFragment = new ReciteFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type","1");
            List<PracticeOutLineBean.DataBean.OutlineListBean.DrillListBean> drill_list = outlineBean.getData().getOutline_list().get(i).getDrill_list();
            if (drill_list.size() > 0) {
                bundle.putSerializable("content", drill_list.get(0));
            }
            reciteFragment.setParams(bundle);
            reciteFragments.add(reciteFragment);
            // One empty tab is added per page here, so getTabAt(i) below returns a tab for every i
            // < tabs.size().
            recite_tab.addTab(recite_tab.newTab());
        }
        ReciteAdapter viewPageAdapter = new ReciteAdapter(reciteFragments, getSupportFragmentManager(), tabs);
        recite_vp.setAdapter(viewPageAdapter);

        for (int i = 0; i < tabs.size(); i++) {
            recite_tab.getTabAt(i).setText(tabs.get(i));
        }
        recite_tab.setupWithViewPager(recite_vp);
        // Scrollable mode lets any number of outline names sit in one row.
        recite_tab.setTabMode(recite_tab.MODE_SCROLLABLE);
    }

    /**
     * Does the same as showTab for the practice section: pages get type "2" and go into
     * praciteFragments, with names from practice_tabs.
     */
    private void showPracticeTab(PracticeOutLineBean outlineBean) {
        for (int i = 0; i < practice_tabs.size(); i++) {
            ReciteFragment reciteFragment = new ReciteFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type","2");
            List<PracticeOutLineBean.DataBean.OutlineListBean.DrillListBean> drill_list = outlineBean.getData().getOutline_list().get(i).getDrill_list();
            if (drill_list.size() > 0) {
                bundle.putSerializable("content", drill_list.get(0));
            }
            reciteFragment.setParams(bundle);
            praciteFragments.add(reciteFragment);
            practice_tab.addTab(practice_tab.newTab());
        }
        ReciteAdapter viewPageAdapter = new ReciteAdapter(praciteFragments, getSupportFragmentManager(), practice_tabs);
        practice_vp.setAdapter(viewPageAdapter);

        for (int i = 0; i < practice_tabs.size(); i++) {
            practice_tab.getTabAt(i).setText(practice_tabs.get(i));
        }
        practice_tab.setupWithViewPager(practice_vp);

        practice_tab.setTabMode(practice_tab.MODE_SCROLLABLE);
    }

    @Override
    public void initListener() {
        // The back control only closes the screen.
        open_member_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loadData() {

    }
}
