/*
 * On an accepted send-code reply, stores the returned token on PhoneVerifyCodeActivity and starts
 * a 60-second countdown on the get-code button that ticks every second. A rejected reply toasts
 * the server's message.
 */
package com.solvivo.txdai.activity.drawmoney;

import com.solvivo.txdai.entity.VerifyCodeResult;
import com.solvivo.txdai.api.RequestHelper.Callback;
import com.solvivo.txdai.view.SmsCountDownTimer;

class PhoneVerifyCodeSendCallback implements Callback<VerifyCodeResult> {
	final PhoneVerifyCodeActivity activity;

	PhoneVerifyCodeSendCallback(PhoneVerifyCodeActivity phoneverifycodeactivity) {
		activity = phoneverifycodeactivity;
	}

	@Override
	public void onSuccess(VerifyCodeResult result) {
		if (activity.checkResult(result)) {
			activity.token = result.token;
			new SmsCountDownTimer(60000L, 1000L, activity.getCodeButton)
					.start();
		} else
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
