/*
 * Loads the stored card into EditBankNoActivity. When accepted, a non-empty card number is shown
 * as formatted by CardNumberUtils. A failure or cancel closes the page.
 */
package com.solvivo.txdai.activity.drawmoney;

import com.solvivo.txdai.entity.ImproveBankCardInfo;
import com.solvivo.txdai.api.RequestHelper.Callback;
import com.solvivo.txdai.pay.utils.CardNumberUtils;
import com.solvivo.txdai.util.StringUtils;

class EditBankNoLoadCallback implements Callback<ImproveBankCardInfo> {
	final EditBankNoActivity activity;

	EditBankNoLoadCallback(EditBankNoActivity editbanknoactivity) {
		activity = editbanknoactivity;
	}

	@Override
	public void onSuccess(ImproveBankCardInfo result) {
		// bankInfo is set before the check, so it holds the response even when checkResult rejects
		// it; EditBankNoInfoCallback later reads this field.
		activity.bankInfo = result;
		if (activity.checkResult(activity.bankInfo)) {
			if (!StringUtils.isEmpty(activity.bankInfo.bankcardnumber))
				activity.bankNoEdit.setText(CardNumberUtils.format(activity.bankInfo.bankcardnumber));
			// An isFastPay extra of "0" locks the number field.
			if ("0".equals(activity.getIntent().getStringExtra("isFastPay")))
				activity.bankNoEdit.setEnabled(false);
		}
	}

	@Override
	public void onFailure() {
		activity.finish();
	}

	@Override
	public void onCancel() {
		activity.finish();
	}

	@Override
	public void onFinish() {
	}
}
