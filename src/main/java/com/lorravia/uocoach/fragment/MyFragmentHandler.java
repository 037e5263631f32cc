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
			fragment.loadIncome();
			break;
		case 2:
			if(fragment.incomeInfo!=null){
				fragment.incomeText.setText(fragment.incomeInfo.getBenzhou_s()+"元");
				fragment.balanceText.setText(fragment.incomeInfo.getBenzhou_b()+"元");				
			}else{
				fragment.incomeText.setText("0元");
				fragment.balanceText.setText("0元");
			}
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
