/*
 * Sets a first login password for a user. readIntentExtras reads the user id and an isRegister
 * flag from the intent and posts a message that depends on the flag. The submit handler checks
 * both inputs and sends LoginPasswordSetting through LoginPasswordSettingCallback. Leaving through
 * header action 0 or the back key returns RESULT_OK to the caller.
 */
package com.solvivo.txdai.activity.safetysetting;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.StringUtils;

import java.util.HashMap;

public class SetLoginCodeActivity extends BaseActivity {
	EditText newCodeInput, confirmCodeInput;
	Button submitButton;
	String password, pendingCode, userId;
	boolean isRegister = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.set_login_code, 1);
		showMessage("设置登录密码");
		initViews();
	}

	private void initViews() {
		newCodeInput = (EditText) findViewById(R.id.et_new_code);
		confirmCodeInput = (EditText) findViewById(R.id.et_new_code_second);
		submitButton = (Button) findViewById(R.id.btn_sub);
		readIntentExtras();
		setListeners();
	}

	private void setListeners() {
		submitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String newCode = newCodeInput.getText().toString();
				String secondCode = confirmCodeInput.getText().toString();
				// Only length is checked here, 6 to 16 characters. A failing first entry such as
				// "abc12" (5 characters) clears just that field. The confirmation field is checked
				// only after the first one passes.
				if (StringUtils.isNullOrEmpty(newCode) || newCode.length() < 6
						|| newCode.length() > 16) { // 如果新密码小于6位或者大于16位
					showToast("请设置登录密码(6-16位英文字母和数字)");
					newCode = "";
					newCodeInput.setText(newCode);
					return;
				} else if (StringUtils.isNullOrEmpty(secondCode)
						|| secondCode.length() < 6 || secondCode.length() > 16) { // 如果第二次密码小于6位或者大于16位
					showToast("请设置登录密码(6-16位英文字母和数字)");
					secondCode = "";
					confirmCodeInput.setText(secondCode);
					return;
				}
				// A mismatch clears both fields so the pair is typed again.
				if (!newCode.equals(secondCode)) { // 两次密码如果不相等
					showToast("两次输入错误，请重新输入");
					newCode = "";
					secondCode = "";
					newCodeInput.setText(newCode);
					confirmCodeInput.setText(secondCode);
					return;
				} else { // 两次密码一致
					password = newCode;
					submitPassword(true);
				}
			}
		});
	}

	private void readIntentExtras() {
		userId = getIntent().getStringExtra("userid");
		isRegister = getIntent().getBooleanExtra("isRegister", false);
		// The flag defaults to false, so a caller that omits the extra, such as the security
		// settings screen, takes the else branch.
		if (isRegister) {
			BackgroundRequests.postMessage("Register");
		} else {
			BackgroundRequests.postMessage("password2");
		}
	}

	private void submitPassword(boolean isprogress) {
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("messagename", "LoginPasswordSetting");
		maps.put("userid", userId);
		maps.put("password", password);
		requestData(maps, BaseResult.class, new LoginPasswordSettingCallback(this), isprogress);
	}

	@Override
	protected void onHeaderAction(int id) {
		// RESULT_OK is set before the base handling whether or not a password was saved.
		if (id == 0) {
			setResult(Activity.RESULT_OK);
		}
		super.onHeaderAction(id);
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so all key events stop here. Only the first back press
		// (repeat count 0) sets RESULT_OK and finishes with the slide-out animation.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult(Activity.RESULT_OK);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return true;
	}
}
