/*
 * Screen for changing the bound phone. The old number arrives in the OldPhoneNumber extra and is
 * shown masked, while the user enters the login password, a new number and an SMS code. onClick
 * either sends SendMobileBindCode for the new number or, after emptiness checks,
 * ModifyBingingPhone with the old number, new number, password and code. PhoneChangeCodeCallback
 * and PhoneChangeCallback handle the replies.
 */
package com.solvivo.txdai.activity.safetysetting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.util.KeyboardController;
import com.solvivo.txdai.util.StringUtils;
import com.solvivo.txdai.view.SmsCountDownTimer;

import java.util.HashMap;

/**
 * 修改绑定的手机
 */
public class PhoneBindingChangeActivity extends BaseActivity implements View.OnClickListener {
	/** 原手机号 */
	private TextView oldPhoneLabel;
	/** 登录密码输入 */
	private EditText loginPasswordInput;
	/** 新手机 */
	private EditText newPhoneInput;
	/** 验证码 */
	private EditText securityCodeInput;
	/** 确认修改 */
	private Button okButton;
	/** 获取验证码按钮 */
	Button getCodeButton;

	/** 进入页面之前的手机号 */
	private String oldPhone;
	/** 新手机号码 */
	private String newPhone;
	/** 验证码 */
	private String securityCode;
	/** 密码 */
	private String loginPassword;

	/**
	 * Not assigned within this class.
	 */
	SmsCountDownTimer loadingDialog;

	private KeyboardController codeValidator;
	private KeyboardController phoneValidator;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_phone_binding_change, 1);
		showNoticeWithAction("", "修改手机绑定", "");
		initViews();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_phonechange_security_code:
				// The code is requested for the new number only, and only a non-empty check guards
				// it.
				newPhone = newPhoneInput.getText().toString();
				if (StringUtils.isEmpty(newPhone)) {
					showToast("新手机号不能为空");
					return;
				}
				requestBindCode(true);
				break;
			case R.id.btn_phone_change_ok:
				newPhone = newPhoneInput.getText().toString();
				loginPassword = loginPasswordInput.getText().toString();
				securityCode = securityCodeInput.getText().toString();
				// Checks run in order: password, new phone, then code. The first empty one shows
				// its toast and stops. The password is read again from the input here rather than
				// from loginPassword, which already holds the same text.
				if (StringUtils.isEmpty(loginPasswordInput.getText().toString())) {
					showToast("");
					return;
				} else if (StringUtils.isEmpty(newPhone)) {
					showToast("请输入手机号");
					return;
				} else if (StringUtils.isEmpty(securityCode)) {
					showToast("验证码不能为空");
					return;
				}
				requestPhoneChange(true);
				break;
		}
	}

	/** 绑定视图，获取数据，绑定事件 */
	private void initViews() {
		loginPasswordInput = (EditText) findViewById(R.id.et_loginpwd);
		newPhoneInput = (EditText) findViewById(R.id.et_new_phone_number);
		oldPhoneLabel = (TextView) findViewById(R.id.tv_old_phone_numeber);
		okButton = (Button) findViewById(R.id.btn_phone_change_ok);
		getCodeButton = (Button) findViewById(R.id.btn_phonechange_security_code);
		securityCodeInput = (EditText) findViewById(R.id.et_phonechange_security_code);
		// oldPhone is sent unmasked in requestPhoneChange; only the label shows the masked form,
		// so 12345678901 appears as 123****8901. If the extra is missing or not 11 characters, the
		// label is left as the layout set it.
		oldPhone = getIntent().getStringExtra("OldPhoneNumber");
		if (!StringUtils.isEmpty(oldPhone) && 11 == oldPhone.length()) {
			String text = oldPhone.substring(0, 3) + "****" + oldPhone.substring(7);
			oldPhoneLabel.setText(text);
		}
		okButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		RelativeLayout rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
		// Both controllers share the parent layout and the "1" argument and are hidden in onPause.
		codeValidator = new KeyboardController(context, this, rl_parent, securityCodeInput,"1");
		codeValidator.bindTouchListener();
		phoneValidator = new KeyboardController(context, this, rl_parent, newPhoneInput,"1");
		phoneValidator.bindTouchListener();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 网络请求修改绑定手机
	 * 
	 * @param isShow
	 *            是否开启加载框
	 */
	private void requestPhoneChange(boolean isShow) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "ModifyBingingPhone");
		// oldPhone is null when the extra was missing; HashMap stores the null value as is.
		map.put("oldphonenumber", oldPhone);
		map.put("phonenumber", newPhone);
		map.put("userid", app.userId);
		map.put("password", loginPassword);
		map.put("vertifycode", securityCode);
		requestData(map, BaseResult.class, new PhoneChangeCallback(this), isShow);
	}

	/**
	 * 网络请求发送验证码
	 * 
	 * @param isShow
	 *            是否开启加载框
	 */
	private void requestBindCode(boolean isShow) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "SendMobileBindCode");
		// newPhone is the value onClick read just before calling this method.
		map.put("phonenumber", newPhone);
		map.put("userid", app.userId);
		requestData(map, BaseResult.class, new PhoneChangeCodeCallback(this), isShow);
	}
	@Override
	protected void onPause() {
		codeValidator.hide();
		phoneValidator.hide();
		super.onPause();
	}
}
