/*
 * Login-password recovery by phone: the user enters a phone number, an SMS code and a new password
 * twice. Both buttons share one FindLoginCodeClickListener, which calls requestVerifyCode or
 * requestPasswordRecovery. These send the phone, verifyCode and newPassword fields, which are set
 * outside this class, and FindLoginVerifyCallback and FindLoginPasswordCallback handle the
 * replies.
 */
package com.solvivo.txdai.activity.safetysetting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.KeyboardController;

import java.util.HashMap;

/**
 * 找回登录密码
 */
public class FindLoginCodeActivity extends BaseActivity {

	/**
	 * Set to this activity in initViews. It is a separate field from the context passed to the
	 * keyboard controllers.
	 */
	Context activityContext;

	/** 绑定过的手机号 */
	EditText phoneInput;
	/** 手机验证码 */
	EditText loginCodeInput;
	/** 新登录密码 */
	EditText newCodeInput;
	/** 再次确认密码 */
	EditText newCodeConfirmInput;
	/** 获取验证码按钮 */
	Button verifyCodeButton;
	/** 确定 */
	Button submitButton;

	/** 绑定的手机 */
	String phone;
	/** 绑定的验证码 */
	String verifyCode;
	/** 新登录密码 */
	String newPassword;
	String message;

	private KeyboardController codeValidator;
	private KeyboardController phoneValidator;

	/**
	 * One listener serves both buttons, so it must tell them apart by view. It is built at field
	 * initialization, before any view is bound.
	 */
	View.OnClickListener clickListener = new FindLoginCodeClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.find_login_code, 1);
		showMessage("");
		initViews();
		BackgroundRequests.postMessage("password2");
	}

	/** 绑定控件，获取内容，添加监听 */
	private void initViews() {
		activityContext = this;
		phoneInput = (EditText) findViewById(R.id.et_login_tel);
		loginCodeInput = (EditText) findViewById(R.id.et_login_code);
		newCodeInput = (EditText) findViewById(R.id.et_new_code);
		newCodeConfirmInput = (EditText) findViewById(R.id.et_new_code_second);
		verifyCodeButton = (Button) findViewById(R.id.btn_code_verify);
		submitButton = (Button) findViewById(R.id.btn_sub);

		RelativeLayout rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
		// Both controllers get the same "1" argument and parent layout, and each is hidden again
		// in onPause.
		codeValidator = new KeyboardController(context, this, rl_parent, loginCodeInput,"1");
		codeValidator.bindTouchListener();
		phoneValidator = new KeyboardController(context, this, rl_parent, phoneInput,"1");
		phoneValidator.bindTouchListener();

		bindClickListeners();
		reserved();
	}

	/** 保留方法 */
	private void reserved() {

	}

	// 绑定监听
	private void bindClickListeners() {
		submitButton.setOnClickListener(clickListener);
		verifyCodeButton.setOnClickListener(clickListener);
	}

	/**
	 * Only the phone field is sent, with no user id, so phone must already hold the entered
	 * number.
	 */
	void requestVerifyCode(boolean isShow) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "GetVerifyCodeForRetrieveLoginPassword");
		map.put("phonenumber", phone);
		requestData(map, BaseResult.class, new FindLoginVerifyCallback(this), isShow);
	}

	/**
	 * Only newPassword is sent; the confirm input never reaches the request.
	 */
	void requestPasswordRecovery(boolean isShow) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "GetPasswordByPhone");
		map.put("phonenumber", phone);
		map.put("vertifycode", verifyCode);
		map.put("password", newPassword);
		requestData(map, BaseResult.class, new FindLoginPasswordCallback(this), isShow);
	}
	@Override
	protected void onPause() {
		codeValidator.hide();
		phoneValidator.hide();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
