/*
 * Routes taps on PhoneVerifyCodeActivity's buttons by view id. The OK button submits the entered
 * code, the get-code button requests a new code, and other views are ignored.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.view.View;

import com.solvivo.txdai.R;

class PhoneVerifyClickListener implements android.view.View.OnClickListener {
	final PhoneVerifyCodeActivity activity;

	PhoneVerifyClickListener(PhoneVerifyCodeActivity phoneverifycodeactivity) {
		activity = phoneverifycodeactivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			activity.submitVerifyCode();
			break;
		case R.id.btn_achieve_code:
			activity.requestVerifyCode();
			break;
		default:
			break;
		}
	}
}
