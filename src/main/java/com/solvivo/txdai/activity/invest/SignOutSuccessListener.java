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
		owner.activity.currentPage=1;
		owner.activity.loadRecords(false);
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		
	}

}
