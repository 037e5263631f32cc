/*
 * Background thread that lowers RegisterActivity.countdown once per second. While it counts it
 * posts message 2 so the button label can show the remaining seconds, and it posts message 3 when
 * the count reaches zero.
 */
package com.lorravia.uocoach;

class CountdownThread extends Thread {

	final RegisterActivity activity;

	CountdownThread(RegisterActivity activity) {
		this.activity = activity;
	}

	public void run() {
		while (activity.countdown > 0) {
			// Starting from 60, label updates begin only once the count reaches 58, so the label
			// set by message 1 stays up for about the first two seconds.
			if (activity.countdown < 59)
				RegisterActivity.handler.sendEmptyMessage(2);
			try {
				sleep(1 * 1000);
				activity.countdown--;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		RegisterActivity.handler.sendEmptyMessage(3);
	}
}
