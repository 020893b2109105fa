/*
 * Phone-binding screen. One onClick handles both buttons: it sends SendMobileBindCode to get a
 * code or PhoneBind to bind, each with the phone number and user id. PhoneBindingCodeCallback and
 * PhoneBindingCallback handle the replies. authGuide and safetyResult come from the launching
 * Intent, and loadingDialog is not assigned within this class.
 */
package com.solvivo.txdai.activity.safetysetting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.SafetySettingInfo;
import com.solvivo.txdai.util.KeyboardController;
import com.solvivo.txdai.util.StringUtils;
import com.solvivo.txdai.view.SmsCountDownTimer;

import java.util.HashMap;

/**
 * 绑定手机界面
 */
public class PhoneBindingActivity extends BaseActivity implements View.OnClickListener {
	/** 手机输入框 */
	private EditText phoneInput;
	/** 验证码输入框 */
	private EditText securityCodeInput;

	/** 获取验证码的按钮 */
	Button getCodeButton;
	/** 根据输入情况进行手机绑定 */
	private Button okButton;

	/** 当前输入的手机号码 */
	String phone;
	/** 用户输入的验证码 */
	private String securityCode;
	/** 进入设置界面的用户Id 发送网络请求的时候，需要传输该参数 */
	private String userId;

	SafetySettingInfo safetyResult;

	SmsCountDownTimer loadingDialog;

	private KeyboardController codeValidator;
	private KeyboardController phoneValidator;
	
	boolean authGuide = false;// 是否是认证向导

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_phone_binding, 1);
		showNoticeWithAction("", "", "");
		phoneInput = (EditText) findViewById(R.id.et_phone_number);
		securityCodeInput = (EditText) findViewById(R.id.et_security_code);
		getCodeButton = (Button) findViewById(R.id.btn_get_security_code);

		okButton = (Button) findViewById(R.id.btn_phonebinding_ok);
		getCodeButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		// Captured once in onCreate and sent with both requests.
		userId = app.userId;

		authGuide = getIntent().getBooleanExtra("authGuide", false);
		safetyResult = (SafetySettingInfo) getIntent().getSerializableExtra("safetySettingResult");
		RelativeLayout rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
		codeValidator = new KeyboardController(context, this, rl_parent, securityCodeInput,"1");
		codeValidator.bindTouchListener();
		phoneValidator = new KeyboardController(context, this, rl_parent, phoneInput,"1");
		phoneValidator.bindTouchListener();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_get_security_code:
				// Getting a code needs only a non-empty phone; no format check is made before the
				// request.
				phone = phoneInput.getText().toString();
				if (StringUtils.isEmpty(phone)) {
					showToast("手机号不能为空");
					return;
				}
				requestBindCode(true);
				break;
			case R.id.btn_phonebinding_ok:
				// The phone is read again on each click, so the bind request uses whatever is
				// typed now, even if it differs from the number the code was sent to.
				phone = phoneInput.getText().toString();
				securityCode = securityCodeInput.getText().toString();
				// Only the code is tested for emptiness in this branch; the phone is sent as
				// typed.
				if (StringUtils.isEmpty(securityCode)) {
					showToast("验证码不能为空");
					return;
				}
				requestPhoneBind(true);
				break;
		}
	}

	/**
	 * 网络请求绑定手机号
	 * 
	 * @param isShow
	 *            是否开启加载框
	 */
	private void requestPhoneBind(boolean isShow) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "PhoneBind");
		map.put("phonenumber", phone);
		map.put("userid", userId);
		// The code goes under the key verficatecode, while the other screens here send their codes
		// as vertifycode.
		map.put("verficatecode", securityCode);
		requestData(map, BaseResult.class, new PhoneBindingCallback(this), isShow);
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
		map.put("phonenumber", phone);
		map.put("userid", userId);
		requestData(map, BaseResult.class, new PhoneBindingCodeCallback(this), isShow);
	}
	@Override
	protected void onPause() {
		// Both controllers are hidden before the base pause; they are created in onCreate, so they
		// exist by the time onPause runs.
		codeValidator.hide();
		phoneValidator.hide();
		super.onPause();
	}
}
