/*
 * Robolectric tests of where the launch screen routes, driven by the Diretor shared preferences.
 * Without the first flag it opens the guide. With the flag set it opens the main screen, logging
 * in first when a phone and password are saved. A rejected login clears the saved login state and
 * still reaches the main screen. Each test idles the main looper for one second. Where a login
 * request is involved, it then keeps idling with TestSupport.idleUntil until an activity start is
 * recorded.
 */
package com.lorravia.uocoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** 启动：首次进引导页；保存了账号的再次启动自动登录后进首页 */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	@Before
	public void reset() {
		TestSupport.server();
	}

	@After
	public void quiet() {
		TestSupport.quiet();
	}

	@Test
	public void firstStartShowsGuide() {
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// getNextStartedActivity consumes the recorded intent, unlike peekNextStartedActivity,
		// which the wait conditions below use.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void laterStartLogsInAndOpensMain() {
		// Setting first skips the guide, as the test above shows by contrast. The saved phone and
		// password make the launch screen log in.
		RuntimeEnvironment.getApplication().getSharedPreferences("Diretor", Context.MODE_PRIVATE).edit()
				.putBoolean("first", true).putString("phone", "13800138000")
				.putString("password", "123456").commit();
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Login finishes asynchronously, so the looper is driven until a start is recorded instead
		// of for a fixed time.
		TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// A successful login stores the returned id and sets login_ok in MyApplication's prefs,
		// the flag that CoachFragment checks on resume.
		assertEquals("1", MyApplication.getInstance().prefs.getString("id", ""));
		assertTrue(MyApplication.getInstance().prefs.getBoolean("login_ok", false));

		// The main screen is built from the captured intent. It opens with the home tab selected
		// and the home grid frame shown.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertTrue(main.findViewById(R.id.btn_home).isSelected());
		assertTrue(main.findViewById(R.id.rotate_header_grid_view_frame).isShown());
	}

	@Test
	public void laterStartWithoutValidLoginOpensMainLoggedOut() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Diretor", Context.MODE_PRIVATE);
		// 没有保存账号
		prefs.edit().putBoolean("first", true).commit();
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// 保存的密码已失效：提示服务器的话，清掉登录信息，仍进首页
		prefs.edit().putString("phone", "13800138000").putString("password", "000000")
				.putString("id", "1").putBoolean("login_ok", true).commit();
		LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		TestSupport.idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("", prefs.getString("id", "x"));
		// The default passed here is true, so only a stored false passes this assertion.
		assertFalse(prefs.getBoolean("login_ok", true));
	}
}
