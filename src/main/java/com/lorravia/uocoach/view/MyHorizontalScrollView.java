/*
 * Horizontal scroller that fills its inner layout with every item the adapter returns, all at once
 * and without view recycling.
 */
package com.lorravia.uocoach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 首页明星教练横向滚动条，子项由CoachGridAdapter提供，放在布局里的横向LinearLayout中
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(CoachGridAdapter adapter) {
		// Assumes the first child is a LinearLayout. Earlier items are removed, so a repeated call
		// rebuilds the row instead of appending to it.
		LinearLayout container = (LinearLayout) getChildAt(0);
		container.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			container.addView(adapter.getView(i, container));
		}
	}
}
