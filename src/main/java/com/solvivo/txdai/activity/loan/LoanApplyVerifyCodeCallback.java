/*
 * Handles the reply to a verification code request. On success it shows the server's message,
 * starts a 60-second countdown on the code button that ticks once a second, and moves focus to the
 * code field. Finish, cancel and failure do nothing.
 */
package com.solvivo.txdai.activity.loan;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.SmsResponse;
import com.solvivo.txdai.view.SmsCountDownTimer;

class LoanApplyVerifyCodeCallback implements RequestHelper.Callback<SmsResponse> {
	final LoanApplyActivity activity;

	LoanApplyVerifyCodeCallback(LoanApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess(SmsResponse response) {
		activity.showToast(response.message);
		new SmsCountDownTimer(60000L, 1000L, activity.authCodeButton).start();
		activity.authCodeEdit.requestFocus();
	}
}
