/*
 * Shows a fixed layout with a back control and nothing else. initData and loadData are empty, so
 * no request is made and no extras are read. The back view is found in initView and given its
 * listener in initListener, so initListener must run after initView or it would act on a null
 * view.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;

/**
 * The important notes on cancelling an account, opened from the cancellation screen.
 */
public class AgreementTipsActivity extends BaseActivity {

    private RelativeLayout agreement_tips_back;

    @Override
    public int getViewId() {
        return R.layout.activity_agreement_tips;
    }

    @Override
    public void initView() {
        agreement_tips_back = findViewById(R.id.agreement_tips_back);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        agreement_tips_back.setOnClickListener(new View.OnClickListener() {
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
