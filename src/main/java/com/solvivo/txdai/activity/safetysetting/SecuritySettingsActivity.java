/*
 * Shows the account's security status and sends each setting row to the screen that changes it.
 * onResume and refresh both call loadSettings, which sends SafetySetting for the current app user
 * id and hands the SafetySettingInfo reply to SafetySettingLoadCallback. bindSafetyData turns
 * safetyData into masked phone, ID and name text, a level icon, and green or brown status icons.
 * onClick gates each row on that data. With no bound phone, the identity, login, trade and bank
 * card rows ask to bind a phone first. Trade password, identity and bank card are then required in
 * a fixed order. The gesture row opens a password dialog through showGestureDialog, and
 * verifyLoginPassword sends a typed password with VerifyLoginPassword.
 */
package com.solvivo.txdai.activity.safetysetting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.drawmoney.BankListActivity;
import com.solvivo.txdai.entity.LoginResult;
import com.solvivo.txdai.entity.SafetySettingInfo;
import com.solvivo.txdai.util.AnalyticsUtil;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.ConfirmDialog;
import com.solvivo.txdai.util.StringUtils;

import java.util.HashMap;

public class SecuritySettingsActivity extends BaseActivity implements
		OnClickListener {
	private TextView accountNameText;
	private String accountPhone;
	private TextView phoneText;
	private ImageView phoneFlagIcon;
	private LinearLayout phoneLayout;
	private TextView identityText;
	private TextView identityFlagText;
	private ImageView identityFlagIcon;
	private LinearLayout identityLayout;
	private ImageView identityArrowIcon;
	private ImageView safeLevelIcon;
	private LinearLayout bankCardLayout;
	private LinearLayout loginPwdLayout;
	private ImageView loginPwdIcon;
	private LinearLayout tradePwdLayout;
	private ImageView tradePwdIcon;
	private LinearLayout gesturePwdLayout;
	private ImageView bankCardIcon;
	private Button exitButton;
	/**
	 * Reply of the last SafetySetting request. bindSafetyData and the phone, login, gesture, trade
	 * and bank card click branches read it, so it must be set before they run.
	 */
	SafetySettingInfo safetyData;
	private String userId;
	/**
	 * Copied from safetyData.phonebind. When it is empty, the identity, login, trade and bank card
	 * rows offer phone binding instead.
	 */
	private String phoneNumber;
	private String identityNumber;
	private String realName;
	private ConfirmDialog gestureDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_security_settings, 3);
		showNoticeWithAction("", "账户与安全", "");
		BackgroundRequests.postMessage("SecuritySettings");
		initViews();
	}

	/**
	 * Expects safetyData to be set. The account name comes from the login info manager, not from
	 * safetyData.
	 */
	void bindSafetyData() {
		accountPhone = TxdaiApp.getInstance().getLoginInfoManager().getUsername();
		String phone="";
		// Usernames of four characters or fewer are shown whole; longer ones keep only the first
		// two and last two, so "13812345678" becomes "13**78".
		if(accountPhone.length() <= 4){
			phone = accountPhone;
		}else if(accountPhone.length() >4){
			phone = accountPhone.substring(0, 2) + "**"
				+ accountPhone.substring(accountPhone.length() - 2,
						accountPhone.length());
		}
		accountNameText.setText(phone + " 的安全等级");
		phoneNumber = safetyData.phonebind;
		if (!StringUtils.isNullOrEmpty(phoneNumber)) {
			String binding="";
			// Only an 11-character number is masked, keeping the first three and the last four:
			// "13812345678" becomes "138****5678". Any other length leaves the text blank, but the
			// icon still turns green because a number is bound.
			if(11 != phoneNumber.length()){
				binding = "";
			}else{
				binding = phoneNumber.substring(0, 3) + "****"
						+ phoneNumber.substring(7);	
			}
			phoneText.setText(binding);
			phoneFlagIcon.setImageResource(R.drawable.green_icon);
		}
		identityNumber = safetyData.isauthentication;
		  // An empty authentication value leaves the identity row clickable so verification can
		  // start. A non-empty one makes the row unclickable and shows masked details instead.
		  if (StringUtils.isNullOrEmpty(identityNumber)) {
			// 当身份证未绑定时,身份证蒙版打开
			identityLayout.setClickable(true);
		} else {   
			identityLayout.setClickable(false);
			String isauthentication="";
			// Keeps the first two characters, then nine asterisks, then everything from index 14
			// on. An 18-character number keeps its last four; one of 14 characters or fewer shows
			// only the first two and the asterisks. Values of three characters or fewer show
			// nothing.
			if(3 < identityNumber.length()){
				isauthentication = identityNumber.substring(0, 2) + "**"
						+ "*******" + identityNumber.substring(Math.min(14, identityNumber.length()));
			}else{
				isauthentication="";
			}
			identityText.setText(isauthentication);
			realName = safetyData.realname;
			String a = "";
			// A two-character name shows "*" plus its second character, and a longer one shows "*"
			// plus its last two ("ABCD" gives "*CD"). A one-character name leaves the flag text
			// empty.
			if (realName.length() == 2) {
				a = "*" + realName.substring(1, 2);
			} else if (realName.length() > 2) {
				a = "*"
						+ realName.substring(realName.length() - 2,
								realName.length());
			}
			identityFlagText.setText(a);
			identityFlagIcon.setImageResource(R.drawable.green_icon);
			// The arrow is hidden because the verified identity row no longer opens anything.
			identityArrowIcon.setVisibility(View.INVISIBLE);
		}
		// Only "1", "2" and "3" change the level icon; any other value leaves the icon as it was.
		if ("1".equals(safetyData.safelevel)) {
			safeLevelIcon.setImageResource(R.drawable.l);
		}
		if ("2".equals(safetyData.safelevel)) {
			safeLevelIcon.setImageResource(R.drawable.m);
		}
		if ("3".equals(safetyData.safelevel)) {
			safeLevelIcon.setImageResource(R.drawable.h);
		}
		
		
		 // Each status maps "1" to the green icon and every other value, null included, to brown.
		 if("1".equals(safetyData.traderpasswordstatus)){//1为有密码，0为无密码。
		 tradePwdIcon.setImageResource(R.drawable.green_icon);
		 }else{
		 tradePwdIcon.setImageResource(R.drawable.brown_icon);
		 }
		 if("1".equals(safetyData.loginpasswordstatus)){//1为有密码，0为无密码。
		 loginPwdIcon.setImageResource(R.drawable.green_icon);
		 }else{
		 loginPwdIcon.setImageResource(R.drawable.brown_icon);
		 }
		 if("1".equals(safetyData.bankcardstatus)){//1为有。0为没有。
		 bankCardIcon.setImageResource(R.drawable.green_icon);
		 }else{
		 bankCardIcon.setImageResource(R.drawable.brown_icon);
		 }

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_phone_binding: // 手机绑定
			AnalyticsUtil.trackEventWithLabel("账户与安全", "点击", "手机绑定");
			// A bound phone is judged here by the masked text bindSafetyData wrote, which stays
			// blank when no number is bound.
			if (StringUtils.isNullOrEmpty(phoneText.getText().toString())) {// 如果未绑定手机号
				intent = new Intent(this, PhoneBindingActivity.class);
				startPage(intent);
			} else { // 已绑定手机号
				// Changing a bound number needs a login password. Status "0" blocks it with a
				// toast; any other value continues.
				if ("0".equals(safetyData.loginpasswordstatus)) {
					showToast("请先设置登录密码再修改手机号");
				} else {
					intent = new Intent(this, PhoneBindingChangeActivity.class);
					intent.putExtra("OldPhoneNumber", phoneNumber);
					startPage(intent);
				}
			}
			break;
		case R.id.ll_identity: 
			if (StringUtils.isNullOrEmpty(phoneNumber)) {
				intent = new Intent(this, PhoneBindingActivity.class);
				showConfirmThenStart(getResources().getString(
						R.string.phone_binding), intent);
			} else {
				// The identity flag text is filled only once an identity is bound, so empty text
				// opens IdentificationActivity. When the text is set, the click does nothing.
				if (StringUtils.isNullOrEmpty(identityFlagText.getText().toString())) {
					intent = new Intent(this, IdentificationActivity.class);
					startPage(intent);
				}
			}

			break;
		case R.id.ll_loginpwd: // 登录密码
			AnalyticsUtil.trackEventWithLabel("账户与安全", "点击", "登录密码");
			if (StringUtils.isNullOrEmpty(phoneNumber)) {
				intent = new Intent(this, PhoneBindingActivity.class);
				showConfirmThenStart(getResources().getString(
						R.string.phone_binding), intent);
			} else {

				// "1" means a login password exists, so it is changed. Otherwise
				// SetLoginCodeActivity gets the user id and sets a first password.
				if ("1".equals(safetyData.loginpasswordstatus)) {
					intent = new Intent(context, AlterLoginCodeActivity.class);
					startPage(intent);
				} else {
					intent = new Intent(context, SetLoginCodeActivity.class);
					intent.putExtra("userid", userId);
					startPage(intent);
				}

			}
			break;
		case R.id.ll_logingesturepwd://手势密码
			AnalyticsUtil.trackEventWithLabel("账户与安全", "点击", "手势密码");
			// The gesture dialog needs an existing login password; without one, the user is
			// offered SetLoginCodeActivity instead.
			if ("1".equals(safetyData.loginpasswordstatus)) {
				 gestureDialog = showGestureDialog(SecuritySettingsActivity.this,
						getResources().getString(R.string.app_name),
						getResources().getString(R.string.inputPwd),
						getResources().getString(R.string.dialog_ok),
						getResources().getString(R.string.dialog_cancel));
				// Overrides the outside-touch cancelling that showGestureDialog switched on, so a
				// tap outside no longer closes this dialog.
				gestureDialog.setCancelOnTouchOutside(false);
			}
			else{
				intent = new Intent(context, SetLoginCodeActivity.class);
				intent.putExtra("userid", userId);
				showConfirmThenStart("请先设置登录密码", intent);
			}
			break;
		case R.id.ll_tradepwd:
			AnalyticsUtil.trackEventWithLabel("账户与安全", "点击", "交易密码");
			if (StringUtils.isNullOrEmpty(phoneNumber)) {
				intent = new Intent(this, PhoneBindingActivity.class);
				showConfirmThenStart(getResources().getString(
						R.string.phone_binding), intent);
			} else {
				{
					// Trade password setup needs a bound phone and a bound identity, checked in
					// that order, each behind a confirmation dialog.
					if (StringUtils.isNullOrEmpty(identityFlagText.getText().toString())) {
						intent = new Intent(this, IdentificationActivity.class);
						showConfirmThenStart("请先身份认证", intent);
					} else {
						intent = new Intent(context,
								TradePasswordSettingActivity.class);
						intent.putExtra("PhoneNumber", phoneNumber);
						intent.putExtra("isauthentication", identityNumber);
						// state is 2 when a trade password already exists and 1 when none does.
						if("1".equals(safetyData.traderpasswordstatus)){
							intent.putExtra("state", 2);
						}else{
							intent.putExtra("state", 1);
						}
						
						startPage(intent);
					}
				}
			}
			break;

		case R.id.ll_bank_card:
			AnalyticsUtil.trackEventWithLabel("账户与安全", "点击", "银行卡管理");
			if(StringUtils.isNullOrEmpty(phoneNumber)){
				intent= new Intent(this,PhoneBindingActivity.class);
				showConfirmThenStart(getResources().getString(R.string.phone_binding),
						intent);
			}else{
			// Only status "0" forces trade password setup first. Any other value, null included,
			// goes on to the identity check before the bank list opens.
			if ("0".equals(safetyData.traderpasswordstatus)) {
				intent = new Intent(context, TradePasswordSettingActivity.class);
				intent.putExtra("PhoneNumber", phoneNumber);
				intent.putExtra("isauthentication", identityNumber);
				showConfirmThenStart(getResources().getString(R.string.trading_pwd_setting), intent);
			} else {
				if (StringUtils.isNullOrEmpty(identityFlagText.getText().toString())) {
					intent = new Intent(this, IdentificationActivity.class);
					showConfirmThenStart("请先身份认证", intent);
				} else {
					intent = new Intent(context, BankListActivity.class);
					intent.putExtra("realname", realName);
					intent.putExtra("phonenumber", phoneNumber);
					startPage(intent);
				}
			}
		 }
			break;
		case R.id.btn_exit:
			AnalyticsUtil.trackEventWithLabel("账户与安全", "点击", "退出账户");
			// What happens after the choice is left to ExitAccountDialogListener, which receives
			// this activity.
			CommonUtils.showDialog(SecuritySettingsActivity.this, -1,
					"提示", "您确定要退出账号？",
					"退出", "取消", new ExitAccountDialogListener(this), 1);

			break;
		}
	}

	/**
	 * The listener ignores which button was pressed; it starts the given intent whenever the
	 * dialog calls it.
	 */
	private void showConfirmThenStart(String message, final Intent intent) {
		CommonUtils.showDialog(SecuritySettingsActivity.this, -1, "提示",
				message, "确定", "取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						startPage(intent);
					}
				}, 2);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.trackPage("我的账户", "账户与安全页");
		// Reloaded on every resume, so statuses changed on screens started from here show up on
		// return.
		userId = app.userId;
		loadSettings(false);
	}

	@Override
	public void refresh() {
		super.refresh();
		userId = app.userId;
		loadSettings(false);
	}

	private void loadSettings(boolean isprogress) {
		// The loading state is shown before the request; both callers pass false for isprogress.
		showLoadingState();
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("messagename", "SafetySetting");
		maps.put("userid", userId);
		requestData(maps, SafetySettingInfo.class, new SafetySettingLoadCallback(this), isprogress);

	}

	void initViews() {
		accountNameText = (TextView) findViewById(R.id.tv_account_name);
		phoneText = (TextView) findViewById(R.id.tv_phone_content);
		phoneFlagIcon = (ImageView) findViewById(R.id.iv_phone_binding_flag);
		phoneLayout = (LinearLayout) findViewById(R.id.ll_phone_binding);
		identityText = (TextView) findViewById(R.id.tv_identity_content);
		identityFlagText = (TextView) findViewById(R.id.tv_identity_flag);
		identityFlagIcon = (ImageView) findViewById(R.id.iv_identity_flag);
		identityLayout = (LinearLayout) findViewById(R.id.ll_identity);
		identityArrowIcon = (ImageView) findViewById(R.id.iv_identity_right);
		safeLevelIcon = (ImageView) findViewById(R.id.iv_safelevel);
		loginPwdLayout = (LinearLayout) findViewById(R.id.ll_loginpwd);
		loginPwdIcon = (ImageView) findViewById(R.id.iv_loginpwd_flag);
		tradePwdIcon = (ImageView) findViewById(R.id.iv_tradepwd_flag);
		tradePwdLayout = (LinearLayout) findViewById(R.id.ll_tradepwd);
		gesturePwdLayout = (LinearLayout) findViewById(R.id.ll_logingesturepwd);
		bankCardIcon = (ImageView) findViewById(R.id.iv_bank_card_flag);
		bankCardLayout = (LinearLayout) findViewById(R.id.ll_bank_card);
		exitButton = (Button) findViewById(R.id.btn_exit);
		identityLayout.setOnClickListener(SecuritySettingsActivity.this);
		gesturePwdLayout.setOnClickListener(SecuritySettingsActivity.this);
		phoneLayout.setOnClickListener(SecuritySettingsActivity.this);
		tradePwdLayout.setOnClickListener(SecuritySettingsActivity.this);
		loginPwdLayout.setOnClickListener(SecuritySettingsActivity.this);
		bankCardLayout.setOnClickListener(SecuritySettingsActivity.this);
		exitButton.setOnClickListener(SecuritySettingsActivity.this);

	}

	/**
	 * 显示手势登录输入对话框
	 */
	public ConfirmDialog showGestureDialog(Activity activity,
			final String mtitle, final String mMessage,
			final String mLeftText, final String mRightText) {
		// Builds the dialog from dlg_gesture_pwd and lets GesturePasswordDialogCallback fill it
		// with the message and the two button texts.
		ConfirmDialog dialog = new ConfirmDialog(activity,
				R.layout.dlg_gesture_pwd);
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getMetrics(dm);
		dialog.setCancelOnTouchOutside(true);
		dialog.setInitializer(new GesturePasswordDialogCallback(this, mMessage,  mLeftText, mRightText, dialog));
		dialog.show();
		// Returned after show() so the caller can still adjust it, as the gesture branch does.
		return dialog;
	}
	/**
	 * 验证登录密码
	 * @param isprogress
	 */
	void verifyLoginPassword(boolean isprogress, String password){
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("messagename", "VerifyLoginPassword");
		maps.put("userid", app.userId);
		// The phone sent is the bound number from safetyData, so a loaded safetyData is required.
		// The user id comes from app rather than the userId field, and the reply is parsed as
		// LoginResult.
		maps.put("phonenumber", safetyData.phonebind);
		maps.put("password", password);
		 requestData(maps, LoginResult.class, new VerifyLoginPasswordCallback(this), isprogress);
	}
}
