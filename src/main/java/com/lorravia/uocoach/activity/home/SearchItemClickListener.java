/*
 * Opens the stadium detail screen for a tapped search result and then closes the search screen.
 * The row position indexes the stadium or coach list, chosen by the activity's tag. For the "home"
 * tag or any other tag, the intent is started with no extras.
 */
package com.lorravia.uocoach.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorravia.uocoach.activity.stadium.StadiumDetailActivity;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final SearchActivityClickListener clickListener;

	SearchItemClickListener(SearchActivityClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(clickListener.activity,
				StadiumDetailActivity.class);
		switch (clickListener.activity.tag) {
		case "stadium":
			intent.putExtra("id", clickListener.activity.stadiums.get(position)
					.getId());
			intent.putExtra("tag", "stadium");
			break;
		case "coach":
			intent.putExtra("id", clickListener.activity.coaches.get(position)
					.getId());
			intent.putExtra("tag", "coach");
			break;
		case "home":
			break;
		default:
			break;
		}
		clickListener.activity.startActivity(intent);
		// Finishing here takes the search screen off the back stack, so going back skips it.
		clickListener.activity.finish();
	}

}
