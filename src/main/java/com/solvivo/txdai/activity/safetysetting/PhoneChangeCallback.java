package com.solvivo.txdai.activity.safetysetting;

import android.app.Activity;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BaseResult;

/**
 * Reports RESULT_OK and closes once the service has moved the binding to the new phone.
 */
class PhoneChangeCallback implements RequestHelper.Callback<BaseResult> {
	final PhoneBindingChangeActivity activity;

	PhoneChangeCallback(PhoneBindingChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResult result) {
		// Only result "100" counts as success; any other result leaves the screen open and sets no
		// result.
		if ("100".equals(result.result)) {
			activity.showToast(result.message);
			// The result is set before finish so that it is delivered to the screen that started
			// this one.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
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
