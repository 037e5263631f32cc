package com.lorravia.uocoach.fragment;

import android.view.View;

import com.lorravia.uocoach.view.PtrDefaultHandler;
import com.lorravia.uocoach.view.PtrFrameLayout;
import com.lorravia.uocoach.view.PtrHandler;

class RefreshHandler implements PtrHandler {
    final HomeFragment fragment;

    RefreshHandler(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        HomeFragment.scrollHandler.removeMessages(0);
        this.fragment.pointLayout.removeAllViews();
        this.fragment.loadBanners();
        this.fragment.loadIndexData();
        this.fragment.loadNavItems();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
