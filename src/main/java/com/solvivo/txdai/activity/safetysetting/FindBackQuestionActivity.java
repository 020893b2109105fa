/*
 * Security-question recovery screen: the user enters an ID card number and an SMS code sent to a
 * phone number passed in through the launching Intent. FindBackQuestionCodeListener and
 * FindBackQuestionOkListener call requestVerifyCode and requestAnswerCheck, whose replies go to
 * their own callbacks. Both requests read phoneNumber. requestAnswerCheck also reads
 * identityCardNumber and verifyCode, which are set outside this class. A RESULT_OK from a child
 * screen closes this one with RESULT_OK as well.
 */
package com.solvivo.txdai.activity.safetysetting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.KeyboardController;
import com.solvivo.txdai.view.SmsCountDownTimer;

import java.util.HashMap;

/**
 * 找回密保问题验证界面
 */
public class FindBackQuestionActivity extends BaseActivity {
	/**
	 * 上一次输入的身份证号
	 */
	EditText validateInput;

	/**
	 * tv型手机号
	 */
	private TextView phoneLabel;

	/**
	 * 上一次输入的手机验证码
	 */
	EditText securityCodeInput;

	/**
	 * 验证按钮
	 */
	private Button okButton;

	/**
	 * 获取验证码
	 */
	Button securityCodeButton;

	/**
	 * 当前输入的用户身份号
	 */
	String identityCardNumber;

	/**
	 * 当前系统显示的用户手机号
	 */
	String phoneNumber;

	String verifyCode;

	/**
	 * Not assigned within this class.
	 */
	SmsCountDownTimer loadingDialog;
	
	// 输入控制器
	private KeyboardController inputValidatorA;
	private KeyboardController inputValidatorB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_findback_question, 1);
		showNoticeWithAction("", "", "");
		BackgroundRequests.postMessage("answer");
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/** 绑定控件，获取数据，绑定事件 */
	private void initViews() {
		validateInput = (EditText) findViewById(R.id.et_validate_id);
		phoneLabel = (TextView) findViewById(R.id.tv_phoneNumeber);
		securityCodeButton = (Button) findViewById(R.id.btn_backquesition_security_code);
		// The PhoneNumber extra may be absent. The label is filled only for an 11-character value,
		// keeping the first three characters and everything from index 7: 12345678901 is shown as
		// 123****8901.
		phoneNumber = getIntent().getStringExtra("PhoneNumber");
		if (phoneNumber != null && 11 == phoneNumber.length()) {
			String text = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
			phoneLabel.setText(text);
		}
		securityCodeInput = (EditText) findViewById(R.id.et_backquesition_security_code);
		okButton = (Button) findViewById(R.id.btn_findbackquestion_ok);
		okButton.setOnClickListener(new FindBackQuestionOkListener(this));
		securityCodeButton.setOnClickListener(new FindBackQuestionCodeListener(this));
		
		RelativeLayout rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);

		// Both controllers share the parent layout and are hidden again in onPause, so onPause
		// relies on initViews having created them.
		inputValidatorA = new KeyboardController(context, this, rl_parent, securityCodeInput,"1");
		inputValidatorB = new KeyboardController(context, this, rl_parent, validateInput,"2");
		inputValidatorA.bindTouchListener();
		inputValidatorB.bindTouchListener();
	}

	/**
	 * 网络请求获取验证码
	 * 
	 * @param isShow
	 *            是否开启加载框
	 */
	void requestVerifyCode(boolean isShow) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "GetTxdVertifyCode");
		// phoneNumber is the unmasked extra, not the masked label text; it may be null if the
		// Intent lacked it.
		map.put("phonenumber", phoneNumber);
		map.put("userid", app.userId);
		requestData(map, BaseResult.class, new FindBackVerifyCodeCallback(this), isShow);
	}

	/**
	 * 请求密保答案和验证码验证
	 * 
	 * @param isShow
	 *            是否显示加载框
	 */
	void requestAnswerCheck(boolean isShow) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "GetBackAnswerByIDCard");
		map.put("userid", app.userId);
		map.put("identitycardnumber", identityCardNumber);
		map.put("phonenumber", phoneNumber);
		map.put("vertifycode", verifyCode);
		requestData(map, BaseResult.class, new FindBackAnswerCallback(this), isShow);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is accepted; only the result code decides whether RESULT_OK is passed
		// up and this screen finishes.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
	@Override
	protected void onPause() {
		// The controllers are hidden before super.onPause, so no input control stays shown when
		// the screen loses focus.
		inputValidatorA.hide();
		inputValidatorB.hide();
		super.onPause();
	}
}
