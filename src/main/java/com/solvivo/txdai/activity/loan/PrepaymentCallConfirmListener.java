/*
 * Confirm handler for the prepayment call dialog: confirming posts a "call" background message and
 * starts an ACTION_CALL intent whose data comes from prepayAmount, which PrepaymentDataCallback
 * fills with the manager's phone. Cancel only closes the dialog.
 */
package com.solvivo.txdai.activity.loan;

import android.content.Intent;
import android.net.Uri;

import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.ConfirmDialog;

class PrepaymentCallConfirmListener implements ConfirmDialog.ConfirmDialogListener {
	/**
	 * Holds the click listener, not an activity; the screen is reached through that listener's own
	 * activity field.
	 */
	final PrepaymentInterestClickListener activity;

	PrepaymentCallConfirmListener(PrepaymentInterestClickListener activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(ConfirmDialog dialog) {
		BackgroundRequests.postMessage("call");
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("" + activity.activity.prepayAmount));
		activity.activity.startPage(intent);

		dialog.dismiss();
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		dialog.dismiss();
	}
	
}
