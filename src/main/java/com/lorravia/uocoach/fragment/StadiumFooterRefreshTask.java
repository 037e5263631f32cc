package com.lorravia.uocoach.fragment;

import com.lorravia.uocoach.util.AppUtil;

class StadiumFooterRefreshTask implements Runnable {
    final StadiumFooterRefreshListener listener;

    StadiumFooterRefreshTask(StadiumFooterRefreshListener stadiumFooterRefreshListener) {
        this.listener = stadiumFooterRefreshListener;
    }

    @Override
    public void run() {
        AppUtil.finishRefreshDelayed(this.listener.fragment.pullRefreshView);
        StadiumFragment.handler.removeMessages(0);
        this.listener.fragment.pointGroup.removeAllViews();
        this.listener.fragment.loadBanners();
        this.listener.fragment.pageNumber = 1;
        this.listener.fragment.loadStadiumList();
        this.listener.fragment.loadFilterOptions();
    }
}
