/*
 * Binds a message handler to a map detail activity; the switch has only a default branch, so every
 * message is ignored.
 */
package com.lorravia.uocoach.activity.home;

import android.os.Handler;
import android.os.Message;

class MapDetailHandler extends Handler {

	final MyMapDetailActivity activity;

	MapDetailHandler(MyMapDetailActivity mapActivity) {
		this.activity = mapActivity;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		default:
			break;
		}
	};
}
