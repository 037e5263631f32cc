/*
 * Resets a password by phone number and SMS code. Every text change in the mobile, code and
 * password fields runs refreshState, which validates the inputs and switches the send-code and
 * submit buttons and the status icons on or off. Send-code asks AppUtil to post a code request,
 * and submit posts the mobile, the new password and the typed code. The countdown field and the
 * static handler are state shared with ForgetPasswordHandler and the countdown thread that
 * startCountdown launches.
 */
package com.lorravia.uocoach.activity.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorravia.uocoach.MyApplication;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.util.AppUtil;
import com.lorravia.uocoach.util.PhoneValidator;

@SuppressLint("HandlerLeak")
public class ForgetPasswordActivity extends Activity implements View.OnClickListener {

	private ImageView pwdShowIcon;
	private ImageView verificationIcon;
	private String password;
	private ImageView registerIcon;
	private Button registerButton;
	private EditText mobileEdit;
	private EditText verificationEdit;
	Button verificationButton;
	private EditText passwordEdit;
	/**
	 * Static, so each initViews replaces it with a handler for the newest activity instance.
	 */
	public static Handler countdownHandler;
	public static String phone = "";
	/**
	 * Compared with the typed code to choose the code icon; both start empty, but an empty field
	 * hides the icon anyway.
	 */
	public static String verificationCode = "";
	public static long lastSendTime = 0;
	private boolean passwordVisible = false;
	private String mobile;
	private SharedPreferences prefs;
	/**
	 * refreshState treats 60 as no countdown running and only then re-enables the send-code
	 * button.
	 */
	int countdown = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	protected void initViews() {
		// Pans the window instead of resizing it when the keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setContentView(R.layout.activity_forget_password);
		prefs = MyApplication.getInstance().prefs;
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText("重置密码");
		pwdShowIcon = (ImageView) findViewById(R.id.iv_pwd_show);
		registerButton = (Button) findViewById(R.id.btn_register);
		passwordEdit = (EditText) findViewById(R.id.edt_password);
		verificationEdit = (EditText) findViewById(R.id.edt_verification);
		pwdShowIcon = (ImageView) findViewById(R.id.iv_pwd_show);
		verificationIcon = (ImageView) findViewById(R.id.iv_verification);
		verificationButton = (Button) findViewById(R.id.btn_verification);
		registerIcon = (ImageView) findViewById(R.id.iv_register_);
		mobileEdit = (EditText) findViewById(R.id.edt_mobile_no);

		mobileEdit.addTextChangedListener(new InputTextWatcher());
		verificationEdit.addTextChangedListener(new InputTextWatcher());
		passwordEdit.addTextChangedListener(new InputTextWatcher());

		pwdShowIcon.setOnClickListener(this);
		verificationButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);

		// Submit starts disabled, and only validateInputs enables it.
		disableRegister();

		countdownHandler = new ForgetPasswordHandler(ForgetPasswordActivity.this);
	}

	/**
	 * Calls refreshState from all three TextWatcher callbacks, so one edit refreshes the state
	 * three times.
	 */
	class InputTextWatcher implements TextWatcher {

		boolean dirty;

		@Override
		public void afterTextChanged(Editable s) {
			refreshState();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// This call runs before the change, so it sees the old text; the other two see the new
			// text.
			refreshState();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			refreshState();
		}
	}

	// Re-checks all inputs and updates the buttons and status icons
	public void refreshState() {
		String mobileNo = mobileEdit.getText().toString().trim();
		// validateInputs runs first and may enable submit and mark the number valid; the checks
		// below can undo that for a malformed number.
		validateInputs();
		String verification = verificationEdit.getText().toString().trim();
		// Send-code is enabled for any non-empty number, before the format check; e.g. for "123"
		// it is enabled here and then disabled again below in the same pass.
		if (countdown == 60 && !TextUtils.isEmpty(mobileNo)) {
			enableVerification();
		}
		if (verification.equals(verificationCode)) {
			setIconState(verificationIcon, true);
		} else {
			setIconState(verificationIcon, false);
		}
		if (TextUtils.isEmpty(mobileNo)) {
			hideIcon(registerIcon);
		} else {
			// A number that PhoneValidator rejects disables both buttons, even when the code and
			// password are filled.
			if (!PhoneValidator.isMobileNumber(mobileNo)) {
				setIconState(registerIcon, false);
				disableRegister();
				disableVerification();
			} else {
				setIconState(registerIcon, true);
				if (countdown == 60) {
					enableVerification();
				}
			}
		}
		// An empty code hides its icon; otherwise the icon shows yes only on an exact match with
		// verificationCode.
		if (TextUtils.isEmpty(verification)) {
			hideIcon(verificationIcon);
		} else {
			setIconState(verificationIcon, verification.equals(verificationCode));
		}
	}

	/**
	 * Clickable with the active background; disableRegister undoes both.
	 */
	public void enableRegister() {
		registerButton.setClickable(true);
		registerButton
				.setBackgroundResource(R.drawable.btn_login_register_bg);
	}

	public void enableVerification() {
		verificationButton
				.setBackgroundResource(R.drawable.btn_register_verifiction_bg);
		verificationButton.setClickable(true);
	}

	public void disableRegister() {
		registerButton.setClickable(false);
		registerButton
				.setBackgroundResource(R.drawable.bg_login_register_bg);
	}

	public void disableVerification() {
		verificationButton.setClickable(false);
		verificationButton
				.setBackgroundResource(R.drawable.bg_register_verification_bg);
	}

	/**
	 * Each call starts a new ForgetPasswordCountdownThread bound to this activity.
	 */
	public void startCountdown() {
		new ForgetPasswordCountdownThread(ForgetPasswordActivity.this)
				.start();
	}

	/**
	 * Reads all three fields, caching password and mobile for the submit click, and returns true
	 * only when none is empty. It then marks the number icon valid and enables submit without
	 * checking the number's format, which refreshState checks afterwards.
	 */
	public boolean validateInputs() {
		String verification = verificationEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		mobile = mobileEdit.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			// An empty mobile also disables send-code, since there is no number to send a code to.
			disableRegister();
			disableVerification();
			return false;
		}
		if (TextUtils.isEmpty(verification)) {
			disableRegister();
			return false;
		}
		if (TextUtils.isEmpty(password)) {
			disableRegister();
			return false;
		}
		setIconState(registerIcon, true);
		enableRegister();
		return true;
	}

	public void hideIcon(ImageView view) {
		view.setVisibility(View.GONE);
	}

	/**
	 * Makes the icon visible with the yes image for true and the error image for false.
	 */
	public void setIconState(ImageView view, boolean state) {
		view.setVisibility(View.VISIBLE);
		if (state) {
			view.setImageResource(R.drawable.yes);
		} else {
			view.setImageResource(R.drawable.error);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_verification:
			AppUtil.postForgetPasswordCode(ForgetPasswordActivity.this,
					mobileEdit.getText().toString().trim(),
					AppUtil.sendSmsForRegisterUrl);
			AppUtil.hideKeyboard(getApplicationContext(), verificationButton);
			// Send-code is disabled after posting, and refreshState re-enables it on the next edit
			// if countdown is still 60.
			disableVerification();
			break;
		case R.id.iv_pwd_show:
			// Toggles between masked and visible password input types and swaps the eye icon to
			// match.
			if (passwordVisible) {
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				pwdShowIcon.setImageResource(R.drawable.xianshi);
				passwordVisible = false;
			} else {
				pwdShowIcon.setImageResource(R.drawable.xianshi_p);
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordVisible = true;
			}
			break;
		case R.id.btn_register:
			// Submit only becomes clickable after validateInputs has set password. A password
			// under 6 characters, e.g. "12345", only shows a toast.
			if (password.length() < 6) {
				AppUtil.showToast(ForgetPasswordActivity.this, "密码最少6位数");
			} else {
				AppUtil.showLoading(ForgetPasswordActivity.this, "正在修改...",
						true);
				// Sends the cached mobile and password with the code read fresh from its field.
				AppUtil.postResetPassword(ForgetPasswordActivity.this, mobile,
						password, verificationEdit.getText().toString().trim(), AppUtil.setPasswdUrl);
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
