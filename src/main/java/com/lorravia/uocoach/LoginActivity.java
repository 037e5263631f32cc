/*
 * Login screen where a phone number and password are typed, checked on each edit, and submitted.
 * initViews wires clicks and text watchers and leaves the login button disabled. Every text change
 * runs validateOnChange, which calls isFormValid to toggle the button, refreshes the cached mobile
 * and passwordText fields, and shows a tick or cross for the phone number. onClick dispatches by
 * view id to registration, login submission through MyApplication.postLogin behind a loading
 * indicator, password visibility toggling, or password recovery. A static handler created in
 * onCreate lets other code post messages to this screen.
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
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorravia.uocoach.activity.my.ForgetPasswordActivity;
import com.lorravia.uocoach.util.AppUtil;
import com.lorravia.uocoach.util.PhoneValidator;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends Activity implements OnClickListener {
	
	private Button registerButton;
	private EditText mobileInput;
	private ImageView mobileStatusIcon;
	private TextView titleText;
	private ImageView passwordToggle;
	EditText passwordInput;
	/**
	 * Whether the password is currently shown as plain text; each login_pwd click flips it.
	 */
	private boolean passwordVisible = false;
	public static String savedUsername = "";
	public static String savedPassword = "";
	/**
	 * Trimmed field values cached by validateOnChange; the login branch of onClick reads
	 * passwordText from here.
	 */
	String mobile;
	String passwordText;
	/** 辅佐消息传递机制的handler */
	public static Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		handler = new LoginHandler(this);
		
		initViews();
	}


	private void initViews() {
		super.findViewById(R.id.regieter).setOnClickListener(this);	

		titleText = (TextView)super. findViewById(R.id.title);
		titleText.setText(getResources().getText(R.string.set_login));
		passwordToggle = (ImageView)super. findViewById(R.id.login_pwd);
		registerButton = (Button)super. findViewById(R.id.btn_register);
		passwordInput = (EditText)super. findViewById(R.id.edt_login_password);
		mobileInput = (EditText)super. findViewById(R.id.edt_login_mobile_no);


		// 监听跳转到忘记密码页面的动作
		findViewById(R.id.forgetpwd).setOnClickListener(this);
		// 监听登录按钮事件
		registerButton.setOnClickListener(this);

		// Both fields use the same watcher, so editing either one re-checks the whole form.
		mobileInput.addTextChangedListener(new FieldTextWatcher(true));
		passwordInput.addTextChangedListener(new FieldTextWatcher(true));


		mobileStatusIcon = (ImageView)super. findViewById(R.id.iv_login_);

		passwordToggle.setOnClickListener(this);

		// Starts masked, matching passwordVisible being false.
		passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());


		// The button stays unclickable and grey until isFormValid finds both fields non-empty.
		disableRegisterButton();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);  
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); 
	}
	
	@Override
	public void onClick(View v) {
		Intent intent ;
		switch (v.getId()){
			case R.id.regieter:
                intent = new Intent(this,RegisterActivity.class);
                startActivity(intent);
				break;	
			case R.id.btn_register:

				// Checks the trimmed password cached at the last edit; e.g. "12345" gets a toast
				// and no request is sent.
				if (passwordText.length() < 6) {
					AppUtil.showToast(this, "密码最少6位数");
				} else {
					AppUtil.showLoading(this,"正在登录...", true);

					// The fields are read again here instead of reusing the cached values.
					String mobile = mobileInput.getText().toString().trim();
					String password = passwordInput.getText().toString().trim();
					// The request goes through the application object to the coach login url, and
					// the keyboard is hidden only after it has been started.
					MyApplication.getInstance().postLogin(this,mobile,password,AppUtil.coachLoginUrl,true);
					AppUtil.hideKeyboard(this, registerButton);
					return;
				}
				break;
			case R.id.login_pwd:
				// Switches between the masked and the visible-password input type, swapping the
				// icon to match each state.
				if (passwordVisible) {
					passwordToggle.setImageResource(R.drawable.xianshi);
					passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					passwordVisible = false;
				} else {
					passwordToggle.setImageResource(R.drawable.xianshi_p);
					passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					passwordVisible = true;
				}

				break;
			case R.id.forgetpwd:
				startActivity(new Intent(getApplicationContext(),ForgetPasswordActivity.class));
				break;
		}
	}
	/**
	 * Runs the same validation from all three TextWatcher callbacks, so one keystroke triggers it
	 * several times; both uses pass true.
	 */
	class FieldTextWatcher implements TextWatcher {
		boolean validate = false;
		public FieldTextWatcher(boolean validate) {
			this.validate = validate;
		}

		@Override
		public void afterTextChanged(Editable s) {
			validateOnChange(validate);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			validateOnChange(validate);

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			validateOnChange(validate);

		}

	}

	/**
	 * Order matters: isFormValid may enable the button, and the phone check below can disable it
	 * again. E.g. phone "123" with password "abc": isFormValid enables it, then isMobileNumber
	 * fails, which shows the cross and disables the button.
	 */
	public void validateOnChange(boolean validate) {
		if (validate) {
			isFormValid();

			mobile = mobileInput.getText().toString().trim();
			passwordText = passwordInput.getText().toString().trim();

			// An empty phone only hides the icon; isFormValid has already disabled the button in
			// that case.
			if (TextUtils.isEmpty(mobile)) {
				hideStatusIcon(mobileStatusIcon);
			} else if (!PhoneValidator.isMobileNumber(mobile)) {
				showStatusIcon(mobileStatusIcon, false);
				disableRegisterButton();
			} else {
				showStatusIcon(mobileStatusIcon, true);
			}

		}
	}

	/**
	 * True only when both trimmed fields are non-empty, so whitespace-only input counts as empty;
	 * the phone format is not checked here.
	 */
	public boolean isFormValid() {
		boolean isValid = false;
		String mobile = mobileInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();

		if (TextUtils.isEmpty(mobile)) {
			disableRegisterButton();
		} else if (TextUtils.isEmpty(password)) {
			disableRegisterButton();
		}  else {
			showStatusIcon(mobileStatusIcon, true);
			enableRegisterButton();
			isValid = true;
		}
		return isValid;
	}
	public void hideStatusIcon(ImageView img) {
		img.setVisibility(View.GONE);
	}

	public void showStatusIcon(ImageView img, boolean success) {
		img.setVisibility(View.VISIBLE);
		if (success)
			img.setImageResource(R.drawable.yes);
		else
			img.setImageResource(R.drawable.error);
	}
	/**
	 * Disabled means unclickable with a grey background, so onClick is not reached for this
	 * button.
	 */
	public void disableRegisterButton() {
		registerButton.setClickable(false);
		registerButton.setBackgroundResource(R.drawable.bg_gray_3_5);
	}

	public void enableRegisterButton() {
		registerButton.setClickable(true);
		registerButton.setBackgroundResource(R.drawable.btn_login_register_bg);
	}

	/**
	 * Its public (View) signature fits a layout onClick attribute; it just closes the screen.
	 */
	public void back(View view){
		this.finish();
	}
}
