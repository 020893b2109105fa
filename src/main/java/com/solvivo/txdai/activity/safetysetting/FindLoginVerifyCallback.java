package com.solvivo.txdai.activity.safetysetting;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.view.SmsCountDownTimer;

/**
 * Shows that the code was sent and counts down on the code button before it may be asked again.
 */
class FindLoginVerifyCallback implements RequestHelper.Callback<BaseResult> {
	final FindLoginCodeActivity activity;

	FindLoginVerifyCallback(FindLoginCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResult result) {
		if ("100".equals(result.result)) {
			activity.showToast(result.message);
			// This timer is not kept anywhere. A code other than "100" starts no countdown.
			new SmsCountDownTimer(60000, 1000, activity.verifyCodeButton).start();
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
