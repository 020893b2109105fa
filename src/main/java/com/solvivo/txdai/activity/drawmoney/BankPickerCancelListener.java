/*
 * Dismisses the bank picker ConfirmDialog it was given when the dialog's close icon is tapped, and
 * leaves the current bank choice unchanged.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.view.View;

import com.solvivo.txdai.util.ConfirmDialog;

class BankPickerCancelListener implements android.view.View.OnClickListener {
	final BankPickerDialogCallback	outer;
	private final ConfirmDialog		dialog;

	BankPickerCancelListener(BankPickerDialogCallback bankpickerdialogcallback, ConfirmDialog confirmdialog) {
		outer = bankpickerdialogcallback;
		dialog = confirmdialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
