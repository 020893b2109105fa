/*
 * Buttons of the early-exit confirmation dialog: confirm calls termSignout(true, investment) on
 * the record list activity through the owning SignOutInfoCallback, and cancel only closes the
 * dialog.
 */
package com.solvivo.txdai.activity.invest;

import com.solvivo.txdai.entity.GatheringItem;
import com.solvivo.txdai.util.ConfirmDialog;

class SignOutConfirmListener implements ConfirmDialog.ConfirmDialogListener{
	private final GatheringItem investment;
	final SignOutInfoCallback owner;

	SignOutConfirmListener(SignOutInfoCallback owner,GatheringItem investment){
		this.owner = owner;
		this.investment = investment;
	}
	@Override
	public void onConfirm(ConfirmDialog dialog) {
		owner.activity.termSignout(true,investment);
		dialog.dismiss();
	}
	@Override
	public void onCancel(ConfirmDialog dialog) {
		dialog.dismiss();
	}
}
