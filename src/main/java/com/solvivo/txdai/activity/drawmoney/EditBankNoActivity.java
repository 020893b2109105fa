/*
 * First step of adding or editing a bank card: the user enters a card number, which is checked and
 * then passed to OpeningBankActivity. The OK button gets an EditBankNoClickListener. verifyBankNo
 * strips spaces and sends a BankCardType query, and EditBankNoInfoCallback handles the reply.
 * verifyBankResult packs the card type, number, verification result and, in edit mode, the loaded
 * card info into the next screen's intent. In edit mode the existing card is loaded first through
 * EditBankNoLoadCallback. A RESULT_OK from the next screen also closes this one.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.recharge.RechargeActivity;
import com.solvivo.txdai.entity.BankCardVerifyResult;
import com.solvivo.txdai.entity.BankCardType;
import com.solvivo.txdai.entity.ImproveBankCardInfo;
import com.solvivo.txdai.listener.BankCardFormatWatcher;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.KeyboardController;
import com.solvivo.txdai.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class EditBankNoActivity extends RechargeActivity {
	private TextView nameView;

	EditText bankNoEdit;

	private Button okButton;

	private String realName = "";

	private String bankCardId;// 银行卡id

	ImproveBankCardInfo bankInfo;// 银行卡信息

	private String fastPayType;
	private boolean authGuide = false;

	private int state;

	/**
	 * Here add is 0 and edit is 1. BankListActivity passes 1 to open this screen in edit mode.
	 */
	public static final int STATE_ADD = 0;
	public static final int STATE_EDIT = 1;
	public static final String SINGLE_BANK_FLAG = "0";
	KeyboardController inputHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_addbank_first, 1);
		// A missing "state" extra means add mode.
		state = getIntent().getIntExtra("state", STATE_ADD);
		bankCardId = getIntent().getStringExtra("bankcardid");
		realName = getIntent().getStringExtra("realname");
		fastPayType = getIntent().getStringExtra("isFastPay");
		// When the "authGuide" extra is true, add mode uses a header with a skip label instead of
		// a plain title.
		authGuide = getIntent().getBooleanExtra("authGuide", false);
		BackgroundRequests.postMessage("Bankcard");

		bindViews();
		setupInputs();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final android.content.Intent data) {
		// Any RESULT_OK closes this screen too, whatever the request code, so finishing the next
		// step also leaves this step.
		if(resultCode == Activity.RESULT_OK){
			finish();
		}
	};

	private void setupInputs() {
		if (realName != null) {
			// Same masking as BankInfoActivity: * plus the last two characters, or the last one
			// for two-character names; shorter names are shown as is.
			if (realName.length() > 2) {
				nameView.setText("*"
						+ realName.substring(realName.length() - 2, realName.length()));
			} else if (realName.length() == 2) {
				nameView.setText("*"
						+ realName.substring(realName.length() - 1, realName.length()));
			} else if (realName.length() < 2) {
				nameView.setText(realName);
			}
		}
		bankNoEdit.setHint(R.string.bank_no_init);
		bankNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The 24-character limit counts every character in the field, including any spaces the
		// format watcher adds.
		bankNoEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(24) });
		bankNoEdit.addTextChangedListener(new BankCardFormatWatcher(bankNoEdit));
		switch (state) {
		case STATE_ADD:
			if (authGuide) {
				showNotice("添加银行卡", "跳过");
			}else {
				showMessage("添加银行卡");
			}
			break;
		case STATE_EDIT:
			showMessage("编辑银行卡");
			// Only the card id is used by the load. The other two arguments do not reach the
			// request.
			loadBankCardInfo(true, bankCardId, null);
			break;
		default:
			break;
		}
		
		okButton.setOnClickListener(new EditBankNoClickListener(EditBankNoActivity.this));
	}

	@Override
	protected void onHeaderRightClick() {
		super.onHeaderRightClick();
		// Leaving through the header's right button reports result code 1012 to the caller and
		// closes with a right-slide animation.
		setResult(1012);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	private void bindViews() {
		setChildText(R.id.layout_name, R.id.tv_title, R.string.real_name);
		setChildText(R.id.layout_bank_no, R.id.tv_title, R.string.bank_card);
		nameView = (TextView) findViewById(R.id.layout_name).findViewById(R.id.tv_content);
		bankNoEdit = (EditText) findViewById(R.id.layout_bank_no).findViewById(R.id.et_content);
		okButton = (Button) findViewById(R.id.btn_ok);
		RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.rl_parent);
		// The keyboard controller is bound to the parent layout's touches and is hidden again in
		// onPause.
		inputHelper = new KeyboardController(context, this, parentLayout, bankNoEdit, "1");
		inputHelper.bindTouchListener();
	}


	/**
	 * 点击验证
	 */
	final void verifyBankNo() {
		// Spaces are removed before the empty check, so a field holding only spaces counts as
		// empty.
		String bankNo = bankNoEdit.getText().toString().replace(" ", "").trim();
		if (StringUtils.isEmpty(bankNo)) {
			showToast("请输入银行卡号");
		} else {
			queryBankCardType(bankNo);
		}
		
	}

	/**
	 * 查询交易方式 匹配银行卡
	 * 
	 * @param bankNo
	 */
	private void queryBankCardType(final String bankNo) {
		Map<String,String> paramsMap = new HashMap<String,String>();
		paramsMap.put("userid", TxdaiApp.getInstance().userId);
		paramsMap.put("bankcardnumber", bankNo);
		paramsMap.put("messagename", "BankCardType");
		// With no isFastPay extra, as in add mode from most callers, the number type defaults to
		// "1".
		if(StringUtils.isEmpty(fastPayType)){
			paramsMap.put("bankcardnumbertype", "1");
		}else {
			paramsMap.put("bankcardnumbertype", fastPayType);
		}
		// The callback keeps the space-free number so a later step can reuse it without reading
		// the field again.
		requestData(paramsMap, BankCardType.class, new EditBankNoInfoCallback(
				EditBankNoActivity.this, bankNo), true);
	}

	/**
	 * 银行卡认证
	 * 
	 * @param bankCardType
	 */
	private void requestBankAuthentication(BankCardType bankCardType,ImproveBankCardInfo bankinfo,String bankNo) {
		
		Map<String,String> paramsMap = new HashMap<String,String>();
		paramsMap.put("userid", TxdaiApp.getInstance().userId);
		paramsMap.put("bankcardnumber", bankNo);
		paramsMap.put("realname", realName);
		// MessageName：验证银行卡信息认证:'VertifyBankCardAuthenticationForAdd'
		// 验证银行卡信息认证修改:'VertifyBankCardAuthenticationForUpdate'
		if(state == STATE_ADD){
			paramsMap.put("messagename", "VertifyBankCardAuthenticationForAdd");
		}else if (state == STATE_EDIT) {
			paramsMap.put("messagename", "VertifyBankCardAuthenticationForUpdate");
		}
		paramsMap.put("bankcardid", bankCardId);
		paramsMap.put("phonenumber", getIntent().getStringExtra("phonenumber"));
		String openingBank = "";
		if(bankCardType.morebankcardinfo.equals("0"))
			openingBank = bankCardType.bankname;
		paramsMap.put("bankid", bankCardType.bankid);
		if(bankCardType.morebankcardinfo.equals("0")){
			paramsMap.put("province", bankinfo.province);
			paramsMap.put("provinceid", bankinfo.provinceid);
			paramsMap.put("cityid", bankinfo.cityid);
			paramsMap.put("city", bankinfo.city);
			paramsMap.put("countryid", bankinfo.countryid);
			paramsMap.put("country", bankinfo.country);
			paramsMap.put("openingbank", openingBank);			
		}
		paramsMap.put("bankcardnumber", bankNo);
		requestData(paramsMap, BankCardVerifyResult.class,
				new EditBankNoSubmitCallback(this, bankCardType, bankinfo,
						bankNo), true);
	}

	void verifyBankResult(BankCardType bankCardType,ImproveBankCardInfo bankinfo,String bankNo, BankCardVerifyResult authenticationResult) {
		Intent intent = new Intent(this, OpeningBankActivity.class);
		intent.putExtra("state", state);
		intent.putExtra("realname", realName);
		intent.putExtra("phonenumber", getIntent().getStringExtra("phonenumber"));
		intent.putExtra("bankcardtype", bankCardType.bankcardtype);
		intent.putExtra("bankname", bankCardType.bankname);
		intent.putExtra("morebankcardinfo", bankCardType.morebankcardinfo);
		intent.putExtra("bankid", bankCardType.bankid);
		intent.putExtra("bankno", bankNo);
		// 银行卡信息认证
		Bundle b = new Bundle();
		// The verification result travels as a Serializable under "isauthentication".
		b.putSerializable("isauthentication", authenticationResult);
		intent.putExtras(b);

		// Only edit mode passes the loaded card info and card id on to the next screen.
		if(state == STATE_EDIT){
			intent.putExtra("bankinfo", bankinfo);
			intent.putExtra("bankcardid", bankCardId);
		}
		
		// The request code is the state, 0 or 1; onActivityResult ignores it and checks only the
		// result code.
		startPageForResult(intent,state);
	}

	/*
	 * 加载银行卡信息
	 */
	private void loadBankCardInfo(boolean isEdit, String bankCardId,
			BankCardType bankCardType) {
		// The request uses the card id passed in and the app's userid, and the reply goes to
		// EditBankNoLoadCallback.
		Map<String,String> paramsMap = new HashMap<String,String>();
		paramsMap.put("messagename", "ImproveBankCardInfo");
		paramsMap.put("bankcardid", bankCardId);
		paramsMap.put("userid", app.userId);
		requestData(paramsMap, ImproveBankCardInfo.class, new EditBankNoLoadCallback(
				EditBankNoActivity.this), true);
	}
	
	@Override
	protected void onPause() {
		// Hides the custom keyboard when the screen leaves the foreground, before the base class
		// pauses.
		inputHelper.hide();
		super.onPause();
	}
}
