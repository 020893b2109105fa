/*
 * Handles the bank-card list response for the withdrawal screen. A result that fails
 * activity.checkResult is dropped. A null or empty list opens EditBankNoActivity with state 0 and
 * the user's real name and phone number, so that a card can be added. Otherwise the cards go to
 * showBankCardList. Failure and cancel each show a toast, and cancel also closes the activity.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.content.Intent;

import com.solvivo.txdai.entity.BankInfoSimple;
import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.api.RequestHelper.ListCallback;

import java.util.List;

class GetMoneyLoadCallback implements
		ListCallback<GenericListResponse<BankInfoSimple>, BankInfoSimple> {
	final GetMoneyActivity activity;
	GetMoneyLoadCallback(GetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(GenericListResponse<BankInfoSimple> result) {
		if (!activity.checkResult(result)) {
			return;
		}
		List<BankInfoSimple> banks = result.getList();
		/**
		 * 找不到银行卡,进入添加
		 */
		if (banks == null || banks.size() == 0) {
			Intent intent = new Intent(activity, EditBankNoActivity.class);
			intent.putExtra("state", 0);
			intent.putExtra("realname", activity.realName);
			intent.putExtra("phonenumber", activity.phoneNumber);
			activity.startPage(intent);
			return;
		}
		activity.showBankCardList(banks);
	}

	@Override
	public void onFailure() {
		activity.showToast("用户取消操作");
    }

	@Override
	public void onCancel() {
		activity.showToast("网络异常");
		activity.finish();
	}

	@Override
	public void onFinish() {
	}
}
