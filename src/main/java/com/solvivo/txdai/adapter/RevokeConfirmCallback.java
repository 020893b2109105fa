package com.solvivo.txdai.adapter;

import com.solvivo.txdai.activity.invest.InvestRecordListActivity;
import com.solvivo.txdai.entity.GatheringItem;
import com.solvivo.txdai.util.ConfirmDialog;

/**
 * 确认撤销回调
 */
class RevokeConfirmCallback implements ConfirmDialog.ConfirmDialogListener {
	final RevokeLongClickListener parent;
	/** The item that was long-pressed; the adapter's currentItem moves on with each bound row. */
	private final GatheringItem item;
	/**
	 * @param parent 发起撤销的RevokeLongClickListener实例
	 */
	RevokeConfirmCallback(RevokeLongClickListener parent) {
		this.parent = parent;
		this.item = parent.owner.currentItem;
	}
	@Override
	public void onConfirm(ConfirmDialog dialog) {
		((InvestRecordListActivity) parent.owner.context8).cancelInvestment(true, item);
		dialog.dismiss();
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		dialog.dismiss();
	}
}
