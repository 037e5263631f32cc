/*
 * Lowers the activity's countdown once a second, posting what 2 to refresh the button label while
 * the value is below 59, and what 3 once it reaches zero. Starting at 60, the ticks at 60 and 59
 * post nothing, then labels 58 down to 1 are sent.
 */
package com.lorravia.uocoach.activity.my;

class ForgetPasswordCountdownThread extends Thread {

	final ForgetPasswordActivity activity;

	ForgetPasswordCountdownThread(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	public void run() {
		while (activity.countdown > 0) {
			if (activity.countdown < 59) {
				ForgetPasswordActivity.countdownHandler
						.sendEmptyMessage(2);
			}

			try {
				sleep(1000);
				activity.countdown--;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		ForgetPasswordActivity.countdownHandler.sendEmptyMessage(3);
	}

}
