/*
 * Click handler for a stadium row's call area. Only when the stadium's is_reserve flag is "0" does
 * it open the phone dialer with the stadium's number, using the owning adapter's context.
 */
package com.lorravia.uocoach.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorravia.uocoach.bean.Stadium;

class StadiumCallListener implements View.OnClickListener {

	StadiumCallListener(StadiumAdapter stadiumAdapter, Stadium stadium) {
		super();
		this.owner = stadiumAdapter;
		this.stadium = stadium;
	}

	final StadiumAdapter owner;
	private final Stadium stadium;

	@Override
	public void onClick(View view) {
		// is_reserve 为 "0" 时拨打电话
		if (stadium.getIs_reserve().equals("0")) {
			String telphone = stadium.getTelphone();
			// ACTION_DIAL fills the number into the dialer without placing the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ telphone));
			owner.context.startActivity(intent);
		}
	}
}
