/*
 * Fills the loan-use tips from a LoanUse response for one use type and caches it in loanDescCache;
 * every outcome also moves focus to the et_null view, with success fading the loading view out and
 * the other outcomes fading content in.
 */
package com.solvivo.txdai.activity.loan;

import com.solvivo.txdai.R;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.loan.LoanUse;

class LoanApplyLoanUseCallback implements RequestHelper.Callback<LoanUse> {
	final LoanApplyActivity activity;
	private final int useType;

	LoanApplyLoanUseCallback(LoanApplyActivity activity, int useType) {
		this.activity = activity;
		this.useType = useType;
	}

	@Override
	public void onSuccess(LoanUse loanUse) {
		activity.fadeOutLoading();
		
		activity.typeTipsView.setText(loanUse.title);
		activity.typeIntroView.setText(loanUse.loanusedes);
		// Only the first response for a type is stored; later ones update the text but leave the
		// cached entry as it was.
		if (!activity.loanDescCache.containsKey(useType)) {
			activity.loanDescCache.put(useType, loanUse);
		}
		// Giving focus to et_null takes it away from the input fields once the text is set.
		activity.findViewById(R.id.et_null).requestFocus();
	}

	@Override
	public void onCancel() {
		activity.findViewById(R.id.et_null).requestFocus();
		activity.fadeInContent();
	}

	@Override
	public void onFailure() {
		activity.findViewById(R.id.et_null).requestFocus();
		activity.fadeInContent();
	}

	@Override
	public void onFinish() {
		activity.findViewById(R.id.et_null).requestFocus();
		activity.fadeInContent();
	}

}
