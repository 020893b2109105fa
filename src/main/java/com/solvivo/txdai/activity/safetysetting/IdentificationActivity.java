/*
 * Identity verification screen: the user enters a real name and an ID card number. The OK click
 * checks both locally before sending an Authentication request, whose reply goes to
 * IdentificationCallback; Cancel just finishes. The authGuide flag and safetyResult are read from
 * the launching Intent and kept in package-visible fields.
 */
package com.solvivo.txdai.activity.safetysetting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.SafetySettingInfo;
import com.solvivo.txdai.util.IdCardValidator;
import com.solvivo.txdai.util.KeyboardController;
import com.solvivo.txdai.util.StringUtils;

import java.util.HashMap;

/**
 * 身份验证
 */
public class IdentificationActivity extends BaseActivity implements View.OnClickListener {
	/** 上一次输入的真实姓名 */
	private EditText realNameInput;
	/** 上一次输入的身份证号 */
	private EditText idCardInput;

	/** 点击进行身份验证的按钮 */
	private Button okButton;
	/** 取消按钮，关闭当前页面 */
	private Button cancelButton;

	/** 进入设置界面的用户Id */
	private String userId;
	/** 当前用户输入的用户姓名 */
	String realName;
	/** 当前用户输入的身份证号 */
	String idCardNumber;

	/**
	 * Used only as the pattern argument for StringUtils.matches in the name check.
	 */
	private String emptyText = "";
	
	/** 输入控制器 */
	private KeyboardController idCardValidator;

	SafetySettingInfo safetyResult;
	boolean authGuide = false;// 是否是认证向导

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_identification, 1);
		showNoticeWithAction("", "", "");
		initViews();
	}

	/** 绑定视图,获取数据，绑定事件 */
	void initViews() {
		// The user id is copied once here, so requestAuthentication sends the id held when the
		// screen was created.
		userId = app.userId;
		realNameInput = (EditText) findViewById(R.id.et_real_name);
		idCardInput = (EditText) findViewById(R.id.et_identitynumber);
		okButton = (Button) findViewById(R.id.btn_identity_ok);
		cancelButton = (Button) findViewById(R.id.btn_identity_cancle);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		RelativeLayout rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
		idCardValidator = new KeyboardController(context, this, rl_parent, idCardInput,"2");
		idCardValidator.bindTouchListener();

		// authGuide defaults to false, and safetyResult is null when the launching Intent lacks
		// that extra.
		authGuide = getIntent().getBooleanExtra("authGuide", false);
		safetyResult = (SafetySettingInfo) getIntent().getSerializableExtra("safetySettingResult");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_identity_ok:
				// 获取用户输入信息
				realName = realNameInput.getText().toString();
				idCardNumber = idCardInput.getText().toString();
				// 姓名判断
				if (StringUtils.isEmpty(realName) || !StringUtils.matches(realName, emptyText)) {
					showToast("");
					return;
				}
				// 身份证号判断
				if (StringUtils.isEmpty(idCardNumber)) {
					showToast("请输入本人身份证号");
					return;
				}
				if (!StringUtils.isIdCardNumber(idCardNumber)) {
					showToast("");
					return;
				}
				IdCardValidator validator = new IdCardValidator(idCardNumber);
				if (!validator.isValid()) {
					showToast("");
					return;
				}
				// Reached only after every check passes; the loading dialog is always requested
				// for this call.
				requestAuthentication(true);

				break;
			case R.id.btn_identity_cancle:
				finish();
				break;
		}

	}

	/**
	 * 请求身份验证
	 * 
	 * @param isShow
	 *            是否开启加载框
	 */
	private void requestAuthentication(boolean isShow) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "Authentication");
		map.put("realname", realName);
		map.put("userid", userId);
		map.put("identitycardnumber", idCardNumber);
		requestData(map, BaseResult.class, new IdentificationCallback(this), isShow);
	}
	@Override
	protected void onPause() {
		// Hides the ID-card input control before the base pause, so it does not stay up once the
		// screen loses focus.
		idCardValidator.hide();
		super.onPause();
	}
}
