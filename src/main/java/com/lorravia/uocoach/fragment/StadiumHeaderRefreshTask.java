/*
 * Reloads the whole stadium page after a header pull. It ends the refresh, stops banner
 * auto-scrolling and clears the indicator dots before fetching banners again, so the dots can be
 * rebuilt. It then reloads page 1 of stadiums and the filter options.
 */
package com.lorravia.uocoach.fragment;

import com.lorravia.uocoach.util.AppUtil;

class StadiumHeaderRefreshTask implements Runnable {
    final StadiumHeaderRefreshListener listener;

    StadiumHeaderRefreshTask(StadiumHeaderRefreshListener stadiumHeaderRefreshListener) {
        this.listener = stadiumHeaderRefreshListener;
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
