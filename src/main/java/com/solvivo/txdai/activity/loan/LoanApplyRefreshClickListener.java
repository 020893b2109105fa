/*
 * Clicking the bound view resets the four input helpers of the loan apply activity, in the same
 * order the keyboard listener's onDismiss uses.
 */
package com.solvivo.txdai.activity.loan;

import android.view.View;

class LoanApplyRefreshClickListener implements View.OnClickListener {
	final LoanApplyActivity activity;

	LoanApplyRefreshClickListener(LoanApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.authCodeHelper.reset();
		activity.phoneHelper.reset();
		activity.referrerHelper.reset();
		activity.moneyHelper.reset();
	}
}
