/*
 * Handles the reply to adding a card on OpeningBankActivity. A non-null reply is logged with its
 * message and result. An accepted one stores the returned bankcardid in the activity's
 * errorMessage field and passes it to onVerifyResult. Every other path dismisses loadingDialog if
 * one is present and sets the field to null.
 */
package com.solvivo.txdai.activity.drawmoney;

import com.solvivo.txdai.api.RequestHelper.Callback;
import com.solvivo.txdai.util.LogUtil;

class OpeningBankCardCallback implements Callback<com.solvivo.txdai.entity.AddBankCardResult> {
	final OpeningBankActivity activity;

	OpeningBankCardCallback(OpeningBankActivity openingBankActivity) {
		activity = openingBankActivity;
	}

	@Override
	public void onSuccess(com.solvivo.txdai.entity.AddBankCardResult result) {
		if (result != null)
			LogUtil.logVerbose("url", (new StringBuilder("result->message=")).append(
					result.message).append("result=").append(result.result).toString());
		// On an accepted result the returned bankcardid is handed to onVerifyResult, which polls
		// the card's verification while the dialog stays open.
		if (activity.checkResult(result)) {
			activity.errorMessage = result.bankcardid;
			activity.onVerifyResult(activity.errorMessage);
		} else if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			// Clearing the reference after dismissing lets these handlers run in any combination
			// without dismissing the same dialog twice.
			activity.loadingDialog = null;
		}
	}

	@Override
	public void onFinish() {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
	}

	@Override
	public void onCancel() {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
	}

	@Override
	public void onFailure() {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
	}
}
