/*
 * Handles the reply to saving security questions: on result code "100" it shows the server
 * message, reports RESULT_OK to the caller and closes the screen; any other code, failure or
 * cancel leaves the screen open.
 */
package com.solvivo.txdai.activity.safetysetting;

import android.app.Activity;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BaseResult;

class SecurityQuestionSubmitCallback implements RequestHelper.Callback<BaseResult>
{
	final SecurityQuestionActivity activity;
	
	SecurityQuestionSubmitCallback(SecurityQuestionActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onSuccess(BaseResult result) {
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
