/*
 * Builds the tab titles and fragment pages for a course player screen and attaches them to a
 * ViewPager and XTabLayout. init stores the caller's views, list and settings, then calls getTab,
 * which clears the title list and calls setDate. setDate fills the title list and a new fragment
 * list in step, picking the chat fragment from type and the hosting activity, and adds a play-list
 * page for playOnline. setData only stores a bean and does not rebuild the tabs.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.common;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.mycourse.bean.CoursePromoteBeans;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download.PlayOfflineActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.PlayOnlineActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.fragment.PlayOnlineFragment;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.adapter.LiveTabAdapter;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.fragment.FragmentChat;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.fragment.FragmentNewPlayBackChat;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.fragment.FragmentNewPlayoffChat;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.fragment.FragmentPlayBackChat;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.fragment.FragmentPlayoffChat;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.CustomLivePlayer;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 直播回放viewpager的tab
 */

public class CourseTab {

    /**
     * The caller's list, held by reference, so clearing it and appending to it here changes the
     * list that was passed to init.
     */
    private   ArrayList<String> tabs;
    private   LiveTabAdapter adapter;
    private   ArrayList<Fragment> fragments;
    private   XTabLayout tabLayout;
    private   ViewPager viewPager;
    private   AppCompatActivity context;
    private String type;
    private CustomLivePlayer player;
    private String pid;
    private String course_id;
    private SPUtils spUtils;
    /**
     * Distinct powers of two (16, 32, 64), so each occupies its own bit of an int.
     */
    private int INCLASS_FLAG_PRMOTECLASS = 16;
    private int INCLASS_FLAG_PRMOTEGROUP = 32;
    private int INCLASS_FLAG_PRMOTETEACHER_WXACCOUNT = 64;
    private PopupWindow add_group_pop;
    private View add_group_pop_view;
    private MyCourseSubBeans.DataBean dataBean;
    private Button add;
    private View close;
    private TextView wechat_num;
    private ImageView add_weChat;

    private void getTab() {
        // Clearing first stops titles from piling up when init runs again with the same list,
        // since setDate only appends.
        tabs.clear();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("course_id", course_id);
        params.put("user_id", spUtils.getUserID());
        // The TreeMap sorts its keys, so the signing call sees them in a fixed order: course_id,
        // then user_id.
        PhoneInfo.getSign(new String[]{"course_id"}, params);
        setDate(null);
    }

    /**
     * Needs add_group_pop_view to be inflated and module to be non-null. It shows the copy row,
     * hides the add-group row and puts the module's Wx_account text in wechat_num.
     */
    private void initAddpopView(CoursePromoteBeans.DataBean.ListBean.ItemsBean.ModuleInfoBean module) {
        close = add_group_pop_view.findViewById(R.id.close);
        RelativeLayout copy_parent = add_group_pop_view.findViewById(R.id.copy_parent);
        RelativeLayout add_group_parent = add_group_pop_view.findViewById(R.id.add_group_parent);
        add = add_group_pop_view.findViewById(R.id.add);
        wechat_num = add_group_pop_view.findViewById(R.id.wechat_num);
        copy_parent.setVisibility(View.VISIBLE);
        add_group_parent.setVisibility(View.GONE);
        wechat_num.setText(module.getWx_account());
    }

    /**
     * Appends one title per page so tabs and fragments stay index-aligned for LiveTabAdapter. Type
     * "live" gives one tab, while "playOnline" gives two, with chat at index 0 and the play list
     * at index 1. A null type throws NullPointerException at the switch.
     */
    private void setDate(CoursePromoteBeans beans) {
        fragments = new ArrayList<>();
        tabs.add("全部聊天");
        switch (type) {
            case "live":
                FragmentChat f = new FragmentChat();
                Bundle bundle = new Bundle();
                bundle.putSerializable("play", player);
                f.setParams(bundle);
                fragments.add(f);
                break;
            case "playOff":
                //聊天消息
                if (context instanceof PlayOfflineActivity) {
                    fragments.add(new FragmentPlayoffChat());
                } else {
                    fragments.add(new FragmentNewPlayoffChat());
                }


                break;
            case "playOnline":
                if (context instanceof PlayOnlineActivity) {
                    fragments.add(new FragmentPlayBackChat());
                } else {
                    fragments.add(new FragmentNewPlayBackChat());

                }
                break;
        }
        if ("playOnline".equals(type)) {
            tabs.add("播放列表");
            Bundle b = new Bundle();
            b.putString("pid", pid);
            b.putString("course_id", course_id);
            PlayOnlineFragment fragment = new PlayOnlineFragment();
            fragment.setParams(b);
            fragments.add(fragment);
        }
        // Built only after both lists are complete; setupWithViewPager follows setAdapter so the
        // tab layout takes its titles from this adapter.
        adapter = new LiveTabAdapter(fragments, context.getSupportFragmentManager(), tabs);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Returns null before init has run, since only setDate assigns the adapter.
     */
    public LiveTabAdapter getAdapter() {
        return adapter;
    }

    /**
     * Every field is assigned before getTab because getTab and setDate read course_id, spUtils,
     * tabs, type, player, pid and the views; the fragments are created synchronously inside this
     * call.
     */
    public void init(ArrayList<String> tabs, XTabLayout tabLayout, ViewPager viewPager,
                     AppCompatActivity context, String type, String pid, String course_id,
                     CustomLivePlayer player, ImageView add_weChat) {
        this.course_id=  course_id;
        this.spUtils= new SPUtils(context);
        this.tabs = tabs;
        this.add_weChat = add_weChat;
        this.type = type;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.pid = pid;
        this.context = context;
        this.player = player;
        getTab();
    }

    /**
     * Stores the bean and returns this for chaining; it does not rebuild the tabs, so calling it
     * after init leaves the pages unchanged.
     */
    public CourseTab setData(MyCourseSubBeans.DataBean dataBean) {
        this.dataBean = dataBean;
        return this;
    }
}
