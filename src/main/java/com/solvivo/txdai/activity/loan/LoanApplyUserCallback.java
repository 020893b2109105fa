/*
 * Stores the account's user name after a successful account lookup, both in the app's login info
 * manager and in the activity's userId; cancel, failure and finish leave both unchanged.
 */
package com.solvivo.txdai.activity.loan;

import android.text.TextUtils;

import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.AccountInfo;
import com.solvivo.txdai.util.StringUtils;

class LoanApplyUserCallback implements RequestHelper.Callback<AccountInfo> {
	final LoanApplyActivity activity;

	LoanApplyUserCallback(LoanApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(AccountInfo result) {
		// Both the app-level success check and a non-empty username are required; otherwise
		// nothing is written.
		if (TxdaiApp.getInstance().isSuccessful(result) && !TextUtils.isEmpty(result.username)) {
			activity.app.getLoginInfoManager().setUsername(result.username);
			activity.userId = result.username;
			if (StringUtils.isEmpty(activity.userId)) {
				activity.userId = "";
			}
		}
	}

	@Override
	public void onCancel() {
	}
	
	@Override
	public void onFailure() {
	}
	
	@Override
	public void onFinish() {
	}
	
}
