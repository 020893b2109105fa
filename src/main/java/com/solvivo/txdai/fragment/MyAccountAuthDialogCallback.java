/*
 * Handles the two buttons of the guidance dialog raised by MyAccountAuthCallback. Confirm starts
 * the intent that callback received, with the slide-in transition. Cancel calls cancel on the
 * fragment's authManager. Both then dismiss the dialog.
 */
package com.solvivo.txdai.fragment;

import android.content.Intent;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.ConfirmDialog;

class MyAccountAuthDialogCallback implements ConfirmDialog.ConfirmDialogListener {
	private final Intent intent;
	final MyAccountAuthCallback owner;

	MyAccountAuthDialogCallback(MyAccountAuthCallback myAccountAuthCallback, Intent intent) {
		this.owner = myAccountAuthCallback;
		this.intent = intent;
	}

	@Override
	public void onConfirm(ConfirmDialog dialog) {
		owner.owner.hostActivity.startActivity(intent);
		owner.owner.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		dialog.dismiss();
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		owner.owner.authManager.cancel();
		dialog.dismiss();
	}
}
