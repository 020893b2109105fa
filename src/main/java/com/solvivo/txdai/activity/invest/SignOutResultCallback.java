/*
 * Reacts to the reply to the early-exit request. A non-null reply with result "100" shows a
 * success dialog, and its confirm button reloads the second page through SignOutSuccessListener.
 * Other replies, and the failure, finish and cancel calls, do nothing.
 */
package com.solvivo.txdai.activity.invest;

import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.util.CommonUtils;

class SignOutResultCallback implements RequestHelper.Callback<BaseResult>{
	final InvestRecordListActivity activity;

	SignOutResultCallback(InvestRecordListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFailure() {
		
	}

	@Override
	public void onFinish() {
		
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onSuccess(BaseResult info) {
		if (info != null && "100".equals(info.result)) {
			CommonUtils.showCommonDialog(activity, -1, "", "操作成功！待全部债权完成转让后即退出了本期定投宝。", "", "", new SignOutSuccessListener(this), 6);
		}
	}
}
