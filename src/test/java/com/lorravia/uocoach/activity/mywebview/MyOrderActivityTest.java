/*
 * Tests the WebView coach screens built on MyOrderActivity. It checks the URL, title and submit
 * button each tag gives, and the photo-upload, navigation, reload and payment bridges. It also
 * checks back handling that follows history, the local page shown when a load fails, and the
 * EditInfoActivity screen. Before each test the "Diretor" prefs hold user and coach id 1, from
 * which the expected URLs are built. The helpers work together: open() builds a screen from a tag
 * and an optional url, last() reads the last URL loaded into the WebView (both page loads and
 * javascript: calls show there), order() fetches the "order" bridge, and takePhoto() walks the
 * popup and the camera result so an upload starts.
 */
package com.lorravia.uocoach.activity.mywebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.activity.Pay;
import com.lorravia.uocoach.TestSupport;
import com.lorravia.uocoach.fragment.CoachAndCircleTest;
import com.lorravia.uocoach.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** 教练的网页（订单、实名认证、教练设置、我的账户、用户协议、网球圈链接）与编辑资料 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

	@Before
	public void reset() {
		TestSupport.server();
		// The ids and phone are written to the "Diretor" preferences file, and the page URLs below
		// are built from id 1.
		RuntimeEnvironment.getApplication().getSharedPreferences("Diretor", Context.MODE_PRIVATE).edit()
				.putString("id", "1").putString("coachId", "1").putString("phone", "13800138000")
				.putBoolean("login_ok", true).commit();
	}

	@After
	public void quiet() {
		TestSupport.quiet();
	}

	private static MyOrderActivity open(Class<? extends MyOrderActivity> screen, String tag, String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		// The tag extra is put only when the tag is non-null, so the activity sees no extra at all
		// for a null tag.
		if (tag != null) {
			intent.putExtra("tag", tag);
		}
		intent.putExtra("url", url);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String last(MyOrderActivity a) {
		return shadowOf(a.webView).getLastLoadedUrl();
	}

	private static MyOrderActivity.OrderJsBridge order(MyOrderActivity a) {
		// Gives null when the page has no "order" bridge, as for outside links, and the cast lets
		// that null through.
		return (MyOrderActivity.OrderJsBridge) shadowOf(a.webView).getJavascriptInterface("order");
	}

	/** 网页点“上传”：弹出拍照框，点拍照，相机交回一张照片 */
	private static void takePhoto(MyOrderActivity a, String type) {
		order(a).photo(type);
		assertTrue(a.pop.isShowing());
		// Choosing the camera closes the popup and starts ACTION_IMAGE_CAPTURE for a result. The
		// test answers with an 8x8 bitmap in the "data" extra, which starts the upload for the
		// type given to photo().
		a.pop.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
		assertFalse(a.pop.isShowing());
		ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Intent data = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, data);
	}

	@Test
	public void eachTagOpensItsPageUnderItsTitleWithItsSubmitButton() throws IOException {
		// tag, 地址, 标题, 提交按钮（null 为不显示）, 页面上应有的内容（有提交按钮时为它调用的 JS）
		String[][] pages = {
				{"0", "toCoachMineOrderform.do?userId=1&tag=0", "我的订单", null, "<b>全部</b>"},
				{"1", "toverified.do?userId=1", "实名认证", "提交", "saveVerified"},
				{"2", "myTeaching.do?userId=1", "教练设置", "保存", "saveTeaching"},
				{"3", "myAccount.do?userId=1", "我的账户", null, "id=\"balance\""},
				{"8", "about_user.do", "用户协议", null, "u橙教练用户协议"}};
		// Each row holds the tag, the path under baseUrl, the title, the submit label or null, and
		// text the page must contain. When a submit label is given, the last field is also the JS
		// function that button calls; for example, tag 2 shows "保存" and its click loads
		// javascript:saveTeaching().
		for (String[] p : pages) {
			MyOrderActivity a = open(MyOrderActivity.class, p[0], null);
			assertEquals(AppUtil.baseUrl + p[1], last(a));
			// Keeping the dialog from before the load lets the test require that the load showed a
			// new dialog and dismissed it when the page finished.
			Dialog before = ShadowDialog.getLatestDialog();
			String html = CoachAndCircleTest.load(a.webView);
			assertNotSame(p[0], before, ShadowDialog.getLatestDialog());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertTrue(p[0], html.contains(p[4]));
			assertEquals(p[2], a.tv_title.getText().toString());
			assertTrue(a.view_top.isShown());
			// The tag is passed as the assertion message so a failing row can be told apart.
			assertEquals(p[0], p[3] != null, a.submit.isShown());
			if (p[3] != null) {
				assertEquals(p[3], a.submit.getText().toString());
				a.submit.performClick();
				assertEquals("javascript:" + p[4] + "()", last(a));
			}
		}
	}

	@Test
	public void verificationUploadsCertificateShownByThePage() throws IOException {
		MyOrderActivity a = open(MyOrderActivity.class, "1", null);
		assertTrue(CoachAndCircleTest.load(a.webView).contains("function changezs("));
		takePhoto(a, "2");
		// The upload reply arrives later, and the page learns of it through a javascript:changezs
		// call carrying the type and the stored path.
		TestSupport.idleUntil(() -> last(a).startsWith("javascript:changezs"));
		assertEquals("javascript:changezs('2','upload/1_1.jpg')", last(a));
		assertEquals("证书上传成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pageLinksOpenVerificationAndReload() throws IOException {
		MyOrderActivity a = open(MyOrderActivity.class, "2", null);
		CoachAndCircleTest.load(a.webView);
		// 教练设置页的“去实名认证”
		order(a).toVerified();
		TestSupport.idleUntil(() -> last(a).contains("toverified.do"));
		assertEquals(AppUtil.baseUrl + "toverified.do?userId=1", last(a));
		CoachAndCircleTest.load(a.webView);
		assertEquals("提交", a.submit.getText().toString());
		a.submit.performClick();
		assertEquals("javascript:saveVerified()", last(a));
		// 刷新：重新加载当前这页
		order(a).reload();
		// reload loads the page shown now, so after the navigation it is still toverified.do and
		// not the teaching page.
		TestSupport.idleUntil(() -> !last(a).startsWith("javascript"));
		assertEquals(AppUtil.baseUrl + "toverified.do?userId=1", last(a));
		// 退回教练设置：按钮又是保存设置
		a.findViewById(R.id.back).performClick();
		// onPageFinished is called by hand after going back, so the activity relabels the submit
		// button for the page now shown.
		shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, a.webView.getUrl());
		assertEquals("保存", a.submit.getText().toString());
		a.submit.performClick();
		assertEquals("javascript:saveTeaching()", last(a));
	}

	@Test
	public void circleLinkLoadsAsGivenAndDetailPageHidesTheTitleBar() {
		String link = AppUtil.baseUrl + "tonitice.do?nid=1";
		MyOrderActivity a = open(MyOrderActivity.class, "10", link);
		assertEquals(link, last(a));
		Dialog before = ShadowDialog.getLatestDialog();
		shadowOf(a.webView).getWebViewClient().onPageStarted(a.webView, link, null);
		// For tag 10 the page start shows no loading dialog, so the latest dialog is unchanged.
		assertSame(before, ShadowDialog.getLatestDialog());

		// The title bar follows the title of the current history entry: pushing an entry sets that
		// title and onPageFinished applies it. The detail entry hides the bar, while the coach
		// entry shows it with its title.
		shadowOf(a.webView).pushEntryToHistory("动态详情");
		shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, link);
		assertFalse(a.view_top.isShown());
		shadowOf(a.webView).pushEntryToHistory("教练详情");
		shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, link);
		assertTrue(a.view_top.isShown());
		assertEquals("教练详情", a.tv_title.getText().toString());
		// A link under baseUrl gets the pay bridge, the same object as the activity's pay field.
		assertSame(a.pay, shadowOf(a.webView).getJavascriptInterface("pay"));

		// 别处的链接：原样打开，不给支付和上传接口
		MyOrderActivity other = open(MyOrderActivity.class, "10", "http://example.com/post.html");
		assertEquals("http://example.com/post.html", last(other));
		// An outside link is loaded unchanged and gets neither the pay bridge nor the order
		// bridge.
		assertNull(shadowOf(other.webView).getJavascriptInterface("pay"));
		assertNull(order(other));
	}

	@Test
	public void backButtonAndBackKeyWalkHistoryThenClose() {
		MyOrderActivity a = open(MyOrderActivity.class, "0", null);
		shadowOf(a.webView).pushEntryToHistory("我的订单");
		shadowOf(a.webView).pushEntryToHistory("本周");
		shadowOf(a.webView).pushEntryToHistory("待进行");
		// There are three history entries. The back key goes back once and the back button goes
		// back once more, two goBack calls in all. That leaves one entry, so the next back key is
		// not handled and the next back button press finishes the screen.
		assertTrue(CoachAndCircleTest.backKey(a.webView));
		a.findViewById(R.id.back).performClick();
		assertEquals(2, shadowOf(a.webView).getGoBackInvocations());
		assertFalse(a.isFinishing());
		assertFalse(CoachAndCircleTest.backKey(a.webView));
		a.findViewById(R.id.back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void editInfoSavesProfileAndUploadsAvatarAndBackground() throws IOException {
		MyOrderActivity a = open(EditInfoActivity.class, null, null);
		assertEquals(AppUtil.baseUrl + "toCoachSaveUser.do?userId=1", last(a));
		assertTrue(CoachAndCircleTest.load(a.webView).contains("function changeheaderforandroid("));
		assertEquals("编辑资料", a.tv_title.getText().toString());
		// The edit screen saves through its own save button, which calls saveCoach.
		a.findViewById(R.id.save).performClick();
		assertEquals("javascript:saveCoach()", last(a));

		takePhoto(a, "header");
		TestSupport.idleUntil(() -> last(a).startsWith("javascript:changeheader"));
		assertEquals("javascript:changeheaderforandroid('upload/1_1.jpg')", last(a));
		// A header upload also stores the path under head_photo in mSp.
		assertEquals("upload/1_1.jpg", a.mSp.getString("head_photo", ""));
		assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());

		takePhoto(a, "background");
		TestSupport.idleUntil(() -> "背景上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// A background upload gives its own toast but calls no page function, so the last URL is
		// still the header call.
		assertEquals("javascript:changeheaderforandroid('upload/1_1.jpg')", last(a));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void refusedUploadCancelledCameraAndCancelledPopupChangeNothing() {
		// Changing id to 99, a user the server does not have, makes both uploads below fail.
		RuntimeEnvironment.getApplication().getSharedPreferences("Diretor", Context.MODE_PRIVATE).edit()
				.putString("id", "99").commit();
		MyOrderActivity a = open(MyOrderActivity.class, "1", null);
		String page = last(a);
		// 服务器拒绝（没有这个用户）：头像提示失败，证书提示服务器的话，都不改页面
		takePhoto(a, "header");
		TestSupport.idleUntil(() -> "头像上传失败".equals(ShadowToast.getTextOfLatestToast()));
		takePhoto(a, "1");
		TestSupport.idleUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		// Neither failure loads anything into the page, and head_photo stays empty.
		assertEquals(page, last(a));
		assertEquals("", a.mSp.getString("head_photo", ""));

		// 取消拍照：不上传
		order(a).photo("2");
		a.pop.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
		Dialog before = ShadowDialog.getLatestDialog();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// A cancelled camera result with null data shows no new dialog, so no upload began.
		assertSame(before, ShadowDialog.getLatestDialog());
		// 弹窗的取消、点空白处：关掉，不拍照
		order(a).photo("2");
		a.pop.getContentView().findViewById(R.id.item_popupwindows_cancel).performClick();
		assertFalse(a.pop.isShowing());
		order(a).photo("2");
		a.pop.getContentView().findViewById(R.id.parent).performClick();
		assertFalse(a.pop.isShowing());
		// Neither the cancel button nor a tap on the outer parent view started the camera.
		assertNull(shadowOf(a).getNextStartedActivityForResult());

		// 页面打不开：换成本地的重新加载页，关掉加载框
		WebViewClient client = shadowOf(a.webView).getWebViewClient();
		client.onPageStarted(a.webView, page, null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// After a load error the activity loads the bundled reload.html asset and dismisses the
		// dialog shown when the page started.
		client.onReceivedError(a.webView, -2, "net::ERR_CONNECTION_REFUSED", page);
		assertEquals("file:///android_asset/reload.html", last(a));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void payBridgeOpensResultPageOnlyWhenPaid() throws IOException {
		MyOrderActivity a = open(MyOrderActivity.class, "0", null);
		String page = last(a);
		Pay pay = (Pay) shadowOf(a.webView).getJavascriptInterface("pay");
		// With no preset PayTask result, the payment ends in the failure toast and leaves the page
		// unchanged.
		pay.pay("out_trade_no=\"C2-1-7\"", "rechargeCompletion.do?orderNo=C2-1-7");
		TestSupport.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(page, last(a));

		// Presets the string the next PayTask returns. With this result the bridge shows the
		// success toast and loads the given completion path under baseUrl.
		PayTask.setNextResultForTest("resultStatus={9000};result={};memo={}");
		pay.pay("out_trade_no=\"C2-1-7\"", "rechargeCompletion.do?orderNo=C2-1-7");
		TestSupport.idleUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(AppUtil.baseUrl + "rechargeCompletion.do?orderNo=C2-1-7", last(a));
		assertTrue(CoachAndCircleTest.load(a.webView).contains("支付成功"));
	}
}
