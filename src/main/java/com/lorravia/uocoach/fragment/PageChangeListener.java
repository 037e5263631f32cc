/*
 * Keeps the banner indicator dots in pointGroup in step with the pager. Each selected position is
 * reduced modulo the number of banner views, then the previous dot is disabled and the new one
 * enabled.
 */
package com.lorravia.uocoach.fragment;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;

    PageChangeListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Example: with 3 banners, position 1073741824 gives 1073741824 % 3 = 1, the second dot;
        // selectedIndex must already be a valid child index.
        int pos = position % this.fragment.mbannerViews.size();
        this.fragment.pointGroup.getChildAt(this.fragment.selectedIndex).setEnabled(false);
        this.fragment.pointGroup.getChildAt(pos).setEnabled(true);
        this.fragment.selectedIndex = pos;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
