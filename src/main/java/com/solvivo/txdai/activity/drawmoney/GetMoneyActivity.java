/*
 * Runs the withdrawal screen. It labels the form rows, sends the account, safety-setting and
 * withdrawal-rate requests as one RequestLoader batch, and wires the amount field to a custom
 * keyboard and a text watcher. The listener and callback classes in this package are built with
 * this activity and work on its package-visible fields, so those fields are the state shared
 * between the screen and those helpers. computeDrawMoney sends the typed amount to the server, and
 * the bank card methods load, list and show the withdrawal card. onCreate must build the views
 * before initData, because the defaults step uses them.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.recharge.RechargeActivity;
import com.solvivo.txdai.api.RequestLoader;
import com.solvivo.txdai.entity.AccountInfo;
import com.solvivo.txdai.entity.BankCardDetail;
import com.solvivo.txdai.entity.BankInfoSimple;
import com.solvivo.txdai.entity.WithdrawInfo;
import com.solvivo.txdai.entity.SafetySettingInfo;
import com.solvivo.txdai.entity.WithdrawLimit;
import com.solvivo.txdai.util.AnalyticsUtil;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.ConfirmDialog;
import com.solvivo.txdai.util.KeyboardController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields without the private modifier can be reached by the helper classes in this package that
 * receive this activity.
 */
public class GetMoneyActivity extends RechargeActivity {
	TextView availableMoneyView;// 可用余额
	TextView accountView;// 账户名
	TextView cashFeeView;// 预计提现手续费
	TextView realMoneyView;// 实际到账金额
	TextView userNameView;// 用户名
	EditText amountInput;// 提现金额
	TextView tradePasswordInput;// 交易密码
	private Button okButton;// 确定按钮
	RelativeLayout bankOkLayout;
	RelativeLayout bankAddLayout;
	private TextView bankInfoView;// 银行名
	ImageView bankLogoView;// 银行logo
	private TextView bankTailView;// 银行卡尾号
	TextView payRateView;// 当前收费标准
	ImageView deleteIcon;
	double availableBalance;// 可用余额
	double cashFee;// 预计提现手续费
	double cashLimit = 10.0;// 提现额度
	String bankAccount;// 银行账号
	String phoneNumber;// 注册手机号码
	String realName;// 真实姓名
	String bankCardNumber;// 银行卡的卡号
	String bankCardId;// 银行卡id
	String bankLogoUrl;// 银行logo
	String drawType;// 提现类型
	String bankNoTail;// 银行卡尾号
	KeyboardController keyboardHelper;
	String bankId;// 银行id
	String bankName;// 银行名
	String bankCardType;// 银行卡类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_get_money, 1);
		showMessage("提现");
		BackgroundRequests.postMessage("cash");
		// Views must exist first, because setupDefaults writes to realMoneyView and cashFeeView
		// and attaches listeners; on unset fields these calls would throw NullPointerException.
		initViews();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.trackEvent("资产管理", "提现页");
	}

	private void initViews() {

		setChildText(R.id.layout_am, R.id.tv_title,
				R.string.available_money);// 可用余额
		setChildText(R.id.layout_account, R.id.tv_title, R.string.account);// 账户名
		setChildText(R.id.layout_cash_fee, R.id.tv_title,
				R.string.get_money_attach);// 预计提现手续费
		setChildText(R.id.layout_real_money, R.id.tv_title,
				R.string.real_get);// 实际到账金额
		setChildText(R.id.layout_self_name, R.id.tv_title,
				R.string.user_name);// 用户名
		setChildText(R.id.layout_trade_password, R.id.tv_title,
				R.string.trade_password);// 交易密码
		// Every row layout reuses the child ids tv_title and tv_content, so each lookup goes
		// through the row first to reach that row's own child.
		availableMoneyView = (TextView) findViewById(R.id.layout_am)
				.findViewById(R.id.tv_content);
		accountView = (TextView) findViewById(R.id.layout_account)
				.findViewById(R.id.tv_content);
		// This is looked up from the root rather than from a row. The trade password row also
		// holds an et_content, so this depends on the amount field being the first et_content in
		// the view tree.
		amountInput = (EditText) findViewById(R.id.et_content);
		// Caps typing at 11 characters with the decimal point included, e.g. 12345678.90.
		amountInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				11) });
		cashFeeView = (TextView) findViewById(R.id.layout_cash_fee)
				.findViewById(R.id.tv_content);
		realMoneyView = (TextView) findViewById(R.id.layout_real_money)
				.findViewById(R.id.tv_content);
		userNameView = (TextView) findViewById(R.id.layout_self_name)
				.findViewById(R.id.tv_content);
		tradePasswordInput = (EditText) findViewById(R.id.layout_trade_password)
				.findViewById(R.id.et_content);
		bankOkLayout = (RelativeLayout) findViewById(R.id.rl_bank_ok);
		bankAddLayout = (RelativeLayout) findViewById(R.id.rl_bank_fail);
		bankInfoView = (TextView) bankOkLayout.findViewById(R.id.tv_bank_info);
		bankLogoView = (ImageView) bankOkLayout.findViewById(R.id.iv_bank_logo);
		deleteIcon = (ImageView) bankOkLayout.findViewById(R.id.iv_delete_txt);
		bankTailView = (TextView) bankOkLayout.findViewById(R.id.tv_bank_tail);
		payRateView = (TextView) findViewById(R.id.tv_pay_rate); // 设置收费标准
		okButton = (Button) findViewById(R.id.btn_ok);

		amountInput.setHint("请输入提现金额");
		tradePasswordInput.setHint(R.string.set_psw_init);// 交易密码
		tradePasswordInput
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());

		RelativeLayout parentView = (RelativeLayout) findViewById(R.id.rl_parent);
		// The controller is bound to amountInput inside rl_parent. AmountFieldCallback gets this
		// activity, and touches are bound only after the listener is set.
		keyboardHelper = new KeyboardController(context, GetMoneyActivity.this,
				parentView, amountInput, "1");
		keyboardHelper.setListener(new AmountFieldCallback(this));
		keyboardHelper.bindTouchListener();

	}

	private void initData() {
		requestAccountData();
		setupDefaults();
	}

	/**
	 * All three requests run in one loader call with SessionCallback first. Cancel-on-dismiss is
	 * set before execute so that it covers this batch.
	 */
	private void requestAccountData() {
		Map<String, String> paramsAccount = new HashMap<String, String>();// 账户信息
		paramsAccount.put("messagename", "MyAccount");
		paramsAccount.put("userid", app.userId);

		Map<String, String> paramsSafetySetting = new HashMap<String, String>();// 安全设置
		paramsSafetySetting.put("messagename", "SafetySetting");
		paramsSafetySetting.put("userid", app.userId);

		Map<String, String> paramsDrawCondition = new HashMap<String, String>();// 提现费率
		paramsDrawCondition.put("messagename", "GetDrawMoneyRate");
		paramsDrawCondition.put("userid", TxdaiApp.getInstance().userId);

		RequestLoader loader = RequestLoader.create();
		loader.setCancelOnDismiss(true);
		loader.execute(this, new SessionCallback(this),
				new AccountInfoCallback(this, AccountInfo.class,
						paramsAccount),
				new RealNameCallback(this, SafetySettingInfo.class,
						paramsSafetySetting), new DrawConditionCallback(
						this, WithdrawLimit.class, paramsDrawCondition));
	}

	/**
	 * The caller's listener is not used here; it is handed to BankCardCallback along with this
	 * activity.
	 */
	void loadBankCardInfo(final View.OnClickListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("messagename", "GetDrawMoneyBankCardInfo");
		params.put("userid", TxdaiApp.getInstance().userId);
		requestData(params, BankCardDetail.class, new BankCardCallback(
				this, listener), false, false);
	}

	private void setupDefaults() {
		// Both summary rows read 0.00元 until other code writes a new value.
		realMoneyView.setText("0.00元");
		cashFeeView.setText("0.00元");
		amountInput.addTextChangedListener(new AmountTextWatcher(this));
		okButton.setOnClickListener(new SubmitDrawClickListener(this));
	}

	void showEditBankCardDialog(String message) {
		CommonUtils.showCommonDialog(
				this,
				-1,
				"提示",
				message,
				"确定",
				"取消",
				new GetMoneyCardCheckAction(this),
				1);
	}

	/**
	 * Requests the user's cards as BankInfoSimple items under the list key bankcardinfo;
	 * GetMoneyLoadCallback is built with this activity.
	 */
	final void loadBankCardList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("messagename", "BankCardList");
		params.put("userid", app.userId);
		requestList(params, BankInfoSimple.class, new GetMoneyLoadCallback(this), true,
				"bankcardinfo");
	}

	/**
	 * Shows the last four characters, e.g. 6222020012345678 gives (尾号5678). The number must be
	 * non-null and at least four characters long, or substring throws.
	 */
	final void showBankCard(String bankcardnumber, String bankcardinfo) {
		bankTailView.setText("(尾号"
				+ bankcardnumber.substring(bankcardnumber.length() - 4,
						bankcardnumber.length()) + ")");
		bankInfoView.setText(bankcardinfo);
	}

	/**
	 * The chooser reuses the security-question layout. The initializer gets the list and the
	 * dialog itself and is set before show.
	 */
	void showBankCardList(final List<BankInfoSimple> list) {
		ConfirmDialog bankcardChooseDialog = new ConfirmDialog(
				GetMoneyActivity.this, R.layout.dialog_security_question);
		bankcardChooseDialog
				.setInitializer(new BankCardDialogCallback(this,
						list, bankcardChooseDialog));
		bankcardChooseDialog.show();
	}

	@Override
	protected void onPause() {
		// Resets the custom keyboard before the activity pauses.
		keyboardHelper.reset();
		super.onPause();
	}

	/**
	 * Built when the activity object is constructed, before onCreate, so no view field is set at
	 * that moment.
	 */
	ConfirmDialog.ConfirmDialogListener dialogListener = new GetMoneyLoginCallback(this);

	/**
	 * The raw text of amountInput is sent unchanged as drawmoney, and showProgress is passed
	 * straight to requestData.
	 */
	void computeDrawMoney(boolean showProgress) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "DrawMoneyComputation");
		params.put("drawmoney", amountInput.getText().toString());
		params.put("userid", TxdaiApp.getInstance().userId);
		requestData(params, WithdrawInfo.class, new WithdrawInfoCallback(this),
				showProgress);
	}
}
