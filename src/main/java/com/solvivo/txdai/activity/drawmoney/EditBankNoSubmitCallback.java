/*
 * Reports the outcome of a card verification request to EditBankNoActivity's verifyBankResult. The
 * card type, bank info and number are the ones captured when this callback was built. A result is
 * passed only when onSuccess gets a response with a non-null result field; failure, cancel and
 * finish all pass null.
 */
package com.solvivo.txdai.activity.drawmoney;

import com.solvivo.txdai.entity.BankCardType;
import com.solvivo.txdai.entity.BankCardVerifyResult;
import com.solvivo.txdai.entity.ImproveBankCardInfo;
import com.solvivo.txdai.api.RequestHelper.Callback;

class EditBankNoSubmitCallback implements Callback<BankCardVerifyResult> {
	final EditBankNoActivity activity;
	private final BankCardType verifyResult;
	private final ImproveBankCardInfo bankInfo;
	private final String cardNumber;

	/**
	 * Because the values are captured here, reassigning the activity's fields later does not
	 * change what is reported.
	 */
	EditBankNoSubmitCallback(EditBankNoActivity editbanknoactivity, BankCardType bankcardtype, ImproveBankCardInfo improveBankCardInfo, String s) {
		activity = editbanknoactivity;
		verifyResult = bankcardtype;
		bankInfo = improveBankCardInfo;
		cardNumber = s;
	}

	@Override
	public void onSuccess(BankCardVerifyResult cardResult) {
		// a response without a result counts as no response
		if (cardResult == null || cardResult.result == null)
			cardResult = null;
		activity.verifyBankResult(verifyResult, bankInfo, cardNumber,
				cardResult);
	}

	@Override
	public void onFailure() {
		activity.verifyBankResult(verifyResult, bankInfo, cardNumber,
				null);
	}

	@Override
	public void onCancel() {
		activity.verifyBankResult(verifyResult, bankInfo, cardNumber,
				null);
	}

	@Override
	public void onFinish() {
		activity.verifyBankResult(verifyResult, bankInfo, cardNumber,
				null);
	}
}
