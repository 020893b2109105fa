package com.solvivo.txdai.activity.recharge;

import com.solvivo.txdai.listener.BankCardFormatWatcher;

/**
 * Groups the typed card number of the recharge page by four digits.
 */
class BankNoTextWatcher extends BankCardFormatWatcher {

	BankNoTextWatcher(RechargeAboutMoneyInfoActivity activity) {
		// The spaces this inserts are removed again by PayConfirmListener.cardNumber.
		super(activity.bankNoEdit);
	}
}
