package com.solvivo.txdai.activity.safetysetting;

import android.app.Activity;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.SafetyQuestionResponse;

/**
 * Reports RESULT_OK and closes once the service has accepted the old answer and stored the new
 * question.
 */
class SecurityQuestionChangeSubmitCallback implements RequestHelper.Callback<SafetyQuestionResponse> {
	final SecurityQuestionChangeActivity activity;

	SecurityQuestionChangeSubmitCallback(SecurityQuestionChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(SafetyQuestionResponse result) {
		// Only result "100" closes the screen. RESULT_OK is set before finish so that the caller
		// receives it.
		if ("100".equals(result.result)) {
			activity.showToast(result.message);
			activity.setResult(Activity.RESULT_OK);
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
