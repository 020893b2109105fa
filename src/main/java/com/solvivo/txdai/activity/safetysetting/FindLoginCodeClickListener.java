package com.solvivo.txdai.activity.safetysetting;

import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.StringUtils;

/**
 * Asks for a code to the entered phone, or checks the code and the new password with its
 * confirmation and sends them; the first failed check shows as a toast.
 */
class FindLoginCodeClickListener implements View.OnClickListener {
	final FindLoginCodeActivity activity;

	FindLoginCodeClickListener(FindLoginCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The phone is needed by both buttons, so it is checked before they are told apart.
		activity.phone = activity.phoneInput.getText().toString();
		if (StringUtils.isEmpty(activity.phone)) {
			activity.showToast("手机号不能为空");
			return;
		}
		// Other view ids do nothing after the phone check.
		switch (v.getId()) {
		case R.id.btn_code_verify:
			activity.requestVerifyCode(true);
			break;
		case R.id.btn_sub:
			activity.verifyCode = activity.loginCodeInput.getText().toString();
			activity.newPassword = activity.newCodeInput.getText().toString();
			String confirm = activity.newCodeConfirmInput.getText().toString();
			if (StringUtils.isEmpty(activity.verifyCode)) {
				activity.showToast("验证码不能为空");
			} else if (activity.newPassword.length() < 6 || activity.newPassword.length() > 16) {
				activity.showToast("6-16个字符，区分大小写");
			} else if (!activity.newPassword.equals(confirm)) {
				activity.showToast("两次密码不一致");
			} else {
				activity.requestPasswordRecovery(true);
			}
			break;
		}
	}
}
