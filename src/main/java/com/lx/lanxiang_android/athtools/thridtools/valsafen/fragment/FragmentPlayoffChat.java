/*
 * Shows an offline lesson's chat through the adapter held in PlayOfflineActivity's static field.
 * The fragment keeps no data of its own. setUpdate only asks that adapter to redraw.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.fragment;

import android.view.View;
import android.widget.ListView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download.PlayOfflineActivity;

/**
 * The chat tab of an offline lesson: the chat the offline player has reached.
 */
public class FragmentPlayoffChat extends BaseFragment {

    /**
     * Does nothing while the offline player has no adapter.
     */
    public static void setUpdate() {
        if (PlayOfflineActivity.adapter != null) {
            PlayOfflineActivity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_chat;
    }

    /**
     * Takes the adapter the offline player holds when the view is built. If it is set later, this
     * list does not pick it up.
     */
    @Override
    public void initView(View view) {
        ((ListView) view.findViewById(R.id.fragment_chat_list)).setAdapter(PlayOfflineActivity.adapter);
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
