/*
 * Shows a three-tab question-answer section, with the tab strip and the swipeable pager backed by
 * one adapter so that they stay in step. initView must run before initData, because initData uses
 * the pager and the tab layout found there. The only listener closes the screen from the back
 * button.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.LiveFragmentPagerAdapter;
import com.lx.lanxiang_android.athmodules.mine.fragment.AnswerCollecFragment;
import com.lx.lanxiang_android.athmodules.mine.fragment.AnswerHomeFragment;
import com.lx.lanxiang_android.athmodules.mine.fragment.FragmentAnswer;
import com.lx.lanxiang_android.athmodules.mine.fragment.LibraryFragment;

import java.util.ArrayList;
import java.util.List;

/*
* 我的页面-题库页面
* */
public class DatabaseActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout database_back;
    private XTabLayout database_Tablayout;
    private ViewPager database_viewpage;
    private LiveFragmentPagerAdapter adapter;
    private AnswerHomeFragment answerHome;
    private LibraryFragment library;
    private AnswerCollecFragment answerCollec;
    private FragmentAnswer fragmentAnswer;
    private List<Fragment> mFragmentTab;
    private List<String> titlelist;

    @Override
    public int getViewId() {
        return R.layout.activity_database;
    }

    @Override
    public void initData() {
        // Four fragments are built here, but only three of them are put in the tab list below.
        answerHome = new AnswerHomeFragment();
        library = new LibraryFragment();
        answerCollec = new AnswerCollecFragment();
        fragmentAnswer = new FragmentAnswer();

        //tab页列表
        mFragmentTab = new ArrayList<>();
        // The order here pairs each fragment by index with the title at the same position in
        // titlelist, so the two lists must keep the same length and order.
        mFragmentTab.add(fragmentAnswer);
        mFragmentTab.add(library);
        mFragmentTab.add(answerCollec);
        //tab页标题
        titlelist = new ArrayList<>();
        titlelist.add("答疑首页");
        titlelist.add("答疑库");
        titlelist.add("答疑收藏");


        // The adapter gets the same two lists, so page i shows mFragmentTab.get(i) under
        // titlelist.get(i).
        adapter = new LiveFragmentPagerAdapter(getSupportFragmentManager(), mFragmentTab, titlelist);
        // The adapter is set before the tab layout is bound, so the binding has the three titled
        // pages to build tabs from.
        database_viewpage.setAdapter(adapter);

        // The display count of 3 matches the three pages added above.
        database_Tablayout.setxTabDisplayNum(3);
        //xtablayout和viewpager绑定
        database_Tablayout.setupWithViewPager(database_viewpage);
        //tab的模式（MODE_FIXED平分宽度，MODE_SCROLLABLE为字宽）
        database_Tablayout.setTabMode(0);
        //tab的gravity模式（fill,center，该属性会自动调整，也可不设置）
        database_Tablayout.setTabGravity(0);

    }

    @Override
    public void initListener() {
        database_back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        database_back = findViewById(R.id.database_back);
        database_Tablayout = findViewById(R.id.database_Tablayout);
        database_viewpage = findViewById(R.id.database_viewpage);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.database_back) {
            finish();
        }
    }
}
