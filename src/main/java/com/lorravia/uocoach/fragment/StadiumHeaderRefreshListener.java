/*
 * Responds to a pull at the list header by scheduling StadiumHeaderRefreshTask one second later on
 * a new Handler bound to the calling thread's Looper.
 */
package com.lorravia.uocoach.fragment;

import android.os.Handler;

import com.lorravia.uocoach.view.PullToRefreshView;

class StadiumHeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final StadiumFragment fragment;

    StadiumHeaderRefreshListener(StadiumFragment stadiumFragment) {
        this.fragment = stadiumFragment;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
        new Handler().postDelayed(new StadiumHeaderRefreshTask(this), 1000);
    }
}
