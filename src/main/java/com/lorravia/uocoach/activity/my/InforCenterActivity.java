/*
 * Shows the user's messages in a pull-to-refresh list, one page per request. Each onStart resets
 * to page 1 and calls loadMessages, which posts the stored user id and page number to the message
 * url. InforCenterListCallback handles each reply. The header and footer refresh listeners, the
 * item click listener and the handler all receive this activity and can reach pageNumber,
 * messages, listView and adapter.
 */
package com.lorravia.uocoach.activity.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.bean.Msg;
import com.lorravia.uocoach.util.AppUtil;
import com.lorravia.uocoach.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class InforCenterActivity extends Activity {

	private AQuery aq;
	ListView listView;
	List<Msg> messages;
	private SharedPreferences prefs;
	PullToRefreshView refreshView;
	/**
	 * Page numbers start at 1; onStart resets this before each reload.
	 */
	int pageNumber = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infor_center);
		aq = new AQuery(this);
		messages = new ArrayList<Msg>();
		// The same "Diretor" preferences file that supplies the user id for each request.
		prefs = getSharedPreferences("Diretor", MODE_PRIVATE);

		initViews();
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText("消息中心");
		handler = new InforCenterHandler(this);
		listView = (ListView) findViewById(R.id.infor_list);
		listView.setOnItemClickListener(new InforItemClickListener(this));
		refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		refreshView.setOnFooterRefreshListener(new InforCenterFooterRefreshListener(this));
		refreshView.setOnHeaderRefreshListener(new InforCenterHeaderRefreshListener(this));
	}
	
	final void loadMessages() {
		AppUtil.showLoading(InforCenterActivity.this, "正在加载,请稍候", false);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", prefs.getString("id", ""));
		// The page is sent as a string, e.g. page 2 becomes "2".
		params.put("pageNumber", "" + pageNumber);
		params.put("appsyetem", "android");
		String url = AppUtil.baseUrl + AppUtil.messageUrl;
		aq.ajax(url, params, JSONObject.class, new InforCenterListCallback(this));
	}

	@Override
	protected void onStart() {
		// Reset before loading, so returning to the screen always reloads from the first page.
		pageNumber = 1;
		loadMessages();
		super.onStart();
	}

	public void back(View view) {
		finish();
	}

	/**
	 * The handler and adapter are not private, so the helper classes in this package can use them.
	 */
	public Handler handler;
	com.lorravia.uocoach.adapter.MsgAdapter adapter;

}
