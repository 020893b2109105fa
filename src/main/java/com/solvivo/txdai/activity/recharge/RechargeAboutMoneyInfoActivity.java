/*
 * Builds the recharge form: amount and card-number inputs with custom keyboards, account and
 * bank-card rows, and a confirm button handled by RechargeClickListener. On creation it runs five
 * requests in one RequestLoader batch: card info, safety settings, account assets, wind-control
 * parameters and withdrawal rate. Each request is handled by its own object that receives this
 * activity. startPayment builds a pay message from the package-visible fields and hands it to
 * PayManager with PayResultHandler. onActivityResult turns the returned extras into a
 * RechargeResultActivity launch and closes this screen.
 */
package com.solvivo.txdai.activity.recharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.api.RequestLoader;
import com.solvivo.txdai.entity.AccountInfo;
import com.solvivo.txdai.entity.RechargeCardInfo;
import com.solvivo.txdai.entity.SafetySettingInfo;
import com.solvivo.txdai.entity.WindControlParams;
import com.solvivo.txdai.entity.WithdrawLimit;
import com.solvivo.txdai.pay.utils.PayManager;
import com.solvivo.txdai.pay.utils.PayMessageBuilder;
import com.solvivo.txdai.util.AnalyticsUtil;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.ConfirmDialog;
import com.solvivo.txdai.util.KeyboardController;

import java.util.HashMap;
import java.util.Map;

public class RechargeAboutMoneyInfoActivity extends RechargeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_recharge, 1);
		BackgroundRequests.postMessage("topup");
		showMessage("充值");
		initViews();
		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.trackEvent("资产管理", "充值页");
	}

	/**
	 * 界面初始化
	 */
	private void initViews() {
		setChildText(R.id.layout_available_money, R.id.tv_title, R.string.available_money);
		setChildText(R.id.layout_account, R.id.tv_title, R.string.account);
		// Inside the amount row, the unit label is shown and the delete button is hidden.
		findViewById(R.id.tv_unit).setVisibility(View.VISIBLE);
		findViewById(R.id.ib_delete_txt).setVisibility(View.GONE);
		firstLayout = (LinearLayout) findViewById(R.id.layout_ll_one);
		secondLayout = (RelativeLayout) findViewById(R.id.layout_rl_second);

		availableMoneyView = (TextView) findViewById(R.id.layout_available_money).findViewById(R.id.tv_content);
		accountView = (TextView) findViewById(R.id.layout_account).findViewById(R.id.tv_content);

		amountEdit = (EditText) findViewById(R.id.et_content);
		amountEdit.setHint("请输入金额");

		bankNoEdit = (EditText) findViewById(R.id.et_bank_no);
		bankNoEdit.setHint(R.string.bank_card_init);
		// Input type 2 is InputType.TYPE_CLASS_NUMBER, so any system keyboard shown for this field
		// is numeric.
		bankNoEdit.setInputType(2);
		okButton = (Button) findViewById(R.id.btn_ok);
		bankIcon = (ImageView) secondLayout.findViewById(R.id.iv_bank);
		bankTitleView = (TextView) secondLayout.findViewById(R.id.tv_bank_title);
		bankTailView = (TextView) secondLayout.findViewById(R.id.tv_bank_tail_no);
		arrowIcon = (ImageView) secondLayout.findViewById(R.id.iv_right);
		// The selected-card row starts hidden.
		secondLayout.setVisibility(View.GONE);
		banksInfoView = (TextView) findViewById(R.id.tv_look_banks_info);

		RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.rl_parent);

		// The controllers are not kept in fields, so unlike the other recharge screens nothing
		// hides these keyboards in onPause.
		new KeyboardController(context, RechargeAboutMoneyInfoActivity.this, parentLayout, amountEdit, "1").bindTouchListener();

		new KeyboardController(context, RechargeAboutMoneyInfoActivity.this, parentLayout, bankNoEdit, "1").bindTouchListener();
	}

	/**
	 * 监听
	 */
	private void setListeners() {
		okButton.setOnClickListener(clickListener);// 充值监听

		bankNoEdit.addTextChangedListener(new BankNoTextWatcher(this));

		/** 充值认证返回数据出来 */
		handler = new PayResultHandler(this);
		/** 用户账户信息加载 */
		loadAccountInfo();

		amountEdit.addTextChangedListener(new AmountTextWatcher(this));
		banksInfoView.setOnClickListener(clickListener);

	}

	/**
	 * 加载用户数据
	 */
	private void loadAccountInfo() {
		Map<String, String> safetyParams = new HashMap<String, String>();
		// 安全设置提示接口
		safetyParams.put("messagename", "SafetySetting");
		// Every request keys on app.userId except the rate request, which reads
		// TxdaiApp.getInstance().userId.
		safetyParams.put("userid", app.userId);

		Map<String, String> userParams = new HashMap<String, String>();
		// 账户资产
		userParams.put("messagename", "MyAccount");
		userParams.put("userid", app.userId);

		// 充值银行卡信息
		Map<String, String> banksParams = new HashMap<String, String>();
		banksParams.put("userid", app.userId);
		banksParams.put("messagename", "RechargeCardInfo");

		Map<String, String> bmParams = new HashMap<String, String>();
		bmParams.put("messagename", "GetWindControlParameters");
		bmParams.put("userid", app.userId);
		// 提现费率
		Map<String, String> rate = new HashMap<String, String>();
		rate.put("messagename", "GetDrawMoneyRate");
		rate.put("userid", TxdaiApp.getInstance().userId);

		RequestLoader loader = RequestLoader.create();
		loader.setCancelOnDismiss(true);
		// AccountLoadListener is given the batch as a whole, while each of the five requests gets
		// this activity, its result class and its parameter map.
		loader.execute(RechargeAboutMoneyInfoActivity.this, new AccountLoadListener(this), new CardInfoRequest(this, RechargeCardInfo.class, banksParams), new SafetySettingRequest(this, SafetySettingInfo.class, safetyParams), new RechargeMoneyCallback(this, AccountInfo.class, userParams), new WindControlRequest(this, WindControlParams.class, bmParams), new DrawMoneyRateRequest(this, WithdrawLimit.class, rate));
	}

	/**
	 * 充值操作
	 */
	final void startPayment(String money, String cardType) {

		// 获取报文
		String info = PayMessageBuilder.build(partnerId, orderTitle, signKey, amount, payToken, money, rechargeInfo, cardType, app.deviceId);
		// The message combines fields set earlier (partnerId, orderTitle, signKey, amount,
		// payToken, rechargeInfo) with the money and card type passed in, so those fields must be
		// set first. The value 1001 matches the requestCode field.
		PayManager.getInstance().startPay(info, handler, 1001, RechargeAboutMoneyInfoActivity.this,false);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so any RESULT_OK reply leads to the result page. Any other
		// result code leaves this screen open.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();// 接收回调的值
			String result = "";
			String message = "";
			if (bundle != null) {
				result = bundle.getString("result");
				message = bundle.getString("message");
			}
			Intent intent = new Intent(RechargeAboutMoneyInfoActivity.this, RechargeResultActivity.class);
			// The constant is compared first, so a null or missing result counts as failure rather
			// than throwing.
			if ("success".equals(result)) {
				intent.putExtra("result", true);
			} else {
				intent.putExtra("result", false);
			}
			intent.putExtra("message", message);
			// The loaded amount field is sent, not the money argument given to startPayment.
			intent.putExtra("money", amount);
			startActivity(intent);
			// Finishing here removes the form from the back stack once the result page opens.
			finish();
		}
	}

	/**
	 * 确定按钮
	 */
	private Button okButton;
	/**
	 * 充值金额输入框
	 */
	EditText amountEdit;
	/** 银行卡号输入框 */
	EditText bankNoEdit;
	/** 可用金额 */
	TextView availableMoneyView;
	/** 账户 */
	TextView accountView;
	/** 银行的名字 */
	TextView bankTitleView;
	/** 银行卡的尾号 */
	TextView bankTailView;
	/** 银行卡的图片 */
	ImageView bankIcon;
	/** 底部提示详情 */
	private TextView banksInfoView;
	/** 银行卡右侧的图片 */
	ImageView arrowIcon;

	WindControlParams rechargeInfo;
	/** 充值银行卡，没有时为null */
	RechargeCardInfo cardInfo;
	SafetySettingInfo safetyInfo;
	String currentUserId;
	boolean accountLoaded = true;

	/**
	 * Holds the same value that startPayment passes to PayManager as a literal.
	 */
	private final int requestCode = 1001;
	/** 充值信息 */
	String partnerId, orderTitle, signKey, amount, payToken;
	/** 充值回调的handler */
	private Handler handler;
	double amountValue;

	boolean isPrimary = true;
	int selectedIndex = 0;
	int defaultIndex = 1;

	/**
	 * Created at construction and bound to this activity, for use by a ConfirmDialog.
	 */
	ConfirmDialog.ConfirmDialogListener payCallback = new PayConfirmListener(this);

	/** 第一布局  */
	LinearLayout firstLayout;
	/** 第二布局  */
	RelativeLayout secondLayout;

	private View.OnClickListener clickListener = new RechargeClickListener(this);
}
