/*
 * Walks the app from the launch screen the way a user would and saves a numbered PNG of each
 * screen reached; it has no assertions of its own. start() brings up the stub server, moves image
 * loading onto the main thread, then follows each started activity through open(). If the guide
 * appears, it pages through it and taps the visible next button. It then clicks the five main tabs
 * in turn. settle() runs before each shot so that network callbacks and image loads have landed,
 * and count puts the files in order.
 */
package com.lorravia.uocoach;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.androidquery.callback.AbstractAjaxCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.ExecutorService;

/**
 * 启动：开服务器替身，从启动页打开应用，像手机上一样往下走（引导页 → 首页 → 五个标签），
 * 每个到达的画面存一张截图到 target/screens/。运行：mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	private final File dir = new File("target/screens");
	/**
	 * Numbers the shots in order: the first is 01, the second 02.
	 */
	private int count;

	@Test
	public void start() throws Exception {
		dir.mkdirs();
		// Calling server() first also sets uocoach.baseUrl, so every request from the screens
		// below goes to the stub.
		System.out.println("server: " + TestSupport.server().baseUrl());
		// Must come before any activity is built, so that the first image fetches already post to
		// the main thread.
		loadOnMainThread();
		Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		shot(launch, "launch");
		// Runs work the launch screen schedules within the next second of looper time; open() then
		// waits for the activity it starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Activity next = open(launch);
		// The guide may or may not come next; either way, next ends up as the screen after it.
		if (next instanceof GuideActivity) {
			ViewPager pager = (ViewPager) next.findViewById(R.id.viewpager);
			for (int i = 0; i < 3; i++) {
				// No smooth scroll, so each page becomes current at once.
				pager.setCurrentItem(i, false);
				settle();
				shot(next, "guide-" + (i + 1));
			}
			View button = null;
			// The pager keeps several pages as children; the last one whose next view is visible
			// is the one that gets tapped.
			for (int i = 0; i < pager.getChildCount(); i++) {
				View page = pager.getChildAt(i).findViewById(R.id.next);
				if (page.getVisibility() == View.VISIBLE) {
					button = page;
				}
			}
			long now = SystemClock.uptimeMillis();
			// Only an ACTION_DOWN at (1, 1) is sent; open() then waits for the activity that
			// follows.
			button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
			next = open(next);
		}
		settle();
		shot(next, "main-home");
		// Both arrays share an index: tabs[i] names the screenshot for button ids[i].
		String[] tabs = { "stadium", "coach", "home", "circle", "my" };
		int[] ids = { R.id.btn_stadium, R.id.btn_coach, R.id.btn_home, R.id.btn_circle, R.id.btn_my };
		for (int i = 0; i < ids.length; i++) {
			next.findViewById(ids[i]).performClick();
			settle();
			shot(next, "main-" + tabs[i]);
		}
		System.out.println("screens: " + dir.getAbsolutePath());
	}

	/**
	 * Robolectric 的原生图形只能在主线程用，android-query 却在自己的线程池里取图解码；
	 * 把它的私有线程池 fetchExe 换成投递到主线程的执行器，图片在 settle() 时加载。
	 */
	private static void loadOnMainThread() throws Exception {
		Handler main = new Handler(Looper.getMainLooper());
		// fetchExe is a private static field, so it is set with a null owner.
		Field pool = AbstractAjaxCallback.class.getDeclaredField("fetchExe");
		pool.setAccessible(true);
		pool.set(null, Proxy.newProxyInstance(ExecutorService.class.getClassLoader(),
				new Class<?>[] { ExecutorService.class }, (proxy, method, args) -> {
					// execute posts the task to the main looper; any other method does nothing and
					// returns null.
					if (method.getName().equals("execute")) {
						main.post((Runnable) args[0]);
					}
					return null;
				}));
	}

	/** 打开上一个画面启动的画面 */
	private Activity open(Activity from) throws InterruptedException {
		// getNextStartedActivity removes the Intent from the queue. The new activity is built with
		// that Intent so its extras arrive.
		TestSupport.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		Activity next = Robolectric.buildActivity(intentClass(intent), intent).setup().get();
		settle();
		return next;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> intentClass(Intent intent) {
		try {
			// Needs an explicit component in the Intent.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 让网络回调到达 */
	private static void settle() throws InterruptedException {
		// About one second of real time in 20 ms steps, idling the main looper each round so
		// callbacks posted by background threads can run.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private void shot(Activity activity, String name) throws Exception {
		View view = activity.getWindow().getDecorView();
		// At least 1x1, since a zero-size bitmap cannot be created; a view not yet laid out gives
		// a one-pixel image.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The third shot, named guide-2, becomes 03-guide-2.png in target/screens.
		String file = String.format("%02d-%s.png", ++count, name);
		try (OutputStream out = new FileOutputStream(new File(dir, file))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + activity.getClass().getSimpleName() + " -> " + file);
	}
}
