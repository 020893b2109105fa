/*
 * On a successful SMS code request, shows the server message, starts a countdown on the auth code
 * button and moves focus to the code input; other outcomes do nothing.
 */
package com.solvivo.txdai.activity.loan;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.view.SmsCountDownTimer;

class LoanApplySmsCallback implements RequestHelper.Callback<BaseResult> {
	final LoanApplyActivity activity;

	LoanApplySmsCallback(LoanApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResult result) {
		activity.showToast(result.message);
		// 60000 ms in total with a tick every 1000 ms, so sixty one-second steps.
		new SmsCountDownTimer(60000L, 1000L, activity.authCodeButton).start();
		activity.authCodeEdit.requestFocus();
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
