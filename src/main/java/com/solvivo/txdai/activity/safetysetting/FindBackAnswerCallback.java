package com.solvivo.txdai.activity.safetysetting;

import android.content.Intent;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BaseResult;

/**
 * Once the service has accepted the ID number and code, opens the screen that sets a new security
 * question; its RESULT_OK closes the recovery.
 */
class FindBackAnswerCallback implements RequestHelper.Callback<BaseResult> {
	final FindBackQuestionActivity activity;

	FindBackAnswerCallback(FindBackQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResult result) {
		if ("100".equals(result.result)) {
			// The screen is opened for a result. A code other than "100" opens nothing and keeps
			// the entries for another try.
			activity.startPageForResult(new Intent(activity, SecurityQuestionActivity.class), 0);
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
