/*
 * Handles the two buttons of the guide dialog raised during recharge authorization: confirming
 * opens the screen in the carried intent from the fragment's host activity, and cancelling cancels
 * the check through the authorization manager.
 */
package com.solvivo.txdai.fragment;

import android.content.Intent;

import com.solvivo.txdai.R;
import com.solvivo.txdai.manager.ExcuteAuthentionManager;
import com.solvivo.txdai.util.ConfirmDialog;

class AuthDialogListener implements ConfirmDialog.ConfirmDialogListener {
	private final Intent intent;
	private final ExcuteAuthentionManager manager;
	final AuthResultHandler handler;

	AuthDialogListener(AuthResultHandler handler, Intent intent, ExcuteAuthentionManager manager) {
		this.handler = handler;
		this.intent = intent;
		this.manager = manager;
	}

	@Override
	public void onConfirm(ConfirmDialog dialog) {
		handler.fragment.hostActivity.startActivity(intent);
		handler.fragment.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		// The guide screen is started before the dialog is dismissed.
		dialog.dismiss();
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		// Cancelling tells the manager to stop the pending check; either button leaves the dialog
		// closed.
		manager.cancel();
		dialog.dismiss();
	}
}
