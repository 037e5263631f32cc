/*
 * Main-thread handler for RegisterActivity's verify button and the step after registration.
 * Message 7 greys the button, queues message 1 for the one-minute prompt and starts the countdown.
 * Messages 2 and 3 come from CountdownThread for each tick and for the end. Message 5 sets push
 * tags from the static phone and opens LoginActivity; 6 re-enables the button, and 4 copies the
 * activity's hint into hintInput.
 */
package com.lorravia.uocoach;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lorravia.uocoach.util.PhoneValidator;

class RegisterHandler extends Handler {
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 7:
			activity.verifyButton.setClickable(false);
			activity.verifyButton
					.setBackgroundResource(R.drawable.bg_register_verification_bg);
			activity.verifyButton
					.setTextColor(activity.getResources().getColor(
							R.color.white));
			RegisterActivity.handler.sendEmptyMessage(1);

			activity.startCountdown();
			break;
		case 1:
			activity.verifyButton.setText("请在1分钟内验证");
			break;
		case 2:
			// Shows the remaining seconds, e.g. a countdown of 42 gives "重新获取(42)".
			activity.verifyButton.setText("重新获取" + "(" + activity.countdown + ")");
			break;
		case 3:
			// When the countdown ends the timer is reset to 60 either way. The button becomes
			// tappable again only if the phone field still holds a valid mobile number.
			if (PhoneValidator.isMobileNumber(activity.mobileInput.getText().toString()
					.trim())) {
				activity.countdown = 60;
				activity.verifyButton.setClickable(true);
				activity.verifyButton.setText("重新获取");
				activity.verifyButton
						.setBackgroundResource(R.drawable.btn_register_verifiction_bg);
				activity.verifyButton.setTextColor(activity.getResources().getColor(
						R.color.white));
			} else {
				activity.countdown = 60;
				activity.verifyButton.setClickable(false);
				activity.verifyButton.setText("重新获取");
			}
			break;
		case 4:
			activity.hintInput.setHint(activity.hint);
			break;
		case 5:
			// 设置推送标签
			activity.setPushTags(RegisterActivity.phone);
			activity.startActivity(new Intent(activity, LoginActivity.class));
			activity.finish();
			break;
		case 6:
			activity.enableVerifyButton();
			break;
		}
	}
}
