/*
 * Runs a search when the search button is clicked. It adds the stored latitude and longitude to
 * the activity's params, together with the trimmed query under a key chosen by the activity's tag.
 * It then attaches the result click listener to the list and calls search before hiding the
 * keyboard.
 */
package com.lorravia.uocoach.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lorravia.uocoach.R;
import com.lorravia.uocoach.util.AppUtil;

class SearchActivityClickListener implements View.OnClickListener {

	final SearchActivity activity;

	SearchActivityClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EditText editText = (EditText) activity.findViewById(R.id.et_search);
		String text = editText.getText().toString().trim();
		activity.params.put("lat", activity.prefs.getString("lat", ""));
		// The preference key is "lon" but the request key is "lng".
		activity.params.put("lng", activity.prefs.getString("lon", ""));
		switch (activity.tag) {
		case "stadium":
			activity.params.put("pdName", text);
			break;
		case "coach":
			// Only the coach search changes the api path; the stadium search keeps whatever path
			// the activity already has.
			activity.apiPath = AppUtil.coachDataUrl;
			activity.params.put("coachName", text);
			break;
		case "home":
			break;
		default:
			break;
		}
		activity.listView = (ListView) activity.findViewById(R.id.list);
		activity.listView
				.setOnItemClickListener(new SearchItemClickListener(this));
		activity.search();
		AppUtil.hideKeyboard(activity, editText);
	}
}
