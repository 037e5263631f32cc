/*
 * Drives the forgot-password screen against the test server. One test starts from the login
 * screen's forgot-password link, requests a code, enters it with a new password, and then proves
 * the change by logging in with that password. The other test checks each refusal in turn. Both
 * tests share requestCode, which types the phone number, clicks the code button and runs the main
 * looper until a toast appears, so the next toast assertion reads the reply to that request.
 */
package com.lorravia.uocoach.activity.my;

import static com.lorravia.uocoach.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;

import com.lorravia.uocoach.LoginActivity;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 忘记密码：短信验证码、设新密码、页面关闭，服务器存下新密码 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

	@Before
	public void reset() {
		TestSupport.server();
	}

	@After
	public void quiet() {
		TestSupport.quiet();
	}

	/** 填手机号，点获取验证码，等到验证码到达 */
	static void requestCode(ForgetPasswordActivity activity, String phone) {
		type(activity, R.id.edt_mobile_no, phone);
		activity.findViewById(R.id.btn_verification).performClick();
		// The wait accepts any toast, not a particular one. A caller that requests a code a second
		// time must call ShadowToast.reset() first, or the earlier toast ends the wait at once.
		TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void resetPasswordStoresTheNewPassword() {
		// 从登录页的“忘记密码”进来
		LoginActivity from = Robolectric.buildActivity(LoginActivity.class).setup().get();
		from.findViewById(R.id.forgetpwd).performClick();
		Intent open = shadowOf(from).getNextStartedActivity();
		assertEquals(ForgetPasswordActivity.class.getName(), open.getComponent().getClassName());
		ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, open).setup().get();
		requestCode(activity, "13800138000");
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		Button verify = (Button) activity.findViewById(R.id.btn_verification);
		// The button shows the countdown text only after the code has been sent, and the test
		// requires it to be unclickable while that text is shown.
		TestSupport.idleUntil(() -> "请在1分钟内验证".equals(verify.getText().toString()));
		assertFalse(verify.isClickable());

		// The code is read from the activity's static verificationCode field, so this step depends
		// on that field holding the code issued by the request above.
		type(activity, R.id.edt_verification, ForgetPasswordActivity.verificationCode);
		type(activity, R.id.edt_password, "654321");
		activity.findViewById(R.id.btn_register).performClick();
		// The reset request is asynchronous, and finishing the activity is the sign that its reply
		// came back, so the success toast is checked only after that.
		TestSupport.idleUntil(activity::isFinishing);
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

		// A login with the new password that returns status "0" shows the server stored it.
		assertEquals("0", TestSupport.get("coach_login.do?tel=13800138000&password=654321").getString("status"));
	}

	@Test
	public void refusals() {
		ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		// 没注册的手机号拿不到验证码
		requestCode(activity, "13900139000");
		assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		requestCode(activity, "13800138000");
		// The icon is checked straight after typing, with no submit and no idle, so the comparison
		// with the issued code runs as the text changes.
		type(activity, R.id.edt_verification, "00000000");
		// 与发来的验证码不符：打叉
		ImageView codeIcon = (ImageView) activity.findViewById(R.id.iv_verification);
		assertEquals(R.drawable.error, shadowOf(codeIcon.getDrawable()).getCreatedFromResId());
		type(activity, R.id.edt_password, "654");
		activity.findViewById(R.id.btn_register).performClick();
		// The three-digit password is refused with no idle, so this check runs before any request
		// is sent.
		assertEquals("密码最少6位数", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		type(activity, R.id.edt_password, "654321");
		activity.findViewById(R.id.btn_register).performClick();
		TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// After the server refuses the code, the latest dialog must be closed and the screen must
		// stay open so the user can try again.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());
	}
}
