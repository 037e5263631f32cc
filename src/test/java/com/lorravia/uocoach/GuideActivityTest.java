/*
 * Robolectric test that walks the guide screen by clicking its indicator dots. After each step it
 * checks which dot is disabled, the pager's current page, the visibility of the last-page button,
 * and whether the main activity was started. The helpers send a bare touch-down and find the last
 * page by the drawable its image was created from.
 */
package com.lorravia.uocoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 引导页：三页带指示点，最后一页的“立即体验”进首页 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, at (1,1), and no UP follows. The test therefore expects the
		// button to react to the down event itself, not to a click.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	/** 显示第三张图的那一页上的“立即体验” */
	static View lastPageNext(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			ImageView image = (ImageView) page.findViewById(R.id.iv_image);
			// Pages are matched by image resource rather than by child index, because the pager's
			// child order need not match page order.
			if (shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.c1) {
				return page.findViewById(R.id.next);
			}
		}
		throw new AssertionError("last page not shown");
	}

	@Test
	public void lastPageNextOpensMain() {
		GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		ViewGroup dots = (ViewGroup) activity.findViewById(R.id.ll);
		assertEquals(3, pager.getAdapter().getCount());
		// The disabled dot marks the current page: at the start dot 0 is disabled and dot 1 is
		// enabled.
		assertFalse(dots.getChildAt(0).isEnabled());
		assertTrue(dots.getChildAt(1).isEnabled());

		// 点第二个点：第二页，最后一页的按钮还不显示，也不跳转
		dots.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(1).isEnabled());
		// The button is found while on page two. The same view can then be checked hidden now and
		// visible after moving to page three.
		View next = lastPageNext(pager);
		assertFalse(next.getVisibility() == View.VISIBLE);
		touch(next);
		assertNull(shadowOf(activity).getNextStartedActivity());

		// 最后一页：按钮出现，点它进首页
		dots.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertFalse(dots.getChildAt(2).isEnabled());
		assertEquals(View.VISIBLE, next.getVisibility());
		touch(next);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
