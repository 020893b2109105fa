package com.solvivo.txdai.activity.recharge;

import android.app.Activity;
import android.content.Intent;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BaseResult;

/**
 * The payment went through: reports success to the recharge page, which shows the result. A
 * refused code keeps the page open.
 */
class AuthenConfirmPayCallback implements RequestHelper.Callback<BaseResult> {
	final RechargeActivity activity;

	AuthenConfirmPayCallback(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResult result) {
		// A refused result returns without finishing, so the user can try again on the same page.
		if (activity.checkResult(result)) {
			Intent data = new Intent();
			data.putExtra("result", "success");
			data.putExtra("message", result.message);
			// The authentication, quick-pay and withholding pages share this, so each returns the
			// same "result" and "message" extras to the page that started it.
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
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
