/*
 * Shows a title-less launch screen, reads the boolean "first" from the "Diretor" preferences, and
 * publishes a LaunchHandler through a static field. It then runs a LaunchRunnable built with this
 * activity after one second. Analytics session timing is reported on pause and resume.
 */
package com.lorravia.uocoach;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;

/**
 * app启动对应的Activity
 *
 */
public class LaunchActivity extends Activity {

	/** 辅佐消息传递机制的handler */
	public static Handler handler;

	public SharedPreferences prefs;
	boolean launchedBefore = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_launch);
		prefs = getSharedPreferences("Diretor",MODE_PRIVATE);
       // Defaults to false when the key has never been stored.
       launchedBefore = prefs.getBoolean("first", false);
		// The static field lets other classes post messages to this screen; each onCreate replaces
		// it.
		handler = new LaunchHandler(this);
		// The handler is created on the main thread, so the runnable runs there too, one second
		// later.
		new Handler().postDelayed(new LaunchRunnable(this), 1000L);// 一秒后执行LaunchRunnable
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);  
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); 
	}
}
