/*
 * Popup share panel inflated from custom_board, full width and content height, focusable and with
 * a transparent background. Each of its four buttons maps to its own constant of type p.
 * performShare passes that constant, the activity and a new SharePostListener to the service's a
 * method. The listener toasts the outcome and dismisses this popup.
 */
package com.lorravia.uocoach.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.lorravia.uocoach.R;
import com.umeng.socialize.bean.p;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 分享面板：微信、微信朋友圈、QQ、QQ空间，分享的内容由页面事先设置给同一个分享服务
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * Looked up by a descriptor string. The share content comes from what has been set on the
	 * service obtained with that same string.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * Package-visible so that SharePostListener can show its toasts on it.
	 */
	final Activity activity;

	public SharePopupWindow(Activity activity) {
		super(activity);
		this.activity = activity;
		View rootView = LayoutInflater.from(activity).inflate(R.layout.custom_board, null);
		rootView.findViewById(R.id.wechat).setOnClickListener(this);
		rootView.findViewById(R.id.wechat_circle).setOnClickListener(this);
		rootView.findViewById(R.id.qq).setOnClickListener(this);
		rootView.findViewById(R.id.qzone).setOnClickListener(this);
		setContentView(rootView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A non-null background is what lets a PopupWindow close on outside touches and the back
		// key on older platform versions.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setTouchable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wechat:
			performShare(p.WEIXIN);
			break;
		case R.id.wechat_circle:
			performShare(p.WEIXIN_CIRCLE);
			break;
		case R.id.qq:
			performShare(p.QQ);
			break;
		case R.id.qzone:
			performShare(p.QZONE);
			break;
		default:
			break;
		}
	}

	private void performShare(p platform) {
		mController.a(activity, platform, new SharePostListener(this));
	}
}
