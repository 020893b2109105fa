/*
 * Screen for adding or editing a bank card, built on RechargeActivity's request helpers. onCreate
 * reads the mode, card id, real name and phone from the intent, binds views, shows a masked name
 * and phone, and in edit mode requests the existing card. It also loads the location table. One
 * BankInfoClickListener receives clicks from the bank picker, location, code and OK views. Fields
 * such as bankList, selectedBank and the province, city and country values are package-private, so
 * helper classes in this package, such as the callbacks and pickers, can read and set them.
 * submitBankCard validates those values before sending an add or edit request.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.os.Bundle;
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
import com.solvivo.txdai.entity.BankSummary;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.ImproveBankCardInfo;
import com.solvivo.txdai.entity.Table_Location;
import com.solvivo.txdai.listener.BankCardFormatWatcher;
import com.solvivo.txdai.pay.utils.PayUtils;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.ConfirmDialog;
import com.solvivo.txdai.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankInfoActivity extends RechargeActivity {
	private TextView nameView;
	private TextView phoneView;
	private EditText verifyCodeEdit;
	private String realName = "";
	private String phoneNumber = "";
	private String bankCardId;
	/**
	 * Holds STATE_ADD or STATE_EDIT from the "state" extra and defaults to add. Any other value
	 * sets no title, and submitBankCard then sends no messagename.
	 */
	int state;
	Button getCodeButton;
	EditText subBranchEdit;
	EditText bankNoEdit;
	TextView bankChoiceView;// 选择银行
	TextView locationView;// 选择地区
	LinearLayout openLocationLayout;
	RelativeLayout subBranchLayout;// 支行信息(富友)

	private Button okButton;
	/**
	 * Stays null until a bank list has been stored here. chooseBank treats null and empty the same
	 * way and requests the list again.
	 */
	List<BankSummary> bankList = null;// 银行列表信息
	/**
	 * Here add is 1 and edit is 2, unlike EditBankNoActivity, where add is 0 and edit is 1.
	 */
	public static final int STATE_ADD = 1;
	public static final int STATE_EDIT = 2;
	/**
	 * Starts as an empty BankSummary. submitBankCard rejects it while its bank field is empty and
	 * sends its bankid.
	 */
	BankSummary selectedBank;// 选择的银行
	/**
	 * Location names and ids start empty. Province and city are required only when the selected
	 * bank has no morebankcardinfo value.
	 */
	String province = "";
	String provinceId = "";
	String city = "";
	String cityId = "";
	String country = "";
	String countryId = "";

	View hideLine;
	View hideLine2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_bank_info, 1);
		state = getIntent().getIntExtra("state", STATE_ADD);
		bankCardId = getIntent().getStringExtra("bankcardid");
		realName = getIntent().getStringExtra("realname");
		phoneNumber = getIntent().getStringExtra("phonenumber");
		BackgroundRequests.postMessage("Bankcard");

		bindViews();
		setupViewsAndListeners();
		// Runs after the views and listeners are set up, so a finished load has bound views to
		// work with.
		startLocation();
	}

	private void bindViews() {
		setChildText(R.id.layout_name, R.id.tv_title, R.string.real_name);
		setChildText(R.id.layout_sub_branch, R.id.tv_title, R.string.branch);
		setChildText(R.id.layout_bank_no, R.id.tv_title, R.string.bank_card);
		setChildText(R.id.layout_photo_num, R.id.tv_title, R.string.cellphone_number);

		nameView = (TextView) findViewById(R.id.layout_name).findViewById(R.id.tv_content);
		bankChoiceView = (TextView) findViewById(R.id.tv_bank_choice);
		locationView = (TextView) findViewById(R.id.tv_location);
		subBranchEdit = (EditText) findViewById(R.id.layout_sub_branch).findViewById(R.id.et_content);
		bankNoEdit = (EditText) findViewById(R.id.layout_bank_no).findViewById(R.id.et_content);
		phoneView = (TextView) findViewById(R.id.layout_photo_num).findViewById(R.id.tv_content);
		verifyCodeEdit = (EditText) findViewById(R.id.et_verify_code);
		verifyCodeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		getCodeButton = (Button) findViewById(R.id.btn_achieve_code);
		okButton = (Button) findViewById(R.id.btn_ok);
		openLocationLayout = (LinearLayout) findViewById(R.id.ll_open_location);
		subBranchLayout = (RelativeLayout) findViewById(R.id.layout_sub_branch);
		hideLine = findViewById(R.id.l_shouldHideLine);
		hideLine2 = findViewById(R.id.l_shouldHideLine2);
	}

	private void setupViewsAndListeners() {
		database = app.getDatabase();
		selectedBank = new BankSummary();
		subBranchEdit.setHint(R.string.branch_init);
		bankNoEdit.setHint(R.string.bank_no_init);
		bankNoEdit.addTextChangedListener(new BankCardFormatWatcher(bankNoEdit));
		// Masks the real name down to its last characters. A three-character name shows as * plus
		// its last two, a two-character name as * plus its last one, and a one-character or empty
		// name is shown as is.
		if (realName != null) {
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
		// Shows only the first three and last four characters; an 11-digit number abcdefghijk
		// shows as abc****hijk. phoneNumber must be non-null and at least four characters long, or
		// this throws.
		phoneView.setText(phoneNumber.substring(0, 3)
				+ "****"
				+ phoneNumber.substring(phoneNumber.length() - 4,
						phoneNumber.length()));

		switch (state) {
		case STATE_ADD:
			showMessage("添加银行卡");
			break;
		case STATE_EDIT:
			showMessage("编辑银行卡");
			// Only edit mode fetches the stored card, so its details can be filled in through
			// BankInfoLoadCallback.
			loadBankCardInfo();
			break;
		default:
			break;
		}

		BankInfoClickListener bankInfoClickListener = new BankInfoClickListener(
				BankInfoActivity.this);
		bankChoiceView.setOnClickListener(bankInfoClickListener);
		locationView.setOnClickListener(bankInfoClickListener);
		getCodeButton.setOnClickListener(bankInfoClickListener);
		okButton.setOnClickListener(bankInfoClickListener);
	}

	/**
	 * 设置初始值
	 */
	private void loadBankCardInfo() {
		// Asks for the stored card by bankcardid and the logged-in userid.
		Map<String, String> paramsMap = new HashMap<String,String>();
		paramsMap.put("bankcardid", bankCardId);
		paramsMap.put("userid", app.userId);
		paramsMap.put("messagename", "ImproveBankCardInfo");
		requestData(paramsMap, ImproveBankCardInfo.class, new BankInfoLoadCallback(
				BankInfoActivity.this), true);
	}

	/**
	 * 银行列表已加载时直接弹出选择框，否则先请求银行列表
	 */
	final void chooseBank() {
		// Uses the cached list when it has entries. Otherwise it sends a BankList request, and
		// BankListLoadCallback receives the reply.
		if (bankList!=null&&bankList.size()!=0) {
			showBankSelectDialog();
		}else {
			Map<String,String> paramsMap = new HashMap<String,String>();
			paramsMap.put("messagename", "BankList");
			paramsMap.put("userid", app.userId);
			requestList(paramsMap, BankSummary.class, new BankListLoadCallback(this),
					true, "bankinfo");
		}
		
	}

	/**
	 * 选择银行卡
	 */
	final void showBankSelectDialog() {
		// The picker reuses the security-question dialog layout. BankPickerDialogCallback fills it
		// before show().
		ConfirmDialog dialog = new ConfirmDialog(BankInfoActivity.this,
				R.layout.dialog_security_question);
		dialog.setInitializer(new BankPickerDialogCallback(BankInfoActivity.this,
				dialog));
		dialog.show();
	}

	/**
	 * 选择所在地
	 */
	final void showSecurityQuestionDialog() {
		// Opens the same dialog layout, filled by ProvincePickerDialogCallback, to pick the
		// location.
		ConfirmDialog dialog = new ConfirmDialog(BankInfoActivity.this,
				R.layout.dialog_security_question);
		dialog.setInitializer(new ProvincePickerDialogCallback(BankInfoActivity.this,
				dialog));
		dialog.show();
	}

	/**
	 * 点击获取验证码
	 */
	final void requestVerifyCode() {
		// The code is requested for the phone number taken from the intent, not one the user
		// typed.
		Map<String, String> paramsMap  = new HashMap<String,String>();
		paramsMap.put("messagename", "GetTxdVertifyCode");
		paramsMap.put("phonenumber", phoneNumber);
		requestData(paramsMap, BaseResult.class, new BankInfoSendCodeCallback(
				BankInfoActivity.this), false);
	}

	/**
	 * 提交修改
	 */
	final void submitBankCard() {
		Map<String,String> paramsMap  = new HashMap<String,String>();
		// Add and edit differ only in messagename; edit also sends the card id.
		if (state == STATE_ADD) {
			paramsMap.put("messagename", "AddBankCard");
		} else if (state == STATE_EDIT) {
			paramsMap.put("messagename", "EditBankCardInfo");
			paramsMap.put("bankcardid", bankCardId);
		}
		paramsMap.put("userid", app.userId);
		paramsMap.put("realname", realName);
		paramsMap.put("phonenumber", phoneNumber);

		// The checks run in order: bank, then location and branch when needed, then card number,
		// then verification code. The first one that fails shows a toast and nothing is sent.
		if (StringUtils.isEmpty(selectedBank.bank)) {
			showToast("请选择银行卡所在银行");
		} else {
			String openingBank ="";
			// When the bank has no morebankcardinfo value, province, city and branch text are
			// required. Otherwise openingBank stays empty.
			if (StringUtils.isEmpty(selectedBank.morebankcardinfo)) {
				if (StringUtils.isEmpty(province) || StringUtils.isEmpty(city)) {
					showToast("请选择银行所属省市县信息");
					return;
				}
				openingBank = subBranchEdit.getText().toString();
				if (StringUtils.isEmpty(openingBank)) {
					showToast("请填写支行信息");
					return;
				}
			}

			// Strips the spaces the format watcher inserts, so "1234 5678" is sent as "12345678".
			String bankNo = bankNoEdit.getText().toString().replace(" ", "")
					.trim();
			if (StringUtils.isEmpty(bankNo)) {
				showToast("请输入银行卡号");
				return;
			}

			String verifyCode = verifyCodeEdit.getText().toString().trim();
			if (StringUtils.isEmpty(verifyCode)) {
				showToast("请输入验证码");
				return;
			}

			paramsMap.put("bankid", selectedBank.bankid);
			// This check is separate from the morebankcardinfo test above. When only this one
			// holds, the location values and openingBank are sent as they stand, possibly empty.
			if (PayUtils.needMoreBankInfo(selectedBank.bankid)) {
				paramsMap.put("province", province);
				paramsMap.put("provinceid", provinceId);
				paramsMap.put("cityid", cityId);
				paramsMap.put("city", city);
				paramsMap.put("countryid", countryId);
				paramsMap.put("country", country);
				paramsMap.put("openingbank", openingBank);
			}
			paramsMap.put("bankcardnumber", bankNo);
			paramsMap.put("vertifycode", verifyCode);
			requestData(paramsMap, BaseResult.class, new BankInfoSaveCallback(
					BankInfoActivity.this), true);
		}
	}

	private void startLocation() {
		// Loads Table_Location from the app database. BankInfoFinishListener is told when loading
		// finishes.
		TxdaiApp.getInstance().getDatabase().loadTable(this, Table_Location.class, new BankInfoFinishListener(
				this));
	}
}
