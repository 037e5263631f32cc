/*
 * Tests the settings screen and the screens it opens. It covers the cache size and clearing it,
 * the version check with its update download, the target of each menu entry, logout, changing the
 * password with an SMS code, feedback, and the about and contact texts. Before each test the prefs
 * hold a logged-in user with an id, phone and password. The helpers read a TextView or the latest
 * toast, set the versionName that the version check reads, and press the positive button of the
 * latest AlertDialog, then idle so its action completes.
 */
package com.lorravia.uocoach.activity.my;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorravia.uocoach.LoginActivity;
import com.lorravia.uocoach.MyApplication;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;

/** 设置：缓存、版本更新、各入口、退出登录；修改密码；问题反馈；关于/联系我们 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Before
	public void reset() {
		TestSupport.server();
		MyApplication.getInstance().prefs.edit().putString("id", "1").putString("phone", "13800138000")
				.putString("password", "123456").putBoolean("login_ok", true).commit();
	}

	@After
	public void quiet() {
		TestSupport.quiet();
	}

	static void setVersion(String versionName) {
		// Writes versionName into the PackageInfo held by the shadow package manager, so it must
		// run before the version check is clicked.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = versionName;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void confirm() {
		// Acts on the AlertDialog shown last, so call it right after the action that opened the
		// intended dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void cacheSizeShownAndCleared() throws Exception {
		// A 2048-byte file is placed under the cache directory's aquery folder before the activity
		// starts, so the size shown on create is 2048 / 1024 = 2.00, shown as "2.00KB".
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "aquery/img1");
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), new byte[2048]);
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals("2.00KB", text(activity, R.id.cache));
		activity.findViewById(R.id.lv_clean_cache).performClick();
		confirm();
		assertFalse(cached.exists());
		// The empty cache is shown as "0K", a different format from the non-empty case.
		assertEquals("0K", text(activity, R.id.cache));
	}

	@Test
	public void versionCheckSaysCurrentOrDownloadsTheUpdate() throws Exception {
		setVersion("1.1");
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		activity.findViewById(R.id.lv_version).performClick();
		TestSupport.idleUntil(() -> toast() != null);
		// With versionName 1.1 the check ends in the already-newest toast and no dialog.
		assertEquals("您当前已经是最高版本了", toast());

		// 旧版本：确认后带进度下载；包的签名与本应用不符,不安装
		setVersion("1.0");
		// Marks external storage as mounted before the update path runs, since the download is
		// checked below under getExternalFilesDir.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowToast.reset();
		activity.findViewById(R.id.lv_version).performClick();
		TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("版本升级", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		confirm();
		TestSupport.idleUntil(() -> toast() != null);
		// The downloaded package fails the signature match, so the update ends with the failure
		// toast and starts no install activity.
		assertEquals("下载新版本失败", toast());
		// 下载到本应用自己的目录，别的应用改不了
		assertFalse(new File(Environment.getExternalStorageDirectory(), "updata.apk").exists());
		File apk = new File(activity.getExternalFilesDir(null), "updata.apk");
		assertTrue(new String(Files.readAllBytes(apk.toPath()), "ISO-8859-1").contains("Lanwan_Coach 1.1"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void entriesOpenTheirScreensAndLogoutClearsLogin() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// views and screens are parallel arrays, so entry i must open screens[i]. Each screen is
		// written as the short class name, plus "#" and the tag extra when one is present; for
		// example, lv_about gives AboutActivity#about.
		int[] views = { R.id.lv_modify, R.id.lv_feedback, R.id.lv_contact_us, R.id.lv_about };
		String[] screens = { "ModifyPasswordActivity", "FeedBackActivity", "AboutActivity#contact", "AboutActivity#about" };
		for (int i = 0; i < views.length; i++) {
			activity.findViewById(views[i]).performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			// getShortClassName is relative to the package, so removing ".activity.my." leaves the
			// bare class name.
			assertEquals(screens[i], next.getComponent().getShortClassName().replace(".activity.my.", "")
					+ (next.hasExtra("tag") ? "#" + next.getStringExtra("tag") : ""));
		}
		activity.findViewById(R.id.lv_exit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancel must close the dialog and leave login_ok true.
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(MyApplication.getInstance().prefs.getBoolean("login_ok", false));

		activity.findViewById(R.id.lv_exit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		// Idling lets the logout work run before the prefs, the toast and the started
		// LoginActivity are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(MyApplication.getInstance().prefs.getBoolean("login_ok", false));
		assertEquals("您已经成功注销", toast());
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	static void submit(ModifyPasswordActivity activity, String code, String password, String affirm) {
		((EditText) activity.findViewById(R.id.edt_verification)).setText(code);
		((EditText) activity.findViewById(R.id.edt_password)).setText(password);
		((EditText) activity.findViewById(R.id.edt_affirm_password)).setText(affirm);
		activity.findViewById(R.id.btn_register).performClick();
	}

	@Test
	public void changePasswordWithCodeStoresTheNewPassword() {
		ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
		Button code = (Button) activity.findViewById(R.id.btn_verification);
		code.performClick();
		// 验证码发出后倒计时
		TestSupport.idleUntil(() -> code.getText().toString().startsWith("重新获取("));
		assertFalse(code.isClickable());
		// Three submits run in order: a code with a 9 appended is refused, then a five-digit
		// password is refused even with the right code, and only the third submit goes through.
		// Both refusals give their toast with no idle.
		submit(activity, ModifyPasswordActivity.verificationCode + "9", "654321", "654321");
		assertEquals("验证码错误!请重新输入", toast());
		submit(activity, ModifyPasswordActivity.verificationCode, "65432", "65432");
		assertEquals("密码最少6位数", toast());
		submit(activity, ModifyPasswordActivity.verificationCode, "654321", "654321");
		TestSupport.idleUntil(activity::isFinishing);
		assertEquals("密码修改成功", toast());

		// A login with the new password that returns status "0" shows the server stored it.
		assertEquals("0", TestSupport.get("coach_login.do?tel=13800138000&password=654321").getString("status"));
	}

	@Test
	public void feedbackRefusesEmptyThenSendsAndCloses() {
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		activity.findViewById(R.id.commit).performClick();
		// An empty suggestion is refused with a toast and no idle.
		assertEquals("请输入您的意见", toast());
		((EditText) activity.findViewById(R.id.et_suggest)).setText("希望增加课程提醒");
		activity.findViewById(R.id.commit).performClick();
		TestSupport.idleUntil(activity::isFinishing);
		assertEquals("提交成功，感谢您的反馈", toast());
	}

	@Test
	public void aboutAndContactShowTheirTexts() {
		// One AboutActivity class serves both texts, chosen by the tag extra. Each instance fills
		// tv_content later, so the wait covers both before any assertion.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent().putExtra("tag", "about")).setup().get();
		AboutActivity contact = Robolectric.buildActivity(AboutActivity.class, new Intent().putExtra("tag", "contact")).setup().get();
		TestSupport.idleUntil(() -> text(about, R.id.tv_content).length() > 0 && text(contact, R.id.tv_content).length() > 0);
		assertEquals("关于我们", text(about, R.id.title));
		assertTrue(text(about, R.id.tv_content).startsWith("u橙教练是为网球教练打造的工作平台"));
		assertEquals("联系我们", text(contact, R.id.title));
		assertTrue(text(contact, R.id.tv_content).contains("客服电话：4000-12-3456"));
	}
}
