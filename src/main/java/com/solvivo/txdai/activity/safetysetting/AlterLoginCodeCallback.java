package com.solvivo.txdai.activity.safetysetting;


import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BaseResult;

/**
 * Closes the screen once the service has changed the login password; a wrong old password shows
 * the service's message.
 */
class AlterLoginCodeCallback implements RequestHelper.Callback<BaseResult> {
	final AlterLoginCodeActivity activity;

	AlterLoginCodeCallback(AlterLoginCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResult result) {
		// Only result "100" shows the message and closes the screen; any other code leaves it open
		// for another try.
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
