package com.solvivo.txdai.activity.safetysetting;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.SafetySettingInfo;

/**
 * Fills the security settings screen from the loaded settings; a failed load shows the error
 * page with its refresh button.
 */
class SafetySettingLoadCallback implements RequestHelper.Callback<SafetySettingInfo> {
	final SecuritySettingsActivity activity;

	SafetySettingLoadCallback(SecuritySettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(SafetySettingInfo result) {
		// Only result "100" fills the screen. Any other result is handled the same way as a failed
		// request.
		if ("100".equals(result.result)) {
			// The settings are stored on the activity before bindSafetyData runs.
			activity.safetyData = result;
			activity.bindSafetyData();
			activity.fadeOutLoading();
		} else {
			activity.fadeInContent();
		}
	}

	@Override
	public void onFailure() {
		activity.fadeInContent();
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onCancel() {
	}
}
