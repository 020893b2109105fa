/*
 * Handles the answer to the request for a binding code. On result code "100" it shows the
 * service's message and starts a countdown on getCodeButton that lasts 60000 ms and ticks every
 * 1000 ms.
 */
package com.solvivo.txdai.activity.safetysetting;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.view.SmsCountDownTimer;

/**
 * Shows that the binding code was sent and counts down on the code button.
 */
class PhoneBindingCodeCallback implements RequestHelper.Callback<BaseResult> {
	final PhoneBindingActivity activity;

	PhoneBindingCodeCallback(PhoneBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResult result) {
		if ("100".equals(result.result)) {
			activity.showToast(result.message);
			// The timer is kept in the activity's loadingDialog field.
			activity.loadingDialog = new SmsCountDownTimer(60000, 1000, activity.getCodeButton);
			activity.loadingDialog.start();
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
