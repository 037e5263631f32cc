/*
 * Receives the result of a share started from SharePopupWindow. A code of 200 toasts success and
 * any other code toasts failure, and the popup is dismissed either way. The no-argument a does
 * nothing.
 */
package com.lorravia.uocoach.widget;

import com.lorravia.uocoach.util.AppUtil;
import com.umeng.socialize.bean.ay;
import com.umeng.socialize.bean.p;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SharePostListener implements SocializeListeners.SnsPostListener {

	final SharePopupWindow window;

	SharePostListener(SharePopupWindow window) {
		this.window = window;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(p platform, int code, ay entity) {
		// 200 发送成功
		if (code == 200) {
			AppUtil.showToast(window.activity, "分享成功");
		} else {
			AppUtil.showToast(window.activity, "分享失败");
		}
		window.dismiss();
	}
}
