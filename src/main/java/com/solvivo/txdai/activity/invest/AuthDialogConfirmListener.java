/*
 * Handles the buttons of the authentication guide dialog: confirm launches the guide intent for a
 * result, and cancel stops the pending authentication.
 */
package com.solvivo.txdai.activity.invest;

import android.content.Intent;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.ConfirmDialog;

class AuthDialogConfirmListener implements ConfirmDialog.ConfirmDialogListener{
	private final Intent intent;
	final CrowdfundingAuthCallback owner;

	AuthDialogConfirmListener(CrowdfundingAuthCallback owner,Intent intent){
		this.owner = owner;
		this.intent = intent;
	}
	@Override
	public void onConfirm(ConfirmDialog dialog) {
		// The result returns to the detail activity's onActivityResult with request code 1011, and
		// overridePendingTransition must come right after the start call for the slide animation
		// to apply.
		owner.activity.startActivityForResult(intent, 1011);
		owner.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		dialog.dismiss();
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		owner.activity.authManager.cancel();
		dialog.dismiss();
	}
}
