/*
 * Wraps a Dialog with no title, built from the msgdialog layout, and exposes setters for the
 * title, the message and a single button. Set the title and message first, because
 * setPositiveButton also shows the dialog. A click only runs the given listener; closing is left
 * to dismiss.
 */
package com.lorravia.uocoach.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lorravia.uocoach.R;

/**
 * 站内消息提示框：标题、内容和一个确定按钮，设置按钮后即显示
 */
public class NoticeDialog {

	private Dialog dialog;
	private TextView titleView;
	private TextView messageView;
	private Button okButton;

	public NoticeDialog(Context context) {
		// The window feature must be requested before setContentView, which is why it comes first
		// here.
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.msgdialog);
		titleView = (TextView) dialog.findViewById(R.id.title);
		messageView = (TextView) dialog.findViewById(R.id.message);
		okButton = (Button) dialog.findViewById(R.id.btn_ok);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	// 设置确定按钮,然后显示
	public void setPositiveButton(String text, View.OnClickListener listener) {
		okButton.setText(text);
		okButton.setOnClickListener(listener);
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
