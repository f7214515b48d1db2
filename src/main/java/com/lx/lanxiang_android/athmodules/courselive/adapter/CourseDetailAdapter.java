/*
 * Supplies a list of fragments and matching tab titles to a ViewPager through
 * FragmentPagerAdapter, and lets one title be replaced later.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CourseDetailAdapter extends FragmentPagerAdapter {


    private List<Fragment> mFragmentTab;
    private List<String> mTitles;

    public CourseDetailAdapter(FragmentManager fm, List<Fragment> fragmentTab, List<String> titles) {
        super(fm);
        this.mFragmentTab = fragmentTab;
        this.mTitles = titles;
    }


    @Override
    public int getCount() {
        return mFragmentTab.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentTab.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // An empty title list yields blank titles; otherwise it must hold at least as many entries
        // as there are fragments, since position indexes into it.
        if (mTitles.size() != 0) {
            return mTitles.get(position);
        } else {
            return "";
        }
    }

    /**
     * 更改某个位置的title
     *
     * @param position 位置
     * @param title    新标题文字
     */
    public void setPageTitle(int position, String title) {
        // Out-of-range positions are ignored; a valid change calls notifyDataSetChanged so the
        // pager's tab strip can read the new title.
        if (position >= 0 && position < mTitles.size()) {
            mTitles.set(position, title);
            notifyDataSetChanged();
        }
    }

}
