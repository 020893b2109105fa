package com.solvivo.txdai.activity.safetysetting;

import android.view.View;

/**
 * Asks the service to send a code to the bound phone.
 */
class FindBackQuestionCodeListener implements View.OnClickListener {
	final FindBackQuestionActivity activity;

	FindBackQuestionCodeListener(FindBackQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// No input is checked first; every tap sends a request.
		activity.requestVerifyCode(true);
	}
}
