/*
 * Supplies a ViewPager with a list of fragments and matching tab titles, both lists passed in by
 * the caller. The page count comes from the fragment list. Titles come from the parallel tabs
 * list, and setPageTitle can replace them later.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lx.lanxiang_android.athmodules.courselive.activity.CourseDetalisActivity;

import java.util.ArrayList;

public class LiveTabAdapter extends FragmentPagerAdapter {
    private final ArrayList<String> tabs;
    private final ArrayList<Fragment> fragments;

    public LiveTabAdapter(ArrayList<Fragment> fragments,
                          FragmentManager supportFragmentManager,
                          ArrayList<String> tabs
    ) {
        super(supportFragmentManager);
        // The lists are stored by reference, not copied, so later edits the caller makes to them
        // show up here. Call notifyDataSetChanged after such edits.
        this.fragments = fragments;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // An empty tabs list gives an empty title for every page. Otherwise tabs needs one entry
        // per fragment position, so 3 fragments need 3 titles.
        return tabs.size() == 0 ? "" : tabs.get(position);
    }


    public void setPageTitle(int index, String title) {
        // An out-of-range index is ignored with no effect. A valid one replaces that title, and
        // notifyDataSetChanged makes the pager refresh its titles.
        if (index >= 0 && index < tabs.size()) {
            tabs.set(index, title);
            notifyDataSetChanged();
        }
    }


    // No custom tab view is provided; always returns null
    public View getTabView(int position, CourseDetalisActivity CourseDetalisActivity, String courseType) {
        View v = null;
        if ("1".equals(courseType)) {
            // course type "1" has no custom tab layout
        }
        return v;
    }
}
