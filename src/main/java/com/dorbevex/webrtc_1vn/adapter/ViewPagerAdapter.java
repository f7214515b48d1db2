/*
 * Serves a fixed list of prebuilt views as ViewPager pages, with optional titles taken by the same
 * index. instantiateItem adds the page's view to the container and returns the view itself as the
 * page key, and isViewFromObject relies on that identity.
 */
package com.dorbevex.webrtc_1vn.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

	private ArrayList<View> mViewPagerContents ;
	private ArrayList<String> mChatQuestionTitles;


	public ViewPagerAdapter(ArrayList<String> titles, ArrayList<View> views) {
		this.mChatQuestionTitles = titles;
		this.mViewPagerContents = views;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return mViewPagerContents.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A missing or shorter title list yields the placeholder text instead of an index error.
		if (mChatQuestionTitles != null && mChatQuestionTitles.size() > position) {
			return mChatQuestionTitles.get(position);
		}
		return "title_out_limit";
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same view instance is reused each time the page is instantiated; destroyItem removes
		// it so it can be added again.
		View view = mViewPagerContents.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}
}
