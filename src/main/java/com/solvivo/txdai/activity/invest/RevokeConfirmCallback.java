package com.solvivo.txdai.activity.invest;

import com.solvivo.txdai.util.ConfirmDialog;

/**
 * Asks for confirmation before revoking a record. It keeps the raw list position, which includes
 * the header.
 */
class RevokeConfirmCallback implements ConfirmDialog.ConfirmDialogListener {
	final InvestRecordLongClickListener parent;
	private final int position;

	RevokeConfirmCallback(InvestRecordLongClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onConfirm(ConfirmDialog dialog) {
		// The record is looked up again at confirm time with the same header offset. If the list
		// reloads while the dialog is open, this can pick a different record.
		parent.activity.cancelInvestment(true, parent.activity.leftTabRecords.get(position - 1));
		dialog.dismiss();
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		dialog.dismiss();
	}
}
