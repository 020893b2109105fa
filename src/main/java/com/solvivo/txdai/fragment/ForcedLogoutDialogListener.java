package com.solvivo.txdai.fragment;

import android.content.Intent;

import com.solvivo.txdai.activity.login.CommomLoginActivity;
import com.solvivo.txdai.util.ConfirmDialog;

/**
 * Buttons of the dialog shown when the account was logged in elsewhere: confirming opens the login
 * screen; either button closes the dialog.
 */
class ForcedLogoutDialogListener implements ConfirmDialog.ConfirmDialogListener {
	final LoanFragment fragment;

	ForcedLogoutDialogListener(LoanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm(ConfirmDialog dialog) {
		fragment.hostActivity.startActivity(new Intent(fragment.hostActivity, CommomLoginActivity.class));
		dialog.dismiss();
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		dialog.dismiss();
	}
}
