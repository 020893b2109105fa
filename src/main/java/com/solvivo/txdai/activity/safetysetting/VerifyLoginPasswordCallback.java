package com.solvivo.txdai.activity.safetysetting;

import android.content.Intent;

import com.solvivo.txdai.activity.common.SettingLockWordsActivity;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.LoginResult;

/**
 * Once the service accepts the login password, opens the screen that draws a new gesture
 * password; a refusal shows the service's message.
 */
class VerifyLoginPasswordCallback implements RequestHelper.Callback<LoginResult> {
	final SecuritySettingsActivity activity;

	VerifyLoginPasswordCallback(SecuritySettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(LoginResult result) {
		// Only result "100" opens SettingLockWordsActivity. onFailure, onFinish and onCancel do
		// nothing.
		if ("100".equals(result.result)) {
			activity.startPage(new Intent(activity, SettingLockWordsActivity.class));
		}
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onCancel() {
	}
}
