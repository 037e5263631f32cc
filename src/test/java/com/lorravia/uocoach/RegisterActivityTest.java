package com.lorravia.uocoach;

import static com.lorravia.uocoach.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorravia.uocoach.activity.mywebview.MyOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 注册（验证码、倒计时、拒绝的情形、用户协议链接）和用户协议页 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@Before
	public void reset() {
		TestSupport.server();
	}

	@After
	public void quiet() {
		// Stops the verification countdown and waits for requests, so nothing from this test lands
		// in the next one.
		TestSupport.quiet();
	}

	@Test
	public void registerWithSmsCodeStoresTheCoach() {
		// 从登录页的“注册”进来
		LoginActivity from = Robolectric.buildActivity(LoginActivity.class).setup().get();
		from.findViewById(R.id.regieter).performClick();
		Intent open = shadowOf(from).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), open.getComponent().getClassName());
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();
		activity.findViewById(R.id.aggrement).performClick();
		Intent agreement = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyOrderActivity.class.getName(), agreement.getComponent().getClassName());
		// The agreement link opens MyOrderActivity with tag "8".
		assertEquals("8", agreement.getStringExtra("tag"));

		Button verify = (Button) activity.findViewById(R.id.btn_verification);
		type(activity, R.id.edt_mobile_no, "13900139000");
		assertTrue(verify.isClickable());
		verify.performClick();
		// The button changes only after the server replies, then starts counting down.
		TestSupport.idleUntil(() -> "请在1分钟内验证".equals(verify.getText().toString()));
		assertFalse(verify.isClickable());
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		// 倒计时在走
		TestSupport.idleUntil(() -> verify.getText().toString().startsWith("重新获取("));

		type(activity, R.id.edt_nick_name, "小王");
		// The code the app received is read from this static field, so the test needs no SMS.
		type(activity, R.id.edt_verification, RegisterActivity.verifyCode);
		type(activity, R.id.edt_password, "abcdef");
		((CheckBox) activity.findViewById(R.id.isagree)).setChecked(true);
		activity.findViewById(R.id.btn_register).performClick();
		TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// The progress dialog must be closed before the screen is left.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// 服务器存下了新账号的昵称和密码
		assertEquals("小王", TestSupport.get("coach_login.do?tel=13900139000&password=abcdef")
				.getJSONObject("data").getJSONObject("user").getString("username"));
	}

	@Test
	public void refusals() {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		Button verify = (Button) activity.findViewById(R.id.btn_verification);
		Button register = (Button) activity.findViewById(R.id.btn_register);
		// A ten-digit number keeps the code button unclickable.
		type(activity, R.id.edt_mobile_no, "1390013900");
		assertFalse(verify.isClickable());
		type(activity, R.id.edt_mobile_no, "13900139000");
		type(activity, R.id.edt_verification, "00000000");
		type(activity, R.id.edt_password, "abc");
		// 未勾选协议不能注册
		assertFalse(register.isClickable());
		((CheckBox) activity.findViewById(R.id.isagree)).setChecked(true);
		assertTrue(register.isClickable());

		// Checks run in order (password length, then nickname, then code), and each click stops at
		// the first failure. No code was requested, so "00000000" is always refused.
		register.performClick();
		assertEquals("密码最少6位数", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.edt_password, "abcdef");
		register.performClick();
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.edt_nick_name, "小王");
		register.performClick();
		assertEquals("验证码错误!请重新输入", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void userAgreementShowsServerText() {
		UserAgreementActivity activity = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
		assertEquals("用户协议", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		TextView text = (TextView) activity.findViewById(R.id.agreement);
		// The text arrives from the server. HTML tags must be rendered, not shown.
		TestSupport.idleUntil(() -> text.getText().length() > 0);
		assertTrue(text.getText().toString().startsWith("u橙教练用户协议"));
		assertFalse(text.getText().toString().contains("<p>"));
	}
}
