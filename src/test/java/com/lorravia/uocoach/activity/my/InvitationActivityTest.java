/*
 * Covers the invitation screen. It checks the recommended-coach list and its follow toggles, the
 * share service set up with the invitation text and link, and the contacts path that ends in an
 * SMS intent. link() builds the expected URL from AppUtil.baseUrl with invite code 1, the same id
 * that reset() writes to prefs. PhoneContacts is a stub provider registered under the contacts
 * authority, so ContactActivity reads two fixed rows.
 */
package com.lorravia.uocoach.activity.my;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.lorravia.uocoach.MyApplication;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.TestSupport;
import com.lorravia.uocoach.bean.Coach;
import com.lorravia.uocoach.util.AppUtil;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.UMImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 邀请好友：推荐教练及关注切换、微信/QQ/微博分享邀请链接、通讯录短信邀请 */
@RunWith(RobolectricTestRunner.class)
public class InvitationActivityTest {

	@Before
	public void reset() {
		TestSupport.server();
		MyApplication.getInstance().prefs.edit().putString("id", "1").putBoolean("login_ok", true).commit();
	}

	@After
	public void quiet() {
		TestSupport.quiet();
	}

	/** 邀请链接：注册页加本教练 id 作邀请码 */
	static String link() {
		// The invite code is hard-coded to 1 and must change along with the id that reset()
		// writes.
		return AppUtil.baseUrl + "invitation_reg.do?inviteCode=1";
	}

	static String followText(ListView list, int row) {
		// Builds a new row with a null convertView, so the label reflects the adapter data after
		// each toggle.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_gz)).getText().toString();
	}

	@Test
	public void recommendedCoachesFollowToggle() {
		InvitationActivity activity = Robolectric.buildActivity(InvitationActivity.class).setup().get();
		TestSupport.idleUntil(() -> activity.listView.getAdapter() != null);
		ListView list = activity.listView;
		assertEquals(3, list.getAdapter().getCount());
		// 种子数据：已关注 2 号教练
		int followed = "2".equals(((Coach) list.getAdapter().getItem(0)).getId()) ? 0 : 1;
		int other = 1 - followed;
		assertEquals("2", ((Coach) list.getAdapter().getItem(followed)).getId());
		assertEquals("已关注", followText(list, followed));
		assertEquals("关注", followText(list, other));

		// Following the other coach and then unfollowing coach 2 flips both labels. Each wait
		// polls a rebuilt row until its label changes, and then the matching toast is checked.
		list.getAdapter().getView(other, null, list).findViewById(R.id.ll_gz).performClick();
		TestSupport.idleUntil(() -> "已关注".equals(followText(list, other)));
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		list.getAdapter().getView(followed, null, list).findViewById(R.id.ll_gz).performClick();
		TestSupport.idleUntil(() -> "关注".equals(followText(list, followed)));
		assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareButtonsPostTheInvitationLink() throws Exception {
		InvitationActivity activity = Robolectric.buildActivity(InvitationActivity.class).setup().get();
		Object service = UMServiceFactory.getUMSocialService("com.umeng.share");
		// The share service must already hold the invitation text right after setup, before any
		// share button is clicked.
		assertEquals("加入u橙教练：" + link(), TestSupport.field(service, "shareContent"));
		Map<?, ?> media = TestSupport.field(service, "shareMedia");
		// Three media entries are expected, and each entry that is not an image must point its
		// targetUrl at the invitation link; image entries are skipped.
		assertEquals(3, media.size());
		for (Object content : media.values()) {
			if (!(content instanceof UMImage)) {
				assertEquals(link(), TestSupport.field(content, "targetUrl"));
			}
		}
		activity.findViewById(R.id.wx_friend).performClick();
		activity.findViewById(R.id.qq_friend).performClick();
		activity.findViewById(R.id.wb_friend).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The three share buttons must start no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** 手机通讯录：两位联系人 */
	public static class PhoneContacts extends ContentProvider {
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Rows are built in the caller's projection with four values each. The query must ask
			// for exactly four columns in a matching order, or MatrixCursor.addRow throws.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "王小明", "13900001111", 0, 1 });
			cursor.addRow(new Object[] { "李华", "13900002222", 0, 2 });
			return cursor;
		}
	}

	@Test
	public void contactsInviteBySms() {
		InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class).setup().get();
		invitation.findViewById(R.id.tongxunlu).performClick();
		Intent open = shadowOf(invitation).getNextStartedActivity();
		// The provider is registered after the click but before ContactActivity is built, because
		// the list is already filled when setup returns.
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, open).setup().get();
		ListView list = (ListView) contacts.findViewById(R.id.txl_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("李华", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.name)).getText().toString());
		// A null view with position 1 picks the second contact. The SMS intent goes to that
		// contact's number, with the invitation text as sms_body.
		list.performItemClick(null, 1, 0);
		Intent sms = shadowOf(contacts).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13900002222", sms.getDataString());
		assertEquals("加入u橙教练：" + link(), sms.getStringExtra("sms_body"));
	}
}
