package com.lx.lanxiang_android.athmodules.courselive.activity;

/**
 * Pays a group-buy course at the appointed price without joining a given group: the group pay
 * screen with no group_id. The WeChat Pay answer closes it through mygrouppay.
 */
public class MyGroupPayBActivity extends GroupPayActivity {

    public static MyGroupPayBActivity mygrouppay;

    @Override
    public int getViewId() {
        mygrouppay = this;
        return super.getViewId();
    }
}
