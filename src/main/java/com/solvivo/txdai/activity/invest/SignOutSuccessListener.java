/*
 * Confirm button of the early-exit success dialog: it closes the dialog, resets secondPage to 1
 * and reloads from that first page, while cancel does nothing.
 */
package com.solvivo.txdai.activity.invest;

import com.solvivo.txdai.util.ConfirmDialog;

class SignOutSuccessListener implements ConfirmDialog.ConfirmDialogListener{
	final SignOutResultCallback owner;

	SignOutSuccessListener(SignOutResultCallback owner){
		this.owner = owner;
	}
	
	@Override
	public void onConfirm(ConfirmDialog dialog) {
		dialog.dismiss();
		owner.activity.secondPage=1;
		owner.activity.loadSecondPage(false);
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		
	}

}
