/*
 * Pull-to-refresh handler for the home screen. It allows a pull only when the content can be
 * pulled down, and on refresh it reloads the carousel, index data and nav items.
 */
package com.lorravia.uocoach.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class RefreshHandler implements PtrHandler {
    final HomeFragment fragment;

    RefreshHandler(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Banner auto-paging, the indicator dots and the notice task are stopped or cleared first,
        // so the reloads can start them again without duplicates.
        HomeFragment.scrollHandler.removeMessages(0);
        this.fragment.pointGroup.removeAllViews();
        this.fragment.loadCarousel();
        HomeFragment.scrollHandler.removeCallbacks(this.fragment.autoScrollTask);
        this.fragment.loadIndexData();
        this.fragment.loadNavItems();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
