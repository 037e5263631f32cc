/*
 * Robolectric tests that open StadiumDetailActivity with an id and a tag extra, check which URL
 * its WebView loads, and then call the JavaScript interfaces the activity registers on that
 * WebView directly, as page script would. The preferences written in reset supply the user id,
 * login flag and coordinates that appear in the loaded URLs. The bridges are taken from the shadow
 * WebView by their registered names: pay, local_obj and hideTab.
 */
package com.lorravia.uocoach.activity.stadium;

import static com.lorravia.uocoach.TestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.lorravia.uocoach.LoginActivity;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.TestSupport;
import com.lorravia.uocoach.activity.Pay;
import com.lorravia.uocoach.activity.home.MyMapDetailActivity;
import com.lorravia.uocoach.util.AppUtil;
import com.lorravia.uocoach.widget.SharePopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 场馆/教练详情页：按id和登录用户加载页面；网页里的支付、登录、地图、分享接口 */
@RunWith(RobolectricTestRunner.class)
public class StadiumDetailActivityTest {

	@Before
	public void reset() {
		TestSupport.server();
		// The id, lat and lon written here become userId=1, lat=22.54 and lng=114.05 in the
		// stadium URL. commit writes synchronously, so the values are in place before the activity
		// is built.
		RuntimeEnvironment.getApplication().getSharedPreferences("Diretor", Context.MODE_PRIVATE).edit()
				.putString("id", "1").putBoolean("login_ok", true)
				.putString("lat", "22.54").putString("lon", "114.05").commit();
	}

	@After
	public void quiet() {
		TestSupport.quiet();
	}

	private static StadiumDetailActivity open(Intent intent) {
		// setup takes the activity through create, start, resume and visible, so its first page
		// has already been requested when the shadow WebView is queried.
		return Robolectric.buildActivity(StadiumDetailActivity.class, intent).setup().get();
	}

	private static StadiumDetailActivity openStadium() {
		return open(new Intent().putExtra("id", "3").putExtra("tag", "stadium"));
	}

	@Test
	public void loadsStadiumOrCoachPageForTheUser() {
		StadiumDetailActivity stadium = openStadium();
		// The stadium tag selects playgrounddetail.do and adds the stored location. The coach tag
		// below selects coachenddetail.do, which carries coachType and userId but no coordinates.
		assertEquals(AppUtil.baseUrl + "playgrounddetail.do?playgroundId=3&userId=1&lat=22.54&lng=114.05&apptype=coach",
				shadowOf(stadium.webView).getLastLoadedUrl());

		StadiumDetailActivity coach = open(new Intent().putExtra("id", "2").putExtra("tag", "coach").putExtra("coachType", "2"));
		assertEquals(AppUtil.baseUrl + "coachenddetail.do?coachId=2&coachType=2&userId=1",
				shadowOf(coach.webView).getLastLoadedUrl());

		// 页面加载失败：换成本地的重新加载页
		shadowOf(coach.webView).getWebViewClient().onReceivedError(coach.webView, -2, "", "");
		assertEquals("file:///android_asset/reload.html", shadowOf(coach.webView).getLastLoadedUrl());
	}

	@Test
	public void payBridgeShowsAlipayResultAndLoginAndMapBridgesOpenScreens() {
		StadiumDetailActivity a = openStadium();
		// Saved so the test can show that a cancelled payment leaves the loaded URL unchanged.
		String page = shadowOf(a.webView).getLastLoadedUrl();
		// The object registered under the name pay is a Pay, and its pay, login and map methods
		// are called the way the page would call them.
		Pay pay = (Pay) shadowOf(a.webView).getJavascriptInterface("pay");

		// 支付宝替身答复未付款：提示，页面不动
		pay.pay("orderInfo", "rechargeCompletion.do?orderNo=P3-1-1");
		// The toast comes after pay returns, so the condition only asks that some toast text
		// exists before that text is compared.
		TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
		assertEquals(page, shadowOf(a.webView).getLastLoadedUrl());
		// 付款成功：打开支付结果页
		PayTask.setNextResultForTest("resultStatus={9000};result={};memo={}");
		// The order numbers differ between the two calls, so the URL change can only come from
		// this call: rechargeCompletion.do?orderNo=P3-1-2 is loaded on baseUrl with
		// &resultStatus=9000 appended.
		pay.pay("orderInfo", "rechargeCompletion.do?orderNo=P3-1-2");
		// The condition waits for the exact success text, because the cancelled toast from the
		// first call stays the latest one until the second result is shown.
		TestSupport.idleUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(AppUtil.baseUrl + "rechargeCompletion.do?orderNo=P3-1-2&resultStatus=9000",
				shadowOf(a.webView).getLastLoadedUrl());

		pay.login();
		// Draining the main looper lets any work the bridge queued there run before the started
		// intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		pay.map("3", 0);
		shadowOf(Looper.getMainLooper()).idle();
		Intent map = shadowOf(a).getNextStartedActivity();
		assertEquals(MyMapDetailActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("3", map.getStringExtra("id"));
		// A default of -1 tells an int extra of 0 apart from a missing tag.
		assertEquals(0, map.getIntExtra("tag", -1));
	}

	@Test
	public void shareBridgeOpensBoardThatPostsThePageContent() throws Exception {
		StadiumDetailActivity a = openStadium();
		// 页面加载完后把分享的名称、图片、链接、描述交给 local_obj
		StadiumDetailActivity.StadiumInfoJsBridge info =
				(StadiumDetailActivity.StadiumInfoJsBridge) shadowOf(a.webView).getJavascriptInterface("local_obj");
		info.getName("香蜜湖网球俱乐部");
		info.getPic("images/stadium3.jpg");
		info.getTarget("playgrounddetail.do?playgroundId=3");
		info.getDesc("红土场体验课");

		// 网页调用接口时在 WebView 自己的线程上
		StadiumDetailActivity.StadiumShareJsBridge bridge =
				(StadiumDetailActivity.StadiumShareJsBridge) shadowOf(a.webView).getJavascriptInterface("hideTab");
		// A one-slot array lets the lambda record an exception from the other thread, because a
		// local variable captured by a lambda must be effectively final.
		Throwable[] thrown = new Throwable[1];
		// Both calls run on a separate thread that is joined before the check. Any exception they
		// throw is caught by the handler, lands in thrown[0] and fails assertNull.
		Thread page = new Thread(() -> {
			bridge.reload();
			bridge.postShare();
		});
		page.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
		page.start();
		page.join();
		assertNull(thrown[0]);
		// The reload count and the popup are checked only after the main looper is drained, so
		// work the bridge queued there is included.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(a.webView).getReloadInvocations());
		// The latest popup window of the application is taken to be the board that postShare
		// showed.
		SharePopupWindow board = (SharePopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(board.isShowing());
		// 内容设给的服务就是分享面板发送用的服务
		Object service = field(board, "mController");
		// Identity is required here, not just an equal object.
		assertSame(field(a, "mController"), service);
		assertEquals("红土场体验课", field(service, "shareContent"));

		// 本机没有微信：分享失败，面板收起
		board.getContentView().findViewById(R.id.wechat).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		assertFalse(board.isShowing());
	}
}
