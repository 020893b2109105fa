/*
 * Click listener for the bank picker's cancel icon; a click dismisses the ConfirmDialog it was
 * built with.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.view.View;

import com.solvivo.txdai.util.ConfirmDialog;

class DialogCancelListener implements View.OnClickListener {
	private final ConfirmDialog callback;
	final BankCardDialogCallback outer;

	DialogCancelListener(BankCardDialogCallback outer, ConfirmDialog callback) {
		this.outer = outer;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.dismiss();
	}
}
