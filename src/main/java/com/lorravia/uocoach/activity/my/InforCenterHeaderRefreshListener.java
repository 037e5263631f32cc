/*
 * Answers a pull-down on the message list by running ReloadFirstPageRunnable one second later,
 * which resets to page 1 and reloads messages.
 */
package com.lorravia.uocoach.activity.my;

import android.os.Handler;

import com.lorravia.uocoach.view.PullToRefreshView;

class InforCenterHeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {

	final InforCenterActivity activity;

	InforCenterHeaderRefreshListener(InforCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		new Handler().postDelayed(new ReloadFirstPageRunnable(this), 1000);
	}

}
