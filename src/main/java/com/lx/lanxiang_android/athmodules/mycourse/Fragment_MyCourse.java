package com.lx.lanxiang_android.athmodules.mycourse;

import android.view.View;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;

/**
 * Home tab 2, "my courses" (我的课程).
 */
public class Fragment_MyCourse extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_course;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {
    }
}
