package com.solvivo.txdai.util;

import android.content.DialogInterface;

/**
 * Lets a plain click listener answer the common dialog: submit closes the dialog and calls it
 * with BUTTON_POSITIVE; cancel only closes the dialog.
 */
class DialogClickAdapter implements ConfirmDialog.ConfirmDialogListener {
	private final DialogInterface.OnClickListener listener;

	DialogClickAdapter(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onConfirm(ConfirmDialog dialog) {
		// Closed before the listener runs; getDialog still returns the closed AlertDialog.
		dialog.dismiss();
		listener.onClick(dialog.getDialog(), DialogInterface.BUTTON_POSITIVE);
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		dialog.dismiss();
	}
}
