package com.solvivo.txdai.activity.safetysetting;

import android.app.Activity;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BaseResult;

/**
 * Reports RESULT_OK and closes once the service has accepted the real name and ID number.
 */
class IdentificationCallback implements RequestHelper.Callback<BaseResult> {
	final IdentificationActivity activity;

	IdentificationCallback(IdentificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResult result) {
		// Only "100" sets RESULT_OK. Otherwise the screen stays open, and leaving it later reports
		// RESULT_CANCELED, Android's default.
		if ("100".equals(result.result)) {
			activity.showToast(result.message);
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
