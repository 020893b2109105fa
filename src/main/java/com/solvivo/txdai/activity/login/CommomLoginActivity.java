/*
 * Runs a login screen with two modes: account plus password, or phone number plus SMS code.
 * onCreate finds the views, restores the remembered account or phone number, reads the intent
 * extras and wires one shared click listener. That listener copies input into this activity's
 * package-visible fields (account, tel, password, verifyCode, accountLoginMode) and calls login or
 * requestVerifyCode. Replies to those calls go to LoginResultCallback and LoginSmsCallback. The
 * app's analyticsEnabled flag picks the mode restored on entry; LoginResultCallback sets it after
 * each successful login. After a login, the flow may pass through SettingLockWordsActivity before
 * RESULT_OK is returned to the caller.
 */
package com.solvivo.txdai.activity.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.common.MainActivity;
import com.solvivo.txdai.activity.common.SettingLockWordsActivity;
import com.solvivo.txdai.entity.LoginResult;
import com.solvivo.txdai.entity.SmsResponse;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.KeyboardController;
import com.solvivo.txdai.util.StringUtils;

import java.util.HashMap;

public class CommomLoginActivity extends BaseActivity {
	/**
	 * Set to this in initViews. Used as the Context for intents and animations here and in
	 * LoginClickListener.
	 */
	Context context2;
	/**
	 * accountWatcher wraps telInput and codeWatcher wraps dynamicCodeInput. onPause hides both of
	 * them.
	 */
	KeyboardController accountWatcher, codeWatcher;
	LinearLayout commomLoginLayout, dynamicLoginLayout;
	EditText accountInput, telInput, codeInput, dynamicCodeInput;
	TextView findPasswordView, registerView, dynamicLoginView;
	private TextView recordNameView;
	Button verifyCodeButton;
	private Button submitButton, telLoginButton, commomLoginButton,cancelButton;
	/**
	 * account and tel hold the real values. The input fields may show only a masked copy, so
	 * requests must use these fields, not the field text.
	 */
	String account, password, tel, verifyCode;
	CheckBox rememberCheckBox;
	public SharedPreferences recordPrefs;
	boolean fromIndex = false;//判断是否从index首页跳转
	boolean accountLoginMode = true;//默认的登录方式
	/**
	 * Starts from the saved preference, is overwritten from the checkbox on each submit, and is
	 * saved by LoginResultCallback only after a successful login.
	 */
	boolean rememberRecord = true;
	private LayoutInflater inflater;
	/**
	 * When non-empty, the back button and the header back action clear every activity and open
	 * MainActivity instead of returning a result.
	 */
	private String fromPage  = "";
	private boolean isAlterCode = false;
	/**
	 * Used when starting RegisterActivity. Its RESULT_OK reply, carrying the isLogin extra, is
	 * handled in onActivityResult.
	 */
	public static final int REQUEST_LOGIN = 100;
	public static final int REQUEST_LOCK_WORDS = 101;
	/**
	 * Created by showLoginDialog. The listener dismisses it only from buttons that live inside
	 * this dialog, so it already exists whenever dismiss is called.
	 */
	AlertDialog loginDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.commom_login,1);
		showNotice("登录", "切换账号");
		initViews();
		BackgroundRequests.postMessage("login_txdai");
	}
	
	@Override
	protected void onPause() {
		// Hides both custom keyboards so they do not stay on screen while the activity is paused.
		accountWatcher.hide();
		codeWatcher.hide();
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void initViews(){
		context2 = this;
		accountInput = (EditText) findViewById(R.id.et_commom_login_account);
		codeInput = (EditText) findViewById(R.id.et_commom_login_code);
		findPasswordView = (TextView) findViewById(R.id.tv_find_password);
		registerView = (TextView) findViewById(R.id.tv_register_account);
		dynamicLoginView = (TextView) findViewById(R.id.tv_tel_dynamic_login);
		submitButton = (Button) findViewById(R.id.btn_sub);
		commomLoginLayout = (LinearLayout) findViewById(R.id.ll_commom_login);
		dynamicLoginLayout = (LinearLayout) findViewById(R.id.ll_dynamic_login);
		telInput = (EditText) findViewById(R.id.et_dynamic_login_tel);
		dynamicCodeInput = (EditText) findViewById(R.id.et_dynamic_login_code);
		verifyCodeButton = (Button) findViewById(R.id.btn_code_verified);
		
		// initViews must run before restoreLoginState and bindListeners, because both use the
		// views found here.
		verifyCodeButton.setVisibility(View.VISIBLE);
		recordNameView = (TextView) findViewById(R.id.tv_record_name);
		rememberCheckBox = (CheckBox) findViewById(R.id.cb_is_record);
		
		RelativeLayout rlParent = (RelativeLayout) findViewById(R.id.rl_parent);
		accountWatcher = new KeyboardController(context, this, rlParent, telInput, "1");
		accountWatcher.bindTouchListener();
		codeWatcher = new KeyboardController(context, this, rlParent, dynamicCodeInput, "1");
		codeWatcher.bindTouchListener();
		restoreLoginState();
		readIntentExtras();
		bindListeners();
	}

	private void restoreLoginState(){
		// The preference defaults to true, so on first launch the remembered login is shown and
		// the checkbox starts checked.
		recordPrefs = getSharedPreferences("login_isRecord", 0);
		rememberRecord = recordPrefs.getBoolean("isRecord", true);
		rememberCheckBox.setChecked(rememberRecord);
		
		// A true flag restores account-and-password mode; false restores phone-code mode with the
		// find-password and register links hidden.
		if(app.analyticsEnabled){
			accountLoginMode = true;
			commomLoginLayout.setVisibility(View.VISIBLE);
			dynamicLoginLayout.setVisibility(View.GONE);
			dynamicLoginView.setVisibility(View.VISIBLE);
			dynamicLoginView.setText("手机验证码快速登录");
			findPasswordView.setVisibility(View.VISIBLE);
			registerView.setVisibility(View.VISIBLE);
			String str1 = app.getLoginInfoManager().getAccount();
			// The remembered value is shown only when it is non-empty and remembering is on. The
			// real value goes into account and the field shows a masked copy.
			if(!StringUtils.isEmpty(str1) && rememberRecord){
				account = str1;
				String str = null;
				if(StringUtils.isMobile(str1)){
					// Replaces characters 3 to 6 with four stars, so 13812345678 becomes
					// 138****5678. String.replace changes every occurrence of that four-character
					// run, not just the one at index 3.
					str = str1.replace(str1.subSequence(3, 7), "****");
				}else if(StringUtils.isEmail(str1)){
					if (str1.length() >= 8) {
						str = str1.substring(0, 2)+"******"+str1.substring(str1.indexOf("@"));
					}else {
						str = str1;
					}
				}else {
					// Any other account keeps only its first and last characters, so zhangsan
					// shows as z******n.
					str = str1.charAt(0)+"******"+str1.charAt(str1.length()-1);
				}
				accountInput.setText(str);
				// Makes the field unfocusable. LoginClickListener checks hasFocusable to decide
				// whether to read the field text or keep the stored real account.
				setInputEnabled(accountInput, false);
				dynamicLoginView.setVisibility(View.VISIBLE);
			}
		}else{
			accountLoginMode = false;
			commomLoginLayout.setVisibility(View.GONE);
			dynamicLoginLayout.setVisibility(View.VISIBLE);
			dynamicLoginView.setVisibility(View.GONE);
			findPasswordView.setVisibility(View.GONE);
			registerView.setVisibility(View.GONE);
			String str1 = app.getLoginInfoManager().getTel();
			if(!StringUtils.isEmpty(str1) && rememberRecord){
				tel = str1;
				// Masks the phone the same way as in account mode, and locks the field so the
				// stored tel is used.
				String str = str1.replace(str1.subSequence(3, 7), "****");
				telInput.setText(str);
				setInputEnabled(telInput, false);
				dynamicLoginView.setVisibility(View.GONE);
			}
		}
	}
	
	private void bindListeners(){
		submitButton.setOnClickListener(clickListener);
		findPasswordView.setOnClickListener(clickListener);
		registerView.setOnClickListener(clickListener);
		dynamicLoginView.setOnClickListener(clickListener);
		verifyCodeButton.setOnClickListener(clickListener);
		recordNameView.setOnClickListener(clickListener);
	}
	
	private void readIntentExtras(){
		//获取接收来资源
		fromPage = getIntent().getStringExtra("from");
		fromIndex = getIntent().getBooleanExtra("isIndex", false);
		isAlterCode = getIntent().getBooleanExtra("isAlterCode", false);
	}
	
	/**
	 * Enabling makes the field focusable again and moves focus to it. Disabling clears both focus
	 * flags, which LoginClickListener treats as "use the stored value".
	 */
	void setInputEnabled(EditText editText, boolean enabled){
		if(enabled){
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();
		}else{
			editText.setFocusable(false);
			editText.setFocusableInTouchMode(false);
		}
	}
	
	/**
	 * Builds a bottom-aligned picker with phone-login, account-login and cancel buttons, all
	 * handled by clickListener. The custom view is set on the dialog window after show().
	 */
	private void showLoginDialog(){
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view_login = inflater.inflate(R.layout.select_login_dialog_view, null);
		Animation loginAnimation = AnimationUtils.loadAnimation(context2, R.anim.push_bottom_in);
		view_login.setAnimation(loginAnimation);
		telLoginButton = (Button) view_login.findViewById(R.id.btn_tel_login);
		commomLoginButton = (Button) view_login.findViewById(R.id.btn_commom_login);
		cancelButton = (Button) view_login.findViewById(R.id.btn_login_cancel);
		telLoginButton.setOnClickListener(clickListener);
		commomLoginButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		loginDialog = new AlertDialog.Builder(this).create();
		loginDialog.setCanceledOnTouchOutside(true);;
		loginDialog.setCancelable(true);
		loginDialog.show();
		Window window_share = loginDialog.getWindow();
		window_share.setContentView(view_login);  //设置布局内容
		window_share.setGravity(Gravity.BOTTOM);  //设置对外位置
	}
	
	
	@Override
	/** 向右的图标 */
	protected void onHeaderRightClick() {
		showLoginDialog();
		super.onHeaderRightClick();
	}
	
	@Override
	/**向左的图标*/
	protected void onHeaderAction(int flag) {
		switch (flag) {
		// Flag 0 is the header back action. It follows the same branching as the back key, but
		// this method does not call finish itself.
		case 0:
			if (!StringUtils.isEmpty(fromPage)) {
				TxdaiApp.getInstance().finishAllActivities();
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(intent);
			}else {
				if (isAlterCode) {
					startPage(new Intent(context2, MainActivity.class));
				}
				setResult(RESULT_OK);
			}
			break;
		}
		super.onHeaderAction(flag);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores auto-repeats of a held back key. With no fromPage,
		// MainActivity is also opened when isAlterCode is set, and RESULT_OK is returned. The
		// activity then finishes with a slide-right animation.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (!StringUtils.isEmpty(fromPage)) {
				TxdaiApp.getInstance().finishAllActivities();
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(intent);
			}else {
				if (isAlterCode) {
					startPage(new Intent(context2, MainActivity.class));
				}
				setResult(RESULT_OK);
			}
			finish();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// REQUEST_LOGIN acts only when the isLogin extra is true. Without a lock setting it opens
		// SettingLockWordsActivity; otherwise it closes with RESULT_OK. REQUEST_LOCK_WORDS always
		// closes with RESULT_OK.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_LOGIN) {
				if (data != null && data.getBooleanExtra("isLogin", false)) {
					if (StringUtils.isEmpty(app.getSetting())) {
						Intent intent = new Intent(context2, SettingLockWordsActivity.class);
						startActivityForResult(intent, REQUEST_LOCK_WORDS);
					} else {
						setResult(RESULT_OK);
						finish();
					}
				}
			} else if (requestCode == REQUEST_LOCK_WORDS) {
				if (fromIndex) {
					// Set only when the screen was opened from the index page.
					MainActivity.needsAccountTab = true;
					setResult(RESULT_OK);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					finish();
				} else {
					setResult(RESULT_OK);
					finish();
				}
			}
		}
	}
	
	/**
	 * One listener instance handles every click on this screen and in the picker dialog. It is
	 * built at construction time, before any view exists.
	 */
	View.OnClickListener clickListener = new LoginClickListener(this);
	/**
	 * Sends the tel field. LoginSmsCallback starts the resend countdown and stores the code
	 * returned by the server.
	 */
	void requestVerifyCode(boolean isAlert) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "Verficatecode");
		params.put("phonenumber", tel);

		requestData(params, SmsResponse.class, new LoginSmsCallback(this), isAlert);
	}
	
	/**
	 * Both modes send the same message name. Account mode sends the password with logintype 0;
	 * phone mode sends tel as the account and the SMS code with logintype 1.
	 */
	void login(boolean isAlert){
		HashMap<String, String> params = new HashMap<String, String>();
		
		if (accountLoginMode) {
			params.put("messagename", "Login");
			params.put("account", account);
			params.put("verficatecode", "");
			params.put("password", password);
			params.put("pwdtype", "1");
			params.put("logintype", "0");
		} else {
			params.put("messagename", "Login");
			params.put("account", tel);
			params.put("verficatecode", verifyCode);
			params.put("password", "");
			params.put("pwdtype", "1");
			params.put("logintype", "1");
		}
		
		requestData(params, LoginResult.class, new LoginResultCallback(this), isAlert);
	}
	
}
