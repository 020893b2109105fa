/*
 * Handles the SMS code reply. On result "100" it shows the server message, starts a 60-second
 * countdown on the code button with one-second ticks, and stores the returned code. Other outcomes
 * are ignored.
 */
package com.solvivo.txdai.activity.login;

import com.solvivo.txdai.api.RequestHelper.Callback;
import com.solvivo.txdai.entity.SmsResponse;
import com.solvivo.txdai.view.SmsCountDownTimer;

class LoginSmsCallback implements Callback<SmsResponse>{
	final CommomLoginActivity activity;

	LoginSmsCallback(CommomLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(SmsResponse result) {
		if("100".equals(result.result)){
			activity.showToast(result.message);
			new SmsCountDownTimer(60000, 1000, activity.verifyCodeButton).start();
			// Phone-mode submit overwrites this value with the typed code before login is sent.
			activity.verifyCode = result.verficatecode;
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
