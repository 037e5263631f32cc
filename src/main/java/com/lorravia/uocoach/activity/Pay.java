/*
 * Turns JavaScript calls from the web page into Messages for the handler given at construction.
 * The what value 3 carries the Alipay result string and 2 a Boolean account check. The value 6 is
 * a login request, and 7 a map request with the id in obj and the tag in arg1. The two PayTask
 * calls block, so each runs on its own new thread and posts its result when done.
 */
package com.lorravia.uocoach.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.alipay.sdk.app.PayTask;
import com.lorravia.uocoach.util.AppUtil;

/**
 * 网页里的支付接口（js对象名"pay"）：支付宝支付、检查支付宝账户、去登录、看地图，结果都发给页面的handler
 */
public class Pay {

	private static final int SDK_PAY_FLAG = 3;
	private static final int SDK_CHECK_FLAG = 2;
	private static final int LOGIN_FLAG = 6;
	private static final int MAP_FLAG = 7;

	private Activity activity;
	private Context context;
	private Handler handler;
	/** 支付完成后要打开的页面 */
	public String url;

	public Pay(Activity activity, Context context, Handler handler) {
		this.activity = activity;
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 支付宝支付
	 * @param orderInfo 服务器签好名的订单信息
	 * @param url 支付完成后打开的页面（相对地址）
	 */
	@JavascriptInterface
	public void pay(final String orderInfo, String url) {
		// Overwritten on every call, so a second payment started before the first result arrives
		// replaces this page address.
		this.url = AppUtil.baseUrl + url;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 调用支付接口，获取支付结果
				String result = new PayTask(activity).pay(orderInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/** 检查手机上是否有可用的支付宝账户 */
	@JavascriptInterface
	public void check() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean isExist = new PayTask(activity).checkAccountIfExist();
				Message msg = new Message();
				msg.what = SDK_CHECK_FLAG;
				// Autoboxed to Boolean, so receivers must cast obj to Boolean.
				msg.obj = isExist;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/** 未登录，去登录 */
	@JavascriptInterface
	public void login() {
		handler.sendEmptyMessage(LOGIN_FLAG);
	}

	/**
	 * 在地图上看场馆或教练
	 * @param tag 0场馆 1教练
	 */
	@JavascriptInterface
	public void map(String id, int tag) {
		Message msg = new Message();
		msg.what = MAP_FLAG;
		msg.obj = id;
		msg.arg1 = tag;
		handler.sendMessage(msg);
	}
}
