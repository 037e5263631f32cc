package com.lorravia.uocoach.fragment;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final StadiumFragment fragment;

    BannerPageChangeListener(StadiumFragment stadiumFragment) {
        this.fragment = stadiumFragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        i %= this.fragment.bannerViews.size();
        this.fragment.pointGroup.getChildAt(this.fragment.bannerIndex).setEnabled(false);
        this.fragment.pointGroup.getChildAt(i).setEnabled(true);
        this.fragment.bannerIndex = i;
    }
}
