/*
 * Serves both buttons of the mailbox change screen. The code button asks for a code. The OK button
 * reads the new address and the code, checks them, and then calls requestEmailChange.
 */
package com.solvivo.txdai.activity.safetysetting;

import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.StringUtils;

/**
 * Asks for a code to the bound phone, or checks the new address and the code and sends them.
 */
class ReviseMailboxClickListener implements View.OnClickListener {
	final ReviseMailboxActivity activity;

	ReviseMailboxClickListener(ReviseMailboxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_phonechange_security_code:
			activity.requestVerifyCode(true);
			break;
		case R.id.btn_email_change_ok:
			// Trimmed so that surrounding spaces neither count as input nor reach the format
			// check. The code is taken as typed, and only the first failed check shows a toast.
			activity.newEmail = activity.newEmailInput.getText().toString().trim();
			activity.verifyCode = activity.securityCodeInput.getText().toString();
			if (StringUtils.isEmpty(activity.newEmail)) {
				activity.showToast("邮箱不能为空");
			} else if (!StringUtils.isEmail(activity.newEmail)) {
				activity.showToast("邮箱格式不正确");
			} else if (StringUtils.isEmpty(activity.verifyCode)) {
				activity.showToast("验证码不能为空");
			} else {
				activity.requestEmailChange(true);
			}
			break;
		}
	}
}
