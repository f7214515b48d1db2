/*
 * Shows a live class's chat from two static lists that the live screen appends to. initView wraps
 * them in a ChatAdapter and keeps it in a static field. setUpdate redraws the list after the
 * screen adds messages.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanberio.bean.ChatBean;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.live.adapter.ChatAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat tab of a live class. The live screen fills the lists; setUpdate shows what it added.
 */
public class FragmentChat extends BaseFragment {
    /**
     * Static so the live screen can add to them without a fragment reference. They outlive the
     * fragment, and nothing here clears them.
     */
    public static List<ChatBean> allChatList = new ArrayList<>();
    public static List<ChatBean> teacherList = new ArrayList<>();
    /**
     * Replaced on every initView, so it always points at the latest view's adapter.
     */
    public static ChatAdapter adapter;
    private Bundle params;

    /**
     * Does nothing before the first initView, when there is no adapter yet.
     */
    public static void setUpdate() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setParams(Bundle params) {
        this.params = params;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_chat;
    }

    @Override
    public void initView(View view) {
        // The adapter wraps the static lists themselves, so the screen's appends show up on the
        // next setUpdate.
        adapter = new ChatAdapter((BaseActivity) getActivity(), allChatList, teacherList);
        ((ListView) view.findViewById(R.id.fragment_chat_list)).setAdapter(adapter);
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
