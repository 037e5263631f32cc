/*
 * Main-thread handler for LoginActivity. Message 1, sent after a successful login, opens
 * MainActivity and finishes the login screen. Message 2, sent on failure, clears the password
 * field; other codes do nothing.
 */
package com.lorravia.uocoach;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 2:
			activity.passwordInput.setText("");
			break;
		default:
			break;
		}
	}

}
