/*
 * Resets the information center to page 1 and reloads messages. Before the request, it asks
 * AppUtil.finishRefreshDelayed to end the refresh view's state.
 */
package com.lorravia.uocoach.activity.my;

import com.lorravia.uocoach.util.AppUtil;

class ReloadFirstPageRunnable implements Runnable {

	final InforCenterHeaderRefreshListener listener;

	ReloadFirstPageRunnable(InforCenterHeaderRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		AppUtil.finishRefreshDelayed(listener.activity.refreshView);
		listener.activity.pageNumber = 1;
		listener.activity.loadMessages();
	}

}
