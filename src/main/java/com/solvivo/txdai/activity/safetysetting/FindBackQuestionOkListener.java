package com.solvivo.txdai.activity.safetysetting;

import android.view.View;

import com.solvivo.txdai.util.StringUtils;

/**
 * Checks that the ID number and the code are given and sends them for the answer's recovery.
 */
class FindBackQuestionOkListener implements View.OnClickListener {
	final FindBackQuestionActivity activity;

	FindBackQuestionOkListener(FindBackQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The ID number is checked before the code, so only the first missing one is reported.
		// Both values are stored even when a check fails.
		activity.identityCardNumber = activity.validateInput.getText().toString();
		activity.verifyCode = activity.securityCodeInput.getText().toString();
		if (StringUtils.isEmpty(activity.identityCardNumber)) {
			activity.showToast("身份证号不能为空");
		} else if (StringUtils.isEmpty(activity.verifyCode)) {
			activity.showToast("验证码不能为空");
		} else {
			activity.requestAnswerCheck(true);
		}
	}
}
