/*
 * Handles the reply that lists the security questions for the change screen. Only when the result
 * code is "100" and the questions string is non-empty does it rebuild the activity's parallel
 * questionNames and questionIds arrays, which the picker dialog and its row listener later read by
 * position; failure, finish and cancel change nothing.
 */
package com.solvivo.txdai.activity.safetysetting;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.SafetyQuestionResponse;
import com.solvivo.txdai.util.StringUtils;

/**
 * Same name|id parsing as SecurityQuestionLoadCallback: shows the first name and selects its id.
 */
class SecurityQuestionChangeLoadCallback implements RequestHelper.Callback<SafetyQuestionResponse>
{
	final SecurityQuestionChangeActivity activity;
	
	SecurityQuestionChangeLoadCallback(SecurityQuestionChangeActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onSuccess(SafetyQuestionResponse result) {
		if ("100".equals(result.result)) {
			if (!StringUtils.isEmpty(result.questions)) {
				activity.questionNames = result.questions.split(";");
				activity.questionIds = new String[activity.questionNames.length];
				for (int i = 0; i < activity.questionNames.length; i++) {
					try {
						// The id is cut out before the name because the next line overwrites the
						// entry the id is read from.
						activity.questionIds[i] = activity.questionNames[i].substring(activity.questionNames[i].indexOf("|") + 1);
						activity.questionNames[i] = activity.questionNames[i].substring(0, activity.questionNames[i].indexOf("|"));
					} catch (Exception e) {
					}
				}
				activity.questionChangeText.setText(activity.questionNames[0]);
				activity.questionId = activity.questionIds[0];
			}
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
