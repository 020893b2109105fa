package com.solvivo.txdai.activity.common;

import com.solvivo.txdai.util.ConfirmDialog;

/**
 * 安装提示框的按钮：安装打开下载的安装包；非强制更新时关闭提示框后结束页面
 */
class InstallDialogListener implements ConfirmDialog.ConfirmDialogListener {
	final InstallActivity activity;
	final boolean forceUpdate;

	InstallDialogListener(InstallActivity activity, boolean forceUpdate) {
		this.activity = activity;
		this.forceUpdate = forceUpdate;
	}

	@Override
	public void onConfirm(ConfirmDialog dialog) {
		activity.installApk(activity.updateApkPath + activity.apkName);
		// A forced update keeps the dialog, so the app can't be used before installing.
		if (!forceUpdate) {
			// This is set before dismissing, so the page knows to end when the dialog closes.
			activity.finishOnDismiss = true;
			dialog.dismiss();
		}
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		// Cancel always ends the page, even for a forced update.
		activity.finishOnDismiss = true;
		dialog.dismiss();
	}
}
