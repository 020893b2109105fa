/*
 * After a request to send an SMS code from BankInfoActivity, an accepted result starts a 60-second
 * countdown on the get-code button that ticks every second. A rejected result shows the server's
 * message instead.
 */
package com.solvivo.txdai.activity.drawmoney;

import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.api.RequestHelper.Callback;
import com.solvivo.txdai.view.SmsCountDownTimer;

class BankInfoSendCodeCallback implements Callback<BaseResult> {
	final BankInfoActivity activity;

	BankInfoSendCodeCallback(BankInfoActivity bankInfoActivity) {
		activity = bankInfoActivity;
	}

	@Override
	public void onSuccess(BaseResult result) {
		if (activity.checkResult(result))
			new SmsCountDownTimer(60000L, 1000L, activity.getCodeButton).start();
		else
			activity.showToast(result.message);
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
