/*
 * Shows one message passed in the intent as a serialized Msg: its HTML content, title and creation
 * time. It then posts the message id to the update-message url, and InforDetailCallback receives
 * this activity and the reply.
 */
package com.lorravia.uocoach.activity.my;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.bean.Msg;
import com.lorravia.uocoach.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InforDetailActivity extends Activity {

	private Msg message;
	private AQuery aq;
	private TextView titleView;
	private TextView inforTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infodetail);
		titleView = (TextView) findViewById(R.id.title);
		inforTitleView = (TextView) findViewById(R.id.infor_title);
		// The "message" extra must be present, since the calls below dereference it without a null
		// check.
		message = (Msg) getIntent().getSerializableExtra("message");
		TextView contentView = (TextView) findViewById(R.id.content);
		TextView timeView = (TextView) findViewById(R.id.time);
		// Html.fromHtml renders the content's markup as styled text.
		contentView.setText(Html.fromHtml(message.getContent()));
		titleView.setText("消息");
		inforTitleView.setText(message.getTitle());
		aq = new AQuery(this);
		timeView.setText(message.getCreate_time());
		loadDetail();
	}

	private void loadDetail() {
		Map<String, Object> params = new HashMap<String, Object>();
		// The message id is the only parameter sent.
		params.put("id", message.getId());
		String url = AppUtil.baseUrl + AppUtil.updateMessageUrl;
		// The request is asynchronous; the screen is already filled from the passed message and
		// does not wait for the reply.
		aq.ajax(url, params, JSONObject.class, new InforDetailCallback(this));
	}

	public void back(View view) {
		finish();
	}
}
