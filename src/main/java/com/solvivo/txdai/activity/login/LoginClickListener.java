/*
 * Handles every click on the login screen and its mode picker, dispatching on the view id. Submit
 * and code buttons validate input, copy it into the activity's fields and start a request; an
 * empty value shows a toast and returns without a request. The mode cases flip accountLoginMode,
 * swap which layout and links are visible, then unlock and clear the inputs.
 */
package com.solvivo.txdai.activity.login;

import android.content.Intent;
import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.safetysetting.FindLoginCodeActivity;
import com.solvivo.txdai.util.StringUtils;

class LoginClickListener implements View.OnClickListener{
	final CommomLoginActivity activity;

	LoginClickListener(CommomLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_code_verified:// 验证码
			String tempTel = activity.tel;
			// A phone field without focus holds a masked remembered number, so the stored tel is
			// kept. A focusable field means the user typed the number, so its text is used.
			if (activity.telInput.hasFocusable()) {
				tempTel = activity.telInput.getText().toString();
			}
			if (StringUtils.isEmpty(tempTel)) {
				activity.showToast("手机号不能为空");
				return;
			}
			activity.tel = tempTel;
			activity.requestVerifyCode(true);
			break;
		case R.id.btn_sub:// 登录
			// Account mode reads the account only from an unlocked field, then requires both
			// account and password. An empty account is reported before an empty password.
			if (activity.accountLoginMode) {
				if(activity.accountInput.hasFocusable()){
					activity.account = activity.accountInput.getText().toString();
				}
				activity.password = activity.codeInput.getText().toString();
				if (StringUtils.isEmpty(activity.account)) {
					activity.showToast("用户名不能为空");
					return;
				} else if (StringUtils.isEmpty(activity.password)) {
					activity.showToast("密码不能为空");
					return;
				}
			}else{
				// Phone mode applies the same locked-field rule to the number, then requires a
				// non-empty code.
				String tempTel2 = activity.tel;
				if (activity.telInput.hasFocusable()) {
					tempTel2 = activity.telInput.getText().toString();
				}
				if (StringUtils.isEmpty(tempTel2)) {
					activity.showToast("手机号不能为空");
					return;
				}
				activity.tel = tempTel2;
				
				String tempCode = activity.dynamicCodeInput.getText().toString();
				if (StringUtils.isEmpty(tempCode)) {
					activity.showToast("验证码不能为空");
					return;
				}
				activity.verifyCode = tempCode;
				
			}
			// Copied before the request so LoginResultCallback saves the checkbox state as it was
			// at submit time.
			activity.rememberRecord = activity.rememberCheckBox.isChecked();
			// Login and the SMS request are both called with true, which is passed to requestData
			// as isAlert.
			activity.login(true);
			break;
		// Switches to phone mode from the picker dialog and dismisses it. Unlocking and clearing
		// the field makes later reads come from typed text.
		case R.id.btn_tel_login:
			activity.accountLoginMode = false;
			activity.commomLoginLayout.setVisibility(View.GONE);
			activity.dynamicLoginLayout.setVisibility(View.VISIBLE);
			activity.dynamicLoginView.setVisibility(View.GONE);
			activity.findPasswordView.setVisibility(View.GONE);
			activity.registerView.setVisibility(View.GONE);
			activity.setInputEnabled(activity.telInput, true);
			activity.telInput.setText("");
			activity.dynamicCodeInput.setText("");
			activity.loginDialog.dismiss();
			break;
		// Same switch to phone mode from the on-screen link, which is not inside the dialog, so
		// there is nothing to dismiss.
		case R.id.tv_tel_dynamic_login:
			activity.accountLoginMode = false;
			activity.commomLoginLayout.setVisibility(View.GONE);
			activity.dynamicLoginLayout.setVisibility(View.VISIBLE);
			activity.dynamicLoginView.setVisibility(View.GONE);
			activity.findPasswordView.setVisibility(View.GONE);
			activity.registerView.setVisibility(View.GONE);
			activity.setInputEnabled(activity.telInput, true);
			activity.telInput.setText("");
			activity.dynamicCodeInput.setText("");
			break;
		// Back to account mode with the account field unlocked and both fields cleared, so the
		// next submit uses the typed account.
		case R.id.btn_commom_login:
			activity.accountLoginMode = true;
			activity.commomLoginLayout.setVisibility(View.VISIBLE);
			activity.dynamicLoginLayout.setVisibility(View.GONE);
			activity.dynamicLoginView.setVisibility(View.VISIBLE);
			activity.findPasswordView.setVisibility(View.VISIBLE);
			activity.registerView.setVisibility(View.VISIBLE);
			activity.setInputEnabled(activity.accountInput, true);
			activity.accountInput.setText("");
			activity.codeInput.setText("");
			
			activity.loginDialog.dismiss();
			break;
		case R.id.btn_login_cancel:
			activity.loginDialog.dismiss();
			break;
		case R.id.tv_find_password:
			activity.startPage(new Intent(activity.context2, FindLoginCodeActivity.class));
			break;
		case R.id.tv_register_account:
			// isIndex is forwarded so RegisterActivity can set the account-tab flag on
			// MainActivity itself.
			Intent intent = new Intent(activity.context2, RegisterActivity.class);
			intent.putExtra("isRegister", true);
			intent.putExtra("isIndex", activity.fromIndex);
			activity.startPageForResult(intent, activity.REQUEST_LOGIN);
			break;
		case R.id.tv_record_name:
			// Tapping the label flips the checkbox, just as tapping the box would.
			if (activity.rememberCheckBox.isChecked()) {
				activity.rememberCheckBox.setChecked(false);
			}else{
				activity.rememberCheckBox.setChecked(true);
			}
			break;
		default:
			break;
		}
	}
}
