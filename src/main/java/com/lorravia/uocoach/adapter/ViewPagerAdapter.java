/*
 * Serves a ViewPager from a list of ready-made page views. A page's view is added to the pager on
 * instantiate and removed on destroy. The view is returned as its own key, so the pager matches
 * pages by identity.
 */
package com.lorravia.uocoach.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter{

	private ArrayList<View> pages;
	
	public ViewPagerAdapter(ArrayList<View> pages) {
		super();
		this.pages = pages;
	}

	@Override
	public int getCount() {
		// A null list gives an empty pager instead of throwing.
		return (pages == null) ? 0 : pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}
}
