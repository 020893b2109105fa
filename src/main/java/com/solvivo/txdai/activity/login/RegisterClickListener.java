/*
 * Validates the registration inputs, copies them onto the activity and starts the matching
 * request. The code button needs only a phone number and starts the mobile check. The next button
 * needs a phone number and a code and submits the registration. An empty value shows a toast and
 * sends nothing.
 */
package com.solvivo.txdai.activity.login;

import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.StringUtils;

class RegisterClickListener implements View.OnClickListener{
	final RegisterActivity activity;

	RegisterClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_code_verify:// 验证码
			// The phone number is read from the field on every click, because this screen has no
			// locked or masked state.
			String tempTel = activity.telInput.getText().toString();
			if (StringUtils.isEmpty(tempTel)) {
				activity.showToast("手机号不能为空");
				return;
			}else{
				activity.tel = tempTel;
			}
			activity.checkMobileInfo(true);
			break;
		case R.id.btn_sub: // 下一步
			String tempTel2 = activity.telInput.getText().toString();
			if (StringUtils.isEmpty(tempTel2)) {
				activity.showToast("手机号不能为空");
				return;
			}else{
				activity.tel = tempTel2;
			}
			String tempCode = activity.codeInput.getText().toString();
			if (StringUtils.isEmpty(tempCode)) {
				activity.showToast("验证码不能为空");
				return;
			}else{
				activity.verifyCode = tempCode;
			}
			activity.submitRegistration(true);
			break;
		default:
			break;
		}
	}
}
