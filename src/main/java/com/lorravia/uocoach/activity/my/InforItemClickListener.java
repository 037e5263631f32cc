/*
 * Opens InforDetailActivity for a tapped row and passes the Msg at that position as the "message"
 * extra. The position indexes activity.messages directly, so that list must match what the adapter
 * shows.
 */
package com.lorravia.uocoach.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class InforItemClickListener implements AdapterView.OnItemClickListener {

	final InforCenterActivity activity;

	InforItemClickListener(InforCenterActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, InforDetailActivity.class);
		intent.putExtra("message", activity.messages.get(position));
		activity.startActivity(intent);
	}

}
