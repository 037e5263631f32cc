/*
 * Robolectric tests for the login screen, run against the in-process stub server. reset() returns
 * the server to its seed data before each test, and quiet() drains pending work after it. Each
 * test types a phone number and a password into the two fields. It then checks the status icon and
 * whether the button is clickable, or clicks the button and waits on the main looper for the
 * reply. A good login is checked through the saved preferences, the toast, the next activity and
 * the coordinates the server now holds. A bad one is checked through the toast, the emptied field
 * and the fact that nothing starts.
 */
package com.lorravia.uocoach;

import static com.lorravia.uocoach.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 登录：手机号校验、密码长度、成功保存用户并上传位置、密码错误 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void reset() {
		// Must run before the activity is built, because the first call also points
		// uocoach.baseUrl at the stub.
		TestSupport.server();
	}

	@After
	public void quiet() {
		// Waits for background requests to end so that a late callback cannot land in the next
		// test.
		TestSupport.quiet();
	}

	/** 点登录，等到打开下一页 */
	public static Intent logIn(LoginActivity activity, String phone, String password) {
		type(activity, R.id.edt_login_mobile_no, phone);
		type(activity, R.id.edt_login_password, password);
		activity.findViewById(R.id.btn_register).performClick();
		// The reply comes back asynchronously, so the looper is idled until a start is queued.
		// peek leaves it queued and the next line removes it, so the caller gets the Intent once.
		TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	static int iconRes(ImageView icon) {
		// Compares the resource the drawable was built from, since two drawables made from one
		// resource are separate objects.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void loginSavesUserUploadsLocationAndOpensMain() {
		SharedPreferences prefs = MyApplication.getInstance().prefs;
		// Written with commit() before the activity exists, so the login has these coordinates to
		// upload.
		prefs.edit().putString("lat", "22.6000").putString("lon", "114.0500").commit();
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(activity, R.id.edt_login_mobile_no, "13800138000");
		type(activity, R.id.edt_login_password, "123456");
		assertTrue(activity.findViewById(R.id.btn_register).isClickable());

		// The fields were already filled above; logIn types the same values again before it
		// clicks.
		Intent next = logIn(activity, "13800138000", "123456");
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", prefs.getString("id", ""));
		assertEquals("13800138000", prefs.getString("phone", ""));
		assertEquals("123456", prefs.getString("password", ""));
		assertEquals("张教练", prefs.getString("username", ""));
		assertEquals(4, prefs.getInt("login_count", 0));
		assertTrue(prefs.getBoolean("login_ok", false));
		// 位置已上传到服务器
		TestSupport.idleUntil(() -> "22.6000".equals(TestSupport.get("myCoachInfo.do?userId=1")
				.getJSONObject("data").getJSONObject("coach").getString("coordinateslatitude")));
		// The upload follows the login reply, so the latitude is polled first; once it matches,
		// the longitude is read once.
		assertEquals("114.0500", TestSupport.get("myCoachInfo.do?userId=1")
				.getJSONObject("data").getJSONObject("coach").getString("coordinateslongitude"));
	}

	@Test
	public void phoneAndPasswordRules() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		ImageView icon = (ImageView) activity.findViewById(R.id.iv_login_);
		View login = activity.findViewById(R.id.btn_register);
		assertFalse(login.isClickable());

		// A number starting with 12 shows the error icon and keeps the button off, even with a
		// six-character password. The number 13800138000 below shows the yes icon.
		type(activity, R.id.edt_login_mobile_no, "12800138000");
		type(activity, R.id.edt_login_password, "123456");
		assertEquals(View.VISIBLE, icon.getVisibility());
		assertEquals(R.drawable.error, iconRes(icon));
		assertFalse(login.isClickable());

		type(activity, R.id.edt_login_mobile_no, "13800138000");
		// Length is checked on click, not while typing. With three characters the button is still
		// clickable; the click only shows a toast and starts nothing.
		type(activity, R.id.edt_login_password, "123");
		assertEquals(R.drawable.yes, iconRes(icon));
		assertTrue(login.isClickable());
		login.performClick();
		assertEquals("密码最少6位数", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Clearing both fields hides the icon instead of showing either image.
		type(activity, R.id.edt_login_mobile_no, "");
		type(activity, R.id.edt_login_password, "");
		assertEquals(View.GONE, icon.getVisibility());
		assertFalse(login.isClickable());
	}

	@Test
	public void wrongPasswordToastsServerMsgAndClearsField() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(activity, R.id.edt_login_mobile_no, "13800138000");
		type(activity, R.id.edt_login_password, "654321");
		activity.findViewById(R.id.btn_register).performClick();

		// A failed login starts nothing, so the wait is on the toast instead.
		TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", ((EditText) activity.findViewById(R.id.edt_login_password)).getText().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
		// login_ok stays false after a refused login.
		assertFalse(MyApplication.getInstance().prefs.getBoolean("login_ok", false));
	}
}
