/*
 * Robolectric tests that build MainActivity, take the HomeFragment in its container, and check the
 * home tab against the test data. They cover city and search text, the headline ticker, the coach
 * strip, the module icons and the banner carousel, plus the screens their taps start. The Diretor
 * preferences steer each case: first chooses between a first open and a later one, while
 * selectcity and login_ok change what is shown and where taps lead. Data arrives after setup, so
 * checks wait on conditions over the fragment's fields and then read those fields directly.
 */
package com.lorravia.uocoach.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorravia.uocoach.LoginActivity;
import com.lorravia.uocoach.MainActivity;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.TestSupport;
import com.lorravia.uocoach.activity.StartCoachActivity;
import com.lorravia.uocoach.activity.home.CityListActivity;
import com.lorravia.uocoach.activity.home.HomeSearchActivity;
import com.lorravia.uocoach.activity.my.InvitationActivity;
import com.lorravia.uocoach.activity.mywebview.HomeWebActivity;
import com.lorravia.uocoach.activity.stadium.StadiumDetailActivity;
import com.lorravia.uocoach.util.AppUtil;
import com.lorravia.uocoach.view.MyDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** 首页标签，以及从首页打开的网页、浮层广告和教练列表 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	@Before
	public void reset() {
		TestSupport.server();
	}

	@After
	public void quiet() {
		TestSupport.quiet();
	}

	/**
	 * Set by open and used by tap(int), so open must run before any tap by id.
	 */
	private MainActivity main;

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Diretor", Context.MODE_PRIVATE);
	}

	private HomeFragment open() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	/** 再次启动（不是第一次）：等首页数据、图标和轮播图都到了 */
	private HomeFragment openLoaded() {
		// Setting first to true makes this open count as a later start rather than the first one.
		prefs().edit().putBoolean("first", true).commit();
		HomeFragment home = open();
		// The condition counts the page as loaded when the search text is present, six module
		// links exist and at least one banner dot is shown. Six matches the default test data; the
		// two-link test shrinks it.
		TestSupport.idleUntil(() -> home.searchText.length() > 0 && home.mLink.size() == 6 && home.pointGroup.getChildCount() > 0);
		return home;
	}

	private static String stripNames(HomeFragment home) {
		// The scroll view's single child holds one item per coach. Each star_name is appended with
		// a trailing space, so two names A and B give "A B ".
		ViewGroup strip = (ViewGroup) home.myHScrollView.getChildAt(0);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < strip.getChildCount(); i++) {
			names.append(((TextView) strip.getChildAt(i).findViewById(R.id.star_name)).getText()).append(' ');
		}
		return names.toString();
	}

	/** 头条（TextSwitcher 两面的文字） */
	private static String notice(HomeFragment home) {
		// A TextSwitcher keeps two TextViews, the shown one and the next, so both texts are joined
		// with | and the checks use contains.
		return ((TextView) home.noticeText.getChildAt(0)).getText() + "|" + ((TextView) home.noticeText.getChildAt(1)).getText();
	}

	private Intent tap(int id) {
		return tap(main, main.findViewById(id));
	}

	/**
	 * Returns the next started intent after the click, or null if nothing was started. Intents
	 * still queued from earlier actions would come out first, which is why tests drain the queue
	 * beforehand.
	 */
	private static Intent tap(Activity activity, View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		// Checks that the intent targets the expected class before building that activity from it.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void homeShowsTheChosenCity() {
		prefs().edit().putString("city", "深圳市").putString("selectcity", "广州市").commit();
		HomeFragment home = openLoaded();
		// selectcity wins over city for the shown name, and the trailing 市 is dropped: 广州市 is
		// shown as 广州.
		assertEquals("广州", home.cityView.getText().toString());
		assertEquals("二沙岛", home.searchText.getText().toString());
		assertTrue(notice(home).contains("深圳业余网球公开赛开始报名"));
		assertEquals("刘教练 黄教练 ", stripNames(home));
		assertEquals(View.VISIBLE, home.mImg3.getVisibility());
		// 轮播：三个圆点，两秒翻一页，圆点跟着走
		assertEquals(3, home.pointGroup.getChildCount());
		int page = home.bannerPager.getCurrentItem();
		// 2100 ms sits just past the two-second period, so exactly one flip is due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals(page + 1, home.bannerPager.getCurrentItem());
		assertFalse(home.pointGroup.getChildAt(0).isEnabled());
		assertTrue(home.pointGroup.getChildAt(1).isEnabled());
		Intent detail = tap(R.id.stadium1);
		assertEquals(StadiumDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("13", detail.getStringExtra("id"));
		assertEquals("stadium", detail.getStringExtra("tag"));
	}

	@Test
	public void firstOpenShowsDefaultsAndLaterOpensStartFromTheCache() {
		HomeFragment home = open();
		TestSupport.idleUntil(() -> home.mLink.size() == 6);
		assertTrue(notice(home).contains("你好"));
		assertEquals("     ", stripNames(home));
		// The first open stores first=true itself, and that makes every later open a repeat start.
		assertTrue(prefs().getBoolean("first", false));

		// In the first open the strip held five items with empty names, which is where the five
		// spaces came from.
		assertEquals("张教练 李教练 王教练 ", stripNames(openLoaded()));
		// 第三次：网络回来之前（主线程还没空转）已从数据库显示
		main = Robolectric.buildActivity(MainActivity.class).create().start().get();
		assertEquals("张教练 李教练 王教练 ", stripNames((HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)));
	}

	@Test
	public void pullDownReloads() throws Exception {
		HomeFragment home = openLoaded();
		// Clearing the search text gives the wait below something to detect: the text becomes
		// non-empty again only after the reload.
		home.searchText.setText("");
		pull(home.mPtrFrame, 600);
		assertTrue(home.mPtrFrame.isRefreshing());
		framesUntil(() -> home.searchText.length() > 0 && !home.mPtrFrame.isRefreshing());
		assertEquals("深圳湾", home.searchText.getText().toString());
		assertEquals(3, home.pointGroup.getChildCount());
	}

	private static void pull(View frame, int dy) {
		long t = SystemClock.uptimeMillis();
		// Every event shares timestamp t; only the coordinates change.
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		// Moves run from y=50 to 50+dy in 20 px steps. For dy=600 that is 31 moves: 50, 70, ...,
		// 650.
		for (int y = 50; y <= 50 + dy; y += 20) {
			frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 50 + dy, 0));
	}

	/** 一帧一帧走：ultra-ptr 的回弹在不走的时钟下会一直重排自己；条件成立后也走到回弹停下 */
	private static void framesUntil(BooleanSupplier done) throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// The deadline uses the wall clock because the looper's clock only moves when the loop
		// advances it.
		long end = System.currentTimeMillis() + 10000;
		// The loop keeps going until the condition holds and the looper is idle as well, so the
		// spring-back has stopped before the test goes on.
		while (!done.getAsBoolean() || !looper.isIdle()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Each step moves SystemClock forward by 16 ms, about one frame, so delayed animation
			// tasks become due one frame at a time.
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			if (looper.isIdle()) {
				// When nothing is due yet, a short real sleep gives replies from other threads
				// time to arrive instead of spinning.
				Thread.sleep(5);
			} else {
				// Only one task runs per step, so each frame callback sees the clock advanced by a
				// single step.
				looper.runOneTask();
			}
		}
	}

	@Test
	public void tapsOpenTheirScreens() {
		HomeFragment home = openLoaded();
		// Discards the intent already started during open, so each tap below reads its own.
		shadowOf(main).getNextStartedActivity();
		assertEquals(StartCoachActivity.class.getName(), tap(R.id.iv_2).getComponent().getClassName());
		assertEquals(CityListActivity.class.getName(), tap(R.id.city).getComponent().getClassName());
		Intent search = tap(R.id.et_search);
		assertEquals(HomeSearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("深圳湾", search.getStringExtra("key"));
		Intent web = tap(R.id.iv_3);
		assertEquals(HomeWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(AppUtil.baseUrl + "tonitice.do?nid=1", web.getStringExtra("address"));
		assertNull(tap(R.id.iv_6)); // 链接为 "#"
		// The second banner leads to nid=2, while icon three leads to nid=1.
		assertEquals(AppUtil.baseUrl + "tonitice.do?nid=2", tap(main, home.mbannerViews.get(1)).getStringExtra("address"));
		// 邀请：未登录去登录，登录后去邀请
		main.findViewById(R.id.tv_map).performClick();
		assertEquals(LoginActivity.class.getName(), tap(main, home.popupWindow.getContentView().findViewById(R.id.yaoqing)).getComponent().getClassName());
		prefs().edit().putBoolean("login_ok", true).commit();
		// The popup is shown again because the yaoqing tap closes it, as the check after the next
		// tap shows.
		main.findViewById(R.id.tv_map).performClick();
		assertEquals(InvitationActivity.class.getName(), tap(main, home.popupWindow.getContentView().findViewById(R.id.yaoqing)).getComponent().getClassName());
		assertFalse(home.popupWindow.isShowing());
		// stadium_more starts no screen; it switches MainActivity to the stadium tab, seen from
		// btn_stadium being selected.
		tap(R.id.stadium_more);
		assertTrue(main.findViewById(R.id.btn_stadium).isSelected());
	}

	@Test
	public void noticeTickerOpensTheNoticePageWhichGoesBackThroughHistory() {
		HomeFragment home = openLoaded();
		// Five seconds of looper time moves the ticker on to the headline that is tapped next,
		// whose page is nid=2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(notice(home).contains("广州周末网球嘉年华"));
		HomeWebActivity page = start(HomeWebActivity.class, tap(main, home.noticeText));
		WebView web = (WebView) page.findViewById(R.id.web_view);
		String url = AppUtil.baseUrl + "tonitice.do?nid=2";
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// 页面里点了一个链接
		shadowOf(web).pushEntryToHistory(url);
		shadowOf(web).pushEntryToHistory(AppUtil.baseUrl + "tennisCircleList.do");
		// A back press inside the page goes back in history and keeps the activity open, while the
		// back view finishes it.
		page.onBackPressed();
		assertEquals(url, web.getUrl());
		assertFalse(page.isFinishing());
		page.findViewById(R.id.back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void adPopupShowsEachNewImageOnce() {
		HomeFragment home = openLoaded();
		MyDialogActivity ad = start(MyDialogActivity.class, shadowOf(main).getNextStartedActivity());
		ImageView img = (ImageView) ad.findViewById(R.id.fuceng);
		TestSupport.idleUntil(() -> img.getDrawable() != null);
		// A drawable made from error0 would mean the image did not load, so the check only accepts
		// some other source.
		assertNotEquals(R.drawable.error0, shadowOf(img.getDrawable()).getCreatedFromResId());
		ad.findViewById(R.id.btn_close).performClick();
		assertTrue(ad.isFinishing());
		// Opening again after the ad was closed starts nothing, because this image has already
		// been shown.
		openLoaded();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void withTwoModuleLinksTheThirdIconOpensNothing() throws Exception {
		// Modules at indexes 2 to 5 are removed from the served data, leaving two, before the home
		// tab opens.
		JSONObject db = TestSupport.field(TestSupport.server(), "db");
		db.getJSONArray("modules").subList(2, 6).clear();
		HomeFragment home = open();
		TestSupport.idleUntil(() -> home.mLink.size() == 2);
		shadowOf(main).getNextStartedActivity();
		assertNull(tap(R.id.iv_3));
	}

	@Test
	public void coachListShowsTheCityCoaches() {
		// With selectcity set to 广州, the list shows the two coaches expected below.
		prefs().edit().putString("selectcity", "广州").commit();
		openLoaded();
		shadowOf(main).getNextStartedActivity();
		StartCoachActivity coaches = start(StartCoachActivity.class, tap(R.id.coach_more));
		ListView list = (ListView) coaches.findViewById(R.id.list);
		TestSupport.idleUntil(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// The row view comes from the adapter and position 1 is clicked, so the second coach is
		// opened; its id is 6.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		Intent detail = shadowOf(coaches).getNextStartedActivity();
		assertEquals(StadiumDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("6", detail.getStringExtra("id"));
		assertEquals("coach", detail.getStringExtra("tag"));
		// 没有教练的城市
		prefs().edit().putString("selectcity", "北京").commit();
		// Only the toast is checked here; the condition waits for the no-coach message.
		start(StartCoachActivity.class, new Intent(main, StartCoachActivity.class));
		TestSupport.idleUntil(() -> "没有找到符合条件的教练".equals(ShadowToast.getTextOfLatestToast()));
	}
}
