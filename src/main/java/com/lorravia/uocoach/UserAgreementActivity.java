/*
 * Shows the user agreement. onCreate inflates the layout and sets the title, then requests the
 * about-us endpoint as JSON through AQuery. AgreementCallback fills agreementView once the reply
 * arrives.
 */
package com.lorravia.uocoach;

import com.lorravia.uocoach.util.AppUtil;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;

import org.json.JSONObject;

public class UserAgreementActivity extends Activity {

	/**
	 * Package-private so AgreementCallback can write the fetched text into it.
	 */
	TextView agreementView;
	private AQuery query;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		query = new AQuery(this);
		setContentView(R.layout.useragreement_activity);
		// Bound before loadAgreement runs, so the view exists by the time the callback sets its
		// text.
		agreementView=(TextView) findViewById(R.id.agreement);
		TextView title=(TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.aggre));
		loadAgreement();
	}

	private void loadAgreement() {
		query.ajax(AppUtil.baseUrl + AppUtil.aboutUsUrl, null,
				JSONObject.class, new AgreementCallback(UserAgreementActivity.this));
	}

	public void back(View view) {
		finish();
	}
}
