/*
 * Handles the result of saving the push window. Only a result of "100" shows the server's message
 * as a toast; other results, cancel, failure and finish are silent.
 */
package com.solvivo.txdai.activity.push;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BaseResult;

class PushSettingSaveCallback implements RequestHelper.Callback<BaseResult> {

	final PushSettingActivity activity;

	PushSettingSaveCallback(PushSettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	public void onSuccess(BaseResult response) {
		if (response.result.equals("100")) {
			activity.showToast(response.message);
		}
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onFinish() {

	}
}
