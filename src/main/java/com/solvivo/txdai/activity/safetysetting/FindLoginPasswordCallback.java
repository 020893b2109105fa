package com.solvivo.txdai.activity.safetysetting;


import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BaseResult;

/**
 * Closes the screen once the service has set the new login password for the phone and its code.
 */
class FindLoginPasswordCallback implements RequestHelper.Callback<BaseResult> {
	final FindLoginCodeActivity activity;

	FindLoginPasswordCallback(FindLoginCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResult result) {
		// Only result "100" shows the message and closes the screen; other codes leave it open for
		// another try.
		if ("100".equals(result.result)) {
			activity.showToast(result.message);
			activity.finish();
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
