/*
 * Drives a loan-application form. The loan type, taken from the launch intent or from a picker
 * screen, sets the icon, labels and description text. City and property come back from picker
 * screens, and the user types the amount, name, phone and SMS code. onStart treats the user as
 * logged in when the app holds both a user id and a token, then asks the server for safety
 * settings and, if needed, account data. submit copies the form into a LoanApplyParams, derives a
 * type code and a channel id from the amount and the launch source, and hands everything to
 * AccountRequestHelper. Clicks, focus, keyboard and server replies go to separate listener
 * objects, each built with this activity.
 */
package com.solvivo.txdai.activity.loan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.entity.AccountInfo;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.LoanApplyParams;
import com.solvivo.txdai.entity.SafetySettingInfo;
import com.solvivo.txdai.entity.SmsResponse;
import com.solvivo.txdai.entity.loan.LoanUse;
import com.solvivo.txdai.util.AccountRequestHelper;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.ConfirmDialog;
import com.solvivo.txdai.util.KeyboardController;
import com.solvivo.txdai.util.StringUtils;

import java.util.HashMap;

/**
 * 贷款申请页面
 */
public class LoanApplyActivity extends BaseActivity {
	/**
	 * Loan type codes 1 to 6. submit sends them as strings, except a new-house amount above 100,
	 * which is sent as "7". validateInput treats codes below 4 as purchase loans and the rest as
	 * mortgage-backed loans.
	 */
	public static final int TYPE_NEW_HOUSE = 1; // 新房
	public static final int TYPE_OLD_HOUSE = 2; // 二手房
	public static final int TYPE_MORTGAGE = 3; // 按揭
	public static final int TYPE_BUSINESS = 4; // 经营
	public static final int TYPE_REDEEM = 5; // 赎楼
	public static final int TYPE_TAIL = 6; // 尾款

	/**
	 * Request codes for the three picker screens. onActivityResult tells the returned results
	 * apart by these codes.
	 */
	private static final int REQUEST_CHOOSE_TYPE = 1; // 选择贷款类型页面
	private static final int REQUEST_CHOOSE_CITY = 2; // 选择城市页面
	private static final int REQUEST_CHOOSE_HOUSE = 3; // 选择楼盘页面

	/**
	 * Channel ids used by setLoanCode. A new-house amount under 100 takes a small id and every
	 * other case a large one, with comeFrom 1, 2 or 3 choosing which of the three.
	 */
	private static final String CODE_SMALL_AREA_TYPE1 = "221"; // 小的通道的通道id
	private static final String CODE_SMALL_AREA_TYPE2 = "222"; // 小的通道的通道id
	private static final String CODE_SMALL_AREA_TYPE3 = "223"; // 小的通道的通道id
	private static final String CODE_LARGE_AREA_TYPE1 = "37"; // 大的通道的通道id
	private static final String CODE_LARGE_AREA_TYPE2 = "38"; // 大的通道的通道id
	private static final String CODE_LARGE_AREA_TYPE3 = "39"; // 大的通道的通道id

	private RelativeLayout typeLayout;
	private TextView typeIconView, typeNameView, applyUseView;
	TextView typeTipsView, typeIntroView;
	private RelativeLayout applyUseLayout, cityLayout, houseLayout;
	TextView cityView, houseView;
	private TextView cityLabelView, houseLabelView;
	EditText moneyEdit, phoneEdit, authCodeEdit;
	private EditText applierNameEdit, referrerEdit;
	Button authCodeButton;
	RelativeLayout authCodeLayout;
	private Button applyButton;
	Dialog loadingDialog;

	/**
	 * The current type. It changes only through the "type" launch extra or the type picker.
	 */
	int loanType = 1; // 贷款类型
	/**
	 * The text fields start empty so validateInput can tell that no city or property has been
	 * picked yet.
	 */
	String cityName = "", houseName = "", phoneNumber = "", applyMoney = ""; // 城市/楼盘/手机号/金额
	private String houseId = "";
	/**
	 * Loan-use descriptions keyed by type code. This class only reads it, in showLoanDescription.
	 */
	HashMap<Integer, LoanUse> loanDescCache = new HashMap<Integer, LoanUse>();

	String userId = "", userName = "";
	/**
	 * Launch source from the "comefrom" extra, default 1. It only matters to setLoanCode.
	 */
	private int comeFrom = 1;
	/**
	 * Lets the first type display keep the property hint from the layout. Every later type switch
	 * resets it.
	 */
	private boolean firstLoad = true;

	/**
	 * loggedIn is set to true in onStart and never reset here. authCodeExempt skips the SMS-code
	 * check in validateInput and is passed on to AccountRequestHelper.
	 */
	boolean loggedIn = false, authCodeExempt = false;
	LoanApplyParams loanApplyEntity;
	ScrollView scrollView;

	private View.OnClickListener clickListener = new LoanApplyClickListener(this);

	ConfirmDialog.ConfirmDialogListener cityChooseCallback = new LoanApplyExitListener(this);

	View.OnFocusChangeListener focusChangeListener = new LoanApplyFocusListener(this);

	KeyboardController authCodeHelper, moneyHelper, phoneHelper, referrerHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_loan_apply, 3);

		initViews();
		bindListeners();

		loanApplyEntity = new LoanApplyParams();

		// Both extras default to 1, so a launch with no extras shows the new-house form from
		// source 1.
		loanType = getIntent().getIntExtra("type", 1);
		comeFrom = getIntent().getIntExtra("comefrom", 1);
		applyLoanType(loanType);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on every return to this screen, so the safety-setting request and the user
		// lookup repeat each time while logged in.
		if (!StringUtils.isEmpty(app.userId) && !StringUtils.isEmpty(app.userToken)) {
			loggedIn = true;
			userName = app.userToken;
			requestSafetySetting(false);
			initUserInfo();
		}
	}

	@Override
	public void onDestroy() {
		loanApplyEntity = null;
		super.onDestroy();
	}

	@Override
	protected void onHeaderRightClick() {
		super.onHeaderRightClick();
		onCall(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_CHOOSE_TYPE:// 选择贷款类型页面
			// Only a different type resets the form. Picking the same type again keeps the amount,
			// city and property already entered.
			if (RESULT_OK == resultCode && data != null && loanType != data.getIntExtra("type", 1)) {
				loanType = data.getIntExtra("type", 1);
				applyMoney = ""; // 清除数据
				moneyEdit.setText(applyMoney);
				cityName = "";
				cityView.setText(cityName);
				cityView.setVisibility(View.GONE);
				houseName = "";
				houseId = "";
				houseView.setText(getResources().getString(R.string.loan_apply_choosehouse_hint));
				findViewById(R.id.et_null).requestFocus(); // 把焦点给无关的view
				// 切换贷款类型
				applyLoanType(loanType);
			}
			break;
		case REQUEST_CHOOSE_CITY: // 选择城市页面
			// A new city clears the property, because the property was chosen within the old city.
			// Re-picking the same city keeps it.
			if (RESULT_OK == resultCode && data != null && !cityName.equals(data.getStringExtra("city"))) {
				cityName = data.getStringExtra("city");
				cityView.setText(cityName);
				cityView.setVisibility(View.VISIBLE);
				houseName = "";
				houseId = "";
				houseView.setText(getResources().getString(R.string.loan_apply_choosehouse_hint));
			}
			break;
		case REQUEST_CHOOSE_HOUSE:// 选择楼盘/项目页面
			// The property is taken without comparison. Each result overwrites both the name and
			// the id.
			if (RESULT_OK == resultCode && data != null) {
				houseName = data.getStringExtra("house");
				houseId = data.getStringExtra("houseid");
				houseView.setText(houseName);
			}
			break;
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		// Reloads the description of the current type from the server, without using the cache.
		loadLoanUseDes(false, loanType);
	}

	private void initViews() {
		showMessage("申请贷款");
		layout.rightView.setVisibility(View.VISIBLE);
		layout.rightIconView.setVisibility(View.VISIBLE);

		typeLayout = (RelativeLayout) findViewById(R.id.rl_typetop);
		typeIconView = (TextView) findViewById(R.id.tv_icon);
		typeNameView = (TextView) findViewById(R.id.tv_typename);
		typeTipsView = (TextView) findViewById(R.id.tv_typetips);
		typeIntroView = (TextView) findViewById(R.id.tv_typeintro);
		applyUseLayout = (RelativeLayout) findViewById(R.id.rl_applyuse);
		applyUseView = (TextView) findViewById(R.id.tv_applyuse);
		cityLayout = (RelativeLayout) findViewById(R.id.rl_choosecity);
		cityView = (TextView) findViewById(R.id.tv_choosecity);
		cityLabelView = (TextView) findViewById(R.id.tv_citylable);
		houseLayout = (RelativeLayout) findViewById(R.id.rl_choosehouse);
		houseView = (TextView) findViewById(R.id.tv_choosehouse);
		houseLabelView = (TextView) findViewById(R.id.tv_houselable);
		moneyEdit = (EditText) findViewById(R.id.et_applymoney);
		applierNameEdit = (EditText) findViewById(R.id.et_applyername);
		phoneEdit = (EditText) findViewById(R.id.et_phonenum);
		authCodeLayout = (RelativeLayout) findViewById(R.id.rl_authcode);
		authCodeEdit = (EditText) findViewById(R.id.et_authcode);
		authCodeButton = (Button) findViewById(R.id.btn_authcode);
		referrerEdit = (EditText) findViewById(R.id.et_referrer);
		applyButton = (Button) findViewById(R.id.btn_apply);

		RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.rl_parent);
		scrollView = (ScrollView) findViewById(R.id.sl);

		// 验证码键盘控制
		authCodeHelper = new KeyboardController(context, this, parentLayout, authCodeEdit, "1");
		authCodeHelper.setListener(inputWatcher);
		authCodeHelper.bindTouchListener();

		// 手机号码键盘控制
		phoneHelper = new KeyboardController(context, this, parentLayout, phoneEdit, "1");
		phoneHelper.setListener(inputWatcher);
		phoneHelper.bindTouchListener();

		// 推荐人键盘控制
		referrerHelper = new KeyboardController(context, this, parentLayout, referrerEdit, "1");
		referrerHelper.setListener(inputWatcher);
		referrerHelper.bindTouchListener();

		// 金额输入键盘控制
		moneyHelper = new KeyboardController(context, this, parentLayout, moneyEdit, "1");
		moneyHelper.setListener(new LoanApplyScrollListener(this));
		moneyHelper.bindTouchListener();
	}

	private void bindListeners() {
		applyUseLayout.setOnClickListener(clickListener);
		cityLayout.setOnClickListener(clickListener);
		houseLayout.setOnClickListener(clickListener);
		authCodeButton.setOnClickListener(clickListener);
		applyButton.setOnClickListener(clickListener);
		typeLayout.setOnClickListener(clickListener);

		moneyEdit.addTextChangedListener(new LoanApplyAmountWatcher(this));
		applierNameEdit.setOnFocusChangeListener(focusChangeListener);
		applierNameEdit.setOnClickListener(new LoanApplyRefreshClickListener(this));
	}

	/**
	 * The amount must lie between 1 and 999 for a mortgage and between 1 and 9999 for any other
	 * type, inclusive. For example, 1000 is rejected for type 3 but accepted for type 2. A failure
	 * shows a toast and returns false.
	 */
	boolean checkAmountRange(double amount) {
		if (loanType == LoanApplyActivity.TYPE_MORTGAGE) {
			if (amount - 1 < 0 || amount - 999 > 0) {
				showToast("请输入1~999以内的数字");
				return false;
			}
		} else {
			if (amount - 1 < 0 || amount - 9999 > 0) {
				showToast("请输入1~9999以内的数字");
				return false;
			}
		}
		return true;
	}

	private void setLoanCode(LoanApplyParams params) {
		// applyMoney is parsed here, so it must hold a number before submit runs. If comeFrom is
		// not 1, 2 or 3, neither switch sets channelId and it keeps whatever value it had.
		if (loanType == TYPE_NEW_HOUSE && Float.parseFloat(applyMoney) < 100) {
			// With amount 50 and comeFrom 2, channelId becomes the second small id. With amount
			// 100 the large branch is taken, while submit's strict greater-than test keeps the
			// type as "1".
			switch (comeFrom) {
			case 1:
				params.channelId = CODE_SMALL_AREA_TYPE1;
				break;
			case 2:
				params.channelId = CODE_SMALL_AREA_TYPE2;
				break;
			case 3:
				params.channelId = CODE_SMALL_AREA_TYPE3;
				break;
			}
		} else {
			switch (comeFrom) {
			case 1:
				params.channelId = CODE_LARGE_AREA_TYPE1;
				break;
			case 2:
				params.channelId = CODE_LARGE_AREA_TYPE2;
				break;
			case 3:
				params.channelId = CODE_LARGE_AREA_TYPE3;
				break;
			}
		}
	}

	/**
	 * Updates the type-specific views, then shows the description text, either from the cache or
	 * by fetching it. A code outside 1 to 6 skips the view update but still asks for a
	 * description.
	 */
	private void applyLoanType(int loanType) {
		switch (loanType) {
		case LoanApplyActivity.TYPE_NEW_HOUSE:
			showNewHouseType();
			break;
		case LoanApplyActivity.TYPE_OLD_HOUSE:
			showOldHouseType();
			break;
		case LoanApplyActivity.TYPE_MORTGAGE:
			showMortgageType();
			break;
		case LoanApplyActivity.TYPE_BUSINESS:
			showBusinessType();
			break;
		case LoanApplyActivity.TYPE_REDEEM:
			showRedeemType();
			break;
		case LoanApplyActivity.TYPE_TAIL:
			showTailType();
			break;
		}

		showLoanDescription(loanType);
	}

	/**
	 * New house, second-hand house and mortgage use the purchase-city labels. Business, redeem and
	 * tail use the mortgage-city labels.
	 */
	private void showNewHouseType() {
		typeIconView.setBackgroundResource(R.drawable.xf_loan_logo);
		cityLabelView.setText(getResources().getString(R.string.loan_apply_choosecity_txt));
		houseLabelView.setText(getResources().getString(R.string.loan_apply_choosehouse_txt));
		typeNameView.setText(getResources().getString(R.string.loan_type_newdownpayment_name));
		applyUseView.setText(getResources().getString(R.string.loan_type_newdownpayment_name));

		// The first call of any type method clears the flag. Later calls, made by switching type,
		// put the property hint back.
		if (!firstLoad) {
			// 切换贷款类型，即切换城市，切换楼盘
			houseView.setText(getResources().getString(R.string.loan_apply_choosehouse_hint));
		} else {
			firstLoad = false;
		}
	}

	private void showOldHouseType() {
		typeIconView.setBackgroundResource(R.drawable.esf_loan_logo);
		cityLabelView.setText(getResources().getString(R.string.loan_apply_choosecity_txt));
		houseLabelView.setText(getResources().getString(R.string.loan_apply_choosehouse_txt));
		typeNameView.setText(getResources().getString(R.string.loan_type_olddownpayment_name));
		applyUseView.setText(getResources().getString(R.string.loan_type_olddownpayment_name));

		if (!firstLoad) {
			// 切换贷款类型，即切换城市，切换楼盘
			houseView.setText(getResources().getString(R.string.loan_apply_choosehouse_hint));
		} else {
			firstLoad = false;
		}
	}

	private void showMortgageType() {
		typeIconView.setBackgroundResource(R.drawable.anjie_loan_logo);
		cityLabelView.setText(getResources().getString(R.string.loan_apply_choosecity_txt));
		houseLabelView.setText(getResources().getString(R.string.loan_apply_choosehouse_txt));
		typeNameView.setText(getResources().getString(R.string.loan_type_mortgage_name));
		applyUseView.setText(getResources().getString(R.string.loan_type_mortgage_name));

		if (!firstLoad) {
			// 切换贷款类型，即切换城市，切换楼盘
			houseView.setText(getResources().getString(R.string.loan_apply_choosehouse_hint));
		} else {
			firstLoad = false;
		}
	}

	private void showBusinessType() {
		typeIconView.setBackgroundResource(R.drawable.fangyi_loan_logo);
		cityLabelView.setText(getResources().getString(R.string.loan_apply_mortgagecity_txt));
		houseLabelView.setText(getResources().getString(R.string.loan_apply_mortgagehouse_txt));
		typeNameView.setText(getResources().getString(R.string.loan_type_business_name));
		applyUseView.setText(getResources().getString(R.string.loan_type_business_name));

		if (!firstLoad) {
			// 切换贷款类型，即切换城市，切换楼盘
			houseView.setText(getResources().getString(R.string.loan_apply_choosehouse_hint));
		} else {
			firstLoad = false;
		}
	}

	private void showRedeemType() {
		typeIconView.setBackgroundResource(R.drawable.shulou_loan_logo);
		cityLabelView.setText(getResources().getString(R.string.loan_apply_mortgagecity_txt));
		houseLabelView.setText(getResources().getString(R.string.loan_apply_mortgagehouse_txt));
		typeNameView.setText(getResources().getString(R.string.loan_type_redeem_name));
		applyUseView.setText(getResources().getString(R.string.loan_type_redeem_name));

		if (!firstLoad) {
			// 切换贷款类型，即切换城市，切换楼盘
			houseView.setText(getResources().getString(R.string.loan_apply_choosehouse_hint));
		} else {
			firstLoad = false;
		}
	}

	private void showTailType() {
		typeIconView.setBackgroundResource(R.drawable.weidian_loan_logo);
		cityLabelView.setText(getResources().getString(R.string.loan_apply_mortgagecity_txt));
		houseLabelView.setText(getResources().getString(R.string.loan_apply_mortgagehouse_txt));
		typeNameView.setText(getResources().getString(R.string.loan_type_tail_name));
		applyUseView.setText(getResources().getString(R.string.loan_type_tail_name));

		if (!firstLoad) {
			// 切换贷款类型，即切换城市，切换楼盘
			houseView.setText(getResources().getString(R.string.loan_apply_choosehouse_hint));
		} else {
			firstLoad = false;
		}
	}

	/**
	 * Checks run in order and only the first failure is reported. Amount, name, phone and code
	 * failures also move focus to that field, while a missing city or property only shows a toast.
	 * The amount range is not checked here.
	 */
	final boolean validateInput() {
		if (StringUtils.isEmpty(moneyEdit.getText().toString())) {
			showToast("请输入贷款金额");
			moneyEdit.requestFocus(moneyEdit.getText().toString().length());
		} else if (StringUtils.isEmpty(cityName)) {
			// Codes 1 to 3 ask for a purchase city; codes 4 to 6 ask for a mortgage city.
			if (loanType < 4)
				showToast("请先选择购房城市");
			else
				showToast("请先选择抵押城市");
		} else if (StringUtils.isEmpty(houseName)) {
			if (loanType < 4)
				showToast("请先选择购房楼盘");
			else
				showToast("请先选择抵押楼盘");
		} else if (StringUtils.isEmpty(applierNameEdit.getText().toString())) {
			showToast("请输入借款人姓名");
			applierNameEdit.requestFocus(applierNameEdit.getText().toString().length());
		} else if (!StringUtils.isName(applierNameEdit.getText().toString())) {
			showToast("姓名输入有误，重新输入");
			applierNameEdit.requestFocus(applierNameEdit.getText().toString().length());
		} else if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
			showToast("请填写借款人手机号码");
			phoneEdit.requestFocus(phoneEdit.getText().toString().length());
		} else if (!authCodeExempt && StringUtils.isEmpty(authCodeEdit.getText().toString())) {
			showToast("验证码不能为空");
			authCodeEdit.requestFocus(authCodeEdit.getText().toString().length());
		} else
			return true;

		return false;
	}

	/**
	 * Adds the title and the detail page address for the current type. Any other type returns the
	 * intent unchanged.
	 */
	Intent appendDetailExtras(Intent intent) {
		switch (loanType) {
		case LoanApplyActivity.TYPE_NEW_HOUSE:
			intent.putExtra("title", getResources().getString(R.string.loan_type_newdownpayment_name));
			intent.putExtra("currentUrl", "http://m.loans.example/dai/LoanDetail/XFLoan.html?pingtai=app");
			break;
		case LoanApplyActivity.TYPE_OLD_HOUSE:
			intent.putExtra("title", getResources().getString(R.string.loan_type_olddownpayment_name));
			intent.putExtra("currentUrl", "http://m.loans.example/dai/LoanDetail/ESFLoan.html?pingtai=app");
			break;
		case LoanApplyActivity.TYPE_MORTGAGE:
			intent.putExtra("title", getResources().getString(R.string.loan_type_mortgage_name));
			intent.putExtra("currentUrl", "http://m.loans.example/dai/LoanDetail/AJLoan.html?pingtai=app");
			break;
		case LoanApplyActivity.TYPE_BUSINESS:
			intent.putExtra("title", getResources().getString(R.string.loan_type_business_name));
			intent.putExtra("currentUrl", "http://m.loans.example/dai/LoanDetail/JYLoan.html?pingtai=app");
			break;
		case LoanApplyActivity.TYPE_REDEEM:
			intent.putExtra("title", getResources().getString(R.string.loan_type_redeem_name));
			intent.putExtra("currentUrl", "http://m.loans.example/dai/LoanDetail/SLLoan.html?pingtai=app");
			break;
		case LoanApplyActivity.TYPE_TAIL:
			intent.putExtra("title", getResources().getString(R.string.loan_type_tail_name));
			intent.putExtra("currentUrl", "http://m.loans.example/dai/LoanDetail/WKDZLoan.html?pingtai=app");
			break;
		}
		return intent;
	}

	private void initUserInfo() {
		userId = TxdaiApp.getInstance().getLoginInfoManager().getUsername();

		// The account is requested only when the app has a user id but the login manager returns
		// no username.
		if (!StringUtils.isEmpty(app.userId) && StringUtils.isEmpty(userId)) {
			requestAccount(false);
		}
	}

	private void showLoanDescription(int type) {
		// On a cache hit both texts are set with no request. On a miss, loadLoanUseDes shows the
		// loading state and sends a request.
		if (loanDescCache.containsKey(type)) {
			typeTipsView.setText(loanDescCache.get(type).title);
			typeIntroView.setText(loanDescCache.get(type).loanusedes);
		} else {
			loadLoanUseDes(false, type);
		}
	}

	final void submit() {
		// The dialog handle is kept in a package-visible field so other code can dismiss it.
		loadingDialog = CommonUtils.showLoadingDialogWithText(this, "正在提交申请，请稍候");

		loanApplyEntity.userName = userName;
		loanApplyEntity.userId = userId;
		// For example, a new-house amount of 150 is sent as type "7" and 80 is sent as "1". Every
		// other type is sent as its own code.
		if (loanType == TYPE_NEW_HOUSE && Float.parseFloat(applyMoney) > 100)
			loanApplyEntity.loanType = "7";
		else
			loanApplyEntity.loanType = String.valueOf(loanType);
		loanApplyEntity.amount = applyMoney;
		loanApplyEntity.city = cityName;
		loanApplyEntity.houseId = houseId;
		loanApplyEntity.houseName = houseName;
		loanApplyEntity.applierName = applierNameEdit.getText().toString();
		loanApplyEntity.phone = phoneEdit.getText().toString();
		loanApplyEntity.referrer = referrerEdit.getText().toString();
		loanApplyEntity.authCode = authCodeEdit.getText().toString();

		// Must come after the fields above are filled, since it reads applyMoney and comeFrom and
		// writes channelId into the same object.
		setLoanCode(loanApplyEntity);

		// The request path depends on the login and exemption flags, and the outcome goes to
		// submitCallback.
		new AccountRequestHelper(this, submitCallback, loanApplyEntity).submit(loggedIn, authCodeExempt);
	}

	void requestVerifyCode(boolean showLoading) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "Verficatecode");
		// Uses the phoneNumber field, not the phone box, so phoneNumber must be set before this is
		// called.
		params.put("phonenumber", phoneNumber);
		requestData(params, SmsResponse.class, new LoanApplyVerifyCodeCallback(this), showLoading);
	}

	void requestBindCode(boolean showLoading) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "SendMobileBindCode");
		params.put("phonenumber", phoneNumber);
		// The binding code also carries the app's user id, so it is only meaningful once a user is
		// logged in.
		params.put("userid", app.userId);
		requestData(params, BaseResult.class, new LoanApplySmsCallback(this), showLoading);
	}

	private void requestSafetySetting(boolean showLoading) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "SafetySetting");
		params.put("userid", app.userId);

		// The SafetySettingInfo reply goes to the phone-bind callback.
		requestData(params, SafetySettingInfo.class, new LoanApplyPhoneBindCallback(this), showLoading);
	}

	private void requestAccount(boolean showLoading) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "MyAccount");
		params.put("userid", app.userId);

		requestData(params, AccountInfo.class, new LoanApplyUserCallback(this), showLoading);
	}

	/**
	 * The type is passed as a parameter rather than read from the field, so the callback receives
	 * the type that was actually asked for.
	 */
	private void loadLoanUseDes(boolean showLoading, final int loanType) {
		showLoadingState();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "GetLoanUseDes");
		params.put("LoanUse", String.valueOf(loanType));
		params.put("urltype", "iapp");

		requestData(params, LoanUse.class, new LoanApplyLoanUseCallback(this, loanType), showLoading);
	}

	@Override
	protected void onPause() {
		// Hides the amount keyboard before the screen leaves the foreground, so it does not stay
		// open.
		moneyHelper.hide();
		super.onPause();
	}

	/**
	 * Declared after onCreate, but field initialisers run when the object is built, so both
	 * objects exist before initViews and submit use them.
	 */
	private KeyboardController.KeyboardVisibilityListener inputWatcher = new LoanApplyKeyboardListener(this);

	private AccountRequestHelper.FlowCallback submitCallback = new LoanApplyResultCallback(this);
}
