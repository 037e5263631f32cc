/*
 * Keeps the row of indicator dots in step with the banner pager, enabling the dot for the shown
 * banner and disabling the previous one.
 */
package com.lorravia.uocoach.fragment;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final StadiumFragment fragment;

    BannerPageChangeListener(StadiumFragment stadiumFragment) {
        this.fragment = stadiumFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pager positions run far past the banner count, so the modulo maps them back: with 3
        // banners, position 1073741824 becomes 1. bannerIndex must stay a valid child index of
        // pointGroup.
        position %= this.fragment.bannerViews.size();
        this.fragment.pointGroup.getChildAt(this.fragment.bannerIndex).setEnabled(false);
        this.fragment.pointGroup.getChildAt(position).setEnabled(true);
        this.fragment.bannerIndex = position;
    }
}
