/*
 * Answers a pull-up on the message list by running RefreshPageRunnable one second later, which
 * advances pageNumber and loads that page.
 */
package com.lorravia.uocoach.activity.my;

import android.os.Handler;

import com.lorravia.uocoach.view.PullToRefreshView;

class InforCenterFooterRefreshListener implements
		PullToRefreshView.OnFooterRefreshListener {

	final InforCenterActivity activity;

	InforCenterFooterRefreshListener(InforCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		new Handler().postDelayed(new RefreshPageRunnable(this), 1000);
	}

}
