/*
 * Coach registration screen. Watchers on the inputs re-run refreshState after each edit or
 * checkbox change. That method enables the register button only when phone, code and password are
 * filled and the agreement is ticked, and it marks the phone and code with tick or error icons.
 * The verify button asks the server to send an SMS code. RegisterHandler, installed as the static
 * handler, then runs the 60-second resend countdown through CountdownThread and moves on to login
 * after registration succeeds. The entered code must match verifyCode before postRegistration is
 * sent.
 */
package com.lorravia.uocoach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.lorravia.uocoach.activity.mywebview.MyOrderActivity;
import com.lorravia.uocoach.util.AppUtil;
import com.lorravia.uocoach.util.PhoneValidator;
import com.lorravia.uocoach.util.PushTags;

import java.util.List;

public class RegisterActivity extends Activity implements View.OnClickListener {

	/**
	 * Static so other objects can post to the current screen. It is reassigned in each initViews,
	 * so it points at the most recently created instance.
	 */
	public static Handler handler;
	Button verifyButton;
	private Button registerButton;
	private ImageView mobileIcon;
	private ImageView codeIcon;
	CheckBox agreeCheck;
	String hint;
	private EditText codeInput;
	private EditText passwordInput;
	EditText mobileInput;
	private EditText nickInput;
	EditText hintInput;
	private LayoutInflater inflater;
	/**
	 * Seconds left on the SMS resend timer; 60 means no countdown is running. CountdownThread
	 * writes it on a background thread, and message 3 in RegisterHandler resets it to 60.
	 */
	int countdown = 60;
	/**
	 * Public static so other classes can read it; RegisterHandler uses it for push tags after
	 * registration succeeds.
	 */
	public static String phone = "";
	public static String password = "";
	/**
	 * The typed code must equal this value exactly for registration to go ahead.
	 */
	public static String verifyCode = "";
	public static long sendTime = 0l;
	private boolean pwdVisible = false;
	private boolean registering;
	ImageView pwdToggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		TextView title = (TextView) this.findViewById(R.id.title);
		title.setText(this.getResources().getString(R.string.set_regiest));
		initViews();
	}

	private void initViews() {
		pwdToggle = (ImageView) findViewById(R.id.iv_pwd_show);
		pwdToggle.setOnClickListener(this);
		agreeCheck = (CheckBox) this.findViewById(R.id.isagree);
		this.findViewById(R.id.aggrement).setOnClickListener(this);
		codeIcon = (ImageView) this.findViewById(R.id.iv_verification);
		mobileIcon = (ImageView) this.findViewById(R.id.iv_register_);
		nickInput = (EditText) findViewById(R.id.edt_nick_name);
		passwordInput = (EditText) findViewById(R.id.edt_password);
		mobileInput = (EditText) this.findViewById(R.id.edt_mobile_no);
		codeInput = (EditText) findViewById(R.id.edt_verification);
		// Each watcher recomputes the whole form state, so a change in any of these four controls
		// updates both buttons and both icons. The nickname field has no watcher and is checked
		// only on submit.
		codeInput.addTextChangedListener(new FieldWatcher(false));
		passwordInput.addTextChangedListener(new FieldWatcher(false));
		mobileInput.addTextChangedListener(new FieldWatcher(false));
		agreeCheck.setOnCheckedChangeListener(new FieldWatcher(false));
		registerButton = (Button) findViewById(R.id.btn_register);
		verifyButton = (Button) findViewById(R.id.btn_verification);
		verifyButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		// 默认注册按钮不可点
		disableRegisterButton();
		handler = new RegisterHandler(RegisterActivity.this);
	}

	/**
	 * Serves both as a text watcher and as a checkbox listener; each callback simply forwards to
	 * refreshState with the stored flag.
	 */
	class FieldWatcher implements TextWatcher, CompoundButton.OnCheckedChangeListener {
		boolean validate;

		public FieldWatcher(boolean b) {
			validate = b;
		}

		@Override
		public void afterTextChanged(Editable s) {
			refreshState(validate);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			refreshState(validate);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			refreshState(validate);
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			refreshState(validate);
		}

	}

	/**
	 * Builds push tags from the phone with "0" appended, so phone 12345 is passed to
	 * PushTags.buildTags as "123450".
	 */
	void setPushTags(String phone) {
		List<String> li = PushTags.buildTags(phone + "0");
		PushManager.setTags(getApplicationContext(), li);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_verification:
			// 获取验证码
			AppUtil.postPhoneRequest(RegisterActivity.this, mobileInput
					.getText().toString().trim(),
					AppUtil.sendSmsForRegisterUrl);
			AppUtil.hideKeyboard(getApplicationContext(), verifyButton);
			// The button is greyed right after the request so it cannot be tapped again. It
			// becomes tappable again through RegisterHandler message 3 or 6, or through
			// refreshState once countdown is back at 60.
			disableVerifyButton();
			break;
		case R.id.iv_pwd_show:
			// Switches between masked and plain-text password input and swaps the eye icon;
			// pwdVisible records which mode is showing.
			if (pwdVisible) {
				pwdToggle.setImageResource(R.drawable.xianshi);
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				pwdVisible = false;
			} else {
				pwdToggle.setImageResource(R.drawable.xianshi_p);
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				pwdVisible = true;
			}
			break;
		case R.id.btn_register:
			// The phone and password go into the static fields, so RegisterHandler can build push
			// tags from the phone once registration succeeds.
			phone = mobileInput.getText().toString().trim();
			String nickName = nickInput.getText().toString().trim();
			String code = codeInput.getText().toString().trim();
			password = passwordInput.getText().toString().trim();
			// Checks run in order and stop at the first failure with a toast. The password is
			// trimmed before its length is counted, so " abc12 " counts as 5 characters and is
			// rejected.
			if (password.length() < 6) {
				AppUtil.showToast(RegisterActivity.this, "密码最少6位数");
				return;
			}
			if (TextUtils.isEmpty(nickName)) {
				AppUtil.showToast(RegisterActivity.this, "昵称不能为空");
				return;
			}
			if (TextUtils.isEmpty(phone)) {
				AppUtil.showToast(RegisterActivity.this, "手机号不能为空");
				return;
			}
			if (TextUtils.isEmpty(code)) {
				AppUtil.showToast(RegisterActivity.this, "验证码不能为空");
				return;
			}
			if (!code.equals(verifyCode)) {
				AppUtil.showToast(this, "验证码错误!请重新输入");
				return;
			}
			if (TextUtils.isEmpty(password)) {
				AppUtil.showToast(this, "密码不能为空!");
				return;
			}
			AppUtil.showLoading(RegisterActivity.this, "正在注册...", true);
			AppUtil.postRegistration(RegisterActivity.this, phone, code,
					password, nickName, AppUtil.addNewCoachUrl);
			break;
		case R.id.aggrement:
			Intent intent = new Intent();
			intent.setClass(RegisterActivity.this, MyOrderActivity.class);
			intent.putExtra("tag", "8");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新状态
	 */
	public void refreshState(boolean b) {
		// validateForm runs first, and the phone checks below can then override its result. A
		// non-empty number that fails PhoneValidator disables both buttons, even after
		// validateForm enabled the register button.
		validateForm();
		String mobileNum = mobileInput.getText().toString().trim();
		String code = codeInput.getText().toString().trim();
		if (TextUtils.isEmpty(mobileNum)) {
			// 手机号为空
			hideIcon(mobileIcon);
		} else if (!PhoneValidator.isMobileNumber(mobileNum)) {
			setIconState(mobileIcon, false);
			disableRegisterButton();
			disableVerifyButton();
		} else {
			// 手机号输入正确
			setIconState(mobileIcon, true);
			// The verify button is re-enabled only when no countdown is running, so a valid number
			// typed mid-countdown cannot trigger a second SMS request.
			if (countdown == 60) {
				enableVerifyButton();
			}
		}
		if (TextUtils.isEmpty(code)) {
			hideIcon(codeIcon);
		} else {
			setIconState(codeIcon, true);
		}

	}

	public void enableVerifyButton() {
		// Enabled and disabled states are shown only by clickability and the background drawable.
		verifyButton.setBackgroundResource(R.drawable.btn_register_verifiction_bg);
		verifyButton.setClickable(true);
	}

	public void disableVerifyButton() {
		verifyButton.setClickable(false);
		verifyButton
				.setBackgroundResource(R.drawable.bg_register_verification_bg);
	}

	public void disableRegisterButton() {
		registerButton.setClickable(false);
		registerButton.setBackgroundResource(R.drawable.bg_gray_3_5);
	}

	public void hideIcon(ImageView imageView) {
		imageView.setVisibility(View.GONE);
	}

	public void setIconState(ImageView imageView, boolean b) {
		imageView.setVisibility(View.VISIBLE);
		if (b) {
			imageView.setImageResource(R.drawable.yes);
		} else {
			imageView.setImageResource(R.drawable.error);
		}
	}

	/**
	 * 验证手机号、验证码、密码和协议勾选，否则不能点击
	 */
	public boolean validateForm() {
		// Only the first missing input decides the outcome. An empty phone disables both buttons,
		// while a filled phone with an empty code disables only register. It returns true only
		// when all four conditions hold. In that case it also sets the phone tick, which
		// refreshState's own phone check replaces right after when the number is invalid.
		boolean result = false;
		String username = mobileInput.getText().toString().trim();
		String code = codeInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			disableRegisterButton();
			disableVerifyButton();
		} else if (TextUtils.isEmpty(code)) {
			disableRegisterButton();
		} else if (TextUtils.isEmpty(password)) {
			disableRegisterButton();
		} else if (!agreeCheck.isChecked()) {
			disableRegisterButton();
		} else {
			setIconState(mobileIcon, true);
			enableRegisterButton();
			result = true;
		}
		return result;
	}

	public void enableRegisterButton() {
		registerButton.setClickable(true);
		registerButton.setBackgroundResource(R.drawable.btn_login_register_bg);
	}

	/**
	 * Starts a fresh CountdownThread on each call; RegisterHandler message 7 is what calls it.
	 */
	public void startCountdown() {
		new CountdownThread(this).start();
	}

	/**
	 * Has the single-View signature an XML onClick handler needs; it just closes the screen.
	 */
	public void back(View view) {
		finish();
	}
}
