/*
 * Confirmation dialog listener for placing a phone call from the product page. Confirming builds
 * an ACTION_CALL intent from the stored number, starts it from the owning web client's activity
 * with a slide-left animation and closes the dialog; cancelling just closes it.
 */
package com.solvivo.txdai.activity.loan;

import android.content.Intent;
import android.net.Uri;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.ConfirmDialog;

class LoanProductCallPermissionListener implements ConfirmDialog.ConfirmDialogListener {
	private final String phoneNumber;
	final LoanProductWebViewClient owner;

	LoanProductCallPermissionListener(LoanProductWebViewClient owner, String phoneNumber) {
		this.owner = owner;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onConfirm(ConfirmDialog dialog) {
		Intent intent = new Intent();
		// ACTION_CALL places the call directly instead of opening the dialer, and Android requires
		// the CALL_PHONE permission for it.
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("" + phoneNumber));
		owner.activity.startActivity(intent);
		owner.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		dialog.dismiss();
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		dialog.dismiss();
	}
}
