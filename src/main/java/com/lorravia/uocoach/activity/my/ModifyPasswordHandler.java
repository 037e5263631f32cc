/*
 * Drives the verification button of the modify-password screen on the thread that owns this
 * handler. What 7 disables and restyles the button, posts what 1 and starts the countdown. What 1
 * shows the one-minute notice, and what 2 shows the seconds left. What 3 re-enables the button and
 * resets countdown to 60 for the next round. What 6 hands off to enableVerification.
 */
package com.lorravia.uocoach.activity.my;

import android.os.Handler;
import android.os.Message;

import com.lorravia.uocoach.R;

class ModifyPasswordHandler extends Handler {

	final ModifyPasswordActivity activity;

	ModifyPasswordHandler(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.verificationButton.setText("请在1分钟内验证");
			break;
		case 2:
			// The label uses the countdown value at handling time; with countdown 15 it reads
			// 重新获取(15).
			activity.verificationButton.setText("重新获取(" + activity.countdown
					+ ")");
			break;
		case 3:
			activity.countdown = 60;
			activity.verificationButton.setClickable(true);
			activity.verificationButton.setText("重新获取");
			activity.verificationButton.setBackgroundResource(R.drawable.btn_register_verifiction_bg);
			activity.verificationButton.setTextColor(activity.getResources()
					.getColor(R.color.white));
			break;
		case 6:
			activity.enableVerification();
			break;
		case 7:
			activity.verificationButton.setClickable(false);
			activity.verificationButton
					.setBackgroundResource(R.drawable.bg_register_verification_bg);
			activity.verificationButton.setTextColor(activity.getResources()
					.getColor(R.color.white));
			ModifyPasswordActivity.countdownHandler.sendEmptyMessage(1);
			activity.startCountdown();
			break;
		}
	}
}
