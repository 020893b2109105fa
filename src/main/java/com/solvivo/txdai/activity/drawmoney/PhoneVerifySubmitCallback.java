/*
 * On an accepted code submission, toasts "bank card added" for bankState 0 or "bank card edited"
 * for bankState 1. It then returns RESULT_OK (-1) to the caller and closes
 * PhoneVerifyCodeActivity; other outcomes keep the page open.
 */
package com.solvivo.txdai.activity.drawmoney;

import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.api.RequestHelper.Callback;

class PhoneVerifySubmitCallback implements Callback<BaseResult> {
	final PhoneVerifyCodeActivity activity;

	PhoneVerifySubmitCallback(PhoneVerifyCodeActivity phoneverifycodeactivity) {
		activity = phoneverifycodeactivity;
	}

	@Override
	public void onSuccess(BaseResult result) {
		if (activity.checkResult(result)) {
			if (activity.bankState == 0)
				activity.showToast("添加银行卡成功");
			else if (activity.bankState == 1) activity.showToast("编辑银行卡成功");
			activity.setResult(-1);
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
