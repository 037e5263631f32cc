/*
 * Request callback for string responses that only prints to standard output. On success it prints
 * the response body, and on failure it prints a fixed failure word, leaving the error and message
 * unused.
 */
package com.lorravia.uocoach;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class LogCallback extends RequestCallBack<String> {

	final MyApplication application;

	LogCallback(MyApplication application) {
		this.application = application;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		System.out.println("失败");

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		System.out.println(responseInfo.result);
	}
}
