/*
 * Moves the information center to the next page number and loads it. The list callback steps the
 * number back if the server returns an error for that page.
 */
package com.lorravia.uocoach.activity.my;

class RefreshPageRunnable implements Runnable {

	final InforCenterFooterRefreshListener listener;

	RefreshPageRunnable(InforCenterFooterRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.pageNumber++;
		listener.activity.loadMessages();
	}

}
