package com.solvivo.txdai.activity.recharge;

import com.solvivo.txdai.util.ConfirmDialog;

/**
 * Closes the reminder to read and tick the payment agreement.
 */
class AgreementDialogListener implements ConfirmDialog.ConfirmDialogListener {
	final AuthenClickListener listener;

	AgreementDialogListener(AuthenClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onConfirm(ConfirmDialog dialog) {
		// Both buttons only close the reminder, and neither ticks the agreement.
		dialog.dismiss();
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		dialog.dismiss();
	}
}
