/*
 * Runs when the user confirms the card check before drawing money. If GetMoneyActivity already has
 * a bankCardId, it opens EditBankNoActivity in state 1 for that card at once. If not, it first
 * requests GetDrawMoneyBankCardInfo for the user, and GetMoneyCardInfoCallback opens the same page
 * from the reply. On either path the dialog is dismissed right after the launch or the request.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.content.Intent;

import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.util.ConfirmDialog;
import com.solvivo.txdai.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

class GetMoneyCardCheckAction implements com.solvivo.txdai.util.ConfirmDialog.ConfirmDialogListener {
	final GetMoneyActivity activity;

	GetMoneyCardCheckAction(GetMoneyActivity getmoneyactivity) {
		activity = getmoneyactivity;
	}

	@Override
	public void onConfirm(ConfirmDialog confirmdialog) {
		if (StringUtils.isEmpty(activity.bankCardId)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("messagename", "GetDrawMoneyBankCardInfo");
			map.put("userid", TxdaiApp.getInstance().userId);
			activity.requestData(map, com.solvivo.txdai.entity.BankCardDetail.class,
					new GetMoneyCardInfoCallback(this), true);
		} else {
			Intent intent = new Intent(activity, EditBankNoActivity.class);
			intent.putExtra("state", 1);
			intent.putExtra("bankcardid", activity.bankCardId);
			// bankCardType is passed as the isFastPay extra, which EditBankNoLoadCallback compares
			// with "0" to lock the number field.
			intent.putExtra("isFastPay", activity.bankCardType);
			intent.putExtra("realname", activity.realName);
			intent.putExtra("phonenumber", activity.phoneNumber);
			activity.startPage(intent);
		}
		confirmdialog.dismiss();
	}

	@Override
	public void onCancel(ConfirmDialog confirmdialog) {
		confirmdialog.dismiss();
	}
}
