/*
 * Shows a replay's chat through the adapter held in NewPlayOnlineActivity's static field. The
 * fragment keeps no data of its own. setUpdate only asks that adapter to redraw.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.fragment;

import android.view.View;
import android.widget.ListView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.NewPlayOnlineActivity;

/**
 * The chat tab of a replay: the chat the replay has reached.
 */
public class FragmentNewPlayBackChat extends BaseFragment {

    /**
     * Does nothing while the replay screen has no adapter.
     */
    public static void setUpdate() {
        if (NewPlayOnlineActivity.adapter != null) {
            NewPlayOnlineActivity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_chat;
    }

    /**
     * Takes whatever adapter the replay screen holds at this moment. If it is set later, this list
     * does not pick it up.
     */
    @Override
    public void initView(View view) {
        ((ListView) view.findViewById(R.id.fragment_chat_list)).setAdapter(NewPlayOnlineActivity.adapter);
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
