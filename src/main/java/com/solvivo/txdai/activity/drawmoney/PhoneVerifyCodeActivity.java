/*
 * Handles the SMS code step for a bank card. The caller passes the phone number, card number,
 * mode, a prepared request map and a token in the Intent. A 60-second countdown starts on the code
 * button on entry. The button can request a new code, and confirm adds the typed code and token to
 * the passed map and sends it.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.recharge.RechargeActivity;
import com.solvivo.txdai.entity.VerifyCodeResult;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.util.StringUtils;
import com.solvivo.txdai.view.SmsCountDownTimer;

import java.util.HashMap;
import java.util.Map;

/** 手机获取验证码 */
public class PhoneVerifyCodeActivity extends RechargeActivity {
	int bankState;// 银行卡状态（0：新增 1: 编辑）
	private String bankNo;// 银行卡
	private String phoneNum;// 手机号码
	private Map<String, String> requestParams;// 请求参数
	String token;
	private EditText verifyCodeInput;// 银行卡验证码
	Button getCodeButton;
	private Button okButton;// 确定
	
	private TextView phoneView;// 手机号码

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_phone_verify_code, 1);

		initViews();
		initData();
	}

	private void initViews() {

		verifyCodeInput = (EditText) findViewById(R.id.et_verify_code);
		verifyCodeInput.setInputType(InputType.TYPE_CLASS_PHONE);
		getCodeButton = (Button) findViewById(R.id.btn_achieve_code);
		okButton = (Button) findViewById(R.id.btn_ok);
		phoneView= (TextView) findViewById(R.id.tv_phone_num);
	}

	private void initData() {
		phoneNum = getIntent().getStringExtra("phone_num");
		bankNo = getIntent().getStringExtra("bank_no");
		bankState = getIntent().getIntExtra("state", 0);
		// This is an unchecked cast of the serialized map sent by the caller. When the map is
		// missing, a toast is shown and finish() is called, but this method keeps running, so the
		// listeners and the timer are still set up.
		requestParams = (Map<String, String>) getIntent().getSerializableExtra("params");
		token = getIntent().getStringExtra("token");
		showMessage("验证码");
		if(requestParams == null){
			showToast("网络异常");
			finish();
		}
		
		PhoneVerifyClickListener listener = new PhoneVerifyClickListener(this);
		getCodeButton.setOnClickListener(listener);
		okButton.setOnClickListener(listener);
		// A number shorter than 7 characters is not shown. Masking
		// expects at least 7 characters, for example "13812345678" becomes "138****5678".
		if(StringUtils.isEmpty(phoneNum) || phoneNum.length() <7){
			phoneView.setText("手机：，请按提示操作");
		}else{
			phoneView.setText("手机：" + phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, phoneNum.length()) + "，请按提示操作");
		}
		
		// Counts down 60000 ms in 1000 ms ticks on getCodeButton, without sending any request
		// here.
		new SmsCountDownTimer(60*1000L, 1000L, getCodeButton).start();
	}


	final void requestVerifyCode() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("messagename", "BankPhoneNumberVertifycode");
		params.put("phonenumber", phoneNum);
		params.put("bankcardnumber", bankNo);
		params.put("userid", TxdaiApp.getInstance().userId);
		// type is the mode as text, e.g. state 1 gives "1".
		params.put("type", bankState + "");
		requestData(params, VerifyCodeResult.class, new PhoneVerifyCodeSendCallback(this), true);
	}


	final void submitVerifyCode() {
		String verifyCode = verifyCodeInput.getText().toString().trim();
		if (StringUtils.isEmpty(verifyCode)) {
			showToast("请输入验证码");
			return;
		}
		// The code is written into the shared requestParams before the token check. A repeat
		// submit therefore overwrites vertifycode and token in the same map.
		requestParams.put("vertifycode", verifyCode);
		if(!StringUtils.isEmpty(token)){
			requestParams.put("token", token);
			requestData(requestParams, BaseResult.class, new PhoneVerifySubmitCallback(this), true);
		} else {
			showToast("获取token失败");
		}
		
	}

}
