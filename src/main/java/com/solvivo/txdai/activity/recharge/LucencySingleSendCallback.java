/*
 * Handles the answer to a request that sends the payment code again: when checkResult accepts the
 * answer, it restarts the countdown on the code button. A rejected answer, a failure or a cancel
 * leaves the button as it is.
 */
package com.solvivo.txdai.activity.recharge;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.view.SmsCountDownTimer;

/**
 * A new code was sent: counts the code button down again.
 */
class LucencySingleSendCallback implements RequestHelper.Callback<BaseResult> {
	final RecharLucencyDialogActivity activity;

	LucencySingleSendCallback(RecharLucencyDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResult result) {
		if (activity.checkResult(result)) {
			// Runs for 60000 ms with a tick every 1000 ms on verifyButton.
			new SmsCountDownTimer(60000L, 1000L, activity.verifyButton).start();
		}
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFinish() {
	}
}
