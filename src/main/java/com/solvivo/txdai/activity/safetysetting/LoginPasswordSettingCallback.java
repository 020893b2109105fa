package com.solvivo.txdai.activity.safetysetting;

import android.app.Activity;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BaseResult;

/**
 * Once the login password is set, reports RESULT_OK to the screen that asked (registration or
 * the security settings) and closes.
 */
class LoginPasswordSettingCallback implements RequestHelper.Callback<BaseResult> {
	final SetLoginCodeActivity activity;

	LoginPasswordSettingCallback(SetLoginCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResult result) {
		// Only "100" sets RESULT_OK for the screen that asked. Otherwise the screen stays open,
		// and leaving it later reports RESULT_CANCELED.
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
