/*
 * Shows a masked summary of a pending recharge (amount, bank, holder name, ID and card number)
 * taken from the launching intent. It also collects the bank-reserved phone and SMS code that
 * AuthenClickListener uses to drive the requests. Each input field has its own KeyboardController,
 * and both are hidden when the screen pauses. The order ID comes from the intent extra "tradeno",
 * while tradeNo and phone are separate fields. sendSingleMsg and confirmPay send whatever tradeNo
 * holds when they are called.
 */
package com.solvivo.txdai.activity.recharge;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.PlaceOrderResult;
import com.solvivo.txdai.util.KeyboardController;
import com.solvivo.txdai.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class RecharAuthenInfoActivity extends RechargeActivity {

	/** 充值金额 */
	private String money = "";
	/** 银行名称 */
	private String bankName = "";
	/** 用户名称 */
	private String realName = "";
	/** 身份证号 */
	private String idNo = "";
	/** 银行卡号 */
	private String cardNo = "";

	private RelativeLayout parentLayout;
	private LinearLayout nameLayout, cardNumberLayout;
	/** 金额 */
	private TextView moneyView;
	/** 用户名称 */
	private TextView nameView;
	/** 银行名称 */
	private TextView bankNameView;
	/** 身份证号 */
	private TextView cardNumberView;
	/** 银行卡号 */
	private TextView bankNumberView;
	/** 确认支付 */
	private Button confirmButton;
	/** 获取验证码 */
	Button verifyButton;
	/**
	 * Package-visible so the click and keyboard listeners can read the typed phone and code
	 * directly.
	 */
	EditText phoneEdit, verifyEdit;
	KeyboardController phoneHelper, verifyHelper;
	ScrollView scrollView;

	/** 支付协议 */
	private TextView payAgreementView;
	private TextView agreeTextView;
	CheckBox agreeCheckBox;
	/**
	 * orderId is filled from the extra named "tradeno". tradeNo is not read from the intent, and
	 * phone is stored by the click listener before an SMS request.
	 */
	String orderId = "", tradeNo, phone;
	/** 银行卡类型 */
	private String bankCardType = "";
	/**
	 * Defaults to true, so a code request goes through PlaceOrderAndSendMsg unless the flag has
	 * been cleared.
	 */
	boolean usePlaceOrder = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.acticity_bank_order_authentication, 1);
		showMessage("银行卡校验");
		initViews();
		// initViews must run first, because loadIntentData writes into the views it looks up.
		loadIntentData();
	}

	/**
	 * 页面布局
	 */
	private void initViews() {
		setChildText(R.id.layout_authen_name, R.id.tv_title, R.string.authen_name);
		setChildText(R.id.layout_authen_cardnumber, R.id.tv_title, R.string.authen_card_number);
		bankNumberView = (TextView) findViewById(R.id.authen_text_banknumber);
		bankNameView = (TextView) findViewById(R.id.authen_text_bankname);
		verifyButton = (Button) findViewById(R.id.authen_gain_text_verify);
		moneyView = (TextView) findViewById(R.id.authen_text_money);
		confirmButton = (Button) findViewById(R.id.authen_text_button_confirm);
		phoneEdit = (EditText) findViewById(R.id.authen_edit_phonenumber);
		verifyEdit = (EditText) findViewById(R.id.authen_edit_verify);

		nameLayout = (LinearLayout) findViewById(R.id.layout_authen_name);
		cardNumberLayout = (LinearLayout) findViewById(R.id.layout_authen_cardnumber);
		agreeTextView = (TextView) findViewById(R.id.authen_checkBox_content);
		scrollView = (ScrollView) findViewById(R.id.authen_scrrow);
		// 界面上的姓名
		nameView = (TextView) findViewById(R.id.layout_authen_name).findViewById(R.id.tv_content);
		// 界面上的身份证号
		cardNumberView = (TextView) findViewById(R.id.layout_authen_cardnumber).findViewById(R.id.tv_content);
		agreeCheckBox = (CheckBox) findViewById(R.id.authen_checkBox_agree);
		payAgreementView = (TextView) findViewById(R.id.authen_checkBox_content_pay);
		parentLayout = (RelativeLayout) findViewById(R.id.authen_rl_parent);

		// Each field gets its own controller and listener, all attached to the same parentLayout.
		phoneHelper = new KeyboardController(context, RecharAuthenInfoActivity.this, parentLayout, phoneEdit, "1");
		phoneHelper.setListener(new PhoneKeyboardListener(this));
		phoneHelper.bindTouchListener();

		verifyHelper = new KeyboardController(context, RecharAuthenInfoActivity.this, parentLayout, verifyEdit, "1");
		verifyHelper.setListener(new VerifyKeyboardListener(this));
		verifyHelper.bindTouchListener();

		verifyButton.setOnClickListener(clickListener);
		payAgreementView.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		agreeTextView.setOnClickListener(clickListener);
	}

	/**
	 * A field initializer runs when the activity is constructed, before onCreate, so initViews
	 * attaches an existing listener.
	 */
	private View.OnClickListener clickListener = new AuthenClickListener(this);

	/**
	 * 获取传值
	 */
	private void loadIntentData() {
		money = getIntent().getStringExtra("money");
		bankName = getIntent().getStringExtra("bank_name");
		realName = getIntent().getStringExtra("realname");
		idNo = getIntent().getStringExtra("id_no");
		cardNo = getIntent().getStringExtra("card_no");
		orderId = getIntent().getStringExtra("tradeno");
		bankCardType = getIntent().getStringExtra("bankcardtype");

		// An empty or missing amount leaves the view's layout text as it is.
		if (!StringUtils.isEmpty(money)) {
			moneyView.setText("￥" + money + "元");
		}
		if (!StringUtils.isEmpty(bankName)) {
			// fromHtml turns the two &nbsp; entities into non-breaking spaces between the bank
			// name and the card type.
			bankNameView.setText(Html.fromHtml(bankName + "&nbsp;&nbsp;" + bankCardType));
		}
		String name = "";
		if (!StringUtils.isEmpty(realName)) {
			// At most the last two characters are kept after an asterisk: "AB" becomes "*B" and
			// "ABCD" becomes "*CD". A one-character name leaves name empty, so only the spacing
			// shows.
			if (realName.length() == 2) {
				name = "*" + realName.substring(1, 2);
			} else if (realName.length() > 2) {
				name = "*" + realName.substring(realName.length() - 2, realName.length());
			}
		}
		nameView.setText(Html.fromHtml("&nbsp;&nbsp;" + name));

		String id_no = "";
		if (!StringUtils.isEmpty(idNo)) {
			// The first and last characters are kept, with nine asterisks between them whatever
			// the length, so an 18-character ID displays as 11 characters.
			id_no = idNo.substring(0, 1) + "*********" + idNo.substring(idNo.length() - 1);
		}
		cardNumberView.setText(Html.fromHtml("&nbsp;&nbsp;" + id_no));

		String card_no = "";
		if (!StringUtils.isEmpty(cardNo)) {
			// The first six and last four characters are kept, so "1234561234567890" displays as
			// "123456*********7890".
			card_no = cardNo.substring(0, 6) + "*********" + cardNo.substring(cardNo.length() - 4);
		}
		bankNumberView.setText(card_no);
	}

	@Override
	protected void onPause() {
		// Both custom keyboards are hidden before the superclass pause handling runs.
		phoneHelper.hide();
		verifyHelper.hide();
		super.onPause();
	}

	/**
	 * 一键认证下单并发送短信
	 */
	void sendPlaceOrderMsg(boolean flag) {
		Map<String, String> params = new HashMap<String, String>();
		// messagename selects the server operation, and the flag is passed through to requestData
		// unchanged. The reply is parsed as PlaceOrderResult rather than BaseResult.
		params.put("messagename", "PlaceOrderAndSendMsg");
		params.put("phone", phone);
		params.put("orderid", orderId);
		requestData(params, PlaceOrderResult.class, new AuthenPlaceOrderCallback(this), flag);
	}

	/**
	 * 发送短信验证码(单独)
	 */
	void sendSingleMsg(boolean flag) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("messagename", "SingleSendMsg");
		params.put("tradeno", tradeNo);
		params.put("orderid", orderId);
		requestData(params, BaseResult.class, new AuthenSingleSendCallback(this), flag);
	}

	/**
	 * 银行卡支付验证接口
	 */
	void confirmPay(boolean flag) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("messagename", "ConfirmPay");
		params.put("orderid", orderId);
		params.put("tradeno", tradeNo);
		// The code is read from the field at call time under the key "verfiycode", spelled as it
		// is here.
		params.put("verfiycode", verifyEdit.getText().toString());
		// Unlike the SMS requests, this one passes an extra waiting message to requestData.
		requestData(params, BaseResult.class, new AuthenConfirmPayCallback(this), flag, "支付验证中，请稍后");
	}

	/**
	 * 充值认证接口
	 */
	private void rechargeAuthentication(boolean flag) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("messagename", "RechargeAuthentication");
		params.put("orderid", orderId);
		params.put("phone", phone);
		requestData(params, BaseResult.class, new AuthenRechargeCallback(this), flag, "支付验证中，请稍后");
	}

}
