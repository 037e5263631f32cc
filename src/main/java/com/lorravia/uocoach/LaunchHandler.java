/*
 * Main-thread handler that routes LaunchActivity onward. Message 1 opens MainActivity and message
 * 2 opens LoginActivity, each finishing the launch screen so Back does not return to it. Other
 * codes are ignored.
 */
package com.lorravia.uocoach;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class LaunchHandler extends Handler {
	final LaunchActivity activity;

	LaunchHandler(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
			break;
		case 2:
			activity.startActivity(new Intent(activity, LoginActivity.class));
			activity.finish();
			break;
		}
	}

}
