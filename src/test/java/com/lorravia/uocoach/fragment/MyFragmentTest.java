/*
 * Robolectric tests of the My tab of MainActivity, both logged out and logged in. logIn writes the
 * values a login saves to the application's prefs, and openMyTab builds the activity and switches
 * to the tab. Expected values are fetched with TestSupport.get from the same endpoints the screen
 * reads, so they follow the test data instead of being copied into the tests. started turns the
 * next started intent into its simple class name plus its tag, skipping the home ad dialog.
 */
package com.lorravia.uocoach.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorravia.uocoach.MainActivity;
import com.lorravia.uocoach.MyApplication;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.TestSupport;
import com.lorravia.uocoach.activity.my.FullImgActivity;
import com.lorravia.uocoach.activity.my.ShowBigPicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 我的：未登录/登录后的资料、计数、角标、收入面板、未读消息框、首次登录引导、各入口、头像大图 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

	@Before
	public void reset() {
		TestSupport.server();
	}

	@After
	public void quiet() {
		TestSupport.quiet();
	}

	/** 像 LoginCallback 那样保存登录 */
	static void logIn(int loginCount) {
		// login_count decides the first-login guide: 1 shows it in the guide test, while 3 is used
		// in the others.
		MyApplication.getInstance().prefs.edit().putString("id", "1").putString("evaluate_score", "4.8")
				.putString("sex", "男").putInt("login_count", loginCount).putBoolean("login_ok", true).commit();
	}

	/** 打开首页并切到"我的" */
	static MainActivity openMyTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// onTabClicked1 is called directly with the btn_my view, and the looper is then idled so
		// the fragment switch runs.
		main.onTabClicked1(main.findViewById(R.id.btn_my));
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** 下一个打开的页面(首页的广告框除外)和它的 tag */
	static String started(MainActivity main) {
		Intent next;
		// MyDialogActivity intents are skipped, so the result is the screen started by the last
		// action. Any older non-dialog intent would still come first.
		do {
			next = shadowOf(main).getNextStartedActivity();
		} while (next != null && next.getComponent().getClassName().endsWith("MyDialogActivity"));
		// The greedy .*\. pattern strips the package and any tag is appended, so MyOrderActivity
		// with tag 2 becomes MyOrderActivity2. When no intent is left, the result is null.
		return next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", "")
				+ (next.hasExtra("tag") ? next.getStringExtra("tag") : "");
	}

	@Test
	public void loggedOutOffersLoginAndRegister() {
		MainActivity main = openMyTab();
		assertEquals(View.VISIBLE, main.findViewById(R.id.activity_nologin).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.activity_my).getVisibility());
		main.findViewById(R.id.btn_login).performClick();
		assertEquals("LoginActivity", started(main));
		main.findViewById(R.id.btn_register).performClick();
		assertEquals("RegisterActivity", started(main));
	}

	/** 点一行,收入和补贴显示这一期的 */
	static void assertRows(View root, JSONObject income, int[] rows, String... keys) {
		for (int i = 0; i < rows.length; i++) {
			// Each row click must update both income and subsidies. The key doubles as the
			// assertion message: shangzhou expects the shangzhou_s and shangzhou_b values, each
			// followed by 元.
			root.findViewById(rows[i]).performClick();
			assertEquals(keys[i], income.getString(keys[i] + "_s") + "元", text(root, R.id.income));
			assertEquals(keys[i], income.getString(keys[i] + "_b") + "元", text(root, R.id.subsidies));
		}
	}

	@Test
	public void loggedInShowsProfileCountsBadgesAndIncome() {
		logIn(3);
		View root = openMyTab().findViewById(R.id.activity_my);
		// The condition waits for a username and for an income other than 0元, since both are
		// filled in only after setup.
		TestSupport.idleUntil(() -> text(root, R.id.username).length() > 0 && !"0元".equals(text(root, R.id.income)));
		assertEquals("张教练", text(root, R.id.username));
		assertEquals("让每一拍都更稳", text(root, R.id.signature));
		assertEquals("南山区深圳", text(root, R.id.address));
		assertEquals("已认证", text(root, R.id.is_renzheng));
		// The score and the sex icon come from the values logIn wrote to the prefs, not from the
		// myCoachInfo reply.
		assertEquals("4.8", text(root, R.id.evaluate_score));
		assertEquals(R.drawable.nan, shadowOf(((ImageView) root.findViewById(R.id.sex)).getDrawable()).getCreatedFromResId());
		JSONObject info = TestSupport.get("myCoachInfo.do?userId=1").getJSONObject("data");
		JSONObject counts = info.getJSONObject("User_count");
		JSONObject orders = info.getJSONObject("orderform");
		assertEquals(counts.getString("traineecount"), text(root, R.id.xueyuan));
		// With lessonCount 12 and subjectCount 8, this would read 12小时（8次): a full-width opening
		// bracket and an ASCII closing one.
		assertEquals(counts.getString("lessonCount") + "小时（" + counts.getString("subjectCount") + "次)", text(root, R.id.reservecount));
		assertEquals("3", text(root, R.id.message));
		assertEquals(orders.getString("zhou"), text(root, R.id.tv_benzhou));
		assertEquals(orders.getString("geton"), text(root, R.id.tv_daijinxing));
		assertEquals(orders.getString("evaluation"), text(root, R.id.tv_daipingjia));

		// 收入面板：周、日、月
		JSONObject income = TestSupport.get("revenueCycle.do?userId=1").getJSONObject("data");
		// The week view is the starting view, so the panel opens on the benzhou value.
		assertEquals(income.getString("benzhou_s") + "元", text(root, R.id.income));
		assertRows(root, income, new int[] { R.id.ll_sz, R.id.ll_ssz, R.id.ll_xz, R.id.ll_bz },
				"shangzhou", "shangszhou", "xiazhou", "benzhou");
		RadioGroup tabs = (RadioGroup) root.findViewById(R.id.radioBtn_group);
		tabs.check(R.id.day);
		// Choosing day hides the week rows, and choosing month below shows layout_mon.
		assertEquals(View.GONE, root.findViewById(R.id.layout_week).getVisibility());
		assertEquals(income.getString("bentian_s") + "元", text(root, R.id.income));
		assertRows(root, income, new int[] { R.id.ll_zt, R.id.ll_qt, R.id.ll_dqt, R.id.ll_mt, R.id.ll_ht, R.id.ll_dht, R.id.ll_jt },
				"zuotian", "qiantian", "daqiantian", "mingtian", "houtian", "dahoutian", "bentian");
		tabs.check(R.id.mon);
		assertEquals(View.VISIBLE, root.findViewById(R.id.layout_mon).getVisibility());
		assertEquals(income.getString("benyue_s") + "元", text(root, R.id.income));
		assertRows(root, income, new int[] { R.id.ll_last, R.id.ll_next }, "shangyue", "benyue");
	}

	@Test
	public void unreadMessageDialogConfirmMarksItRead() {
		logIn(3);
		openMyTab();
		TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("新版本上线", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals("新版本优化了订单和消息功能，请在设置中检查更新。", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		dialog.findViewById(R.id.btn_ok).performClick();
		assertFalse(dialog.isShowing());
		// After confirm, the check passes once getOneMessage.do answers with the message whose id
		// is 10.
		TestSupport.idleUntil(() -> "10".equals(TestSupport.get("getOneMessage.do?userId=1").getJSONObject("data").getString("id")));
	}

	@Test
	public void firstLoginShowsGuideOnceAndIknowClosesIt() {
		logIn(1);
		MainActivity main = openMyTab();
		assertEquals("FullImgActivity", started(main));
		// Built without the started intent, since only its iknow button closing it is checked.
		FullImgActivity img = Robolectric.buildActivity(FullImgActivity.class).setup().get();
		img.findViewById(R.id.iknow).performClick();
		assertTrue(img.isFinishing());
		// 再打开"我的"不再显示
		assertNull(started(openMyTab()));
	}

	@Test
	public void tapsOpenTheirScreens() {
		logIn(3);
		MainActivity main = openMyTab();
		View root = main.findViewById(R.id.activity_my);
		// views and screens are parallel arrays: tapping the i-th view must start the i-th screen,
		// with MyOrderActivity tags 0 and 2 to 6.
		int[] views = { R.id.pdImg, R.id.iv_yaoqing, R.id.xiaoxi, R.id.edit_info, R.id.setting, R.id.all_order,
				R.id.teacher_setting, R.id.mycount, R.id.benzhou, R.id.daijinxing, R.id.daipingjia };
		String[] screens = { "ShowBigPicActivity", "InvitationActivity", "InforCenterActivity", "EditInfoActivity",
				"SettingsActivity", "MyOrderActivity0", "MyOrderActivity2", "MyOrderActivity3", "MyOrderActivity4",
				"MyOrderActivity5", "MyOrderActivity6" };
		for (int i = 0; i < views.length; i++) {
			root.findViewById(views[i]).performClick();
			assertEquals(screens[i], started(main));
		}
		// 已认证时实名认证不再打开
		TestSupport.idleUntil(() -> "已认证".equals(text(root, R.id.is_renzheng)));
		root.findViewById(R.id.smrz).performClick();
		assertNull(started(main));
	}

	@Test
	public void avatarShowsTheCoachPicture() {
		logIn(3);
		ShowBigPicActivity big = Robolectric.buildActivity(ShowBigPicActivity.class).setup().get();
		ImageView picture = (ImageView) big.findViewById(R.id.big_pic);
		TestSupport.idleUntil(() -> picture.getDrawable() instanceof BitmapDrawable);
		// 服务器上的头像,不是缺省图
		assertEquals(-1, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}
}
