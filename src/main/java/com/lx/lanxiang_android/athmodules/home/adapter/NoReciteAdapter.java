/*
 * Pages a ViewPager through views built by the caller, using each view as its own page key. Views
 * are moved into the pager on demand and removed when paged out. getItemPosition always reports a
 * change, so notifyDataSetChanged rebuilds every page.
 */
package com.lx.lanxiang_android.athmodules.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pager over ready-made pages, one view per knowledge point. The list is the caller's; after it
 * changes, notifyDataSetChanged lays every page out again.
 */
public class NoReciteAdapter extends PagerAdapter {
    private final ArrayList<View> views;

    public NoReciteAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The object returned by instantiateItem is the view itself, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent; the same view may still be attached from an earlier
        // pass, and addView would throw IllegalStateException if it were not removed first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every page as changed, so after notifyDataSetChanged all pages are
        // destroyed and instantiated again from the current list.
        return POSITION_NONE;
    }
}
