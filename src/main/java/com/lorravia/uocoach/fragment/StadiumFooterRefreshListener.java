/*
 * Responds to a pull at the list footer by scheduling StadiumFooterRefreshTask one second later on
 * a new Handler bound to the calling thread's Looper.
 */
package com.lorravia.uocoach.fragment;

import android.os.Handler;

import com.lorravia.uocoach.view.PullToRefreshView;

class StadiumFooterRefreshListener implements PullToRefreshView.OnFooterRefreshListener {
    final StadiumFragment fragment;

    StadiumFooterRefreshListener(StadiumFragment stadiumFragment) {
        this.fragment = stadiumFragment;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView pullToRefreshView) {
        new Handler().postDelayed(new StadiumFooterRefreshTask(this), 1000);
    }
}
