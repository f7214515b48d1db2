/*
 * Serves a caller-supplied list of fragments and a parallel list of tab titles to a ViewPager
 * through FragmentPagerAdapter, and builds custom tab views from the same titles. setPageTitle
 * changes a title in place and triggers a refresh. destroyItem is overridden with an empty body,
 * so the base class's removal of pages that leave range never runs.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseDetalisActivity;

import java.util.List;

public class LiveFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentTab;
    private List<String> mTitles;
    public LiveFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.mFragmentTab = fragments;
        this.mTitles = titles;
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }
    @Override
    public int getCount() {
        return mFragmentTab.size();
    }
    @Override
    public Fragment getItem(int position) {
        return mFragmentTab.get(position);
    }
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // An empty title list yields "" for every page; otherwise mTitles needs an entry at each
        // fragment position.
        return mTitles.size() != 0 ? mTitles.get(position) : "";
    }
    /**
     * 修改Tab Title
     */
    public void setPageTitle(int position, String title) {
        // Out-of-range positions are ignored, so the refresh happens only when a title actually
        // changed slot.
        if (position < 0 || position >= mTitles.size()) return;
        mTitles.set(position, title);
        notifyDataSetChanged();
    }
    public View getTabView(int position, CourseDetalisActivity context, String try_study) {
        View view;
        // A try_study of "1" keeps the try_study image visible; any other value, including null,
        // hides it.
        if ("1".equals(try_study)) {
            view = LayoutInflater.from(context).inflate(R.layout.item_course_detatil_custom_view, null);
            TextView tv = view.findViewById(R.id.course_detatil_tab);
            tv.setText(mTitles.get(position));
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_course_detatil_custom_view, null);
            TextView tv = view.findViewById(R.id.course_detatil_tab);
            ImageView im___ = view.findViewById(R.id.try_study);
            im___.setVisibility(View.GONE);
            tv.setText(mTitles.get(position));
        }
        return view;
    }
}
