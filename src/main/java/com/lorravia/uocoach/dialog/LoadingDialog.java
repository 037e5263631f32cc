/*
 * Builds a loading dialog from a fixed style and layout, with its image already running a spin
 * animation. Callers obtain it from createDialog and may change its message text afterwards.
 */
package com.lorravia.uocoach.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorravia.uocoach.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static LoadingDialog createDialog(Context context, boolean cancelable) {
		LoadingDialog dialog = new LoadingDialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.customprogressdialog);
		dialog.setCancelable(cancelable);
		// 转圈动画
		ImageView imageView = (ImageView) dialog.findViewById(R.id.loadingImageView);
		// The spin is attached once here, so every dialog from createDialog animates without any
		// further call.
		imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.dialog_progress_bar));
		return dialog;
	}

	public void setMessageText(String message) {
		// This lookup depends on the layout that createDialog sets. The view is looked up again on
		// every call.
		TextView msgText = (TextView) findViewById(R.id.id_tv_loadingmsg);
		msgText.setText(message);
	}
}
