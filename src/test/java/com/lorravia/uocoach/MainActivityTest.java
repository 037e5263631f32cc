/*
 * Robolectric tests for the main screen. They cover switching tabs by button and by messages on
 * the static handler, exiting on a second back press within two seconds, and the location flow.
 * The location fix is fed through the system properties uocoach.lat, uocoach.lng and uocoach.city.
 * These are process-wide, so clearLocation() removes them after every test. Results are read from
 * the Diretor preferences file, and the application's private activity list is read by reflection.
 */
package com.lorravia.uocoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.lorravia.uocoach.fragment.MyFragment;
import com.lorravia.uocoach.fragment.StadiumFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** 主界面：五个底部标签、两秒内按两次返回退出、定位保存城市 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void reset() {
		TestSupport.server();
	}

	@After
	public void clearLocation() {
		TestSupport.quiet();
		// Without clearing, a fix set here would reach the next test's activities.
		System.clearProperty("uocoach.lat");
		System.clearProperty("uocoach.lng");
		System.clearProperty("uocoach.city");
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Diretor", Context.MODE_PRIVATE);
	}

	/** 最近加进来的标签页 */
	private static Fragment added(MainActivity main) {
		// Tab fragments stay added and are only hidden, so this returns the last one added to the
		// container, which is not always the one on screen.
		return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	@Test
	public void tabsSwitchByButtonsAndHandler() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Fragment home = added(main);
		View homeTab = main.findViewById(R.id.btn_home);
		View stadiumTab = main.findViewById(R.id.btn_stadium);
		assertTrue(homeTab.isSelected());

		stadiumTab.performClick();
		// The tab switch commits a fragment transaction that runs on the looper, hence the wait.
		TestSupport.idleUntil(() -> added(main) instanceof StadiumFragment);
		Fragment stadium = added(main);
		assertTrue(home.isHidden());
		assertFalse(stadium.isHidden());
		assertTrue(stadiumTab.isSelected());
		assertFalse(homeTab.isSelected());

		// Message 4 selects the My tab and message 2 the home tab, as the asserts below show.
		MainActivity.handler.sendEmptyMessage(4);
		TestSupport.idleUntil(() -> added(main) instanceof MyFragment);
		assertTrue(stadium.isHidden());
		assertTrue(main.findViewById(R.id.btn_my).isSelected());

		MainActivity.handler.sendEmptyMessage(2);
		// added() still returns the My fragment here because home was added earlier. So the wait
		// watches home itself, and the next line finds My hidden.
		TestSupport.idleUntil(() -> !home.isHidden());
		assertTrue(added(main).isHidden());
		assertTrue(homeTab.isSelected());
		assertFalse(main.findViewById(R.id.btn_my).isSelected());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press only shows a toast.
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// 超过两秒，重新计
		Thread.sleep(2300);
		// After the 2.3-second real sleep, beyond the two-second window, the next press counts as
		// a first press again. The toast is reset so that a new one can be seen.
		ShadowToast.reset();
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// A second press right after the first finishes the activity.
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void locationSavesCityOnlyWhenItHasOne() {
		System.setProperty("uocoach.lat", "22.54");
		System.setProperty("uocoach.lng", "113.93");
		Robolectric.buildActivity(MainActivity.class).setup();
		// 没有城市名的定位结果不保存
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(prefs().getString("city", null));
		System.setProperty("uocoach.city", "深圳市");
		// With a city present, a later fix within three seconds saves city, lat and lon together.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("深圳市", prefs().getString("city", ""));
		assertEquals("22.54", prefs().getString("lat", ""));
		assertEquals("113.93", prefs().getString("lon", ""));
	}

	@Test
	public void closingStopsLocationAndLeavesTheActivityList() throws Exception {
		System.setProperty("uocoach.lat", "22.54");
		System.setProperty("uocoach.lng", "113.93");
		System.setProperty("uocoach.city", "深圳市");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("深圳市", prefs().getString("city", ""));
		// After destroy, city is removed and four seconds are idled; city staying null shows that
		// no fix is saved any more.
		controller.pause().stop().destroy();
		prefs().edit().remove("city").commit();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(prefs().getString("city", null));
		// The destroyed activity must be gone from the application's list.
		List<?> activities = TestSupport.field(MyApplication.getInstance(), "activities");
		assertFalse(activities.contains(controller.get()));
	}
}
