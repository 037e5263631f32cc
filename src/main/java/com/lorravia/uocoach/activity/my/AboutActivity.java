/*
 * Shows the about-us text, titled as a contact page when the intent's tag is "contact". onCreate
 * fetches the content as JSON with AQuery, and AboutCallback receives this activity and the reply.
 * The activity registers with the application in onCreate and unregisters in onDestroy.
 */
package com.lorravia.uocoach.activity.my;

import com.lorravia.uocoach.util.AppUtil;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lorravia.uocoach.MyApplication;
import com.lorravia.uocoach.R;

import org.json.JSONObject;

public class AboutActivity extends Activity {

	TextView contentView;
	String tag;
	private AQuery aq;
	String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		aq = new AQuery(this);
		// The tag extra must be present, since the equals call below dereferences it.
		tag = getIntent().getStringExtra("tag");
		contentView = (TextView) findViewById(R.id.tv_content);
		TextView titleView = (TextView) findViewById(R.id.title);
		if (tag.equals("contact")) {
			titleView.setText("联系我们");
		} else {
			titleView.setText(getResources().getString(R.string.about_us));
		}
		MyApplication.getInstance().registerActivity(this);
		loadContent();
	}

	private void loadContent() {
		String url = AppUtil.baseUrl + AppUtil.aboutUsUrl;
		// No request parameters are sent; the url is the base url joined with the about-us path.
		aq.ajax(url, null, JSONObject.class, new AboutCallback(this));
	}

	public void back(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().unregisterActivity(this);
		super.onDestroy();
	}

}
