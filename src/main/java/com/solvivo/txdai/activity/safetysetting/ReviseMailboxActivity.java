/*
 * Screen for changing the bound email. readIntentExtras pulls the current phone and email from the
 * Intent and masks them; initViews then puts the masked values in the labels, so the two must run
 * in that order. ReviseMailboxClickListener serves both buttons and calls requestVerifyCode or
 * requestEmailChange. These send the unmasked phone along with verifyCode and newEmail, which are
 * set outside this class.
 */
package com.solvivo.txdai.activity.safetysetting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.StringUtils;
import com.solvivo.txdai.view.SmsCountDownTimer;

import java.util.HashMap;

/**
 * 修改绑定邮箱
 */
public class ReviseMailboxActivity extends BaseActivity {

	/**
	 * 上一次的用户手机号
	 */
	String phone;
	// 展示
	private String maskedPhone;
	private String email;

	/**
	 * 当前输入的验证码
	 */
	String verifyCode;
	/**
	 * 当前输入的新的邮箱
	 */
	String newEmail;

	SmsCountDownTimer loadingDialog;

	/**
	 * 当前所绑定的邮箱
	 */
	private TextView oldEmailLabel;

	/**
	 * 新输入的邮箱
	 */
	EditText newEmailInput;
	/**
	 * 手机号
	 */
	private TextView phoneLabel;

	/**
	 * 验证码输入控件
	 */
	EditText securityCodeInput;

	/**
	 * 获取验证码控件
	 */
	Button getCodeButton;

	/**
	 * 修改邮箱绑定按钮
	 */
	private Button okButton;

	/**
	 * Built at field initialization, before initViews binds the views it will read.
	 */
	private View.OnClickListener clickListener = new ReviseMailboxClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.revise_mailbox, 1);
		BackgroundRequests.postMessage("email");
		showNoticeWithAction("", "", "");
		readIntentExtras();
		initViews();
	}

	/**
	 * 获取未变之前的手机邮箱号
	 */
	private void readIntentExtras() {
		// phone keeps the full number for the requests. maskedPhone stays null unless phone has 11
		// characters, and setText(null) then shows no text.
		phone = getIntent().getStringExtra("phonenumber");
		email = getIntent().getStringExtra("email");
		if (!StringUtils.isEmpty(phone) && 11 == phone.length()) {
			maskedPhone = phone.substring(0, 3) + "****" + phone.substring(7);
		}

		if (!StringUtils.isEmpty(email) && 8 <= email.length()) {
			email = email.substring(0, 2) + "****" + email.substring(email.indexOf("@"));
		}
	}

	/**
	 * 绑定控件，设置监听，初始化界面
	 */
	private void initViews() {
		oldEmailLabel = (TextView) findViewById(R.id.tv_old_email_numeber);
		phoneLabel = (TextView) findViewById(R.id.tv_phone_numeber);
		newEmailInput = (EditText) findViewById(R.id.et_new_eamil_number);
		securityCodeInput = (EditText) findViewById(R.id.et_phonechange_security_code);
		getCodeButton = (Button) findViewById(R.id.btn_phonechange_security_code);
		okButton = (Button) findViewById(R.id.btn_email_change_ok);
		// Relies on readIntentExtras having run first, so both labels get the masked values.
		phoneLabel.setText(maskedPhone);
		oldEmailLabel.setText(email);
		getCodeButton.setOnClickListener(clickListener);
		okButton.setOnClickListener(clickListener);
	}

	/**
	 * 网络请求修改邮箱
	 * 
	 * @param isShow
	 *            是否开启加载框
	 */
	void requestEmailChange(boolean isShow) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "ModifyBindingEmail");
		map.put("userid", app.userId);
		map.put("email", newEmail);
		// phone is the unmasked number from the Intent, not the masked text shown in phoneLabel.
		map.put("phonenumber", phone);
		map.put("vertifycode", verifyCode);
		requestData(map, BaseResult.class, new ReviseMailboxCallback(this), isShow);
	}

	/**
	 * 网络请求获取验证码
	 * 
	 * @param isShow
	 *            是否开启加载框
	 */
	void requestVerifyCode(boolean isShow) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Only the unmasked phone is sent; unlike requestEmailChange, this request carries no user
		// id.
		map.put("messagename", "GetTxdVertifyCode");
		map.put("phonenumber", phone);
		requestData(map, BaseResult.class, new ReviseMailboxCodeCallback(this), isShow);
	}
}
