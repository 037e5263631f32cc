package com.lorravia.uocoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

/** 启动：首次进引导页；保存了账号的再次启动自动登录后进首页 */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	@BeforeClass
	public static void startServer() {
		TestSupport.server();
	}

	@Before
	public void reset() {
		TestSupport.server();
	}

	@Test
	public void firstStartShowsGuide() {
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void laterStartLogsInAndOpensMain() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Diretor", Context.MODE_PRIVATE).edit()
				.putBoolean("first", true).putString("phone", "13800138000")
				.putString("password", "123456").commit();
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", MyApplication.getInstance().prefs.getString("id", ""));
		assertTrue(MyApplication.getInstance().prefs.getBoolean("login_ok", false));

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertTrue(main.findViewById(R.id.btn_home).isSelected());
		assertTrue(main.findViewById(R.id.rotate_header_grid_view_frame).isShown());
	}
}
