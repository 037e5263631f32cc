/*
 * On what 1, wraps the activity's current messages in a new MsgAdapter and attaches it to the
 * list. InforCenterListCallback sends this code after it replaces or clears page 1.
 */
package com.lorravia.uocoach.activity.my;

import android.os.Handler;
import android.os.Message;

import com.lorravia.uocoach.adapter.MsgAdapter;

class InforCenterHandler extends Handler {

	final InforCenterActivity activity;

	InforCenterHandler(InforCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.adapter = new MsgAdapter(activity, activity.messages);
			activity.listView.setAdapter(activity.adapter);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
