/*
 * Relays the safety-settings request back to ExcuteAuthentionManager: a response with result code
 * "100" goes on to handleSafetyResult, while any other response, a cancel, a failure or onFinish
 * calls the manager's onFailed.
 */
package com.solvivo.txdai.manager;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.SafetySettingInfo;

class AuthentionRequestCallback implements RequestHelper.Callback<SafetySettingInfo> {
	final ExcuteAuthentionManager manager;
	
	AuthentionRequestCallback(ExcuteAuthentionManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(SafetySettingInfo result) {
	
		if (result != null && result.result.equals("100")) {
			manager.handleSafetyResult(result);
		} else {
			manager.callback.onFailed();
		}
	}

	@Override
	public void onCancel() {
		manager.callback.onFailed();
	}

	@Override
	public void onFinish() {
		manager.callback.onFailed();
	}

	@Override
	public void onFailure() {
		manager.callback.onFailed();
	}

}
