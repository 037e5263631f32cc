/*
 * Click handler for a coach row's call area. When the coach's is_reserve flag is "0", it opens the
 * phone dialer with the coach's number, using the owning adapter's context. Any other value makes
 * the click do nothing.
 */
package com.lorravia.uocoach.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorravia.uocoach.bean.Coach;

class CoachCallListener implements View.OnClickListener {

	CoachCallListener(CoachListAdapter coachListAdapter,
			Coach coach) {
		super();
		owner = coachListAdapter;
		this.coach = coach;
	}

	final CoachListAdapter owner;
	private final Coach coach;
	@Override
	public void onClick(View view) {
		// ACTION_DIAL only fills the number into the dialer; the user still places the call.
		if (coach.getIs_reserve().equals("0")) {
			String phone = coach.getPhone();
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ phone));
			owner.context.startActivity(intent);
		}
	}

}
