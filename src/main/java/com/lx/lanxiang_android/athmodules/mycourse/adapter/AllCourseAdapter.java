/*
 * Feeds a pager from two parallel lists: the fragment at an index is that page, and the string at
 * the same index is its tab title.
 */
package com.lx.lanxiang_android.athmodules.mycourse.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the course lists (all, paid, free, hidden), each titled by the tab of the same
 * index.
 */
public class AllCourseAdapter extends FragmentPagerAdapter {
    /**
     * The page count is this list's size, so titles needs at least as many entries, or
     * getPageTitle throws IndexOutOfBoundsException.
     */
    private List<Fragment> fragments;
    private List<String> titles;

    public AllCourseAdapter(List<Fragment> fragments, FragmentManager fm, List<String> titles) {
        // FragmentPagerAdapter keeps every created page in this manager and only detaches pages
        // out of view, so all the fragments stay in memory.
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
