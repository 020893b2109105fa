/*
 * Passes a tap on its view to EditBankNoActivity's verifyBankNo, which checks the entered card
 * number.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.view.View;

class EditBankNoClickListener implements android.view.View.OnClickListener {
	final EditBankNoActivity activity;

	EditBankNoClickListener(EditBankNoActivity editbanknoactivity) {
		activity = editbanknoactivity;
	}

	@Override
	public void onClick(View v) {
		activity.verifyBankNo();
	}
}
