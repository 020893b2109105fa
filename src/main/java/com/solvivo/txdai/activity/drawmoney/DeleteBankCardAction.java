/*
 * Asks the server to delete one bank card once the user confirms, by sending a DeleteBankCard
 * message with the app's user id and the card's bankcardid. The dialog stays open until
 * DeleteBankCardCallback dismisses it; cancelling only dismisses it.
 */
package com.solvivo.txdai.activity.drawmoney;

import com.solvivo.txdai.entity.BankInfoSimple;
import com.solvivo.txdai.util.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

class DeleteBankCardAction implements com.solvivo.txdai.util.ConfirmDialog.ConfirmDialogListener {
	final BankListActivity activity;
	private final BankInfoSimple bankCard;

	DeleteBankCardAction(BankListActivity bankListActivity, BankInfoSimple bankInfoSimple) {
		activity = bankListActivity;
		bankCard = bankInfoSimple;
	}

	@Override
	public void onConfirm(ConfirmDialog dialog) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("messagename", "DeleteBankCard");
		map.put("userid", activity.app.userId);
		map.put("bankcardid", bankCard.bankcardid);
		activity.requestData(map, com.solvivo.txdai.entity.BaseResult.class,
				new DeleteBankCardCallback(this, dialog), true);
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		dialog.dismiss();
	}
}
