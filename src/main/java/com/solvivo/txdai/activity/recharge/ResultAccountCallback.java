/*
 * Fills in the result page's available balance when the account request comes back. When
 * checkResult accepts the answer, usablemoney1 is shown followed by "元". A rejected answer, a
 * failure or a cancel leaves the view unchanged.
 */
package com.solvivo.txdai.activity.recharge;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.AccountInfo;

/**
 * Shows the available balance after the recharge.
 */
class ResultAccountCallback implements RequestHelper.Callback<AccountInfo> {
	final RechargeResultActivity activity;

	ResultAccountCallback(RechargeResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(AccountInfo result) {
		if (activity.checkResult(result)) {
			activity.availableMoneyView.setText(result.usablemoney1 + "元");
		}
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFinish() {
	}
}
