/*
 * Handles the two buttons of the update prompt; both dismiss it first. Confirm starts the download
 * and sets the activity to finish on dismiss, unless the update is forced. Cancel always sets it
 * to finish.
 */
package com.solvivo.txdai.activity.common;

import com.solvivo.txdai.util.ConfirmDialog;

class UpdateDialogListener implements ConfirmDialog.ConfirmDialogListener {
	final UpdateActivity activity;

	UpdateDialogListener(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(ConfirmDialog dialog) {
		dialog.dismiss();
		activity.startDownload();
		if (!activity.forceUpdate) {
			activity.finishOnDismiss = true;
		}
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		dialog.dismiss();
		activity.finishOnDismiss = true;
	}
}
