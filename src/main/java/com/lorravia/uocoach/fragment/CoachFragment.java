/*
 * Coach tab that decides what to show each time it resumes. It reads the login_ok flag from the
 * application's shared preferences. When the flag is set, it loads the coach schedule page for the
 * saved user id into a WebView with JavaScript enabled. Otherwise it hides the WebView and shows
 * the login and register buttons. The context is captured in onAttach, views and WebView handlers
 * are set up in onCreateView, and onResume picks which of the two views is visible.
 */
package com.lorravia.uocoach.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorravia.uocoach.MyApplication;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.util.AppUtil;

/**
 * 教练页：未登录显示登录/注册按钮，登录后用WebView显示教练的课程安排
 */
public class CoachFragment extends Fragment {
	private View rootView;
	WebView webView;
	Context context;
	/** 只有第一次加载页面时显示加载框 */
	boolean firstLoad = true;
	private SharedPreferences prefs;
	// 未登陆时显示的布局
	private View noLoginView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_coach, container, false);
		prefs = MyApplication.getInstance().prefs;
		noLoginView = rootView.findViewById(R.id.activity_nologin);
		webView = (WebView) rootView.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new CoachWebViewClient(this));
		webView.setOnKeyListener(new CoachKeyListener(this));
		return rootView;
	}

	@Override
	public void onResume() {
		// The check runs on every resume, so logging in elsewhere and coming back switches the tab
		// without recreating it.
		if (prefs.getBoolean("login_ok", false)) {
			noLoginView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			// The page is reloaded on every resume, which refreshes the schedule. If no id is
			// saved, the query value defaults to an empty id.
			webView.loadUrl(AppUtil.baseUrl + AppUtil.carrScheduleUrl
					+ "?userId=" + prefs.getString("id", ""));
		} else {
			noLoginView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			// Button listeners are attached only in the logged-out branch, and are attached again
			// on each resume while logged out.
			rootView.findViewById(R.id.btn_login).setOnClickListener(
					new CoachLoginListener(this));
			rootView.findViewById(R.id.btn_register).setOnClickListener(
					new CoachRegisterListener(this));
		}
		super.onResume();
	}

}
