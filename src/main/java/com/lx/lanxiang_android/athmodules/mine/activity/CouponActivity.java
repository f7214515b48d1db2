/*
 * Shows coupons on two swipeable tabs, unused first and used second, with a tab strip bound to the
 * pager. initData passes the intent's type and course_id to both fragments, builds the fragment
 * and title lists and attaches them through LiveFragmentPagerAdapter. The back area closes the
 * screen.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.LiveFragmentPagerAdapter;
import com.lx.lanxiang_android.athmodules.mine.fragment.UnusedFragment;
import com.lx.lanxiang_android.athmodules.mine.fragment.UsedFragment;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager coupon_viewpage;
    private XTabLayout coupon_Tablayout;
    private RelativeLayout coupon_back;
    /**
     * list and titlelist are matched by index, so tab 0 is the unused fragment titled 未使用 and tab
     * 1 is the used fragment titled 已使用.
     */
    private List<Fragment> list;
    private List<String> titlelist;
    private LiveFragmentPagerAdapter adapter;
    private UnusedFragment unusedFragment;
    private UsedFragment usedFragment;

    @Override
    public int getViewId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void initView() {
        coupon_viewpage = findViewById(R.id.coupon_viewpage);
        coupon_Tablayout = findViewById(R.id.coupon_Tablayout);
        coupon_back = findViewById(R.id.coupon_back);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initListener() {
        coupon_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String type = getIntent().getStringExtra("type");
        String course_id = getIntent().getStringExtra("course_id");
        list = new ArrayList<>();
        titlelist = new ArrayList<>();
        usedFragment = new UsedFragment();
        // A single Bundle instance is handed to both fragments through setParams.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("course_id", course_id);
        usedFragment.setParams(bundle);

        unusedFragment = new UnusedFragment();
        // These puts write the same keys and values again into the shared bundle, so both
        // fragments end up with the same type and course_id.
        bundle.putString("type", type);
        bundle.putString("course_id", course_id);
        unusedFragment.setParams(bundle);
        list.add(unusedFragment);
        list.add(usedFragment);
        titlelist.add("未使用");
        titlelist.add("已使用");
        // The adapter has to be built after both lists are complete, because it takes them as its
        // fragments and page titles.
        adapter = new LiveFragmentPagerAdapter(getSupportFragmentManager(), list, titlelist);
        coupon_viewpage.setAdapter(adapter);
        // The ViewPager needs its adapter before setupWithViewPager, which takes the tabs and
        // titles from it.
        coupon_Tablayout.setupWithViewPager(coupon_viewpage);
        //设置滚动模式
        coupon_Tablayout.setTabMode(0);
        coupon_Tablayout.setTabGravity(1);
    }

    @Override
    public void onClick(View view) {
        // Only coupon_back is handled; it finishes the activity.
        switch (view.getId()) {
            case R.id.coupon_back:
                finish();
                break;
        }
    }
}
