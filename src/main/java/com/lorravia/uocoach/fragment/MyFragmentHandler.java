/*
 * Applies MyFragment updates posted as message codes. Code 1 asks the fragment to refresh its user
 * info. Code 2 writes the getBenzhou_s and getBenzhou_b values, or "0元" for both when no income is
 * loaded.
 */
package com.lorravia.uocoach.fragment;

import android.os.Handler;
import android.os.Message;

class MyFragmentHandler extends Handler {
	final MyFragment fragment;

	MyFragmentHandler(MyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.refreshUserInfo();
			break;
		case 2:
			if(fragment.income!=null){
				fragment.incomeText.setText(fragment.income.getBenzhou_s()+"元");
				fragment.subsidiesText.setText(fragment.income.getBenzhou_b()+"元");				
			}else{
				fragment.incomeText.setText("0元");
				fragment.subsidiesText.setText("0元");
			}
		// Case 2 has no break, so it continues into default, which only breaks.
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
