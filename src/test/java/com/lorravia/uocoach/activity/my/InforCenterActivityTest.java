/*
 * Exercises the message-center list. A pull-up at the bottom pages in more rows, a pull-up past
 * the last page gives a toast and leaves the count unchanged, and a pull-down at the top returns
 * to page one. Opening a message shows its detail, and its unread tag clears once the list
 * reloads. The test server holds eleven messages, ten per page, so the first page fills and the
 * second has one row. Both tests share two helpers: pull feeds a synthetic drag to the refresh
 * view, and row builds a fresh row view from the adapter.
 */
package com.lorravia.uocoach.activity.my;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorravia.uocoach.MyApplication;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** 消息中心：分页列表、未读标记、拉过最后一页、详情并标为已读 */
@RunWith(RobolectricTestRunner.class)
public class InforCenterActivityTest {

	@Before
	public void reset() {
		TestSupport.server();
		// Logs in as user 1 through the shared prefs so the list asks for that user's messages,
		// and commit() writes the values before the activity is built.
		MyApplication.getInstance().prefs.edit().putString("id", "1").putBoolean("login_ok", true).commit();
	}

	@After
	public void quiet() {
		TestSupport.quiet();
	}

	/** 手指在刷新框里从 fromY 拉到 toY 再松开,等列表回来 */
	static void pull(InforCenterActivity activity, int fromY, int toY) {
		View view = activity.refreshView;
		long t = SystemClock.uptimeMillis();
		// The DOWN event, two MOVE events (the midpoint, then the target) and the UP event all
		// share downTime t, so the view reads them as one gesture. Going from fromY 700 to toY 100
		// is a pull-up, and the reverse is a pull-down.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
		// Advances the looper by 1100 ms so callbacks posted with a delay inside that window run
		// before the caller checks the list.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}

	static View row(ListView list, int position) {
		// A null convertView makes the adapter inflate a new row, so the result reflects the
		// current data and not a recycled view.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void messagesPageInAndStopPastTheEnd() {
		InforCenterActivity activity = Robolectric.buildActivity(InforCenterActivity.class).setup().get();
		ListView list = activity.listView;
		TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		assertEquals("新版本上线", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());
		assertEquals("u橙教练1.1版本发布", ((TextView) row(list, 0).findViewById(R.id.digest)).getText().toString());
		// Row 2 is unread and row 3 is read; the read state uses INVISIBLE and not GONE, so the
		// exact value matters.
		assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.tag).getVisibility());
		assertEquals(View.INVISIBLE, row(list, 3).findViewById(R.id.tag).getVisibility());

		// 在底端上拉：加载下一页(11 条,第二页 1 条)
		list.setSelection(9);
		shadowOf(Looper.getMainLooper()).idle();
		pull(activity, 700, 100);
		TestSupport.idleUntil(() -> list.getAdapter().getCount() == 11);
		// 再拉：没有更多
		ShadowToast.reset();
		list.setSelection(10);
		shadowOf(Looper.getMainLooper()).idle();
		pull(activity, 700, 100);
		TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(11, list.getAdapter().getCount());
		// After the empty third page, pageNumber is still 2, so a fetch that returns nothing does
		// not move the page on.
		assertEquals(2, activity.pageNumber);
		// 在顶端下拉：回到第一页
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		pull(activity, 100, 700);
		TestSupport.idleUntil(() -> list.getAdapter().getCount() == 10);
		// The pull-down sets pageNumber back to 1 and the count back to 10, dropping the row that
		// came from page two.
		assertEquals(1, activity.pageNumber);
	}

	@Test
	public void detailShowsMessageAndMarksItRead() {
		ActivityController<InforCenterActivity> controller = Robolectric.buildActivity(InforCenterActivity.class).setup();
		InforCenterActivity activity = controller.get();
		ListView list = activity.listView;
		TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		list.performItemClick(row(list, 0), 0, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		InforDetailActivity detail = Robolectric.buildActivity(InforDetailActivity.class, open).setup().get();
		assertEquals("新版本上线", ((TextView) detail.findViewById(R.id.infor_title)).getText().toString());
		assertEquals("2024-05-11 19:00", ((TextView) detail.findViewById(R.id.time)).getText().toString());
		assertEquals("新版本优化了订单和消息功能，请在设置中检查更新。", ((TextView) detail.findViewById(R.id.content)).getText().toString());

		// 回到列表：重新加载,这条已读
		TestSupport.idleUntil(() -> "10".equals(TestSupport.get("getOneMessage.do?userId=1").getJSONObject("data").getString("id")));
		// Walking the controller through pause, stop, restart, start and resume stands for coming
		// back from the detail screen, which makes the list load again.
		controller.pause().stop().restart().start().resume();
		TestSupport.idleUntil(() -> row(list, 0).findViewById(R.id.tag).getVisibility() == View.INVISIBLE);
		// Only the opened row loses its tag, while row 1 stays unread.
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tag).getVisibility());
	}
}
