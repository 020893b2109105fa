/*
 * Logs each non-null reply to OpeningBankActivity's submit. When checkResult accepts it, the
 * activity's bankCardId is copied into errorMessage before onVerifyResult is called with it. A
 * rejected reply, finish, cancel or failure each dismiss loadingDialog if it is present and set
 * the field to null, so these handlers can run in any combination without a second dismiss.
 */
package com.solvivo.txdai.activity.drawmoney;

import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.api.RequestHelper.Callback;
import com.solvivo.txdai.util.LogUtil;

/**
 * Like OpeningBankCardCallback, but the card polled on an accepted result is the activity's own
 * bankCardId, not one from the response.
 */
class OpeningBankSubmitCallback implements Callback<BaseResult> {
	final OpeningBankActivity activity;

	OpeningBankSubmitCallback(OpeningBankActivity openingBankActivity) {
		activity = openingBankActivity;
	}

	@Override
	public void onSuccess(BaseResult result) {
		if (result != null)
			LogUtil.logVerbose("url", (new StringBuilder("result->message=")).append(
					result.message).append("result=").append(result.result).toString());
		if (activity.checkResult(result)) {
			// Here errorMessage holds the id of the card being verified, not an error text.
			activity.errorMessage = activity.bankCardId;
			activity.onVerifyResult(activity.errorMessage);
		} else if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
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
