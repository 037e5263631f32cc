/*
 * Hosts five tab fragments under a bottom button row, starts push registration and repeating
 * location updates, and turns the back key into a press-twice exit. onCreate loads preferences,
 * binds the buttons, and creates all fragments but adds only the home one. onTabClicked1 then
 * hides the current fragment and shows the target, adding it first if needed, with currentTab
 * indexing both the fragments and tabButtons arrays. Location fixes arrive in MainLocationReceiver
 * and saveLocation stores them in the "Diretor" preferences and notifies the city list screen.
 * onDestroy clears pending messages, stops location and the exit timer, and unregisters from
 * MyApplication.
 */
package com.lorravia.uocoach;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lorravia.uocoach.activity.home.CityListActivity;
import com.lorravia.uocoach.util.MetaDataUtil;
import com.lorravia.uocoach.fragment.CoachFragment;
import com.lorravia.uocoach.fragment.HomeFragment;
import com.lorravia.uocoach.fragment.MyFragment;
import com.lorravia.uocoach.fragment.StadiumFragment;
import com.lorravia.uocoach.fragment.TennisCircleFragment;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 网球教练助手首页页面，处理者五个主界面的显示切换，处理基于百度api的地理位置采集，实现点击两次退出应用功能
 *
 */
public class MainActivity extends FragmentActivity {


	/** 辅佐消息传递机制的handler */
	public static Handler handler;

	/** 定义五个主按钮 */
	Button[] tabButtons;

	/**
	 * Index 2 is home in both arrays, so the screen starts on the home tab.
	 */
	int targetTab = 2;
	private int currentTab = 2;

	private boolean firstLaunch = true;

	/**
	 * One timer serves the whole activity; exit-reset tasks queue on it and onDestroy cancels it.
	 */
	protected Timer exitTimer = new Timer();
	/**
	 * Stays true for two seconds after a first back press.
	 */
	protected boolean exitPending = false;

	private HomeFragment homeFragment;
	private CoachFragment coachFragment;
	private StadiumFragment stadiumFragment;
	private MyFragment myFragment;
	private TennisCircleFragment circleFragment;

	private String coachId;
	private SharedPreferences prefs;

	private Fragment[] fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		MyApplication.getInstance().registerActivity(this);
		prefs = getSharedPreferences("Diretor", MODE_PRIVATE);
		coachId = prefs.getString("coachId", "");
		initTabs();
		// Push work starts with the api_key value read from the app's meta-data.
		PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY,
				MetaDataUtil.getMetaData(this, "api_key"));

		homeFragment = new HomeFragment();
		coachFragment = new CoachFragment();
		stadiumFragment = new StadiumFragment();
		myFragment = new MyFragment();
		circleFragment = new TennisCircleFragment();
		
		// The order matches the tabButtons indices: 0 stadium, 1 coach, 2 home, 3 circle, 4 my.
		fragments = new Fragment[] { stadiumFragment, coachFragment,
				homeFragment, circleFragment, myFragment };

		// Only home is added now; the other fragments are added the first time their tab is
		// chosen.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, homeFragment).show(homeFragment)
				.commit();
		// The listener is registered and the options set before start, so fixes use these settings
		// from the first one.
		locationClient = new LocationClient(getApplicationContext());
		locationListener = new MainLocationReceiver();
		locationClient.registerLocationListener(locationListener);
		initLocation();
		locationClient.start();
	}


	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setAddrType("all");
		// Asks for a new fix every 3000 ms, network first, with caching disabled.
		option.setScanSpan(3000);
		option.setIsNeedAddress(true);
		option.setPriority(LocationClientOption.NetWorkFirst);
		option.disableCache(true);
		locationClient.setLocOption(option);
	}

	/** 百度定位要使用的对象 */
	public static LocationClient locationClient;
	public MainLocationReceiver locationListener;

	/**
	 * Does nothing, so the currentTabIndex saved below is never read back here.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("currentTabIndex", currentTab);
	}

	public class MainLocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// The city is appended to a buffer, so a null city becomes the text "null".
			if (location != null) {
				StringBuffer strBuf = new StringBuffer(256);
				strBuf.append(location.getCity());
				saveLocation(strBuf.toString(),
						String.valueOf(location.getLatitude()),
						String.valueOf(location.getLongitude()));
			}
		}
	}

	public void saveLocation(String city, String lat, String lon) {
		// A fix whose city came through as "null" is dropped entirely, coordinates included.
		if (!city.equals("null")) {
			prefs.edit().putString("city", city).putString("lat", lat)
					.putString("lon", lon).commit();
			if (CityListActivity.handler != null) {
				// Message 1 tells the city list screen that the stored location changed.
				CityListActivity.handler.sendEmptyMessage(1);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Pending messages are removed so they cannot run after this activity is gone.
		if (HomeFragment.scrollHandler != null) {
			HomeFragment.scrollHandler.removeMessages(0);
		}
		if (StadiumFragment.handler != null) {
			StadiumFragment.handler.removeMessages(0);
		}
		// The listener is unregistered before the client stops, so no late fix reaches
		// saveLocation.
		locationClient.unRegisterLocationListener(locationListener);
		locationClient.stop();
		exitTimer.cancel();
		MyApplication.getInstance().unregisterActivity(this);
		super.onDestroy();
	}

	private void initTabs() {
		handler = new MainTabHandler(this);
		tabButtons = new Button[5];
		tabButtons[0] = (Button) findViewById(R.id.btn_stadium);
		tabButtons[1] = (Button) findViewById(R.id.btn_coach);
		tabButtons[2] = (Button) findViewById(R.id.btn_home);
		tabButtons[3] = (Button) findViewById(R.id.btn_circle);
		tabButtons[4] = (Button) findViewById(R.id.btn_my);
		tabButtons[2].setSelected(true);
	}

	/**
	 * 底部五个Button的点击时间都在该方法中
	 */
	public void onTabClicked1(View v) {
		int id = v.getId();
		// An id not listed here leaves targetTab at its previous value.
		switch (id) {
		case R.id.btn_stadium:
			targetTab = 0;
			break;
		case R.id.btn_coach:
			targetTab = 1;
			break;
		case R.id.btn_home:
			targetTab = 2;
			break;
		case R.id.btn_circle:
			targetTab = 3;
			break;
		case R.id.btn_my:
			targetTab = 4;
			break;
		}
		/**
		 * 注意此处底部五个按钮的切换并非通过Fragment.replace方法，
		 * 而是隐藏当前Fragment并显示目标Fragment
		 * */
		if (currentTab != targetTab) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();

			// Hiding and showing keeps each fragment instance alive instead of recreating it, and
			// commitAllowingStateLoss lets the switch go through even after state was saved.
			transaction.hide(fragments[currentTab]);
			if (!fragments[targetTab].isAdded()) {
				transaction.add(R.id.fragment_container, fragments[targetTab]);
			}

			transaction.show(fragments[targetTab]).commitAllowingStateLoss();
		}
		// Runs even when the tab is unchanged, so re-tapping keeps that button selected.
		tabButtons[currentTab].setSelected(false);
		tabButtons[targetTab].setSelected(true);
		currentTab = targetTab;
	}

	/**点击两次退出程序*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Other keys and key-up events get default handling, so only a back key-down reaches the
		// exit logic.
		if (event.getKeyCode() != KeyEvent.KEYCODE_BACK
				|| event.getAction() == KeyEvent.ACTION_UP) {
			return super.onKeyDown(keyCode, event);
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// A second press within two seconds finishes the activity; e.g. a press at 0 s shows
			// the toast, a press at 1.5 s exits, and a press at 2.5 s would only show the toast
			// again.
			if (exitPending) {
				finish();
			}
			else {
				exitPending = true;
				Toast.makeText(this, getResources().getString(R.string.clickexitagain),
						Toast.LENGTH_SHORT).show();
				// 两秒后重置退出标志
				exitTimer.schedule(new ExitResetTask(), 2000);
			}
		}
		// Consuming the press keeps the default back action from closing the screen on the first
		// press.
		return true;
	}

	public class ExitResetTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the timer's own thread, not the UI thread.
			exitPending = false;
		}
	}

}
