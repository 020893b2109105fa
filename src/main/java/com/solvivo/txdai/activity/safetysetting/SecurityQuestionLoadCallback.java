/*
 * Handles the reply listing security questions for the question-setting screen: on result code
 * "100" with a non-empty list it splits the ";"-separated entries into parallel name and id arrays
 * on the activity and preselects the first one.
 */
package com.solvivo.txdai.activity.safetysetting;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.SafetyQuestionResponse;
import com.solvivo.txdai.util.StringUtils;

class SecurityQuestionLoadCallback implements RequestHelper.Callback<SafetyQuestionResponse>
{
	final SecurityQuestionActivity activity;
	
	SecurityQuestionLoadCallback(SecurityQuestionActivity activity)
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
						// Each entry is name|id, so "Pet|7" gives id "7" and name "Pet". With no
						// "|", indexOf is -1: the id becomes the whole entry, the name substring
						// throws, and the empty catch leaves the name as the whole entry.
						activity.questionIds[i] = activity.questionNames[i].substring(activity.questionNames[i].indexOf("|") + 1);
						activity.questionNames[i] = activity.questionNames[i].substring(0, activity.questionNames[i].indexOf("|"));
					} catch (Exception e) {
					}
				}

				// selectedQuestion, questionId and the shown text all start on the first entry.
				activity.selectedQuestion = activity.questionNames[0];
				activity.questionId = activity.questionIds[0];
				activity.questionText.setText(activity.selectedQuestion);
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
