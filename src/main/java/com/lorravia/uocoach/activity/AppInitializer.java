/*
 * Installs a process-wide crash reporter, and init must run before it takes effect. init keeps a
 * context, remembers the previous default uncaught-exception handler and installs the singleton in
 * its place. On a crash, the stack trace is posted to the error endpoint from a helper thread, and
 * then the remembered handler receives the exception.
 */
package com.lorravia.uocoach.activity;

import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.lorravia.uocoach.util.AppUtil;

import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

/**
 * 全局异常捕获：把崩溃信息提交到服务器，再交给原来的处理器
 */
public class AppInitializer implements Thread.UncaughtExceptionHandler {

	private static AppInitializer instance = new AppInitializer();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	public static AppInitializer getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// The old handler is read before it is replaced, so the chain passes on to the earlier
		// handler rather than back to this one.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter writer = new StringWriter();
		ex.printStackTrace(new PrintWriter(writer));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("error", writer.toString());
		// 在新线程里同步提交，最多等3秒
		final AjaxCallback<JSONObject> cb = new AjaxCallback<JSONObject>()
				.url(AppUtil.baseUrl + AppUtil.saveErrorDataUrl).params(params)
				.type(JSONObject.class);
		Thread sender = new Thread() {
			@Override
			public void run() {
				new AQuery(context).sync(cb);
			}
		};
		sender.start();
		try {
			// Waits at most 3000 ms, so a slow or hung upload does not stop the crash from going
			// on.
			sender.join(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// If no handler existed before init, nothing runs after the upload.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
