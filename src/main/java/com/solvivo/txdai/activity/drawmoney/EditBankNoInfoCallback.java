/*
 * Receives the card-type lookup for a number entered in EditBankNoActivity. When the result is
 * accepted, it passes the result to verifyBankResult along with the activity's loaded bankInfo,
 * the card number, and no verification result.
 */
package com.solvivo.txdai.activity.drawmoney;

import com.solvivo.txdai.entity.BankCardType;
import com.solvivo.txdai.api.RequestHelper.Callback;

class EditBankNoInfoCallback implements Callback<BankCardType> {
	final EditBankNoActivity activity;
	private final String cardNumber;

	EditBankNoInfoCallback(EditBankNoActivity editbanknoactivity, String s) {
		activity = editbanknoactivity;
		cardNumber = s;
	}

	@Override
	public void onSuccess(BankCardType result) {
		if (activity.checkResult(result))
			activity.verifyBankResult(result, activity.bankInfo, cardNumber, null);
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
