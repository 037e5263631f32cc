/*
 * Shared helpers for the Robolectric tests. server() starts the stub server once and resets it on
 * every call. Most test classes here call server() in @Before and quiet() in @After, so that
 * requests and countdowns from one test cannot finish in the next. idleUntil() is the waiting step
 * the other helpers and tests build on. get() and field() let tests read the stub's state and
 * private fields directly.
 */
package com.lorravia.uocoach;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.lorravia.uocoach.server.StubServer;
import com.lorravia.uocoach.util.AppUtil;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** 测试用：进程内的服务器替身，以及让主线程跑到回调到达为止 */
public final class TestSupport {
	/**
	 * Shared by every caller; only touched inside the synchronized server().
	 */
	private static StubServer server;

	private TestSupport() {
	}

	/** 启动一次服务器替身（空闲端口），把 uocoach.baseUrl 指向它；每次都回到种子数据 */
	public static synchronized StubServer server() {
		if (server == null) {
			// Port 0 lets StubServer take a free port. The property is set once, and later calls
			// only reset the data.
			server = StubServer.start(0);
			System.setProperty("uocoach.baseUrl", server.baseUrl());
		}
		server.reset();
		return server;
	}

	/** 空转主线程，直到条件成立（最多 10 秒） */
	public static void idleUntil(BooleanSupplier condition) {
		// Uses a ten-second wall-clock deadline. Each round idles the main looper before testing
		// the condition, so pending tasks run even when it already holds, then sleeps 20 ms for
		// background threads.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag and goes on polling until the deadline.
				Thread.currentThread().interrupt();
			}
		}
	}

	/** 测试结束时调用：把验证码倒计时归零并等它停下，再等后台的 AQuery 和 xUtils 请求都做完，免得回调落进下一个测试 */
	public static void quiet() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Such threads are found by class name. Setting their activity's countdown to 0 lets
			// the thread end, and join waits for it. Any reflection failure fails the test.
			if (thread.getClass().getSimpleName().endsWith("CountdownThread")) {
				try {
					Object activity = field(thread, "activity");
					Field countdown = activity.getClass().getDeclaredField("countdown");
					countdown.setAccessible(true);
					countdown.setInt(activity, 0);
					thread.join();
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			}
		}
		// Done when AQuery reports no active callbacks and no thread named HttpUtils is left.
		idleUntil(() -> AjaxCallback.getActiveCount() == 0 && Thread.getAllStackTraces().keySet().stream()
				.noneMatch(thread -> thread.getName().equals("HttpUtils")));
	}

	/** 往画面上的输入框里填字 */
	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** 直接问服务器替身 */
	public static JSONObject get(String path) {
		// Reads the whole response as UTF-8 and parses it with fastjson; any failure becomes an
		// AssertionError.
		try (InputStream in = new URL(AppUtil.baseUrl + path).openStream()) {
			return JSONObject.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** 读替身或页面记下的私有字段（也找父类） */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		// Walks from the runtime class up through the superclasses. If no class declares the name,
		// the NoSuchFieldException from the topmost class is thrown. The cast is unchecked, so a
		// wrong T fails at the caller.
		for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
			try {
				Field f = type.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				if (type.getSuperclass() == null) {
					throw e;
				}
			}
		}
	}
}
