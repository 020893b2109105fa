/*
 * Handles the account-info reply for the recharge screen: if the activity's checkResult accepts
 * it, it fills in the account name and available balance and records the current user id.
 * Otherwise it shows a toast and clears the activity's accountLoaded flag.
 */
package com.solvivo.txdai.activity.recharge;

import com.solvivo.txdai.api.ServiceCallTask;
import com.solvivo.txdai.entity.AccountInfo;
import com.solvivo.txdai.entity.BaseResult;

import java.util.Map;

/**
 * 账户信息请求回调，显示用户名和可用余额
 */
class RechargeMoneyCallback extends ServiceCallTask<BaseResult> {

	final RechargeAboutMoneyInfoActivity activity;

	RechargeMoneyCallback(RechargeAboutMoneyInfoActivity activity, Class resultClass, Map map) {
		super(resultClass, map);
		this.activity = activity;
	}

	@Override
	public void onResult(BaseResult ability) {
		// The cast assumes the request was made with AccountInfo as its result class; any other
		// BaseResult subtype throws ClassCastException here.
		AccountInfo info = (AccountInfo) ability;
		if (activity.checkResult(info)) {
			activity.accountView.setText(info.username);
			activity.currentUserId = activity.app.userId;
			activity.availableMoneyView.setText(info.usablemoney1 + "");
		} else {
			activity.showToast("");
			activity.accountLoaded = false;
		}
	}
}
