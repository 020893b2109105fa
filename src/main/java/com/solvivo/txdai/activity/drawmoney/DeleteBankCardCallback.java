/*
 * Handles the delete-card reply. An accepted result shows the server's message, closes the confirm
 * dialog and reloads the card list. A failure or cancel only closes the dialog, and a rejected
 * result leaves it open.
 */
package com.solvivo.txdai.activity.drawmoney;

import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.api.RequestHelper.Callback;
import com.solvivo.txdai.util.ConfirmDialog;

class DeleteBankCardCallback implements Callback<BaseResult> {
	final DeleteBankCardAction outer;

	private final ConfirmDialog dialog;

	DeleteBankCardCallback(DeleteBankCardAction deletebankcardaction, ConfirmDialog confirmdialog) {
		outer = deletebankcardaction;
		dialog = confirmdialog;
	}

	@Override
	public void onSuccess(BaseResult result) {
		if (outer.activity.checkResult(result)) {
			outer.activity.showToast(result.message);
			dialog.dismiss();
			outer.activity.loadBankCards();
		}
	}

	@Override
	public void onFailure() {
		dialog.dismiss();
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}

	@Override
	public void onFinish() {
	}
}
