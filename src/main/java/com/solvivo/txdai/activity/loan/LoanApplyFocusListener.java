/*
 * Keeps the money field filled before the other application fields: when one of them gains focus
 * while the amount is empty, focus goes back to the amount and its helper is shown.
 */
package com.solvivo.txdai.activity.loan;

import android.view.View;

import com.solvivo.txdai.R;

class LoanApplyFocusListener implements View.OnFocusChangeListener {
	final LoanApplyActivity activity;

	LoanApplyFocusListener(LoanApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && activity.moneyEdit.getText().toString().length() == 0) {
			if (v.getId() == R.id.et_authcode || v.getId() == R.id.et_phonenum || v.getId() == R.id.et_referrer || v.getId() == R.id.et_applyername) {
				activity.showToast("");
				activity.moneyEdit.requestFocus();
				activity.moneyHelper.show();
				activity.authCodeHelper.hide();
				activity.phoneHelper.hide();
				activity.referrerHelper.hide();
			}
		}
		// Runs after the check above, so every focus gain ends with the auth code, phone and
		// referrer helpers hidden while the money helper keeps its state.
		if (hasFocus) {
			activity.authCodeHelper.hide();
			activity.phoneHelper.hide();
			activity.referrerHelper.hide();
		}
	}
}
