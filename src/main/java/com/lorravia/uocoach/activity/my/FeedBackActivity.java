/*
 * Shows the feedback form. onCreate reads the saved phone from the "Diretor" preferences and keeps
 * the suggestion field. It wires the commit button to a FeedBackClickListener given this activity,
 * and the activity stays registered with the application until onDestroy.
 */
package com.lorravia.uocoach.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lorravia.uocoach.MyApplication;
import com.lorravia.uocoach.R;

public class FeedBackActivity extends Activity {

	/**
	 * aq, phone and suggestEdit are package-visible, so other classes in this package can read
	 * them.
	 */
	AQuery aq;
	String phone;
	EditText suggestEdit;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		aq = new AQuery(this);
		prefs = getSharedPreferences("Diretor", Context.MODE_PRIVATE);
		// Phone is an empty string when none is saved.
		phone = prefs.getString("phone", "");
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getResources().getString(R.string.feedback));
		MyApplication.getInstance().registerActivity(this);
		suggestEdit = (EditText) findViewById(R.id.et_suggest);
		findViewById(R.id.commit).setOnClickListener(new FeedBackClickListener(this));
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
