/*
 * Fills the account fragment's header from the account-info response when its result code is
 * "100", and shows the error view otherwise. A text field is overwritten only when the response
 * value is non-empty, so a missing field keeps its earlier text. The username is also stored in
 * the app's login info manager. initFunctionGrid is called after safeLevel has been updated.
 */
package com.solvivo.txdai.fragment;

import android.text.TextUtils;

import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.AccountInfo;

class MyAccountDataCallback implements RequestHelper.Callback<AccountInfo> {
	final MyAccountFragment owner;

	MyAccountDataCallback(MyAccountFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onSuccess(AccountInfo info) {
		if ("100".equals(info.result)) {
			owner.hideLoadingView();
			if (!TextUtils.isEmpty(info.username)) {
				owner.accountNameText.setText(info.username);
				TxdaiApp.getInstance().getLoginInfoManager().setUsername(info.username);
			}
			if (!TextUtils.isEmpty(info.netassets1)) {
				owner.netAssetsText.setText(info.netassets1);
			}
			if (!TextUtils.isEmpty(info.usablemoney1)) {
				owner.usableMoneyText.setText(info.usablemoney1);
			}
			if (!TextUtils.isEmpty(info.totalmade1)) {
				owner.totalMadeText.setText(info.totalmade1);
			}
			if (!TextUtils.isEmpty(info.safelevel)) {
				owner.safeLevel = info.safelevel;
			}
			owner.initFunctionGrid();
		} else {
			owner.showErrorView();
		}
	}

	@Override
	public void onFailure() {
		owner.showErrorView();
	}

	@Override
	public void onFinish() {
		owner.showErrorView();
	}

	@Override
	public void onCancel() {
		owner.showErrorView();
	}
}
