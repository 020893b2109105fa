package com.solvivo.txdai.adapter;

import com.solvivo.txdai.activity.invest.InvestRecordListActivity;
import com.solvivo.txdai.util.ConfirmDialog;

/**
 * 确认撤销回调
 */
class RevokeConfirmCallback implements ConfirmDialog.ConfirmDialogListener {
	final RevokeLongClickListener parent;
	/**
	 * @param parent 发起撤销的RevokeLongClickListener实例
	 */
	RevokeConfirmCallback(RevokeLongClickListener parent) {
		this.parent = parent;
	}
	@Override
	public void onConfirm(ConfirmDialog dialog) {
		((InvestRecordListActivity) parent.owner.context8).cancelInvestment(true, parent.owner.currentItem);
		dialog.dismiss();
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		dialog.dismiss();
	}
}
