package com.solvivo.txdai.activity.invest;

import com.solvivo.txdai.entity.GatheringItem;
import com.solvivo.txdai.util.ConfirmDialog;

/**
 * Asks for confirmation before revoking a record. It keeps the record at the raw list position,
 * which includes the header.
 */
class RevokeConfirmCallback implements ConfirmDialog.ConfirmDialogListener {
	final InvestRecordLongClickListener parent;
	private final GatheringItem record;

	RevokeConfirmCallback(InvestRecordLongClickListener parent, int position) {
		this.parent = parent;
		this.record = parent.activity.leftTabRecords.get(position - 1);
	}

	@Override
	public void onConfirm(ConfirmDialog dialog) {
		// The record chosen when the dialog opened is revoked, so a list reload while the dialog
		// is open cannot pick a different record.
		parent.activity.cancelInvestment(true, record);
		dialog.dismiss();
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		dialog.dismiss();
	}
}
