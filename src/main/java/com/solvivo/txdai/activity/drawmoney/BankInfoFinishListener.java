/*
 * Closes the held BankInfoActivity when its ResultCallback reports false as the second argument,
 * which must be a Boolean; true leaves the page open.
 */
package com.solvivo.txdai.activity.drawmoney;

import com.solvivo.txdai.listener.ResultCallback;

class BankInfoFinishListener implements ResultCallback {
	final BankInfoActivity activity;

	BankInfoFinishListener(BankInfoActivity bankInfoActivity) {
		activity = bankInfoActivity;
	}

	@Override
	public void onResult(Object obj, Object obj1) {
		if (!((Boolean) obj1).booleanValue())
			activity.finish();
	}
}
