/*
 * Runs the second step of adding or editing a bank card. Intent extras give the mode (state 0
 * adds, 1 edits), the card, bank and identity data, and a flag that, when "0", shows the region
 * and branch fields and adds them to each request. submit picks addBankCard or editBankCard, which
 * check the form, open a loading dialog kept in loadingDialog and send the request. Card
 * verification is then polled through onVerifyResult, messageHandler and DelayedMessageRunnable,
 * which share verifyResult, retryCount, loadingDialog and delayedCheck. onCreate reads the extras
 * before initViews and initData, then loads the location table.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.recharge.RechargeActivity;
import com.solvivo.txdai.entity.AddBankCardResult;
import com.solvivo.txdai.entity.BankVerifyResult;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.ImproveBankCardInfo;
import com.solvivo.txdai.entity.Table_Location;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.ConfirmDialog;
import com.solvivo.txdai.util.KeyboardController;
import com.solvivo.txdai.util.LogUtil;
import com.solvivo.txdai.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/** 开户行 */
public class OpeningBankActivity extends RechargeActivity {

	/**
	 * 银行卡状态： 0添加银行卡 1修改银行卡
	 */
	private int bankState;
	/** 银行卡ID */
	String bankCardId;
	/** 银行名字 */
	private String bankName;
	/** 银行卡id */
	private String bankId;
	/** 银行卡类型 */
	private String bankCardType;
	/** 是否有详细的开户行信息 */
	private String moreBankCardInfo;
	/** 银行卡卡号 */
	private String bankNo;
	/** 真实姓名 */
	private String realName = "";
	/** 手机号码 */
	private String phoneNumber = "";

	/**
	 * Holds the previous card details, which are read only in edit mode to prefill the region and
	 * branch.
	 */
	private ImproveBankCardInfo bankInfo;
	private KeyboardController keyboardHelper;
	private TextView bankChoiceView;// 银行名
	/**
	 * Region names and ids default to empty strings, so the submit checks treat them as missing
	 * until they are set.
	 */
	String province = "";// 所在省
	String provinceId = "";
	String city = "";// 所在市
	String cityId = "";
	String country = "";// 所在县
	String countryId = "";
	TextView locationView;// 所在地区
	private EditText subBranchInput;// 支行名称
	private TextView phoneView;// 预留手机号码
	private EditText verifyCodeInput;// 银行卡验证码
	Button getCodeButton;
	private Button okButton;// 确定
	private LinearLayout locationLayout;
	private RelativeLayout subBranchLayout;// 支行
	private View hideLineView;// 隐藏的两个横线
	private View hideLineView2;

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_addbank_second, 1);
		// Extras are read before initViews and initData, which use them. A missing state defaults
		// to 0, which is add mode.
		bankState = getIntent().getIntExtra("state", 0);
		bankCardId = getIntent().getStringExtra("bankcardid");
		realName = getIntent().getStringExtra("realname");
		phoneNumber = getIntent().getStringExtra("phonenumber");
		bankInfo = (ImproveBankCardInfo) getIntent()
				.getSerializableExtra("bankinfo");
		bankCardType = getIntent().getStringExtra("bankcardtype");
		bankName = getIntent().getStringExtra("bankname");
		moreBankCardInfo = getIntent().getStringExtra("morebankcardinfo");

		bankNo = getIntent().getStringExtra("bankno");
		bankId = getIntent().getStringExtra("bankid");

		initViews();
		initData();
		loadLocation();
	}

	private void initViews() {
		setChildText(R.id.layout_sub_branch, R.id.tv_title, R.string.branch);
		setChildText(R.id.layout_photo_num, R.id.tv_title,
				R.string.cellphone_number);
		bankChoiceView = (TextView) findViewById(R.id.tv_bank_choice);// 所选银行
		locationView = (TextView) findViewById(R.id.tv_location);
		subBranchInput = (EditText) findViewById(R.id.layout_sub_branch)
				.findViewById(R.id.et_content);
		phoneView = (TextView) findViewById(R.id.layout_photo_num)
				.findViewById(R.id.tv_content);
		verifyCodeInput = (EditText) findViewById(R.id.et_verify_code);
		verifyCodeInput.setInputType(InputType.TYPE_CLASS_PHONE);
		getCodeButton = (Button) findViewById(R.id.btn_achieve_code);
		okButton = (Button) findViewById(R.id.btn_ok);
		locationLayout = (LinearLayout) findViewById(R.id.ll_open_location);
		subBranchLayout = (RelativeLayout) findViewById(R.id.layout_sub_branch);
		hideLineView = (View) findViewById(R.id.v_shouldHideLine);
		hideLineView2 = (View) findViewById(R.id.v_shouldHideLine2);
		RelativeLayout parentView = (RelativeLayout) findViewById(R.id.rl_parent);
		keyboardHelper = new KeyboardController(context, OpeningBankActivity.this,
				parentView, verifyCodeInput, "1");
		keyboardHelper.bindTouchListener();
	}

	private void initData() {
		// database is assigned here from app, while loadLocation fetches the database again
		// through TxdaiApp.getInstance().
		database = app.getDatabase();
		subBranchInput.setHint(R.string.branch_init);
		// Masks the middle of the number, e.g. 13812345678 shows 138****5678. finish() does not
		// end this method, so the rest of initData still runs after an empty or short number.
		if (!StringUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 4) {
			phoneView.setText(phoneNumber.substring(0, 3) + "****"
					+ phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length()));
		} else {
			finish();
		}

		bankChoiceView.setText(bankName + " " + bankCardType);// 所选银行

		// moreBankCardInfo must be present because equals is called on it. Any value other than
		// "0" hides the region and branch rows.
		if (moreBankCardInfo.equals("0")) {
			setLayoutVisibility(View.VISIBLE);
		} else {
			setLayoutVisibility(View.GONE);
		}

		// A state other than 0 or 1 leaves the title unset and prefills nothing.
		switch (bankState) {
			case 0:
				showMessage("添加银行卡");
				break;
			case 1:
				showMessage("编辑银行卡");
				fillBankInfo();
				break;
		}
		BankButtonClickListener listener = new BankButtonClickListener(this);
		locationView.setOnClickListener(listener);
		getCodeButton.setOnClickListener(listener);
		okButton.setOnClickListener(listener);
	}

	private void fillBankInfo() {
		if (bankInfo != null) {
			LogUtil.logVerbose("OpeningBank", bankInfo.toString());
			province = bankInfo.province;
			provinceId = bankInfo.provinceid;
			city = bankInfo.city;
			cityId = bankInfo.cityid;
			country = bankInfo.country;
			countryId = bankInfo.countryid;
			// The location text is shown only when province, city and county are all non-empty;
			// otherwise the field is cleared, although the ids above are still copied.
			if ("".equals(bankInfo.province) || "".equals(bankInfo.city)
					|| "".equals(bankInfo.country)) {
				locationView.setText("");
			} else {
				locationView.setText(bankInfo.province
						+ " " + bankInfo.city + " " + bankInfo.country);
			}
			subBranchInput.setText(bankInfo.openingbank);
		}
	}

	/**
	 * Shows or hides the branch row, the region row and both divider lines together.
	 */
	private void setLayoutVisibility(int visibility) {
		subBranchLayout.setVisibility(visibility);// 支行
		locationLayout.setVisibility(visibility);
		hideLineView.setVisibility(visibility);
		hideLineView2.setVisibility(visibility);
	}

	/**
	 * The region chooser reuses the security-question layout. RegionDialogInitializer receives the
	 * dialog and is set before show.
	 */
	final void showSecurityDialog() {
		ConfirmDialog regionChooseDialog = new ConfirmDialog(
				OpeningBankActivity.this, R.layout.dialog_security_question);
		regionChooseDialog.setInitializer(new RegionDialogInitializer(this,
				regionChooseDialog));
		regionChooseDialog.show();
	}

	/**
	 * Requests an SMS code for phoneNumber only; no user id is sent.
	 */
	final void requestVerifyCode() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("messagename", "GetTxdVertifyCode");
		params.put("phonenumber", phoneNumber);
		requestData(params, BaseResult.class, new SmsCodeCallback(this), false);
	}

	BankVerifyResult verifyResult;// 银行卡认证结果
	Dialog loadingDialog;// 加载提示框

	/**
	 * 判断银行卡认证结果，未完成时延迟重试
	 */
	void onVerifyResult(String cardId) {
		// A submit sets retryCount to 0, so the first call makes it 1. A status of "100" or
		// reaching 11 ends polling, which gives at most about 9 polls spaced 5 seconds apart.
		retryCount++;

		// Polling ends on a "100" result or once the count reaches 11. If loadingDialog is no
		// longer showing, for example after the user cancelled it, the call does nothing more.
		if ((verifyResult != null && verifyResult.result.equals("100"))
				|| retryCount >= 11) {

			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
				if (verifyResult != null) {
					// With a count of exactly 11 and no "100" result it reports a timeout.
					// Otherwise the server message is shown, RESULT_OK is set and the screen
					// closes.
					if (retryCount == 11 && !verifyResult.result.equals("100")) {
						showToast("认证超时！");
					} else {
						showToast(verifyResult.message);
						setResult(Activity.RESULT_OK);
						finish();
					}
				} else {
					showToast("认证超时！");
				}

			}
		} else {
			// The card id travels to messageHandler in message.obj.
			Message message = new Message();
			message.obj = cardId;

			// At a count of 1 the message is sent at once, but only while loadingDialog is
			// showing, which is also when the cancel listener is attached. Later counts wait 5000
			// ms, so counting from 1, the checks at 2 through 10 are spaced 5 seconds apart.
			if (retryCount == 1) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.setCanceledOnTouchOutside(false);
					loadingDialog.setCancelable(true);
					loadingDialog
							.setOnCancelListener(new CancelCountdownListener(
									this));
					messageHandler.sendMessage(message);
				}
			} else {

				// The delayed runnable is kept in delayedCheck so that other code can reach the
				// pending post.
				delayedCheck = new DelayedMessageRunnable(this,
						message);
				messageHandler.postDelayed(delayedCheck, 5000L);
			}
		}
	}

	String errorMessage;
	Runnable delayedCheck;// 延迟 执行
	/**
	 * Shared with onVerifyResult. Every submit sets it to 0 before a new verification flow.
	 */
	int retryCount = 1;
	/**
	 * BankHandler receives this activity and is created with the activity object, before onCreate.
	 */
	Handler messageHandler = new BankHandler(this);

	/**
	 * Builds the verification request for cardId. The message name follows bankState, and a state
	 * other than 0 or 1 puts no message name at all.
	 */
	void verifyBankCard(String cardId) {

		Map<String, String> params = new HashMap<String, String>();
		if (bankState == 0) { // 添加新卡
			params.put("messagename", "VertifyBankCardAuthenticationForAdd");
		} else if (bankState == 1) { // 更新已有卡
			params.put("messagename", "VertifyBankCardAuthenticationForUpdate");
		}
		params.put("userid", TxdaiApp.getInstance().userId);
		params.put("realname", realName);

		String bankBranch = "";
		// The branch name and region fields are read and sent only when the flag is "0".
		if (moreBankCardInfo.equals("0")) {
			bankBranch = subBranchInput.getText().toString();
		}

		params.put("bankid", bankId);
		if (moreBankCardInfo.equals("0")) {
			params.put("province", province);
			params.put("provinceid", provinceId);
			params.put("cityid", cityId);
			params.put("city", city);
			params.put("countryid", countryId);
			params.put("country", country);
			params.put("openingbank", bankBranch);
		}
		params.put("bankcardnumber", bankNo);
		params.put("phonenumber", phoneNumber);
		params.put("bankcardid", cardId);
		requestData(params, BankVerifyResult.class,
				new BankCallback(this, cardId), false);
	}

	/**
	 * Any bankState other than 0 or 1 makes submit do nothing.
	 */
	final void submit() {
		if (bankState == 0) {// 添加银行卡

			addBankCard();

		} else if (bankState == 1) {// 修改银行卡

			editBankCard();

		}
	}

	/**
	 * Checks run in the order region, branch, card number, code. The first failure shows a toast
	 * and returns before the loading dialog opens or any request is sent.
	 */
	private void addBankCard() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("messagename", "AddBankCard");
		params.put("userid", app.userId);
		params.put("realname", realName);
		params.put("phonenumber", phoneNumber);
		String bankBranch = "";
		if (moreBankCardInfo.equals("0")) {
			if (StringUtils.isEmpty(province)
					|| StringUtils.isEmpty(city)
					|| StringUtils.isEmpty(country)) {
				showToast("请选择银行所属省市县信息");
				return;
			}
			bankBranch = subBranchInput.getText().toString();

			if (StringUtils.isEmpty(bankBranch)) {
				showToast("请填写支行信息");
				return;
			}
		}

		if (StringUtils.isEmpty(bankNo)) {
			showToast("请输入银行卡号");
			return;
		}
		String verifyCode = verifyCodeInput.getText().toString().trim();
		if (StringUtils.isEmpty(verifyCode)) {
			showToast("请输入验证码");
			return;
		}
		params.put("bankid", bankId);
		if (moreBankCardInfo.equals("0")) {
			params.put("province", province);
			params.put("provinceid", provinceId);
			params.put("cityid", cityId);
			params.put("city", city);
			params.put("countryid", countryId);
			params.put("country", country);
			params.put("openingbank", bankBranch);
		}
		params.put("bankcardnumber", bankNo);
		params.put("vertifycode", verifyCode);
		params.put("isrz", "1");
		// The dialog is kept in loadingDialog so that onVerifyResult can later dismiss it and
		// report. Back can cancel it, but a touch outside cannot.
		loadingDialog = CommonUtils.showLoadingDialogWithText(this,
				"正在加载数据");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(true);
		requestData(params, AddBankCardResult.class,
				new OpeningBankCardCallback(this), false);
	}

	/**
	 * Uses the same checks and order as addBankCard, but the request also carries bankcardid and
	 * the reply is parsed as BaseResult.
	 */
	private void editBankCard() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("messagename", "EditBankCardInfo");
		params.put("bankcardid", bankCardId);
		params.put("userid", app.userId);
		params.put("realname", realName);
		params.put("phonenumber", phoneNumber);
		params.put("isrz", "1");
		String bankBranch = "";
		if (moreBankCardInfo.equals("0")) {
			if (StringUtils.isEmpty(province)
					|| StringUtils.isEmpty(city)
					|| StringUtils.isEmpty(country)) {
				showToast("请选择银行所属省市县信息");
				return;
			}
			bankBranch = subBranchInput.getText().toString();

			if (StringUtils.isEmpty(bankBranch)) {
				showToast("请填写支行信息");
				return;
			}
		}
		if (StringUtils.isEmpty(bankNo)) {
			showToast("请输入银行卡号");
			return;
		}
		String verifyCode = verifyCodeInput.getText().toString().trim();
		if (StringUtils.isEmpty(verifyCode)) {
			showToast("请输入验证码");
			return;
		}
		params.put("bankid", bankId);
		if (moreBankCardInfo.equals("0")) {
			params.put("province", province);
			params.put("provinceid", provinceId);
			params.put("cityid", cityId);
			params.put("city", city);
			params.put("countryid", countryId);
			params.put("country", country);
			params.put("openingbank", bankBranch);
		}
		params.put("bankcardnumber", bankNo);
		params.put("vertifycode", verifyCode);
		loadingDialog = CommonUtils.showLoadingDialogWithText(this,
				"正在加载数据");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(true);
		requestData(params, BaseResult.class,
				new OpeningBankSubmitCallback(this), false);
	}

	@Override
	protected void onPause() {
		// Resets the keyboard controller before pausing.
		keyboardHelper.reset();
		super.onPause();
	}

	/** 加载省份地区信息 */
	private void loadLocation() {
		// Loads the Table_Location table through the app database. CloseOnFalseListener is built
		// with this activity and passed as the listener.
		TxdaiApp.getInstance()
				.getDatabase()
				.loadTable(this, Table_Location.class,
						new CloseOnFalseListener(this));
	}
}
