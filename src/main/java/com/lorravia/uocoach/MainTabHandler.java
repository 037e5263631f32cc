/*
 * Lets other code switch MainActivity's tab by message. Codes 0 through 4 set targetTab to the
 * code and call onTabClicked1 with the matching entry of tabButtons, so tabButtons must hold at
 * least five buttons. Other codes change nothing before the default Handler processing.
 */
package com.lorravia.uocoach;

import android.os.Handler;
import android.os.Message;

class MainTabHandler extends Handler {
	final MainActivity activity;

	MainTabHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.targetTab = 0;
			activity.onTabClicked1(activity.tabButtons[0]);
			break;
		case 1:
			activity.targetTab = 1;
			activity.onTabClicked1(activity.tabButtons[1]);
			break;
		case 2:
			activity.targetTab = 2;
			activity.onTabClicked1(activity.tabButtons[2]);
			break;
		case 3:
			activity.targetTab = 3;
			activity.onTabClicked1(activity.tabButtons[3]);
			break;
		case 4:
			activity.targetTab = 4;
			activity.onTabClicked1(activity.tabButtons[4]);
			break;
		}
		
		super.handleMessage(msg);
	}
}
