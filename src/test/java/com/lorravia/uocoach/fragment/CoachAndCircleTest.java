/*
 * Robolectric tests that switch MainActivity to its coach and circle tabs. The coach tab shows a
 * login and register prompt or a schedule WebView, depending on the login values in the Diretor
 * preferences. The circle tab loads a page whose title is shown and whose links are opened in
 * another screen. ShadowWebView neither fetches pages nor routes key events, so the static helpers
 * load and backKey carry out those steps by hand.
 */
package com.lorravia.uocoach.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorravia.uocoach.LoginActivity;
import com.lorravia.uocoach.MainActivity;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.RegisterActivity;
import com.lorravia.uocoach.TestSupport;
import com.lorravia.uocoach.activity.mywebview.MyOrderActivity;
import com.lorravia.uocoach.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** 教练页（未登录：登录/注册；登录后：课表网页）与网球圈页 */
@RunWith(RobolectricTestRunner.class)
public class CoachAndCircleTest {

	@Before
	public void reset() {
		TestSupport.server();
	}

	@After
	public void quiet() {
		TestSupport.quiet();
	}

	/** 点底部的标签，返回显示出来的那页 */
	private static View openTab(MainActivity main, int tabButton) {
		// The click only queues the fragment switch. Idling the main looper lets that transaction
		// commit before the container is searched.
		main.findViewById(tabButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup box = (ViewGroup) main.findViewById(R.id.fragment_container);
		// The loop has no bound and expects one visible child. If none is visible, getChildAt past
		// the end returns null and the call on it throws.
		for (int i = 0; ; i++) {
			if (box.getChildAt(i).getVisibility() == View.VISIBLE) {
				return box.getChildAt(i);
			}
		}
	}

	/** 页面加载完：取回服务器替身的页面，把它的 <title> 作为当前历史项（ShadowWebView 的 getTitle 就是它），再回调 WebViewClient */
	public static String load(WebView web) throws IOException {
		String url = shadowOf(web).getLastLoadedUrl();
		WebViewClient client = shadowOf(web).getWebViewClient();
		// The callbacks run in the order a real load uses: started, then the history entry, then
		// finished.
		client.onPageStarted(web, url, null);
		String html;
		// The last loaded URL is opened with java.net.URL, so whatever serves baseUrl during the
		// test must be reachable for this to return.
		try (InputStream in = new URL(url).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// The start index skips the 7 characters of <title>, so <title>网球圈</title> yields 网球圈. If
		// both tags are missing, the indexes become 6 and -1 and substring throws.
		shadowOf(web).pushEntryToHistory(html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>")));
		client.onPageFinished(web, url);
		return html;
	}

	/** 按返回键：真机的 WebView 把按键交给它的 OnKeyListener，ShadowWebView 不交，这里直接交给它 */
	public static boolean backKey(View web) {
		// The listener is read from View's private mListenerInfo holder because View has no public
		// getter for it. If no listener was set, onKey is called on null and throws.
		View.OnKeyListener listener = ReflectionHelpers.getField(
				ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
		// Returns what the listener answers: true means it consumed the back key, and false leaves
		// the key to the activity.
		return listener.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static void logIn() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Diretor", Context.MODE_PRIVATE).edit()
				.putString("id", "1").putString("coachId", "1").putString("phone", "13800138000")
				.putBoolean("login_ok", true).commit();
	}

	@Test
	public void coachTabLoggedOutOpensLoginAndRegisterThenShowsScheduleAfterLogin() {
		// The controller is kept so that pause and resume can later simulate coming back to the
		// tab.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		View tab = openTab(main, R.id.btn_coach);
		assertTrue(tab.findViewById(R.id.activity_nologin).isShown());
		assertFalse(tab.findViewById(R.id.webview).isShown());

		tab.findViewById(R.id.btn_login).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tab.findViewById(R.id.btn_register).performClick();
		assertEquals(RegisterActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// 登录后回到这一页：换成课表
		logIn();
		// The tab is not clicked again: pause followed by resume is enough for the fragment to
		// notice the new login values and switch to the schedule.
		controller.pause().resume();
		assertFalse(tab.findViewById(R.id.activity_nologin).isShown());
		assertTrue(tab.findViewById(R.id.webview).isShown());
		assertEquals(AppUtil.baseUrl + "carrschedule.do?userId=1",
				shadowOf((WebView) tab.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void coachTabLoggedInShowsOwnScheduleLoadingOnceAndBackWalksHistory() throws IOException {
		logIn();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		View tab = openTab(controller.get(), R.id.btn_coach);
		WebView web = (WebView) tab.findViewById(R.id.webview);
		assertFalse(tab.findViewById(R.id.activity_nologin).isShown());
		assertTrue(web.isShown());
		String url = AppUtil.baseUrl + "carrschedule.do?userId=1";
		assertEquals(url, shadowOf(web).getLastLoadedUrl());

		// 第一页显示加载框，加载完关闭；该页是这位教练自己的课表
		Dialog before = ShadowDialog.getLatestDialog();
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertNotSame(before, loading);
		assertTrue(loading.isShowing());
		String html = load(web);
		// The latest dialog is the same instance and is now hidden, so onPageFinished dismissed
		// the dialog it opened instead of creating another.
		assertSame(loading, ShadowDialog.getLatestDialog());
		assertFalse(loading.isShowing());
		assertTrue(html.contains("的课表"));
		// 回到这一页时重新加载，不再显示加载框
		controller.pause().resume();
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// This second load runs the started and finished callbacks again, yet the latest dialog is
		// unchanged, so no new loading dialog was made.
		load(web);
		assertSame(loading, ShadowDialog.getLatestDialog());

		// 返回键：先在网页里后退，退到第一页后交给 Activity
		assertTrue(backKey(web));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(backKey(web));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
	}

	@Test
	public void circleTabShowsPageTitleAndOpensLinksInWebScreen() throws IOException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View tab = openTab(main, R.id.btn_circle);
		TextView title = (TextView) tab.findViewById(R.id.title);
		WebView web = (WebView) tab.findViewById(R.id.webview);
		assertEquals(AppUtil.baseUrl + "tennisCircleList.do", shadowOf(web).getLastLoadedUrl());
		String html = load(web);
		assertEquals("网球圈", title.getText().toString());

		// 页面上的链接交给 MyOrderActivity(tag 10) 原样打开
		int href = html.indexOf("href=\"") + 6;
		String link = AppUtil.baseUrl + html.substring(href, html.indexOf('"', href));
		// Empties the queue of started intents, so the next intent read is the one this link
		// starts.
		while (shadowOf(main).getNextStartedActivity() != null) {
			// 首页的广告窗等先前打开的不算
		}
		// true means the client handled the URL itself instead of letting the WebView load it.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("10", next.getStringExtra("tag"));
		assertEquals(link, next.getStringExtra("url"));
	}
}
