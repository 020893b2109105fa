/*
 * Receives the list of banks for BankInfoActivity. An accepted result is stored in bankList before
 * showBankSelectDialog is called, so the picker can read that field. A rejected result toasts a
 * message asking the user to retry later, and a cancel closes the page.
 */
package com.solvivo.txdai.activity.drawmoney;

import com.solvivo.txdai.entity.BankSummary;
import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.api.RequestHelper.ListCallback;

class BankListLoadCallback implements ListCallback<GenericListResponse<BankSummary>, BankSummary> {
	final BankInfoActivity activity;

	BankListLoadCallback(BankInfoActivity bankInfoActivity) {
		activity = bankInfoActivity;
	}

	@Override
	public void onSuccess(GenericListResponse<BankSummary> result) {
		if (activity.checkResult(result)) {
			activity.bankList = result.getList();
			activity.showBankSelectDialog();
		} else
			activity.showToast("获取银行卡列表失败,请稍后再试");
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onCancel() {
		activity.finish();
	}

	@Override
	public void onFinish() {
	}
}
