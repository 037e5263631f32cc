/*
 * Password change by SMS code. Tapping the code button asks the server to send a code for the
 * stored user id and disables the button. ModifyPasswordHandler and the countdown thread receive
 * this activity, and it exposes enableVerification, disableVerification and startCountdown. Submit
 * checks a non-empty code, then a match with the static verificationCode, then at least 6
 * characters and a matching confirmation. If all pass, it shows a loading dialog and posts the
 * change. The eye icons switch each field between masked and plain text.
 */
package com.lorravia.uocoach.activity.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorravia.uocoach.MyApplication;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.util.AppUtil;

/**
 * 修改密码：验证码发到教练自己的手机
 */
@SuppressLint("HandlerLeak")
public class ModifyPasswordActivity extends Activity implements View.OnClickListener {

	private ImageView pwdShowIcon;
	private ImageView affirmPwdShowIcon;
	private EditText verificationEdit;
	private EditText passwordEdit;
	private EditText affirmPasswordEdit;
	Button verificationButton;
	/**
	 * Static, so code outside the activity can post to it. Each onCreate replaces it.
	 */
	public static Handler countdownHandler;
	/**
	 * Submit passes only when the typed code equals this value. While it is "", every non-empty
	 * code is rejected.
	 */
	public static String verificationCode = "";
	public static long sendTime = 0;
	private boolean passwordVisible = false;
	private boolean affirmPasswordVisible = false;
	private String userId;
	int countdown = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		userId = MyApplication.getInstance().prefs.getString("id", "");
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText("修改密码");
		verificationEdit = (EditText) findViewById(R.id.edt_verification);
		verificationButton = (Button) findViewById(R.id.btn_verification);
		passwordEdit = (EditText) findViewById(R.id.edt_password);
		pwdShowIcon = (ImageView) findViewById(R.id.iv_pwd_show);
		affirmPasswordEdit = (EditText) findViewById(R.id.edt_affirm_password);
		affirmPwdShowIcon = (ImageView) findViewById(R.id.iv_affirm_pwd);

		verificationButton.setOnClickListener(this);
		pwdShowIcon.setOnClickListener(this);
		affirmPwdShowIcon.setOnClickListener(this);
		findViewById(R.id.btn_register).setOnClickListener(this);

		countdownHandler = new ModifyPasswordHandler(ModifyPasswordActivity.this);
	}

	public void enableVerification() {
		verificationButton
				.setBackgroundResource(R.drawable.btn_register_verifiction_bg);
		verificationButton.setClickable(true);
	}

	public void disableVerification() {
		verificationButton.setClickable(false);
		verificationButton
				.setBackgroundResource(R.drawable.bg_register_verification_bg);
	}

	public void startCountdown() {
		new ModifyPasswordCountdownThread(ModifyPasswordActivity.this).start();
	}

	// 切换密码明文/密文显示
	private boolean togglePassword(EditText edit, ImageView icon, boolean visible) {
		// visible is the current state. true switches the field to masked input and false to
		// plain, and the new state is returned. For example, passing false gives plain text and
		// returns true.
		if (visible) {
			edit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			icon.setImageResource(R.drawable.xianshi);
		} else {
			edit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			icon.setImageResource(R.drawable.xianshi_p);
		}
		return !visible;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_verification:
			AppUtil.postByIdRequest(ModifyPasswordActivity.this, userId,
					AppUtil.setPassVerifyCodeUrl);
			// Disabled right after the request, so repeated taps cannot ask for several codes. In
			// this class only enableVerification makes it clickable again.
			disableVerification();
			break;
		case R.id.iv_pwd_show:
			passwordVisible = togglePassword(passwordEdit, pwdShowIcon,
					passwordVisible);
			break;
		case R.id.iv_affirm_pwd:
			affirmPasswordVisible = togglePassword(affirmPasswordEdit,
					affirmPwdShowIcon, affirmPasswordVisible);
			break;
		case R.id.btn_register:
			String code = verificationEdit.getText().toString().trim();
			// Trimmed before the length check, so " abcde " counts as 5 characters and is
			// rejected.
			String password = passwordEdit.getText().toString().trim();
			String affirm = affirmPasswordEdit.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				AppUtil.showToast(this, "验证码不能为空");
			} else if (!code.equals(verificationCode)) {
				AppUtil.showToast(this, "验证码错误!请重新输入");
			} else if (password.length() < 6) {
				AppUtil.showToast(this, "密码最少6位数");
			} else if (!password.equals(affirm)) {
				AppUtil.showToast(this, "两次输入的密码不一致");
			} else {
				AppUtil.showLoading(ModifyPasswordActivity.this, "正在修改...",
						true);
				AppUtil.postModifyPassword(ModifyPasswordActivity.this, userId,
						password, code, AppUtil.forgetPwdUrl);
			}
			break;
		default:
			break;
		}
	}

	public void back(View view) {
		finish();
	}

}
