/*
 * Handles the reply to saving a bank card from BankInfoActivity. On an accepted result it shows a
 * toast chosen by the activity's state and closes the page.
 */
package com.solvivo.txdai.activity.drawmoney;

import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.api.RequestHelper.Callback;

class BankInfoSaveCallback implements Callback<BaseResult> {
	final BankInfoActivity activity;

	BankInfoSaveCallback(BankInfoActivity bankInfoActivity) {
		activity = bankInfoActivity;
	}

	@Override
	public void onSuccess(BaseResult result) {
		if (activity.checkResult(result)) {
			// State 1 toasts "bank card added", state 2 "bank card edited", and any other state
			// closes the page with no toast.
			if (activity.state == 1)
				activity.showToast("添加银行卡成功");
			else if (activity.state == 2)
				activity.showToast("编辑银行卡成功");
			activity.finish();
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
