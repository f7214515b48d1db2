/*
 * Hosts three ranking pages (ClassRankFragment, ClassInsideFragment and FullMemberFragment) in a
 * pager with swiping turned off, so the three header labels are the only way to switch pages.
 * initData copies paper_id, paper_ids and type from the launching Intent into one Bundle and hands
 * it to every fragment. The in-class page at index 1 opens first. Each label tap moves the pager
 * and repaints the labels so the chosen one is white and the other two use the data-center text
 * color.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.fragment.ClassInsideFragment;
import com.lx.lanxiang_android.athmodules.mine.fragment.ClassRankFragment;
import com.lx.lanxiang_android.athmodules.mine.fragment.FullMemberFragment;
import com.lx.lanxiang_android.athmodules.mine.view.ViewPagerSlide;
import com.lx.lanxiang_android.other.modeltest.adapter.OptionAdapter;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardActivity extends BaseActivity implements View.OnClickListener {

    private TextView leader_board_full, leader_board_class, leader_board_classinside;
    private ViewPagerSlide leader_board_viewpager;
    private ClassRankFragment classRankFragment;
    private ClassInsideFragment classInsideFragment;
    private FullMemberFragment fullMemberFragment;
    private List<Fragment> fragmentList;
    private OptionAdapter optionAdapter;
    private RelativeLayout feed_back;

    @Override
    public int getViewId() {
        // The status-bar styling is wrapped so that a failure there cannot stop the layout id from
        // being returned.
        try {
            Window window = getWindow();
            // setStatusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set
            // on the window.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.data_center_theme));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.activity_leaderboard;
    }

    @Override
    public void initView() {
        leader_board_viewpager = (ViewPagerSlide) findViewById(R.id.leader_board_viewpager);
        leader_board_full = (TextView) findViewById(R.id.leader_board_full);
        leader_board_class = (TextView) findViewById(R.id.leader_board_class);
        leader_board_classinside = (TextView) findViewById(R.id.leader_board_classinside);
        feed_back = (RelativeLayout) findViewById(R.id.feed_back);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        //接值创建bundle
        Intent intent = getIntent();
        // Missing extras come back as null and are passed on to the fragments as null.
        String paper_id = intent.getStringExtra("paper_id");
        String paper_ids = intent.getStringExtra("paper_ids");
        String type = intent.getStringExtra("type");
        // One Bundle carries the same three values to all three fragments.
        Bundle bundle = new Bundle();
        bundle.putString("paper_id", paper_id);
        bundle.putString("paper_ids", paper_ids);
        bundle.putString("type", type);
        fragmentList = new ArrayList<>();
        //初始化
        classRankFragment = new ClassRankFragment();//班级排名
        classRankFragment.setParams(bundle);
        classInsideFragment = new ClassInsideFragment();//班内排名
        classInsideFragment.setParams(bundle);
        fullMemberFragment = new FullMemberFragment();//全员排名
        fullMemberFragment.setParams(bundle);
        //添加
        fragmentList.add(classRankFragment);
        fragmentList.add(classInsideFragment);
        fragmentList.add(fullMemberFragment);
        //讲容器放入适配器
        optionAdapter = new OptionAdapter(getSupportFragmentManager(), fragmentList);
        leader_board_viewpager.setAdapter(optionAdapter);
        optionAdapter.notifyDataSetChanged();
        //禁止滑动
        leader_board_viewpager.setSlide(false);
        // This must follow setAdapter, since the pager has no pages before that. The label colors
        // for this first page are not set here, so they come from the layout.
        leader_board_viewpager.setCurrentItem(1);

    }

    @Override
    public void initListener() {
        leader_board_full.setOnClickListener(this);
        leader_board_class.setOnClickListener(this);
        leader_board_classinside.setOnClickListener(this);
        feed_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each label case pairs a page index with one white label, keeping the highlight in step
        // with the visible page.
        switch (v.getId()) {
            case R.id.leader_board_full:
                leader_board_viewpager.setCurrentItem(2);
                leader_board_full.setTextColor(this.getResources().getColor(R.color.bg_white));
                leader_board_class.setTextColor(this.getResources().getColor(R.color.data_center_text));
                leader_board_classinside.setTextColor(this.getResources().getColor(R.color.data_center_text));
                break;
            case R.id.leader_board_class:
                leader_board_viewpager.setCurrentItem(0);
                leader_board_full.setTextColor(this.getResources().getColor(R.color.data_center_text));
                leader_board_class.setTextColor(this.getResources().getColor(R.color.bg_white));
                leader_board_classinside.setTextColor(this.getResources().getColor(R.color.data_center_text));
                break;
            case R.id.leader_board_classinside:
                leader_board_viewpager.setCurrentItem(1);
                leader_board_full.setTextColor(this.getResources().getColor(R.color.data_center_text));
                leader_board_class.setTextColor(this.getResources().getColor(R.color.data_center_text));
                leader_board_classinside.setTextColor(this.getResources().getColor(R.color.bg_white));
                break;
            case R.id.feed_back:
                finish();
                break;
        }
    }
}
