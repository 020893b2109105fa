/*
 * Runs phone registration. The code button leads to RegisterClickListener, then checkMobileInfo,
 * then RegisterMobileCallback, which on "100" calls requestVerifyCode. The next button leads to
 * submitRegistration, with RegisterResultCallback handling the reply. When a REQUEST_REGISTER
 * result arrives with RESULT_OK, userId and solvivoPortId are copied into app state, and RESULT_OK
 * is returned with isLogin true, which CommomLoginActivity checks under REQUEST_LOGIN.
 */
package com.solvivo.txdai.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.common.MainActivity;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.LoginResult;
import com.solvivo.txdai.entity.SmsResponse;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.KeyboardController;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity {
	Context context3;
	private KeyboardController telWatcher, codeWatcher;
	EditText telInput, codeInput;
	Button verifyCodeButton;
	private Button verifyCodeButtonHidden;
	String tel, verifyCode;
	/**
	 * These fields are not assigned in this class. onActivityResult copies whatever they hold into
	 * the app and the login info manager.
	 */
	String userId, solvivoPortId;
	private boolean fromIndex = false;
	private Button submitButton;
	/**
	 * Has the same value, 100, as CommomLoginActivity.REQUEST_LOGIN.
	 */
	public static final int REQUEST_REGISTER = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.dynamic_login,1);
		showMessage("注册");
		context3 = this;
		initViews();
		bindListeners();
		// Must run after initViews, because it relabels submitButton.
		readIntentExtras();
		BackgroundRequests.postMessage("Register");
	}

	private void readIntentExtras() {
		fromIndex = getIntent().getBooleanExtra("isIndex", false);
		submitButton.setText("下一步");
	}

	private void bindListeners() {
		verifyCodeButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
	}

	private void initViews() {
		telInput = (EditText) findViewById(R.id.et_dynamic_login_tel);
		codeInput = (EditText) findViewById(R.id.et_dynamic_login_code);
		verifyCodeButton = (Button) findViewById(R.id.btn_code_verify);
		verifyCodeButtonHidden = (Button) findViewById(R.id.btn_code_verify1);
		verifyCodeButton.setVisibility(View.VISIBLE);
		verifyCodeButtonHidden.setVisibility(View.GONE);
		submitButton = (Button) findViewById(R.id.btn_sub);
		
		RelativeLayout rlParent = (RelativeLayout) findViewById(R.id.rl_parent);
		// telWatcher wraps codeInput and codeWatcher wraps telInput. onPause hides both of them.
		telWatcher = new KeyboardController(context3, this, rlParent, codeInput, "1");
		telWatcher.bindTouchListener();
		codeWatcher = new KeyboardController(context3, this, rlParent, telInput, "1");
		codeWatcher.bindTouchListener();
	}
	
	View.OnClickListener clickListener = new RegisterClickListener(this);
	/**
	 * The phone number is checked with GetMobileInfo first; a code is requested only after that
	 * check replies "100".
	 */
	void checkMobileInfo(boolean isAlert) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "GetMobileInfo");
		params.put("phonenumber", tel);

		requestData(params, BaseResult.class, new RegisterMobileCallback(this), isAlert);
	}

	void requestVerifyCode(boolean isAlert) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "Verficatecode");
		params.put("phonenumber", tel);

		requestData(params, SmsResponse.class, new SendCodeCallback(this), isAlert);
	}
	
	/**
	 * The code is sent under the key vertifycode, spelled differently from the key used by login.
	 */
	void submitRegistration(boolean isAlert) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "AccountRegist");
		params.put("phonenumber", tel);
		params.put("vertifycode", verifyCode);
		
		requestData(params, LoginResult.class, new RegisterResultCallback(this), isAlert);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onHeaderAction(int flag) {
		switch (flag) {
		case 0:
			// Header back returns RESULT_OK without the isLogin extra, so CommomLoginActivity's
			// REQUEST_LOGIN branch does nothing.
			setResult(RESULT_OK);
			break;
		}
		super.onHeaderAction(flag);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a first back press closes the screen. The method returns true for every key, so no
		// key event reaches the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
			app.userId = userId;
			app.userToken = solvivoPortId;
			// Clearing the flag makes the next login screen open in phone-code mode, pre-filled
			// with this number.
			app.analyticsEnabled = false;

			app.getLoginInfoManager().setTel(tel);
			app.getLoginInfoManager().setUid(userId);
			app.getLoginInfoManager().setPassportId(solvivoPortId);

			if (fromIndex) {
				MainActivity.needsAccountTab = true;
				setResult(RESULT_OK, new Intent().putExtra("isLogin", true));
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
				finish();
			} else {
				setResult(RESULT_OK, new Intent().putExtra("isLogin", true));
				finish();
			}
		}
	}

	@Override
	protected void onPause() {
		telWatcher.hide();
		codeWatcher.hide();
		super.onPause();
	}
	
}
