/*
 * Buttons of the exit confirmation dialog: both dismiss it first, and only confirm then asks the
 * application object to exit.
 */
package com.solvivo.txdai.activity.common;

import com.solvivo.txdai.util.ConfirmDialog;

/**
 * 退出确认框：确认则关闭所有页面退出客户端，取消则留在首页
 */
class ExitDialogListener implements ConfirmDialog.ConfirmDialogListener {
	final MainActivity activity;

	ExitDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(ConfirmDialog dialog) {
		dialog.dismiss();
		activity.app.exit();
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		dialog.dismiss();
	}
}
