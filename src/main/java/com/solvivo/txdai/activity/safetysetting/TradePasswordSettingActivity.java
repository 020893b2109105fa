/*
 * One screen serves three flows chosen by the "state" extra. onCreate reads the extras, initViews
 * shows only the field group for that state, and initPhoneAndListeners masks the phone number and
 * routes the three clickable views. submit checks that state's fields, then the SMS code, and
 * sends one request whose messagename depends on the state; requestVerifyCode asks for an SMS code
 * and, on success, ResendCountdown locks the button for about a minute. The forget link reopens
 * this activity in STATE_RETRIEVE under request code 777, and a RESULT_OK for 777 closes this
 * screen as well.
 */
package com.solvivo.txdai.activity.safetysetting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.recharge.RechargeActivity;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.SafetySettingInfo;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.KeyboardController;
import com.solvivo.txdai.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置、修改、重置交易密码共用页面
 */
public class TradePasswordSettingActivity extends RechargeActivity {

	private TextView phoneNumberText, forgetPswText;
	private LinearLayout setPswLayout, changePswLayout, retrievePswLayout;
	private Button okButton;
	Button getCodeButton;
	private EditText verifyCodeEdit, tradePswEdit, tradePswConfirmEdit, originalPswEdit, newPswEdit, newPswConfirmEdit,
			newPswByIdEdit, newPswByIdConfirmEdit, idCardEdit;
	/**
	 * Holds STATE_SET, STATE_CHANGE or STATE_RETRIEVE, fixed in onCreate; any other value shows no
	 * field group, and submit then sends only userid, phonenumber and the code, with no
	 * messagename.
	 */
	private int state;
	/**
	 * authentication starts as the "isauthentication" extra; in STATE_RETRIEVE submit overwrites
	 * it with the typed ID card number.
	 */
	private String oldPsw, newPsw, confirmPsw, phoneNumber, email, authentication;
	/**
	 * Only set in the auth-guide flow, where it supplies the phone number and is passed on to
	 * IdentificationActivity after a successful set.
	 */
	SafetySettingInfo safetySettingResult;
	public static final int STATE_SET = 1, STATE_CHANGE = 2, STATE_RETRIEVE = 3;

	private KeyboardController verifyCodeHelper, idVerifyHelper;
	private RelativeLayout rootLayout;
	ScrollView scrollView;
	private final int requestCode = 777;// 从设置交易密码进入找回页面请求码
	boolean isAuthGuide = false;// 是否处于认证引导流程

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_trade_password_setting, 1);
		// With no "state" extra the screen opens in STATE_SET.
		state = getIntent().getIntExtra("state", STATE_SET);
		email = getIntent().getStringExtra("Email");
		phoneNumber = getIntent().getStringExtra("PhoneNumber");
		isAuthGuide = getIntent().getBooleanExtra("authGuide", false);
		authentication = getIntent().getStringExtra("isauthentication");
		// In the auth-guide flow phonebind from the serialized SafetySettingInfo replaces the
		// "PhoneNumber" extra, so that flow expects a "safetySettingResult" extra to be present.
		if (isAuthGuide) {
			safetySettingResult = (SafetySettingInfo) getIntent().getSerializableExtra("safetySettingResult");
			phoneNumber = safetySettingResult.phonebind;
		}
		BackgroundRequests.postMessage("password1");
		// initViews must run first: initPhoneAndListeners writes into phoneNumberText and attaches
		// listeners to buttons that initViews looks up.
		initViews();
		initPhoneAndListeners();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 777 is used both for the retrieve screen and for IdentificationActivity; when either
		// returns RESULT_OK this screen closes too, so the user goes straight back past it.
		switch (requestCode) {
		case 777:
			if (resultCode == RESULT_OK) {
				finish();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		setChildText(R.id.layout_photo_num, R.id.tv_title, R.string.cellphone_number);
		setPswLayout = (LinearLayout) findViewById(R.id.ll_set_psw);
		changePswLayout = (LinearLayout) findViewById(R.id.ll_change_psw);
		retrievePswLayout = (LinearLayout) findViewById(R.id.ll_retrieve_psw_byid);
		okButton = (Button) findViewById(R.id.btn_ok);
		verifyCodeEdit = (EditText) findViewById(R.id.et_verify_code);
		getCodeButton = (Button) findViewById(R.id.btn_achieve_code);
		verifyCodeEdit.setHint(R.string.verifycode_init);
		verifyCodeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		forgetPswText = (TextView) findViewById(R.id.tv_forget_psw);
		rootLayout = (RelativeLayout) findViewById(R.id.rl_parent);
		phoneNumberText = (TextView) findViewById(R.id.layout_photo_num).findViewById(R.id.tv_content);
		// Only the current state's group is made visible and only its EditTexts are looked up; the
		// other groups' fields stay null, so any code reading them must check state first.
		switch (state) {
		case STATE_SET:
			showMessage("设置交易密码");
			setPswLayout.setVisibility(View.VISIBLE);
			setChildText(R.id.layout_trade_psw, R.id.tv_title, R.string.trade_password);
			setChildText(R.id.layout_trade_psw_re, R.id.tv_title, R.string.ensure_psw);
			tradePswEdit = (EditText) findViewById(R.id.layout_trade_psw).findViewById(R.id.et_content);
			tradePswConfirmEdit = (EditText) findViewById(R.id.layout_trade_psw_re).findViewById(R.id.et_content);
			tradePswEdit.setHint(R.string.set_psw_init);
			tradePswConfirmEdit.setHint(R.string.set_psw_init);
			tradePswEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			tradePswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			tradePswConfirmEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			tradePswConfirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			// INVISIBLE keeps the link's space in the layout, while GONE in the retrieve state
			// removes it, since a retrieve screen offers no further retrieve.
			forgetPswText.setVisibility(View.INVISIBLE);
			break;
		case STATE_CHANGE:
			showMessage("修改交易密码");
			changePswLayout.setVisibility(View.VISIBLE);
			setChildText(R.id.layout_trade_psw_original, R.id.tv_title, R.string.original_psw);
			setChildText(R.id.layout_trade_psw_new, R.id.tv_title, R.string.new_psw);
			setChildText(R.id.layout_trade_psw_re_new, R.id.tv_title, R.string.ensure_psw);
			originalPswEdit = (EditText) findViewById(R.id.layout_trade_psw_original).findViewById(R.id.et_content);
			newPswEdit = (EditText) findViewById(R.id.layout_trade_psw_new).findViewById(R.id.et_content);
			newPswConfirmEdit = (EditText) findViewById(R.id.layout_trade_psw_re_new).findViewById(R.id.et_content);
			originalPswEdit.setHint(R.string.set_psw_init);
			newPswEdit.setHint(R.string.set_psw_init);
			newPswConfirmEdit.setHint(R.string.set_psw_init);
			originalPswEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			originalPswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			newPswEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			newPswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			newPswConfirmEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			newPswConfirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			forgetPswText.setVisibility(View.VISIBLE);
			break;
		case STATE_RETRIEVE:
			showMessage("找回交易密码");
			retrievePswLayout.setVisibility(View.VISIBLE);
			setChildText(R.id.layout_byid_idcardnum, R.id.tv_title, R.string.security_identitynumber);
			setChildText(R.id.layout_byid_newpwd, R.id.tv_title, R.string.reset_psw);
			setChildText(R.id.layout_byid_ensurepsw, R.id.tv_title, R.string.ensure_psw);
			newPswByIdEdit = (EditText) findViewById(R.id.layout_byid_newpwd).findViewById(R.id.et_content);
			newPswByIdConfirmEdit = (EditText) findViewById(R.id.layout_byid_ensurepsw).findViewById(R.id.et_content);
			idCardEdit = (EditText) findViewById(R.id.layout_byid_idcardnum).findViewById(R.id.et_content);
			newPswByIdEdit.setHint(R.string.set_psw_init);
			newPswByIdConfirmEdit.setHint(R.string.set_psw_init);
			idCardEdit.setHint(R.string.identitynumber_prompt);
			idCardEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			newPswByIdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			newPswByIdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			newPswByIdConfirmEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			newPswByIdConfirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			forgetPswText.setVisibility(View.GONE);
			// Only the retrieve state gets a second KeyboardController, bound to the ID card
			// field; when its keyboard hides, the page scrolls back to the top.
			idVerifyHelper = new KeyboardController(context, this, rootLayout, idCardEdit, "2");
			idVerifyHelper.setListener(new KeyboardController.KeyboardListener() {

				@Override
				public void onHidden() {
					scrollView.smoothScrollTo(0, 0);
				}

			});
			idVerifyHelper.bindTouchListener();
			break;
		}
		// Looked up after the switch, but the onHidden callbacks only read it when they fire, by
		// which time it is set.
		scrollView = (ScrollView) findViewById(R.id.sl);

		// The SMS code field gets its KeyboardController in every state.
		verifyCodeHelper = new KeyboardController(context, this, rootLayout, verifyCodeEdit, "1");
		verifyCodeHelper.setListener(new KeyboardController.KeyboardListener() {

			@Override
			public void onHidden() {
				scrollView.smoothScrollTo(0, 0);
			}

		});
		verifyCodeHelper.bindTouchListener();
	}

	/**
	 * 初始化手机号和按钮监听
	 */
	private void initPhoneAndListeners() {
		// Masking needs at least 4 characters; an empty or shorter number shows an error and
		// closes the screen. For example 12345678901 is shown as 123****8901.
		if (StringUtils.isEmpty(phoneNumber) || phoneNumber.length() < 4) {
			showToast("手机号获取失败");
			finish();
		} else {
			phoneNumberText.setText(phoneNumber.substring(0, 3) + "****"
					+ phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length()));
		}

		// One listener serves all three views and dispatches on the clicked view's id.
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_ok:
					submit();
					break;
				case R.id.btn_achieve_code:
					requestVerifyCode();
					break;
				case R.id.tv_forget_psw:
					startRetrieveActivity();
					break;
				}
			}

		};

		okButton.setOnClickListener(clickListener);
		getCodeButton.setOnClickListener(clickListener);
		forgetPswText.setOnClickListener(clickListener);
	}

	/**
	 * 提交更改密码的申请
	 */
	final void submit() {
		// Every request carries userid and phonenumber; each state adds its messagename and
		// password fields, and the SMS code is added last.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", app.userId);
		map.put("phonenumber", phoneNumber);
		// The code is read here but checked only after the state's fields pass, so a missing code
		// is reported last.
		String verifyCode = verifyCodeEdit.getText().toString();
		switch (state) {
		case STATE_SET:
			newPsw = tradePswEdit.getText().toString();
			confirmPsw = tradePswConfirmEdit.getText().toString();
			if (StringUtils.isEmpty(newPsw)) {
				showToast("请输入密码");
				return;
			} else {
				// Two patterns apply: the first allows only ASCII letters, digits and underscore,
				// the second needs 6 to 18 non-space characters. "abc_12" passes both, "abc12"
				// fails on length, "abc-123" fails on characters.
				if (!StringUtils.matches(newPsw, "^([a-z]|[0-9]|[A-Z]|_)+$")) {
					showToast("仅支持英文，数字，下划线或组合");
					return;
				}
				if (!StringUtils.matches(newPsw, "^\\S{6,18}$")) {
					showToast("长度要求6-18个字符");
					return;
				}
			}
			if (StringUtils.isEmpty(confirmPsw)) {
				showToast("请输入密码");
				return;
			}

			// The confirmation gets no length check of its own; it must equal newPsw, which has
			// already passed the 6 to 18 check.
			if (!StringUtils.matches(confirmPsw, "^([a-z]|[0-9]|[A-Z]|_)+$")) {
				showToast("仅支持英文，数字，下划线或组合");
				return;
			}

			if (!newPsw.equals(confirmPsw)) {
				showToast("两次输入的密码不一致");
				return;
			}

			map.put("messagename", "TradersPasswordSetting");
			map.put("traderspassword", newPsw);
			break;

		case STATE_CHANGE:
			// Changing needs the old password to meet the same character and length rules as the
			// new one before anything is sent.
			oldPsw = originalPswEdit.getText().toString();
			newPsw = newPswEdit.getText().toString();
			confirmPsw = newPswConfirmEdit.getText().toString();
			if (StringUtils.isEmpty(oldPsw)) {
				showToast("请输入原始密码");
				return;
			}

			if (!StringUtils.matches(oldPsw, "^([a-z]|[0-9]|[A-Z]|_)+$")) {
				showToast("仅支持英文，数字，下划线或组合");
				return;
			}

			if (!StringUtils.matches(oldPsw, "^\\S{6,18}$")) {
				showToast("长度要求6-18个字符");
				return;
			}

			if (StringUtils.isEmpty(newPsw)) {
				showToast("请输入新密码");
				return;
			} else {
				if (!StringUtils.matches(newPsw, "^([a-z]|[0-9]|[A-Z]|_)+$")) {
					showToast("仅支持英文，数字，下划线或组合");
					return;
				}

				if (!StringUtils.matches(newPsw, "^\\S{6,18}$")) {
					showToast("长度要求6-18个字符");
					return;
				}
			}

			if (confirmPsw == null || confirmPsw.equals("")) {
				showToast("请输入新密码");
				return;
			}

			if (!StringUtils.matches(confirmPsw, "^([a-z]|[0-9]|[A-Z]|_)+$")) {
				showToast("仅支持英文，数字，下划线或组合");
				return;
			}

			if (!newPsw.equals(confirmPsw)) {
				showToast("两次输入的密码不一致");
				return;
			}

			map.put("messagename", "ModifyTradersPassword");
			map.put("oldtraderspassword", oldPsw);
			map.put("traderspassword", newPsw);
			break;

		case STATE_RETRIEVE:
			// The ID card number is only required to be non-empty; the client checks no format.
			authentication = idCardEdit.getText().toString();
			newPsw = newPswByIdEdit.getText().toString();
			confirmPsw = newPswByIdConfirmEdit.getText().toString();
			if (StringUtils.isEmpty(authentication)) {
				showToast("身份证号不能为空");
				return;
			}

			if (StringUtils.isEmpty(newPsw)) {
				showToast("请输入新密码");
				return;
			} else {

				if (!StringUtils.matches(newPsw, "^([a-z]|[0-9]|[A-Z]|_)+$")) {
					showToast("仅支持英文，数字，下划线或组合");
					return;
				}

				if (!StringUtils.matches(newPsw, "^\\S{6,18}$")) {
					showToast("长度要求6-18个字符");
					return;
				}

			}

			if (confirmPsw == null || confirmPsw.equals("")) {
				showToast("请再次输入新密码");
				return;
			}

			if (!StringUtils.matches(confirmPsw, "^([a-z]|[0-9]|[A-Z]|_)+$")) {
				showToast("仅支持英文，数字，下划线或组合");
				return;
			}

			if (!newPsw.equals(confirmPsw)) {
				showToast("两次输入的密码不一致");
				return;
			}

			map.put("messagename", "GetBackTradersPasswordsByIDCardAndTel");
			map.put("identitycardnumber", authentication);
			map.put("traderspassword", newPsw);
			break;
		}

		// The code must be digits only: "0123" passes, "12a4" does not. Only then is the request
		// sent, so no code means no request.
		if (StringUtils.isEmpty(verifyCode)) {
			showToast("验证码不能为空");
		} else if (!StringUtils.matches(verifyCode, "^\\d+$")) {
			showToast("验证码格式不正确，请重新输入");
		} else {
			map.put("vertifycode", verifyCode);
			requestData(map, BaseResult.class, new RequestHelper.Callback<BaseResult>() {

				@Override
				public void onSuccess(BaseResult result) {
					// Any result other than "100" leaves the screen open with the fields as typed.
					if ("100".equals(result.result)) {
						showToast(result.message);
						setResult(RESULT_OK);
						if (state == STATE_SET) {
							finish();
							// After a first-time set in the auth-guide flow,
							// IdentificationActivity is opened with the same phone, email,
							// authentication and safetySettingResult so the guide can continue.
							if (isAuthGuide) {// 认证引导流程中继续进入认证页面
								Intent intent = new Intent(TradePasswordSettingActivity.this, IdentificationActivity.class);
								intent.putExtra("authGuide", isAuthGuide);
								intent.putExtra("authentication", authentication);
								intent.putExtra("PhoneNumber", phoneNumber);
								intent.putExtra("Email", email);
								intent.putExtra("safetySettingResult", safetySettingResult);
								startPageForResult(intent, 777);
							}
						} else {// 修改或找回密码成功，返回设置页面
							finish();
						}
					}
				}

				@Override
				public void onFailure() {

				}

				@Override
				public void onFinish() {
					dismissProgressDialog();
				}

				@Override
				public void onCancel() {

				}
			}, true);
		}
	}

	/**
	 * 重新获取验证码，并发起计时器重置获取验证码按钮
	 */
	final void requestVerifyCode() {
		Map<String, String> map = new HashMap<String, String>();
		// The countdown starts only on result "100", so after a failed request the button stays
		// enabled for another try.
		map.put("messagename", "GetTxdVertifyCode");
		map.put("phonenumber", phoneNumber);
		requestData(map, BaseResult.class, new RequestHelper.Callback<BaseResult>() {

			@Override
			public void onSuccess(BaseResult result) {
				if ("100".equals(result.result)) {
					new ResendCountdown(getCodeButton).start();
				}
			}

			@Override
			public void onFailure() {

			}

			@Override
			public void onFinish() {
				dismissProgressDialog();
			}

			@Override
			public void onCancel() {
			}

		}, false);
	}

	/**
	 * Reopens this same activity in STATE_RETRIEVE, passing on the phone, email, "question" and
	 * authentication extras; a successful reset there returns RESULT_OK under 777 and
	 * onActivityResult then closes this screen.
	 */
	final void startRetrieveActivity() {
		Intent intent = new Intent(TradePasswordSettingActivity.this, TradePasswordSettingActivity.class);
		intent.putExtra("state", TradePasswordSettingActivity.STATE_RETRIEVE);
		intent.putExtra("question", getIntent().getStringExtra("question"));
		intent.putExtra("PhoneNumber", phoneNumber);
		intent.putExtra("Email", email);
		intent.putExtra("isauthentication", authentication);
		startPageForResult(intent, 777);
	}

	/**
	 * Counts down on a worker thread and changes the button only in handleMessage, which runs on
	 * the thread whose looper the Handler took when ResendCountdown was built.
	 */
	class ResendCountdown {

		int seconds = 60;
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				seconds = msg.what;
				if (seconds > 0) {
					button.setText(seconds + "秒后重新发送");
				} else {
					button.setText("重新获取");
					button.setTextSize(14);
					button.setEnabled(true);
				}

			}
		};
		Button button;

		/**
		 * The button is disabled and shows 60 at 12sp right away; handleMessage re-enables it and
		 * sets 14 at zero.
		 */
		public ResendCountdown(Button button) {
			this.button = button;
			button.setEnabled(false);
			button.setText(seconds + "秒后重新发送");
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
		}

		final void start() {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The worker sends i = 60, 59, … 0, one per second, so 61 messages over about
					// 61 seconds; the first repeats the 60 already shown, and 0 re-enables the
					// button.
					int i = seconds;
					while (i >= 0) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Message msg = new Message();
						msg.what = i--;
						handler.sendMessage(msg);
					}
				}
			}).start();
		}
	}

	@Override
	protected void onPause() {
		// Both keyboards are hidden on pause; idVerifyHelper exists only in the retrieve state,
		// hence the null checks.
		if (verifyCodeHelper != null) {
			verifyCodeHelper.hide();
		}
		if (idVerifyHelper != null) {
			idVerifyHelper.hide();
		}
		super.onPause();
	}

	/** The request's own loading task closes its dialog; this screen keeps no other one open. */
	void dismissProgressDialog() {
	}
}
