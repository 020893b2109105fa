/*
 * Closes the loan application screen from a confirm dialog: whichever button is pressed, the
 * dialog is dismissed and the activity finishes with the push-right slide animation.
 */
package com.solvivo.txdai.activity.loan;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.ConfirmDialog;

class LoanApplyExitListener implements ConfirmDialog.ConfirmDialogListener {
	final LoanApplyActivity activity;

	LoanApplyExitListener(LoanApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(ConfirmDialog dialog) {
		dialog.dismiss();
		activity.finish();
		// Set right after finish so the closing transition uses these animations.
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		dialog.dismiss();
		activity.finish();
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

}
