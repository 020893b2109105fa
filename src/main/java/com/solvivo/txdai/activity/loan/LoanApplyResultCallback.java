/*
 * Handles the outcome of submitting a loan application: each outcome first dismisses and clears
 * the activity's loading dialog, then success shows a result dialog and errors show the message as
 * a toast.
 */
package com.solvivo.txdai.activity.loan;

import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.AccountRequestHelper;
import com.solvivo.txdai.util.CommonUtils;

class LoanApplyResultCallback implements AccountRequestHelper.FlowCallback {
	final LoanApplyActivity activity;

	LoanApplyResultCallback(LoanApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int requestCode, String response) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			// Clearing the field means a later callback finds no dialog and skips the dismiss.
			activity.loadingDialog = null;
		}

		// Dialog type 5, with cityChooseCallback handling its buttons; setCancelable(false) leaves
		// those buttons as the only way to close it.
		CommonUtils.showCommonDialog(activity, -1, activity.getResources().getString(R.string.loan_dialog_succeed),
				activity.getResources().getString(R.string.loan_dialog_tips1) + "\n" + activity.getResources().getString(R.string.loan_dialog_tips2), "", "", activity.cityChooseCallback, 5).setCancelable(false);

	}

	@Override
	public void onNetworkError(int requestCode, String message) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
		activity.showToast(message);
	}

	@Override
	public void onError(int requestCode, String message) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
		activity.showToast(message);
		// For request code 2 the form is switched to logged in: phone locked, auth code hidden and
		// exempt, with the user name and id copied from loanApplyEntity.
		if (requestCode == 2) {
			activity.phoneEdit.setEnabled(false);
			activity.loggedIn = true;
			activity.authCodeExempt = true;;
			activity.userName = activity.loanApplyEntity.userName;
			activity.userId = activity.loanApplyEntity.userId;
			activity.authCodeLayout.setVisibility(View.GONE);
		}
	}
}
