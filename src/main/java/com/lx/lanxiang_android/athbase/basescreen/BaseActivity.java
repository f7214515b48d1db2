/*
 * Subclasses supply a layout id and four set-up steps, and onCreate is the only lifecycle callback
 * it overrides, so any later-lifecycle work stays in the subclass.
 */
package com.lx.lanxiang_android.athbase.basescreen;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. onCreate sets the layout from getViewId, then runs initView,
 * initData, initListener and loadData in that order, then showAd and showAdPop, so a screen's
 * ad request can use what initData has read.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, whose view lookups need the inflated layout.
        setContentView(getViewId());
        initView();
        initData();
        initListener();
        loadData();
        // Both ad hooks run once per onCreate, so a recreated screen (for example after rotation)
        // asks for its ads again.
        showAd();
        showAdPop();
    }

    /** The layout of the screen; called before anything is inflated. */
    public abstract int getViewId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    public abstract void loadData();

    /** Screens with an ad slot show it here; the others have none. */
    public void showAd() {
    }

    /** Screens with a pop-up ad slot show it here; the others have none. */
    public void showAdPop() {
    }
}
