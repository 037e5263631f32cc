package com.lorravia.uocoach.request;

/**
 * 异步请求回调：result 与同步 post 的返回值相同，请求失败时为 null
 */
public interface RequestCallback {
	/**
	 * Handle a null result before parsing.
	 */
	void onResult(String result);
}
